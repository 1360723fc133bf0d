/*
 * Title bar for the set meal detail screen, with a back button and a share button that both act on
 * the activity set through bind. Back forwards to the activity's onBackPressed. Share registers a
 * post listener on the app-wide share controller, then opens the share panel with the meal's
 * shared photo, title, description and link. Before bind, back does nothing and share only
 * registers its listener.
 */
package best.sometimes.presentation.view.item;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.Toast;

import best.sometimes.R;
import best.sometimes.presentation.Constants;
import best.sometimes.presentation.utils.LogUtils;
import best.sometimes.presentation.view.activity.SetMealDetailActivity;
import best.sometimes.presentation.view.component.UMShareSupport;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.item_setmeal_detail_title)
public class SetMealDetailTitleItem extends RelativeLayout {

    private Context context;
    /**
     * Set by bind and null until then; both click handlers check for null.
     */
    private SetMealDetailActivity activity;

    public SetMealDetailTitleItem(Context context) {
        super(context);
        this.context = context;
    }

    @Click public void leftBtn(){
        if (activity != null){
            activity.onBackPressed();
        }
    }

    @Click public void rightBtn(){
        SocializeListeners.SnsPostListener mSnsPostListener  = new SocializeListeners.SnsPostListener() {
            @Override public void onStart() {

            }

            @Override public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
                // One answer per tap: the listener leaves the app-wide controller again.
                UMShareSupport.getShareController().unregisterListener(this);
                // A status of 200 marks success and shows a short toast; any other code shows
                // nothing.
                if(stCode == 200){
                    Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
                }
            }
        };
        UMShareSupport.getShareController().registerListener(mSnsPostListener);

        // Needs both the activity and its loaded meal data. The same link is built twice, once for
        // the log and once for the share panel.
        if (activity != null && activity.getSetMealDetailVO() != null){
            LogUtils.e(Constants.getSetmealSharedLink(activity.getSetMealDetailVO().getId(), activity.getSetMealDetailVO().isLimitActivity()));
            UMShareSupport.openshare(activity
                    , new UMImage(context, activity.getSetMealDetailVO().getPhoto().getShared())
                    , activity.getSetMealDetailVO().getTitle()
                    , activity.getSetMealDetailVO().getDescription()
                    , Constants.getSetmealSharedLink(activity.getSetMealDetailVO().getId(), activity.getSetMealDetailVO().isLimitActivity()));
        }
    }

    public void bind(SetMealDetailActivity context) {
        this.activity = context;
    }
}

/*
 * Shows one message of a feedback conversation. A developer reply appears on the "from" side with
 * the app icon, and any other reply appears on the "to" side with the user's avatar.
 */
package best.sometimes.presentation.view.item;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import best.sometimes.R;
import best.sometimes.presentation.AppData;
import best.sometimes.presentation.utils.SharedPreferencesUtil;
import best.sometimes.presentation.view.component.ImageLoader;

import com.umeng.fb.model.Reply;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_feedback)
public class FeedbackItemView extends RelativeLayout {

    @ViewById
    ImageView fromAvatarIV, toAvatarIV;
    @ViewById
    TextView fromContentTV, toContentTV, sendAtTV;

    public FeedbackItemView(Context context) {
        super(context);
    }

    public void bind(Reply reply) {
        // Hides all five views first, so a reused view shows only the pair chosen below; sendAtTV
        // is never made visible again here.
        sendAtTV.setVisibility(GONE);
        toContentTV.setVisibility(GONE);
        toAvatarIV.setVisibility(GONE);
        fromContentTV.setVisibility(GONE);
        fromAvatarIV.setVisibility(GONE);
        // Takes the developer branch when reply.type equals "dev_reply" or any ending of it, such
        // as "reply"; every other type is treated as the user's own message.
        if ("dev_reply".endsWith(reply.type)) {
            fromAvatarIV.setVisibility(VISIBLE);
            fromContentTV.setVisibility(VISIBLE);
            fromContentTV.setText(reply.content);
            ImageLoader.getRequestCircle(getContext(), R.drawable.ic_launcher)
                    .centerCrop().into(fromAvatarIV);
        } else {
            toAvatarIV.setVisibility(VISIBLE);
            toContentTV.setVisibility(VISIBLE);
            toContentTV.setText(reply.content);
            // A logged-in user gets the avatar URL stored under SP_KEY_USER_AVATAR; otherwise the
            // me_material_photo drawable is used, round and centre-cropped in both cases.
            if (AppData.isLogin()) {
                ImageLoader.getRequestCircle(getContext(), SharedPreferencesUtil.getString("SP_KEY_USER_AVATAR"))
                        .centerCrop().into(toAvatarIV);
            } else {
                ImageLoader.getRequestCircle(getContext(), R.drawable.me_material_photo)
                        .centerCrop().into(toAvatarIV);
            }
        }
    }
}

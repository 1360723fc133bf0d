/*
 * Shows a screen with a fixed title and one image, whose address is read from shared preferences
 * under the key SP_KEY_SYS_CONFIG_CEPINGSHI_IMG. When the stored value is null or empty, no load
 * starts and the ImageView keeps what the layout gives it. The back button just finishes the
 * screen.
 */
package best.sometimes.presentation.view.activity.v2_2;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import best.sometimes.R;
import best.sometimes.presentation.BaseActivity;
import best.sometimes.presentation.utils.ClassUtils;
import best.sometimes.presentation.utils.SharedPreferencesUtil;
import best.sometimes.presentation.view.component.ImageLoader;
import best.sometimes.presentation.view.component.TitleBar;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.WindowFeature;

@WindowFeature(Window.FEATURE_NO_TITLE)
@EActivity(R.layout.activity_cate_tester)
public class CateTesterActivity extends BaseActivity {

    @ViewById
    TitleBar titleBar;
    @ViewById
    ImageView imageView;

    @Override
    @AfterInject
    public void afterInject() {
    }

    @Override
    @AfterViews
    public void afterViews() {
        titleBar.setTitle("成为美食测评师");
        titleBar.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The image loads only when a non-empty address is stored; the same key is read again to
        // build the ImageLoader request, which into() binds to imageView.
        if(!TextUtils.isEmpty(SharedPreferencesUtil.getString("SP_KEY_SYS_CONFIG_CEPINGSHI_IMG"))) {
            ImageLoader.getRequest(mActivity,
                    SharedPreferencesUtil.getString("SP_KEY_SYS_CONFIG_CEPINGSHI_IMG"))
                    .into(imageView);
        }
    }

    /**
     * Needs no extras, since everything the screen shows comes from the stored preference.
     */
    public static Intent getCallingIntent(Context context) {
        Intent intent = new Intent(context, ClassUtils.getAAClass(CateTesterActivity.class));
        return intent;
    }
}

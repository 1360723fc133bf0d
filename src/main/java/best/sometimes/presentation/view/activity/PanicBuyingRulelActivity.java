/*
 * Shows a rules page in a WebView under a title bar whose left button closes the screen. The page
 * address is two strings read from SharedPreferencesUtil joined together, a server domain followed
 * by a rules-page path, so both must be stored before this screen opens. getCallingIntent builds
 * the launch intent for callers.
 */
package best.sometimes.presentation.view.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import best.sometimes.R;
import best.sometimes.presentation.BaseActivity;
import best.sometimes.presentation.utils.ClassUtils;
import best.sometimes.presentation.utils.SharedPreferencesUtil;
import best.sometimes.presentation.view.component.TitleBar;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_protocol)
public class PanicBuyingRulelActivity extends BaseActivity {

    @ViewById
    WebView webView;

    @ViewById
    TitleBar titleBar;

    @Override
    @AfterInject
    public void afterInject() {

    }

    @Override
    @AfterViews
    public void afterViews() {

        titleBar.setTitle("闪购条款");
        titleBar.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The domain comes first and the page path is appended directly, with no separator added
        // here.
        webView.loadUrl(SharedPreferencesUtil.getString("SP_KEY_SYS_CONFIG_SERVER_DOMAIN")+SharedPreferencesUtil.getString("SP_KEY_SYS_CONFIG_RULES_PAGE"));
    }



    public static Intent getCallingIntent(Context context) {
        // The intent targets the class returned by ClassUtils.getAAClass for this activity rather
        // than this class itself, and it carries no extras.
        Intent intent = new Intent(context, ClassUtils.getAAClass(PanicBuyingRulelActivity.class));

        return intent;
    }
}

/*
 * Shows the app's user service agreement in a WebView loaded from a bundled asset page. The title
 * bar shows the app name followed by the agreement label, and its left button closes the screen.
 */
package best.sometimes.presentation.view.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import best.sometimes.R;
import best.sometimes.presentation.BaseActivity;
import best.sometimes.presentation.utils.ClassUtils;
import best.sometimes.presentation.view.component.TitleBar;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 用户协议
 */
@EActivity(R.layout.activity_protocol)
public class ProtocolActivity extends BaseActivity {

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

        titleBar.setTitle(getResources().getString(R.string.app_name)+"用户服务协议");
        titleBar.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView.loadUrl("file:///android_asset/protocol.html");
    }

    public static Intent getCallingIntent(Context context) {
        Intent intent = new Intent(context, ClassUtils.getAAClass(ProtocolActivity.class));
        return intent;
    }
}

/*
 * Shows a payment page in a WebView and finishes with a result once navigation reaches a
 * payment-completion url. getCallingIntent or AlipayService puts the url in an extra. afterViews
 * wires the title bar, pull-to-refresh and the WebView. Every link then loads inside the same
 * WebView until a completion url appears.
 */
package best.sometimes.presentation.support.alipay;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import best.sometimes.R;
import best.sometimes.presentation.BaseActivity;
import best.sometimes.presentation.utils.ClassUtils;
import best.sometimes.presentation.utils.LogUtils;
import best.sometimes.presentation.view.component.TitleBar;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.WindowFeature;

/**
 * 支付宝WAP端支付
 */
@EActivity(R.layout.activity_alipay)
@WindowFeature(Window.FEATURE_NO_TITLE)
public class AlipayActivity extends BaseActivity {

    static final String INTENT_EXTRA_PARAM_PAY_URL = "INTENT_EXTRA_PARAM_PAY_URL";
    /**
     * A boolean extra, set to true on the returned intent only when a completion url is seen.
     */
    public static final String RESULT_IS_PAYED = "RESULT_IS_PAYED";

    @ViewById
    WebView webView;
    @ViewById
    SwipeRefreshLayout swipeRL;
    @ViewById
    TitleBar titleBar;

    /**
     * Filled from the INTENT_EXTRA_PARAM_PAY_URL extra before afterViews runs; initWebView then
     * loads it.
     */
    @Extra(INTENT_EXTRA_PARAM_PAY_URL)
    String payUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    @AfterInject
    public void afterInject() {

    }

    @Override
    @AfterViews
    public void afterViews() {
        titleBar.setTitle("支付");
        titleBar.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Pull-to-refresh reloads the current page. Only onPageFinished clears the spinner.
        swipeRL.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                webView.reload();
            }
        });

        initWebView();
    }

    /**
     * Resolves the concrete activity class through ClassUtils.getAAClass and stores payUrl under
     * the extra that payUrl is injected from.
     */
    public static Intent getCallingIntent(Context context, String payUrl) {
        Intent intent = new Intent(context, ClassUtils.getAAClass(AlipayActivity.class));
        intent.putExtra(INTENT_EXTRA_PARAM_PAY_URL, payUrl);
        return intent;
    }

    private void initWebView() {

        webView.loadUrl(payUrl);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                swipeRL.setRefreshing(false);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.d("current url:" + url);
                // Both checks search the lower-cased url for a substring, so a prefix or query
                // string around these paths still matches.
                if (url.toLowerCase().contains("wapcashier.alipay.com/cashier/asyn_payment_result.htm") || url.toLowerCase().contains("alipay/callback/wap/succsss")) {
                    // The launching intent is reused as the result data, so its pay url extra
                    // comes back alongside RESULT_IS_PAYED.
                    Intent intent = getIntent();
                    intent.putExtra(RESULT_IS_PAYED, true);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    view.loadUrl(url);
                }
                // Returning true for every url keeps all navigation inside this WebView.
                return true;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView history and leaves the activity only when no earlier page
        // remains.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}

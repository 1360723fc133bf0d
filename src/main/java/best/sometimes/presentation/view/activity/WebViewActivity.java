/*
 * Shows a web page in a WebView, with its title, address, share text and share link all passed as
 * intent extras built by getCallingIntent. afterViews configures the WebView, title bar and
 * pull-to-refresh, then loads url; a pull reloads the page, and the page-finished callback stops
 * the spinner. shouldOverrideUrlLoading keeps ordinary links inside the WebView but closes the
 * screen for article-detail links. The right title button shares title, description, the launcher
 * icon and sharedUrl. onActivityResult passes sign-in results on to the share handler for that
 * request code, and back steps through WebView history before leaving.
 */
package best.sometimes.presentation.view.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import best.sometimes.R;
import best.sometimes.presentation.BaseActivity;
import best.sometimes.presentation.utils.ClassUtils;
import best.sometimes.presentation.utils.LogUtils;
import best.sometimes.presentation.utils.ShareUtils;
import best.sometimes.presentation.view.component.TitleBar;
import best.sometimes.presentation.view.component.UMShareSupport;

import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.UMSsoHandler;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 内嵌页面, web view
 */
@EActivity(R.layout.activity_web_view)
public class WebViewActivity extends BaseActivity {

    private final static String INTENT_EXTRA_PARAM_URL = "INTENT_EXTRA_PARAM_URL";
    private final static String INTENT_EXTRA_PARAM_TITLE = "INTENT_EXTRA_PARAM_TITLE";
    private final static String INTENT_EXTRA_PARAM_DESCRIPTION = "INTENT_EXTRA_PARAM_DESCRIPTION";
    private final static String INTENT_EXTRA_PARAM_SHARED_URL = "INTENT_EXTRA_PARAM_SHARED_URL";

    @Extra(INTENT_EXTRA_PARAM_TITLE)
    String title;
    @Extra(INTENT_EXTRA_PARAM_URL)
    String url;
    @Extra(INTENT_EXTRA_PARAM_DESCRIPTION)
    String description;
    @Extra(INTENT_EXTRA_PARAM_SHARED_URL)
    String sharedUrl;

    @ViewById WebView webView;
    @ViewById TitleBar titleBar;
    @ViewById SwipeRefreshLayout swipeRL;

    @Override
    @AfterInject
    public void afterInject() {
    }

    @Override
    @AfterViews
    public void afterViews() {
        // The client and settings are set before loadUrl at the end of this method, so the first
        // page already goes through the custom client.
        initWebView();
        titleBar.setTitle(title);
        titleBar.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setRightBtnListener(new View.OnClickListener() {
                                         @Override
                                         public void onClick(View v) {
                                             ShareUtils.shareWechat(mActivity,title,description,new UMImage(mActivity,R.drawable.ic_launcher),sharedUrl);
                                         }
                                     },
                R.drawable.icon_share);
        swipeRL.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                webView.reload();
            }
        });
        webView.loadUrl(url);
    }

    private void initWebView(){
        WebSettings webSettings= webView.getSettings();
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                // Clears the refresh spinner whenever a load ends, which covers both the first
                // load and each pull-to-refresh.
                swipeRL.setRefreshing(false);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.d("current url:"+url);
                // Article detail links close this screen instead of opening inside the WebView,
                // also when their id is not a numeric query value.
                if(url.toLowerCase().contains("/html/article/detail")){
                    // 查阅文章
                    int i= url.indexOf("=",url.indexOf("id=")+1);
                    // i is the '=' of "id=": the search starts one past the 'i', so for
                    // ".../html/article/detail?id=42&x=1" it lands on the '=' two places after
                    // "id=" begins. j is the next '&', and -1 means the id runs to the end of the
                    // URL, so the text parsed here is "42". If "id=" is absent, the search starts
                    // at 0 and takes the first '=' in the URL.
                    int j= url.indexOf("&",i+1);
                    // A NumberFormatException is caught and printed, so it does not stop the
                    // finish() call below.
                    try {
                        if(j == -1){
                            Integer.parseInt(url.substring(i+1,url.length()));
                        }else{
                            Integer.parseInt(url.substring(i+1,j));
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    finish();
                }else{
                    // Loading the URL here and then returning true keeps every other link inside
                    // this WebView rather than handing it to another app.
                    view.loadUrl(url);
                }
                return true;
            }
        });
        webSettings.setJavaScriptEnabled(true);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // The share sign-in flow returns its result here; the handler registered for this
        // requestCode completes authorization, and a null handler means the result belongs to
        // something else.
        UMSsoHandler ssoHandler = UMShareSupport.getShareController().getConfig().getSsoHandler(requestCode);
        if(ssoHandler != null){
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }


    /**
     * Arguments are in the order title, description, url, sharedUrl: url is the page that gets
     * loaded, and sharedUrl is the link that gets shared.
     */
    public static Intent getCallingIntent(Context context,String title,String description, String url,String sharedUrl) {
        Intent intent = new Intent(context, ClassUtils.getAAClass(WebViewActivity.class));
        intent.putExtra(INTENT_EXTRA_PARAM_TITLE, title);
        intent.putExtra(INTENT_EXTRA_PARAM_URL, url);
        intent.putExtra(INTENT_EXTRA_PARAM_DESCRIPTION, description);
        intent.putExtra(INTENT_EXTRA_PARAM_SHARED_URL, sharedUrl);
        return intent;
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView's page history and leaves the activity only when there is
        // no earlier page.
        if(webView.canGoBack()){
            webView.goBack();
        }else{
            super.onBackPressed();
        }
    }
}

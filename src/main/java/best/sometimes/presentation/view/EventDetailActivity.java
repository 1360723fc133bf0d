/*
 * Shows one event as a web page. After the views are injected, it registers with the presenter,
 * requests the event by id and opens a progress dialog. When the event arrives through
 * onDataLoaded, the dialog closes, the event URL with added parameters loads into the WebView and
 * the title is set. Links tapped in the page go to WebLinkLogic instead of being followed by the
 * WebView. The loaded event is kept for the share button, and when opened from a push, going back
 * also starts the main screen.
 */
package best.sometimes.presentation.view;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import best.sometimes.R;
import best.sometimes.presentation.BaseActivity;
import best.sometimes.presentation.model.vo.DiscoveryListVO;
import best.sometimes.presentation.presenter.DiscoveryPresenter;
import best.sometimes.presentation.utils.ClassUtils;
import best.sometimes.presentation.utils.DialogUtils;
import best.sometimes.presentation.utils.LogUtils;
import best.sometimes.presentation.utils.ShareUtils;
import best.sometimes.presentation.view.activity.v2_2.MainActivity2_2;
import best.sometimes.presentation.view.common.WebLinkLogic;
import best.sometimes.presentation.view.component.TitleBar;

import com.umeng.socialize.media.UMImage;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.WindowFeature;

/**
 * Activity that shows details of a certain event.
 */
@EActivity(R.layout.activity_event_detail)
@WindowFeature({Window.FEATURE_NO_TITLE})
public class EventDetailActivity extends BaseActivity implements EventDetailView {

    // Intent keys shared by getCallingIntent and the @Extra fields below, so both sides must use
    // the same strings.
    private static final String INTENT_EXTRA_PARAM_EVENT_ID = "INTENT_EXTRA_PARAM_EVENT_ID";
    private static final String INTENT_EXTRA_PARAM_IS_FROM_PUSH = "INTENT_EXTRA_PARAM_IS_FROM_PUSH";
    @Extra(INTENT_EXTRA_PARAM_EVENT_ID)
    int eventId;

    @Extra(INTENT_EXTRA_PARAM_IS_FROM_PUSH)
    boolean isFromPush;

    @Bean
    DiscoveryPresenter discoveryPresenter;
    @ViewById
    WebView webView;
    @ViewById
    TitleBar titleBar;
    @ViewById
    SwipeRefreshLayout swipeRL;

    // Last loaded event; stays null until onDataLoaded gets a non-null one, and the share button
    // does nothing meanwhile.
    private DiscoveryListVO discoveryListVO;

    @AfterInject
    @Override
    public void afterInject() {

    }

    @AfterViews
    @Override
    public void afterViews() {
        // Done before the request below so results have a view to reach.
        discoveryPresenter.setView(EventDetailActivity.this);

        // Pull-to-refresh starts disabled; the listener set below only fires while the layout is
        // enabled.
        swipeRL.setEnabled(false);
        initWebView();
        titleBar.setTitle("");
        titleBar.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        titleBar.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The app icon is sent as the share image alongside the event's share title,
                // description and URL.
                if(discoveryListVO != null)
                    ShareUtils.shareWechat(mActivity, discoveryListVO.getShareVO().getTitle(), discoveryListVO.getShareVO().getDesc(), new UMImage(mActivity, R.drawable.ic_launcher),discoveryListVO.getShareVO().getUrl());
            }
        }, R.drawable.icon_share);
        swipeRL.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                discoveryPresenter.getActivityDetail(eventId);
            }
        });
        discoveryPresenter.getActivityDetail(eventId);

        // hideLoading closes this dialog once data arrives.
        DialogUtils.with(mActivity).showHellProgressDialog();
    }

    @Override
    public void onBackPressed() {
        finish();
        // When opened from a push, the main screen is started after this activity finishes.
        if(isFromPush){
            Intent intent = new Intent(this, ClassUtils.getAAClass(MainActivity2_2.class));
            startActivity(intent);
        }
    }

    private void initWebView() {
        WebSettings webSettings = webView.getSettings();

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                // Stops any refresh spinner once a page has loaded.
                swipeRL.setRefreshing(false);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.d("current url:" + url);
                WebLinkLogic.handleLink(mActivity, view, url);

                // Returning true keeps the WebView from loading the URL itself; WebLinkLogic alone
                // decides what happens.
                return true;
            }
        });

        webSettings.setJavaScriptEnabled(true);

    }


    /**
     * 获取跳转Intent
     *
     * @param context        应用上下文
     * @param eventId        活动ID
     * @param isFromPush     是否通过Push跳转而来
     * @return Intent 跳转数据
     */
    public static Intent getCallingIntent(Context context, int eventId, boolean isFromPush){
        Intent callingIntent = new Intent(context, ClassUtils.getAAClass(EventDetailActivity.class));
        // These extras fill eventId and isFromPush when the activity starts.
        callingIntent.putExtra(INTENT_EXTRA_PARAM_EVENT_ID, eventId);
        callingIntent.putExtra(INTENT_EXTRA_PARAM_IS_FROM_PUSH, isFromPush);
        return callingIntent;
    }

    /**
     * 获取跳转Intent
     *
     * @param context  应用上下文
     * @param eventId  活动ID
     * @return Intent 跳转数据
     */
    public static Intent getCallingIntent(Context context, int eventId) {
        // Defaults isFromPush to false, so back only finishes the activity.
        return getCallingIntent(context, eventId, false);
    }

    @Override
    public void showLoading() {

    }

    @UiThread
    @Override
    public void hideLoading() {
        // Closes the dialog from afterViews and any refresh spinner; @UiThread runs this on the
        // main thread whichever thread calls it.
        DialogUtils.dismiss();
        swipeRL.setRefreshing(false);
    }

    @Override
    public void showRetry() {

    }

    @Override
    public void hideRetry() {

    }

    @Override
    public Context getContext() {
        return null;
    }

    @UiThread
    @Override
    public void onDataLoaded(DiscoveryListVO event) {
        // Loading ends even for a null event; only a non-null one replaces the stored event, loads
        // its URL and sets the title.
        hideLoading();
        if(event != null){
            discoveryListVO = event;
            webView.loadUrl(WebLinkLogic.addParams(mActivity, event.getUrl()));
            titleBar.setTitle(event.getTitle());
        }
    }
}

/*
 * Shows one column's web page in a WebView with pull-to-refresh, a share button and a comment bar
 * that opens ColumnCommentActivity. The screen starts either from a full ColumnVOList extra, which
 * is rendered at once, or from a column id. With only an id, ColumnPresenter fetches the column
 * and onArticleSimpleDataLoaded converts and renders it. render loads the page URL with device and
 * user parameters and shows the comment count, which commentBack overwrites when the comment
 * screen returns. The share button registers a single-use listener on the shared share controller,
 * and onActivityResult passes SSO results on to it.
 */
package best.sometimes.presentation.view.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import best.sometimes.R;
import best.sometimes.presentation.AppData;
import best.sometimes.presentation.BaseActivity;
import best.sometimes.presentation.model.vo.ColumnVOBase;
import best.sometimes.presentation.model.vo.ColumnVOList;
import best.sometimes.presentation.presenter.ColumnPresenter;
import best.sometimes.presentation.utils.ClassUtils;
import best.sometimes.presentation.utils.DialogUtils;
import best.sometimes.presentation.utils.LogUtils;
import best.sometimes.presentation.view.ColumnDetailView;
import best.sometimes.presentation.view.activity.v2_2.MainActivity2_2;
import best.sometimes.presentation.view.component.TitleBar;
import best.sometimes.presentation.view.component.UMShareSupport;

import com.alibaba.fastjson.JSON;
import com.umeng.message.UmengRegistrar;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.UMSsoHandler;

import java.net.MalformedURLException;
import java.net.URL;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_column_detail)
public class ColumnDetailActivity extends BaseActivity implements ColumnDetailView {
    private final static String INTENT_EXTRA_PARAM_COLUMN_VO_LIST = "INTENT_EXTRA_PARAM_COLUMN_VO_LIST";
    private static final String INTENT_EXTRA_PARAM_COLUMN_ID = "INTENT_EXTRA_PARAM_COLUMN_ID";//专栏ID
    private final static String INTENT_EXTRA_PARAM_IS_FROM_PUSH = "INTENT_EXTRA_PARAM_IS_FROM_PUSH";
    private static final int REQUEST_CODE_GO_COMMENT = 2201;

    @ViewById
    View loadingView;
    @ViewById
    RelativeLayout commentRL;
    @ViewById
    WebView webView;
    @ViewById
    TextView commentNumTV;
    @ViewById
    TitleBar titleBar;
    @ViewById
    SwipeRefreshLayout swipeRL;

    /**
     * Present when launched with the full object; otherwise it is filled by
     * onArticleSimpleDataLoaded and stays null until then.
     */
    @Extra(INTENT_EXTRA_PARAM_COLUMN_VO_LIST)
    ColumnVOList columnVO;
    @Extra(INTENT_EXTRA_PARAM_COLUMN_ID)
    Integer columnId;
    /**
     * When true, closing through the title-bar button also opens the main screen; the system back
     * key in onBackPressed does not do this.
     */
    @Extra(INTENT_EXTRA_PARAM_IS_FROM_PUSH)
    boolean isFromPush;
    @Bean
    ColumnPresenter columnPresenter;

    @Override
    @AfterInject
    public void afterInject() {
        LogUtils.d("ColumnDetailActivity afterInject");
    }

    @Override
    @AfterViews
    public void afterViews() {
        columnPresenter.setView(this);
        LogUtils.d("ColumnDetailActivity afterViews");
        titleBar.setTitle("专栏详情");
        titleBar.setLeftBtnListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity finishes first and then starts the main screen, so a screen opened
                // from a push notification is replaced by the main screen rather than leaving no
                // screen behind it.
                finish();
                if (isFromPush) {
                    Intent intent = new Intent(mContext, ClassUtils.getAAClass(MainActivity2_2.class));
                    startActivity(intent);
                }
            }
        });
        swipeRL.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {


            @Override/////下拉刷新的时候
            public void onRefresh() {
                // Because onArticleSimpleDataLoaded replaces columnVO only while it is null, a
                // refresh re-renders the column already held and reloads its page. The spinner
                // stops in onPageFinished.
                columnPresenter.getColumnBaseFromCould(columnId);
            }
        });
        //分享
        titleBar.setRightBtnListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Nothing to share until the column has loaded.
                if (columnVO == null) {
                    return;
                }
                SocializeListeners.SnsPostListener mSnsPostListener = new SocializeListeners.SnsPostListener() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
                        // One answer per tap: the listener leaves the app-wide controller again.
                        UMShareSupport.getShareController().unregisterListener(this);
                        // Only status code 200 shows the success toast; other results pass
                        // silently, but the listener has still been unregistered.
                        if (stCode == 200) {
                            Toast.makeText(ColumnDetailActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
                        }
                    }

                };
                UMShareSupport.getShareController().registerListener(mSnsPostListener);
                // Shares the column's shared photo, title, description and URL; columnVO is
                // non-null here because of the check above.
                UMShareSupport.openshare(ColumnDetailActivity.this, new UMImage(mActivity, (columnVO.getPhoto().getShared())), columnVO.getTitle(), columnVO.getDescription(), columnVO.getUrl());
            }
        }, R.drawable.icon_share);


        WebSettings webSettings = webView.getSettings();
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // The comment bar appears only after a page has finished loading, so it cannot
                // open the comment screen before the page has been shown.
                commentRL.setVisibility(android.view.View.VISIBLE);
                swipeRL.setRefreshing(false);
                LogUtils.e(url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.d("current url:" + url);
                // The match ignores case. Matching links are not opened at all, and only their
                // query is logged. Every other link is loaded into this same WebView. Returning
                // true in both cases keeps the WebView from handling the URL itself.
                if (url.toLowerCase().contains("article/detail.htm?id=")) {
                    try {
                        URL u = new URL(url);
                        LogUtils.e(u.getQuery());
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                } else {
                    view.loadUrl(url);
                }
                return true;
            }
        });
        // JavaScript is switched on before render issues the first loadUrl.
        webSettings.setJavaScriptEnabled(true);
        // The object extra takes priority, and columnId is overwritten with its id so that refresh
        // and the comment screen use the same column.
        if (columnVO != null) {
            columnId = columnVO.getId();
            render();
        } else if (columnId != null) {
            columnPresenter.getColumnBaseFromCould(columnId);
            DialogUtils.with(this).showHellProgressDialog();
        }
    }

    private void render() {

        if (columnVO != null) {
            if (!TextUtils.isEmpty(columnVO.getUrl())) {
                // The parameters are appended with a leading "&". For example, a URL ending in
                // "?id=5" becomes "?id=5&deviceId=<registration id>&userId=<user id>", and the
                // userId part is left out when logged out.
                webView.loadUrl(columnVO.getUrl() + "&deviceId=" + UmengRegistrar.getRegistrationId(this) + (AppData.isLogin() ? "&userId=" + AppData.getUserId_2() : ""));
                LogUtils.d("url:" + columnVO.getUrl() + "&deviceId=" + UmengRegistrar.getRegistrationId(this) + (AppData.isLogin() ? "&userId=" + AppData.getUserId_2() : ""));
            }
            // Shows the comment count from the column data; commentBack later replaces it.
            commentNumTV.setText(columnVO.getCommentNum() + "");
        }

    }


    public static Intent getCallingIntent(Context context, ColumnVOList columnVO) {
        Intent callingIntent = new Intent(context, ClassUtils.getAAClass(ColumnDetailActivity.class));
        callingIntent.putExtra(INTENT_EXTRA_PARAM_COLUMN_VO_LIST, columnVO);
        return callingIntent;
    }

    public static Intent getCallingIntent(Context context, int columnId, boolean isFromPush) {
        Intent callingIntent = new Intent(context, ClassUtils.getAAClass(ColumnDetailActivity.class));
        callingIntent.putExtra(INTENT_EXTRA_PARAM_COLUMN_ID, columnId);
        callingIntent.putExtra(INTENT_EXTRA_PARAM_IS_FROM_PUSH, isFromPush);
        return callingIntent;
    }

    @Override
    public void onBackPressed() {
        // Back steps through the WebView's history first and leaves the screen only when no
        // earlier page remains.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Click
    public void commentRL() {
        // The comment screen returns its loaded-comment count under this request code.
        startActivityForResult(ColumnCommentActivity.getCallingIntent(mContext, columnId), REQUEST_CODE_GO_COMMENT);
    }

    @OnActivityResult(REQUEST_CODE_GO_COMMENT)
    public void commentBack(@OnActivityResult.Extra(ColumnCommentActivity.RESULT_COMMENT_NUM) int commentNum) {

        // Shows the number of comments the comment screen had loaded, not the column's total. If
        // render showed 35 and the comment screen loaded one page of 10, the label now reads 10.
        commentNumTV.setText(commentNum + "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, including the comment screen's, is offered to the share controller. A null
        // handler means the request code does not belong to a share sign-in.
        UMSsoHandler ssoHandler = UMShareSupport.getShareController().getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    public void showLoading() {

    }

    @UiThread
    @Override
    public void hideLoading() {
        DialogUtils.dismiss();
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
    public void onArticleSimpleDataLoaded(ColumnVOBase columnVOBase) {
        hideLoading();
        // A screen opened with only an id keeps the loaded column for render and share.
        if (columnVO == null) {
            // Copies the data by serialising the base object to JSON and parsing it as
            // ColumnVOList. Fields that exist only in ColumnVOList keep their defaults.
            columnVO = JSON.parseObject(JSON.toJSONString(columnVOBase), ColumnVOList.class);
        }
        render();
    }


}

/*
 * Shows one column article from a list in a WebView inside a pull-to-refresh scroll view, with a
 * tool bar for sharing, commenting and liking. The launch intent carries the whole list and the
 * index being shown. Pulling down or up replaces this activity with a new one at the previous or
 * next index, and the header and footer show those neighbours' titles. onResume asks
 * ColumnPresenter for the article's details, and onArticleSimpleDataLoaded stores them in
 * columnVOBase and loads the page. Likes go through LikePresenter, whose callbacks refetch the
 * details so the like icon follows the returned state.
 */
package best.sometimes.presentation.view.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import best.sometimes.R;
import best.sometimes.presentation.AppData;
import best.sometimes.presentation.BaseActivity;
import best.sometimes.presentation.BaseEnum;
import best.sometimes.presentation.model.form.PraiseForm;
import best.sometimes.presentation.model.vo.ColumnVOBase;
import best.sometimes.presentation.model.vo.ColumnVOList;
import best.sometimes.presentation.model.vo.PraiseVO;
import best.sometimes.presentation.presenter.ColumnPresenter;
import best.sometimes.presentation.presenter.LikePresenter;
import best.sometimes.presentation.utils.ClassUtils;
import best.sometimes.presentation.utils.DialogUtils;
import best.sometimes.presentation.utils.LogUtils;
import best.sometimes.presentation.utils.ShareUtils;
import best.sometimes.presentation.utils.SharedPreferencesUtil;
import best.sometimes.presentation.view.ColumnDetailView;
import best.sometimes.presentation.view.LikeView;
import best.sometimes.presentation.view.activity.v2_2.MainActivity2_2;
import best.sometimes.presentation.view.common.WebLinkLogic;
import best.sometimes.presentation.view.component.UpOrDownScrollView;
import best.sometimes.presentation.view.component.ptrsv.LoadingLayout;
import best.sometimes.presentation.view.component.ptrsv.PullToRefreshBase;
import best.sometimes.presentation.view.component.ptrsv.PullToRefreshScrollView;

import com.umeng.socialize.media.UMImage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.WindowFeature;

@EActivity(R.layout.activity_column_article)
@WindowFeature(Window.FEATURE_NO_TITLE)
public class ColumnArticleActivity extends BaseActivity implements ColumnDetailView, LikeView {
    
    private static final String INTENT_EXTRA_PARAM_POSITION = "INTENT_EXTRA_PARAM_POSITION";
    private static final String INTENT_EXTRA_PARAM_ARTICLE_LIST = "INTENT_EXTRA_PARAM_ARTICLE_LIST";
    private static final String INTENT_EXTRA_PARAM_IS_FROM_PUSH = "INTENT_EXTRA_PARAM_IS_FROM_PUSH";
    
    @ViewById
    PullToRefreshScrollView ptrSV;
    @ViewById
    RelativeLayout toolRL;
    @ViewById
    ImageView likeIV;
    @ViewById
    TextView commentNumTV;
    
    /**
     * This is the index into columnVOLists. Every handler reads the list at this index, so it must
     * lie within the list's bounds.
     */
    @Extra(INTENT_EXTRA_PARAM_POSITION)
    int position;
    @Extra(INTENT_EXTRA_PARAM_ARTICLE_LIST)
    ArrayList<ColumnVOList> columnVOLists;
    /**
     * Only the single-article overload sets this; when true, leaving opens the main screen.
     */
    @Extra(INTENT_EXTRA_PARAM_IS_FROM_PUSH)
    boolean isFromPush;
    
    @Bean
    ColumnPresenter columnPresenter;
    @Bean
    LikePresenter likePresenter;

    // 简单数据
    private ColumnVOBase columnVOBase;
    
    /**
     * The WebView is created in afterViews and added to the scroll view there.
     */
    private WebView webView = null;
	
    @Override
    @AfterInject
    public void afterInject() {
    }
    
    @Override
    @AfterViews
    public void afterViews() {
        // Both presenters receive this view before any load or like can call back.
        columnPresenter.setView(this);
        likePresenter.setView(this);
        
        // Header, footer and count are set once from the launch index. Moving to another article
        // starts a new activity rather than updating these.
        updateHeader(columnVOLists, position);
        updateFooter(columnVOLists, position);
        updateCommentNum();
        
        ptrSV.setOnCallRefreshLinstener(new PullToRefreshBase.OnCallRefreshLinstener() {
            @Override
            public void pullUpRefresh() {
                // A pull-up moves only when a next article exists; for example, with 3 articles at
                // position 2, nothing happens.
                if (position < columnVOLists.size() - 1) {
                    delayHandlePullUpRefresh(position);
                }
            }
            @Override
            public void pullDownRefresh() {
                // A pull-down moves only when a previous article exists, so position 0 ignores it.
                if (position > 0) {
                    delayHandlePullDownRefresh(position);
                }
            }
        });
        
        webView = new WebView(this);
        // JavaScript is enabled for the article page.
        webView.getSettings().setJavaScriptEnabled(true);
        
        webView.setWebViewClient(new WebViewClient() {
    		@Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
    			LogUtils.e("current url:"+url);
    			WebLinkLogic.handleLink(mContext, view, url);
    			return true;
    		}
        });
        
        // The refreshable view is cast to UpOrDownScrollView so its direction callbacks can show
        // the tool bar on up and make it invisible on down.
        UpOrDownScrollView sv = (UpOrDownScrollView) ptrSV.getRefreshableView();
        sv.setOnUpDownLinstener(new UpOrDownScrollView.OnUpDownLinstener() {
			@Override
			public void up() {
				if( toolRL.getVisibility() != View.VISIBLE){
		    		toolRL.setVisibility(View.VISIBLE);
		    	}
			}
			@Override
			public void down() {
				if( toolRL.getVisibility() == View.VISIBLE){
		    		toolRL.setVisibility(View.INVISIBLE);
		    	}
			}
		});
		
		// A tap on the scroll view toggles the tool bar between visible and invisible.
		ptrSV.setmOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if( toolRL.getVisibility() == View.VISIBLE){
					toolRL.setVisibility(View.INVISIBLE);
				}else{
					toolRL.setVisibility(View.VISIBLE);
				}
			}
		});
        
        sv.addView(webView);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Details are refetched on every resume, so the like state and comment count refresh when
        // returning from another screen.
        columnPresenter.getColumnBaseFromCould(columnVOLists.get(position).getId());
    }
    
    /**
     * This runs on the UI thread 120 ms after the pull. It finishes this screen with a top-in,
     * bottom-out transition and opens the article at position - 1 with the same list.
     */
    @UiThread(delay=120)
    public void delayHandlePullDownRefresh(int position) {
        // 上一篇+动画
        finish();
        overridePendingTransition(R.anim.slide_in_from_top, R.anim.slide_out_to_bottom);
        startActivity(getCallingIntent(mActivity, columnVOLists, position - 1));
    }
    
    /**
     * This mirrors the pull-down case with the opposite animations and opens the article at
     * position + 1.
     */
    @UiThread(delay=120)
    public void delayHandlePullUpRefresh(int position) {
        // 下一篇+动画
        finish();
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
        startActivity(getCallingIntent(mActivity, columnVOLists, position + 1));
    }
    
    /**
     * Loads the fetched page URL with parameters added by WebLinkLogic and shows the fetched
     * comment count. The liked icon is chosen only when the praise flag is non-null and true.
     */
    private void renderSimpleData(ColumnVOBase columnVOBase) {
        // 内容
        webView.loadUrl(WebLinkLogic.addParams(mActivity, columnVOBase.getUrl()));
        
        // 评论数
        commentNumTV.setText(columnVOBase.getCommentNum() + "");
        
        // 赞
        if (columnVOBase.getPraiseFlag() != null && columnVOBase.getPraiseFlag()) {
            likeIV.setBackgroundResource(R.drawable.icon_article_liked);
        } else {
            likeIV.setBackgroundResource(R.drawable.icon_article_unlike);
        }
    }
    
    /**
     * The list entry's count is shown at once, until the fetched details replace it.
     */
    private void updateCommentNum() {
        // 评论数
        commentNumTV.setText(columnVOLists.get(position).getCommentNum() + "");
    }
    
    private void updateHeader(List<ColumnVOList> columnVOLists, int position) {
        LoadingLayout header =  ptrSV.getHeader();
        // A position of 0 or below means there is no previous article: the first line says so and
        // the second is hidden. Otherwise the lines show the previous title and creation time.
        if (position <= 0) {
            header.setHeader1Text("上一篇：没有了");
            header.setHeader2Visible(View.GONE);
        } else {
            header.setHeader1Text("上一篇：" + columnVOLists.get(position - 1).getTitle());
            header.setHeader2Text("发布时间：" + columnVOLists.get(position - 1).getCreatedTime());
        }
    }
    
    private void updateFooter(List<ColumnVOList> columnVOLists, int position) {
        LoadingLayout footer = ptrSV.getFooter();
        // With one article, size - 1 is 0, so position 0 takes the no-next branch.
        if (position >= columnVOLists.size() - 1) {
            footer.setHeader1Text("下一篇：没有了");
            footer.setHeader2Visible(View.GONE);
        } else {
            footer.setHeader1Text("下一篇：" + columnVOLists.get(position + 1).getTitle());
            footer.setHeader2Text("发布时间：" + columnVOLists.get(position + 1).getCreatedTime());
        }
    }
    
    public static Intent getCallingIntent(Context context, List<ColumnVOList> columnVOLists, int position) {
        Intent callingIntent = new Intent(context, ClassUtils.getAAClass(ColumnArticleActivity.class));
        // The list is cast to Serializable to use that putExtra overload; the cast fails at run
        // time for a list type that does not implement it.
        callingIntent.putExtra(INTENT_EXTRA_PARAM_ARTICLE_LIST, (Serializable) columnVOLists);
        callingIntent.putExtra(INTENT_EXTRA_PARAM_POSITION, position);
        return callingIntent;
    }

    public static Intent getCallingIntent(Context context, ColumnVOList columnVOList, boolean isFromPush) {
        // One article is wrapped in a one-item list at index 0, so pulls in either direction find
        // no neighbour.
        List<ColumnVOList> columnVOLists = new ArrayList<ColumnVOList>();
        columnVOLists.add(columnVOList);
        Intent callingIntent = new Intent(context, ClassUtils.getAAClass(ColumnArticleActivity.class));
        callingIntent.putExtra(INTENT_EXTRA_PARAM_ARTICLE_LIST, (Serializable) columnVOLists);
        callingIntent.putExtra(INTENT_EXTRA_PARAM_POSITION, 0);
        callingIntent.putExtra(INTENT_EXTRA_PARAM_IS_FROM_PUSH, isFromPush);
        return callingIntent;
    }
    
    @Click
    public void backIV() {
        onBackPressed();
    }
    
    @Override
    public void onBackPressed() {
        finish();
        // Closing a push-opened article lands on the main screen; otherwise finishing just returns
        // to the previous screen.
        if (isFromPush) {
            Intent intent = new Intent(ColumnArticleActivity.this, ClassUtils.getAAClass(MainActivity2_2.class));
            startActivity(intent);
        }
    }

    @Click
    public void shareIV() {
        // Shares the fetched data once loaded (an entry from a push or a link holds only the id),
        // else the list entry, so it works before the fetch completes.
        ColumnVOBase column = columnVOBase != null ? columnVOBase : columnVOLists.get(position);
        // The description always comes from the list entry, while the title, photo and share URL
        // come from column. A resize-and-crop query is appended to the original photo URL.
        ShareUtils.shareWechat(mActivity, column.getTitle(), 
                columnVOLists.get(position).getDescription(),
                new UMImage(mActivity, column.getPhoto().getOrigin() + "?imageMogr2/auto-orient/strip/thumbnail/!200x200r/gravity/Center/crop/200x200"),
                column.getShareVO().getUrl());
    }
    
    @Click
    public void commentIV() {
        // The article id is narrowed to int with intValue.
        startActivity(ColumnCommentActivity.getCallingIntent(mActivity, columnVOLists.get(position).getId().intValue()));
    }
    
    @Click
    public void likeIV() {
        // Taps before details arrive do nothing, since the like state and praise id come from
        // columnVOBase.
        if (columnVOBase != null) {
            if (columnVOBase.getPraiseFlag() != null && columnVOBase.getPraiseFlag()) {
                // A liked article is unliked by its praise id. Otherwise a PraiseForm is built
                // from the user id, article id, column target type and stored device id.
                likePresenter.unlike(columnVOBase.getPraiseId());
            } else {
                PraiseForm praiseForm = new PraiseForm();
                praiseForm.setMyId(AppData.getUserId_2());
                praiseForm.setTargetId(columnVOBase.getId());
                praiseForm.setTargetType(BaseEnum.TargetType.COLUMN.getValue());
                praiseForm.setUniqueCode(SharedPreferencesUtil.getString("SP_KEY_DEVICE_ID"));
                likePresenter.like(praiseForm);
            }
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    @UiThread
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

    @Override
    @UiThread
    public void onArticleSimpleDataLoaded(ColumnVOBase columnVOBase) {
        hideLoading();
        // A null result leaves the previous details and page unchanged.
        if (columnVOBase != null) {
            this.columnVOBase = columnVOBase;
            renderSimpleData(columnVOBase);
        }
    }

    @Override
    @UiThread
    public void onLiked(PraiseVO praiseVO) {
        // The details are refetched rather than the icon being flipped locally, so the flag and
        // praise id used by the next tap come from the response. columnVOBase is non-null here
        // because likeIV only acts when it is set.
        hideLoading();
        // 更新赞
        columnPresenter.getColumnBaseFromCould(columnVOBase.getId());
    }

    @Override
    @UiThread
    public void onUnliked() {
        hideLoading();
        // This refetches the details, as after a like.
        columnPresenter.getColumnBaseFromCould(columnVOBase.getId());
    }

}

/*
 * Exercises the column features end to end. It covers the column tab and editor filter, the
 * article reader with like, share and pulls between articles, jumps from ads and in-page links,
 * comments with login and paging, and the older detail screen. Tests drive views through Phone and
 * synthetic touch events. They read results from list adapters, WebView shadows and the
 * UMSocialService.shared list, and call ApiManager directly to seed comments or read expected
 * counts. Phone.settle() follows calls made outside a tap so that posted work runs before the
 * assertions.
 */
package best.sometimes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import best.sometimes.data.net.ApiManager;
import best.sometimes.presentation.BaseEnum;
import best.sometimes.presentation.model.form.CommentForm;
import best.sometimes.presentation.model.vo.AdvertisingVO;
import best.sometimes.presentation.model.vo.ColumnVOList;
import best.sometimes.presentation.utils.ClassUtils;
import best.sometimes.presentation.AppData;
import best.sometimes.presentation.view.activity.ColumnArticleActivity_;
import best.sometimes.presentation.view.activity.ColumnCommentActivity;
import best.sometimes.presentation.view.activity.ColumnCommentActivity_;
import best.sometimes.presentation.view.activity.ColumnDetailActivity;
import best.sometimes.presentation.view.activity.LoginActivity_;
import best.sometimes.presentation.view.activity.v2_2.ArticleListActivity_;
import best.sometimes.presentation.view.activity.v2_2.MainActivity2_2;
import best.sometimes.presentation.view.common.JumpLogic;
import best.sometimes.presentation.view.component.HellListView;
import best.sometimes.presentation.view.component.ptrsv.PullToRefreshScrollView;

import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.BaseShareContent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ColumnTest extends AppCase {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void columnTabListsColumnsAndEditorsColumns() {
        Phone phone = new Phone();
        phone.start(new Intent(ctx, ClassUtils.getAAClass(MainActivity2_2.class))).tap("secondTabLL");
        // The tab loads four columns; a pull refresh reloads the same four and must leave the list
        // no longer refreshing.
        assertEquals(4, list(phone).getAdapter().getCount());
        pullRefresh(phone);
        assertEquals(4, list(phone).getAdapter().getCount());
        assertFalse(((HellListView) phone.find("hellLV")).isRefreshing());
        assertEquals("夏天的第一碗冷面", ((ColumnVOList) list(phone).getAdapter().getItem(0)).getTitle());

        // authorBtn switches to editors; mask2V opens the article list of the editor shown in
        // name2TV, which holds two articles.
        phone.tap("authorBtn");
        assertEquals("吃货阿May", text(phone, "name2TV"));
        phone.tap("mask2V");
        assertEquals(ArticleListActivity_.class, phone.activity().getClass());
        assertEquals("吃货阿May", text(phone, "titleTV"));
        assertEquals(2, list(phone).getAdapter().getCount());
    }

    @Test
    public void readLikeShareAndTurnArticles() {
        Phone phone = new Phone();
        phone.start(new Intent(ctx, ClassUtils.getAAClass(MainActivity2_2.class))).tap("secondTabLL").tap("imageRL");
        assertEquals(ColumnArticleActivity_.class, phone.activity().getClass());
        // The reader loads column 304 with ts_from=app and the like icon starts unliked; two taps
        // toggle it there and back.
        assertTrue(shadowOf(webView(phone)).getLastLoadedUrl().contains("/page/column?id=304&ts_from=app"));
        assertEquals(R.drawable.icon_article_unlike, likeIcon(phone));

        phone.tap("likeIV");
        assertEquals(R.drawable.icon_article_liked, likeIcon(phone));
        phone.tap("likeIV");
        assertEquals(R.drawable.icon_article_unlike, likeIcon(phone));

        phone.tap("shareIV");
        // The most recent share is the last entry in the shared list.
        BaseShareContent shared = UMSocialService.shared.get(UMSocialService.shared.size() - 1);
        assertEquals("夏天的第一碗冷面", shared.title);
        // The shared link ends at the id, without the ts_from=app query the reader loads.
        assertTrue(shared.targetUrl.endsWith("/page/column?id=304"));

        pull(phone, -600);  // up: the next (older) article
        assertEquals("上一篇：夏天的第一碗冷面", text(phone, "header1TV"));
        assertTrue(shadowOf(webView(phone)).getLastLoadedUrl().contains("id=303"));
        pull(phone, 600);  // down: back to the previous one
        assertTrue(shadowOf(webView(phone)).getLastLoadedUrl().contains("id=304"));
        // Back at 304, the header shows that there is no earlier entry above it.
        assertEquals("上一篇：没有了", text(phone, "header1TV"));
    }

    @Test
    public void jumpOpensColumnWhoseLinksJumpOn() {
        Phone phone = new Phone();
        phone.start(new Intent(ctx, ClassUtils.getAAClass(MainActivity2_2.class)));
        AdvertisingVO ad = new AdvertisingVO();
        ad.setTargetType(BaseEnum.TargetType.COLUMN.getValue());
        ad.setTargetId(302);
        // customJump is called directly, outside any tap, so settle() lets the new activity come
        // up.
        JumpLogic.customJump(phone.activity(), ad);
        phone.settle();
        assertEquals(ColumnArticleActivity_.class, phone.activity().getClass());
        assertEquals("1", text(phone, "commentNumTV"));
        phone.tap("shareIV");
        assertEquals("老上海的红烧肉地图", UMSocialService.shared.get(UMSocialService.shared.size() - 1).title);

        WebView web = webView(phone);
        // An http link is loaded in the same WebView.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://example.com/a.html");
        assertEquals("http://example.com/a.html", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "sometimes://{\"targetType\":3,\"targetId\":301}");
        phone.settle();
        assertTrue(shadowOf(webView(phone)).getLastLoadedUrl().contains("id=301"));
    }

    @Test
    public void commentsNeedLoginRefuseEmptyPageAndCountBack() {
        Phone phone = new Phone();
        phone.start(ColumnCommentActivity.getCallingIntent(ctx, 303));
        // Column 303 starts with no comments; sending while logged out opens login, and logging in
        // returns to the comment screen.
        assertEquals(0, list(phone).getAdapter().getCount());
        phone.tap("sendBtn");
        assertEquals(LoginActivity_.class, phone.activity().getClass());
        phone.type("phoneET", "13800000000").type("passwordET", "123456").tap("loginBtn").waitMs(300);
        assertEquals(ColumnCommentActivity_.class, phone.activity().getClass());

        phone.tap("sendBtn");
        assertEquals("评论内容不能为空！", ShadowToast.getTextOfLatestToast());
        phone.type("contentET", "好吃").tap("sendBtn");
        assertEquals(1, list(phone).getAdapter().getCount());
        assertEquals("好吃", text(phone, "contentTV"));

        for (int i = 0; i < 10; i++) {  // 11 in all: a second page of one
            CommentForm form = new CommentForm();
            form.setContent("第" + i + "条");
            form.setTargetId(303);
            form.setTargetType(BaseEnum.TargetType.COLUMN.getValue());
            form.setUserId(AppData.getUserId_2());
            ApiManager.commentApi.postComment(form);
        }
        pullRefresh(phone);
        // A refresh loads one page of ten, so the eleventh comment waits for paging.
        assertEquals(10, list(phone).getAdapter().getCount());
        HellListView hell = (HellListView) phone.find("hellLV");
        // onScroll with first 0, visible 10 and total 10 marks the end as reached; the idle state
        // then asks for the next page.
        hell.onScroll(hell.lv, 0, 10, 10);  // scrolled to the end, then the list stops
        hell.onScrollStateChanged(hell.lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        phone.settle();
        assertEquals(11, list(phone).getAdapter().getCount());
        hell.onScrollStateChanged(hell.lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);  // the short page ended the paging
        phone.settle();
        assertEquals(11, list(phone).getAdapter().getCount());

        Activity comments = phone.activity();
        phone.back();
        // Leaving the screen returns the new total as a result extra, 11 here; 0 would mean the
        // extra was missing.
        assertEquals(11, shadowOf(comments).getResultIntent().getIntExtra(ColumnCommentActivity.RESULT_COMMENT_NUM, 0));
    }

    @Test
    public void olderColumnDetailShowsColumnCommentsAndShares() {
        // Read straight from ApiManager, so the detail screen gets a full column object.
        ColumnVOList column = ApiManager.columnApi.getColumns().getResult().get(3);  // 301
        Phone phone = new Phone().logIn("13800000000", "123456");
        phone.start(ColumnDetailActivity.getCallingIntent(ctx, column));
        WebView web = (WebView) phone.find("webView");
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("/page/column?id=301&deviceId="));
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("&userId=1001"));
        // The comment bar is absent until the page reports that it has loaded.
        assertEquals(null, phone.find("commentRL"));
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());  // the page has loaded
        phone.settle();
        // After the page finishes, the count shows column 301's two comments.
        assertEquals("2", text(phone, "commentNumTV"));

        phone.tap("rightBtn");
        assertEquals("一只小笼包的十八道褶", UMSocialService.shared.get(UMSocialService.shared.size() - 1).title);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        phone.tap("commentRL").type("contentET", "皮薄汤多").tap("sendBtn");
        assertEquals(3, list(phone).getAdapter().getCount());
        phone.back();
        // Coming back from comments updates the count to 3: the two earlier comments plus the new
        // one.
        assertEquals("3", text(phone, "commentNumTV"));
    }

    @Test
    public void olderColumnDetailOpenedWithOnlyAnIdShowsAndShares() {
        Phone phone = new Phone().start(ColumnDetailActivity.getCallingIntent(ctx, 301, true));  // as a push opens it
        WebView web = (WebView) phone.find("webView");
        // The URL doubles as the failure message, so a mismatch shows what was loaded.
        assertTrue(String.valueOf(shadowOf(web).getLastLoadedUrl()), String.valueOf(shadowOf(web).getLastLoadedUrl()).contains("/page/column?id=301&deviceId="));
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        phone.settle();
        // The expected count is read from the API because the backend is shared, and other tests
        // may have added comments to 301.
        assertEquals(ApiManager.columnApi.getColumnBase(301).getResult().getCommentNum() + "", text(phone, "commentNumTV"));

        phone.tap("rightBtn");
        assertEquals("一只小笼包的十八道褶", UMSocialService.shared.get(UMSocialService.shared.size() - 1).title);
    }

    @Test
    public void unknownColumnShowsServersMessage() {
        Phone phone = new Phone().start(new Intent(ctx, ClassUtils.getAAClass(MainActivity2_2.class)));
        phone.logIn("13800000000", "123456");
        AdvertisingVO ad = new AdvertisingVO();
        ad.setTargetType(BaseEnum.TargetType.COLUMN.getValue());
        ad.setTargetId(399);
        JumpLogic.customJump(phone.activity(), ad);
        phone.settle();
        // An unknown id shows the server's message; the reader stays open and a like tap changes
        // nothing.
        assertEquals("专栏不存在", ShadowToast.getTextOfLatestToast());
        phone.tap("likeIV");  // nothing loaded: nothing to like
        assertEquals(ColumnArticleActivity_.class, phone.activity().getClass());

        phone.tap("commentIV").type("contentET", "在哪里").tap("sendBtn");
        // Commenting on the missing column also fails with the server's message and leaves the
        // list empty.
        assertEquals("评论的内容不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list(phone).getAdapter().getCount());
    }

    private static ListView list(Phone phone) {
        return ((HellListView) phone.find("hellLV")).lv;
    }

    private static String text(Phone phone, String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    private static WebView webView(Phone phone) {
        // The WebView is the first child of the pull-to-refresh scroll view's content.
        return (WebView) ((ViewGroup) ((PullToRefreshScrollView) phone.find("ptrSV")).getRefreshableView()).getChildAt(0);
    }

    private static int likeIcon(Phone phone) {
        ImageView like = (ImageView) phone.find("likeIV");
        // 0 when no background is set; otherwise the drawable resource the background was created
        // from.
        return like.getBackground() == null ? 0 : shadowOf(like.getBackground()).getCreatedFromResId();
    }

    /** A finger dragged dy pixels on the article (positive: down) and let go. */
    private static void pull(Phone phone, int dy) {
        drag(phone.find("ptrSV"), dy);
        phone.waitMs(200);
    }

    /**
     * A pull refresh is a 600 px downward drag on the list.
     */
    private static void pullRefresh(Phone phone) {
        drag(phone.find("hellLV"), 600);
        phone.waitMs(200);
    }

    /**
     * Sends a down at (100, 300), ten moves in equal steps 10 ms apart, and an up at 300 + dy;
     * e.g. dy 600 moves through y 360, 420 … 900.
     */
    private static void drag(View view, int dy) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        for (int i = 1; i <= 10; i++) {
            // dy * i / 10f keeps fractions; e.g. dy -600 at i 3 gives y 120.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 100, 300 + dy * i / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, 300 + dy, 0));
    }
}

/*
 * Exercises the food-note screens: the note detail with its photo indicator, pull-to-refresh and
 * restaurant link, publishing a note with pictures from a restaurant screen, and the login gates
 * on publishing and on My notes. pickPictures writes small files under the public DCIM directory
 * and selects them through SelectPictureActivity, which the publish tests need before content is
 * checked. The latest toast, read through ShadowToast, shows which check stopped a publish.
 */
package best.sometimes;

import android.content.Context;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import best.sometimes.presentation.view.activity.LoginActivity_;
import best.sometimes.presentation.view.activity.NoteDetailActivity;
import best.sometimes.presentation.view.activity.NoteDetailActivity_;
import best.sometimes.presentation.view.activity.PublishNoteActivity;
import best.sometimes.presentation.view.activity.PublishNoteActivity_;
import best.sometimes.presentation.view.activity.SelectPictureActivity_;
import best.sometimes.presentation.view.activity.v2_2.MainActivity2_2;
import best.sometimes.presentation.view.activity.v2_2.MyNotesActivity_;
import best.sometimes.presentation.view.activity.v2_2.RestaurantActivity2_2_;
import best.sometimes.presentation.view.activity.v2_2.SimpleRestaurantActivity;
import best.sometimes.presentation.view.activity.v2_2.SimpleRestaurantActivity_;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class NoteTest extends AppCase {

    private final Context ctx = RuntimeEnvironment.getApplication();

    private static String text(Phone phone, String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    @Test
    public void noteDetailShowsPhotosRefreshesAndOpensItsRestaurant() {
        Phone phone = new Phone();
        phone.start(NoteDetailActivity.getCallingIntent(ctx, 801, "")).waitMs(300);
        assertEquals("十八道褶名不虚传，汤汁很鲜，姜丝醋是灵魂。", text(phone, "contentTV"));
        // The indicator shows position over count: the first of two photos.
        assertEquals("1/2", text(phone, "indicatorTV"));
        assertEquals("美食家Leo", text(phone, "authorNameTV"));

        // pull down: the spinner runs until the note comes again
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) phone.find("swipeRL");
        // A down at y 5 and a move to y 400 within 100 ms, with no up event, starts the spinner;
        // settle lets the reload finish and stop it, and the same content comes back.
        long t = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 5, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 400, 0));
        assertTrue(swipe.isRefreshing());
        phone.settle();
        assertFalse(swipe.isRefreshing());
        assertEquals("十八道褶名不虚传，汤汁很鲜，姜丝醋是灵魂。", text(phone, "contentTV"));

        // The link opens the full restaurant screen for the note's restaurant.
        phone.tap("linkTV").waitMs(300);
        assertEquals(RestaurantActivity2_2_.class, phone.activity().getClass());

        // opened from that restaurant's screen, the note gives no link back to it
        phone.start(NoteDetailActivity.getCallingIntent(ctx, 801, "RestaurantActivity2_2_"));
        assertEquals(null, phone.find("linkLL"));
    }

    @Test
    public void publishNoteWithPicturesShowsInRestaurantAndMyNotes() throws IOException {
        Phone phone = new Phone();
        phone.logIn("13800000000", "123456");
        // Restaurant 4's second tab holds its notes and the entry to write one.
        phone.start(SimpleRestaurantActivity.getCallingIntent(ctx, 4)).waitMs(300);
        phone.tap("secondTabLL").tap("写食记");
        assertEquals(PublishNoteActivity_.class, phone.activity().getClass());

        // Publishing with no picture is refused first.
        phone.tap("发布");
        assertEquals("请先选择图片", ShadowToast.getTextOfLatestToast());
        // Three pictures fill image slots 0 to 2; a long click on the first removes one, so slot 2
        // turns GONE.
        pickPictures(phone, 3);
        LinearLayout images = (LinearLayout) phone.find("imagesLL");
        assertEquals(View.VISIBLE, images.getChildAt(2).getVisibility());
        images.getChildAt(0).performLongClick();
        assertEquals(View.GONE, images.getChildAt(2).getVisibility());
        // the picker offers only the room left of the nine
        phone.tap("takePhotoIB");
        // With two pictures kept, the picker allows 9 − 2 = 7 more.
        assertTrue(phone.find("完成(0/7)") != null);
        phone.back();

        // With pictures but no text, the content check fails next; with text, publishing succeeds
        // and returns to the simple restaurant screen.
        phone.tap("发布");
        assertEquals("食记内容不能为空", ShadowToast.getTextOfLatestToast());
        phone.type("contentET", "排队一小时，红烧肉值得。").tap("发布").waitMs(300);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertEquals(SimpleRestaurantActivity_.class, phone.activity().getClass());

        // Reopening restaurant 4 lists the new note; its detail shows 1/2, the two photos left
        // after removing one of three.
        phone.start(SimpleRestaurantActivity.getCallingIntent(ctx, 4)).waitMs(300).tap("secondTabLL");
        phone.tap("排队一小时，红烧肉值得。");
        assertEquals(NoteDetailActivity_.class, phone.activity().getClass());
        assertEquals("1/2", text(phone, "indicatorTV"));
        // its restaurant has status 0: the link opens the simple screen
        phone.tap("linkTV").waitMs(300);
        assertEquals(SimpleRestaurantActivity_.class, phone.activity().getClass());
        // The title bar must show the restaurant's name.
        assertEquals("老吉士酒家", ((TextView) phone.find("titleBar").findViewById(R.id.titleTV)).getText().toString());

        // My notes lists both the new note and one already held by the seeded account.
        phone.start(MainActivity2_2.getCallingIntent(ctx)).tap("hamburgerBtn").tap("myNoteRL").waitMs(300);
        assertEquals(MyNotesActivity_.class, phone.activity().getClass());
        assertTrue(phone.find("排队一小时，红烧肉值得。") != null);
        assertTrue(phone.find("老洋房的氛围满分，蟹粉豆腐好吃到停不下来。") != null);
    }

    @Test
    public void publishRefusesWithoutLoginAndWithoutLinkedPost() throws IOException {
        Phone phone = new Phone();
        // With both nulls the publisher has no linked post; publishing while signed out leads to
        // login, which returns to the publisher afterwards.
        phone.start(PublishNoteActivity.getCallingIntent(ctx, null, null));
        phone.tap("发布");
        assertEquals(LoginActivity_.class, phone.activity().getClass());
        phone.type("phoneET", "13800000000").type("passwordET", "123456").tap("loginBtn").waitMs(300);
        assertEquals(PublishNoteActivity_.class, phone.activity().getClass());

        // Signed in, with a picture and text, the missing linked post is the only check left.
        pickPictures(phone, 1);
        phone.type("contentET", "没有原帖").tap("发布");
        assertEquals("请先关联原帖", ShadowToast.getTextOfLatestToast());
    }

    /** Picks the first pictures of the device (files under DCIM) through SelectPictureActivity. */
    private static void pickPictures(Phone phone, int count) throws IOException {
        // Files go into the public DCIM directory, created if missing, where the picker looks for
        // device pictures; each gets short content ending in its own index i.
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dcim.mkdirs();
        for (int i = 0; i < count; i++) {
            FileOutputStream out = new FileOutputStream(new File(dcim, "dish" + i + ".png"));
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', (byte) i});
            out.close();
        }
        phone.tap("takePhotoIB");
        assertEquals(SelectPictureActivity_.class, phone.activity().getClass());
        GridView grid = (GridView) phone.find("gridView");
        for (int i = 0; i < count; i++) {
            // The first count grid cells are clicked, so they must be attached; the done label
            // then reads count over 9, e.g. 3/9 for three.
            grid.performItemClick(grid.getChildAt(i), i, i);
        }
        phone.tap("完成(" + count + "/9)");
    }

    @Test
    public void myNotesNeedLogin() {
        Phone phone = new Phone();
        // Signed out, the drawer's My notes entry leads to login.
        phone.start(MainActivity2_2.getCallingIntent(ctx)).tap("hamburgerBtn").tap("myNoteRL");
        assertEquals(LoginActivity_.class, phone.activity().getClass());
    }
}

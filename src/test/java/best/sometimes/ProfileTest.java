/*
 * Exercises the profile screens: each test logs in through a Phone, opens the profile or the
 * drawer, and edits fields through their editor and select screens. Screens that belong to the
 * device, the gallery, crop and camera, are answered by delivering results straight to the profile
 * activity with receiveResult and then settling. Assertions check both the visible text and what
 * was stored in AppData and SharedPreferencesUtil. The shared text helper comes from AccountTest.
 */
package best.sometimes;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import best.sometimes.presentation.AppData;
import best.sometimes.presentation.utils.SharedPreferencesUtil;
import best.sometimes.presentation.view.activity.EditNicknameActivity_;
import best.sometimes.presentation.view.activity.ProfileActivity;
import best.sometimes.presentation.view.activity.ProfileActivity_;
import best.sometimes.presentation.view.activity.SelectActivity_;
import best.sometimes.presentation.view.activity.SystemPhotoAlbumActivity_;
import best.sometimes.presentation.view.activity.v2_2.MainActivity2_2;

import static best.sometimes.AccountTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** View the profile (and the drawer header), edit its fields, change the avatar. */
public class ProfileTest extends AppCase {

    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Login comes first, so the profile opens with the signed-in user's data.
     */
    private Phone profileOf(String phoneNumber, String password) {
        return new Phone().logIn(phoneNumber, password).start(ProfileActivity.getCallingIntent(ctx));
    }

    @Test
    public void viewProfileFromTheDrawer() {
        // The main screen starts first and login returns to it, the order a user would follow.
        Phone phone = new Phone().start(MainActivity2_2.getCallingIntent(ctx)).logIn("13900000000", "654321");
        // The wait lets the drawer header load the user's data.
        phone.tap("hamburgerBtn").waitMs(1000);
        assertEquals("美食家Leo", text(phone, "nicknameTV"));
        assertEquals(View.VISIBLE, phone.find("cateTesterMarkIV").getVisibility());
        // Login stores the avatar URL under this preference key.
        assertTrue(SharedPreferencesUtil.getString("SP_KEY_USER_AVATAR").endsWith("/img/avatar3_200x200.png"));

        phone.tap("profileRL").waitMs(300);
        assertEquals(ProfileActivity_.class, phone.activity().getClass());
        assertEquals("美食家Leo", text(phone, "nicknameTV"));
        assertEquals("李乐", text(phone, "realnameTV"));
        assertEquals("男", text(phone, "sexTV"));
        assertEquals("1986-11-02", text(phone, "birthdayTV"));
    }

    @Test
    public void editNicknameRealnameSexAndBirthday() {
        Phone phone = profileOf("13800000000", "123456");
        phone.tap("nicknameRL");
        assertEquals(EditNicknameActivity_.class, phone.activity().getClass());
        assertEquals("小食客", text(phone, "nicknameET"));
        // An empty nickname must be refused with a toast; String.valueOf turns a missing toast
        // into "null", so the assertion fails instead of throwing.
        phone.type("nicknameET", "").tap("确认");
        assertEquals("您还没有输入昵称呢！", String.valueOf(ShadowToast.getTextOfLatestToast()));
        // Twenty-one characters are typed and the first twenty kept, both on the profile and in
        // AppData.
        phone.type("nicknameET", "一二三四五六七八九十一二三四五六七八九十廿一").tap("确认");
        assertEquals("一二三四五六七八九十一二三四五六七八九十", text(phone, "nicknameTV"));
        assertEquals("一二三四五六七八九十一二三四五六七八九十", AppData.getUserNickName());

        phone.tap("realnameRL").type("realnameET", "").tap("确认");
        assertEquals("您还没有输入真实姓名呢！", String.valueOf(ShadowToast.getTextOfLatestToast()));
        // Eleven characters are typed and the first ten kept.
        phone.type("realnameET", "欧阳一二三四五六七八九").tap("确认");
        assertEquals("欧阳一二三四五六七八", text(phone, "realnameTV"));

        phone.tap("sexRL");
        assertEquals(SelectActivity_.class, phone.activity().getClass());
        // The choice is tapped by its text on the select screen, which returns to the profile.
        phone.tap("女");
        assertEquals("女", text(phone, "sexTV"));

        phone.tap("birthdayRL");
        DatePickerDialog picker = (DatePickerDialog) phone.dialog();
        // DatePicker months count from 0, so month 2 is shown as 03.
        picker.updateDate(1995, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog button was clicked directly rather than through Phone, so settling is needed
        // for the result.
        phone.settle();
        assertEquals("1995-03-05", text(phone, "birthdayTV"));
    }

    @Test
    public void uploadAPictureOrPickASystemAvatar() throws IOException {
        Phone phone = profileOf("13800000000", "123456");
        // A real 300×300 PNG is written so the picked file can be read and uploaded.
        File picture = new File(Environment.getExternalStorageDirectory(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // the gallery and the crop screen are the device's: answer them as they would
        phone.tap("avatarIV").tap("从相册中选择");
        Activity profile = phone.activity();
        // The request intents are rebuilt to match those the profile started, so each result
        // reaches the right handler: the gallery result carries the file's Uri, which leads on to
        // the crop step.
        shadowOf(profile).receiveResult(new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/jpeg"),
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        phone.settle();
        // The crop result returns the bitmap under "data"; after the upload, the stored avatar URL
        // points into /upload/.
        shadowOf(profile).receiveResult(new Intent("com.android.camera.action.CROP").setDataAndType(Uri.fromFile(picture), "image/*"),
                Activity.RESULT_OK, new Intent().putExtra("data", bitmap));
        phone.settle();
        assertTrue(SharedPreferencesUtil.getString("SP_KEY_USER_AVATAR").contains("/upload/"));

        phone.tap("avatarIV").tap("从默认头像中选择");
        assertEquals(SystemPhotoAlbumActivity_.class, phone.activity().getClass());
        GridView grid = (GridView) phone.find("gridView");
        // Six default avatars are offered; clicking position 1 selects the second one and returns
        // to the profile.
        assertEquals(6, grid.getCount());
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        phone.settle();
        assertEquals(ProfileActivity_.class, phone.activity().getClass());
        assertTrue(SharedPreferencesUtil.getString("SP_KEY_USER_AVATAR").endsWith("/img/avatar2_200x200.png"));
    }

    @Test
    public void cancelledCameraLeavesTheAvatar() {
        // A mounted card lets the camera option go ahead.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);  // a phone with a card
        Phone phone = profileOf("13800000000", "123456");
        phone.tap("avatarIV").tap("拍照");
        // A cancelled capture comes back with no data.
        shadowOf(phone.activity()).receiveResult(new Intent("android.media.action.IMAGE_CAPTURE"), Activity.RESULT_CANCELED, null);
        phone.settle();
        // No crop request may appear among the intents sent outside the app, so the avatar flow
        // stops at the cancel.
        for (String intent : phone.otherIntents()) {
            assertFalse(intent, intent.contains("com.android.camera.action.CROP"));
        }
    }
}

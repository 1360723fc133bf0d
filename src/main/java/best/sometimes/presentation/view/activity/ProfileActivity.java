/*
 * Shows the signed-in user's profile and lets the avatar, nickname, real name, sex and birthday
 * each be edited. Each edit opens another screen, picker or dialog, and its result returns through
 * the @OnActivityResult method for its request code. That method sends a UserProfileForm or an
 * avatar upload through UserPresenter while a progress dialog is shown. The presenter then calls
 * the UserView methods at the bottom, which fetch the profile again and redraw it through
 * updateView. myProfile is the shared state: it starts as the copy passed in the launching intent
 * and is replaced by each fetch.
 */
package best.sometimes.presentation.view.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import best.sometimes.R;
import best.sometimes.presentation.AppData;
import best.sometimes.presentation.BaseActivity;
import best.sometimes.presentation.model.form.UserProfileForm;
import best.sometimes.presentation.model.vo.SelectItem;
import best.sometimes.presentation.model.vo.UserVOMyProfile;
import best.sometimes.presentation.presenter.UserPresenter;
import best.sometimes.presentation.utils.ClassUtils;
import best.sometimes.presentation.utils.DialogUtils;
import best.sometimes.presentation.utils.LogUtils;
import best.sometimes.presentation.utils.SDCardUtils;
import best.sometimes.presentation.utils.SharedPreferencesUtil;
import best.sometimes.presentation.utils.SystemUtils;
import best.sometimes.presentation.utils.ToastUtils;
import best.sometimes.presentation.view.UserView;
import best.sometimes.presentation.view.component.ImageLoader;
import best.sometimes.presentation.view.component.TitleBar;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.WindowFeature;
import org.springframework.core.io.FileSystemResource;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * 我的资料
 */
@EActivity(R.layout.activity_profile)
@WindowFeature(Window.FEATURE_NO_TITLE)
public class ProfileActivity extends BaseActivity implements UserView {

	/**
	 * Extra key under which the launching intent may carry a profile to show before the first
	 * fetch; myProfile stays null when the extra is absent.
	 */
	private static final String INTENT_EXTRA_PARAM_PROFILE = "INTENT_EXTRA_PARAM_PROFILE";
	/**
	 * The request codes must all differ, so that AndroidAnnotations routes each activity result
	 * only to the handler annotated with that code.
	 */
	private static final int REQUEST_CODE_CAMERA = 2001;// 启动相机
	private static final int REQUEST_CODE_GALLERY = 2002;// 启动相册
	private static final int REQUEST_CODE_CROP = 2003;// 启动裁剪
	private static final int REQUEST_CODE_EDIT_NICKNAME = 2004;// 修改昵称
	private static final int REQUEST_CODE_EDIT_REALNAME = 2005;// 修改真实姓名
	private static final int REQUEST_CODE_EDIT_SEX = 2006;// 修改性别
	private static final int REQUEST_CODE_GO_SYSTEM_GALLERY = 2007;//打开系统相册

	/**
	 * The camera writes its photo to this name in the external storage root, and fromCamera reads
	 * the same path back before cropping.
	 */
	private static final String IMAGE_FILE_NAME = "temp_head_image.jpg";

	private static int output_X = 400;
	private static int output_Y = 400;

	@ViewById
	ImageView avatarIV;
	@ViewById
	TextView nicknameTV;
	@ViewById
	TextView sexTV;
	@ViewById
	TextView realnameTV;
	@ViewById
	TextView birthdayTV;
	@ViewById
	TitleBar titleBar;
	@ViewById
	SwipeRefreshLayout swipeRL;
	@Bean
	UserPresenter userPresenter;

	@Extra(INTENT_EXTRA_PARAM_PROFILE)
	UserVOMyProfile myProfile;

	@Override
	@AfterInject
	public void afterInject() {

	}

	@Override
	@AfterViews
	public void afterViews() {
		// The presenter must be wired to this view before any request, or its callbacks would not
		// reach this activity.
		userPresenter.setView(this);

		titleBar.setTitle("我的资料");
		titleBar.setLeftBtnListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Pull-to-refresh fetches the profile again; hideLoading stops the spinner when the result
		// arrives.
		swipeRL.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				userPresenter.getMyProfile(AppData.getUserId_2());
			}
		});
		// Whatever profile came with the intent is drawn at once, then a fresh copy is fetched;
		// the progress dialog stays up until getMyProfileSuccess calls hideLoading.
		updateView();
		userPresenter.getMyProfile(AppData.getUserId_2());
		DialogUtils.with(this).showHellProgressDialog();
	}

	/**
	 * Does nothing while myProfile is null. The sex flag maps true to 男 and false to 女, and the
	 * avatar's origin URL is loaded as a circle, with a placeholder shown until it arrives.
	 */
	private void updateView(){
		if(myProfile != null) {
			nicknameTV.setText(myProfile.getNickName());
			sexTV.setText(myProfile.getSex() ? "男" : "女");
			realnameTV.setText(myProfile.getRealName());
			birthdayTV.setText(myProfile.getBirthday());

			ImageLoader.getRequestCircle(this, myProfile.getAvatar().getOrigin()).placeholder(R.drawable.me_material_photo).into(avatarIV);
		}
	}

	@Click
	public void avatarIV() {
		// The item index picks the source: 0 the camera, 1 the system picker, 2 the built-in
		// default avatars. Each starts its own request code so the matching result method handles
		// it.
		DialogUtils.with(this).showSelectDialog("设置头像", new String[]{"拍照", "从相册中选择", "从默认头像中选择"}, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
					case 0:
						// 激活相机
						Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
						// 判断存储卡是否可以用，可用进行存储
						if (SystemUtils.hasSdcard()) {
							// The camera is told to write the full photo to the temp file only
							// when external storage is available; fromCamera checks the same
							// condition before reading it.
							intent.putExtra(MediaStore.EXTRA_OUTPUT,
									Uri.fromFile(new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME)));
						}
						startActivityForResult(intent, REQUEST_CODE_CAMERA);
						break;
					case 1:
						// 激活系统图库，选择一张图片
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
							Intent intent1 = new Intent(Intent.ACTION_GET_CONTENT);
							intent1.addCategory(Intent.CATEGORY_OPENABLE);
							intent1.setType("image/jpeg");
							startActivityForResult(intent1, REQUEST_CODE_GALLERY);
						} else {
							Intent intent2 = new Intent();
							intent2.setType("image/*");
							intent2.setAction(Intent.ACTION_GET_CONTENT);
							startActivityForResult(intent2, REQUEST_CODE_GALLERY);
						}
						break;
					case 2:
						// Default avatars skip cropping and uploading; the chosen name comes back
						// to fromSystemGallery.
						startActivityForResult(SystemPhotoAlbumActivity.getCallingIntent(mActivity), REQUEST_CODE_GO_SYSTEM_GALLERY);
						break;
				}
			}
		});
	}

	/**
	 * Crops the shot at the shared temp path once the camera has taken one; a cancelled camera
	 * leaves the avatar as it was.
	 */
	@OnActivityResult(REQUEST_CODE_CAMERA)
	public void fromCamera(int resultCode) {
		if (resultCode != RESULT_OK) {
			return;
		}
		// 判断存储卡是否可以用，可用进行存储
		if (SystemUtils.hasSdcard()) {
			// This is the same path the camera intent was given as EXTRA_OUTPUT, so the crop reads
			// the photo that was just taken.
			File tempFile = new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME);
			cropRawPhoto(Uri.fromFile(tempFile));
		} else {
			ToastUtils.with(this).showLong("没有SDCard，无法进行该操作");
		}
	}

	@OnActivityResult(REQUEST_CODE_GALLERY)
	public void fromGallery(Intent data) {
		// A null intent means the picker closed without a choice. Otherwise the returned content
		// URI is turned into a file path by SystemUtils.getPath and wrapped again as a file URI
		// for the crop step.
		if(data != null) {
			String picturePath = SystemUtils.getPath(this, data.getData());
			cropRawPhoto(Uri.fromFile(new File(picturePath)));
		}
	}

	@OnActivityResult(REQUEST_CODE_GO_SYSTEM_GALLERY)
	public void fromSystemGallery(@OnActivityResult.Extra(SystemPhotoAlbumActivity.RESULT_CURRENT_PHOTO_NAME) String picturePath) {
		// The chosen default avatar's name is sent as the avatar field itself, with no file
		// upload, for the id held in myProfile.
		if(!TextUtils.isEmpty(picturePath)) {
			UserProfileForm userProfileForm = new UserProfileForm();
			userProfileForm.setAvatar(picturePath);
			userPresenter.updateUserProfile(myProfile.getId(), userProfileForm);
			DialogUtils.with(this).showHellProgressDialog();
		}
	}

	@OnActivityResult(REQUEST_CODE_CROP)
	public void fromCrop(Intent data) {
		// Because cropRawPhoto asks for return-data, the cropped bitmap arrives inline in the
		// "data" extra rather than as a file. It is shown at once, saved as avatar.png at quality
		// 100 and posted as the multipart part "avatar"; updateAvatarSuccess then fetches the
		// profile again.
		if (data != null) {
			Bundle extras = data.getExtras();
			if (extras != null) {
				Bitmap photo = extras.getParcelable("data");
				avatarIV.setImageBitmap(photo);
				MultiValueMap<String, Object> param = new LinkedMultiValueMap<String, Object>();
				File f = SDCardUtils.saveBitmap("avatar.png", photo, 100);
				param.add("avatar", new FileSystemResource(f));
				userPresenter.updateAvatar(param);

				DialogUtils.with(this).showHellProgressDialog();
			}
		}
	}

	/**
	 * Sends the image at uri to the crop action with a 1:1 aspect ratio and a 300 by 300 output,
	 * so the result is always a small square bitmap. If starting the intent throws, for example
	 * when no activity handles the crop action, the trace is printed and the avatar stays
	 * unchanged.
	 */
	public void cropRawPhoto(Uri uri) {

		try {
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(uri, "image/*");

			intent.putExtra("crop", "true");

			// aspectX aspectY 是宽高的比例
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);

			// outputX outputY 是裁剪图片宽高
			intent.putExtra("outputX", 300);
			intent.putExtra("outputY", 300);
			intent.putExtra("return-data", true);
			intent.putExtra("noFaceDetection", true);
			startActivityForResult(intent, REQUEST_CODE_CROP);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Click
	public void nicknameRL(){
		// The current nickname is passed so the editor opens prefilled; the new value comes back
		// in editNicknameResult.
		startActivityForResult(EditNicknameActivity.getCallingIntent(this, myProfile.getNickName()), REQUEST_CODE_EDIT_NICKNAME);
	}

	@OnActivityResult(REQUEST_CODE_EDIT_NICKNAME)
	public void editNicknameResult(@OnActivityResult.Extra(EditNicknameActivity.RESULT_NICKNAME) String nickname){
		// An empty or absent result means nothing was entered, so no request is sent.
		if(!TextUtils.isEmpty(nickname)) {
			UserProfileForm userProfileForm = new UserProfileForm();
			userProfileForm.setNickName(nickname);
			userPresenter.updateUserProfile(AppData.getUserId_2(), userProfileForm);
			DialogUtils.with(this).showHellProgressDialog();
		}
	}

	@Click
	public void realnameRL(){
		// The current real name prefills the editor; editRealnameResult receives the new value.
		startActivityForResult(EditRealnameActivity.getCallingIntent(this, myProfile.getRealName()), REQUEST_CODE_EDIT_REALNAME);
	}

	@OnActivityResult(REQUEST_CODE_EDIT_REALNAME)
	public void editRealnameResult(@OnActivityResult.Extra(EditRealnameActivity.RESULT_REALNAME) String realname){
		if(!TextUtils.isEmpty(realname)) {
			UserProfileForm userProfileForm = new UserProfileForm();
			userProfileForm.setRealName(realname);
			userPresenter.updateUserProfile(AppData.getUserId_2(), userProfileForm);
			DialogUtils.with(this).showHellProgressDialog();
		}
	}

	@Click
	public void sexRL(){
		// The select screen gets both choices, with the current sex passed as the preselected
		// item.
		ArrayList<SelectItem> list = new ArrayList<SelectItem>();
		list.add(new SelectItem("男"));
		list.add(new SelectItem("女"));
		Intent intent = SelectActivity.getCallingIntent(this, list, "性别", new SelectItem(myProfile.getSex() ? "男" : "女"));
		startActivityForResult(intent, REQUEST_CODE_EDIT_SEX);
	}

	@OnActivityResult(REQUEST_CODE_EDIT_SEX)
	public void editSexResult(@OnActivityResult.Extra(SelectActivity.RESULT_CURRENT_ITEM) SelectItem selectedItem) {
		if (selectedItem != null && !TextUtils.isEmpty(selectedItem.getContent())) {
			UserProfileForm userProfileForm = new UserProfileForm();
			// Only the content 男 maps to true; any other content, here 女, maps to false.
			userProfileForm.setSex("男".equals(selectedItem.getContent()));
			userPresenter.updateUserProfile(AppData.getUserId_2(), userProfileForm);
			DialogUtils.with(this).showHellProgressDialog();
		}
	}

	@Click
	public void birthdayRL() {

		// The picker opens at today unless the stored birthday parses as yyyy-MM-dd; an unparsable
		// birthday is logged and today is kept.
		Calendar c = Calendar.getInstance();
		if (!TextUtils.isEmpty(myProfile.getBirthday())) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			try {
				Date date = sdf.parse(myProfile.getBirthday());
				c.setTime(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
				LogUtils.d(year+","+monthOfYear+","+dayOfMonth);
				UserProfileForm userProfileForm = new UserProfileForm();
				// DatePicker months are zero-based, like Calendar.MONTH, so they pass straight
				// through: picking 5 March 2000 gives monthOfYear 2, which Calendar reads as
				// March. The time-of-day fields keep the current time.
				Calendar cal = Calendar.getInstance();
				cal.set(Calendar.YEAR, year);
				cal.set(Calendar.MONTH, monthOfYear);
				cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				userProfileForm.setBirthday(cal.getTime());
				userPresenter.updateUserProfile(AppData.getUserId_2(), userProfileForm);
				DialogUtils.with(mActivity).showHellProgressDialog();
			}
		}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
	}

	public static Intent getCallingIntent(Context context) {
		// ClassUtils.getAAClass chooses the class to start; with AndroidAnnotations, the injected
		// fields and the @AfterViews hook run only in the generated subclass.
		Intent intent = new Intent(context, ClassUtils.getAAClass(ProfileActivity.class));
		return intent;
	}

	@Override
	public void onUnloginError() {

	}

	@Override
	public void showLoading() {

	}

	@Override
	@UiThread
	public void hideLoading() {
		// Runs on the UI thread because presenter callbacks may arrive off it. It stops both the
		// pull-to-refresh spinner and the shared progress dialog.
		swipeRL.setRefreshing(false);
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
	public void getMyProfileSuccess(UserVOMyProfile myProfile) {
		hideLoading();
		// Replacing the shared profile means later edits prefill from fresh data; the app-wide
		// user cache is updated before the views are redrawn.
		this.myProfile = myProfile;
		AppData.updateUserInfoCache(myProfile);
		updateView();
	}

	@Override
	@UiThread
	public void updateAvatarSuccess(UserVOMyProfile myProfile) {
		hideLoading();
		this.myProfile = myProfile;
		// Stores the new avatar URL under SP_KEY_USER_AVATAR, then fetches the profile so that
		// getMyProfileSuccess redraws the views.
		SharedPreferencesUtil.putString("SP_KEY_USER_AVATAR", myProfile.getAvatar().getOrigin());
		userPresenter.getMyProfile(myProfile.getId());
	}

	@Override
	@UiThread
	public void updateUserProfileSuccess(UserVOMyProfile nowProfile) {
		// Fetches the full profile again; the progress dialog shown here is dismissed when
		// getMyProfileSuccess calls hideLoading.
		userPresenter.getMyProfile(AppData.getUserId_2());
		DialogUtils.with(this).showHellProgressDialog();
	}
}

/*
 * Lets a user write a food note with up to nine pictures, text and an optional location, tied to a
 * source post, and uploads it as one multipart request. Pictures come from SelectPictureActivity
 * and are kept as file paths in currentPictures. That list also drives the nine preview slots in
 * imagesLL, and a long click on a slot removes its picture. The title bar's right button checks
 * login and input, builds the form and hands it to publishNote on a background thread.
 * NotePresenter reports back through onPostSuccess, which closes the screen on success.
 */
package best.sometimes.presentation.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import best.sometimes.R;
import best.sometimes.data.entity.ResponseObject;
import best.sometimes.domain.exception.ErrorBundle;
import best.sometimes.presentation.AppData;
import best.sometimes.presentation.BaseActivity;
import best.sometimes.presentation.model.pojo.Location;
import best.sometimes.presentation.model.vo.NoteVO;
import best.sometimes.presentation.model.vo.SetMealDetailVO;
import best.sometimes.presentation.presenter.NotePresenter;
import best.sometimes.presentation.utils.ClassUtils;
import best.sometimes.presentation.utils.DialogUtils;
import best.sometimes.presentation.utils.LogUtils;
import best.sometimes.presentation.utils.ToastUtils;
import best.sometimes.presentation.view.NotePostView;
import best.sometimes.presentation.view.component.ImageLoader;
import best.sometimes.presentation.view.component.TitleBar;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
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

@EActivity(R.layout.activity_publish_note)
@WindowFeature(Window.FEATURE_NO_TITLE)
public class PublishNoteActivity extends BaseActivity implements NotePostView{

	private static final String INTENT_EXTRA_PARAM_SOURCE_ID = "INTENT_EXTRA_PARAM_SOURCE_ID";
	private static final String INTENT_EXTRA_PARAM_SOURCE_TITLE = "INTENT_EXTRA_PARAM_SOURCE_TITLE";

	public static final String RESULT_IS_NOTE_POSTED = "RESULT_IS_NOTE_POSTED";

	@ViewById
	TitleBar titleBar;
	@ViewById
	RelativeLayout locationRL;
	@ViewById
	TextView addressTV;
	@ViewById
	LinearLayout imagesLL;
	@ViewById
	EditText contentET;
	@ViewById
	TextView activityTitleTV;

	@Bean
	NotePresenter notePresenter;

	private ArrayList<String> currentPictures = new ArrayList<>();
	private Location location;

	@Extra(INTENT_EXTRA_PARAM_SOURCE_ID)
	Integer sourceId;
	@Extra(INTENT_EXTRA_PARAM_SOURCE_TITLE)
	String sourceTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Makes this screen slide up from the bottom while the previous screen stays still.
		overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.nothing);
	}

	@Override
	@AfterInject
	public void afterInject() {
		LogUtils.d("PublishNoteActivity afterInject");
	}

	@Override
	@AfterViews
	public void afterViews() {
		LogUtils.d("PublishNoteActivity afterViews");
		// The presenter must know this view before postNote is called, or onPostSuccess would not
		// reach this activity.
		notePresenter.setView(this);

		titleBar.setTitle("发布食记");
		titleBar.setLeftBtnListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		titleBar.setRightBtnListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A user who is not logged in is sent to login instead, and the draft stays as it
				// is.
				if(!AppData.isLogin()){
					startActivity(LoginActivity.getCallingIntent(mContext, MainActivity.class.getSimpleName()));
				}else {
					MultiValueMap<String, Object> param = new LinkedMultiValueMap<>();
					// The checks run in this order: at least one picture, then a linked source,
					// then non-blank text. Only the first failing check's message is shown.
					if(currentPictures != null && currentPictures.size() != 0) {
						if(sourceId == null){
							ToastUtils.with(PublishNoteActivity.this).showLong("请先关联原帖");
						}else if (contentET.getText().toString().trim().length() == 0) {
							ToastUtils.with(PublishNoteActivity.this).showLong("食记内容不能为空");
						}else {
							// Each path becomes its own "photo" file part, so three pictures give
							// three parts under the same key. Text fields go as byte arrays and
							// numbers as strings.
							for (String photo : currentPictures) {
								param.add("photo", new FileSystemResource(photo));
							}
							param.add("content", contentET.getText().toString().getBytes());
							param.add("sourceId", sourceId+"");
							param.add("sourceTitle", sourceTitle.getBytes());
							// Address and coordinates are sent only when a location is set.
							if (location != null) {
								param.add("address", location.getPoiName().getBytes());
								param.add("longitude", location.getLon() + "");
								param.add("latitude", location.getLat() + "");
							}
							DialogUtils.with(mContext).showHellProgressDialog();
							publishNote(param);
						}
					}else{
						ToastUtils.with(PublishNoteActivity.this).showLong("请先选择图片");
					}
				}
			}
		}, "发布");

		//删除已选择图片
		for(int i = 0; i < 9; i++){
			// Each listener keeps its own copy of the index, so a long click on slot i removes the
			// picture at position i in currentPictures. The nine slots match the nine-picture cap
			// in takePhotoIB.
			final int index = i;
			imagesLL.getChildAt(i).setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					currentPictures.remove(index);
					refreshPreviewPictures();
					return false;
				}
			});
		}
	}

	/**
	 * The source id and title travel as extras and are injected into sourceId and sourceTitle.
	 */
	public static Intent getCallingIntent(Context context, Integer sourceId, String sourceTitle) {
		Intent intent = new Intent(context, ClassUtils.getAAClass(PublishNoteActivity.class));
		intent.putExtra(INTENT_EXTRA_PARAM_SOURCE_ID, sourceId);
		intent.putExtra(INTENT_EXTRA_PARAM_SOURCE_TITLE, sourceTitle);
		return intent;
	}

	@Background
	public void publishNote(MultiValueMap<String, Object> param) {
		notePresenter.postNote(param);
	}

	@UiThread
	public void handlePublishNote(ResponseObject<SetMealDetailVO> response) {
	}

	/**
	 * 重新刷新照片
	 */
	private void refreshPreviewPictures(){
		// Hides all nine slots, then shows the first size slots with their pictures, so a removal
		// shifts later pictures down. With three pictures, removing index 1 leaves the old 0 and 2
		// in slots 0 and 1 and hides slot 2.
		int i = 0;
		for(; i < 9; i++){
			imagesLL.getChildAt(i).setVisibility(View.GONE);
		}
		for(i = 0; i < currentPictures.size(); i++){
			imagesLL.getChildAt(i).setVisibility(View.VISIBLE);
			ImageLoader.getRequest(this, "file://"+currentPictures.get(i)).override(200,200).centerCrop().into((ImageView)imagesLL.getChildAt(i));
		}
	}

	@Click
	public void takePhotoIB(){
		Intent intent = new Intent(this, ClassUtils.getAAClass(SelectPictureActivity.class));
		// Asks the picker for at most the remaining room: four chosen pictures leave five. At nine
		// it shows a reminder that a long click removes a picture.
		if(9 - currentPictures.size() >0) {
			intent.putExtra(SelectPictureActivity.INTENT_MAX_NUM, 9 - currentPictures.size());
			startActivityForResult(intent, 1001);
		}else{
			DialogUtils.with(mContext).showMessageDialog("最多可以选择9张照片，长按可移除图片。");
		}
	}

	@OnActivityResult(1001)
	public void onResult(Intent data) {
		if (data != null) {
			// The newly selected paths are added after the existing ones, and the previews are
			// redrawn.
			ArrayList<String> selectedPictures = (ArrayList<String>) data.getSerializableExtra(SelectPictureActivity.INTENT_SELECTED_PICTURE);
			currentPictures.addAll(selectedPictures);

			refreshPreviewPictures();
		}
	}

	@Override
	public void showLoading() {

	}

	@Override
	@UiThread
	public void hideLoading() {
		// Dismisses the progress dialog shown before publishNote.
		DialogUtils.dismiss();
	}

	@Override
	public void showError(ErrorBundle errorBundle) {
		super.showError(errorBundle);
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
	public void onPostSuccess(NoteVO noteVO) {
		hideLoading();
		// The screen closes only when the presenter returns a note; a null note leaves the form
		// open with the dialog already dismissed.
		if(noteVO != null) {
			ToastUtils.with(mContext).showLong("发布成功");
			finish();
		}
	}
}

/*
 * Shows a grid of photos supplied by a presenter and returns the file name of the tapped photo to
 * the caller as an activity result. afterViews wires the title bar and grid, registers this view
 * with the presenter, asks it for photos and shows a progress dialog. The presenter answers
 * through onDataLoaded, which dismisses the dialog through hideLoading and passes a non-empty list
 * to the adapter. A null or empty list leaves the grid as it was. Tapping a cell stores the file
 * name under RESULT_CURRENT_PHOTO_NAME and finishes with RESULT_OK.
 */
package best.sometimes.presentation.view.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;

import best.sometimes.R;
import best.sometimes.presentation.BaseActivity;
import best.sometimes.presentation.model.vo.SystemPhoto;
import best.sometimes.presentation.presenter.SystemPresenter;
import best.sometimes.presentation.utils.ClassUtils;
import best.sometimes.presentation.utils.DialogUtils;
import best.sometimes.presentation.view.SystemPhotoView;
import best.sometimes.presentation.view.adapter.SystemPhotoAlbumAdapter;
import best.sometimes.presentation.view.component.TitleBar;

import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.WindowFeature;

/**
 * 系统相册
 */
@WindowFeature(Window.FEATURE_NO_TITLE)
@EActivity(R.layout.activity_system_photo_album)
public class SystemPhotoAlbumActivity extends BaseActivity implements SystemPhotoView {

    /**
     * Extra key under which the chosen photo's file name is returned; the caller must read the
     * result with this same constant.
     */
    public static final String RESULT_CURRENT_PHOTO_NAME= "RESULT_CURRENT_PHOTO_NAME";

    @ViewById GridView gridView;
    @ViewById TitleBar titleBar;

    @Bean
    SystemPhotoAlbumAdapter adapter;
    @Bean SystemPresenter systemPresenter;


    @Override
    @AfterInject
    public void afterInject() {
    }

    @Override
    @AfterViews
    public void afterViews() {
        // The view is registered before getSystemPhoto below, so the presenter has a target for
        // its onDataLoaded callback.
        systemPresenter.setView(this);
        titleBar.setTitle("星座头像");
        titleBar.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The launching intent is reused as the result data, so any extras the caller sent
                // come back along with the file name.
                Intent intent = getIntent();
                intent.putExtra(RESULT_CURRENT_PHOTO_NAME, adapter.getItem(position).getFileName());
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        systemPresenter.getSystemPhoto();
        // The dialog is shown right after the request starts; hideLoading, reached from
        // onDataLoaded, dismisses it.
        DialogUtils.with(mContext).showHellProgressDialog();

    }

    public static Intent getCallingIntent(Context context) {
        // Targets the class returned by ClassUtils.getAAClass for this activity rather than the
        // annotated class itself; no extras are needed.
        Intent intent = new Intent(context, ClassUtils.getAAClass(SystemPhotoAlbumActivity.class));
        return intent;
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

    /**
     * Runs on the main thread because it updates the adapter; hideLoading is called first so the
     * dialog closes even when the list is empty.
     */
    @UiThread
    @Override
    public void onDataLoaded(List<SystemPhoto> systemPhotos) {
        hideLoading();
        if(systemPhotos != null && systemPhotos.size() > 0){
            adapter.setPhotos(systemPhotos);
            adapter.notifyDataSetChanged();
        }
    }
}

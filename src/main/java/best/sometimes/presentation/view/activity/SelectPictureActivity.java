/*
 * Lists device pictures in a grid and keeps a selection of file paths capped at maxNum. afterViews
 * wires the title bar and grid, then starts loadPictures on a background thread. That load builds
 * a fresh list, falls back to walking folders when the media store yields nothing, and passes it
 * to showPictures on the UI thread, which swaps it in and redraws. Taps toggle paths in
 * selectedPictures, and the right title button always shows the count against the cap.
 */
package best.sometimes.presentation.view.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import best.sometimes.R;
import best.sometimes.presentation.BaseActivity;
import best.sometimes.presentation.utils.ToastUtils;
import best.sometimes.presentation.view.component.ImageLoader;
import best.sometimes.presentation.view.component.TitleBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.WindowFeature;

/**
 * Picks up to INTENT_MAX_NUM pictures of the device: the images MediaStore knows, or, when it
 * knows none, the image files under the DCIM and Pictures folders. "完成" returns their file paths
 * as INTENT_SELECTED_PICTURE (an ArrayList of String) with RESULT_OK.
 */
@EActivity(R.layout.activity_select_picture)
@WindowFeature(Window.FEATURE_NO_TITLE)
public class SelectPictureActivity extends BaseActivity {

    public static final String INTENT_MAX_NUM = "intent_max_num";
    public static final String INTENT_SELECTED_PICTURE = "intent_selected_picture";

    /**
     * Stays 9 when the caller passes no INTENT_MAX_NUM extra.
     */
    @Extra(INTENT_MAX_NUM)
    int maxNum = 9;

    @ViewById
    TitleBar titleBar;

    @ViewById
    GridView gridView;

    /**
     * Replaced whole by showPictures and never edited in place, so the adapter only ever sees a
     * finished list.
     */
    private List<String> pictures = new ArrayList<String>();

    /**
     * Kept in tap order and sent back as the result extra itself.
     */
    private ArrayList<String> selectedPictures = new ArrayList<String>();

    /**
     * Created with the activity so the grid and showPictures can use it before the first load
     * ends; until then it shows no cells.
     */
    private PictureAdapter adapter = new PictureAdapter();

    @AfterInject
    @Override
    public void afterInject() {
    }

    @AfterViews
    @Override
    public void afterViews() {
        titleBar.setTitle("选择图片");
        titleBar.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves without setting a result, so the caller gets RESULT_CANCELED.
                finish();
            }
        });
        titleBar.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                // Sent even when nothing is selected, giving an empty list with RESULT_OK.
                data.putExtra(INTENT_SELECTED_PICTURE, selectedPictures);
                setResult(RESULT_OK, data);
                finish();
            }
        }, "完成");
        // Sets the label before any tap, e.g. "完成(0/9)" with the default cap.
        updateCount();

        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String picture = adapter.getItem(position);
                // A tap on a selected picture deselects it even at the cap; paths are compared
                // with equals.
                if (selectedPictures.contains(picture)) {
                    selectedPictures.remove(picture);
                } else if (selectedPictures.size() < maxNum) {
                    selectedPictures.add(picture);
                } else {
                    // At the cap a new pick is refused with only a toast, e.g. the tenth pick when
                    // maxNum is 9.
                    ToastUtils.with(mContext).showShort("最多选择" + maxNum + "张图片");
                }
                updateCount();
                // Redraws all cells so the check marks follow the selection.
                adapter.notifyDataSetChanged();
            }
        });

        loadPictures();
    }

    // 完成(已选/可选)
    private void updateCount() {
        titleBar.setRightBtnName("完成(" + selectedPictures.size() + "/" + maxNum + ")");
    }

    /**
     * Runs off the UI thread and only fills a local list; the views are touched only through
     * showPictures.
     */
    @Background
    public void loadPictures() {
        List<String> found = new ArrayList<String>();
        // Asks only for the file path column, newest modified first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " desc");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows with a null path or a file no longer on disk are skipped.
                if (path != null && new File(path).exists()) {
                    found.add(path);
                }
            }
            cursor.close();
        }
        // The folder walk runs only when the media store gave no usable path at all.
        if (found.isEmpty()) {
            // DCIM results come before Pictures results, each in listFiles order rather than by
            // date.
            findImageFiles(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), found);
            findImageFiles(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), found);
        }
        showPictures(found);
    }

    private void findImageFiles(File dir, List<String> found) {
        // A null folder, or one whose listFiles returns null, adds nothing.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Recurses into every subfolder, depth first.
                findImageFiles(file, found);
            } else {
                String name = file.getName().toLowerCase();
                // Matches on the lower-cased name only, so "A.JPG" counts while other types such
                // as .gif are left out.
                if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                    found.add(file.getAbsolutePath());
                }
            }
        }
    }

    @UiThread
    public void showPictures(List<String> found) {
        // Runs on the UI thread, where the adapter's list may be swapped and redrawn.
        pictures = found;
        adapter.notifyDataSetChanged();
    }

    private class PictureAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return pictures.size();
        }

        @Override
        public String getItem(int position) {
            return pictures.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            if (v == null) {
                // A new cell is inflated only when no recycled view is given.
                v = LayoutInflater.from(SelectPictureActivity.this).inflate(R.layout.grid_item_picture, parent, false);
            }
            String picture = getItem(position);
            ImageLoader.getRequest(SelectPictureActivity.this, "file://" + picture).centerCrop().into((ImageView) v.findViewById(R.id.imageView));
            ((ImageView) v.findViewById(R.id.selectIV)).setImageResource(
                    selectedPictures.contains(picture) ? R.drawable.check_checked : R.drawable.check_normal);
            return v;
        }
    }
}

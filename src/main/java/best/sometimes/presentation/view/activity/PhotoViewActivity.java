/*
 * Shows a list of photo addresses in a ViewPager, one full-screen page each, and keeps a counter
 * and a caption in step with the current page. Callers build the intent with getCallingIntent.
 * AndroidAnnotations then injects the extras and views, and afterViews installs the adapter and
 * listener and jumps to the requested index. Every page change, and the first jump, refreshes both
 * labels through updateIndicator.
 */
package best.sometimes.presentation.view.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import best.sometimes.R;
import best.sometimes.presentation.BaseActivity;
import best.sometimes.presentation.utils.ClassUtils;
import best.sometimes.presentation.view.component.ImageLoader;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.WindowFeature;

/**
 * Full-screen photos, swiped sideways, starting at the given index; each shows its name and its
 * place as "3/5". A tap on a photo closes the screen.
 */
@EActivity(R.layout.activity_photo_view)
@WindowFeature(Window.FEATURE_NO_TITLE)
public class PhotoViewActivity extends BaseActivity {

    private static final String INTENT_EXTRA_PARAM_PHOTO_URLS = "INTENT_EXTRA_PARAM_PHOTO_URLS";
    private static final String INTENT_EXTRA_PARAM_NAMES = "INTENT_EXTRA_PARAM_NAMES";
    private static final String INTENT_EXTRA_PARAM_INDEX = "INTENT_EXTRA_PARAM_INDEX";

    @Extra(INTENT_EXTRA_PARAM_PHOTO_URLS)
    ArrayList<String> photoUrls;

    // One name per photo, in the same order; may be empty strings.
    @Extra(INTENT_EXTRA_PARAM_NAMES)
    ArrayList<String> names;

    /**
     * Zero-based position of the first photo shown.
     */
    @Extra(INTENT_EXTRA_PARAM_INDEX)
    int index;

    @ViewById
    ViewPager viewPager;

    @ViewById
    TextView indicatorTV;

    @ViewById
    TextView nameTV;

    @AfterInject
    @Override
    public void afterInject() {
    }

    @AfterViews
    @Override
    public void afterViews() {
        // The adapter reads photoUrls on each call, so a missing list gives an empty pager rather
        // than an error.
        viewPager.setAdapter(new PhotoPagerAdapter());
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
        // setCurrentItem to the page already shown, such as index 0, fires no onPageSelected, so
        // the labels are also set directly below.
        viewPager.setCurrentItem(index);
        updateIndicator(index);
    }

    public static Intent getCallingIntent(Context context, ArrayList<String> photoUrls, ArrayList<String> names, int index) {
        Intent intent = new Intent(context, ClassUtils.getAAClass(PhotoViewActivity.class));
        intent.putStringArrayListExtra(INTENT_EXTRA_PARAM_PHOTO_URLS, photoUrls);
        intent.putStringArrayListExtra(INTENT_EXTRA_PARAM_NAMES, names);
        intent.putExtra(INTENT_EXTRA_PARAM_INDEX, index);
        return intent;
    }

    private void updateIndicator(int position) {
        if (photoUrls == null || photoUrls.isEmpty()) {
            return;
        }
        // Shows a one-based place, e.g. position 2 of 5 photos reads "3/5".
        indicatorTV.setText((position + 1) + "/" + photoUrls.size());
        // A missing or shorter names list leaves the caption empty instead of throwing.
        nameTV.setText(names != null && position < names.size() ? names.get(position) : "");
    }

    private class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Zero pages when the photo list extra was not given.
            return photoUrls == null ? 0 : photoUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is keyed by its own root view, which instantiateItem returns.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated with attachToRoot false so the addView below adds it exactly once.
            View v = LayoutInflater.from(PhotoViewActivity.this).inflate(R.layout.layout_photo_view, container, false);
            ImageView photoView = v.findViewById(R.id.photoView);
            // fitCenter shows the whole photo inside the view, keeping its aspect ratio.
            ImageLoader.getRequest(PhotoViewActivity.this, photoUrls.get(position)).fitCenter().into(photoView);
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // finish here is the activity's, so a tap on any page closes the whole viewer.
                    finish();
                }
            });
            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same root view that instantiateItem added and returned for this page.
            container.removeView((View) object);
        }
    }
}

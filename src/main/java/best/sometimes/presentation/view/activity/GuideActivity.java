/*
 * Shows three welcome images as swipeable full-screen pages, for a guide screen. GuideAdapter
 * creates one ImageView per drawable id and uses the view itself as the page key. Only the last
 * page reacts to a tap: it closes the guide and opens MainActivity2_2.
 */
package best.sometimes.presentation.view.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import best.sometimes.R;
import best.sometimes.presentation.BaseActivity;
import best.sometimes.presentation.utils.ClassUtils;
import best.sometimes.presentation.view.activity.v2_2.MainActivity2_2;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.WindowFeature;

@EActivity(R.layout.activity_guide)
@WindowFeature(Window.FEATURE_NO_TITLE)
public class GuideActivity extends BaseActivity {

	@ViewById
	ViewPager viewPager;
	/**
	 * Built when the field is initialised with this activity, and the images appear in array
	 * order.
	 */
	private GuideAdapter adapter = new GuideAdapter(this, new int[]{R.drawable.welcome01, R.drawable.welcome02, R.drawable.welcome03});

	@Override
	@AfterInject
	public void afterInject() {
	}

	@Override
	@AfterViews
	public void afterViews() {
		viewPager.setAdapter(adapter);
	}

	public static Intent getCallingIntent(Context context) {
		Intent callingIntent = new Intent(context, ClassUtils.getAAClass(GuideActivity.class));
		return callingIntent;
	}

	public class GuideAdapter extends PagerAdapter {

		private int[] splashs;
		public GuideActivity activity;

		public GuideAdapter(GuideActivity activity, int[] imageIds) {
			splashs = imageIds;
			this.activity = activity;
		}

		@Override
		public int getCount() {
			// A null image array gives zero pages instead of throwing.
			return splashs == null ? 0 : splashs.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the ImageView itself, so a page matches its key only when
			// they are the same view.
			return view.equals(object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(GuideActivity.this.mActivity);
			LayoutParams mParams = new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			imageView.setLayoutParams(mParams);
			imageView.setScaleType(ScaleType.CENTER_CROP);
			imageView.setBackgroundResource(splashs[position]);
			// Inserted at index 0; the ViewPager positions pages by adapter position, not by child
			// order.
			container.addView(imageView, 0);
			// Only the final image gets a click listener, so earlier pages can only be swiped.
			if (position == splashs.length - 1) {
				imageView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						// The guide finishes before MainActivity2_2 starts, so Back from the main
						// screen does not return to the guide.
						GuideActivity.this.finish();
						GuideActivity.this.startActivity(MainActivity2_2.getCallingIntent(GuideActivity.this.mActivity));
					}
				});
			}
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the view that instantiateItem added, since the key object is that view.
			container.removeView((View) object);
		}
	}

}

/*
 * Hosts the set-meal list fragment under a title bar whose back button finishes the activity.
 * onCreate keeps the saved state, and afterViews adds the fragment only when there is none, so a
 * recreated activity doesn't add a second copy.
 */
package best.sometimes.presentation.view.activity.v2_2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import best.sometimes.R;
import best.sometimes.presentation.BaseActivity;
import best.sometimes.presentation.utils.ClassUtils;
import best.sometimes.presentation.view.component.TitleBar2_2;
import best.sometimes.presentation.view.fragment.SetMealListFragment_;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_set_meal_list)
public class SetMealListActivity extends BaseActivity {
	
	@ViewById
    TitleBar2_2 titleBar;
	
	/**
	 * Kept from onCreate so afterViews, which takes no bundle, can pass it on.
	 */
	private Bundle savedInstanceState;
	
	
	@AfterInject
	public void afterInject() {
		
	}
	
	@AfterViews
    public void afterViews() {
		
		titleBar.setTitle("套餐");
		titleBar.setLeftBtnListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		initializeActivity(savedInstanceState);
		
	}

	
	public static Intent getCallingIntent(Context context) {

		Intent callingIntent = new Intent(context, ClassUtils.getAAClass(SetMealListActivity.class));

		return callingIntent;
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.savedInstanceState = savedInstanceState;
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	private void initializeActivity(Bundle savedInstanceState) {
		// A null bundle means a fresh start. On recreation the fragment manager restores the
		// fragment it already had.
		if (savedInstanceState == null) {

			addFragment(R.id.fragment, SetMealListFragment_.builder().build());
		}
	}
}

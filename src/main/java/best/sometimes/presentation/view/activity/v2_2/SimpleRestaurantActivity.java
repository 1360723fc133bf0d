/*
 * Shows one restaurant's details, given its id as an intent extra. Once the views are bound,
 * afterViews builds a two-page ViewPager holding an info fragment and a set-meal note fragment,
 * asks RestaurantPresenter for the detail and shows a progress dialog. The presenter answers
 * through onDataLoaded, which closes the dialog, stores the returned detail and passes it to both
 * fragments and to the header text views. The address and phone rows act on that stored detail.
 * Tab taps and page swipes are kept in step: tapping a tab changes the page, and each page change
 * restyles the two tabs.
 */
package best.sometimes.presentation.view.activity.v2_2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import best.sometimes.R;
import best.sometimes.presentation.BaseActivity;
import best.sometimes.presentation.model.vo.RestaurantDetailVO;
import best.sometimes.presentation.presenter.RestaurantPresenter;
import best.sometimes.presentation.utils.ClassUtils;
import best.sometimes.presentation.utils.DialogUtils;
import best.sometimes.presentation.utils.DoubleFormatUtils;
import best.sometimes.presentation.utils.IntentUtils;
import best.sometimes.presentation.view.RestaurantDetailView;
import best.sometimes.presentation.view.activity.AddressDetailActivity;
import best.sometimes.presentation.view.adapter.ViewPagerFragmentAdapter;
import best.sometimes.presentation.view.component.TitleBar2_2;
import best.sometimes.presentation.view.fragment.RestaurantInfoFrament;
import best.sometimes.presentation.view.fragment.SetMealDetailNoteFragment;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.WindowFeature;

@EActivity(R.layout.activity_simple_restaurant)
@WindowFeature(Window.FEATURE_NO_TITLE)
public class SimpleRestaurantActivity extends BaseActivity implements RestaurantDetailView {
    private static final String INTENT_EXTRA_PARAM_RESTAURANT_ID = "INTENT_EXTRA_PARAM_RESTAURANT_ID";
    @Extra(INTENT_EXTRA_PARAM_RESTAURANT_ID)
    int restaurantId;


    @ViewById
    TitleBar2_2 titleBar;
    @ViewById
    ViewPager viewPager;
    @ViewById
    LinearLayout firstTabLL;
    @ViewById
    LinearLayout secondTabLL;
    @ViewById
    TextView firstTabNameTV;
    @ViewById
    TextView secondTabNameTV;
    @ViewById
    View firstTabIndicatorV;
    @ViewById
    View secondTabIndicatorV;
    @ViewById
    TextView businessHoursTV;
    @ViewById
    TextView averageSpendTV;
    @ViewById
    TextView addressTV;
    @ViewById
    TextView phoneTV;

    /**
     * Fragment fields are created once in initViewPager and kept so renderView can call the
     * fragments directly.
     */
    private ViewPagerFragmentAdapter adapter;

    private RestaurantInfoFrament restaurantInfoFrament;
    private SetMealDetailNoteFragment setMealDetailNoteFragment;

    /**
     * Stays null until onDataLoaded receives a non-null detail; the click handlers depend on it.
     */
    private RestaurantDetailVO restaurantDetailVO;

    @Bean
    RestaurantPresenter restaurantPresenter;

    @AfterInject
    @Override
    public void afterInject() {

    }

    @AfterViews
    @Override
    public void afterViews() {
        // Must run before any data arrives, because renderView calls into the fragments created
        // here.
        initViewPager();
        restaurantPresenter.setView(this);
        // Left blank until renderView sets the restaurant name.
        titleBar.setTitle("");
        titleBar.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Starts the load and then shows the dialog that hideLoading dismisses when the result
        // comes back.
        restaurantPresenter.getRestaurantDetail(restaurantId);
        DialogUtils.with(mActivity).showHellProgressDialog();
    }

    private void initViewPager() {
        adapter = new ViewPagerFragmentAdapter(getSupportFragmentManager());
        restaurantInfoFrament = (RestaurantInfoFrament) ClassUtils.getAAFragmentInstance(RestaurantInfoFrament.class);
        setMealDetailNoteFragment = (SetMealDetailNoteFragment) ClassUtils.getAAFragmentInstance(SetMealDetailNoteFragment.class);
        // The order of adding fixes the page indexes: info is page 0 and set-meal notes is page 1.
        // onTabClick and onPageSelected both rely on this.
        adapter.addFragment(restaurantInfoFrament);
        adapter.addFragment(setMealDetailNoteFragment);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only two pages exist, so position 0 highlights the first tab and any other
                // position highlights the second.
                if (position == 0) {
                    firstTabNameTV.setTextColor(Color.parseColor("#2d2d2d"));
                    firstTabIndicatorV.setVisibility(View.VISIBLE);
                    secondTabNameTV.setTextColor(Color.parseColor("#575757"));
                    secondTabIndicatorV.setVisibility(View.INVISIBLE);
                } else {
                    firstTabNameTV.setTextColor(Color.parseColor("#575757"));
                    firstTabIndicatorV.setVisibility(View.INVISIBLE);
                    secondTabNameTV.setTextColor(Color.parseColor("#2d2d2d"));
                    secondTabIndicatorV.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setAdapter(adapter);
        // With two pages, a limit of 2 keeps both fragments alive, so renderView can update
        // whichever page is off screen.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(0);
    }

    /**
     * Each tab row maps to its page index, and the page change then triggers onPageSelected to
     * restyle the tabs.
     */
    @Click({R.id.firstTabLL, R.id.secondTabLL})
    public void onTabClick(View v) {
        switch (v.getId()) {
            case R.id.firstTabLL:
                viewPager.setCurrentItem(0);
                break;
            case R.id.secondTabLL:
                viewPager.setCurrentItem(1);
                break;
        }
    }

    public static Intent getCallingIntent(Context context,int restaurantId){
        Intent intent= new Intent(context, ClassUtils.getAAClass(SimpleRestaurantActivity.class));
        intent.putExtra(INTENT_EXTRA_PARAM_RESTAURANT_ID,restaurantId);
        return intent;
    }

    /**
     * Expects a non-null detail; its only caller, onDataLoaded, returns early on null.
     */
    private void renderView(RestaurantDetailVO restaurantDetailVO) {
        restaurantInfoFrament.renderView(restaurantDetailVO);
        setMealDetailNoteFragment.renderView(restaurantDetailVO);
        titleBar.setTitle(restaurantDetailVO.getName());
        businessHoursTV.setText(restaurantDetailVO.getBusinessHours());
        // A null per-person price leaves averageSpendTV with whatever text it already had.
        if (restaurantDetailVO.getPerPrice() != null) {
            averageSpendTV.setText(DoubleFormatUtils.format(restaurantDetailVO.getPerPrice().doubleValue()));
        }
        addressTV.setText(restaurantDetailVO.getAddress());
        phoneTV.setText(restaurantDetailVO.getPhone());
    }

    @Click
    public void addressRL() {
        // Passes the stored detail, which is set only once onDataLoaded has received data.
        startActivity(AddressDetailActivity.getCallingIntent(mActivity, restaurantDetailVO));
    }

    @Click
    public void phoneRL() {
        // Ignores taps until a detail with a non-empty phone number has been loaded.
        if (restaurantDetailVO == null || TextUtils.isEmpty(restaurantDetailVO.getPhone()))
            return;
        IntentUtils.phoneCall(mActivity, restaurantDetailVO.getPhone());
    }

    //------------------------------------------interface-----------------------------------------

    @Override
    public void showLoading() {

    }

    @UiThread
    @Override
    public void hideLoading() {
        // Closes the dialog shown in afterViews. @UiThread lets the presenter call this from any
        // thread.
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

    @UiThread
    @Override
    public void onDataLoaded(RestaurantDetailVO restaurantDetailVO) {
        // Called before the null check, so the dialog closes even when no detail comes back.
        hideLoading();
        if(restaurantDetailVO==null)
            return;
        this.restaurantDetailVO = restaurantDetailVO;
        renderView(restaurantDetailVO);
    }
}

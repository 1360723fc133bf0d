/*
 * Shows one pager page per RestaurantDetailVO in the list. Page 0 is a booking-seat view that is
 * built once, kept, and rebound each time the page is created. Every later page gets a newly built
 * user-notes view. Each page view is added to the container on instantiation and removed on
 * destroy. The view itself is returned as the page key, which is what isViewFromObject compares
 * against. The activity used to build the views is set by the generated subclass, not by the
 * constructor.
 */
package best.sometimes.presentation.view.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import best.sometimes.presentation.model.vo.RestaurantDetailVO;
import best.sometimes.presentation.view.activity.v2_2.RestaurantActivity2_2;
import best.sometimes.presentation.view.normal.BookingSeatInfoView;
import best.sometimes.presentation.view.normal.BookingSeatInfoView_;
import best.sometimes.presentation.view.normal.UserNotesView;
import best.sometimes.presentation.view.normal.UserNotesView_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class RestaurantIntroduceSecondViewAdapter extends PagerAdapter {

    @RootContext
    RestaurantActivity2_2 restaurantActivity2_2;
    /**
     * Built lazily the first time page 0 is instantiated and reused after that, so
     * getBookingSeatInfoView returns null until then.
     */
    private BookingSeatInfoView bookingSeatInfoView;
    /**
     * Starts empty, so getCount is 0 until a list is set; the setter stores the caller's list as
     * given.
     */
    private List<RestaurantDetailVO> restaurantDetailVOs = new ArrayList<RestaurantDetailVO>();
    private Context context;

    public RestaurantIntroduceSecondViewAdapter(Context context) {
        this.context = context;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View v = null;
        if (position == 0) {
            if (bookingSeatInfoView == null) {
                bookingSeatInfoView = BookingSeatInfoView_.build(restaurantActivity2_2);
            }
            v = bookingSeatInfoView;
            // The cached view is rebound on every instantiation, so page 0 shows the item's data
            // as of its latest creation.
            bookingSeatInfoView.bind(restaurantDetailVOs.get(position));
        } else {
            // Pages after 0 are never cached; each instantiation builds a fresh notes view.
            v = UserNotesView_.build(restaurantActivity2_2);
            ((UserNotesView) v).bind(restaurantDetailVOs.get(position));
        }
        // PagerAdapter expects instantiateItem to attach the page itself; destroyItem undoes this
        // by removing the same view.
        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return restaurantDetailVOs.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // This holds because instantiateItem returns the page view as its key object.
        return view == obj;
    }

    public Context getContext() {
        return context;
    }


    public void setContext(Context context) {
        this.context = context;
    }

    public List<RestaurantDetailVO> getRestaurantDetailVOs() {
        return restaurantDetailVOs;
    }

    public void setRestaurantDetailVOs(List<RestaurantDetailVO> restaurantDetailVOs) {
        this.restaurantDetailVOs = restaurantDetailVOs;
    }

    public BookingSeatInfoView getBookingSeatInfoView() {
        return bookingSeatInfoView;
    }
}

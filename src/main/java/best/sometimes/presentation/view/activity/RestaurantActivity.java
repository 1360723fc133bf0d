/*
 * Detail screen for a restaurant list and a default photo, both passed in the intent. Only the
 * photo is bound to a view here, and the title is a fixed string. Tapping the first or second
 * address row opens AddressDetailActivity for that list entry, but only when the entry exists and
 * has both coordinates.
 */
package best.sometimes.presentation.view.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import best.sometimes.R;
import best.sometimes.presentation.BaseActivity;
import best.sometimes.presentation.model.vo.PhotoVO;
import best.sometimes.presentation.model.vo.RestaurantVO;
import best.sometimes.presentation.utils.ClassUtils;
import best.sometimes.presentation.utils.LogUtils;
import best.sometimes.presentation.view.component.ImageLoader;
import best.sometimes.presentation.view.component.TitleBar;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_restaurant)
public class RestaurantActivity extends BaseActivity {

    private static final String INTENT_EXTRA_PARAM_RESTAURANTS = "INTENT_EXTRA_PARAM_RESTAURANTS";
    private static final String INTENT_EXTRA_PARAM_DEFAULT_PHOTO = "INTENT_EXTRA_PARAM_DEFAULT_PHOTO";

    /**
     * Filled from the extra written by getCallingIntent. It may be null or shorter than two
     * entries, which is why the address handlers check its size.
     */
    @Extra(INTENT_EXTRA_PARAM_RESTAURANTS)
    ArrayList<RestaurantVO> restaurants;

    @Extra(INTENT_EXTRA_PARAM_DEFAULT_PHOTO)
    PhotoVO defaultPhoto;

    @ViewById
    TitleBar titleBar;

    @ViewById
    ImageView defaultIV;

    @ViewById
    LinearLayout restaurant1LL;
    @ViewById
    TextView restaurant1NameTV;
    @ViewById
    TextView address1TV;
    @ViewById
    TextView phone1TV;
    @ViewById
    LinearLayout restaurant2LL;
    @ViewById
    TextView restaurant2NameTV;
    @ViewById
    TextView address2TV;
    @ViewById
    TextView phone2TV;

    @Override
    @AfterInject
    public void afterInject() {

    }

    @Override
    @AfterViews
    public void afterViews() {
        titleBar.setTitle("店铺信息");
        titleBar.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Logs the received list as JSON through fastjson before the view is updated.
        LogUtils.d(JSON.toJSONString(restaurants));
        updateView();
    }

    private void updateView(){
        // When no photo extra was given, defaultIV keeps whatever the layout shows.
        if(defaultPhoto != null){
            ImageLoader.getRequestCreator(this, defaultPhoto).into(defaultIV);
        }
    }

    public static Intent getCallingIntent(Context context, ArrayList<RestaurantVO> restaurants, PhotoVO defaultPhoto) {
        Intent intent = new Intent(context, ClassUtils.getAAClass(RestaurantActivity.class));
        intent.putExtra(INTENT_EXTRA_PARAM_RESTAURANTS, restaurants);
        intent.putExtra(INTENT_EXTRA_PARAM_DEFAULT_PHOTO, defaultPhoto);
        return intent;
    }

    @Click
    public void phone1RL(){

    }

    @Click
    public void phone2RL(){

    }

    @Click
    public void address1RL(){
        // Entry 0 needs a size of at least 1, and both latitude and longitude must be non-null;
        // otherwise the tap does nothing. address2RL does the same for entry 1 with a size of at
        // least 2.
        if(restaurants != null && restaurants.size() > 0){
            if(restaurants.get(0).getLatitude() != null && restaurants.get(0).getLongitude() != null){
                startActivity(AddressDetailActivity.getCallingIntent(this, restaurants.get(0)));
            }
        }
    }

    @Click
    public void address2RL(){
        if(restaurants != null && restaurants.size() > 1){
            if(restaurants.get(1).getLatitude() != null && restaurants.get(1).getLongitude() != null){
                startActivity(AddressDetailActivity.getCallingIntent(this, restaurants.get(1)));
            }
        }
    }


}

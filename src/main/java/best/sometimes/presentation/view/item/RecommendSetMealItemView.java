/*
 * Shows one article of a restaurant as a recommended set-meal tile. bind loads that article's
 * photo and title and stores the restaurant and index. A click on the image then passes both to
 * SetMealActivity2_2. bind must therefore run after the layout is inflated and before the first
 * click.
 */
package best.sometimes.presentation.view.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import best.sometimes.R;
import best.sometimes.presentation.model.vo.RestaurantDetailVO;
import best.sometimes.presentation.view.activity.v2_2.SetMealActivity2_2;
import best.sometimes.presentation.view.component.ImageLoader;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * Use : 推荐套餐
 */
@EViewGroup(R.layout.item_recommend_setmeal)
public class RecommendSetMealItemView extends RelativeLayout {

    @ViewById
    ImageView imageView;
    @ViewById
    TextView titleTV;

    /**
     * Index into the restaurant's article list, kept so the click handler can pass it on.
     */
    private int position;
    private RestaurantDetailVO restaurantDetailVO;

    public RecommendSetMealItemView(Context context) {
        super(context);
    }

    public RecommendSetMealItemView(Context context, AttributeSet attrs,
                                    int defStyle) {
        super(context, attrs, defStyle);

    }

    public RecommendSetMealItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public RecommendSetMealItemView bind(RestaurantDetailVO restaurantDetailVO, int position) {
        this.restaurantDetailVO = restaurantDetailVO;
        this.position = position;
        // get(position) throws IndexOutOfBoundsException when position is outside the article
        // list. The same list entry is read again for the title.
        ImageLoader.getRequestCreator(getContext(), restaurantDetailVO.getArticleList().get(position).getPhoto()).into(imageView);
        titleTV.setText(restaurantDetailVO.getArticleList().get(position).getTitle());
        return this;
    }

    /**
     * Bound by its name to clicks on the imageView child.
     */
    @Click
    public void imageView() {
        // restaurantDetailVO and position are whatever the last bind stored.
        getContext().startActivity(SetMealActivity2_2.getCallingIntent(getContext(), restaurantDetailVO, position));
    }
}

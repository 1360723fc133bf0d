/*
 * Displays one restaurant row. bind picks a wide, matrix-scaled image or a normal image based on
 * the photo's media type, and fills in the name, description, and address followed by a distance.
 * For wide photos, a call delayed 500 ms on the UI thread sets the zoom matrix from the view's
 * height. A touch on either image that ends close to where it began opens RestaurantActivity2_2
 * for this restaurant.
 */
package best.sometimes.presentation.view.item;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import best.sometimes.R;
import best.sometimes.presentation.BaseEnum;
import best.sometimes.presentation.model.vo.PhotoVO;
import best.sometimes.presentation.model.vo.RestaurantVO;
import best.sometimes.presentation.view.activity.v2_2.RestaurantActivity2_2;
import best.sometimes.presentation.view.common.DistanceLogic;
import best.sometimes.presentation.view.component.ImageLoader;
import best.sometimes.presentation.view.component.MatrixImageView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.Touch;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_restaurant_list)
public class RestaurantListItemView extends RelativeLayout {
    /**
     * Only the Activity constructor sets this. Image loading and the tap both use it, so rows must
     * be built with that constructor.
     */
    private Activity context;

    @ViewById
    TextView nameTV, descriptionTV, addressTV;
    @ViewById
    MatrixImageView wideIV;
    @ViewById
    ImageView normalIV;
    private RestaurantVO restaurantVO;

    /**
     * Both start at 0 and are overwritten on every ACTION_DOWN.
     */
    private float lastX, lastY = 0;

    public RestaurantListItemView(Activity context) {
        super(context);
        this.context = context;
    }

    public RestaurantListItemView(Context context, AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);

    }

    public RestaurantListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public RestaurantListItemView bind(RestaurantVO restaurantVO) {
        this.restaurantVO = restaurantVO;
        // Compares primitive byte values, because == on the two boxed numbers would compare object
        // identity rather than value.
        if (restaurantVO.getPhoto().getMediaType().byteValue() == BaseEnum.MediaType.WIDE_PIC.getValue().byteValue()) {
            wideIV.setScaleType(ImageView.ScaleType.MATRIX);
            // delayShow is posted to run 500 ms later on the UI thread, so it reads wideIV's
            // height then rather than now. The load on the next line shows the image in the
            // meantime.
            delayShow(wideIV, restaurantVO.getPhoto());
            ImageLoader.getRequest(context, restaurantVO.getPhoto().getOrigin()).into(wideIV);
            // Exactly one of the two image views is left visible for each media type.
            normalIV.setVisibility(View.GONE);
            wideIV.setVisibility(View.VISIBLE);
        } else {
            normalIV.setVisibility(View.VISIBLE);
            wideIV.setVisibility(View.GONE);
            ImageLoader.getRequest(context, restaurantVO.getPhoto().getOrigin()).into(normalIV);
        }
        nameTV.setText(restaurantVO.getName());
        descriptionTV.setText(restaurantVO.getDescription());
        // The distance text is appended directly after the address, with no separator added here.
        addressTV.setText(restaurantVO.getAddress() + DistanceLogic.getDistance(restaurantVO.getLatitude(), restaurantVO.getLongitude()));
        return this;
    }


    @UiThread(delay = 500)
    public void delayShow(final MatrixImageView view, final PhotoVO photoVO) {
        // Scales the photo's width to the view's height, keeping its aspect ratio. For example, a
        // 1200x400 photo in a view 300 px tall gives 1200 * 300 / 400 = 900 wide by 300 high. If
        // the view still has height 0, both values are 0.
        view.getmListener().setZoomMatrix(photoVO.getWidth() * view.getHeight() / photoVO.getHeight(), view.getHeight());
        ImageLoader.getRequest(context, photoVO.getOrigin()).into(view);
    }

    @AfterViews
    public void afterViews() {
    }

    // Treats a touch that moved less than 50px between down and up as a tap
    @Touch({R.id.wideIV, R.id.normalIV})
    public void mainIV(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Straight-line distance between the down and up points; taking abs before
                // squaring leaves it unchanged. Moving 30 px across and 40 px down gives exactly
                // 50, which is not below 50, so it does not count as a tap.
                double length = Math.sqrt(Math.abs(event.getY() - lastY) * Math.abs(event.getY() - lastY) +
                        Math.abs(event.getX() - lastX) * Math.abs(event.getX() - lastX));
                if (length < 50) {
                    context.startActivity(RestaurantActivity2_2.getCallingIntent(context, restaurantVO.getId()));
                }
                break;
            // Intermediate moves are ignored, so only the start and end points decide whether the
            // touch is a tap.
            case MotionEvent.ACTION_MOVE:
                break;
        }
    }
}

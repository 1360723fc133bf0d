/*
 * Shows the set meal's header: photo, title, description and the name of the first restaurant.
 * render() is the single drawing path. It is fed either by the activity's current detail when the
 * views are bound or by the payload of the loaded event. Bus registration follows attachment to
 * the window.
 */
package best.sometimes.presentation.view.item;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import best.sometimes.R;
import best.sometimes.presentation.EventBus;
import best.sometimes.presentation.event.SetMealDetailLoadedEvent;
import best.sometimes.presentation.model.vo.SetMealDetailVO;
import best.sometimes.presentation.view.activity.SetMealDetailActivity;
import best.sometimes.presentation.view.component.ImageLoader;

import com.squareup.otto.Subscribe;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * The set meal's photo, title, description and restaurant, drawn from the activity's detail and
 * redrawn whenever a new detail is loaded.
 */
@EViewGroup(R.layout.item_setmeal_detail_desc)
public class SetMealDetailDescItemView extends RelativeLayout {

    @ViewById
    ImageView previewIV;

    @ViewById
    TextView titleTV;

    @ViewById
    TextView descTV;

    @ViewById
    TextView restaurantNameTV;

    @Bean
    EventBus bus;

    private SetMealDetailActivity activity;

    public SetMealDetailDescItemView(SetMealDetailActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @AfterViews
    public void afterViews() {
        // A row built after the detail arrived draws it at once.
        if (activity.getSetMealDetailVO() != null) {
            render(activity.getSetMealDetailVO());
        }
    }

    // On the bus only while in the window, so the rows of a closed screen get no more events.
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        bus.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        bus.unregister(this);
        super.onDetachedFromWindow();
    }

    @Subscribe
    public void onSetMealDetailLoaded(SetMealDetailLoadedEvent event) {
        render(event.setMealDetailVO);
    }

    /**
     * Dereferences setMealDetailVO directly, so callers pass a non-null detail; afterViews checks
     * for that before calling.
     */
    private void render(SetMealDetailVO setMealDetailVO) {
        ImageLoader.getRequestCreator(getContext(), setMealDetailVO.getPhoto()).into(previewIV);
        titleTV.setText(setMealDetailVO.getTitle());
        descTV.setText(setMealDetailVO.getDescription());
        // With no restaurants the name view keeps whatever text it had, including one from an
        // earlier detail.
        if (setMealDetailVO.getRestaurants() != null && setMealDetailVO.getRestaurants().size() > 0) {
            restaurantNameTV.setText(setMealDetailVO.getRestaurants().get(0).getName());
        }
    }
}

/*
 * Shows one restaurant environment photo with its title and description. It also replays a text
 * animation whenever a RestaurantActivityFirstViewPageChangedEvent is posted on the shared
 * EventBus. bind fills the views from a MediaVO. Bus registration follows the view's attachment to
 * the window.
 */
package best.sometimes.presentation.view.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import best.sometimes.R;
import best.sometimes.presentation.EventBus;
import best.sometimes.presentation.event.RestaurantActivityFirstViewPageChangedEvent;
import best.sometimes.presentation.model.vo.MediaVO;
import best.sometimes.presentation.view.component.ImageLoader;

import com.squareup.otto.Subscribe;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * Use : 餐厅环境介绍条目
 */
@EViewGroup(R.layout.item_restaurant_introduce_first)
public class RestaurantIntroduceItemView extends RelativeLayout {

    @ViewById
    TextView titleTV, descTV, indicatorTV;
    @ViewById
    ImageView imageView;
    /**
     * Assigned by the subclass during construction and used only in the attach and detach hooks.
     */
    @Bean
    EventBus bus;

    public RestaurantIntroduceItemView(Context context, AttributeSet attrs,
                                       int defStyle) {
        super(context, attrs, defStyle);

    }

    public RestaurantIntroduceItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public RestaurantIntroduceItemView(Context context) {
        super(context);

    }

    public void bind(MediaVO vo) {
        // Starts an asynchronous image request into imageView, while the text is set straight
        // away.
        ImageLoader.getRequest(getContext(), vo.getPhoto()).into(imageView);
        titleTV.setText(vo.getTitle());
        descTV.setText(vo.getDescription());
    }

    /**
     * Otto delivers each event to every registered subscriber, so every attached page replays the
     * animation, not only the page just shown.
     */
    @Subscribe
    public void onPagerChanged(RestaurantActivityFirstViewPageChangedEvent event) {
        startInAnim();
    }

    public void startInAnim() {
        // Each text view loads its own Animation instance from R.anim.textview_1. indicatorTV is
        // not animated.
        titleTV.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.textview_1));
        descTV.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.textview_1));
    }

    @AfterViews
    public void afterViews() {
    }

    // On the bus only while in the window, where the text views exist, so the pages of a closed
    // screen get no more events.
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        bus.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Must stay paired with the register in onAttachedToWindow, since Otto rejects
        // unregistering an object it does not hold.
        bus.unregister(this);
        super.onDetachedFromWindow();
    }
}

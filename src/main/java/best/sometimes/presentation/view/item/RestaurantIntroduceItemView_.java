/*
 * Completes RestaurantIntroduceItemView for all three of its constructor forms. Each constructor
 * runs init_, which registers the view for view-change callbacks and supplies the EventBus
 * instance. Each build variant then triggers the one-time inflation of
 * item_restaurant_introduce_first. After that, onViewChanged binds the four child views and calls
 * afterViews. The class also re-declares the bus subscriber method.
 */
package best.sometimes.presentation.view.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import best.sometimes.R;
import best.sometimes.presentation.EventBus_;
import best.sometimes.presentation.event.RestaurantActivityFirstViewPageChangedEvent;

import com.squareup.otto.Subscribe;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RestaurantIntroduceItemView_
        extends RestaurantIntroduceItemView
        implements HasViews, OnViewChangedListener
{

    /**
     * Set on first inflation, so repeated onFinishInflate calls do not add the layout's children
     * again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public RestaurantIntroduceItemView_(Context context) {
        super(context);
        init_();
    }

    public RestaurantIntroduceItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public RestaurantIntroduceItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * The three build overloads differ only in which constructor they call. Each returns a view
     * that is already inflated.
     */
    public static RestaurantIntroduceItemView build(Context context) {
        RestaurantIntroduceItemView_ instance = new RestaurantIntroduceItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_restaurant_introduce_first, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps this view's notifier in for the registration below, then restores the previous
        // one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Set during construction, before inflation, so bus is non-null when the view registers
        // with it on being attached.
        bus = EventBus_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static RestaurantIntroduceItemView build(Context context, AttributeSet attrs) {
        RestaurantIntroduceItemView_ instance = new RestaurantIntroduceItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static RestaurantIntroduceItemView build(Context context, AttributeSet attrs, int defStyle) {
        RestaurantIntroduceItemView_ instance = new RestaurantIntroduceItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleTV = ((TextView) hasViews.findViewById(R.id.titleTV));
        indicatorTV = ((TextView) hasViews.findViewById(R.id.indicatorTV));
        imageView = ((ImageView) hasViews.findViewById(R.id.imageView));
        descTV = ((TextView) hasViews.findViewById(R.id.descTV));
        afterViews();
    }

    @Override
    @Subscribe
    public void onPagerChanged(RestaurantActivityFirstViewPageChangedEvent event) {
        super.onPagerChanged(event);
    }

}

/*
 * Wires up a RestaurantIntroduceSecondView at runtime. Each constructor fetches the adapter and
 * bus, then calls afterInject. onFinishInflate adds the item_restaurant_introduce_second layout to
 * the view once and fires the view-change callback. That callback looks up the pager and calls
 * afterViews. The static build methods construct the view and finish inflation in one call.
 * tabsChanged is re-declared with @Subscribe and only forwards to the parent.
 */
package best.sometimes.presentation.view.normal;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import best.sometimes.R;
import best.sometimes.presentation.EventBus_;
import best.sometimes.presentation.event.RestaurantActivitySecondViewPageChangedEvent;
import best.sometimes.presentation.view.adapter.RestaurantIntroduceSecondViewAdapter_;

import com.squareup.otto.Subscribe;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RestaurantIntroduceSecondView_
        extends RestaurantIntroduceSecondView
        implements HasViews, OnViewChangedListener
{

    /**
     * Guards against a second onFinishInflate adding the layout's children again.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Holds this view as listener so onViewChanged runs right after inflation.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public RestaurantIntroduceSecondView_(Context context) {
        super(context);
        init_();
    }

    public RestaurantIntroduceSecondView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public RestaurantIntroduceSecondView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_restaurant_introduce_second, this);
            // Called after inflate so findViewById in onViewChanged can find the pager.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to this view's notifier; the previous notifier is restored at the end
        // so an enclosing build keeps its own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        adapter = RestaurantIntroduceSecondViewAdapter_.getInstance_(getContext());
        bus = EventBus_.getInstance_(getContext());
        // Called after the bean fields are set and before any inflation, so the page listener
        // exists when afterViews later hands it to the pager.
        afterInject();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Builds the view in code and finishes inflation at once, returning a view whose pager,
     * listener and adapter are already attached.
     */
    public static RestaurantIntroduceSecondView build(Context context) {
        RestaurantIntroduceSecondView_ instance = new RestaurantIntroduceSecondView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static RestaurantIntroduceSecondView build(Context context, AttributeSet attrs) {
        RestaurantIntroduceSecondView_ instance = new RestaurantIntroduceSecondView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static RestaurantIntroduceSecondView build(Context context, AttributeSet attrs, int defStyle) {
        RestaurantIntroduceSecondView_ instance = new RestaurantIntroduceSecondView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The pager is the only child looked up, and afterViews needs it to be set first.
        viewPager = ((ViewPager) hasViews.findViewById(R.id.viewPager));
        afterViews();
    }

    @Override
    @Subscribe
    public void tabsChanged(RestaurantActivitySecondViewPageChangedEvent event) {
        super.tabsChanged(event);
    }

}

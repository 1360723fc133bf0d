/*
 * Wires up a RestaurantIntroduceFirstView at runtime. Each constructor fetches the adapter and
 * event bus. onFinishInflate then adds the view_restaurant_introduce layout to the view once and
 * fires the view-change callback. That callback looks up the pager, the indicator text and the
 * bottom row, hooks the row's click to bottomRL and ends with afterViews. The static build methods
 * construct the view and finish inflation in one call, for code that creates it without XML.
 * onRestaurantDetailLoaded is re-declared with @Subscribe and only forwards to the parent.
 */
package best.sometimes.presentation.view.normal;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import best.sometimes.R;
import best.sometimes.presentation.EventBus_;
import best.sometimes.presentation.event.RestaurantDetailLoadedEvent;
import best.sometimes.presentation.view.adapter.RestaurantIntroduceFirstViewAdapter_;

import com.squareup.otto.Subscribe;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RestaurantIntroduceFirstView_
    extends RestaurantIntroduceFirstView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate, so a later call (for example from the framework after
     * build already ran it) does not add the layout's children a second time.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Collects this view as a listener during init_ and calls onViewChanged once the layout has
     * been inflated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public RestaurantIntroduceFirstView_(Context context) {
        super(context);
        init_();
    }

    public RestaurantIntroduceFirstView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public RestaurantIntroduceFirstView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_restaurant_introduce, this);
            // Notifying only after inflate matters, because onViewChanged looks the child views up
            // by id and would find none before this.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This view's notifier is swapped in so the registration below lands on it; the previous
        // one is put back afterwards so any component being built around this view keeps its own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Adapter and bus are assigned here, before any inflation, so afterViews can already use
        // them.
        adapter = RestaurantIntroduceFirstViewAdapter_.getInstance_(getContext());
        bus = EventBus_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Builds the view in code and runs onFinishInflate at once, so the returned view already holds
     * its layout and bound fields.
     */
    public static RestaurantIntroduceFirstView build(Context context) {
        RestaurantIntroduceFirstView_ instance = new RestaurantIntroduceFirstView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static RestaurantIntroduceFirstView build(Context context, AttributeSet attrs) {
        RestaurantIntroduceFirstView_ instance = new RestaurantIntroduceFirstView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static RestaurantIntroduceFirstView build(Context context, AttributeSet attrs, int defStyle) {
        RestaurantIntroduceFirstView_ instance = new RestaurantIntroduceFirstView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        viewPager = ((ViewPager) hasViews.findViewById(R.id.viewPager));
        indicatorTV = ((TextView) hasViews.findViewById(R.id.indicatorTV));
        View view_ = hasViews.findViewById(R.id.bottomRL);
        // When the layout has no bottomRL view, no click handler is attached and bottomRL is never
        // called from here.
        if (view_!= null) {
            view_.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    RestaurantIntroduceFirstView_.this.bottomRL();
                }

            });
        }
        // Runs last, after every field above has been assigned.
        afterViews();
    }

    @Override
    @Subscribe
    public void onRestaurantDetailLoaded(RestaurantDetailLoadedEvent event) {
        super.onRestaurantDetailLoaded(event);
    }

}

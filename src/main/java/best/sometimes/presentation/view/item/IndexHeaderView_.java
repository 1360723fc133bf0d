/*
 * Subclass that carries out the wiring declared by IndexHeaderView's annotations. The constructor
 * injects the banner adapter and calls afterInject. build then inflates item_index_header into the
 * view, looks up the pager and the indicator and calls afterViews. init_ swaps notifiers so that
 * this instance receives its own view-changed event and any notifier already active is put back
 * afterwards.
 */
package best.sometimes.presentation.view.item;

import android.support.v4.view.ViewPager;

import best.sometimes.R;
import best.sometimes.presentation.view.activity.v2_2.MainActivity2_2;
import best.sometimes.presentation.view.adapter.IndexHeaderBannerAdapter_;
import best.sometimes.presentation.view.component.HellPageIndicator;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IndexHeaderView_ extends IndexHeaderView implements HasViews, OnViewChangedListener {


    /**
     * Set before inflating, so a later call to onFinishInflate does not inflate the layout a
     * second time.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Creates instances instead of calling the constructor directly, because the explicit
     * onFinishInflate call is what inflates the layout and leads to afterViews.
     */
    public static IndexHeaderView build(MainActivity2_2 context) {
        IndexHeaderView_ instance_ = new IndexHeaderView_(context);
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_index_header, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public IndexHeaderView_(MainActivity2_2 context) {
        super(context);
        init_();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        adapter = IndexHeaderBannerAdapter_.getInstance_(getContext());
        afterInject();
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        hellPageIndicator = (HellPageIndicator) hasViews.findViewById(R.id.hellPageIndicator);
        viewPager = (ViewPager) hasViews.findViewById(R.id.viewPager);
        afterViews();
    }

}

/*
 * Subclass of BookingSeatInfoView that inflates R.layout.view_bookseat_info into itself, binds
 * each TextView and LinearLayout field by id, wires the three click handlers, and then calls
 * afterViews. Each constructor registers the instance with its own notifier. When the layout
 * inflation finishes, the notifier calls onViewChanged on the instance. The build factories
 * construct an instance and call onFinishInflate themselves, so views created in code are bound
 * the same way as views inflated from XML.
 */
package best.sometimes.presentation.view.normal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import best.sometimes.R;
import best.sometimes.presentation.view.activity.v2_2.RestaurantActivity2_2;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BookingSeatInfoView_ extends BookingSeatInfoView
    implements HasViews, OnViewChangedListener {

    /**
     * Ensures the layout is inflated and bound only once, even if onFinishInflate is called again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public BookingSeatInfoView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public BookingSeatInfoView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public BookingSeatInfoView_(RestaurantActivity2_2 context) {
        super(context);
        init_();
    }

    /**
     * Builds the view for the restaurant activity; that constructor also sets the context field
     * the click handlers use.
     */
    public static BookingSeatInfoView build(RestaurantActivity2_2 context) {
        BookingSeatInfoView_ instance = new BookingSeatInfoView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Children must exist before notifyViewChanged, because onViewChanged finds them by
            // id.
            inflate(getContext(), R.layout.view_bookseat_info, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registers this instance on its own notifier only; the previous static notifier is put
        // back right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static BookingSeatInfoView build(Context context, AttributeSet attrs) {
        BookingSeatInfoView_ instance = new BookingSeatInfoView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static BookingSeatInfoView build(Context context, AttributeSet attrs, int defStyleAttr) {
        BookingSeatInfoView_ instance = new BookingSeatInfoView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is assigned from the inflated layout before any handler or afterViews can
        // read it.
        addressTV = (TextView) hasViews.findViewById(R.id.addressTV);
        shakeLL = (LinearLayout) hasViews.findViewById(R.id.shakeLL);
        businessHoursTV = (TextView) hasViews.findViewById(R.id.businessHoursTV);
        noticeLL = (LinearLayout) hasViews.findViewById(R.id.noticeLL);
        averageSpendTV = (TextView) hasViews.findViewById(R.id.averageSpendTV);
        recommendsLL = (LinearLayout) hasViews.findViewById(R.id.recommendsLL);
        phoneTV = (TextView) hasViews.findViewById(R.id.phoneTV);
        priceTV = (TextView) hasViews.findViewById(R.id.priceTV);
        staticRecommendTV = (TextView) hasViews.findViewById(R.id.staticRecommendTV);
        // Each click target is wired only if the layout contains that id; a missing id simply
        // leaves its handler unreachable.
        View phoneRLView = hasViews.findViewById(R.id.phoneRL);
        if (phoneRLView!= null) {
            phoneRLView.setOnClickListener(new View.OnClickListener() {

          @Override
                public void onClick(View view) {
                    // Delegates to phoneRL, which dials only when a non-empty phone number is
                    // bound.
                    BookingSeatInfoView_.this.phoneRL();
                }

            }
            );
        }
        View addressRLView = hasViews.findViewById(R.id.addressRL);
        if (addressRLView!= null) {
            addressRLView.setOnClickListener(new View.OnClickListener() {

          @Override
                public void onClick(View view) {
                    // Delegates to addressRL, which opens the address screen for the bound detail.
                    BookingSeatInfoView_.this.addressRL();
                }

            }
            );
        }
        View bookSeatBtnView = hasViews.findViewById(R.id.bookSeatBtn);
        if (bookSeatBtnView!= null) {
            bookSeatBtnView.setOnClickListener(new View.OnClickListener() {

          @Override
                public void onClick(View view) {
                    // Delegates to bookSeatBtn, which checks login state before opening the
                    // booking screen.
                    BookingSeatInfoView_.this.bookSeatBtn();
                }

            }
            );
        }
        // Runs last, after all the views and listeners are in place.
        afterViews();
    }

}

/*
 * Subclass that supplies CitySelectView's wiring. Constructors run init_, which registers this
 * view for a view-changed callback and calls afterInject. onFinishInflate inflates view_city_list
 * once, then fires that callback. The callback looks up cityRL, attaches its click handler and
 * calls afterViews. The build methods call onFinishInflate themselves, since the framework only
 * calls it for views inflated from XML.
 */
package best.sometimes.presentation.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import best.sometimes.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CitySelectView_
    extends CitySelectView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set before inflating, so a repeated onFinishInflate does not add the layout's children
     * twice.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CitySelectView_(Context context) {
        super(context);
        init_();
    }

    public CitySelectView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public CitySelectView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static CitySelectView build(Context context) {
        CitySelectView_ instance = new CitySelectView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_city_list, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The notifier is swapped in only around registration, so this listener lands on this
        // instance's notifier. The previous notifier is then put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        afterInject();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static CitySelectView build(Context context, AttributeSet attrs) {
        CitySelectView_ instance = new CitySelectView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static CitySelectView build(Context context, AttributeSet attrs, int defStyle) {
        CitySelectView_ instance = new CitySelectView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    public void onViewChanged(HasViews hasViews) {
        cityRL = ((RelativeLayout) hasViews.findViewById(R.id.cityRL));
        // If the layout lacks cityRL the click wiring is skipped, but afterViews still runs.
        if (cityRL != null) {
            cityRL.setOnClickListener(new OnClickListener() {


                public void onClick(View view) {
                    CitySelectView_.this.cityRL();
                }

            });
        }
        afterViews();
    }

}

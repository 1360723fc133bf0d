/*
 * A concrete subclass that makes the tab view usable. It inflates item_setmeal_detail_tab once,
 * copies each child view into the parent's fields, routes all six tab ids to handleTabClicked and
 * fills the bus field. The constructor registers the instance with its own OnViewChangedNotifier,
 * and onFinishInflate inflates the layout and fires that notifier, which calls onViewChanged. The
 * order for each instance is constructor, init_ with afterInject, inflation, view binding, then
 * afterViews.
 */
package best.sometimes.presentation.view.item;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import best.sometimes.R;
import best.sometimes.presentation.EventBus_;
import best.sometimes.presentation.event.SetMealDetailLoadedEvent;
import best.sometimes.presentation.event.SetMealDetailPageSelectedEvent;

import com.squareup.otto.Subscribe;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SetMealDetailTabItemView_
    extends SetMealDetailTabItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set before inflating, so a second onFinishInflate call skips straight to the parent's and
     * never adds the layout twice.
     */
    private boolean alreadyInflated_ = false;

    /**
     * A per-instance notifier, so view-changed callbacks reach only this view.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SetMealDetailTabItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * A view made in code is never inflated from XML, so the framework would not call
     * onFinishInflate. build calls it here so the children and click wiring exist when it returns.
     */
    public static SetMealDetailTabItemView build(Context context) {
        SetMealDetailTabItemView_ instance = new SetMealDetailTabItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflates with this view as parent, so the layout's children become this view's own
            // children.
            inflate(getContext(), R.layout.item_setmeal_detail_tab, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes through a static current notifier. This view's notifier is swapped in
        // just long enough to register, and the earlier one is restored afterward.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The bus is set before afterInject, but it is only registered later, once attached.
        bus = EventBus_.getInstance_(getContext());
        afterInject();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null for an id the layout lacks, which leaves that field null.
        detailBtn = ((Button) hasViews.findViewById(R.id.detailBtn));
        noteBtn = ((Button) hasViews.findViewById(R.id.noteBtn));
        noteIndicatorV = hasViews.findViewById(R.id.noteIndicatorV);
        headerStyleLL = ((LinearLayout) hasViews.findViewById(R.id.headerStyleLL));
        detailIndicatorV = hasViews.findViewById(R.id.detailIndicatorV);
        normalStyleLL = ((LinearLayout) hasViews.findViewById(R.id.normalStyleLL));
        lightSpotIndicatorV = hasViews.findViewById(R.id.lightSpotIndicatorV);
        lightSpotBtn = ((Button) hasViews.findViewById(R.id.lightSpotBtn));
        {
            // Both each button and its surrounding row get a listener, so a tap on either reaches
            // handleTabClicked. The null check skips any id the layout lacks.
            View view = hasViews.findViewById(R.id.lightSpotBtn);
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SetMealDetailTabItemView_.this.handleTabClicked(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.lightSpotRL);
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SetMealDetailTabItemView_.this.handleTabClicked(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.detailBtn);
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SetMealDetailTabItemView_.this.handleTabClicked(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.detailRL);
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SetMealDetailTabItemView_.this.handleTabClicked(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.noteBtn);
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SetMealDetailTabItemView_.this.handleTabClicked(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.noteRL);
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SetMealDetailTabItemView_.this.handleTabClicked(view);
                    }

                }
                );
            }
        }
        // Runs last, once every field is set.
        afterViews();
    }

    @Override
    @Subscribe
    public void onSetMealDetailPageSelectedEvent(SetMealDetailPageSelectedEvent event) {
        super.onSetMealDetailPageSelectedEvent(event);
    }

    /**
     * Same pattern for the detail-loaded event; the parent only sets the shared flag.
     */
    @Override
    @Subscribe
    public void onSetMealDetailLoaded(SetMealDetailLoadedEvent event) {
        super.onSetMealDetailLoaded(event);
    }

}

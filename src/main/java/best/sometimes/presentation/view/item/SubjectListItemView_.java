/*
 * A concrete subclass that inflates item_subject_list once, binds centerIV and routes linkLL taps
 * to the parent's linkLL, then calls afterViews. Each constructor registers the instance with its
 * own notifier, and onFinishInflate inflates the layout and fires that notifier, which calls
 * onViewChanged. The build factories match the constructors and run onFinishInflate themselves, so
 * a view made in code has its children as soon as it is returned.
 */
package best.sometimes.presentation.view.item;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import best.sometimes.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SubjectListItemView_
    extends SubjectListItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set before inflating, so a repeat onFinishInflate call goes straight to the parent's and
     * never adds the layout twice.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SubjectListItemView_(Activity context) {
        super(context);
        init_();
    }

    public SubjectListItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public SubjectListItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static SubjectListItemView build(Activity context) {
        SubjectListItemView_ instance = new SubjectListItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_subject_list, this);
            // Fires onViewChanged only at this point, once the children exist for findViewById.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This view's notifier is swapped in just long enough to register with the static current
        // notifier, and the earlier one is restored right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static SubjectListItemView build(Context context, AttributeSet attrs) {
        SubjectListItemView_ instance = new SubjectListItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static SubjectListItemView build(Context context, AttributeSet attrs, int defStyle) {
        SubjectListItemView_ instance = new SubjectListItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null if the layout has no centerIV.
        centerIV = ((ImageView) hasViews.findViewById(R.id.centerIV));
        {
            View view = hasViews.findViewById(R.id.linkLL);
            // The null check skips the click wiring when the layout has no linkLL.
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SubjectListItemView_.this.linkLL();
                    }

                }
                );
            }
        }
        afterViews();
    }

}

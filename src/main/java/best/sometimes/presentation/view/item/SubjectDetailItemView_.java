/*
 * A concrete subclass that inflates item_subject_detail on the first onFinishInflate and copies
 * its four views into the parent's fields. It routes taps on linkLL to linkLL() and then runs
 * afterViews to underline the link. Each constructor registers the instance with its own notifier,
 * and inflation fires that notifier, which triggers onViewChanged. The build factories mirror the
 * three constructors and call onFinishInflate themselves, so a view made in code is complete when
 * they return.
 */
package best.sometimes.presentation.view.item;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import best.sometimes.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SubjectDetailItemView_
    extends SubjectDetailItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Ensures the layout is inflated at most once, even if onFinishInflate is called again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SubjectDetailItemView_(Activity context) {
        super(context);
        init_();
    }

    /**
     * The attribute constructors are the ones the framework uses for a view declared in XML; the
     * framework then calls onFinishInflate itself.
     */
    public SubjectDetailItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public SubjectDetailItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static SubjectDetailItemView build(Activity context) {
        SubjectDetailItemView_ instance = new SubjectDetailItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_subject_detail, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // This view has no injected fields, so the earlier notifier is restored right after
        // registering.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static SubjectDetailItemView build(Context context, AttributeSet attrs) {
        SubjectDetailItemView_ instance = new SubjectDetailItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static SubjectDetailItemView build(Context context, AttributeSet attrs, int defStyle) {
        SubjectDetailItemView_ instance = new SubjectDetailItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        subjectTitleTV = ((TextView) hasViews.findViewById(R.id.subjectTitleTV));
        linkTV = ((TextView) hasViews.findViewById(R.id.linkTV));
        photoIV = ((ImageView) hasViews.findViewById(R.id.photoIV));
        subjectDescTV = ((TextView) hasViews.findViewById(R.id.subjectDescTV));
        {
            // The null check skips the click wiring if the layout has no linkLL.
            View view = hasViews.findViewById(R.id.linkLL);
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SubjectDetailItemView_.this.linkLL();
                    }

                }
                );
            }
        }
        // Runs after the fields are set, so afterViews can reach linkTV.
        afterViews();
    }

}

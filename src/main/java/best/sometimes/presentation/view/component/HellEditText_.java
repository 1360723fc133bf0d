/*
 * Adds layout inflation and view binding to the edit-text component. Each instance registers
 * itself on its own change notifier while it is constructed. On the first onFinishInflate it
 * inflates component_hell_edittext into itself and notifies, which runs onViewChanged to look up
 * et and delRL and attach listeners. From then on, clicks, focus changes and text changes on et
 * reach the superclass's et(...) overloads, and clicks on delRL reach delRL(). Until that first
 * onFinishInflate, et and delRL stay unset.
 */
package best.sometimes.presentation.view.component;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import best.sometimes.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HellEditText_ extends HellEditText
        implements HasViews, OnViewChangedListener {

    /**
     * Makes inflation and binding happen only once, even when onFinishInflate runs again, for
     * example from build and then from a caller.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public HellEditText_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Used when creating the view in code, where no layout inflater calls onFinishInflate; calling
     * it here returns a view whose children are already bound.
     */
    public static HellEditText build(Context context, AttributeSet attrs) {
        HellEditText_ instance = new HellEditText_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.component_hell_edittext, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Swaps the process-wide current notifier for this instance's own, so
     * registerOnViewChangedListener lands on it. It then restores the previous notifier so that an
     * enclosing view still being built keeps its own.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        et = ((EditText) hasViews.findViewById(R.id.et));
        delRL = ((RelativeLayout) hasViews.findViewById(R.id.delRL));
        if (et != null) {
            et.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    HellEditText_.this.et();
                }

            });
            et.setOnFocusChangeListener(new OnFocusChangeListener() {

                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    HellEditText_.this.et(hasFocus);
                }

            });
        }
        if (delRL != null) {
            delRL.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    HellEditText_.this.delRL();
                }

            });
        }
        // The same et view is looked up again, as a TextView, only to attach the text watcher;
        // only onTextChanged forwards anything.
        TextView view = (TextView) hasViews.findViewById(R.id.et);
        if (view != null) {
            view.addTextChangedListener(new TextWatcher() {

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    HellEditText_.this.et(s, start, before, count);
                }

                public void afterTextChanged(Editable s) {
                    // Nothing to do
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // Nothing to do
                }

            });
        }
    }

}

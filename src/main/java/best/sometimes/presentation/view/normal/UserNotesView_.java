/*
 * Wires up a UserNotesView at runtime. Each constructor injects only the adapter. onFinishInflate
 * adds the view_user_notes layout to the view once and fires the view-change callback. That
 * callback looks up the list and calls afterViews. The static build methods construct the view and
 * finish inflation in one call. Only the RestaurantActivity2_2 variant leaves the parent's
 * activity field set, and the header tap relies on it.
 */
package best.sometimes.presentation.view.normal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import best.sometimes.R;
import best.sometimes.presentation.view.activity.v2_2.RestaurantActivity2_2;
import best.sometimes.presentation.view.adapter.UserNotesAdapter_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserNotesView_
        extends UserNotesView
        implements HasViews, OnViewChangedListener
{

    /**
     * Guards against a second onFinishInflate adding the layout's children twice.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Holds this view as listener so onViewChanged runs right after inflation.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public UserNotesView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public UserNotesView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public UserNotesView_(RestaurantActivity2_2 context) {
        super(context);
        init_();
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_user_notes, this);
            // Called after inflate, so the list exists when onViewChanged looks it up.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to this view's notifier, which is restored to the previous one
        // afterwards. The adapter is set here, before inflation, so afterViews can hand it to the
        // list.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        adapter = UserNotesAdapter_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Builds the view for RestaurantActivity2_2 and finishes inflation, so the list, header and
     * click handler are ready on return.
     */
    public static UserNotesView build(RestaurantActivity2_2 context) {
        UserNotesView_ instance = new UserNotesView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static UserNotesView build(Context context, AttributeSet attrs) {
        UserNotesView_ instance = new UserNotesView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static UserNotesView build(Context context, AttributeSet attrs, int defStyle) {
        UserNotesView_ instance = new UserNotesView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The list must be assigned before afterViews, which attaches the click handler, the
        // header and the adapter to it.
        listView = ((ListView) hasViews.findViewById(R.id.listView));
        afterViews();
    }

}

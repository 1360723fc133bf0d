/*
 * Subclass of SourceSetMealView that inflates widget_source_activity_view into itself, binds the
 * five view fields, and calls the parent's hooks. The constructor registers with a private
 * notifier and calls afterInject before any inflation. onFinishInflate inflates once and fires the
 * notifier, which binds the fields in onViewChanged and then calls afterViews. build constructs an
 * instance and runs onFinishInflate, so a view made in code is ready when returned.
 */
package best.sometimes.presentation.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import best.sometimes.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SourceSetMealView_
  extends SourceSetMealView
  implements HasViews, OnViewChangedListener
{

  /**
   * Stops a second inflation when build and the framework both call onFinishInflate.
   */
  private boolean alreadyInflated_ = false;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public SourceSetMealView_(Context context, AttributeSet attrs) {
    super(context, attrs);
    init_();
  }

  public static SourceSetMealView build(Context context, AttributeSet attrs) {
    SourceSetMealView_ instance = new SourceSetMealView_(context, attrs);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onFinishInflate() {
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      inflate(getContext(), R.layout.widget_source_activity_view, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void init_() {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    afterInject();
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    sourceDurationTimeTV = (TextView) hasViews.findViewById(R.id.sourceDurationTimeTV);
    sourcePostTimeTV = (TextView) hasViews.findViewById(R.id.sourcePostTimeTV);
    sourceDefaultImage = (ImageView) hasViews.findViewById(R.id.sourceDefaultImage);
    sourceDescTV = (TextView) hasViews.findViewById(R.id.sourceDescTV);
    sourceTitleTV = (TextView) hasViews.findViewById(R.id.sourceTitleTV);
    // afterViews runs only after every field has been looked up, so it can use them.
    afterViews();
  }

}

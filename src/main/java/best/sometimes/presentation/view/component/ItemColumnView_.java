/*
 * Subclass of ItemColumnView that inflates the item_column_viewpager layout into itself and binds
 * the bgIv image field once that layout exists. Each constructor registers the view with its own
 * OnViewChangedNotifier. onFinishInflate inflates the layout and then fires that notifier, which
 * calls onViewChanged to look up the child view. The static build methods construct an instance
 * and call onFinishInflate directly, so views created in code are inflated and bound before they
 * are returned.
 */
package best.sometimes.presentation.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import best.sometimes.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ItemColumnView_
  extends ItemColumnView
  implements HasViews, OnViewChangedListener
{

  /**
   * Guards against a second inflation, since onFinishInflate runs both from build and from the
   * framework when the view comes from XML.
   */
  private boolean alreadyInflated_ = false;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public ItemColumnView_(Context context) {
    super(context);
    init_();
  }

  public ItemColumnView_(Context context, AttributeSet attrs) {
    super(context, attrs);
    init_();
  }

  public ItemColumnView_(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init_();
  }

  public static ItemColumnView build(Context context) {
    ItemColumnView_ instance = new ItemColumnView_(context);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onFinishInflate() {
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      inflate(getContext(), R.layout.item_column_viewpager, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void init_() {
    // The private notifier is swapped in only for the registration and the previous one is
    // restored afterwards, so setting up this view leaves any other notifier in use untouched.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  public static ItemColumnView build(Context context, AttributeSet attrs) {
    ItemColumnView_ instance = new ItemColumnView_(context, attrs);
    instance.onFinishInflate();
    return instance;
  }

  public static ItemColumnView build(Context context, AttributeSet attrs, int defStyleAttr) {
    ItemColumnView_ instance = new ItemColumnView_(context, attrs, defStyleAttr);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    bgIv = (ImageView) hasViews.findViewById(R.id.bgIv);
  }

}

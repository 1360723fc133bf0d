/*
 * Subclass of MaskImageView that inflates component_mask_imageview into itself, binds imageView
 * and maskV, and routes the mask's touch events to the parent's maskV handler. Constructors
 * register the view with a private notifier. onFinishInflate inflates the layout and fires that
 * notifier, which runs onViewChanged. The build methods call onFinishInflate themselves, so
 * instances made in code are inflated and bound before being returned.
 */
package best.sometimes.presentation.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import best.sometimes.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MaskImageView_
  extends MaskImageView
  implements HasViews, OnViewChangedListener
{

  /**
   * Keeps the layout from being inflated twice when both build and the framework call
   * onFinishInflate.
   */
  private boolean alreadyInflated_ = false;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public MaskImageView_(Context context) {
    super(context);
    init_();
  }

  public MaskImageView_(Context context, AttributeSet attrs) {
    super(context, attrs);
    init_();
  }

  public MaskImageView_(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init_();
  }

  public static MaskImageView build(Context context) {
    MaskImageView_ instance = new MaskImageView_(context);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onFinishInflate() {
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      inflate(getContext(), R.layout.component_mask_imageview, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void init_() {
    // The private notifier is installed only while registering and the previous one is then put
    // back, so the registration reaches this view without disturbing other views being set up.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  public static MaskImageView build(Context context, AttributeSet attrs) {
    MaskImageView_ instance = new MaskImageView_(context, attrs);
    instance.onFinishInflate();
    return instance;
  }

  public static MaskImageView build(Context context, AttributeSet attrs, int defStyleAttr) {
    MaskImageView_ instance = new MaskImageView_(context, attrs, defStyleAttr);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    maskV = hasViews.findViewById(R.id.maskV);
    imageView = (ImageView) hasViews.findViewById(R.id.imageView);
    // If the layout has no maskV, no touch listener is attached and no click can fire.
    if(maskV!=null){
      maskV.setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
          MaskImageView_.this.maskV(event);
          // Returning true consumes every event, so the mask keeps receiving the later events
          // after ACTION_DOWN; otherwise the ACTION_UP needed for the distance check would not
          // arrive.
          return true;
        }
      });
    }
  }

}

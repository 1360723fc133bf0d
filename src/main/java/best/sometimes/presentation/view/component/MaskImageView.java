/*
 * Layout with an image under a mask view, where touches on the mask are turned into a click
 * callback. maskV records where a touch starts. On release it reports a click to the registered
 * listener only if the finger moved less than 50 pixels in straight-line distance.
 */
package best.sometimes.presentation.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import best.sometimes.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.Touch;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.component_mask_imageview)
public class MaskImageView extends RelativeLayout {

    @ViewById
    ImageView imageView;
    @ViewById
    View maskV;
    public MaskImageView(Context context) {
        super(context);
    }

    public MaskImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaskImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Position of the last ACTION_DOWN, read again on ACTION_UP to measure how far the finger
     * travelled.
     */
    private float lastY = 0;
    private float lastX;
    private OnclickLinstener linstener;

    @Touch
    public void maskV(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = e.getX();
                lastY = e.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                break;

            case MotionEvent.ACTION_UP:
                // Straight-line distance between the down and up points. For example, down at (10,
                // 10) and up at (40, 50) gives 50, which is not below 50, so no click fires.
                double moveDistance = Math.sqrt(Math.abs(e.getY() - lastY) * Math.abs(e.getY() - lastY) + Math.abs(e.getX() - lastX) * Math.abs(e.getX() - lastX));
                if (linstener != null && moveDistance < 50)
                    linstener.onclick();
                break;
        }

    }

    public interface OnclickLinstener {
        void onclick();
    }

    public void setLinstener(OnclickLinstener linstener) {
        this.linstener = linstener;
    }

    public ImageView getImageView() {
        return imageView;
    }
}

/*
 * A ScrollView that calls a listener when the user scrolls downward or upward by more than a small
 * step, which lets callers, for example, hide or show other views on scroll direction. Each scroll
 * change is compared with the previous offset; small movements and positions outside the
 * scrollable range are ignored.
 */
package best.sometimes.presentation.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class UpOrDownScrollView extends ScrollView{

    private OnUpDownLinstener onUpDownLinstener;

    public UpOrDownScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public UpOrDownScrollView(Context context) {
        super(context);
    }

    public UpOrDownScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Movements of 10 pixels or less report nothing. For example, with oldt 100, a new t of
		// 115 calls down(), while 105 calls nothing.
		int threshold = 10;
        // A rising t means the content moved toward its bottom. Requiring oldt >= 0 ignores
        // changes starting from a negative over-scroll.
        if (t > oldt + threshold && oldt >=0) {
            if (onUpDownLinstener != null) {
                onUpDownLinstener.down();
            }
        } else if ( t + threshold < oldt && oldt <= getChildAt(0).getMeasuredHeight()-getHeight()) {
            if (onUpDownLinstener != null) {
                onUpDownLinstener.up();
            }
        }
	}

    public OnUpDownLinstener getOnUpDownLinstener() {
        return onUpDownLinstener;
    }

    public void setOnUpDownLinstener(OnUpDownLinstener onUpDownLinstener) {
        this.onUpDownLinstener = onUpDownLinstener;
    }

    public interface OnUpDownLinstener{
        void down();
        void up();
    }

}

/*
 * Shows a row of page dots from the component_page_indicator layout, marking the current page as
 * active and hiding dots beyond the page count.
 */
package best.sometimes.presentation.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import best.sometimes.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.component_page_indicator)
public class HellPageIndicator extends RelativeLayout {

    public HellPageIndicator(Context context) {
        super(context);
    }

    public HellPageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HellPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @ViewById
    LinearLayout rootLL;

    /**
     * The loop always walks ten children, so rootLL must hold at least ten. Example: pageTotal 3
     * and pageItemLoc 1 show dots 0 to 2, make dot 1 active and hide dots 3 to 9. A pageItemLoc
     * outside 0..pageTotal-1 leaves no dot active, and totals above ten still show only ten.
     */
    public void updateView(int pageTotal, int pageItemLoc) {

        for (int i = 0; i < 10; i++) {
            if (i < pageTotal) {
                // Each shown dot is first reset to the normal background, which clears the
                // previously active one.
                rootLL.getChildAt(i).setBackgroundResource(R.drawable.page_indicator_nor);
                rootLL.getChildAt(i).setVisibility(VISIBLE);

                if (i == pageItemLoc){
                    rootLL.getChildAt(i).setBackgroundResource(R.drawable.page_indicator_active);
                }
            } else {
                rootLL.getChildAt(i).setVisibility(GONE);
            }

        }


    }

}

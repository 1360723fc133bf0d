/*
 * Displays the static layout_funcation_not_completed and has no behavior of its own.
 * FunctionNotCompletedView_ does the inflation, so instances come from that subclass or its build
 * methods.
 */
package best.sometimes.presentation.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import best.sometimes.R;

import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.layout_funcation_not_completed)
public class FunctionNotCompletedView extends RelativeLayout {

    public FunctionNotCompletedView(Context context) {
        super(context);
    }

    public FunctionNotCompletedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FunctionNotCompletedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

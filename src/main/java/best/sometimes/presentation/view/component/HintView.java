/*
 * A RelativeLayout whose content comes from the component_hint_view layout named in its
 * annotation.
 */
package best.sometimes.presentation.view.component;

import android.content.Context;
import android.widget.RelativeLayout;

import best.sometimes.R;

import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.component_hint_view)
public class HintView extends RelativeLayout {
    public HintView(Context context) {
        super(context);
    }
}

// Stand-in for the JazzyListView library: a ListView that keeps the chosen item animation (drawn without it).
package com.twotoasters.jazzylistview;

import android.content.Context;
import android.widget.ListView;

public class JazzyListView extends ListView {

    private int transitionEffect;

    public JazzyListView(Context context) {
        super(context);
    }

    public void setTransitionEffect(int transitionEffect) {
        this.transitionEffect = transitionEffect;
    }
}

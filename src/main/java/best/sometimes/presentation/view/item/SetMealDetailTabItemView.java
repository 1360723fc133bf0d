/*
 * A three-tab header for a set meal detail screen that keeps its highlighted tab in step with a
 * pager and switches between two layouts as a list scrolls. Tapping a tab highlights it and posts
 * a page-selected event on the bus, and page-selected events that come back from the bus highlight
 * the matching tab. bind installs a scroll listener on the activity's list. Once a detail-loaded
 * event has arrived, that listener shows headerStyleLL or normalStyleLL depending on the first
 * visible row. The selected tab, the loaded flag and the style live in static fields shared by
 * every instance, and resetParams returns them to their start values.
 */
package best.sometimes.presentation.view.item;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import best.sometimes.R;
import best.sometimes.presentation.EventBus;
import best.sometimes.presentation.event.SetMealDetailLoadedEvent;
import best.sometimes.presentation.event.SetMealDetailPageSelectedEvent;
import best.sometimes.presentation.view.activity.SetMealDetailActivity;

import com.squareup.otto.Subscribe;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_setmeal_detail_tab)
public class SetMealDetailTabItemView extends RelativeLayout {
    private Context context;

    public SetMealDetailTabItemView(Context context) {
        super(context);
        this.context = context;
    }

    //头部tab
    @ViewById LinearLayout normalStyleLL;//普通样式
    @ViewById Button lightSpotBtn, detailBtn, noteBtn;//按钮
    @ViewById View lightSpotIndicatorV, detailIndicatorV, noteIndicatorV;//指示
    @ViewById LinearLayout headerStyleLL;//头部样式
    /**
     * The first visible row from the previous onScroll call, starting at 0. onScroll compares
     * against it, so the layouts switch only when that row really changes.
     */
    private int lastFirstVisibleItem;

    /**
     * Index of the highlighted tab, 0 to 2. It is static, so every instance reads and writes the
     * same value.
     */
    public static int currentPosition;
    /**
     * Set only by the detail-loaded event; while it is false, onScroll never switches layouts.
     */
    public static boolean isDetailLoaded = false;
    /**
     * True after onScroll shows the header layout, false after it shows the normal one.
     */
    public static boolean currentShowStyle = false;

    /**
     * Empty hooks; the subclass calls afterInject once the bus is set, and afterViews once every
     * view field is bound.
     */
    @AfterInject public void afterInject(){}
    @AfterViews public void afterViews(){}

    /**
     * On the bus only while in the window, where the views are bound (the subscribers call
     * resetIndicator, which touches the buttons), so the tabs of a closed screen get no more events.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        bus.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        bus.unregister(this);
        super.onDetachedFromWindow();
    }

    @Bean EventBus bus;

    /**
     * Puts the shared state back to tab 0, not loaded and normal style. These fields outlive any
     * one view, so without this a new screen would start with the previous screen's tab and loaded
     * flag.
     */
    public static  void resetParams(){
        isDetailLoaded = false;
        currentPosition = 0;
        currentShowStyle = false;
    }

    /**
     * setOnScrollListener keeps a single listener, so this replaces any scroll listener the list
     * had. The parameter hides the context field inside this method.
     */
    public void bind(SetMealDetailActivity context) {
        //绑定滚动事件
        context.listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount/*总数*/) {
                // Acts only after the detail has loaded and the first visible row has changed. For
                // example, scrolling from row 2 to 3 shows the header layout, and from 3 back to 2
                // shows the normal one. Rows 4 and beyond match neither branch, so the current
                // layout stays.
                if (isDetailLoaded && firstVisibleItem != lastFirstVisibleItem) {
                    if (firstVisibleItem == 3) {
                        currentShowStyle = true;//头样式
                        headerStyleLL.setVisibility(VISIBLE);
                        normalStyleLL.setVisibility(GONE);
                        // Re-applies the current tab highlight after the layouts swap.
                        resetIndicator(currentPosition);
                    } else if (firstVisibleItem == 2 || firstVisibleItem == 0 || firstVisibleItem == 1) {
                        currentShowStyle = false;//普样式
                        normalStyleLL.setVisibility(VISIBLE);
                        headerStyleLL.setVisibility(GONE);
                        resetIndicator(currentPosition);
                    }
                }
                // Recorded even before the detail loads, so the first change after loading is
                // measured against the real previous row.
                lastFirstVisibleItem = firstVisibleItem;
            }
        });

    }

    /**
     * Only sets the flag; the layout switches on the next scroll that changes the first visible
     * row.
     */
    @Subscribe public void onSetMealDetailLoaded(SetMealDetailLoadedEvent event){
        isDetailLoaded = true;
    }

    //点击某个item PagerView的Index
    @Subscribe public void onSetMealDetailPageSelectedEvent(SetMealDetailPageSelectedEvent event){
        currentPosition = event.position;
        resetIndicator(event.position);
    }

    //tab点击
    @Click({R.id.lightSpotRL, R.id.lightSpotBtn, R.id.detailRL, R.id.detailBtn, R.id.noteRL, R.id.noteBtn })
    public void handleTabClicked(View v){
        // Each tab has a row container and a button, and both ids map to the same index. The tab
        // is highlighted first, then the event is posted for the pager. Because this view is
        // itself subscribed, the event also comes back through onSetMealDetailPageSelectedEvent
        // and highlights the same tab again.
        switch (v.getId()){
            case R.id.lightSpotRL:
            case R.id.lightSpotBtn:
                resetIndicator(0);
                bus.post(new SetMealDetailPageSelectedEvent(0));
                break;
            case R.id.detailRL:
            case R.id.detailBtn:
                resetIndicator(1);
                bus.post(new SetMealDetailPageSelectedEvent(1));
                break;
            case R.id.noteRL:
            case R.id.noteBtn:
                resetIndicator(2);
                bus.post(new SetMealDetailPageSelectedEvent(2));
                break;
        }
    }

    /**
     * Stores the index, clears all three tabs and then lights one. An index outside 0 to 2 is
     * still stored but leaves every tab cleared.
     */
    private void resetIndicator(int index){
        currentPosition = index;
        // A resource id of 0 removes the background.
        lightSpotBtn.setBackgroundResource(0);
        detailBtn.setBackgroundResource(0);
        noteBtn.setBackgroundResource(0);
        lightSpotIndicatorV.setVisibility(INVISIBLE);
        detailIndicatorV.setVisibility(INVISIBLE);
        noteIndicatorV.setVisibility(INVISIBLE);
        switch (index) {
            case 0:
                lightSpotBtn.setBackgroundResource(R.drawable.activity_tab_line_pre);
                lightSpotIndicatorV.setVisibility(VISIBLE);
                break;
            case 1:
                detailBtn.setBackgroundResource(R.drawable.activity_tab_line_pre);
                detailIndicatorV.setVisibility(VISIBLE);
                break;
            case 2:
                noteBtn.setBackgroundResource(R.drawable.activity_tab_line_pre);
                noteIndicatorV.setVisibility(VISIBLE);
                break;
        }
    }
}

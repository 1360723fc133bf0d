/*
 * Shows the user's orders by placing an order fragment under a titled bar. onCreate keeps the
 * saved-state bundle in a field, and afterViews later passes it to initializeActivity, so the
 * fragment is added only on a fresh start. onSaveInstanceState just calls through to the
 * superclass.
 */
package best.sometimes.presentation.view.activity.v2_2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import best.sometimes.R;
import best.sometimes.presentation.BaseActivity;
import best.sometimes.presentation.utils.ClassUtils;
import best.sometimes.presentation.view.component.TitleBar2_2;
import best.sometimes.presentation.view.fragment.OrderFragment_;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.WindowFeature;

@WindowFeature(Window.FEATURE_NO_TITLE)
@EActivity(R.layout.activity_order_list_activity2_2)
public class OrderListActivity2_2 extends BaseActivity {


    @ViewById
    TitleBar2_2 titleBar;

    @Override
    @AfterInject
    public void afterInject() {

    }

    @Override
    @AfterViews
    public void afterViews() {
        titleBar.setTitle("我的订单");
        titleBar.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // This depends on onCreate having stored savedInstanceState first; the field is null on a
        // first launch.
        initializeActivity(savedInstanceState);
    }

    public static Intent getCallingIntent(Context context) {
        Intent intent = new Intent(context, ClassUtils.getAAClass(OrderListActivity2_2.class));
        return intent;
    }

    /** Saved instance state bundle */
    private Bundle savedInstanceState;

    /**
     * The bundle is kept in a field because afterViews takes no parameters and still needs to know
     * whether this is a recreation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void initializeActivity(Bundle savedInstanceState){
        // The add is skipped after recreation because the fragment manager restores the earlier
        // fragment, and adding again would create a duplicate.
        if (savedInstanceState == null) {
            addFragment(R.id.fragment, OrderFragment_.builder().build());
        }
    }
}

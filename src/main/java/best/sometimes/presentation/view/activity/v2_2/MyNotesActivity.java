/*
 * Shows the user's own notes by hosting a note fragment, set to its my-notes display mode, below a
 * fixed title bar. onCreate adds the fragment to R.id.container, and afterViews sets up the title
 * bar.
 */
package best.sometimes.presentation.view.activity.v2_2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import best.sometimes.R;
import best.sometimes.presentation.BaseActivity;
import best.sometimes.presentation.utils.ClassUtils;
import best.sometimes.presentation.view.component.TitleBar;
import best.sometimes.presentation.view.fragment.SetMealDetailNoteFragment;
import best.sometimes.presentation.view.fragment.SetMealDetailNoteFragment_;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/** 我的食记 */
@EActivity(R.layout.activity_my_notes)
public class MyNotesActivity extends BaseActivity {

    @ViewById TitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores the earlier one, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, SetMealDetailNoteFragment_.builder().displayMode(SetMealDetailNoteFragment.DISPLAY_MODE_MY_NOTES).build())
                    .commit();
        }
    }

    @Override
    @AfterInject
    public void afterInject() {
    }

    @Override
    @AfterViews
    public void afterViews() {
        titleBar.setTitle("我的食记");
        titleBar.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Takes no extras, because the display mode is fixed in onCreate.
     */
    public static Intent getCallingIntent(Context context) {
        Intent intent = new Intent(context, ClassUtils.getAAClass(MyNotesActivity.class));
        return intent;
    }

}

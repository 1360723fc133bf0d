/*
 * Edits the user's real name. It works the same way as the nickname screen: the field is prefilled
 * from the launch extra, the left button finishes without a result, and confirm returns the text
 * under RESULT_REALNAME with RESULT_OK. Here the input is capped at 10 characters, and an empty
 * entry shows a toast and keeps the screen open.
 */
package best.sometimes.presentation.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import best.sometimes.R;
import best.sometimes.presentation.BaseActivity;
import best.sometimes.presentation.utils.ClassUtils;
import best.sometimes.presentation.utils.ToastUtils;
import best.sometimes.presentation.view.component.HellEditText;
import best.sometimes.presentation.view.component.TitleBar;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.WindowFeature;

@EActivity(R.layout.activity_edit_realname)
@WindowFeature(Window.FEATURE_NO_TITLE)
public class EditRealnameActivity extends BaseActivity {

    private static final String INTENT_EXTRA_PARAM_REALNAME = "INTENT_EXTRA_PARAM_REALNAME";

    public static final String RESULT_REALNAME = "RESULT_REALNAME";


    /**
     * The caller reads the edited value from RESULT_REALNAME in the result intent. A null or empty
     * realname leaves the field blank.
     */
    public static Intent getCallingIntent(Context context, String realname) {
        Intent callingIntent = new Intent(context, ClassUtils.getAAClass(EditRealnameActivity.class));
        callingIntent.putExtra(INTENT_EXTRA_PARAM_REALNAME, realname);
        return callingIntent;
    }
    @ViewById
    HellEditText realnameET;
    @ViewById
    TitleBar titleBar;
    @Extra(INTENT_EXTRA_PARAM_REALNAME)
    String realname;

    @AfterInject
    @Override
    public void afterInject() {

    }

    @AfterViews
    @Override
    public void afterViews() {
        titleBar.setTitle("真实姓名");
        titleBar.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleBar.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The check is on length only, so whitespace-only input is accepted and returned
                // as typed.
                if (TextUtils.isEmpty(realnameET.et.getText().toString())) {
                    ToastUtils.with(mContext).showLong("您还没有输入真实姓名呢！");
                } else {
                    // The result reuses the launching intent, so the original realname extra
                    // travels back together with the new value.
                    Intent intent = getIntent();
                    intent.putExtra(RESULT_REALNAME,realnameET.et.getText().toString());
                    EditRealnameActivity.this.setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        },"确认");

        // This replaces existing filters on the inner EditText. Ten characters is the limit for
        // both typing and the prefill below.
        realnameET.et.setFilters(new InputFilter[] {new InputFilter.LengthFilter(10)});
        realnameET.et.setInputType(InputType.TYPE_CLASS_TEXT);
        realnameET.et.setHint("真实姓名");

        // Because this runs after setFilters, an incoming name longer than 10 characters is cut
        // when it is shown.
        if (!TextUtils.isEmpty(realname)) {
            realnameET.et.setText(realname);
        }
    }
}

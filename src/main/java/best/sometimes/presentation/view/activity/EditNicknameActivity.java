/*
 * Edits the user's nickname. The field is prefilled from the launch extra, limited to 20
 * characters, and sent back under RESULT_NICKNAME with RESULT_OK when the user confirms. The left
 * button finishes without setting a result, so the caller sees the platform default,
 * RESULT_CANCELED. Empty input shows a toast and keeps the screen open.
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

@EActivity(R.layout.activity_edit_nickname)
@WindowFeature(Window.FEATURE_NO_TITLE)
public class EditNicknameActivity extends BaseActivity {

    private static final String INTENT_EXTRA_PARAM_NICKNAME = "INTENT_EXTRA_PARAM_NICKNAME";

    public static final String RESULT_NICKNAME = "RESULT_NICKNAME";


    /**
     * Callers start this for a result and read RESULT_NICKNAME from the returned data. A null or
     * empty nickname opens an empty field.
     */
    public static Intent getCallingIntent(Context context, String nickname) {
        Intent callingIntent = new Intent(context, ClassUtils.getAAClass(EditNicknameActivity.class));
        callingIntent.putExtra(INTENT_EXTRA_PARAM_NICKNAME, nickname);
        return callingIntent;
    }
    @ViewById
    HellEditText nicknameET;
    @ViewById
    TitleBar titleBar;
    @Extra(INTENT_EXTRA_PARAM_NICKNAME)
    String nickname;

    @AfterInject
    @Override
    public void afterInject() {

    }

    @AfterViews
    @Override
    public void afterViews() {
        titleBar.setTitle("昵称");
        titleBar.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleBar.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a zero-length string is rejected. Input made only of spaces passes and is
                // returned unchanged.
                if (TextUtils.isEmpty(nicknameET.et.getText().toString())) {
                    ToastUtils.with(mContext).showLong("您还没有输入昵称呢！");
                } else {
                    // The launching intent is reused as the result, so it still holds the original
                    // nickname extra beside the new value.
                    Intent intent = getIntent();
                    intent.putExtra(RESULT_NICKNAME,nicknameET.et.getText().toString());
                    EditNicknameActivity.this.setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        },"确认");

        // The length filter replaces any filters already on the inner EditText and caps typed or
        // pasted text at 20 characters.
        nicknameET.et.setFilters(new InputFilter[] {new InputFilter.LengthFilter(20)});
        nicknameET.et.setInputType(InputType.TYPE_CLASS_TEXT);
        nicknameET.et.setHint("昵称");

        // The prefill happens after the filter is installed, so a longer incoming nickname is cut
        // to 20 characters.
        if (!TextUtils.isEmpty(nickname)) {
            nicknameET.et.setText(nickname);
        }
    }
}

/*
 * Wraps an EditText with a delete button, delRL, that appears while there is text. Click, focus
 * and text listeners set on this view are stored, not attached to the container. They are called
 * from the EditText's own events, with null passed where a View is expected. Only the two-argument
 * constructor exists, so instances are created with attributes, as from XML.
 */
package best.sometimes.presentation.view.component;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import best.sometimes.R;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.FocusChange;
import org.androidannotations.annotations.TextChange;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.component_hell_edittext)
public class HellEditText extends RelativeLayout {
    @ViewById
    RelativeLayout delRL;

    private TextWatcher textChangedListener;
    private OnFocusChangeListener onFocusChangeListener;
    private OnClickListener onClickListener;

    public HellEditText(Context context, AttributeSet attrs) { super(context, attrs); }

    @ViewById
    public EditText et;

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener onFocusChangeListener) {
        this.onFocusChangeListener = onFocusChangeListener;
    }

    public void setTextChangedListener(TextWatcher textWatcher) {
        this.textChangedListener = textWatcher;
    }

    @Override
    public void setOnClickListener(OnClickListener callBack) {
        onClickListener = callBack;
    }

    @FocusChange
    public void et(boolean hasFocus) {
        // On focus the button shows only if text exists. Losing focus always hides it, and
        // INVISIBLE keeps its layout space.
        if (hasFocus && et.getText().toString().length() > 0) {
            delRL.setVisibility(VISIBLE);
        } else {
            delRL.setVisibility(INVISIBLE);
        }
        if (onFocusChangeListener != null) {
            onFocusChangeListener.onFocusChange(null, hasFocus);
        }
    }

    @TextChange
    public void et(CharSequence text, int start, int before,
                               int count) {
        // Text changes toggle the button without checking focus. Only onTextChanged reaches the
        // stored watcher, never beforeTextChanged or afterTextChanged.
        if (text.length() > 0) {
            delRL.setVisibility(VISIBLE);
        } else {
            delRL.setVisibility(INVISIBLE);
        }
        if (textChangedListener != null) {
            textChangedListener.onTextChanged(text, start, before, count);
        }
    }

    @Click
    public void et() {
        if (onClickListener != null) {
            onClickListener.onClick(null);
        }
    }

    @Click
    public void delRL() {
        // Clearing the text fires the text-change handler, which hides delRL. Focus then returns
        // to the field.
        et.getEditableText().clear();
        et.requestFocus();
    }
}

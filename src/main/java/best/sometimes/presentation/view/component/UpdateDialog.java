/*
 * A dialog that shows update text with OK and Cancel buttons, both wired to a single click
 * listener supplied by the caller. The content and listener are stored by the constructor and
 * applied in onCreate, after the umeng_update_dialog2 layout has been set.
 */
package best.sometimes.presentation.view.component;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import best.sometimes.R;

public class UpdateDialog extends Dialog {

    private String updateContent;
    private View.OnClickListener l;

    /**
     * Back and outside touches can't dismiss this dialog, so it closes only through the caller's
     * listener.
     */
    public UpdateDialog(Context context, int theme, String content, View.OnClickListener l) {
        super(context, theme);
        this.setCancelable(false);
        updateContent = content;
        this.l = l;
    }

    /**
     * Leaves the content and listener null and the dialog cancelable, so the text is empty and the
     * buttons do nothing.
     */
    public UpdateDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they return null.
        this.setContentView(R.layout.umeng_update_dialog2);
        TextView updateContentTV = findViewById(R.id.umeng_update_content);
        Button okBtn = findViewById(R.id.umeng_update_id_ok);
        Button cancelBtn = findViewById(R.id.umeng_update_id_cancel);
        updateContentTV.setText(updateContent);
        // Both buttons share one listener, which must check the clicked view's id to tell OK from
        // Cancel.
        okBtn.setOnClickListener(l);
        cancelBtn.setOnClickListener(l);
    }

}

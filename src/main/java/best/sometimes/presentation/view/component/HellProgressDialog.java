package best.sometimes.presentation.view.component;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

import best.sometimes.R;

/**
 * A styled, centred progress dialog.
 */
public class HellProgressDialog extends Dialog {

    private HellProgressDialog hellProgressDialog = this;

    private Context context = null;

    public HellProgressDialog(Context context) {
        super(context);
        this.context = context;
    }

    public HellProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Each call creates a new dialog. The dialog cannot be cancelled, so back presses and outside
     * touches do not close it and the caller must dismiss it.
     */
    public static HellProgressDialog createDialog(Context context) {
        HellProgressDialog hellProgressDialog = new HellProgressDialog(context, R.style.HellProgressDialog);
        hellProgressDialog.setContentView(R.layout.layout_hell_progress_dialog);
        // Centres the dialog window on screen.
        hellProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        hellProgressDialog.setCancelable(false);

        return hellProgressDialog;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        if (hellProgressDialog == null) {
            return;
        }
    }

    public HellProgressDialog setTitile(String strTitle) {

        return hellProgressDialog;
    }

    public HellProgressDialog setMessage(String strMessage) {
        return hellProgressDialog;
    }

}

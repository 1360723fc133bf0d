/*
 * Creates dialogs for the context given to with(). The loading dialog lives in a static field
 * shared by all instances, so any code can close it through the static dismiss without holding the
 * instance that opened it. Showing a new loading dialog first closes the previous one. The other
 * dialogs are built, shown at once and not tracked.
 */
package best.sometimes.presentation.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import best.sometimes.R;
import best.sometimes.presentation.view.component.UpdateDialog;

/**
 * Dialogs on a given context. Only one loading dialog is open at a time; dismiss() closes it.
 */
public class DialogUtils {

    /**
     * Set while a loading dialog exists and null after dismiss. It can still hold a dialog the
     * user closed with the back key, which is why dismiss checks isShowing.
     */
    private static Dialog progressDialog;

    private Context context;

    private DialogUtils(Context context) {
        this.context = context;
    }

    public static DialogUtils with(Context context) {
        return new DialogUtils(context);
    }

    public void showHellProgressDialog() {
        // On the main thread this closes the old dialog right away, before the field is replaced.
        // Otherwise the old dialog would stay open with nothing left referring to it.
        dismiss();
        progressDialog = new Dialog(context, R.style.HellProgressDialog);
        progressDialog.setContentView(R.layout.layout_hell_progress_dialog);
        // Touches outside the dialog do not close it. The back key still can, because cancelable
        // is left at its default.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /** Closes the loading dialog; from a background call, once the main thread is free (after it showed the dialog). */
    public static void dismiss() {
        // Off the main thread, the same call is posted to the main looper and runs there later,
        // because dialogs may only be touched on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            });
            return;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so a later dismiss does nothing.
        progressDialog = null;
    }

    public void showMessageDialog(String message) {
        // With a null listener, the button just closes the dialog.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("确定", null)
                .show();
    }

    public void showConfirmDialog(String message, DialogInterface.OnClickListener okListener,
                                  DialogInterface.OnClickListener cancelListener) {
        // Either listener may be null; that button then only closes the dialog.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("确定", okListener)
                .setNegativeButton("取消", cancelListener)
                .show();
    }

    public void showSelectDialog(String title, String[] items, DialogInterface.OnClickListener listener) {
        // The listener's which argument is the index of the chosen entry in items.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(items, listener)
                .show();
    }

    /**
     * The forced-update dialog: it cannot be cancelled, and both buttons go to the listener.
     */
    public void showUpdateDialog(String updateDesc, View.OnClickListener listener) {
        new UpdateDialog(context, R.style.UpdateDialog, updateDesc, listener).show();
    }
}

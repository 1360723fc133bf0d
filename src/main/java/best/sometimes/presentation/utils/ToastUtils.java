/*
 * Shows toast messages through one shared instance holding a single Toast, so each later message
 * rewrites and re-shows that Toast instead of queueing another.
 */
package best.sometimes.presentation.utils;

import android.content.Context;
import android.widget.Toast;

import best.sometimes.presentation.AppData;

public class ToastUtils {


    private Toast toast;
    private Context context;
    private static ToastUtils instance;

    private ToastUtils(Context context) {
        this.context = context;
    }

    public void showLong(String content) {
        show(content, Toast.LENGTH_LONG);
    }

    public void showLong(int resId) {
        show(context.getResources().getString(resId), Toast.LENGTH_LONG);
    }

    public void showShort(String content) {
        show(content, Toast.LENGTH_SHORT);
    }

    public void showShort(int resId) {
        show(context.getResources().getString(resId), Toast.LENGTH_SHORT);
    }

    private void show(String content, int duration) {
        if (toast == null) {
            // Made on the first show only; a null context falls back to AppData's, and this
            // duration sticks for later messages.
            toast = Toast.makeText(context == null ? AppData.getContext() : context,
                    content == null ? "" : content, duration);
        } else {
            toast.setText(content);
        }
        toast.show();
    }

    /**
     * The first caller's context is kept; contexts passed later are ignored.
     */
    public static ToastUtils with(Context context) {
        if (instance == null) {
            instance = new ToastUtils(context);
        }
        return instance;
    }

}

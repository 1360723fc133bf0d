/*
 * Hands work to other apps through implicit intents.
 */
package best.sometimes.presentation.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Intents to other apps.
 */
public class IntentUtils {

    // Opens the dialer with the number filled in.
    public static void phoneCall(Context context, String phone) {
        // ACTION_DIAL only fills in the dialer and the user still places the call, so no call
        // permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        context.startActivity(intent);
    }
}

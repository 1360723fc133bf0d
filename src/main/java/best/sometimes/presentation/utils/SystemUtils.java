/*
 * Answers small questions about the app and device through PackageManager, Environment and the
 * content resolver. getPath tries three sources in turn: a plain file URI, then a storage-access
 * document on API 19 and up, then a query of the MediaStore data column. The document branch
 * itself ends in the same column query for downloads and media, so getDataColumn is where most
 * lookups finish.
 */
package best.sometimes.presentation.utils;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * App version, installed apps, external storage and file paths behind content URIs.
 */
public class SystemUtils {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing own package gives back an empty name instead of throwing.
            e.printStackTrace();
            return "";
        }
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // 0 is returned when the version code cannot be read.
            return 0;
        }
    }

    /**
     * Any lookup that throws NameNotFoundException counts as not installed; flag 0 asks for no
     * extra package details.
     */
    public static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * True only for a read-write mount; a read-only card reports a different state and gives
     * false.
     */
    public static boolean hasSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * The file path behind a picked file: a file URI, a media document (API 19+) or a content URI
     * with a data column.
     */
    public static String getPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            return getDocumentPath(context, uri);
        }
        return getDataColumn(context, uri, null, null);
    }

    @TargetApi(19)
    private static String getDocumentPath(Context context, Uri uri) {
        // A document id has the form "type:rest", so split[0] is the type or volume and split[1]
        // the part after the colon.
        String[] split = DocumentsContract.getDocumentId(uri).split(":");
        String authority = uri.getAuthority();
        if ("com.android.externalstorage.documents".equals(authority)) {
            // Joins the external storage root with the part after the colon, e.g.
            // "primary:DCIM/a.jpg" becomes the root plus "/DCIM/a.jpg".
            return Environment.getExternalStorageDirectory() + "/" + split[1];
        }
        if ("com.android.providers.downloads.documents".equals(authority)) {
            // Download documents carry a plain numeric id, which is appended to the public
            // downloads URI before its data column is queried.
            Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                    Long.valueOf(DocumentsContract.getDocumentId(uri)));
            return getDataColumn(context, contentUri, null, null);
        }
        // media documents: "image:12" and the like
        Uri contentUri;
        if ("video".equals(split[0])) {
            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        } else if ("audio".equals(split[0])) {
            contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        } else {
            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }
        // Selects the one row whose _id is the number after the colon, e.g. "video:7" queries the
        // video table for _id 7; any type other than video or audio is looked up among images.
        return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        // Only the DATA column is requested; a null cursor means the provider returned nothing and
        // the path is null.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                selection, selectionArgs, null);
        if (cursor == null) {
            return null;
        }
        try {
            // Only the first row is read and an empty result gives null. The finally block closes
            // the cursor on every path, including when getColumnIndexOrThrow throws.
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)) : null;
        } finally {
            cursor.close();
        }
    }
}

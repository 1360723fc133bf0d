/*
 * Compresses a bitmap straight into a file on external storage, replacing any file of the same
 * name.
 */
package best.sometimes.presentation.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves pictures to the external storage (SD card).
 */
public class SDCardUtils {

    /**
     * Writes the bitmap as a PNG named fileName at the card's root and returns the file, or null
     * when it cannot be written.
     */
    public static File saveBitmap(String fileName, Bitmap bitmap, int quality) {
        // fileName may include subfolders, but they are not created here, so the write then fails
        // and null is returned.
        File file = new File(Environment.getExternalStorageDirectory(), fileName);
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, quality, out);
                out.flush();
            } finally {
                // Closed in finally so a failed compress or flush does not leave the file open. A
                // failure to close is reported like any other write error, as null.
                out.close();
            }
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}

/*
 * Copies an input stream into a file inside a folder on external storage, and checks whether a
 * path exists there. getInstace hands out one instance, created on first use, which holds no state
 * of its own.
 */
package best.sometimes.presentation.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Writes streams to files on the external storage (SD card) and checks for them there.
 */
public class SDCardWriter {

    private static SDCardWriter instance;

    private SDCardWriter() {
    }

    public static SDCardWriter getInstace() {
        if (instance == null) {
            instance = new SDCardWriter();
        }
        return instance;
    }

    /**
     * Copies the stream into dir/fileName under the card's root, creating dir; an existing file
     * is replaced. The stream is not closed here.
     */
    public File write2SDCard(String dir, String fileName, InputStream in) throws IOException {
        File folder = new File(Environment.getExternalStorageDirectory(), dir);
        // mkdirs also creates missing parent folders. Its result is not checked, so a folder that
        // cannot be made shows up as an IOException when the file is opened.
        folder.mkdirs();
        File file = new File(folder, fileName);
        FileOutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[4096];
            int read;
            // Copies in 4 KB chunks until read returns -1 at the end of the stream, writing only
            // the bytes actually read.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            // The output is closed even when reading fails. The exception then goes to the caller,
            // and the bytes written so far stay in the file.
            out.close();
        }
        return file;
    }

    public boolean isFileExistsOnSDCard(String fileName) {
        // fileName is taken relative to the card's root, so a file written inside a folder must be
        // checked as dir/fileName.
        return new File(Environment.getExternalStorageDirectory(), fileName).exists();
    }
}

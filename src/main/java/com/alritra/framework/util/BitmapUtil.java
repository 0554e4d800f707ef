package com.alritra.framework.util;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {

    /**
     * 100 is the top of the 0-100 quality range that compress accepts.
     */
    private static final int JPEG_QUALITY = 100;

    private BitmapUtil() {
    }

    /**
     * Writes the bitmap as a JPEG file at the given path, replacing any existing file. The parent
     * directory must already exist.
     *
     * @throws IOException when the file cannot be written or the bitmap cannot be encoded
     */
    public static void savePic(Bitmap bitmap, String path) throws IOException {
        FileOutputStream out = new FileOutputStream(path);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out)) {
                throw new IOException("could not encode bitmap to " + path);
            }
            out.flush();
        } finally {
            // Closed even when compress fails, which releases the handle. A partly written file
            // can then remain at path.
            out.close();
        }
    }
}

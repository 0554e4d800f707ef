// Stand-in: a small replacement for the native AndUn7z library, which is not served. It extracts
// 7z archives from the assets in Java, with commons-compress.
package com.hu.andun7z;

import android.content.Context;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AndUn7z {
    static final String TAG = "AndUn7z";

    private AndUn7z() {
    }

    /**
     * Extracts every entry of the 7z archive in assets into outDir, creating directories as
     * needed and overwriting existing files.
     *
     * @return true when the whole archive was extracted, false on any failure
     */
    public static boolean extractAssets(Context context, String assetName, String outDir) {
        File archive = null;
        try {
            // SevenZFile needs random access, so the asset is copied to a temporary file first.
            archive = File.createTempFile("andun7z", ".7z", context.getCacheDir());
            InputStream in = context.getAssets().open(assetName);
            try {
                copy(in, archive);
            } finally {
                in.close();
            }
            extract(archive, new File(outDir));
            return true;
        } catch (Exception e) {
            android.util.Log.e(TAG, "extract " + assetName + " to " + outDir + " failed", e);
            return false;
        } finally {
            if (archive != null) {
                archive.delete();
            }
        }
    }

    private static void extract(File archive, File outDir) throws IOException {
        byte[] buffer = new byte[64 * 1024];
        try (SevenZFile sevenZFile = SevenZFile.builder().setFile(archive).get()) {
            SevenZArchiveEntry entry;
            while ((entry = sevenZFile.getNextEntry()) != null) {
                File target = new File(outDir, entry.getName());
                if (entry.isDirectory()) {
                    mkdirs(target);
                    continue;
                }
                mkdirs(target.getParentFile());
                OutputStream out = new FileOutputStream(target);
                try {
                    int n;
                    while ((n = sevenZFile.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                }
            }
        }
    }

    private static void copy(InputStream in, File file) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[64 * 1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            out.close();
        }
    }

    private static void mkdirs(File dir) throws IOException {
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create directory " + dir);
        }
    }
}

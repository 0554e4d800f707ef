/*
 * Tests FileManager paths and file helpers. Game files live under files/alritra, and a read
 * prefers an extracted resource over the bundled asset. The writable path is external storage only
 * when storage permissions are held and it is asked for. The create, delete and MD5 helpers report
 * whether they did anything.
 */
package com.alritra.framework.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Environment;

import com.alritra.main.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FileManagerTest {

    private final FileManager fm = FileManager.getInstance();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Creates the parent directories first so the file can be written at any depth.
     */
    private static void write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes("UTF-8"));
        }
    }

    @Test
    public void extractedResourcesComeBeforeAssets() throws Exception {
        Game.start();
        String files = app.getFilesDir().getPath() + "/alritra";
        assertEquals(files, fm.getGameFilesPath(app));
        assertEquals(files + "/libtuyoogame.so", fm.getGameLibPath(app));
        assertEquals(files + "/resources/", fm.getGameResourcesPath(app));

        assertTrue(fm.readFileFromAssets("src/frame.json").contains("gameConfigPath"));
        // Once a copy exists under the extracted resources directory, it is read instead of the
        // asset.
        write(new File(files + "/resources/src/frame.json"), "{\"v\":2}");
        assertEquals("{\"v\":2}", fm.readFileFromAssets("src/frame.json"));
        // A file missing in both places reads as the empty string rather than throwing.
        assertEquals("", fm.readFileFromAssets("src/none.json"));
        // Removes the extracted tree so the copy no longer hides the asset.
        assertTrue(fm.deleteFile(files));
    }

    @Test
    public void writablePathIsExternalStorageOnlyWithPermission() {
        Game.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String cache = app.getCacheDir().getAbsolutePath();
        // Without the storage permissions, even a mounted card yields the cache directory.
        assertEquals(cache, fm.getWritablePath(true));
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath(), fm.getWritablePath(true));
        // Passing false gives the cache directory whatever the permissions are.
        assertEquals(cache, fm.getWritablePath(false));
    }

    @Test
    public void createsDeletesAndDigestsFiles() throws Exception {
        File root = new File(app.getCacheDir(), "t");
        String dir = root + "/a/b";
        assertTrue(fm.createDir(dir));
        // Creating a directory that already exists returns false.
        assertFalse(fm.createDir(dir));
        String path = dir + "/f.txt";
        assertTrue(fm.createFile(path));
        // Creating a file that already exists returns false.
        assertFalse(fm.createFile(path));
        write(new File(path), "game28");
        // The digest comes back as lowercase hex.
        assertEquals("0851d8aecfc82c7afd606ab74e9aa673", fm.getFileMD5(new File(path)));
        // A directory has no digest and gives the empty string.
        assertEquals("", fm.getFileMD5(new File(dir)));
        // deleteFile removes the whole tree, nested directories included, and returns false once
        // nothing is left to delete.
        assertTrue(fm.deleteFile(root.getPath()));
        assertFalse(root.exists());
        assertFalse(fm.deleteFile(root.getPath()));
    }
}

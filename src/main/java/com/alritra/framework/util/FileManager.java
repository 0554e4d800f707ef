/*
 * Builds the game's storage paths under the app's files directory and reads text files, using a
 * downloaded copy under the resources folder when there is one and the bundled asset otherwise. It
 * also chooses a writable root (external storage or the cache directory), reports free space,
 * checks whether a file exists, creates, lists and recursively deletes files, and computes MD5
 * hashes. readFileFromAssets, getWritablePath and getAvailableCapacity read context_, so
 * setContext must come before them; the other methods take a Context or a path. Most failures end
 * in a printed stack trace and a fallback return value (null, "", false) instead of an exception.
 */
package com.alritra.framework.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.app.ActivityCompat;

import com.alritra.main.FrameworkHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;


public class FileManager {
    static final String TAG = FileManager.class.getSimpleName();
    static FileManager instance_ = new FileManager();
    private Context context_ = null;

    private FileManager() {
    }

    public static FileManager getInstance() {
        return instance_;
    }

    public void setContext(Context context) {
        context_ = context;
    }

    public String getGameFilesPath(Context context) {
        // Root of every game path: "<filesDir>/alritra". The resources path ends in "/" so a
        // relative file name can be appended directly.
        return context.getFilesDir().getPath() + "/alritra";
    }

    public String getGameLibPath(Context context) {
        return getGameFilesPath(context) + "/libtuyoogame.so";
    }

    public String getGameResourcesPath(Context context) {
        return getGameFilesPath(context) + "/resources/";
    }

    /**
     * Returns null when the downloaded file cannot be opened or read, which the two read methods
     * below take as the signal to fall back to assets. The file is read in one call, sized by
     * available(), and decoded with the platform default charset.
     */
    public String readGameFile(Context context, String fileName) throws IOException {
        String res = null;

        try {
            FileInputStream fin = new FileInputStream(getGameResourcesPath(context) + fileName);
            int length = fin.available();
            byte[] buffer = new byte[length];
            fin.read(buffer);

            res = new String(buffer);
            fin.close();
        } catch (Exception e) {
            Log.d("FileManager", getGameResourcesPath(context) + fileName + " not exist");
        }

        return res;
    }

    /**
     * Uses context_, and returns "" when neither the downloaded copy nor the asset can be read.
     */
    public String readFileFromAssets(String fileName) {
        String text;
        // 这里将它简单实现下，如果下载路径的目标文件存在就读它，否则就读assets的
        try {
            text = readGameFile(context_, fileName);
            if (text == null) {
                InputStream in = context_.getAssets().open(fileName);
                // 抓取inputstream的数据总数
                int size = in.available();
                byte[] buffer = new byte[size];
                // 读取到数据
                in.read(buffer);
                in.close();
                // 转换成string数据
                text = new String(buffer);
            }
        } catch (Exception e) {
            e.printStackTrace();
            text = "";
        }

        return text;
    }

    /**
     * Same as readFileFromAssets but with a caller-supplied context; SystemInfo uses it to load
     * src/frame.json and the game config file named inside it.
     */
    public String readFileFromAssetsWithContext(Context context, String fileName) {
        String text;
        // 这里将它简单实现下，如果下载路径的目标文件存在就读它，否则就读assets的
        try {
            text = readGameFile(context, fileName);
            if (text == null) {
                InputStream in = context.getAssets().open(fileName);
                // 抓取inputstream的数据总数
                int size = in.available();
                byte[] buffer = new byte[size];
                // 读取到数据
                in.read(buffer);
                in.close();
                // 转换成string数据
                text = new String(buffer);
            }
        } catch (Exception e) {
            e.printStackTrace();
            text = "";
        }

        return text;
    }

    public String getWritablePath(boolean isFromSDcard) {
        // 先查看传入宏编译时是否使用SDcard,如果True查看SDcard是否可用,如果可用则返回SDcard路径
        // 如果False(默认)或者SDcard不可用,则返回内置存储路径
        final int exSdState = 0;
        // State starts as internal and becomes external only after a mounted external directory
        // has been found.
        final int inSdState = 1;

        String result = "";
        int State = inSdState;
        int READEXTPermission;
        int WRITEEXTPermission;
        Context ctx = FrameworkHelper.getApplicationContext();
        READEXTPermission = ActivityCompat.checkSelfPermission(ctx, Manifest.permission.READ_EXTERNAL_STORAGE);
        WRITEEXTPermission = ActivityCompat.checkSelfPermission(ctx, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // External storage is used only when it is requested, both storage permissions are granted
        // and the media is mounted. Otherwise the cache directory of context_ is used, even though
        // the permission checks use the application context.
        if (isFromSDcard == true &&
                READEXTPermission == PackageManager.PERMISSION_GRANTED &&
                WRITEEXTPermission == PackageManager.PERMISSION_GRANTED) {
            try {
                if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED) == true) {
                    File sdDir = Environment.getExternalStorageDirectory();
                    result = sdDir.getAbsolutePath();
                    State = exSdState;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if (State == inSdState) {
            File file_rootdir = context_.getCacheDir();     //获取app cache目录
            result = file_rootdir.getAbsolutePath();
        }
        return result;
    }

    /**
     * Free space in megabytes is availableBlocks × blockSize / 1048576; for example, 25600 blocks
     * of 4096 bytes give 104857600 bytes, which is 100.0.
     */
    public double getAvailableCapacity(boolean isFromSDcard) {
        double result = 0;
        StatFs statfs;
        long blockSize;
        long blocks;

        if (isFromSDcard == true) {
            statfs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        } else {
            statfs = new StatFs(context_.getCacheDir().getPath());
        }

        // 获取可用区块的数量
        blocks = statfs.getAvailableBlocks();
        // 区块大小
        blockSize = statfs.getBlockSize();
        // 磁盘中可用空间大小(M)
        result = blocks * blockSize / (1024.0 * 1024.0);
        return result;
    }

    public boolean isFileExist(String path) {
        File f = new File(path);
        return f.exists();
    }

    /*
     *@param path 要检索的文件路径（相对路径）
     */
    public boolean isAssetsFileExist(Context context, String path) {
        // Only entries directly in the asset root are compared, against the path with surrounding
        // whitespace trimmed. A listing failure gives false.
        AssetManager assets = context.getAssets();
        try {
            String[] names = assets.list("");
            for (int i = 0; i < names.length; i++) {
                if (names[i].equals(path.trim())) {
                    return true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns false for a directory that already exists, so false does not mean the directory is
     * missing.
     */
    public boolean createDir(String dir) {
        File file = new File(dir);
        if (file.exists() == false) {
            return file.mkdirs();
        }
        return false;
    }

    /**
     * True only when this call created the file and it is a regular file; a file that already
     * exists gives false.
     */
    public boolean createFile(String path) {
        File file = new File(path);
        boolean ret = false;
        try {
            ret = file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (ret && file.isFile()) {
            return true;
        }
        return false;
    }

    /**
     * File.list returns null when the path is not a readable directory.
     */
    public String[] listSubFiles(String path) {
        File file = new File(path);
        return file.list();
    }

    /**
     * Returns false when nothing exists at the path; otherwise the file or the whole tree is
     * removed.
     */
    public boolean deleteFile(String fileName) {
        File file = new File(fileName);
        boolean ret = false;
        if (file.exists()) {
            ret = deleteAllFile(file);
        }
        return ret;
    }

    /**
     * Deletes depth first, children before their parent, because a directory can only be deleted
     * once it is empty. The &= keeps deleting after a failure but makes the overall result false.
     */
    public boolean deleteAllFile(File file) {
        boolean ret = true;
        if (file.isFile() || file.list().length == 0) {
            ret = file.delete();
        } else {
            File[] files = file.listFiles();
            for (File f : files) {
                ret &= deleteAllFile(f);
            }
            ret &= file.delete();
        }
        return ret;
    }

    /**
     * Returns "" for anything that is not a regular file and null if hashing or reading fails. The
     * file is fed to the digest in 1024-byte chunks.
     */
    public String getFileMD5(File file) {
        if (!file.isFile()) {
            return "";
        }
        MessageDigest digest = null;
        FileInputStream in;
        byte buffer[] = new byte[1024];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // Padded to 32 hex digits, so leading zeros of the digest are kept.
        BigInteger bigInt = new BigInteger(1, digest.digest());
        return String.format("%032x", bigInt);
    }
}

package com.alritra.framework.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Resolves the Uri of a picked image to a file path.
 */
public class PicUriUtil {

    /**
     * Compared against uri.getAuthority() in getPath. If either string changes, that branch stops
     * matching.
     */
    static final String MEDIA_DOCUMENTS_AUTHORITY = "com.android.providers.media.documents";
    static final String EXTERNAL_STORAGE_DOCUMENTS_AUTHORITY = "com.android.externalstorage.documents";

    private PicUriUtil() {
    }

    /**
     * Returns the file path behind the uri: the path of a file uri, the path of an image document
     * ("image:&lt;id&gt;") from the media documents provider, the path under the primary external
     * storage of an external storage document ("primary:&lt;path&gt;"), or the media store data
     * column of any other content uri. Returns null when no path can be found.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // The scheme is compared ignoring case, because Uri keeps it as written.
        if ("file".equalsIgnoreCase(scheme)) {
            return uri.getPath();
        }
        if (!"content".equalsIgnoreCase(scheme)) {
            return null;
        }

        // The authority is compared directly instead of using DocumentsContract.isDocumentUri,
        // which also requires the provider to be installed.
        String authority = uri.getAuthority();
        if (MEDIA_DOCUMENTS_AUTHORITY.equals(authority)) {
            String[] split = splitDocumentId(uri);
            // Only image documents are resolved; other types return null. For "image:42", the
            // images table is queried with _ID = 42.
            if (split != null && "image".equals(split[0])) {
                return getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Images.Media._ID + "=?", new String[]{split[1]});
            }
            return null;
        }
        if (EXTERNAL_STORAGE_DOCUMENTS_AUTHORITY.equals(authority)) {
            String[] split = splitDocumentId(uri);
            // Only the primary volume is mapped. "primary:DCIM/a.jpg" becomes the external storage
            // directory plus "/DCIM/a.jpg". Other volumes return null.
            if (split != null && "primary".equalsIgnoreCase(split[0])) {
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            }
            return null;
        }
        // Every other content uri, including plain media store uris, is queried directly for its
        // data column.
        return getDataColumn(context, uri, null, null);
    }

    /**
     * Splits a document id of the form "type:rest" into its two parts, or null when the uri is not
     * a document uri or the id has no colon.
     */
    private static String[] splitDocumentId(Uri uri) {
        // DocumentsContract is available from KITKAT. Before that, no uri is treated as a
        // document.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return null;
        }
        String docId;
        try {
            docId = DocumentsContract.getDocumentId(uri);
        } catch (IllegalArgumentException e) {
            return null;
        }
        // The limit of 2 keeps later colons in the second part, so "primary:a:b" gives ["primary",
        // "a:b"].
        String[] split = docId.split(":", 2);
        return split.length == 2 ? split : null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                // Only the first row is read. A missing column throws here, and the catch turns
                // that into null.
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (Exception e) {
            // Query failures, such as a SecurityException, are logged and answered with null
            // rather than thrown.
            Log.e("PicUriUtil", "query " + uri + " failed: " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}

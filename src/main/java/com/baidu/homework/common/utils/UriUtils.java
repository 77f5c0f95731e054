/*
 * Turns Android document, content and file URIs into filesystem path strings, and pulls one query
 * parameter out of a URL string. getPath sorts the URI by kind. External-storage document ids are
 * joined onto the external storage directory. Download and media document ids are rebuilt as
 * provider URIs, and getDataColumn resolves them by reading the "_data" column. Other content URIs
 * go straight to getDataColumn, and file URIs return their own path. Each method first offers its
 * call to the Robust PatchProxy and returns the patched result when that result is marked
 * supported.
 */
package com.baidu.homework.common.utils;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class UriUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns the "_data" value of the first row that matches selection str with arguments strArr.
     * Returns null when the query gives no cursor or no rows, or when IllegalArgumentException is
     * raised, for example by getColumnIndexOrThrow when the provider has no such column.
     */
    private static String getDataColumn(Context context, Uri uri, String str, String[] strArr) {
        // If an installed patch handles this call, result.isSupported is true and its value
        // replaces the body below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, uri, str, strArr}, null, changeQuickRedirect, true, 9909, new Class[]{Context.class, Uri.class, String.class, String[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{"_data"}, str, strArr, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            }
            return null;
        } catch (IllegalArgumentException e) {
            return null;
        } finally {
            // The finally block closes the cursor on every exit, including both early returns and
            // the caught exception.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns null for anything it cannot map: non-primary storage volumes, document authorities
     * it does not recognise, unknown media types, and schemes other than content or file.
     */
    @SuppressLint({"NewApi"})
    public static String getPath(Context context, Uri uri) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, uri}, null, changeQuickRedirect, true, 9910, new Class[]{Context.class, Uri.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                // A document id such as "primary:DCIM/a.jpg" splits into ["primary",
                // "DCIM/a.jpg"], which gives the external storage directory followed by
                // /DCIM/a.jpg.
                String[] split = DocumentsContract.getDocumentId(uri).split(":", -1);
                if ("primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
                return null;
            } else if (isDownloadsDocument(uri)) {
                return getDataColumn(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(DocumentsContract.getDocumentId(uri)).longValue()), null, null);
            } else {
                if (isMediaDocument(uri)) {
                    // Media ids have the form "type:rowId". For example, "image:17" picks the
                    // external Images table and queries it with _id=17.
                    String[] split2 = DocumentsContract.getDocumentId(uri).split(":");
                    String str = split2[0];
                    Uri uri2 = null;
                    if ("image".equals(str)) {
                        uri2 = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(str)) {
                        uri2 = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(str)) {
                        uri2 = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    }
                    if (uri2 == null) {
                        return null;
                    }
                    return getDataColumn(context, uri2, "_id=?", new String[]{split2[1]});
                }
                return null;
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        } else {
            if ("file".equalsIgnoreCase(uri.getScheme())) {
                return uri.getPath();
            }
            return null;
        }
    }

    /**
     * Keeps everything after the first "?" (the whole string if there is none), splits it on "&",
     * and matches "name=" prefixes. For "a?x=1&y=2" with str2 "y" it returns "2". It returns ""
     * when nothing matches, the last match wins when a name repeats, and no URL decoding is done.
     */
    public static String getValueByName(String str, String str2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str, str2}, null, changeQuickRedirect, true, 9911, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String[] split = str.substring(str.indexOf("?") + 1).split("\\&");
        String str3 = "";
        for (String str4 : split) {
            if (str4.startsWith(str2 + "=")) {
                str3 = str4.substring(str2.length() + 1);
            }
        }
        return str3;
    }

    /**
     * These three predicates compare the URI authority exactly against the document provider that
     * issues each kind of id.
     */
    private static boolean isDownloadsDocument(Uri uri) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uri}, null, changeQuickRedirect, true, 9907, new Class[]{Uri.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    private static boolean isExternalStorageDocument(Uri uri) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uri}, null, changeQuickRedirect, true, 9906, new Class[]{Uri.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    private static boolean isMediaDocument(Uri uri) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uri}, null, changeQuickRedirect, true, 9908, new Class[]{Uri.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }
}

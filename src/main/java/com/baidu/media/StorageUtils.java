package com.baidu.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.StatFs;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

/**
 * Storage helpers of the course / download pages: free space and folder sizes, the viewer intent
 * for a downloaded file, the space check before a download, plus small pass-throughs (opening a
 * web url, the current grade, reading a lazily computed value).
 */
public final class StorageUtils {
    private StorageUtils() {
    }

    // ------------------------------------------------------------ space

    /** Free bytes available to the app on the file system holding path; 0 when unknown. */
    public static long getAvailableSpace(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0L;
        }
        try {
            File file = new File(path);
            while (file != null && !file.exists()) {
                file = file.getParentFile();
            }
            if (file == null) {
                return 0L;
            }
            return new StatFs(file.getAbsolutePath()).getAvailableBytes();
        } catch (IllegalArgumentException e) {
            return 0L;
        }
    }

    public static long getAvailableBytes(String path) {
        return getAvailableSpace(path);
    }

    public static long getAvailableSize(String path) {
        return getAvailableSpace(path);
    }

    /** Total size in bytes of the files under path (the file's own size for a file). */
    public static long getFolderSize(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0L;
        }
        return sizeOf(new File(path));
    }

    private static long sizeOf(File file) {
        if (!file.exists()) {
            return 0L;
        }
        if (file.isFile()) {
            return file.length();
        }
        long total = 0L;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += sizeOf(child);
            }
        }
        return total;
    }

    /**
     * Checks that the download folder (external cache, else internal files) has room for
     * neededBytes. The callback receives "true" when it has; otherwise the user is told and the
     * callback receives "false".
     */
    public static void checkStorageSpace(Activity activity, ResultCallback16 callback, long neededBytes) {
        if (activity == null) {
            return;
        }
        File dir = activity.getExternalCacheDir();
        if (dir == null) {
            dir = activity.getFilesDir();
        }
        boolean enough = getAvailableSpace(dir.getAbsolutePath()) > neededBytes;
        if (!enough) {
            ToastUtil.showToast(activity, "存储空间不足，请清理后再下载");
        }
        if (callback != null) {
            callback.callback(enough ? "true" : "false");
        }
    }

    // ------------------------------------------------------------ files and pages

    /** ACTION_VIEW intent for a local file, with its MIME type taken from the extension. */
    public static Intent getFileOpenIntent(String path) {
        File file = new File(path);
        Context context = AppContextHolder2.getApplication();
        Uri uri = PermissionUtils.getFileUri(context, file);
        String mime = null;
        String ext = MimeTypeMap.getFileExtensionFromUrl(file.getName());
        if (!TextUtils.isEmpty(ext)) {
            mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase(Locale.ROOT));
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, mime == null ? "*/*" : mime);
        return intent;
    }

    /** Opens the url in the app's web page. */
    public static void openUrl(Context context, String url) {
        com.baidu.homework.livecommon.helper.LiveHelper.openWebUrl(context, url);
    }

    /** The grade currently chosen by the user. */
    public static int getGradeId() {
        return GradePreferences.getGradeId();
    }

    /** Value of a lazily computed delegated property (computed on first read, then cached). */
    @SuppressWarnings("unchecked")
    public static <T> T getValue(ReadyFunction<T> lazy, Object thisRef, Object property) {
        return lazy.invoke();
    }
}

/*
 * Prepares image files in the app's temporary directory. copyRawResourceToFile reuses an existing
 * target; otherwise it copies a raw resource, chosen by id or name, into a new numbered share
 * file, or a fixed resource into logo.jpg. getTempFile picks the target name by type, and
 * createUniqueTempFile finds an unused name. Each method first offers the call to the patch proxy
 * and returns the proxy's result when it reports the call handled.
 */
package com.baidu.media;

import android.app.Activity;
import android.os.Environment;
import android.text.TextUtils;

import com.baidu.homework.common.utils.DirectoryManager;
import com.baidu.homework.common.utils.FileUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

public class TempFileUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isExternalStorageMounted(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ activity }, null, changeQuickRedirect, true, 16613, new Class[]{ Activity.class }, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // True only when external storage reports the "mounted" state and the activity's external
        // files directory is non-null.
        return "mounted".equals(Environment.getExternalStorageState()) && activity.getExternalFilesDir(null) != null;
    }

    public static boolean copyRawResourceToFile(Activity activity, File file, String resName, int rawRes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ activity, file, resName, Integer.valueOf(rawRes) }, null, changeQuickRedirect, true, 16612, new Class[]{ Activity.class, File.class, String.class, Integer.TYPE }, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        int resId = rawRes;
        // Mount state is read first but only matters when the target does not exist; an existing
        // file returns true at once.
        boolean isExternalStorageMounted = isExternalStorageMounted(activity);
        if (file != null && file.exists()) {
            return true;
        }
        if (!isExternalStorageMounted) {
            return false;
        }
        // A positive rawRes is used as is. Otherwise the name is looked up as a raw resource,
        // skipping empty names and names starting with "http"; getIdentifier returns 0 for an
        // unknown name.
        if (rawRes <= 0) {
            if (TextUtils.isEmpty(resName) || resName.startsWith("http")) {
                resId = 0;
            } else {
                resId = activity.getResources().getIdentifier(resName, "raw", activity.getPackageName());
            }
        }
        File outFile;
        // A found resource goes to a new unique share file; the given file is only checked for
        // existence, never written.
        if (resId > 0) {
            outFile = getTempFile(1);
        } else {
            // fall back to the bundled logo resource
            resId = 2131755085;
            outFile = getTempFile(0);
        }
        // Returns what readRawIntoFile reports for copying the chosen resource into outFile.
        return FileUtils.readRawIntoFile(activity, resId, outFile);
    }

    public static File getTempFile(int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ Integer.valueOf(type) }, null, changeQuickRedirect, true, 16609, new Class[]{ Integer.TYPE }, File.class);
        if (result.isSupported) {
            return (File) result.result;
        }
        // Type 0 maps to the fixed logo.jpg path, 1 to a unique "share" name, and any other value
        // to a unique "temp" name, all with extension jpg.
        switch (type) {
            case 0:
                return new File(DirectoryManager.getDirectory(DirectoryManager.DIR.TMP), "logo.jpg");
            case 1:
                return createUniqueTempFile("share", "jpg");
            default:
                return createUniqueTempFile("temp", "jpg");
        }
    }

    public static File createUniqueTempFile(String prefix, String extension) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ prefix, extension }, null, changeQuickRedirect, true, 16610, new Class[]{ String.class, String.class }, File.class);
        if (result.isSupported) {
            return (File) result.result;
        }
        // Null or empty prefix and extension default to "share" and "temp", so both empty give
        // share.temp.
        if (TextUtils.isEmpty(prefix)) {
            prefix = "share";
        }
        if (TextUtils.isEmpty(extension)) {
            extension = "temp";
        }
        File fileName = new File(DirectoryManager.getDirectory(DirectoryManager.DIR.TMP), prefix + "." + extension);
        // Counts upward until a name is free: with share.jpg and share(1).jpg present,
        // share(2).jpg is returned. The file itself is not created here.
        int index = 1;
        while (fileName.exists()) {
            fileName = new File(DirectoryManager.getDirectory(DirectoryManager.DIR.TMP), prefix + "(" + index + ")." + extension);
            index++;
        }
        return fileName;
    }

    public static File getFileOrDefault(File file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ file }, null, changeQuickRedirect, true, 16611, new Class[]{ File.class }, File.class);
        if (result.isSupported) {
            return (File) result.result;
        }
        // Falls back to the logo.jpg path when the file is null, missing or empty; that path is
        // returned whether or not it exists.
        return (file != null && file.exists() && file.length() > 0) ? file : getTempFile(0);
    }
}

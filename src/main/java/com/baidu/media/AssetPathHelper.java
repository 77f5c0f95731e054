package com.baidu.media;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File paths for engines that read their resources from disk: an asset is copied once into the
 * app's files directory and its path returned; the log directory is created on demand.
 */
public final class AssetPathHelper {
    private static final String TAG = "AssetPathHelper";
    private static final String ASSET_DIR = "engine_assets";
    private static final String LOG_DIR = "engine_log";

    private AssetPathHelper() {
    }

    /**
     * Path of a copy of the asset {@code name}; the copy is made when missing or when
     * {@code overwrite} is true. Null when the asset cannot be copied.
     */
    public static synchronized String getAssetPath(Context context, String name, boolean overwrite) {
        File dir = new File(context.getFilesDir(), ASSET_DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            Log.e(TAG, "cannot create " + dir);
            return null;
        }
        File target = new File(dir, name);
        if (target.exists() && target.length() > 0 && !overwrite) {
            return target.getAbsolutePath();
        }
        File tmp = new File(dir, name + ".tmp");
        try (InputStream in = context.getAssets().open(name); OutputStream out = new FileOutputStream(tmp)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            Log.e(TAG, "copy asset " + name + " failed: " + e.getMessage());
            tmp.delete();
            return null;
        }
        if (target.exists()) {
            target.delete();
        }
        if (!tmp.renameTo(target)) {
            Log.e(TAG, "rename " + tmp + " failed");
            tmp.delete();
            return null;
        }
        return target.getAbsolutePath();
    }

    /** Directory for engine logs (external app files when available), or null when it cannot be created. */
    public static File getLogDir(Context context) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, LOG_DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return dir;
    }
}

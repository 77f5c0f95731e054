package com.baidu.media;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Local cache of the app as the settings page clears it: the decoded images held in memory and
 * the app's cache folder (image disk cache, web and download temporaries), which the caller
 * empties.
 */
public final class CacheHelper {

    private CacheHelper() {
    }

    /** Drops the images cached in memory; must run on the main thread. */
    public static void clearCache(Context context) {
        try {
            Glide.get(context).clearMemory();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /** The app's internal cache folder. */
    public static File getCacheDir(Context context) {
        return context.getCacheDir();
    }
}

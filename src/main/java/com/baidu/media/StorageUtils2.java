package com.baidu.media;

import android.os.StatFs;
import android.text.TextUtils;

/**
 * Free space of a storage volume.
 */
public final class StorageUtils2 {
    private StorageUtils2() {
    }

    /**
     * Bytes available to the app on the volume that holds {@code path}; 0 for a null, empty or unreadable path.
     */
    public static long getAvailableSize(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0L;
        }
        try {
            return new StatFs(path).getAvailableBytes();
        } catch (IllegalArgumentException e) {
            return 0L;
        }
    }
}

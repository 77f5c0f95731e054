/*
 * Mutable holder for a format and an optional DRM session, both nullable. clear resets both fields
 * to null.
 */
package com.baidu.media;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;

public final class FormatHolder {
    @Nullable
    public com.google.android.exoplayer2.drm.pxja drmSession;
    @Nullable
    public Format format;

    /**
     * Clears the holder.
     */
    public void clear() {
        drmSession = null;
        format = null;
    }

}

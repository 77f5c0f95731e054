/*
 * Offers static helpers for metadata entries whose bodies do nothing: writing is a no-op and both
 * getters always return null.
 */
package com.baidu.media;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.metadata.Metadata;

/**
 * Util class for {@link Metadata.Entry}.
 */
public final class MetadataUtil {

    public static void writeEntryTo(Metadata.Entry entry, com.google.android.exoplayer2.s_p.j7i9 output) { }

    /**
     * Callers must handle null here.
     */
    @Nullable
    public static byte[] getEntryBytes(Metadata.Entry entry) { return null; }

    @Nullable
    public static Format getEntryFormat(Metadata.Entry entry) { return null; }

}

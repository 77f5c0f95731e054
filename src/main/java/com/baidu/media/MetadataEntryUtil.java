/*
 * Media3 metadata-entry helpers that do nothing with their input: getRawData and toFormat return
 * null for every entry, and populateMetadata leaves the builder unchanged.
 */
package com.baidu.media;

import androidx.annotation.Nullable;
import androidx.media3.common.Format;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;

public final class MetadataEntryUtil {
    @Nullable
    public static byte[] getRawData(Metadata.Entry entry) {
        return null;
    }

    public static void populateMetadata(Metadata.Entry entry, MediaMetadata.Builder builder) {
    }

    @Nullable
    public static Format toFormat(Metadata.Entry entry) {
        return null;
    }
}

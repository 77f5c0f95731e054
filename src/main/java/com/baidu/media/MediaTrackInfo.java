/*
 * Immutable value that pairs a track id with two ExoPlayer Formats and two indices. The
 * constructor hands each condition to Checks before storing the fields. equals and hashCode both
 * use all five fields, so equal instances hash alike and can serve as map or set keys.
 */
package com.baidu.media;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;

public final class MediaTrackInfo {
    public final int primaryIndex;
    public final Format format;
    public final String id;
    public final int secondaryIndex;
    public final Format secondaryFormat;

    public MediaTrackInfo(String id, Format format, Format secondaryFormat, int primaryIndex, int secondaryIndex) {
        // The condition holds when at least one index is zero. For example, (0, 3) and (2, 0) pass
        // it, while (1, 2) fails it.
        Checks.checkArgument(primaryIndex == 0 || secondaryIndex == 0);
        this.id = Checks.checkNotEmpty(id);
        this.format = Checks.checkNotNull(format);
        this.secondaryFormat = Checks.checkNotNull(secondaryFormat);
        this.primaryIndex = primaryIndex;
        this.secondaryIndex = secondaryIndex;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        // Comparing the exact class means an object of any other class never matches.
        if (other == null || MediaTrackInfo.class != other.getClass()) {
            return false;
        }
        MediaTrackInfo mediaTrackInfo = (MediaTrackInfo) other;
        return primaryIndex == mediaTrackInfo.primaryIndex
                && secondaryIndex == mediaTrackInfo.secondaryIndex
                && id.equals(mediaTrackInfo.id)
                && format.equals(mediaTrackInfo.format)
                && secondaryFormat.equals(mediaTrackInfo.secondaryFormat);
    }

    @Override
    public int hashCode() {
        // The hash starts at 17 and folds in each field in a fixed order. For example, with
        // indices 1 and 0 it is (17 * 31 + 1) * 31 = 16368 before the id, format and
        // secondaryFormat hashes are added.
        int result = 17;
        result = 31 * result + primaryIndex;
        result = 31 * result + secondaryIndex;
        result = 31 * result + id.hashCode();
        result = 31 * result + format.hashCode();
        result = 31 * result + secondaryFormat.hashCode();
        return result;
    }
}

/*
 * Static hooks for ExoPlayer metadata and cue events; both bodies are empty, so calls do nothing.
 */
package com.baidu.media;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.n8x5i;

import java.util.List;

public final class ExoMetadataHandler {
    public static void onMetadata(n8x5i.Wkb listener, Metadata metadata) {
    }

    public static void onCues(n8x5i.Wkb listener, List list) {
    }
}

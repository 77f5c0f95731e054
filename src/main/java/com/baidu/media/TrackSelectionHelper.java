/*
 * Static hooks for an ExoTrackSelection: the three void methods do nothing, and
 * shouldCancelChunkLoad returns false whatever the position, chunk or queue, so a caller that
 * defers to it does not cancel a chunk load.
 */
package com.baidu.media;

import androidx.media3.exoplayer.source.chunk.Chunk;
import androidx.media3.exoplayer.trackselection.ExoTrackSelection;

import java.util.List;

//
// 【TrackSelectionHelper】
// 轨道选择回调的空实现；shouldCancelChunkLoad 始终返回 false
//
public final class TrackSelectionHelper {

    // 空实现
    public static void onSelectionEnabled(ExoTrackSelection exoTrackSelection) {}

    // 空实现
    public static void onSelectionReset(ExoTrackSelection exoTrackSelection) {}

    // 空实现
    public static void setSelectionEnabled(ExoTrackSelection exoTrackSelection, boolean enabled) {}

    // 始终不取消加载
    public static boolean shouldCancelChunkLoad(ExoTrackSelection exoTrackSelection, long playbackPositionUs, Chunk chunk, List queue) {
        return false;
    }
}

/*
 * Receives a list of playback info and a start notification carrying three strings.
 */
package com.baidu.media;

import com.baidu.homework.common.net.model.v1.PlaybackInfo;

import java.util.List;

public interface PlaybackListener {
    void onPlaybackInfo(List<PlaybackInfo> list);

    void onPlaybackStart(String str, String str2, String str3);
}

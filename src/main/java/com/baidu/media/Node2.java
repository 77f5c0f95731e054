package com.baidu.media;

/** One item of a playback session's declarations ({@link PlaybackSession#getItems}). */
public interface Node2 {
}

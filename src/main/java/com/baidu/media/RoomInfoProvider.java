package com.baidu.media;

/**
 * Marks the data that describes a live room (e.g. the AI room's enter-room info).
 */
public interface RoomInfoProvider {
}

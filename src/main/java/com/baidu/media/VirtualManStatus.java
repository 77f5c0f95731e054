package com.baidu.media;

/**
 * Playback state of a virtual-man (digital human) view, as kept by the view containers. The
 * containers only ever put their view back to STATUS_IDLE (nothing is being spoken).
 */
public enum VirtualManStatus {
    STATUS_IDLE
}

package com.baidu.media;

/**
 * Callback of a pre-fill step; {@link EmptyCallback2} is its no-op form.
 */
public interface PreFillPacket2 {
}

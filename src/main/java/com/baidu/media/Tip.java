package com.baidu.media;

/**
 * Marker of a tip that can be drawn over a view (e.g. a red-dot or text bubble drawable placed by
 * TipLayer).
 */
public interface Tip {
}

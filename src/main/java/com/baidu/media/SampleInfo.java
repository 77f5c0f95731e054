/*
 * Mutable holder of one sample's label, session, path, frame geometry, quality, index, format and
 * timestamp.
 */
package com.baidu.media;

public class SampleInfo {
    public String label;
    public String sessionId;
    public String path;
    public int width;
    public int height;
    public int rotation;
    public int quality;
    public int frameIndex;
    public int format;
    public long timestamp;
}

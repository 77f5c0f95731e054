package com.brivolix.zybplayer;

/**
 * One decoded video frame handed out by VideoDecoder.GetData: the YUV420P bytes, their length and
 * the presentation time in microseconds.
 */
public class YUVData {
    public byte[] data;
    public int size;
    public long timestamp;
}

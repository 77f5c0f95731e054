/*
 * Abstract base whose subclasses open a track or timed segment by type and seek; public fields
 * hold shared stream state such as size, duration, position and audio format.
 */
package com.baidu.media;

import java.io.IOException;

public abstract class ContainerParser {
    public int trackCount;
    public int width;
    public int height;
    public long durationUs;
    public long position;
    public int frameSize;
    public boolean finished;
    public int sampleRate;
    public int channelCount;
    
    public abstract Segment2 openTrack(int type) throws IOException;
    
    public abstract TimingStats2 seekTo(long averageSize) throws IOException;
    
    public abstract TimedRange openSegment(long timeUs, int type) throws IOException;
}

/*
 * An immutable pair of media time in microseconds and byte offset, compared by value;
 * SeekMap.SeekPoints holds one or two of them, and an unseekable map returns START when it plays
 * from offset zero.
 */
package com.baidu.media;

/**
 * A seek position in a media stream: the media time (µs) and the byte offset to read from.
 */
public final class SeekPoint {
    public static final SeekPoint START = new SeekPoint(0, 0);

    public final long timeUs;
    public final long position;

    public SeekPoint(long timeUs, long position) {
        this.timeUs = timeUs;
        this.position = position;
    }

    @Override
    public String toString() {
        return "[timeUs=" + timeUs + ", position=" + position + "]";
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SeekPoint other = (SeekPoint) obj;
        return timeUs == other.timeUs && position == other.position;
    }

    @Override
    public int hashCode() {
        // Each long is cut to its low 32 bits before mixing, so points that differ only in high
        // bits share a hash while equals still tells them apart.
        int result = (int) timeUs;
        result = 31 * result + (int) position;
        return result;
    }
}

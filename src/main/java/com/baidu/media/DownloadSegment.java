/*
 * Holds one download segment: its index, URL, name, start, end and size. Getters exist only for
 * the name, start, end and size, and only the size can be changed after construction.
 */
package com.baidu.media;

public class DownloadSegment {
    private long end;
    private int index;
    private String name;
    private long size;
    private long start;
    private String url;

    public DownloadSegment() {
    }

    public String getName() {
        return this.name;
    }

    public long getEnd() {
        return this.end;
    }

    public long getSize() {
        return this.size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getStart() {
        return this.start;
    }

    /**
     * Sets both start and end to 0.
     */
    public DownloadSegment(int index, String url, String name, long size) {
        this(index, url, name, 0L, 0L, size);
    }

    public DownloadSegment(int index, String url, String name, long start, long end, long size) {
        this.index = index;
        this.url = url;
        this.name = name;
        this.start = start;
        this.end = end;
        this.size = size;
    }
}

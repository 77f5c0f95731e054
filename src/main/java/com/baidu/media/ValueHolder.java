/*
 * Mutable holder of six independently set values. Each numeric field starts at -1 and the label at
 * null until its setter runs, and only position and count can be read back.
 */
package com.baidu.media;

public class ValueHolder {
    private long timestamp = -1;
    private int duration = -1;
    private int speed = -1;
    private String label = null;
    private int position = -1;
    private int count = -1;

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getCount() {
        return count;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

}

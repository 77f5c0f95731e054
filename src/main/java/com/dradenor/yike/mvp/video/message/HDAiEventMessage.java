/*
 * Serializable holder pairing an event string with a long timestamp.
 */
package com.dradenor.yike.mvp.video.message;

import java.io.Serializable;

public class HDAiEventMessage implements Serializable {
    public String event;
    public long time;
}

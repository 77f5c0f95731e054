/*
 * Extends Block with a Segment-typed state and a running flag.
 */
package com.baidu.media;

public interface Controller extends Block {
    Segment getState();
    
    boolean isRunning();
}

package com.baidu.media;

/**
 * A mutable boolean cell shared between a caller and the listeners or steps it hands it to, so
 * that each can see what the others set. Starts false.
 */
public final class BooleanRef {
    public boolean value;
}

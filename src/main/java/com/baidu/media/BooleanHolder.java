package com.baidu.media;

/**
 * A mutable boolean cell shared between steps of one flow (as BooleanRef), so each can see what
 * the others set. Starts false.
 */
public final class BooleanHolder {
    public boolean value;
}

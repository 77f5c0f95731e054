package com.baidu.media;

/**
 * A room-scoped service of the live classroom: set up with init when the room (re)starts, and
 * dropped with release when it stops, so a room switch gets fresh state.
 */
public interface ReplaceComponent {

    void init();

    void release();
}

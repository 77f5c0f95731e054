package com.baidu.media;

import com.baidu.base.LiveRoomWindow;

import java.lang.ref.WeakReference;

/**
 * A pop-up card of the live room (question card, praise, sign-in, yes/no card ...) registered with the room's window
 * manager. It has no level (as the room's other one-argument windows): these cards close the lowest level when they
 * show or hide, so only closeAll closes them; subclasses say how to close it and give its name.
 */
public abstract class ScreenWindow<T> extends LiveRoomWindow<T> {

    public ScreenWindow(WeakReference<T> obj) {
        super(obj);
    }
}

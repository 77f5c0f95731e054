package com.baidu.media;

import com.baidu.base.LiveRoomWindow;

import java.lang.ref.WeakReference;

/**
 * A pop-up card of the live room (question card, praise, sign-in, yes/no card ...) registered with the room's window
 * manager. It is a low-level window, so the manager closes it whenever it closes the lowest level; subclasses say
 * how to close it and give its name.
 */
public abstract class ScreenWindow<T> extends LiveRoomWindow<T> {

    public ScreenWindow(WeakReference<T> obj) {
        super(LiveRoomWindow.WindowType.LOW_LEVEL, obj);
    }
}

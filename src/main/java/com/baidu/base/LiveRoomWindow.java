package com.baidu.base;

import java.lang.ref.WeakReference;

/**
 * A window (dialog, card, panel) of the live room, registered with LiveRoomWindowManager under
 * getName(). It holds its owner weakly; close() says how to close it. The manager's
 * closeLowestLevel closes LOW_LEVEL windows always and SOFT ones on request; a window built
 * without a type is only closed by closeAll.
 */
public abstract class LiveRoomWindow<T> {

    public enum WindowType {
        LOW_LEVEL,
        SOFT
    }

    private final WindowType type;
    private final WeakReference<T> obj;

    public LiveRoomWindow(WindowType type, WeakReference<T> obj) {
        this.type = type;
        this.obj = obj;
    }

    public LiveRoomWindow(WeakReference<T> obj) {
        this(null, obj);
    }

    /** The window's level; null when none was given. */
    public WindowType getType() {
        return type;
    }

    /** The owner, or null once it was collected (or none was given). */
    public T getObj() {
        return obj == null ? null : obj.get();
    }

    public abstract void close();

    public abstract String getName();
}

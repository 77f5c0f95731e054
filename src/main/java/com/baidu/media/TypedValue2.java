package com.baidu.media;

/**
 * Both references are fixed at construction; payload may be any object, or null.
 */
public final class TypedValue2 {
    public final EventBus3 kind;
    public final Object payload;

    public TypedValue2(EventBus3 kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }
}

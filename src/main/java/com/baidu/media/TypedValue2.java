/*
 * Immutable pair of an EventBus reference and an arbitrary payload object, both set once in the
 * constructor.
 */
package com.baidu.media;

public final class TypedValue2 {
    public final org.greenrobot.eventbus.EventBus kind;
    public final Object payload;

    public TypedValue2(org.greenrobot.eventbus.EventBus kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }
}

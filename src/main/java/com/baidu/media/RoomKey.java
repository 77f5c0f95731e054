/*
 * Wraps a room context as a collector fact whose key is "room:" followed by the room trace id,
 * computed once at construction. Equality and hashing use only the context, not the key string.
 */
package com.baidu.media;

import com.dalvenor.vh.android.GuardVHMetricRoomContext;

public final class RoomKey extends CollectorFact {
    public final GuardVHMetricRoomContext context;
    public final String key;

    public RoomKey(GuardVHMetricRoomContext value) {
        super();
        // The null check must come before the key is built, because building it calls
        // getRoomTraceId on the context.
        Checks.checkNotNull(value, "value");
        this.context = value;
        this.key = "room:" + this.context.getRoomTraceId();
    }

    @Override
    public final String getKey() {
        return this.key;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof RoomKey)) {
            return false;
        } else {
            // Compares contexts only; two keys with equal contexts are equal even if the trace id
            // changed after one was built.
            return !Checks.areEqual(this.context, ((RoomKey) obj).context) ? false : true;
        }
    }

    @Override
    public final int hashCode() {
        return this.context.hashCode();
    }

    @Override
    public final String toString() {
        return "Room(value=" + this.context + ")";
    }
}

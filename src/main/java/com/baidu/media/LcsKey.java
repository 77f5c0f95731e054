/*
 * Wraps a metric command event as a collector fact. Its key is "lcs:" followed by the result's
 * wire name and the source monotonic time, joined with colons.
 */
package com.baidu.media;

import com.dalvenor.vh.android.GuardVHMetricLcsCommandEvent;

public final class LcsKey extends CollectorFact {
    public final GuardVHMetricLcsCommandEvent event;
    public final String key;

    public LcsKey(GuardVHMetricLcsCommandEvent value) {
        this.event = value;
        // The key is built once here; the event and its result must be non-null, or this line
        // throws.
        this.key = "lcs:" + this.event.getResult().getWireName() + ":" + this.event.getSourceMonoMs();
    }

    @Override
    public final String getKey() {
        return this.key;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LcsKey)) {
            return false;
        }
        // Equality and hash use only the event, not the key string.
        if (Intrinsics.areEqual(this.event, ((LcsKey) obj).event)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.event.hashCode();
    }

    @Override
    public final String toString() {
        return "Lcs(value=" + this.event + ")";
    }
}

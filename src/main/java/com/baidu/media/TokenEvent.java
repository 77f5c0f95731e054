/*
 * Adapts a GuardVHMetricTokenEvent into a CollectorFact with a key built once from its generation
 * and stage wire name. Equality, hashing and the string form depend only on the wrapped event.
 */
package com.baidu.media;

import com.dalvenor.vh.android.GuardVHMetricTokenEvent;

public final class TokenEvent extends CollectorFact {
    public final GuardVHMetricTokenEvent event;
    public final String key;

    public TokenEvent(GuardVHMetricTokenEvent value) {
        super();
        // A null value throws here before any field is set.
        Intrinsics.checkNotNullParameter(value, "value");
        this.event = value;
        // For generation 3, the key reads "token:3:" followed by the stage's wire name.
        this.key = "token:" + value.getGeneration() + ':' + value.getStage().getWireName();
    }

    @Override
    public final String getKey() {
        return this.key;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TokenEvent)) {
            return false;
        }
        TokenEvent tokenEvent = (TokenEvent) other;
        // The key is not compared; two facts are equal exactly when their events are.
        return Intrinsics.areEqual(this.event, tokenEvent.event);
    }

    @Override
    public final int hashCode() {
        return this.event.hashCode();
    }

    @Override
    public final String toString() {
        return "Token(value=" + this.event + ')';
    }
}

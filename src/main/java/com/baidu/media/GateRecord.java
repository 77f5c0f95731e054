/*
 * Holds mutable state for one gate id, and every method here reads or writes fields while holding
 * lock, so related fields change together. snapshot copies all fields into a GateSnapshot under
 * the same lock, giving readers a consistent view.
 */
package com.baidu.media;

public final class GateRecord {


    /**
     * Guards every field; writes made straight to the public fields without holding it are not
     * ordered against snapshot.
     */
    public final Object lock;

    public final String gateId;


    public long timestamp;

    public Long optionalValue;

    public boolean primaryFlag;

    public boolean secondaryFlag;

    public boolean tertiaryFlag;

    public int rate;

    public int counter;

    public ResourceState state;

    public boolean stateFlagA;

    public boolean stateFlagB;

    public long stateTimestamp;

    public boolean enabled;

    public boolean pendingFlag;


    /**
     * A new record starts IDLE and enabled; numbers are zero, other flags false and optionalValue
     * null.
     */
    public GateRecord(String gateId) {
        this.lock = new Object();
        this.gateId = gateId;
        this.state = ResourceState.IDLE;
        this.enabled = true;
    }


    public final void setFlags(boolean v) {
        synchronized (lock) {
            primaryFlag = v;
            tertiaryFlag = v;
            secondaryFlag = v;
        }
    }


    /**
     * counter rises only if pendingFlag was set, and the flag is then cleared, so two calls in a
     * row add at most one.
     */
    public final void consumeFlag() {
        synchronized (lock) {
            if (pendingFlag) {
                ++counter;
            }
            pendingFlag = false;
        }
    }



    public final void setTimestamp(long ts) {
        synchronized (lock) {
            timestamp = ts;
        }
    }

    /**
     * The rate passes through coerceAtLeast with a floor of 0, so -5 is stored as 0.
     */
    public final void setRate(int r) {
        synchronized (lock) {
            rate = MathUtils2.coerceAtLeast(r, 0);
        }
    }

    public final GateSnapshot snapshot() {
        synchronized (lock) {

            // Argument order differs from field order; keep it matched to GateSnapshot's
            // constructor whenever either changes.
            return new GateSnapshot(gateId, timestamp, pendingFlag, primaryFlag,
                    state,
                    stateFlagA,
                    stateFlagB,
                    enabled,
                    tertiaryFlag,
                    secondaryFlag,
                    stateTimestamp,
                    rate,
                    counter,
                    optionalValue);
        }
    }

    public final void setState(ResourceState state,
                               boolean stateFlagA,
                               boolean stateFlagB,
                               long stateTimestamp) {
        synchronized (lock) {
            this.state = state;
            this.stateFlagA = stateFlagA;
            this.stateFlagB = stateFlagB;
            this.stateTimestamp = stateTimestamp;
        }
    }
}

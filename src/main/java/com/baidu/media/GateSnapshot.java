/*
 * Holds one gate's values as public final fields, each set once by the constructor. Java's
 * final-field rules let any thread that receives the finished object read them fully initialized
 * without taking a lock.
 */
package com.baidu.media;

/**
 * Immutable copy of a GateRecord's fields, taken under the record's lock by GateRecord.snapshot(),
 * so its values are consistent with one another.
 */
public final class GateSnapshot {

    public final String gateId;
    public final long timestamp;
    public final boolean pendingFlag;
    public final boolean primaryFlag;
    public final ResourceState state;
    public final boolean stateFlagA;
    public final boolean stateFlagB;
    public final boolean enabled;
    public final boolean tertiaryFlag;
    public final boolean secondaryFlag;
    public final long stateTimestamp;
    public final int rate;
    public final int counter;
    /**
     * Boxed Long, so unlike the primitive fields it may be null.
     */
    public final Long optionalValue;

    /**
     * Arguments are positional and follow the field order; many are adjacent booleans, so swapping
     * two of them still compiles but stores each value in the wrong field.
     */
    public GateSnapshot(String gateId, long timestamp, boolean pendingFlag, boolean primaryFlag,
                        ResourceState state, boolean stateFlagA, boolean stateFlagB, boolean enabled,
                        boolean tertiaryFlag, boolean secondaryFlag, long stateTimestamp, int rate,
                        int counter, Long optionalValue) {
        this.gateId = gateId;
        this.timestamp = timestamp;
        this.pendingFlag = pendingFlag;
        this.primaryFlag = primaryFlag;
        this.state = state;
        this.stateFlagA = stateFlagA;
        this.stateFlagB = stateFlagB;
        this.enabled = enabled;
        this.tertiaryFlag = tertiaryFlag;
        this.secondaryFlag = secondaryFlag;
        this.stateTimestamp = stateTimestamp;
        this.rate = rate;
        this.counter = counter;
        this.optionalValue = optionalValue;
    }
}

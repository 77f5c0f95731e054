/*
 * Defines three speed levels, each bound to a fixed float multiplier: 0.5, 1.0 and 1.5.
 */
package com.baidu.media;

public enum SpeedLevel {
    LOW(0.5f),
    NORMAL(1.0f),
    HIGH(1.5f);

    private final float multiplier;

    SpeedLevel(float multiplier) {
        this.multiplier = multiplier;
    }

    public float getMultiplier() {
        return multiplier;
    }
}

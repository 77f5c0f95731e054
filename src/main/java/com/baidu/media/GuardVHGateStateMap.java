/*
 * Builds a lookup table from each GuardVHGateState constant's ordinal to a fixed case number from
 * 1 to 10, so a switch can branch on a small int. Each slot is filled in its own try block. A
 * constant missing at run time then leaves its slot at 0 instead of stopping class initialization.
 */
package com.baidu.media;

import com.dalvenor.vh.android.GuardVHGateState;

public abstract class GuardVHGateStateMap {
    public static final int[] $SwitchMap$com$guard$vh$android$GuardVHGateState;

    static {
        // Sized from values() at run time, so ordinals not set below keep the default 0, which
        // matches no case number.
        int[] map = new int[GuardVHGateState.values().length];
        try {
            map[GuardVHGateState.IDLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[GuardVHGateState.ATTACHED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[GuardVHGateState.STARTING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[GuardVHGateState.READY.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[GuardVHGateState.SPEAKING.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            map[GuardVHGateState.STOPPING.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            map[GuardVHGateState.STOPPED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            map[GuardVHGateState.FAILED.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            map[GuardVHGateState.RELEASED.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            map[GuardVHGateState.SUSPENDED.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        // Published only after every slot is filled; callers index it with a state's ordinal().
        $SwitchMap$com$guard$vh$android$GuardVHGateState = map;
    }
}

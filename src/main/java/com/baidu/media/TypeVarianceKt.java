/*
 * Maps each constant of Dict to the Direction constant with the same meaning: INVARIANT to INV,
 * IN_VARIANCE to IN and OUT_VARIANCE to OUT.
 */
package com.baidu.media;

import com.baidu.media.Intrinsics;

public final class TypeVarianceKt {
    public static final Direction toTypeVariance(Dict $this$convertVariance) {
        // A null argument is rejected here before the switch.
        Intrinsics.checkParameterIsNotNull($this$convertVariance, "$this$convertVariance");
        switch ($this$convertVariance) {
            case INVARIANT:
                return Direction.INV;
            case IN_VARIANCE:
                return Direction.IN;
            case OUT_VARIANCE:
                return Direction.OUT;
            // Any other Dict constant throws SpeechException instead of returning a default.
            default:
                throw new SpeechException();
        }
    }
}

package com.baidu.media;

import java.util.Collections;
import java.util.Set;

/**
 * The interaction signal codes that count as "effective" (生效) messages, which InteractSignalHelper may recover. The tree
 * never lists such a set and its code names no codes for that role, so the set is empty (GUIDE.md: a set the tree doesn't
 * hold) and recovery goes on to the explicit start signals.
 */
public class InteractSignalCodes {
    private static final Set<Long> EFFECTIVE_SIGNALS = Collections.emptySet();

    public static boolean isEffectiveSignal(long sigCode) {
        return EFFECTIVE_SIGNALS.contains(sigCode);
    }
}

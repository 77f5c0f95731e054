/*
 * Factory that returns a new LongAdder on each call.
 */
package com.baidu.media;

import java.util.concurrent.atomic.LongAdder;

public final class LongAdders {
    public static LongAdder newLongAdder() {
        return new LongAdder();
    }
}

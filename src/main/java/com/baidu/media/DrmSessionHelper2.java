/*
 * Holds one deprecated static method whose empty body ignores all three arguments.
 */
package com.baidu.media;

import androidx.annotation.Nullable;

public final class DrmSessionHelper2 {
    @Deprecated
    public static void deprecatedNoOp(
            com.google.android.exoplayer2.drm.Wkb factory, int unusedA, @Nullable MediaSource2.PeriodId unusedB) {}
}

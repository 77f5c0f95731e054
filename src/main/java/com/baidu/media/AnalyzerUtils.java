/*
 * Gives fixed answers for any ImageAnalysis analyzer: no target resolution, an ignored transform
 * and flags that are always zero.
 */
package com.baidu.media;

import android.graphics.Matrix;
import android.util.Size;

import androidx.annotation.Nullable;
import androidx.camera.core.ImageAnalysis;

public final class AnalyzerUtils {

    /**
     * Null means no preferred resolution is reported, whatever analyzer is passed.
     */
    @Nullable
    public static Size getTargetResolution(final ImageAnalysis.Analyzer analysis) {
        return null;
    }

    public static void setTargetTransform(final ImageAnalysis.Analyzer analysis,
                                   @Nullable final Matrix targetTransform) {
        // no-op
    }

    public static int getAnalyzerFlags(final ImageAnalysis.Analyzer analysis) {
        return 0;
    }
}

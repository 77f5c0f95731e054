/*
 * Static helpers around WindowMetricsCalculator.Companion. obtainCalculator returns the shared
 * instance from getOrCreate. The test-restricted resetCalculator and overrideDecorator change what
 * later getOrCreate calls return.
 */
package com.baidu.media;

import androidx.annotation.RestrictTo;
import androidx.window.core.ExperimentalWindowApi;
import androidx.window.layout.WindowMetricsCalculator;
import androidx.window.layout.WindowMetricsCalculatorDecorator;

public final class WindowMetricsKt {
    static {
        // Reads Companion once, which forces class initialization of WindowMetricsCalculator when
        // this class is loaded.
        WindowMetricsCalculator.Companion companion = WindowMetricsCalculator.Companion;
    }

    public static WindowMetricsCalculator obtainCalculator() {
        return WindowMetricsCalculator.Companion.getOrCreate();
    }

    @RestrictTo({RestrictTo.Scope.TESTS})
    @ExperimentalWindowApi
    public static void resetCalculator() {
        WindowMetricsCalculator.Companion.reset();
    }

    @RestrictTo({RestrictTo.Scope.TESTS})
    @ExperimentalWindowApi
    public static void overrideDecorator(WindowMetricsCalculatorDecorator windowMetricsCalculatorDecorator) {
        WindowMetricsCalculator.Companion.overrideDecorator(windowMetricsCalculatorDecorator);
    }
}

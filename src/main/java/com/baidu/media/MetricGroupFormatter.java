/*
 * Formats a metric group as "group=mode", using the collection mode that the config held since
 * construction stores for that group. Both parts are lowercased, and a missing mode is written as
 * "unknown". invoke adapts the formatter to a one-argument function, so it can be passed where a
 * Function1 is expected.
 */
package com.baidu.media;

import com.dalvenor.vh.android.GuardVHObservabilityCollectionMode;
import com.dalvenor.vh.android.GuardVHObservabilityConfig;
import com.dalvenor.vh.android.GuardVHObservabilityMetricGroup;

import java.util.Locale;

import kotlin.jvm.functions.Function1;

public final class MetricGroupFormatter extends LambdaBase implements Function1 {
    public final GuardVHObservabilityConfig config;

    public MetricGroupFormatter(GuardVHObservabilityConfig config) {
        super(1);
        this.config = config;
    }

    public final String formatMetricGroup(GuardVHObservabilityMetricGroup group) {
        String str;
        NullChecks.checkNotNullParameter(group, "group");
        String lowerCase = group.name().toLowerCase(Locale.US);
        NullChecks.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(locale)");
        // For a group named ABC whose mode is XYZ, this yields "abc=xyz"; when the lookup returns
        // null, control falls through to produce "abc=unknown".
        GuardVHObservabilityCollectionMode guardVHObservabilityCollectionMode = this.config.getCollectionModes().get(group);
        if (guardVHObservabilityCollectionMode != null) {
            String name = guardVHObservabilityCollectionMode.name();
            if (name != null) {
                String lowerCase2 = name.toLowerCase(Locale.US);
                NullChecks.checkNotNullExpressionValue(lowerCase2, "this as java.lang.String).toLowerCase(locale)");
                if (lowerCase2 != null) {
                    str = lowerCase2;
                    return lowerCase + "=" + str;
                }
            }
        }
        str = "unknown";
        return lowerCase + "=" + str;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Casts the argument, so any object that is not a metric group throws ClassCastException.
        return formatMetricGroup((GuardVHObservabilityMetricGroup) obj);
    }
}

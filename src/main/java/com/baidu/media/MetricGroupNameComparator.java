/*
 * Orders GuardVHObservabilityMetricGroup objects by name() through ComparisonUtils.compareNames;
 * any other element type fails the cast with ClassCastException.
 */
package com.baidu.media;

import com.dalvenor.vh.android.GuardVHObservabilityMetricGroup;

import java.util.Comparator;

public final class MetricGroupNameComparator implements Comparator {
    @Override
    public final int compare(Object object, Object object2) {
        return ComparisonUtils.compareNames(((GuardVHObservabilityMetricGroup) object).name(), ((GuardVHObservabilityMetricGroup) object2).name());
    }
}

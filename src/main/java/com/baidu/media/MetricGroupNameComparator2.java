/*
 * Orders map entries by the name() of their GuardVHObservabilityMetricGroup keys, comparing
 * through ComparisonUtils.compareValues. Entries with other key types fail the cast.
 */
package com.baidu.media;

import com.dalvenor.vh.android.GuardVHObservabilityMetricGroup;

import java.util.Comparator;
import java.util.Map;

public final class MetricGroupNameComparator2 implements Comparator {

    @Override
    public final int compare(Object t, Object t2) {
        return ComparisonUtils.compareValues(((GuardVHObservabilityMetricGroup) ((Map.Entry) t).getKey()).name(), ((GuardVHObservabilityMetricGroup) ((Map.Entry) t2).getKey()).name());
    }
}

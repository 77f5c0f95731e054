/*
 * Thin singleton facade that exposes only the add and delete extra-metric operations. Both forward
 * directly to the shared MeasureClient, so they take effect only while its service is connected.
 */
package com.android.linkboost.multi;

import android.content.Context;

public class MetricClient {
    private final MeasureClient mMeasureClient;

    private static volatile MetricClient mMetricClient;

    /**
     * MeasureClient.getInstance returns the existing client if one was already created, so the
     * context given here is used only on the first creation.
     */
    private MetricClient(Context context) {
        mMeasureClient = MeasureClient.getInstance(context);
    }

    public static MetricClient getInstance(Context context) {
        if (mMetricClient == null) {
            synchronized (MpAccClient.class) {
                if (mMetricClient == null) {
                    // The application context is stored, not the caller's context, so the
                    // singleton does not hold an Activity.
                    mMetricClient = new MetricClient(context.getApplicationContext());
                }
            }
        }
        return mMetricClient;
    }

    public void deleteExtraMetric(int type) {
        mMeasureClient.deleteExtraMetric(type);
    }

    public void addExtraMetric(int type, String destAddr, boolean tls) {
        mMeasureClient.addExtraMetric(type, destAddr, tls);
    }
}

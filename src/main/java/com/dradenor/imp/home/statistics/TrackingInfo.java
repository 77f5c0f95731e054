/*
 * Holds the two objects that drive one report: an AbsReporter that sends the log, and an
 * ITriggerState that records whether the report has already fired. Builder collects these pieces,
 * and build() fills any left null with defaults, so a TrackingInfo made by build() starts with
 * both set. The setters can still replace either one afterward.
 */
package com.dradenor.imp.home.statistics;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 *  上报辅助类
 */
public class TrackingInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    /** 上报处理实现 */
    private AbsReporter mReporter;
    /** 触发状态保存 */
    private ITriggerState mTriggerState;

    public AbsReporter getReporter() {
        return mReporter;
    }

    public ITriggerState getTriggerState() {
        return mTriggerState;
    }

    public void setReporter(AbsReporter reporter) {
        mReporter = reporter;
    }

    public void setTriggerState(ITriggerState triggerState) {
        mTriggerState = triggerState;
    }

    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        String mKey;
        AbsReporter mReporter;
        ITriggerState mTriggerState;

        public TrackingInfo build() {
            // When PatchProxy reports the call as supported, its result is returned in place of
            // the whole build body.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52019, new Class[0], TrackingInfo.class);
            if (result.isSupported) {
                return (TrackingInfo) result.result;
            }
            // The default reporter pairs DefaultStatisticStrategy with an empty anonymous
            // AbsReportData.
            TrackingInfo trackingInfo = new TrackingInfo();
            // 合法性检测
            trackingInfo.mReporter = mReporter == null ? new DefaultReporter(new DefaultStatisticStrategy(), new AbsReportData() {

            }) : mReporter;
            // The fallback trigger state is a plain in-memory flag that starts false and belongs
            // to this one TrackingInfo only.
            trackingInfo.mTriggerState = mTriggerState == null ? new ITriggerState() {
                public static ChangeQuickRedirect changeQuickRedirect;
                boolean mTriggered;

                @Override
                public boolean isTriggered() {
                    return mTriggered;
                }

                @Override
                public void setTriggered(boolean isTriggered) {
                    mTriggered = isTriggered;
                }

            } : mTriggerState;

            return trackingInfo;
        }

        public Builder setKey(String key) {
            mKey = key;
            return this;
        }

        public Builder setReporter(AbsReporter reporter) {
            mReporter = reporter;
            return this;
        }

        public Builder setTriggerState(ITriggerState triggerState) {
            mTriggerState = triggerState;
            return this;
        }
    }
}

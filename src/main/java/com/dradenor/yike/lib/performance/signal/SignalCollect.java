/*
 * Collects message-delivery (signal) records into the shared DataSourceManager under the "signal"
 * key, through one lazily built instance. Callers get that instance from getInstance. They then
 * either push a raw message with addDataDirect, or pass an extension object with addData, which
 * drops records that carry a trace id in neither place. Most methods first ask the PatchProxy hook
 * whether a replacement is installed; if it is, they return the replacement's result and skip
 * their own body.
 */
package com.dradenor.yike.lib.performance.signal;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.lib.performance.DataSourceManager;
import com.dradenor.yike.lib.performance.base.BasePerformanceCollect;
import com.dradenor.yike.lib.performance.base.PerformanceType;
import com.dradenor.yike.lib.performance.ext.SignalExt;

/**
 * 消息触达端数据收集
 */
public class SignalCollect extends BasePerformanceCollect {

    private static final String TAG = "SignalCollect";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The JVM initialises this holder only when getInstance first reads INSTANCE, so the instance
     * is built once, on first call, under the class-initialisation lock.
     */
    public static class Holder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * 单例,静态内部类方式
         */
        private static SignalCollect INSTANCE = new SignalCollect();

        private Holder() {
        }
    }

    private SignalCollect() {
    }

    public static SignalCollect getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 60134, new Class[0], SignalCollect.class);
        if (result.isSupported) {
            return (SignalCollect) result.result;
        }
        return Holder.INSTANCE;
    }


    public void addDataDirect(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 60135, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike addData, this does no trace-id check; the message is stored as given.
        DataSourceManager.getInstance().addData("signal", msg);
    }

    public void addData(SignalExt signalExt, String msg) {
        if (PatchProxy.proxy(new Object[]{signalExt, msg}, this, changeQuickRedirect, false, 60136, new Class[]{SignalExt.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        //业务线未设置traceId，且msg中也不含traceId字段时，不收集
        boolean hasSetTraceId = !TextUtils.isEmpty(signalExt.getTraceId());
        if (!hasSetTraceId && !SignalUtils.isContainsTraceId(msg)) {
            return;
        }

        DataSourceManager.getInstance().addData("signal", signalExt, msg);
    }


    @Override
    public PerformanceType getType() {
        return PerformanceType.SIGNAL;
    }
}

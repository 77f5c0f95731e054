/*
 * Pairs an IReportData with the IStatisticStrategy that decides when it fires, and sends the
 * data's ping URLs through AdxSplashUtils.sendPing. EmptyView reads mStatisticStrategy to judge
 * the view and then calls sendLog. Subclasses such as ClickReporter run this ping step and add
 * their own logging.
 */
package com.dradenor.imp.home.statistics;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.imp.home.AdxSplashUtils;
import com.dradenor.imp.home.util.DeviceUtil;

public abstract class AbsReporter implements IReporter {
    public static ChangeQuickRedirect changeQuickRedirect;
    public IReportData mReportData;
    public IStatisticStrategy mStatisticStrategy;

    public AbsReporter(@NonNull IStatisticStrategy iStatisticStrategy, @NonNull IReportData iReportData) {
        this.mStatisticStrategy = iStatisticStrategy;
        this.mReportData = iReportData;
    }

    @Override
    public void sendLog() {
        String[] pingParams;
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 52003, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        IReportData iReportData = this.mReportData;
        // No ping is sent when there is no data or its URL list is empty. getPingUrls is called
        // again for the send itself, so the check and the send each use their own call's result.
        if (iReportData != null && !iReportData.getPingUrls().isEmpty()) {
            String[] pingExtraParams = this.mReportData.getPingExtraParams();
            if (pingExtraParams == null || pingExtraParams.length <= 0) {
                // The IP and post-time pairs always lead the params, and any extras follow them.
                // For example, extras [k, v] give [__IP__, ip, __POST_TIME__, now, k, v], whose
                // length is 2 + 4.
                pingParams = new String[]{"__IP__", DeviceUtil.getLocalIpAddress(), "__POST_TIME__", String.valueOf(System.currentTimeMillis())};
            } else {
                pingParams = new String[pingExtraParams.length + 4];
                pingParams[0] = "__IP__";
                pingParams[1] = DeviceUtil.getLocalIpAddress();
                pingParams[2] = "__POST_TIME__";
                pingParams[3] = String.valueOf(System.currentTimeMillis());
                System.arraycopy(pingExtraParams, 0, pingParams, 4, pingExtraParams.length);
            }
            AdxSplashUtils.sendPing(this.mReportData.getDVData(), this.mReportData.getPingBackEventName(), AdxSplashUtils.getInstance().appendTimestampMillisecond(this.mReportData.getPingUrls()), pingParams);
        }
    }
}

/*
 * Reports video stream stall data by asking an externally set IStreamMonitorCallback for its
 * model, while the lifecycle methods do nothing. Until a callback is set, getReport returns this
 * monitor's own ZYBLiveAPMEyeOfMediaCartonModel, which this class never fills in.
 */
package com.dradenor.yike.apm.monitor.core;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.apm.datamodel.base.ZYBLiveAPMBaseModel;
import com.dradenor.yike.apm.monitor.IStreamMonitorCallback;
import com.dradenor.yike.apm.monitor.ZYBLiveAPMMonitorType;
import com.dradenor.yike.apm.monitor.base.ZYBLiveAPMBaseEye;
import com.dradenor.yike.apm.monitor.model.ZYBLiveAPMEyeOfMediaCartonModel;

/**
 * feature: 视频流的卡顿率
 */
public class ZYBLiveAPMEyeOfMediaCarton extends ZYBLiveAPMBaseEye {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so a callback set through any instance is used by every instance.
     */
    private static IStreamMonitorCallback mStreamMonitorCallback;
    /**
     * Public, so other code can write its fields; it is returned only while no callback is set.
     */
    public ZYBLiveAPMEyeOfMediaCartonModel mMediaCartonModel = new ZYBLiveAPMEyeOfMediaCartonModel();

    @Override
    public ZYBLiveAPMMonitorType getType() {
        return ZYBLiveAPMMonitorType.MEDIACARTON;
    }

    @Override
    public void prepareForLaunch() {

    }

    @Override
    public void launch() {
    }

    /**
     * Passing null makes reports fall back to the local model.
     */
    public void setIStreamMonitorCallback(IStreamMonitorCallback iStreamMonitorCallback) {
        mStreamMonitorCallback = iStreamMonitorCallback;
    }

    @Override
    public void stop() {
    }

    @Override
    public ZYBLiveAPMBaseModel getReport() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58676, new Class[0], ZYBLiveAPMBaseModel.class);
        if (result.isSupported) {
            return (ZYBLiveAPMBaseModel) result.result;
        }
        return getMediaCartonModel();
    }

    @Override
    public String getTag() {
        return "ZYBLiveAPMEyeOfMediaCarton";
    }

    public ZYBLiveAPMEyeOfMediaCartonModel getMediaCartonModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58675, new Class[0], ZYBLiveAPMEyeOfMediaCartonModel.class);
        if (result.isSupported) {
            return (ZYBLiveAPMEyeOfMediaCartonModel) result.result;
        }
        // The callback's model is returned as it is, and onReport runs on whichever thread calls
        // getReport.
        return mStreamMonitorCallback != null ? mStreamMonitorCallback.onReport() : this.mMediaCartonModel;
    }
}

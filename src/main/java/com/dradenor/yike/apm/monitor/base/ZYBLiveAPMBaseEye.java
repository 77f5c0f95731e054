/*
 * Default base for monitors: the lifecycle methods do nothing, getReport, getTag and getType
 * return null, and updateModel passes this monitor to EyeModelUpdater, so subclasses override only
 * what they need.
 */
package com.dradenor.yike.apm.monitor.base;

import com.baidu.media.EyeModelUpdater;
import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.yike.apm.datamodel.base.ZYBLiveAPMBaseModel;
import com.dradenor.yike.apm.monitor.ZYBLiveAPMMonitorType;

public abstract class ZYBLiveAPMBaseEye implements IZYBLiveAPMBaseEye {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Never assigned in this class; each monitor in core keeps and returns its own model field
     * instead of this one.
     */
    protected ZYBLiveAPMBaseModel mAPMMonitorModel;

    @Override
    public void updateModel() {
        EyeModelUpdater.update(this);
    }

    @Override
    public ZYBLiveAPMBaseModel getReport() {
        return null;
    }

    @Override
    public String getTag() {
        return null;
    }

    @Override
    public ZYBLiveAPMMonitorType getType() {
        return null;
    }

    @Override
    public void launch() {
    }

    @Override
    public void prepareForLaunch() {
    }

    @Override
    public void stop() {
    }
}

package com.dradenor.yike.apm.monitor;

import com.dradenor.yike.apm.monitor.model.ZYBLiveAPMEyeOfMediaCartonModel;

/**
 * Supplies the media fluency figures to ZYBLiveAPMEyeOfMediaCarton; when set, its report replaces
 * the eye's own model.
 */
public interface IStreamMonitorCallback {
    ZYBLiveAPMEyeOfMediaCartonModel onReport();
}

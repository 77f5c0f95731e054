/*
 * Loading stages passed to PPTPlugin.recordDarkStat, which reports the first three.
 */
package com.dradenor.yike.mvp.plugin.ppt;

public enum DARK_STAT_TYPE {
    START_LOAD,
    APP_READY,
    COURSE_WARE_READY,
    WEBGL_CHECK
}

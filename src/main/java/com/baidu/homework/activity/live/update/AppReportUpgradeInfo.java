package com.baidu.homework.activity.live.update;

import java.io.Serializable;

/**
 * One upgrade offer waiting to be reported: the offer, and the version code of the app that got
 * it. It is reported once the app runs with a higher version code (see AppRequestUpdateInfo).
 */
public class AppReportUpgradeInfo implements Serializable {
    public int vc = 0;
    public AppUpdateStoreItem item;
}

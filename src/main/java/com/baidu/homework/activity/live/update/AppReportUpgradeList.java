/*
 * Keeps a saved list of upgrade prompts waiting to be reported, with at most one entry per update
 * position. Each entry is tagged with the app version code from when it was saved. saveUpgradeItem
 * reads the list from preferences, replaces or appends the entry for the item's position, and
 * writes the whole list back through doStore.
 */
package com.baidu.homework.activity.live.update;

import com.baidu.media.LiveCommonHelper;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class AppReportUpgradeList {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Starts empty, so storing a freshly created list clears all pending reports.
     */
    public List<AppReportUpgradeInfo> reportList = new ArrayList<>();

    public static void doStore(AppReportUpgradeList updateInfo) {
        if (!PatchProxy.proxy(new Object[]{updateInfo}, null, changeQuickRedirect, true, 2994, new Class[]{AppReportUpgradeList.class}, Void.TYPE).isSupported) {
            LivePreferenceUtils.putObject(LiveCommonPreference.KEY_LIVE_UPGRADE_DATA_REPORT, updateInfo);
        }
    }

    public static AppReportUpgradeList getStoreInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2995, new Class[0], AppReportUpgradeList.class);
        return result.isSupported ? (AppReportUpgradeList) result.result : LivePreferenceUtils.getObject(LiveCommonPreference.KEY_LIVE_UPGRADE_DATA_REPORT, AppReportUpgradeList.class);
    }

    public static void saveUpgradeItem(AppUpdateStoreItem item) {
        if (PatchProxy.proxy(new Object[]{item}, null, changeQuickRedirect, true, 2993, new Class[]{AppUpdateStoreItem.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean find = false;
        AppReportUpgradeList storeInfo = getStoreInfo();
        // Stamps the current version code so a later check can tell whether the version code has
        // changed since this prompt was recorded.
        AppReportUpgradeInfo reportUpgradeInfo = new AppReportUpgradeInfo();
        reportUpgradeInfo.vc = LiveCommonHelper.getVersionCode2();
        reportUpgradeInfo.item = item;


        // Matching on updatePosition keeps one entry per position: saving "index" twice leaves
        // only the newer entry, now at the end of the list. The loop breaks right after the
        // remove, so the changed list is not iterated any further.
        for (AppReportUpgradeInfo upgradeItem : storeInfo.reportList) {
            if (upgradeItem.item.updatePosition.equals(item.updatePosition)) {
                storeInfo.reportList.remove(upgradeItem);
                storeInfo.reportList.add(reportUpgradeInfo);
                find = true;
                break;
            }
        }

        if (!find) {
            storeInfo.reportList.add(reportUpgradeInfo);
        }

        doStore(storeInfo);
    }
}

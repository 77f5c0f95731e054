/*
 * Asks the server whether an upgrade applies at a given entry point, turns the answer into an
 * AppUpdateStoreItem and passes it to AppUpdateStoreInfo. It also reports saved upgrade prompts
 * back to the server. Entry points are sent to the server as numeric strings such as "2" and
 * stored locally as position names such as "enterClass"; convertTriggerSource and
 * convertPositionToTriggerSource map between the two forms. A matched upgrade is queued through
 * saveUpgradeDataWithItem. Later, judgeLocalUpgradeDataIsNeedReport sends each queued entry whose
 * recorded version code is below the current one, then empties the queue.
 */
package com.baidu.homework.activity.live.update;

import com.baidu.media.LiveCommonHelper;
import com.baidu.media.NetRequestSender;
import com.baidu.media.ResultCallback16;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.AppUpgradeInfo;
import com.baidu.homework.common.net.model.v1.AppUpgradeReport;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class AppRequestUpdateInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void judgeLocalUpgradeDataIsNeedReport() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2998, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AppReportUpgradeList storeInfo = AppReportUpgradeList.getStoreInfo();
        List<AppReportUpgradeInfo> reportList = storeInfo.reportList;
        for (int i = 0; i < reportList.size(); i++) {
            AppReportUpgradeInfo reportUpgradeInfo = reportList.get(i);
            // Only entries saved under a lower version code are sent. For example, an entry saved
            // at vc 100 is reported once the running code is 101, but not while it is still 100.
            // Entries that are not sent are dropped anyway by the clear that follows.
            if (reportUpgradeInfo.vc < LiveCommonHelper.getVersionCode2()) {
                // A position with no known mapping is sent as "255".
                reportUpgradeData(convertPositionToTriggerSource(reportUpgradeInfo.item.updatePosition),
                        reportUpgradeInfo.item.taskId);
            }
        }
        //清空已存储的上报信息
        AppReportUpgradeList.doStore(new AppReportUpgradeList());
    }

    public static void reportUpgradeData(String triggerSource, int taskId) {
        if (PatchProxy.proxy(new Object[]{triggerSource, new Integer(taskId)}, null, changeQuickRedirect, true, 2999, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Covers callers that pass an empty source directly; it is sent as the same "255" used for
        // unknown positions.
        if (triggerSource.isEmpty()) {
            triggerSource = "255"; //other
        }
        NetRequestSender.send(LiveCommonHelper.getApplication(), AppUpgradeReport.Input.buildInput(String.valueOf(taskId), triggerSource), new Net.SuccessListener<AppUpgradeReport>() {
            public void onResponse(AppUpgradeReport response) {
            }
        }, new Net.ErrorListener() {
            public void onErrorResponse(NetError error) {
            }
        });
    }

    public static void requestAppUpgradeInfo(final String triggerSource, String upgradeParams, String courseid, String lessonid, final ResultCallback16<NetError> callback) {
        // For an empty triggerSource no request is sent, and the callback is never invoked.
        if (!PatchProxy.proxy(new Object[]{triggerSource, upgradeParams, courseid, lessonid, callback}, null, changeQuickRedirect, true, 2996, new Class[]{String.class, String.class, String.class, String.class, ResultCallback16.class}, Void.TYPE).isSupported
                && !triggerSource.isEmpty() && triggerSource.length() >= 1) {
            NetRequestSender.send(LiveCommonHelper.getApplication(), AppUpgradeInfo.Input.buildInput(triggerSource, upgradeParams, courseid, lessonid), new Net.SuccessListener<AppUpgradeInfo>() {
                public void onResponse(AppUpgradeInfo response) {
                    if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 3002, new Class[]{AppUpgradeInfo.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    AppUpdateStoreItem storeItem = new AppUpdateStoreItem();
                    // match == 1 means the server has an upgrade for this source. forceUpdate 1
                    // becomes needUpdate 1 (forced), and any other value becomes 2; the item is
                    // also queued for reporting. For example, source "2" with forceUpdate 0 gives
                    // position "enterClass" with needUpdate 2.
                    if (response.match == 1) {
                        storeItem.updatePosition = convertTriggerSource(triggerSource);
                        storeItem.needUpdate = response.updateInfo.forceUpdate == 1 ? 1 : 2;
                        storeItem.taskId = (int) response.updateInfo.taskId;
                        storeItem.updateDesc = response.updateInfo.content;
                        storeItem.updateTitle = response.updateInfo.title;
                        storeItem.updateUrl = response.updateInfo.url;
                        storeItem.guideStoreList = response.updateInfo.guideStoreList;
                        saveUpgradeDataWithItem(storeItem);
                    } else {
                        // Without a match the position is still written, with needUpdate 0 and
                        // taskId 0, so any item stored earlier for this position is replaced.
                        storeItem.updatePosition = convertTriggerSource(triggerSource);
                        storeItem.needUpdate = 0;
                        storeItem.taskId = 0;
                        storeItem.updateDesc = null;
                        storeItem.updateTitle = null;
                        storeItem.updateUrl = null;
                        storeItem.guideStoreList = "";
                    }

                    // Runs for both branches, so the stored item for this position reflects the
                    // latest answer before the callback receives null.
                    AppUpdateStoreInfo.getInstance().updateOnePostion(storeItem);

                    callback.callback(null);
                }
            }, new Net.ErrorListener() {
                public void onErrorResponse(NetError error) {
                    if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 3004, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A failed request resets the position the same way a non-match does, then
                    // passes the error to the callback.
                    AppUpdateStoreItem storeItem = new AppUpdateStoreItem();
                    storeItem.updatePosition = convertTriggerSource(triggerSource);
                    storeItem.needUpdate = 0;
                    storeItem.taskId = 0;
                    storeItem.updateDesc = null;
                    storeItem.updateTitle = null;
                    storeItem.updateUrl = null;
                    storeItem.guideStoreList = "";

                    AppUpdateStoreInfo.getInstance().updateOnePostion(storeItem);

                    callback.callback(error);
                }
            });
        }
    }

    public static void saveUpgradeDataWithItem(AppUpdateStoreItem storeItem) {
        if (!PatchProxy.proxy(new Object[]{storeItem}, null, changeQuickRedirect, true, 2997, new Class[]{AppUpdateStoreItem.class}, Void.TYPE).isSupported) {
            AppReportUpgradeList.saveUpgradeItem(storeItem);
        }
    }

    //转换String "1", "2", "4", "8", "16" ==> "index", "enterClass", "myCourse", "enterIm", "new_index", 其他 ==> ""
    public static String convertTriggerSource(String triggerSource) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{triggerSource}, null, changeQuickRedirect, true, 3001, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The empty result for an unknown source turns back into "255" through the default branch
        // of convertPositionToTriggerSource.
        String result = "";
        switch (triggerSource) {
            case "1":
                result = "index";
                break;
            case "2":
                result = "enterClass";
                break;
            case "4":
                result = "myCourse";
                break;
            case "8":
                result = "enterIm";
                break;
            case "16":
                result = "new_index";
                break;
            default:
                result = "";
                break;
        }
        return result;
    }

    public static String convertPositionToTriggerSource(String updatePosition) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{updatePosition}, null, changeQuickRedirect, true, 3000, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Maps a stored position back to its numeric source in two steps: first to an index, then
        // to the string. For example, "myCourse" gives index 1 and then "4". This is the inverse
        // of convertTriggerSource; any other position, including "", falls through to "255".
        char c;
        switch (updatePosition) {
            case "index":
                c = 4;
                break;
            case "myCourse":
                c = 1;
                break;
            case "enterClass":
                c = 2;
                break;
            case "enterIm":
                c = 0;
                break;
            case "new_index":
                c = 3;
                break;
            default:
                c = 9;
                break;
        }
        switch (c) {
            case 0:
                return "8";
            case 1:
                return "4";
            case 2:
                return "2";
            case 3:
                return "16";
            case 4:
                return "1";
        }
        return "255";
    }
}

/*
 * Decides whether downloading may go ahead for its guard item and reports one result to
 * RoomEntryGuardAndroid per run, unless the presenter is already gone. Offline mix data succeeds
 * at once. Otherwise the run resets the download state and start time, then fails with NoSource
 * when downLoadList (built by LoadDataRunnable) is empty. It fails with G4Alert when the device is
 * on a non-WiFi connection the user has not yet allowed. Success is reported only when neither
 * case applies.
 */
package com.dradenor.yike.mvp.resourcedown.mix;

import com.baidu.media.OfflineMixLocalStore;
import com.baidu.media.StepLogger;
import com.baidu.homework.common.utils.NetUtils;
import com.welralix.room_entry_guard.RoomEntryGuardAndroid;
import com.dradenor.yike.mvp.resourcedown.DownLoadBasePresenter;
import com.dradenor.yike.mvp.resourcedown.core.download.util.DebugUtil;

public class NetworkCheckRunnable implements Runnable {

    final NetworkCheckGuardCallback outer;

    final String args;

    NetworkCheckRunnable(NetworkCheckGuardCallback outer, String args) {
        this.outer = outer;
        this.args = args;
    }

    @Override
    public void run() {
        // presenter 已销毁或界面已释放时忽略回调
        if (this.outer.presenter.isPresenterDestroy || this.outer.presenter.liveDownManger == null) {
            MixDownloadPresenterV3.L.e(MixDownloadPresenterV3.TAG, "RoomEntryGuard launch callback ignored, presenter destroyed or ui released");
            return;
        }

        this.outer.presenter.judgeMainThreadLog(this.outer.itemName);
        MixDownloadPresenterV3.L.e(MixDownloadPresenterV3.TAG, "RoomEntryGuard launch callback: " + this.outer.itemName + ": " + args);
        // Offline runs skip the reset and the list check entirely, since LoadDataRunnable builds
        // no downLoadList in that case.
        if (OfflineMixLocalStore.Companion.getLazyInstance().isMixLocal()) {
            String successJson = RoomEntryGuardAndroid.createItemLaunchResultJson(true, KRoomGuardCodeType.Success.getValue(), "SubService3 launched successfully（guardNetworkCheck）");
            if (this.outer.presenter.logM != null){
                this.outer.presenter.logM.logType(GuardLogManager.KEntryGuardType.Ser3, true, "");
            }
            RoomEntryGuardAndroid.onItemLaunchResult(this.outer.itemName, successJson);
            return;
        }
        this.outer.presenter.mAlreadyStartMixRoom = false;
        StepLogger.log("下载过程");
        this.outer.presenter.downloadTotalSize = 0;  // 重置下载总大小
        MixDownloadPresenterV3.L.e(MixDownloadPresenterV3.TAG, "startDownLoad 开始下载资源");
        // The static start time is set before the checks below, so it is updated even when the run
        // then stops on an empty list or on the cellular prompt.
        DownLoadBasePresenter.startTime = System.currentTimeMillis();
        // A null list and an empty list both take this path; the fail view is shown before the
        // NoSource result is reported.
        if (this.outer.presenter.downLoadList == null || this.outer.presenter.downLoadList.isEmpty()) { // 资源为空
            MixDownloadPresenterV3.L.e(MixDownloadPresenterV3.TAG, "资源为空,显示错误页 ");
            DebugUtil.debugToast("下载资源为空");
            this.outer.presenter.liveDownManger.showDownFailView();
            // 错误
            String error = RoomEntryGuardAndroid.createItemLaunchResultJson(false, KRoomGuardCodeType.NoSource.getValue(), "SubService3 launched failed（guardNetworkCheck,下载资源为空）");
            if (this.outer.presenter.logM != null){
                this.outer.presenter.logM.logType(GuardLogManager.KEntryGuardType.Ser3, false, "下载资源为空");

            }
            RoomEntryGuardAndroid.onItemLaunchResult(this.outer.itemName, error);

            return;
        }
        // 4G 继续下载的引导
        if (NetUtils.isNetworkConnected() && !NetUtils.isWifiConnected()) { // 是4G
            MixDownloadPresenterV3.L.e(MixDownloadPresenterV3.TAG, "开始下载, 是4G");
            if (!this.outer.presenter.liveDownManger.isUse4gDownLoad()) { // 没有点允许
                this.outer.presenter.liveDownManger.show4gTrafficRemindView();
                MixDownloadPresenterV3.L.e(MixDownloadPresenterV3.TAG, "开始下载, 是4G, 没有点允许,暂停下载,显示 4g提示");
                // 告警拦截
                String g4 = RoomEntryGuardAndroid.createItemLaunchResultJson(false, KRoomGuardCodeType.G4Alert.getValue(), "SubService3 launched failed（guardNetworkCheck，4G弹框显示，流程终止）");
                if (this.outer.presenter.logM != null) {
                    this.outer.presenter.logM.logType(GuardLogManager.KEntryGuardType.Ser3, false, "4G弹框显示，流程终止");
                }
                // The flow stops at the reminder view with G4Alert, and nothing in this run
                // retries after the user answers it.
                RoomEntryGuardAndroid.onItemLaunchResult(this.outer.itemName, g4);

                return;
            }
        }

        // 网络数据校验成功
        String success = RoomEntryGuardAndroid.createItemLaunchResultJson(true, KRoomGuardCodeType.Success.getValue(), "SubService3 launched successfully（guardNetworkCheck）");
        if (this.outer.presenter.logM != null){
            this.outer.presenter.logM.logType(GuardLogManager.KEntryGuardType.Ser3, true, "");
        }
        RoomEntryGuardAndroid.onItemLaunchResult(this.outer.itemName, success);
    }

}

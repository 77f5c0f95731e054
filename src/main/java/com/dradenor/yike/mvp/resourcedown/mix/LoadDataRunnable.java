/*
 * Prepares the download state for its guard item when the handler runs it. It clears the
 * presenter's completion flags and then takes one of two paths. With offline mix data present, it
 * sets progress and loads entry data at once. Otherwise it rebuilds the presenter's download list,
 * lecture list and switches from data.downInfoList. Both paths end by reporting success to the
 * guard, and NetworkCheckRunnable later reads the downLoadList built here.
 */
package com.dradenor.yike.mvp.resourcedown.mix;

import com.baidu.media.LessonReporter;
import com.baidu.media.OfflineMixLocalStore;
import com.baidu.media.StatPhase;
import com.welralix.room_entry_guard.RoomEntryGuardAndroid;
import com.dradenor.yike.mvp.resourcedown.core.download.DownloadInfo;
import com.dradenor.yike.mvp.resourcedown.core.download.DownloadResourceUtil;

public class LoadDataRunnable implements Runnable {

    final LoadDataGuardCallback outer;

    final String args;

    LoadDataRunnable(LoadDataGuardCallback outer, String args) {
        this.outer = outer;
        this.args = args;
    }

    @Override
    public void run() {
        this.outer.presenter.judgeMainThreadLog(this.outer.itemName);
        MixDownloadPresenterV3.L.e(MixDownloadPresenterV3.TAG, "RoomEntryGuard launch callback: " + this.outer.itemName + ": " + args);

        LessonReporter.reportPhase(this.outer.presenter.data.lessonId, StatPhase.DOWN_START);
        MixDownloadPresenterV3.L.e(MixDownloadPresenterV3.TAG, "loadData执行");
        // Both flags are reset before either path runs, so completion values from an earlier run
        // are replaced.
        this.outer.presenter.isDownloadComplete = false;
        this.outer.presenter.isTaskComplete = false;
        MixDownloadPresenterV3.L.e(MixDownloadPresenterV3.TAG, "preDownload, 重置状态");
        // The offline path builds no downLoadList. NetworkCheckRunnable also reports success for
        // offline data before it ever checks that list.
        if (OfflineMixLocalStore.Companion.getLazyInstance().isMixLocal()) {     // 离线缓存直接执行完成
            MixDownloadPresenterV3.L.e(MixDownloadPresenterV3.TAG, "preDownload, 离线缓存逻辑 isDownloadComplete = true");
            if (this.outer.presenter.liveDownManger != null) {
                this.outer.presenter.liveDownManger.setProgress(95);
            }
            this.outer.presenter.loadEntryData(false);
            this.outer.presenter.isDownloadComplete = true;
        } else {
            if (this.outer.presenter.downLoadList != null) {
                this.outer.presenter.downLoadList.clear();
            }

            //设置资源分包配置
            DownloadResourceUtil.setResourceSplitConfig(this.outer.presenter.data.lessonId, this.outer.presenter.data.downInfoList.resourceSplitConfig);
            MixDownloadPresenterV3.L.e(MixDownloadPresenterV3.TAG, "是否开启资源分包：" + this.outer.presenter.data.downInfoList.resourceSplitConfig);
            // Split mode uses the split list builder and replaces data.serverTotalResourceSize
            // with the split total. The non-split branch leaves that field as it was.
            if (this.outer.presenter.data.downInfoList.resourceSplitConfig) {
                //使用拆包数据
                this.outer.presenter.downLoadList = DownloadInfo.createSplitData(this.outer.presenter.data.downInfoList);
                this.outer.presenter.data.serverTotalResourceSize = this.outer.presenter.data.downInfoList.serverSplitTotalResourceSize;
            } else {
                //使用原有数据
                this.outer.presenter.downLoadList = DownloadInfo.createData(this.outer.presenter.data.downInfoList, true);
            }
            this.outer.presenter.lectureZipList = DownloadInfo.createLectureData(this.outer.presenter.data.downInfoList);
            // 讲义开关
            this.outer.presenter.lectureSwitch = this.outer.presenter.data.downInfoList.getLectureSwitch();

            // cdnUrl开关
            this.outer.presenter.isCdnSupport = (this.outer.presenter.data.downInfoList.coursewareCdnUrlListSwitch == 1) ? true : false;
        }

        // 成功
        String success = RoomEntryGuardAndroid.createItemLaunchResultJson(true, KRoomGuardCodeType.Success.getValue(), "SubService2 launched successfully（guardTemporaryDataUpdate）");
        if (this.outer.presenter.logM != null){
            this.outer.presenter.logM.logType(GuardLogManager.KEntryGuardType.Ser2, true, "");
        }
        // No branch above returns early, so every run that reaches this point reports success for
        // this item.
        RoomEntryGuardAndroid.onItemLaunchResult(this.outer.itemName, success);
    }

}

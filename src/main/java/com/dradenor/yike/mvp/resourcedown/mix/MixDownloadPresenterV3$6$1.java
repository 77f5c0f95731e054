/*
 * Launch step of the Ser5 guard item, run on the presenter's handler. It logs the call, then takes
 * one of two paths. If the presenter is destroyed, it reports a failed result at once. Otherwise
 * it starts the presenter's task setup, pushes the download-complete event through the task
 * manager, marks the download complete and sends the lesson statistics. On the normal path the
 * guard result is not reported here. MixDownloadPresenterV3$6$1$1 reports it later, when initTask
 * calls back.
 */
package com.dradenor.yike.mvp.resourcedown.mix;

import com.baidu.media.LessonReporter;
import com.baidu.media.StatPhase;
import com.baidu.media.DownloadEvent;
import com.baidu.media.StatKey;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.welralix.room_entry_guard.RoomEntryGuardAndroid;

public class MixDownloadPresenterV3$6$1 implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final String args;
    final MixDownloadPresenterV3$6 owner;

    MixDownloadPresenterV3$6$1(MixDownloadPresenterV3$6 owner, String args) {
        this.owner = owner;
        this.args = args;
    }

    @Override
    public void run() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77228, new Class[0], Void.TYPE).isSupported) {
            this.owner.presenter.judgeMainThreadLog(this.owner.itemName);
            MixDownloadPresenterV3.L.e(MixDownloadPresenterV3.TAG, "RoomEntryGuard launch callback: " + this.owner.itemName + ": " + this.args);
            // The guard still needs an answer for this item after the presenter is destroyed, so a
            // failed result is sent and the rest of the setup is skipped.
            if (this.owner.presenter.isPresenterDestroy) {
                String resultJson = RoomEntryGuardAndroid.createItemLaunchResultJson(false, KRoomGuardCodeType.InstallError.getValue(), "SubService5 launched failed（任务集合执行失败）");
                if (this.owner.presenter.logM != null) {
                    this.owner.presenter.logM.logType(GuardLogManager.KEntryGuardType.Ser5, false, "任务集合执行失败,页面已经销毁了");
                }
                RoomEntryGuardAndroid.onItemLaunchResult(this.owner.itemName, resultJson);
                return;
            }
            this.owner.presenter.initTask(new MixDownloadPresenterV3$6$1$1(this));
            // Passing OnComplete makes the task manager mark every entry task executable and start
            // any that are not running. The null task info is not read on that path.
            this.owner.presenter.taskManager.notifyDownloadStatus(DownloadEvent.OnComplete, null);
            this.owner.presenter.isDownloadComplete = true;
            // A statInfo failure is only logged, so the lesson reports below still run.
            try {
                this.owner.presenter.resourceTypeHelper.statInfo();
            } catch (Exception errorInfo) {
                MixDownloadPresenterV3.L.e(MixDownloadPresenterV3.TAG, "errorInfo: " + errorInfo);
            }
            LessonReporter.reportPhase(this.owner.presenter.data.lessonId, StatPhase.DOWN_END);
            // downloadTotalSize is cast to int and turned into a string before being reported
            // under TOTAL_REAL_SIZE.
            LessonReporter.reportValue(this.owner.presenter.data.lessonId, StatKey.TOTAL_REAL_SIZE, "" + ((int) this.owner.presenter.downloadTotalSize));
        }
    }
}

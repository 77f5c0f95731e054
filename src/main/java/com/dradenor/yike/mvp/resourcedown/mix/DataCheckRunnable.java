/*
 * Runs the data check for its guard item when the presenter's handler executes it. It validates
 * the presenter's data, reports the total resource size, then hands a size estimate to the space
 * check, whose SpaceCheckCallback carries the flow on. When data is missing, the item is reported
 * as failed to RoomEntryGuardAndroid and the activity is finished.
 */
package com.dradenor.yike.mvp.resourcedown.mix;

import com.baidu.media.StatKey;
import com.baidu.media.LessonReporter;
import com.baidu.media.ToastUtils;
import com.welralix.room_entry_guard.RoomEntryGuardAndroid;
import com.dradenor.yike.mvp.plugin.ppt.cache.FileStrategy;

public class DataCheckRunnable implements Runnable {

    final DataCheckGuardCallback outer;

    final String args;

    DataCheckRunnable(DataCheckGuardCallback outer, String args) {
        this.outer = outer;
        this.args = args;
    }

    @Override
    public void run() {
        this.outer.presenter.judgeMainThreadLog(this.outer.itemName);
        MixDownloadPresenterV3.L.e(MixDownloadPresenterV3.TAG, "RoomEntryGuard launch callback: " + this.outer.itemName + ": " + args);
        FileStrategy.getInstance().startCheckFile();
        // Both the data and its download list must exist, because every later step reads
        // downInfoList; returning here stops those reads from failing on null.
        if (this.outer.presenter.data == null || this.outer.presenter.data.downInfoList == null) {
            ToastUtils.showShortToast("数据异常,请重新进入");
            MixDownloadPresenterV3.L.e(MixDownloadPresenterV3.TAG, "数据异常,请重新进入");
            // Guard 标记失败
            String error = RoomEntryGuardAndroid.createItemLaunchResultJson(false, KRoomGuardCodeType.Exception.getValue(), "SubService1 launched failed(MixDownData数据异常，进教室失败)");
            if (this.outer.presenter.logM != null){
                this.outer.presenter.logM.logType(GuardLogManager.KEntryGuardType.Ser1, false, "数据异常,请重新进入");
            }
            // The failure reaches the guard before the activity finishes, so the guard gets this
            // item's outcome first.
            RoomEntryGuardAndroid.onItemLaunchResult(this.outer.itemName, error);

            this.outer.presenter.activity.finish();

            return;
        }
        // 计算文件大小
        float totalZipSize = this.outer.presenter.data.downInfoList.getAllDownZipSize();
        // A zero total becomes 50, so the space check never receives zero. For example, a sum of
        // 120 passes unchanged, while a sum of 0 is passed as 50.
        if (totalZipSize == 0) {
            totalZipSize = 50;
        } else {
            totalZipSize = this.outer.presenter.data.downInfoList.getAllDownZipSize();
        }
        long serverTotalResourceSize = this.outer.presenter.data.downInfoList.serverTotalResourceSize;
        // 上报statkey值
        LessonReporter.reportValue(this.outer.presenter.data.lessonId, StatKey.TOTAL_SIZE, serverTotalResourceSize+"");
        // 清理空间
        this.outer.presenter.spaceCheckStrategy.checkSpaceAndClean(totalZipSize, new SpaceCheckCallback(this));

    }

}

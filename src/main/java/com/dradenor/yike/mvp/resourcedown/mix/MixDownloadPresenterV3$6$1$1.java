/*
 * Receives the status from the presenter's initTask and turns it into the launch result of the
 * Ser5 guard item owned by the enclosing launch task. A status of 1 reports success with the
 * Success code. Any other value reports failure with the InstallError code. In both branches the
 * guard log manager, if still present, records the Ser5 outcome before
 * RoomEntryGuardAndroid.onItemLaunchResult is called with the owning callback's item name.
 */
package com.dradenor.yike.mvp.resourcedown.mix;

import com.baidu.media.ResultCallback16;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.welralix.room_entry_guard.RoomEntryGuardAndroid;

public class MixDownloadPresenterV3$6$1$1 implements ResultCallback16 {
    public static ChangeQuickRedirect changeQuickRedirect;
    final MixDownloadPresenterV3$6$1 launchTask;

    MixDownloadPresenterV3$6$1$1(MixDownloadPresenterV3$6$1 launchTask) {
        this.launchTask = launchTask;
    }

    /**
     * Untyped entry point of ResultCallback16. The value must be an Integer, since it is cast
     * before being passed to the typed overload below.
     */
    @Override
    public void callback(Object value) {
        if (!PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 77230, new Class[]{Object.class}, Void.TYPE).isSupported) {
            callback((Integer) value);
        }
    }

    public void callback(Integer installStatus) {
        if (!PatchProxy.proxy(new Object[]{installStatus}, this, changeQuickRedirect, false, 77229, new Class[]{Integer.class}, Void.TYPE).isSupported) {
            String resultJson;
            // Only exactly 1 counts as success; for example, 0 or 2 both take the failure branch.
            if (installStatus.intValue() == 1) {
                resultJson = RoomEntryGuardAndroid.createItemLaunchResultJson(true, KRoomGuardCodeType.Success.getValue(), "SubService5 launched successfully（guardInitTask）");
                // logM can already be null because the Ser6 launch step sets it to null after
                // uploading, so every use here is guarded.
                if (this.launchTask.owner.presenter.logM != null) {
                    this.launchTask.owner.presenter.logM.logType(GuardLogManager.KEntryGuardType.Ser5, true, "");
                }
                RoomEntryGuardAndroid.onItemLaunchResult(this.launchTask.owner.itemName, resultJson);
            } else {
                // The same text goes to the log manager, while the result JSON carries its own
                // message and the InstallError code.
                String taskError = "任务集合执行失败";
                resultJson = RoomEntryGuardAndroid.createItemLaunchResultJson(false, KRoomGuardCodeType.InstallError.getValue(), "SubService5 launched failed（任务集合执行失败）");
                if (this.launchTask.owner.presenter.logM != null) {
                    this.launchTask.owner.presenter.logM.logType(GuardLogManager.KEntryGuardType.Ser5, false, taskError);
                }
                RoomEntryGuardAndroid.onItemLaunchResult(this.launchTask.owner.itemName, resultJson);
            }
        }
    }
}

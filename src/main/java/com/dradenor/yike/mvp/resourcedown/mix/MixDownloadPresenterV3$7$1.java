/*
 * Launch step of the Ser6 guard item, run on the presenter's handler. It enters the room, reports
 * success to the entry guard and closes out the guard log. If the presenter is destroyed, it only
 * logs the Ser6 failure and returns without calling onItemLaunchResult, whereas the Ser5 step
 * sends a failed result in that case.
 */
package com.dradenor.yike.mvp.resourcedown.mix;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.welralix.room_entry_guard.RoomEntryGuardAndroid;

public class MixDownloadPresenterV3$7$1 implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final String args;
    final MixDownloadPresenterV3$7 owner;

    MixDownloadPresenterV3$7$1(MixDownloadPresenterV3$7 owner, String args) {
        this.owner = owner;
        this.args = args;
    }

    @Override
    public void run() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77234, new Class[0], Void.TYPE).isSupported) {
            this.owner.presenter.judgeMainThreadLog(this.owner.itemName);
            MixDownloadPresenterV3.L.e(MixDownloadPresenterV3.TAG, "RoomEntryGuard launch callback: " + this.owner.itemName + ": " + this.args);
            // Nothing is reported to the guard on this path; only the log manager, if present,
            // gets the failure.
            if (this.owner.presenter.isPresenterDestroy) {
                if (this.owner.presenter.logM != null) {
                    this.owner.presenter.logM.logType(GuardLogManager.KEntryGuardType.Ser6, false, "页面已经销毁");
                }
                return;
            }
            // The room is entered before success is reported, so the guard hears success only
            // after doEnterRoom has returned.
            this.owner.presenter.doEnterRoom();
            String resultJson = RoomEntryGuardAndroid.createItemLaunchResultJson(true, KRoomGuardCodeType.Success.getValue(), "SubService6 launched successfully（guardEndDownLoad）");
            if (this.owner.presenter.logM != null) {
                this.owner.presenter.logM.logType(GuardLogManager.KEntryGuardType.Ser6, true, "");
                this.owner.presenter.logM.uploadLogData();
                // Uploading and then nulling logM makes this the last step that writes to that
                // log. Every other callback here checks logM for null before using it.
                this.owner.presenter.logM = null;
            }
            RoomEntryGuardAndroid.onItemLaunchResult(this.owner.itemName, resultJson);
        }
    }
}

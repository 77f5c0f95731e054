package com.dradenor.yike.mvp.resourcedown.mix;

import com.welralix.room_entry_guard.RoomEntryGuardAndroid;

/**
 * Posted by SpaceCheckCallback once the disk space check has passed (and the pre-skin paths are
 * recorded): it reports the disk-check guard item (Ser1) as launched, so the guard goes on to the
 * next item (loading the download data).
 */
public class SpaceCheckPostRunnable implements Runnable {
    final SpaceCheckCallback spaceCheck;

    SpaceCheckPostRunnable(SpaceCheckCallback spaceCheck) {
        this.spaceCheck = spaceCheck;
    }

    @Override
    public void run() {
        DataCheckGuardCallback item = spaceCheck.dataCheck.outer;
        if (item.presenter.logM != null) {
            item.presenter.logM.logType(GuardLogManager.KEntryGuardType.Ser1, true, "");
        }
        String success = RoomEntryGuardAndroid.createItemLaunchResultJson(true, KRoomGuardCodeType.Success.getValue(),
                "SubService1 launched successfully（guardDiskSpaceCheck）");
        MixDownloadPresenterV3.L.e(MixDownloadPresenterV3.TAG, "guard点位日志：ser_1初始化完成");
        RoomEntryGuardAndroid.onItemLaunchResult(item.itemName, success);
    }
}

package com.dradenor.yike.mvp.resourcedown.mix;

import com.welralix.room_entry_guard.RoomEntryGuardCallbackDefine;

/**
 * Guard item that hands its launch to LoadDataRunnable. prepare and stop only log and return 0.
 */
public class LoadDataGuardCallback implements RoomEntryGuardCallbackDefine {

    final MixDownloadPresenterV3 presenter;

    final String itemName;

    LoadDataGuardCallback(MixDownloadPresenterV3 presenter, String itemName) {
        this.presenter = presenter;
        this.itemName = itemName;
    }

    public int prepare(String args) {
        MixDownloadPresenterV3.L.e(MixDownloadPresenterV3.TAG, "RoomEntryGuard prepare callback: " + itemName + ": " + args);
        return 0;
    }

    public int launch(String args, long seq) {
        // 通过 handler 异步执行后续逻辑
        presenter.handler.post(new LoadDataRunnable(this, args));
        // This value is returned before the posted load runs. The real outcome reaches the guard
        // later through onItemLaunchResult.
        return 42;
    }

    public int stop(String args) {
        MixDownloadPresenterV3.L.e(MixDownloadPresenterV3.TAG, "RoomEntryGuard stop callback: " + itemName + ": " + args);
        return 0;
    }

}

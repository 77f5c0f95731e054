/*
 * Guard callback for the Ser6 item. prepare and stop log their JSON and return 0. launch posts a
 * MixDownloadPresenterV3$7$1 to the presenter's handler and returns 42 at once. Each call is first
 * offered to the PatchProxy hook, and a handled call returns the hook's Integer instead.
 */
package com.dradenor.yike.mvp.resourcedown.mix;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.welralix.room_entry_guard.RoomEntryGuardCallbackDefine;

public class MixDownloadPresenterV3$7 implements RoomEntryGuardCallbackDefine {
    public static ChangeQuickRedirect changeQuickRedirect;
    final MixDownloadPresenterV3 presenter;
    final String itemName;

    MixDownloadPresenterV3$7(MixDownloadPresenterV3 presenter, String itemName) {
        this.presenter = presenter;
        this.itemName = itemName;
    }

    /**
     * prepare does no setup for this item; it logs the item name and the JSON and returns 0.
     */
    public int prepare(String inJson) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inJson}, this, changeQuickRedirect, false, 77231, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        MixDownloadPresenterV3.L.e(MixDownloadPresenterV3.TAG, "RoomEntryGuard prepare callback: " + this.itemName + ": " + inJson);
        return 0;
    }

    /**
     * The long timeout is boxed only for the patch hook; on the normal path it is not passed on.
     */
    public int launch(String args, long timeout) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{args, new Long(timeout)}, this, changeQuickRedirect, false, 77232, new Class[]{String.class, Long.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Entering the room is deferred to the handler's thread, so this method returns before
        // doEnterRoom runs.
        this.presenter.handler.post(new MixDownloadPresenterV3$7$1(this, args));
        return 42;
    }

    /**
     * stop does not undo a launch that is already posted; it only logs and returns 0.
     */
    public int stop(String inJson) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inJson}, this, changeQuickRedirect, false, 77233, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        MixDownloadPresenterV3.L.e(MixDownloadPresenterV3.TAG, "RoomEntryGuard stop callback: " + this.itemName + ": " + inJson);
        return 0;
    }
}

/*
 * Callback object given to the room entry guard for one named item. prepare and stop only log the
 * JSON they receive and return 0. launch hands its work to the presenter's handler and returns 42
 * at once. Each method first offers the call to the PatchProxy hook; when the hook reports it
 * handled the call, its boxed Integer result is returned instead of running the body.
 */
package com.dradenor.yike.mvp.resourcedown.mix;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.welralix.room_entry_guard.RoomEntryGuardCallbackDefine;

public class MixDownloadPresenterV3$5 implements RoomEntryGuardCallbackDefine {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Presenter whose handler runs the launch work; it is shared by every callback built for it.
     */
    final MixDownloadPresenterV3 presenter;
    /**
     * Item name passed in by the creator; it is used in the log lines and carried into the posted
     * launch runnable.
     */
    final String itemName;

    MixDownloadPresenterV3$5(MixDownloadPresenterV3 presenter, String itemName) {
        this.presenter = presenter;
        this.itemName = itemName;
    }

    public int prepare(String inJson) {
        // The argument and type arrays must match the signature, a String in and an int out. When
        // isSupported is true, the patched result is unboxed and the logging below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inJson}, this, changeQuickRedirect, false, 77210, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        MixDownloadPresenterV3.L.e(MixDownloadPresenterV3.TAG, "RoomEntryGuard prepare callback: " + this.itemName + ": " + inJson);
        return 0;
    }

    public int launch(String dataJson, long allowTimeout) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dataJson, new Long(allowTimeout)}, this, changeQuickRedirect, false, 77211, new Class[]{String.class, Long.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // The runnable is posted rather than run, so launch returns before the item's work happens
        // on the handler's thread. The runnable gets this callback and the launch JSON.
        this.presenter.handler.post(new MixDownloadPresenterV3$5$1(this, dataJson));
        return 42;
    }

    /**
     * Like prepare, stop only logs the item name and JSON, and it does not touch the presenter.
     */
    public int stop(String inJson) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inJson}, this, changeQuickRedirect, false, 77212, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        MixDownloadPresenterV3.L.e(MixDownloadPresenterV3.TAG, "RoomEntryGuard stop callback: " + this.itemName + ": " + inJson);
        return 0;
    }
}

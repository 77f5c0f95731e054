/*
 * Round-trip check for the process channel. getData sends this class through transferServer and
 * logs the int stored under MtdGetTime. receiverFromClient writes 100 under that key into the
 * bundle it receives and returns that bundle.
 */
package com.dradenor.yike.mvp.process;

import android.os.Bundle;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.communication.core.transact.BaseMethod;
import com.dradenor.process.annotation.ProcessAction;

@ProcessAction
public class MdtMvpProcessTest extends BaseMethod {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static String MtdGetTime = "MtdGetTime";

    public static void getData() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 76277, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Bundle data = transferServer(MdtMvpProcessTest.class);
        // Bundle.getInt yields 0 when the key is absent, so a logged 0 means the handler's value
        // of 100 did not come back.
        Log.e("MdtMvpProcessTest", "data " + data.getInt(MtdGetTime));
    }

    @Override
    public Bundle receiverFromClient(Bundle bundle) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 76276, new Class[]{Bundle.class}, Bundle.class);
        if (result.isSupported) {
            return (Bundle) result.result;
        }
        bundle.putInt(MtdGetTime, 100);
        return bundle;
    }
}

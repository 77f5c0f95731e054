/*
 * Sends the anti-spam request synchronously and supplies a fallback key; both static methods defer
 * to a PatchProxy replacement when one handles the call.
 */
package com.syronix.baseutil;

import androidx.annotation.Nullable;

import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.model.v1.PlutoAntispam;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.ExecutionException;

public abstract class AntispamRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Nullable
    static PlutoAntispam requestAntispam(String antispamKey) throws ExecutionException, InterruptedException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{antispamKey}, null, changeQuickRedirect, true, 22429, new Class[]{String.class}, PlutoAntispam.class);
        if (proxy.isSupported) {
            return (PlutoAntispam) proxy.result;
        }
        // Blocks the calling thread until the post completes, and failures reach the caller as
        // ExecutionException or InterruptedException.
        return Net.postSync(PlutoAntispam.Input.buildInput(antispamKey), PlutoAntispam.class);
    }

    static String getFallbackKey() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 22430, new Class[0], String.class);
        // Without a replacement, the fallback key is the empty string.
        return proxy.isSupported ? (String) proxy.result : "";
    }
}

/*
 * Wraps a call in a hook: intercept returns a result supplied by an installed Robust patch if
 * there is one, otherwise it runs the chain's proceed step; the input value only reaches the patch
 * hook.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;

public final class ChainHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Single deferred step whose IOException intercept passes on to its caller unchanged.
     */
    public interface Chain<Response> {
        Response proceed() throws IOException;
    }

    public static <In, Response> Response intercept(In in, Chain<Response> chain) throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in, chain}, null, changeQuickRedirect, true, 11113, new Class[]{Object.class, Chain.class}, Object.class);
        return proxy.isSupported ? (Response) proxy.result : chain.proceed();
    }
}

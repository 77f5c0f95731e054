/*
 * Decides whether a failed request may be retried by checking its error number against a fixed set
 * of client failures: no network, network error, timeout, out of memory and SSL.
 */
package com.baidu.media;

import com.baidu.homework.common.net.ErrorCode;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class NetworkRetryPolicy {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filled once by the static initializer and not changed afterwards. Membership is checked by
     * error number, not by ErrorCode identity.
     */
    private static List<Integer> retryErrorNos = new ArrayList<>();

    static {
        retryErrorNos.add(Integer.valueOf(ErrorCode.CLIENT_NO_NETWORK_EXCEPTION.getErrorNo()));
        retryErrorNos.add(Integer.valueOf(ErrorCode.CLIENT_NET_EXCEPTION.getErrorNo()));
        retryErrorNos.add(Integer.valueOf(ErrorCode.CLIENT_TIMEOUT_EXCEPTION.getErrorNo()));
        retryErrorNos.add(Integer.valueOf(ErrorCode.CLIENT_OOM_EXCEPTION.getErrorNo()));
        retryErrorNos.add(Integer.valueOf(ErrorCode.CLIENT_SSL_EXCEPTION.getErrorNo()));
    }

    /**
     * A null errorCode throws when getErrorNo is called. Any error number not in the list returns
     * false.
     */
    public static boolean isRetryableError(ErrorCode errorCode) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{errorCode}, null, changeQuickRedirect, true, 14849, new Class[]{ErrorCode.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return retryErrorNos.contains(Integer.valueOf(errorCode.getErrorNo()));
    }
}

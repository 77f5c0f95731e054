package com.baidu.media;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.base.ExceptionReporter;

/**
 * 网络工具类
 */
public class NetworkUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 检查网络是否连接
     */
    public static boolean isNetworkConnected(Context context) {
        // If a Robust patch handles this call, its result is returned and the check below is
        // skipped.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, (Object) null, changeQuickRedirect, true, 43525, new Class[]{Context.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // A null context, a missing service, no active network, or an exception (which is
        // reported) all yield false.
        if (context != null) {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager)
                        context.getSystemService(Context.CONNECTIVITY_SERVICE);

                if (connectivityManager != null) {
                    NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
                    return activeNetwork != null && activeNetwork.isConnected();
                }
            } catch (Exception e) {
                ExceptionReporter.report(e);
            }
        }
        return false;
    }
}

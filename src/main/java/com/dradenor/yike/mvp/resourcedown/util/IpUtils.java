/*
 * Resolves the host of a resource url to an InetAddress and reports it through a callback.
 * getIpByUrl pulls the host out of the url with getHost. getIpByHost then passes a Worker to
 * TaskUtils.doRapidWork, which does the lookup and calls CallBack.onResult. The callback runs only
 * when a non-empty host resolves, so callers cannot count on getting an answer.
 */
package com.dradenor.yike.mvp.resourcedown.util;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.homework.common.work.TaskUtils;
import com.baidu.homework.common.work.Worker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * 获取资源的域名对应的IP地址
 */
public class IpUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final static String TAG = "IpUtils";


    /**
     * 根据url获取网络请求用的ip地址
     */
    public static void getIpByUrl(final String url, CallBack callBack) {
        if (PatchProxy.proxy(new Object[]{url, callBack}, null, changeQuickRedirect, true, 77346, new Class[]{String.class, CallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        String host = getHost(url);

        getIpByHost(host, callBack);
    }


    /**
     * 获取url的域名，用于根据url获取ip
     */
    private static String getHost(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 77348, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String host = "";
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            try {
                host = Uri.parse(url).getHost();
                Log.e(TAG, "host=" + host);
            } catch (Exception e) {
                Log.e(TAG, "Exception=" + e.getMessage());
            }
        }

        return host;
    }

    /**
     * 根据Host获取网络请求用的ip地址
     */
    public static void getIpByHost(final String host, CallBack callBack) {
        if (PatchProxy.proxy(new Object[]{host, callBack}, null, changeQuickRedirect, true, 77347, new Class[]{String.class, CallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        TaskUtils.doRapidWork(new Worker() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void work() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77349, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // An empty or null host ends the work without calling back.
                if (TextUtils.isEmpty(host)) {
                    return;
                }
                InetAddress addr;
                try {
                    // getByName can block on a DNS lookup. A failed lookup throws
                    // UnknownHostException, which is only printed, and the callback is skipped.
                    addr = InetAddress.getByName(host);

                    if (addr != null && callBack != null) {

                        callBack.onResult(addr);
                    }
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Receives the resolved address and is called from inside the Worker's work method.
     */
    public interface CallBack {
        void onResult(InetAddress address);
    }


}

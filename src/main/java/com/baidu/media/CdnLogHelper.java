/*
 * Reports timing for a CDN stream to the server, but only while the user is logged in.
 * reportCdnLog names the current network class and starts a NotifyTask. The task takes the host
 * from the stream URL and resolves it to an IP address in the background. Back on the main thread,
 * it hands the address and timings to submitCdnLog, which builds the request and posts it. The app
 * version is read lazily and cached in a static field that every report shares. Most methods first
 * offer the call to PatchProxy and return early when it reports the call as supported.
 */
package com.baidu.media;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.model.v1.Studentcdnsubmit;
import com.baidu.homework.common.utils.NetUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.homework.api.ApiReplaceRule;

import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class CdnLogHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Computed once when the class loads, as the manufacturer and model joined by an underscore.
     */
    private static String deviceInfo = Build.MANUFACTURER + "_" + Build.MODEL;
    /**
     * Stays null or empty until loadAppVersion runs; it is set to "?" when the package lookup
     * fails.
     */
    public static String appVersion;

    /**
     * Stores the versionName of this app's own package. On NameNotFoundException it stores "?",
     * which is non-empty, so submitCdnLog does not retry the lookup.
     */
    public static void loadAppVersion(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 18693, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            String packageName = context.getPackageName();
            appVersion = ApiReplaceRule.getPackageInfo(context.getPackageManager(), packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            appVersion = "?";
            ChatLog2.error(e.getMessage(), e);
        }
    }

    /**
     * Carries one report from the background DNS lookup to submission. The context is held weakly,
     * so a context collected before delivery makes the report silently dropped.
     */
    public static class NotifyTask extends AsyncTask<Void, Void, String> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int subType;
        private int type;
        String url;
        private WeakReference<Context> contextRef;
        private long startMs;
        private long endMs;
        private String networkType;
        private String sessionId;

        /**
         * sessionId is not a constructor argument; it stays null unless setSessionId is called
         * before execute.
         */
        NotifyTask(String url, Context context, int type, int subType, String networkType, long startMs, long endMs) {
            this.url = url;
            this.contextRef = new WeakReference(context);
            this.type = type;
            this.subType = subType;
            this.networkType = networkType;
            this.startMs = startMs;
            this.endMs = endMs;
        }

        @Override
        public String doInBackground(Void... args) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 18701, new Class[]{Object[].class}, Object.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            // Runs on a worker thread because resolving the host can block on a DNS lookup.
            return resolveUrlHost(args);
        }

        /**
         * Returns an empty string when no host can be taken from the URL or the host does not
         * resolve.
         */
        public String resolveUrlHost(Void... args) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 18698, new Class[]{Void[].class}, String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            String host = CdnLogHelper.getHost(url);
            return CdnLogHelper.resolveHostAddress(host);
        }

        void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        @Override
        public void onPostExecute(String hostAddress) {
            if (PatchProxy.proxy(new Object[]{hostAddress}, this, changeQuickRedirect, false, 18700, new Class[]{Object.class}, Void.TYPE).isSupported) {
                return;
            }
            // The host address may be an empty string here; the report is still submitted with it.
            deliverResult(hostAddress);
        }

        public void deliverResult(String hostAddress) {
            if (PatchProxy.proxy(new Object[]{hostAddress}, this, changeQuickRedirect, false, 18699, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onPostExecute(hostAddress);
            // If the context has been garbage collected, nothing is submitted.
            if (contextRef.get() != null) {
                CdnLogHelper.submitCdnLog(contextRef.get(), type, subType, networkType, startMs, endMs, hostAddress, url, sessionId);
            }
        }
    }

    public static String getHost(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 18696, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else if (TextUtils.isEmpty(url)) {
            return "";
        } else {
            if (url.startsWith("rtmp://") || url.startsWith("http://")) {
                String host = url.substring(7);
                int i = host.indexOf("/");
                if (i != -1) {
                    return host.substring(0, i);
                } else {
                    return "";
                }
            }
            return "";
        }
    }

    /**
     * InetAddress.getByName performs a blocking lookup and returns the textual IP address; an
     * unknown host is logged and gives "".
     */
    public static String resolveHostAddress(String host) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{host}, null, changeQuickRedirect, true, 18697, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (TextUtils.isEmpty(host)) {
            return "";
        }
        try {
            InetAddress inetAddress = InetAddress.getByName(host);
            return inetAddress.getHostAddress();
        } catch (UnknownHostException e) {
            e.printStackTrace();
            return "";
        }
    }

    static void submitCdnLog(Context context, int type, int subType, String networkType, long startMs, long endMs, String hostAddress, String url, String sessionId) {
        if (PatchProxy.proxy(new Object[]{context, Integer.valueOf(type), Integer.valueOf(subType), networkType, Long.valueOf(startMs), Long.valueOf(endMs), hostAddress, url, sessionId}, null, changeQuickRedirect, true, 18694, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, String.class, Long.TYPE, Long.TYPE, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Loads the version lazily on the first report. After a failed lookup the value "?" is
        // sent from then on.
        if (TextUtils.isEmpty(appVersion)) {
            loadAppVersion(context);
        }
        ChatLog2.debug("buffer Analysis LiveStreamHelper " + sessionId);
        // The submit time is in whole seconds, while startMs and endMs are passed through
        // unchanged.
        Studentcdnsubmit.Input input = Studentcdnsubmit.Input.buildWebSocketInput(type, startMs, endMs, appVersion, deviceInfo, subType, url, hostAddress, networkType, System.currentTimeMillis() / 1000, sessionId);
        // Null callbacks mean the response and any failure of the post are ignored here.
        Net.post(context, input, null, null);
    }

    public static void reportCdnLog(Context context, int type, int subType, long startMs, long endMs, String url, String sessionId) {
        if (PatchProxy.proxy(new Object[]{context, Integer.valueOf(type), Integer.valueOf(subType), new Long(startMs), new Long(endMs), url, sessionId}, null, changeQuickRedirect, true, 18695, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, Long.TYPE, Long.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reports are dropped entirely when no user is logged in.
        if (!AppContext2.getInstance().isLogin()) {
            return;
        }
        ChatLog2.info("notifyStudentCDNLog type: " + type);
        String networkTypeName = "";
        // Class 1 maps to wifi and classes 2–4 to 2g/3g/4g; 0 or any other value leaves the name
        // empty.
        int networkType = NetUtils.getMobileNetworkClass();
        switch (networkType) {
            case 0:
                break;
            case 1:
                networkTypeName = "wifi";
                break;
            case 2:
                networkTypeName = "2g";
                break;
            case 3:
                networkTypeName = "3g";
                break;
            case 4:
                networkTypeName = "4g";
                break;
            default:
                break;
        }

        NotifyTask notifyTask = new NotifyTask(url, context, type, subType, networkTypeName, startMs, endMs);
        if (sessionId != null) {
            notifyTask.setSessionId(sessionId);
        }
        // AsyncTask.execute must be called from the main thread, and each task instance can run
        // only once.
        notifyTask.execute();
    }
}

// Stand-in for the NetEase quick-login SDK (com.netease.nis), which no registry serves.
package com.netease.nis.basesdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP GET sent over the cellular network (operators identify the number by it), answered on a worker
 * thread: onSuccess with the body of a 2xx answer, otherwise onError with the HTTP status, or -1 when no
 * cellular network is available or the request fails.
 */
public final class HttpUtil {
    private static final int TIMEOUT_MS = 5000;

    private HttpUtil() {
    }

    /** Result of a request. */
    public interface ResponseCallBack {
        void onSuccess(String data);

        void onError(int code, String msg);
    }

    public static void doGetRequestByMobileNet(Context context, final String url, final ResponseCallBack callback) {
        ConnectivityManager cm = context == null ? null
                : (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            callback.onError(-1, "cellular network not available");
            return;
        }
        NetworkRequest request = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build();
        final ConnectivityManager manager = cm;
        try {
            cm.requestNetwork(request, new ConnectivityManager.NetworkCallback() {
                private boolean done;

                @Override
                public void onAvailable(final Network network) {
                    synchronized (this) {
                        if (done) {
                            return;
                        }
                        done = true;
                    }
                    final ConnectivityManager.NetworkCallback self = this;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            get(network, url, callback);
                            try {
                                manager.unregisterNetworkCallback(self);
                            } catch (RuntimeException ignored) {
                                // already unregistered
                            }
                        }
                    }, "quicklogin-http").start();
                }

                @Override
                public void onUnavailable() {
                    synchronized (this) {
                        if (done) {
                            return;
                        }
                        done = true;
                    }
                    callback.onError(-1, "cellular network not available");
                }
            }, TIMEOUT_MS);
        } catch (RuntimeException e) {
            callback.onError(-1, "cellular network request failed: " + e.getMessage());
        }
    }

    private static void get(Network network, String url, ResponseCallBack callback) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) network.openConnection(new URL(url));
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("GET");
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                callback.onError(code, connection.getResponseMessage());
                return;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            in.close();
            callback.onSuccess(out.toString("UTF-8"));
        } catch (Exception e) {
            callback.onError(-1, String.valueOf(e.getMessage()));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}

/*
 * Carries signalling text over a native KCP transport and keeps native calls off the caller's
 * thread. create parses the server URL, builds the native transport, and starts a Timer that every
 * 20 ms queues a poll on the task executor. connect, send and destroy queue their native calls on
 * that same executor. The first message sent after each connect gets the URL's query parameters
 * attached. Native messages and events return through nativeCallback to the registered callback,
 * and a failure event tears the transport down before it is reported.
 */
package com.baidu.rtc.model;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.rtc.base.util.TaskExecutor;
import com.baidu.rtc.ndk.NdkKcpTransport;
import com.baidu.rtc.service.transport.IRtcTransport;
import com.quavito.Logging;

import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class KcpRtcTransport implements IRtcTransport {
    private static final String  LOG_TAG = "brtc_kcp";
    private static final String  PROTOCOL_NAME = "brtc-protocol";

    private NdkKcpTransport kcpTransport = null;
    private IRtcTransport.Callback callback = null;
    private int port;
    private IRtcTransport.Config config = null;
    private String host;
    private JSONObject urlInfo = null;
    /**
     * connect resets this flag and the first successful JSON send sets it, so only that message
     * carries rtcUrlInfo.
     */
    private boolean handshakeSent = false;
    private TaskExecutor executor = null;
    private TimerTask pollTask = null;
    private Timer timer = null;

    private NdkKcpTransport.NativeCallback nativeCallback = new NdkKcpTransport.NativeCallback() {
        @Override
        public void onMessage(String message) {
            Logging.d(LOG_TAG, "mNativeCallback, message:" + message);
            if (callback != null) {
                callback.onMessage(message);
            }
        }

        @Override
        public void onEvent(int event, int what, String msg) {
            if(callback == null){
                return;
            }
            // Event 3 is the failure event: the transport is destroyed first. Then what codes 1, 2
            // and 3 are reported with fixed exception names in place of the native text. Any other
            // what, and every other event, passes msg through unchanged.
            if(event == 3){
                Logging.d(LOG_TAG, "failType, what:" + what + ",msg:" + msg);
                destroy();

                if (what == 1) { //请求超时
                    callback.onEvent(event, what, "SocketTimeoutException");
                    return;
                } else if (what == 3) { //网络异常
                    callback.onEvent(event, what, "NetworkErrorException");
                    return;
                } else if (what == 2) { //域名解析异常
                    callback.onEvent(event, what, "DnsResolveException");
                    return;
                }
            }

            callback.onEvent(event, what, msg);
        }
    };

    /**
     * Copies each query parameter into a JSON object and, as side effects, sets host and port. A
     * URL with no explicit port gives -1, which is logged but kept. An empty or null URL returns
     * null and leaves host and port untouched.
     */
    private JSONObject parseUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        JSONObject urlInfo = new JSONObject();
        try {
            Uri uri = Uri.parse(url);
            Set<String> names = uri.getQueryParameterNames();
            for (String key : names) {
                urlInfo.putOpt(key, uri.getQueryParameter(key));
            }

            host = uri.getHost();
            port = uri.getPort();
            if (port < 0) {
                Logging.e(LOG_TAG, "quicTransport port invalid:" + port);
            }
            Logging.d(LOG_TAG, "urlParse:" + urlInfo.toString() + ", host:" + host + ", port:" + port);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return urlInfo;
    }

    /**
     * A TimerTask cannot be scheduled twice, so each call cancels the old task and creates a new
     * one. After destroy the timer is null and the new task is never scheduled. The period is in
     * milliseconds and also serves as the first delay.
     */
    public void schedulePoll(int period) {
        if (pollTask != null) {
            pollTask.cancel();
        }

        pollTask = new PollTask();
        if (timer != null) {
            timer.schedule(pollTask, period, period);
            Logging.d(LOG_TAG, "kcptransport schedule task:" + period);
        }
    }

    private class PollTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the Timer thread and only hands the poll to the executor. The inner checks
            // repeat because destroy may null the timer or shut the executor down between the two
            // steps.
            if (!executor.isShutdown()) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (kcpTransport != null && timer != null && !executor.isShutdown()) {
                            kcpTransport.poll();
                        }
                    }
                });
            }
        }
    }

    @Override
    public int connect() {
        handshakeSent = false;
        if (!executor.isShutdown()) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (kcpTransport != null && !executor.isShutdown()) {
                        kcpTransport.connect(config.url, port, PROTOCOL_NAME);
                    }
                }
            });
        }
        return 0;
    }

    @Override
    public int create(IRtcTransport.Callback aCallback, IRtcTransport.Config aConfig) {
        callback = aCallback;
        config = aConfig;
        urlInfo = parseUrl(aConfig.url);
        kcpTransport = new NdkKcpTransport(nativeCallback, aConfig.noDelay,
                                           aConfig.interval, aConfig.resend, aConfig.noCongestion);
        if (executor == null || executor.isShutdown()) {
            executor = new TaskExecutor();
        }

        timer = new Timer();
        schedulePoll(20);
        return 0;
    }

    @Override
    public int destroy() {
        if (pollTask != null) {
            pollTask.cancel();
        }

        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (!executor.isShutdown()) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (kcpTransport != null) {
                        kcpTransport.destroy();
                    }
                }
            });
        }

        try {
            executor.shutdown();
            Logging.d(LOG_TAG, "release, executor shutdown:"
                    + executor.awaitTermination(100, TimeUnit.MILLISECONDS));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public int send(final String message) {
        if (kcpTransport == null) {
            return -1;
        }

        // The first message must be a JSON object. rtcUrlInfo is added to it, or left out when
        // urlInfo is null because putOpt skips null values. If parsing fails, nothing is sent and
        // handshakeSent stays false, so the next send tries again.
        if (!handshakeSent) {
            try {
                JSONObject json = new JSONObject(message);
                json.putOpt("rtcUrlInfo", urlInfo);
                final JSONObject msg = json;
                handshakeSent = true;
                if (!executor.isShutdown()) {
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            if (kcpTransport != null && !executor.isShutdown()) {
                                kcpTransport.send(msg.toString());
                            }
                        }
                    });
                }
                Logging.d(LOG_TAG, "kcptransport send message:" + message);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        }

        if (!executor.isShutdown()) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (kcpTransport != null && !executor.isShutdown()) {
                        kcpTransport.send(message);
                    }
                }
            });
        }
        return 0;
    }

    @Override
    public void networkChanged(int oldNetType, int newNetType) {
        Log.e(LOG_TAG, "onNetworkStateChanged, newState " + newNetType);
        if(kcpTransport !=null) {
            kcpTransport.networkChange(newNetType);
            if(callback!=null){
                callback.onEvent(3,0,"SocketException");
            }
        }
    }
}

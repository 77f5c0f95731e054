package com.baidu.media;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Measures the round-trip time to a host: pings it count times with the system ping tool (PingWorker)
 * and reports the average time in ms (rounded; -1 when no reply came back) to the callback, on the main
 * thread. INSTANCE.submit runs a one-off sample for a reason that is logged with its result.
 */
public class NetPinger {

    private static final String TAG = "NetPinger";
    private static final Pattern TIME = Pattern.compile("time[=<]\\s*([0-9.]+)\\s*ms");

    /** Shared entry point for one-off RTT samples. */
    public static final NetPinger INSTANCE = new NetPinger(null, 0);

    private final String host;
    private final int count;
    private WeakReference<ResultCallback16<Integer>> callback;
    private PingWorker worker;
    private double totalMs;
    private int replies;

    public NetPinger(String host, int count) {
        this.host = host;
        this.count = count;
    }

    /** The listener is kept only through the given weak reference. */
    public void setCallback(WeakReference<ResultCallback16<Integer>> callback) {
        this.callback = callback;
    }

    /** Starts the pings; the result goes to the callback once they end. */
    public void start() {
        if (TextUtils.isEmpty(host)) {
            deliver(-1);
            return;
        }
        totalMs = 0;
        replies = 0;
        Handler handler = new Handler(Looper.getMainLooper(), msg -> {
            if (msg.what == PingWorker.MSG_UPDATE) {
                Matcher m = TIME.matcher(String.valueOf(msg.obj));
                if (m.find()) {
                    try {
                        totalMs += Double.parseDouble(m.group(1));
                        replies++;
                    } catch (NumberFormatException ignored) {
                    }
                }
            } else if (msg.what == PingWorker.MSG_FINISH) {
                worker = null;
                deliver(replies > 0 ? (int) Math.round(totalMs / replies) : -1);
            }
            return true;
        });
        worker = new PingWorker(host, count, handler);
        worker.start();
    }

    /** Pings host count times and logs the average RTT with the reason; callback may be null. */
    public void submit(String host, int count, ResultCallback16<Integer> callback, final String reason) {
        final NetPinger pinger = new NetPinger(host, count);
        final ResultCallback16<Integer> target = callback;
        pinger.setCallback(new WeakReference<ResultCallback16<Integer>>(new ResultCallback16<Integer>() {
            @Override
            public void callback(Integer rtt) {
                Log.i(TAG, "rtt sample (" + reason + ") host=" + pinger.host + " rtt=" + rtt);
                if (target != null) {
                    target.callback(rtt);
                }
            }
        }));
        pinger.keepAlive = pinger.callback.get();
        pinger.start();
    }

    // Keeps submit's own wrapper callback reachable until the result is delivered.
    private Object keepAlive;

    private void deliver(int rtt) {
        ResultCallback16<Integer> cb = callback == null ? null : callback.get();
        keepAlive = null;
        if (cb != null) {
            cb.callback(rtt);
        }
    }
}

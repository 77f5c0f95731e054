/*
 * Measures latency to a host by averaging ping times and reports the mean, capped at 1000 ms, to a
 * weakly held callback. The PingWorker gets a main-looper handler, where what 1 carries ping
 * output to parse and sum and what 2 ends the run. start also arms a 10-second timeout that ends
 * the run. PingQueue builds and starts one logger per submitted address.
 */
package com.baidu.media;

import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class StatisticsLogger {

    public static final TaggedLogger logger = new TaggedLogger("netutil", true);
    private PingWorker pinger;
    private android.os.Handler handler = new android.os.Handler(Looper.getMainLooper(), new android.os.Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            int _case = msg.what;
            switch (_case) {
                case 1:
                    onPingUpdate((String) msg.obj);
                    break;
                case 2:
                    finish((String) msg.obj);
                    break;
                default:
                    break;
            }
            return false;
        }
    });
    /**
     * Running total and number of positive ping times since the last start.
     */
    private double sum;
    private int count;

    /**
     * Held weakly so a pending run does not keep the receiver alive; once it is collected, finish
     * reports nothing.
     */
    private WeakReference<ResultCallback16<Integer>> callback;

    private String path;
    private String query;

    public StatisticsLogger(String host, int port) {
        pinger = new PingWorker(host, port, handler);
    }

    // Takes the value between "time=" and "ms" from the last matching line of the ping output
    private double parseTime(String rawResponse) {
        // Later matches overwrite earlier ones: "time=12.3 ms" is cut to "12.3 ms", then to "12.3
        // ", and parseDouble trims it to 12.3.
        String[] lines = rawResponse.split("\n");
        String time = null;
        for (String line : lines) {
            if (line.contains("time=")) {
                line = line.substring(line.indexOf("time=") + 5);
                int start = line.indexOf("ms");
                line = line.substring(0, start);
                time = line;
            }
        }
        if (time != null) {
            return Double.parseDouble(time);
        } else {
            return 0;
        }
    }

    /**
     * Stops and drops the worker, then clears every queued message and runnable, which cancels the
     * pending timeout.
     */
    private void finish(String reason) {
        if (pinger != null) {
            pinger.stop();
            pinger = null;
        }
        handler.removeCallbacksAndMessages(null);
        // With no samples the result is 1000; otherwise the truncated mean, e.g. a sum of 90.6
        // over 3 gives 30, and 1500 is capped to 1000.
        int time = count > 0 ? (int) (sum / count) : 1000;
        time = time > 1000 ? 1000 : time;
        logger.e("PingNet", "finish: sum = 【" + sum + "】, count = 【" + count + "】");
        logger.e("PingNet", "finish reason: " + reason);
        if(callback != null && callback.get() != null) {
            callback.get().callback(time);
        }
    }

    private void onPingUpdate(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        double time = parseTime(data);
        // A zero result means no time was parsed, so such lines do not pull the average down.
        if (time > 0) {
            sum += time;
            count++;
            String host = pinger != null ? pinger.getHost() : null;
            String message = "ping update:  \n host: " + host + " , path: " + this.path + " , " + this.query + " " +
                    "\n count = " + "【" + count + "】, time: 【" + time + "】ms, sum = " + "【" + sum + "】";
            logger.e("PingNet", message);
        }
    }

    public StatisticsLogger setRequest(String path, String query) {
        this.path = path;
        this.query = query;
        return this;
    }

    /**
     * Totals are reset before the worker starts, so a reused instance averages only its new
     * samples.
     */
    public void start() {
        count = 0;
        sum = 0;
        logger.e("PingNet", "startPing");
        if (pinger != null) {
            pinger.start();
        }
        // Ends the run after 10 seconds unless finish already ran and removed this runnable.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish("run timeout.");
            }
        }, 10000);
    }

    public void setCallback(WeakReference<ResultCallback16<Integer>> callback) {
        this.callback = callback;
    }

    public static class PingQueue {
        private List<PingTask> pending = new ArrayList<PingTask>();

        public static class PingTask {
            private String host;
            private int port;
            private String path;
            private String query;

            public PingTask(String host, int port, String path, String query) {
                this.host = host;
                this.port = port;
                this.path = path;
                this.query = query;
            }
        }

        private static PingQueue INSTANCE = new PingQueue();

        private void enqueue(PingTask task) {
            pending.add(task);
        }

        public static void submit(String address, int port, String path, String query) {
            if (address == null) {
                return;
            }
            // Drops the request when more than 10 tasks are pending; submit adds one task and
            // removes one at once, so the list does not grow here.
            if (INSTANCE.pending.size() > 10) {
                return;
            }
            String host = Uri.parse(address).getHost();
            host = host != null ? host : address;
            PingTask task = new PingTask(host, port, path, query);
            INSTANCE.enqueue(task);
            task = INSTANCE.pending.remove(0);
            // No callback is set on this logger, so its result only reaches the log.
            new StatisticsLogger(task.host, task.port)
                    .setRequest(task.path, task.query)
                    .start();

        }
    }
}

/*
 * Buffers events in a queue of per-identity groups and uploads them from one background thread
 * started by run(). addEvent appends to a matching group or queues a new one. The worker drains
 * the whole queue about every five seconds, or sooner after flushEvents, waits for a network if
 * one is tracked, and posts each group as one HTTP request. A ConnectivityManager callback keeps
 * isNetworkConnected current when an Android Context is supplied; without one the network is
 * assumed up.
 */
package com.lanvatia.aiengine.logbus;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** 内部日志上报事件处理者
 * @hide
 */
public class LogBusEventManager {

    private static final String LOG_BUS_TAG = "LogBusEventManager";

    private static final int MAX_ALL_CACHE_EVENT_COUNT = 5000;
    private static final int MAX_GROUP_EVENT_COUNT = 50;

    private volatile boolean isRunning = false;
    private Object netWorkDelayObj = new Object();
    private Object postDelayObj = new Object();
    private volatile boolean isNetworkConnected = false;
    private Thread workThread;
    /**
     * The loop leaves only through an exception, such as an interrupt during a wait. Draining
     * under the workQueue lock keeps addEvent from appending to a group after it has been taken
     * for upload.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                while (true) {
                    List<LogBusGroup> tmp = new ArrayList<>();
                    synchronized (workQueue) {
                        workQueue.drainTo(tmp);
                    }
                    for (LogBusGroup group : tmp) {
                        post(group, 1);
                    }
                    delay(postDelayObj, 5);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    };

    private LinkedBlockingQueue<LogBusGroup> workQueue = new LinkedBlockingQueue<>();
    private OkHttpClient okHttpClient;
    private ScheduledExecutorService delayTimer = Executors.newSingleThreadScheduledExecutor();

    public LogBusEventManager(Object theContext) {
        okHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();
        if (theContext != null && theContext instanceof Context) {
            Context context = ((Context) theContext).getApplicationContext();
            if (context != null) {
                registerNetworkCallback(context);
            } else {
                isNetworkConnected = true;
            }
        } else {
            isNetworkConnected = true;
        }
    }

    /**
     * Sleeps by scheduling a notify on the timer thread after the given seconds and then waiting
     * on the same monitor, so any other notify on that monitor, as flushEvents sends, ends the
     * wait early.
     */
    private synchronized void delay(final Object wait, int seconds) throws InterruptedException {
        delayTimer.schedule(new Runnable() {
            @Override
            public void run() {
                synchronized (wait) {
                    wait.notify();
                }
            }
        }, seconds * 1000, TimeUnit.MILLISECONDS);

        synchronized (wait) {
            wait.wait();
        }
    }

    /**
     * Uploads one group's JSON as a text/plain body prefixed with log=. Each failure (I/O error,
     * status other than 200, missing body) recurses with one fewer attempt, so with times of 1, as
     * the worker passes, a failed group is tried once and then discarded.
     */
    private boolean post(LogBusGroup group, int times) throws InterruptedException {
        if (times <= 0) {
            return false;
        }

        waitNetWorkConnected();

        MediaType TEXT = MediaType.parse("text/plain;charset=utf-8");
        RequestBody body = RequestBody.create(TEXT, "log=" + group.toString());
        Request request = new Request.Builder()
                .url(LogBus.logBusServer)
                .addHeader("Connection", "close")
                .post(body)
                .build();

        try {
            Response response = okHttpClient.newCall(request).execute();
            if (response.code() != 200) {
                response.close();
                return post(group, times-1);
            }

            ResponseBody resBody = response.body();
            if (resBody == null) {
                return post(group, times-1);
            }

            // Reading the body consumes and closes the response.
            resBody.string();
            return true;
        } catch (IOException e) {
            return post(group, times-1);
        }
    }

    private void registerNetworkCallback(@NonNull Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            isNetworkConnected = true;
            return;
        }

        // Only networks offering internet capability are reported. The set lets losing one network
        // leave the flag true while another is still available.
        NetworkRequest request = new NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build();
        ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback(){
            private final Set<Network> availableNetworks = new HashSet<>();

            /**
             * 网络可用的回调
             **/
            @Override
            public void onAvailable(Network network) {
                synchronized (availableNetworks) {
                    availableNetworks.add(network);
                    isNetworkConnected = true;
                }
            }

            /**
             * 网络丢失的回调
             **/
            @Override
            public void onLost(Network network) {
                synchronized (availableNetworks) {
                    availableNetworks.remove(network);
                    isNetworkConnected = !availableNetworks.isEmpty();
                }
            }
        };
        connectivityManager.registerNetworkCallback(request, networkCallback);
    }

    /**
     * Polls the flag every three seconds; while no network is known, uploads block here.
     */
    private void waitNetWorkConnected() throws InterruptedException {
        while (!isNetworkConnected) {
            delay(netWorkDelayObj, 3);
        }
    }

    public void addEvent(LogBusContext logBusContext, int est, String reason) {
        if (logBusContext == null) {
            return;
        }

        // One pass finds the first group with the same app key, user id and protocol holding fewer
        // than 50 events, and totals the events in all queued groups. A new group is always queued
        // when none matches, while appending to an existing one is skipped once the total reaches
        // 5000; e.g. at 5000 cached events a matching event is dropped but a non-matching one
        // starts a group.
        synchronized (workQueue) {
            int eventCount = 0;
            LogBusGroup group = null;
            for (LogBusGroup item : workQueue) {
                if (group == null && item.match(logBusContext, MAX_GROUP_EVENT_COUNT)) {
                    group = item;
                }
                eventCount += item.getEventCount();
            }

            if (group == null) {
                group = LogBusGroup.create(logBusContext.getAppKey(), logBusContext.getUserId(), logBusContext.getProcotol());
                group.addEvent(est, reason, logBusContext.getConnId());
                workQueue.offer(group);
            } else if (eventCount < MAX_ALL_CACHE_EVENT_COUNT) {
                group.addEvent(est, reason, logBusContext.getConnId());
            }
        }
    }

    public void flushEvents() {
        synchronized (postDelayObj) {
            postDelayObj.notify();
        }
    }

    /**
     * The isRunning check under this lock lets repeated calls start at most one worker thread per
     * manager.
     */
    public void run() {
        synchronized (this) {
            if (isRunning) return;
            isRunning = true;
            workThread = new Thread(runnable);
            workThread.start();
        }
    }


}

/*
 * Collects per-host network success counts and sends them as "CrSucStat" reports while enabled is
 * true. The first recorded event starts a repeating five-minute flush and asks the store for
 * events within maxAge and minTotal. Later events are merged through the store's decorateEvent and
 * sent as soon as the merged total reaches minTotal while a network is connected. pause and resume
 * gate the flush: a flush that fires while not ready sets flushPending and stops rescheduling, and
 * resume restarts the cycle.
 */
package com.baidu.media;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dradenor.infra.commoncore.InitApplication;

import java.util.List;
import java.util.concurrent.TimeUnit;

import zyb.okhttp3.cronet.succ.NetSucPerfEvent;

public class NetSucStats {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile NetSucStats instance;
    private NetPerfEventHandler store;
    // 初始化完成前不执行定时上报
    private volatile boolean ready;
    private volatile boolean flushPending;
    /**
     * Turns false after the first recorded event, so recordSuccess starts the flush chain once per
     * process.
     */
    private static boolean firstReport = true;
    private boolean enabled = false;

    public static NetSucStats getInstance() {
        if (instance == null) {
            synchronized (NetSucStats.class) {
                if (instance == null) {
                    instance = new NetSucStats();
                }
            }
        }
        return instance;
    }

    public void recordSuccess(String url, boolean success) {
        if (!enabled) {
            return;
        }
        // Events are keyed by the first element of the pair UrlHelper.parse returns for the url.
        NetSucPerfEvent event = NetSucPerfEvent.create(UrlHelper.parse(url).first, success);
        if (firstReport) {
            recordFirstEvent(event);
        } else {
            recordEvent(event);
        }
    }


    // 首次上报策略：最大时间和最小累积数的限制
    private int minTotal = 50;
    private long maxAge = 1800;

    private void recordFirstEvent(NetSucPerfEvent event) {
        scheduleFlush();
        getStore().decorateEvent(event);
        // The store delivers matching events through the callback, and each one is sent as its own
        // report.
        getStore().queryEventsAfter(maxAge, minTotal,
                list -> reportEvents(list));
        firstReport = false;
    }

    private void reportEvents(List<NetSucPerfEvent> list) {
        for (NetSucPerfEvent event : list) {
            reportEvent(event);
        }
    }

    private void reportEvent(NetSucPerfEvent event){
        // enabled is checked again because this is also reached from store callbacks and the
        // scheduled flush, not only from recordSuccess.
        if (event != null && enabled ) {
            ReportBuilder reportBuilder = ReportBuilder.createAlways("CrSucStat");
            reportBuilder.addParam("host", event.getHost());
            reportBuilder.addParam("total", String.valueOf(event.getTotal()));
            reportBuilder.addParam("suc", String.valueOf(event.getSuc()));
            reportBuilder.addParam("crvc", event.getRecordVersion());
            reportBuilder.addParam("crt", String.valueOf(event.getInsertTime()));
            reportBuilder.report();
        }
    }


    private void recordEvent(NetSucPerfEvent event) {
        NetSucPerfEvent decorated = getStore().decorateEvent(event);
        if (decorated != null
                && decorated.getTotal() >= minTotal) {
            if (isNetworkConnected(InitApplication.getApplication())) {
                reportEvent(decorated);
                getStore().shouldReport(event);
            }
        }
    }

    // 5分钟上报一次
    private final long flushInterval = 5 * 60;

    private NetPerfEventHandler getStore() {
        // Fetched lazily on first use and kept for later calls.
        if (store == null) {
            store = StoreProvider.provide();
        }
        return store;
    }

    private void scheduleFlush() {
        BackgroundExecutors.getInstance().getScheduler().schedule(() -> {
            // No reschedule happens here, so the chain stops until resume restarts it.
            if (!ready) {
                flushPending = true;
                return;
            }

            if (isNetworkConnected(InitApplication.getApplication())) {
                getStore().queryEventsAfter(maxAge, minTotal,
                        list -> reportEvents(list));
            }

            // Reschedules itself, so flushes repeat every 300 seconds while ready, even when
            // offline.
            scheduleFlush();
        }, flushInterval, TimeUnit.SECONDS);
    }

    void pause() {
        ready = false;
    }

    void resume() {
        ready = true;
        // Restarts only when a flush was skipped; otherwise the chain is still scheduled and a
        // second one would double the flushes.
        if (flushPending) {
            scheduleFlush();
            flushPending = false;
        }
    }

    /**
     * Returns false for a null context, a missing service, no active network, or any exception,
     * which is logged.
     */
    static boolean isNetworkConnected(Context context) {
        try {
            if (context != null) {
                ConnectivityManager cm = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                if (cm != null) {
                    NetworkInfo info = cm.getActiveNetworkInfo();
                    if (info != null) {
                        return info.isConnected();
                    }
                }
            }
        } catch (Exception e) {
            DebugLog4.error(e.getMessage());
        }
        return false;
    }


}

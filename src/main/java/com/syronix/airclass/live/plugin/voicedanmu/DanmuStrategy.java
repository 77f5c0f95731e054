package com.syronix.airclass.live.plugin.voicedanmu;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.media.AppContext2;
import com.baidu.media.AppLogger;
import com.baidu.media.TraceEvent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.logger.LogcatHelper;

import java.util.LinkedList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class DanmuStrategy{
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Raw danmu JSON messages; at most 50 are kept, the oldest is dropped first.
     */
    private LinkedList<String> pendingMessages = new LinkedList<>();
    private DanmuListener listener;
    /**
     * A single thread runs the polling loop, so messages reach the listener one at a time and in
     * arrival order.
     */
    private ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private boolean running = false;
    private long selfUid;

    public DanmuStrategy() {
        selfUid = AppContext2.getInstance().getUid();
    }

    /**
     * Starts the loop at most once. The loop begins 2 seconds later and takes one message every
     * 300 ms, so at most about 3 per second reach the listener.
     */
    public void startWorker() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21301, new Class[0], Void.TYPE).isSupported)
            return;
        if (running)
            return;
        // selfUid is read again on each start, so pollDanmu filters by the uid that is current at
        // that point.
        this.selfUid = AppContext2.getInstance().getUid();
        running = true;
        executor.schedule(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21306, new Class[0], Void.TYPE).isSupported)
                    return;
                AppLogger.logError("DanmuStrategy " + Thread.currentThread().getPriority() + " 线程启动了");
                try {
                    while (running) {
                        TraceEvent traceEvent = pollDanmu();
                        // The listener also receives null when the queue was empty or the message
                        // was dropped.
                        if (listener != null) {
                            listener.onDanmu(traceEvent);
                        }
                        SystemClock.sleep(300);
                    }
                    AppLogger.logError("DanmuStrategy  线程关闭了");
                } catch (Throwable e) {
                    AppLogger.logError("DanmuStrategy  线程异常关闭 e [ " + Log.getStackTraceString(e) + " ]");
                    e.printStackTrace();
                }
                running = false;
            }
        }, 2, TimeUnit.SECONDS);
    }

    /**
     * Stops the worker, drops pending messages and shuts the executor down.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21305, new Class[0], Void.TYPE).isSupported)
            return;
        AppLogger.logError("DanmuStrategy  release");
        try {
            // Clearing running makes the loop exit after its current sleep.
            running = false;
            if (pendingMessages != null) {
                pendingMessages.clear();
                pendingMessages = null;
            }
            if (executor != null) {
                executor.shutdown();
            }
            listener = null;
        } catch (Exception e) {
            LogcatHelper.e("DanmuStrategy  release error e [ " + Log.getStackTraceString(e) + " ]");
        }
    }

    public void stopWorker() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21302, new Class[0], Void.TYPE).isSupported)
            return;
        // The executor is kept running here, unlike in release. addMessage recreates the list
        // after it has been nulled.
        running = false;
        if (pendingMessages != null) {
            pendingMessages.clear();
            pendingMessages = null;
        }
        AppLogger.logError("DanmuStrategy  关闭线程");
    }

    /**
     * Removes and parses the oldest message. Returns null for an empty queue, an empty message,
     * invalid JSON, or a uid equal to selfUid. Missing fields become 0 or empty strings.
     */
    public synchronized TraceEvent pollDanmu() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21304, new Class[0], TraceEvent.class);
        if (result.isSupported) {
            return (TraceEvent) result.result;
        }
        if (pendingMessages == null || pendingMessages.isEmpty()) {
            return null;
        }
        String msg = pendingMessages.remove(0);
        if (TextUtils.isEmpty(msg))
            return null;
        try {
            JSONObject nice = new JSONObject(msg);
            long dUid = nice.optLong("uid");
            if (selfUid != dUid) {
                String dName = nice.optString("uname");
                String dText = nice.optString("content");
                String avatar = nice.optString("avatar");
                return new TraceEvent(dUid, dText, dName, avatar);
            } else {
                LogcatHelper.e("DanmuStrategy 收到自己弹幕消息，丢弃..");
            }
        } catch (JSONException e) {
            LogcatHelper.e("DanmuStrategy 收到弹幕消息 error [ " + Log.getStackTraceString(e) + " ]");
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Synchronized with pollDanmu because the worker thread takes from the same list.
     */
    public synchronized void addMessage(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 21303, new Class[]{String.class}, Void.TYPE).isSupported)
            return;
        if (pendingMessages == null) {
            pendingMessages = new LinkedList<>();
        }
        pendingMessages.add(message);
        // Caps the queue at 50. The 51st message pushes out the oldest, so a burst of 80 leaves
        // only the last 50.
        if (pendingMessages.size() > 50) {
            pendingMessages.remove();
        }
    }


    public void setListener(DanmuListener listener) {
        this.listener = listener;
    }


    public interface DanmuListener {
        void onDanmu(TraceEvent event);
    }

}

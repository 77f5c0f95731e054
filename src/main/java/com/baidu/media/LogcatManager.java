/*
 * Keeps a lazily created singleton that maps tags to StatTracker2 loggers and keeps a background
 * DumperThread alive. Every method other than getDefaultConfig first calls PatchProxy.proxy, and
 * when the result reports isSupported it returns that result instead of running its own body.
 * createLogger and removeLogger run the throttled dumper check, refuse work until initialized is
 * set, then replace or remove the tracker for a tag. write fans a tag out to registered trackers,
 * and isEnabled reports whether any are registered.
 */
package com.baidu.media;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.logger.LogcatHelper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * LogcatManager - 按 tag 管理 logger，并维护 dumper 线程。
 */
public class LogcatManager implements LogTargetSwitch.LogSink {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final LogcatManager instance = new LogcatManager();
    }

    public static LogcatManager getInstance() {
        // The holder class is initialized on its first access here, so by JVM class-initialization
        // rules the singleton is built lazily and once.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 23259, new Class[0], LogcatManager.class);
        if (patchProxyResult.isSupported) {
            return (LogcatManager) patchProxyResult.result;
        }
        return InstanceHolder.instance;
    }

    private Context context;
    /**
     * Maps tag to tracker; a concurrent map lets write iterate while createLogger or removeLogger
     * change entries, and that iteration may or may not see those changes.
     */
    private ConcurrentHashMap<String, StatTracker2> loggers = new ConcurrentHashMap<>();
    private Handler handler = new Handler(Looper.getMainLooper());
    // 异步 dumper 线程
    private DumperThread dumper;
    /**
     * Elapsed-realtime timestamp of the last dumper check that passed the throttle; starts at 0.
     */
    private long lastDumpTime;
    private boolean initialized = false;

    private void checkDumper() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23269, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        long nowTime = SystemClock.elapsedRealtime();
        // Throttle: within 5000 ms of the last passing check nothing is examined and lastDumpTime
        // stays put. For example, with the last check at 10000, a call at 14000 skips and a call
        // at 15001 checks.
        if (nowTime - lastDumpTime <= 5000L) {
            LogcatHelper.e("logger checkDumper, too often");
        } else {
            lastDumpTime = SystemClock.elapsedRealtime();
            Thread thread = this.dumper;
            // Restarts the dumper when none has been started or the previous one has finished.
            if (thread == null || !thread.isAlive()) {
                LogcatHelper.e("logger checkDumper, restart");
                startDumper();
            } else {
                LogcatHelper.e("logger checkDumper, isAlive");
            }
        }
    }

    /**
     * 停掉旧的 dumper 线程（如有），再启动一个新的
     */
    private void startDumper() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23263, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // The replaced thread gets both shutdown and interrupt before the field points at a
            // new one.
            if (dumper != null) {
                dumper.shutdown();
                dumper.interrupt();
                dumper = null;
            }
            dumper = new DumperThread();
            dumper.start();
        } catch (Exception ex) {
            // A failure while stopping or starting is logged and swallowed, and the caller
            // proceeds either way.
            LogcatHelper.e("dumper start fail: " + ex.toString());
            ex.printStackTrace();
        }
    }

    @Override
    public synchronized boolean isEnabled() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23271, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }
        // True as soon as at least one logger is registered, whatever each tracker's own state.
        return !loggers.isEmpty();
    }

    @Override
    public void write(String tag) {
        if (PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, 23273, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // 遍历所有 loggers
        for (Map.Entry<String, StatTracker2> entry : loggers.entrySet()) {
            StatTracker2 tracker = entry.getValue();
            // Only trackers that report initialized and not enabled receive the tag.
            if (tracker != null && tracker.isInitialized() && !tracker.isEnabled()) {
                tracker.track(tag);
            }
        }
    }

    public void createLogger(String tag, LogFilter2 reporter, boolean isSender, StringCallback2 listener, String... extraTags) {
        if (PatchProxy.proxy(new Object[]{tag, reporter, new Byte(isSender ? (byte) 1 : (byte) 0), listener, extraTags}, this, changeQuickRedirect, false, 23268, new Class[]{String.class, LogFilter2.class, Boolean.TYPE, StringCallback2.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        checkDumper();
        if (!initialized) {
            // The exception is thrown and caught at once: it only gives Log.e a message and stack
            // trace, and the caller returns normally with nothing registered.
            try {
                throw new CustomRuntimeException("LogcatManager 未调用init，请在init之后调用该方法");
            } catch (CustomRuntimeException e) {
                Log.e("lib_logger", e.getMessage(), e);
                return;
            }
        }
        // Re-creating a tag stops the old tracker instead of just overwriting the map entry.
        if (loggers.containsKey(tag)) {
            StatTracker2 beTrack = loggers.remove(tag);
            beTrack.stop();
        }
        // Without a context no tracker is created, so a re-created tag ends up removed rather than
        // replaced.
        if (context != null) {
            StatTracker2 logger = new StatTracker2(context, tag, null, true, isSender);
            logger.setListener(listener);
            logger.removeExtras(extraTags);
            if (reporter != null) {
                logger.setReporter(reporter);
            }
            loggers.put(tag, logger);
        }
    }

    public void addLogger(String tag, LogFilter2 reporter, String... extraTags) {
        if (PatchProxy.proxy(new Object[]{tag, reporter, extraTags}, this, changeQuickRedirect, false, 23266, new Class[]{String.class, LogFilter2.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Delegates with isSender false and no listener.
        createLogger(tag, reporter, false, null, extraTags);
    }

    public void removeLogger(String tag, String... extraTags) {
        if (PatchProxy.proxy(new Object[]{tag, extraTags}, this, changeQuickRedirect, false, 23270, new Class[]{String.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // The dumper check runs before the init check, as in createLogger, so it fires even for rejected calls.
        checkDumper();
        if (!initialized) {
            try {
                throw new CustomRuntimeException("LogcatManager 未调用init，请在init之后调用该方法");
            } catch (CustomRuntimeException e) {
                Log.e("lib_logger", e.getMessage(), e);
                return;
            }
        }
        // Unknown tags are ignored; a known one gets the extra tags applied through addExtras
        // before it is stopped.
        if (loggers.containsKey(tag)) {
            StatTracker2 logger = loggers.remove(tag);
            logger.addExtras(extraTags);
            logger.stop();
        }
    }

    public PatchHolder getDefaultConfig() {
        return null;
    }

    /**
     * 本地日志保留天数
     * @param days 天数，取值范围[1, 3]
     */
    public void setDays(int days) {
        if (PatchProxy.proxy(new Object[]{new Integer(days)}, this, changeQuickRedirect, false, 23277, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Range check only: 0 takes the first branch and 4 the second, each logging and returning.
        // As in createLogger, the exceptions are thrown and caught at once.
        if (days < 1) {
            try {
                throw new CustomRuntimeException("参数days不可设置成小于1的数值");
            } catch (CustomRuntimeException e) {
                Log.e("lib_logger", e.getMessage(), e);
                return;
            }
        } else if (days > 3) {
            try {
                throw new CustomRuntimeException("参数days不可设置成大于3的设置");
            } catch (CustomRuntimeException e) {
                Log.e("lib_logger", e.getMessage(), e);
                return;
            }
        }
    }
}

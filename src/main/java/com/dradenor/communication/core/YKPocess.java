/*
 * Manages the live child process, which runs under the package name followed by ":live" or
 * ":prelive". It answers whether the current process is one of these, whether a named process is
 * running, and starts or stops the live work. The volatile isOpenMulProcess flag, set by
 * setIsOpenMulProcess, gates both startLiveProcess and stopLiveProcess. Start records
 * startInitTime, resets monitors, starts LiveProcessService and installs a crash handler. Stop
 * tells the main side to exit and, one second later on the main thread, stops the foreground and
 * process services. All synchronized methods share the class lock, and every method first consults
 * PatchProxy.
 */
package com.dradenor.communication.core;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.baidu.media.TaggedLogger;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.utils.ProcessUtils;
import com.baidu.homework.common.work.TaskUtils;
import com.baidu.homework.common.work.Worker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.communication.core.client.LiveProcessService;
import com.dradenor.communication.core.noti.ForegroundStatus;
import com.dradenor.communication.core.noti.LiveForegroundService;
import com.dradenor.communication.core.server.page.LiveServerPageMonitor;
import com.dradenor.communication.core.transact.impl.MonitorLiveActivity;
import com.dradenor.communication.core.transact.impl.NormalExitLive;
import com.dradenor.communication.core.util.NlogProcessUtil;
import com.dradenor.homework.api.ApiReplaceRule;

import java.util.List;

/**
 * 直播子进程管理
 */
public class YKPocess {
    /**
     * 开始启动直播进程的时间
     */
    public static volatile long startInitTime = 0;
    /**
     * Static redirect hook read by the PatchProxy calls in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "YKProcess_Po ";
    /**
     * 是否开启了直播子进程服务
     */
    private static volatile boolean isOpenMulProcess = true;


    /**
     * 当前进程名称
     */
    public static String getCurrentProcessName() {
        PatchProxyResult proxyResult=PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,46382,new Class[0],String.class);    if(proxyResult.isSupported)
        {
            return(String)proxyResult.result;
        }
        // Resolved from the application each time; nothing is cached.
        return ProcessUtils.getCurrentProcessName(BaseAppManager.getApplication());
    }

    /**
     * 直播进程名称 预加载
     */
    public static String gePreLiveProcessName() {
        PatchProxyResult proxyResult=PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,46384,new Class[0],String.class);        if(proxyResult.isSupported)
        {
            return(String)proxyResult.result;
        }
        // For a package "com.example.app" this yields "com.example.app:prelive".
        String processName = BaseAppManager.getApplication().getPackageName() + ":prelive";
        return processName;
    }

    /**
     * 直播进程名称
     */
    public static String getProcessName() {
        PatchProxyResult proxyResult=PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,46383,new Class[0],String.class);        if(proxyResult.isSupported)
        {
            return(String)proxyResult.result;
        }
        String processName = BaseAppManager.getApplication().getPackageName() + ":live";
        return processName;
    }

    /**
     * 是直播子进程？
     */
    public static synchronized boolean isLiveProcess() {
        PatchProxyResult proxyResult=PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,46381,new Class[0],Boolean.TYPE);         if(proxyResult.isSupported)
        {
            return(Boolean)proxyResult.result;
        }
        String currentProcessName = ProcessUtils.getCurrentProcessName(BaseAppManager.getApplication());
        // The names are rebuilt each call, so a process counts as live when its name ends in
        // either ":live" or ":prelive" after the package name.
        boolean isLiveProcess = (BaseAppManager.getApplication().getPackageName() + ":live").equals(currentProcessName);
        boolean isPreLiveProcess = (BaseAppManager.getApplication().getPackageName() + ":prelive").equals(currentProcessName);
        return isLiveProcess || isPreLiveProcess;
    }

    /**
     * log
     */
    public final static TaggedLogger L = new TaggedLogger("YKProcess", true);
    /** The same logger as L, under the name the process classes use. */
    public final static TaggedLogger logger = L;

    public static boolean isProessRunning(Context mContext, String proessName) {
        Object[] objects={mContext,proessName};
        PatchProxyResult proxyResult=PatchProxy.proxy(objects,null,changeQuickRedirect,true,46386,new Class[]{Context.class,String.class},Boolean.TYPE);        if(proxyResult.isSupported)
        {
            return(Boolean)proxyResult.result;
        }
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) BaseAppManager.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        if (null != activityManager) {
            // The process list comes through ApiReplaceRule instead of a direct ActivityManager
            // call; a null list leaves the result false.
            List<ActivityManager.RunningAppProcessInfo> lists = ApiReplaceRule.getRunningAppProcesses(activityManager);
            if (null != lists) {
                for (ActivityManager.RunningAppProcessInfo info : lists) {
                    // The loop does not stop at the first match, so each matching entry is logged;
                    // only an exact name match counts.
                    if (info.processName.equals(proessName)) {
                        isRunning = true;
                        L.e("isProessRunning", info.processName + "");
                    }
                }
            }
        }
        return isRunning;
    }
    /**
     * 开启展现直播服务
     */
    public static void startForeground() {
        PatchProxyResult proxyResult=PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,46378,new Class[0],Void.TYPE);        if(proxyResult.isSupported)
        {
            return;
        }
        LiveForegroundService.startService();
    }

    /**
     * 关闭展现直播服务
     */
    public static void stopForeground() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 46379, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // ForegroundStatus gates the stop: if it does not report the service as started, only a
        // log line is written and no stopService is sent.
        if (!ForegroundStatus.isStarted()) {
            L.e(TAG, " !isStarted  当前进程：" + NlogProcessUtil.getProcessName());
            return;
        }
        L.e(TAG, " stopForeground  当前进程：" + NlogProcessUtil.getProcessName());
        Context application = BaseAppManager.getApplication();
        application.stopService(new Intent(application, LiveForegroundService.class));
    }


    /**
     * 设置是否开启直播子进程
     */
    public static synchronized void setIsOpenMulProcess(boolean isOpen) {
        if (PatchProxy.proxy(new Object[]{isOpen ? (byte) 1 : (byte) 0}, null, changeQuickRedirect, true, 46385, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Affects only later start and stop calls; a live process already started keeps running.
        isOpenMulProcess = isOpen;
        L.e(TAG, " setIsOpenMulProcess " + isOpen);
    }


    /**
     * 公开接口 开启直播进程
     */
    public static synchronized void startLiveProcess() {
        PatchProxyResult proxyResult=PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,46377,new Class[0],Void.TYPE);        if(proxyResult.isSupported)
        {
            return;
        }

        // With the flag off, nothing is started and no crash handler is installed.
        if (!YKPocess.isOpenMulProcess) {
            L.e(TAG, " startLiveProcess， but is not open mulprocess so return ");
            return;
        }
        NlogProcessUtil.stat("YK_MAIN_MONITOR_LIVE_START");
        L.e(TAG, " startLiveProcess ");
        // Stamped before the services start, so it marks the moment the start was requested.
        YKPocess.startInitTime = System.currentTimeMillis();
        MonitorLiveActivity.clearMain();
        LiveServerPageMonitor.startMonitor();
        LiveProcessService.startService();
        // The current default handler is captured so that processes other than the live ones still
        // reach it; each call wraps whatever handler is current, including one installed by an
        // earlier call.
        final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void uncaughtException(Thread t, Throwable e) {
                if (PatchProxy.proxy(new Object[]{t, e}, this, changeQuickRedirect, false, 46387, new Class[]{Thread.class, Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // In a live process the crash ends the process with exit code 1 and the previous
                // handler is never called; elsewhere, with no previous handler, nothing further
                // happens.
                if (YKPocess.isLiveProcess()) {
                    L.e(TAG, " uncaughtException execption, so exit  ");
                    System.exit(1);
                } else if (previousHandler != null) {
                    previousHandler.uncaughtException(t, e);
                }
            }
        });

    }

    /**
     * 接口 关闭直播进程
     */
    public static synchronized void stopLiveProcess() {
        PatchProxyResult proxyResult=PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,46380,new Class[0],Void.TYPE);        if(proxyResult.isSupported)
        {
            return;
        }
        // With the flag off, the main side is not told to exit and no service is stopped.
        if (!YKPocess.isOpenMulProcess) {
            L.e(TAG, " stopLiveProcess， but is not open mulprocess   ");
            return;
        }
        L.e(TAG, " stopLiveProcess  当前进程：" + NlogProcessUtil.getProcessName());
        //处理退出
        NormalExitLive.sendExitToMain();
        // The stops wait 1000 ms on the main thread; the caller returns at once, and the class
        // lock is not held when the delayed work runs.
        TaskUtils.postOnMain(new Worker() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void work() {
                PatchProxyResult proxyResult=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,46388,new Class[0],Void.TYPE);                if(proxyResult.isSupported)
                {
                    return;
                }
                L.e(TAG, " stopLiveProcess execute");
                // The foreground service stops before LiveProcessService, and stopForeground does
                // nothing unless ForegroundStatus reports it started.
                stopForeground();
                LiveProcessService.stopService();
            }
        }, 1000);
    }


}

/*
 * Turns callbacks from a signalling connection into LcsMonitorLogReport events, and while the
 * watched screen is in the foreground runs a one-second Handler tick that records a check entry,
 * persists the report every minute and requests a log upload every two minutes. The nested Monitor
 * watches Application-wide activity lifecycle callbacks for the context passed in: a stop pauses
 * the tick and uploads, a later resume restarts it, and the first resume caches the report's
 * common parameters. release() ends both the tick and the lifecycle watching, after which the
 * callbacks that use the report do nothing.
 */
package com.dradenor.yike.mvp.container.monitor;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.baidu.media.ActivityLifecycleAdapter;
import com.baidu.media.AppContext2;
import com.baidu.media.ConnectionListenerAdapter;
import com.baidu.media.EventReporter4;
import com.baidu.media.MmkvStorage;
import com.baidu.media.SignalChannelState;
import com.baidu.media.PortDataProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.arc.gate.Arc;
import com.dradenor.communication.core.YKPocess;
import com.dradenor.yike.mvp.video.StreamPlayerController;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 有序发送的 -> 持续上报持续检测模块
 */
public class OrderedLcsListener<C extends Context  & PortDataProvider> extends ConnectionListenerAdapter {
    private final static String TAG = "OrderedLcsListener";
    /**
     * Patch hook read by every PatchProxy.proxy call in this class; when a patch reports
     * isSupported, the method returns at once and the rest of its body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Registered with the Application in the constructor, and set to null in release() after being
     * unregistered.
     */
    private Monitor monitor;

    /**
     * Must run on a thread with a Looper, because the no-argument Handler binds to the calling
     * thread's Looper and ticks are handled there. Field initializers such as firstInTime and
     * firstInTime1 run before this body, so firstInTime is set again below while firstInTime1
     * keeps its initializer time.
     */
    public OrderedLcsListener(C context, StreamPlayerController streamPlayerController) {
        contextWf = new WeakReference<>(context);

        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect,false,64676, new Class[]{Message.class},Void.TYPE).isSupported) {
                    return;
                }
                super.handleMessage(msg);
                // One timestamp per tick is shared by both interval checks, so they compare
                // against the same instant.
                long currentTimeMillis = System.currentTimeMillis();
                if (lcsMonitorLogReport != null) {
                    // The second argument is 3 when the room is on the fast (ordered) channel and 1 otherwise. The
                    // action code is 200 either way.
                    boolean open = SignalChannelState.INSTANCE.getFastChannel();
                    if (open) {
                        lcsMonitorLogReport.onLscCbcCheckData(LcsMonitorLogReport.Action._200, 3);//1s
                    } else{
                        lcsMonitorLogReport.onLscCbcCheckData(LcsMonitorLogReport.Action._200, 1);//1s
                    }
                    // Fires on the first tick at or after 60000 ms since the last reset: with 1000
                    // ms between ticks and construction at t=0, persists happen at about t=60000,
                    // t=120000 and so on. No ticks run while the screen is stopped, so the first
                    // tick after a resume can fire here at once.
                    if (currentTimeMillis - firstInTime >= lcs_persistent_rate){
                        // 1分钟
                        lcsMonitorLogReport.onLcsPersistent();
                        firstInTime = currentTimeMillis;
                    }
                    // Counts from firstInTime1, independent of firstInTime; at about t=120000 both
                    // branches run in the same tick, so onLcsPersistent is called twice before the
                    // upload.
                    if (currentTimeMillis - firstInTime1 >= lcs_persistent_rate * 2) {
                        // 2分钟上传
                        LcsReportLog.d(TAG,"2分钟上传...");
                        firstInTime1 = currentTimeMillis;
                        lcsMonitorLogReport.onLcsPersistent();
                        triggerUpload("2分钟");
                    }
                }
                // Reschedules itself, and startTask clears pending messages first, so only one
                // tick is queued at a time. Once release() has set handler to null, this sends
                // nothing and the loop ends.
                startTask(lcs_cbc_check_rate);
            }
        };

        PortDataProvider.PortData portData = context.getPortData();
        lcsMonitorLogReport = new LcsMonitorLogReport(streamPlayerController, portData.mainId,portData.subId);
        // The Monitor holds this listener and the context only through weak references, so its
        // registration on the Application does not by itself keep them alive.
        monitor = new Monitor(context, this);
        AppContext2.getApplication().registerActivityLifecycleCallbacks(monitor);
        firstInTime = System.currentTimeMillis();
        // Delay 0 queues the first tick at once; it runs when this thread's Looper next handles
        // messages, after the constructor returns.
        startTask(0);//立即开始监听
    }
    /**
     * Identifies the tick message.
     */
    private static final int msg_id = 3;
    private static final long lcs_cbc_check_rate = 1000;//1秒
    private static final long lcs_persistent_rate = 60000;//1分钟
    private LcsMonitorLogReport lcsMonitorLogReport;
    private WeakReference<Context> contextWf;
    private Handler handler;
    /**
     * Restarts the tick after delay ms, replacing any pending one; does nothing once handler has
     * been set to null by release() or Monitor.release().
     */
    private void startTask(long delay) {
        if (PatchProxy.proxy(new Object[]{new Long(delay)}, this, changeQuickRedirect,false,64669, new Class[]{long.class},Void.TYPE).isSupported) {
            return;
        }
        stopTask();
        if (handler != null) {
            handler.sendEmptyMessageDelayed(msg_id,delay);
        }
    }
    /**
     * Start of the current one-minute persist window; reset after each minute persist and set to 0
     * in release().
     */
    private long firstInTime = System.currentTimeMillis();
    private void stopTask() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,false,64670, new Class[]{},Void.TYPE).isSupported) {
            return;
        }
        if (handler != null) {
            handler.removeMessages(msg_id);
            // Removes every pending callback and message on this Handler, not only tick messages.
            handler.removeCallbacksAndMessages(null);
        }
    }
    /**
     * Start of the two-minute upload window, set when the object is created and reset after each
     * two-minute upload.
     */
    private long firstInTime1 = System.currentTimeMillis();
    /**
     * 触发 上传
     */
    private void triggerUpload(String lock) {
        // The argument appears only in the log line, naming what caused the upload; the log type
        // is room inside the live process and hall elsewhere, and then Arc.logWannaToCloudWithType
        // is called for the lcs_record type.
        if (PatchProxy.proxy(new Object[]{lock}, this, changeQuickRedirect,false,64671, new Class[]{String.class},Void.TYPE).isSupported) {
            return;
        }
        if (YKPocess.isLiveProcess()) {
            Arc.writeLogWithType("room", 2, TAG, "start update lcs_record : " + lock, "", "", "");
        } else {
            Arc.writeLogWithType("hall", 2, TAG, "start update lcs_record : " + lock, "", "", "");
        }
        Arc.logWannaToCloudWithType("lcs_record");
    }
    @Override
    public void onConnectOpen() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,false,64664, new Class[]{},Void.TYPE).isSupported) {
            return;
        }
        //  100 连接开启
        LcsMonitorLogReport lcsMonitorLogReport = this.lcsMonitorLogReport;
        // The field is copied into a local first so the null check and the call use one reference
        // even if release() clears the field in between; the other callbacks do the same.
        if (lcsMonitorLogReport != null) {
            lcsMonitorLogReport.onActionData(LcsMonitorLogReport.Action._100);
        }
    }

    @Override
    public void onStartConnectAction() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,false,64663, new Class[]{},Void.TYPE).isSupported) {
            return;
        }
        //  开始建立连接 99xx
        LcsMonitorLogReport lcsMonitorLogReport = this.lcsMonitorLogReport;
        if (lcsMonitorLogReport != null) {
            lcsMonitorLogReport.onActionData(LcsMonitorLogReport.Action._99xx);
        }
    }


    /**
     * Pull requests are not recorded; only received, lost and 5x messages are.
     */
    @Override
    public void onSendPullMessageAction(long msgId, boolean isBroadCast) {
    }

    @Override
    public void onConnectClose() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,false,64665, new Class[]{},Void.TYPE).isSupported) {
            return;
        }
        // 101 连接关闭
        LcsMonitorLogReport lcsMonitorLogReport = this.lcsMonitorLogReport;
        if (lcsMonitorLogReport != null) {
            lcsMonitorLogReport.onActionData(LcsMonitorLogReport.Action._101);
        }
    }


    @Override
    public void onEveryMessageReceived(long msgId, boolean isBroadCast) {
        if (PatchProxy.proxy(new Object[]{new Long(msgId), new Byte(isBroadCast ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,false,64666, new Class[]{long.class, boolean.class},Void.TYPE).isSupported) {
            return;
        }
        LcsMonitorLogReport lcsMonitorLogReport = this.lcsMonitorLogReport;
        if (lcsMonitorLogReport != null) {
            // Broadcast messages are recorded as 300 and the others as 302, each with its message
            // id.
            lcsMonitorLogReport.onSignalData(isBroadCast ? LcsMonitorLogReport.Action._300 : LcsMonitorLogReport.Action._302, msgId);
        }
    }

    @Override
    public void onMessageLost(long msgId, boolean isPulling) {
        // 消息丢失 400 + 消息ID
        if (PatchProxy.proxy(new Object[]{new Long(msgId), new Byte(isPulling ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,false,64667, new Class[]{long.class, boolean.class},Void.TYPE).isSupported) {
            return;
        }
        LcsMonitorLogReport lcsMonitorLogReport = this.lcsMonitorLogReport;
        if (lcsMonitorLogReport != null) {
            // Lost messages are recorded as 400 whether or not they were being pulled; isPulling
            // has no effect.
            lcsMonitorLogReport.onSignalData(LcsMonitorLogReport.Action._400, msgId);
        }
    }


    @Override
    public void on5xMessageReceived(long msgId, boolean isPull) {
        if (PatchProxy.proxy(new Object[]{new Long(msgId), new Byte(isPull ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,false,64668, new Class[]{long.class, boolean.class},Void.TYPE).isSupported) {
            return;
        }
        LcsMonitorLogReport lcsMonitorLogReport = this.lcsMonitorLogReport;
        if (lcsMonitorLogReport != null) {
            // Pulled messages are recorded as 1300 and the others as 1301.
            lcsMonitorLogReport.onMsgIdAction(isPull ? LcsMonitorLogReport.Action._1300 : LcsMonitorLogReport.Action._1301, msgId);
        }
    }



    @Override
    public void onLcsArcCall(int op, String reason) {
        // Forwards straight to EventReporter4 with no patch check and no report null check, so it
        // still runs after release().
        EventReporter4.reportEvent(this, op, reason);
    }

    /**
     * Has no restart path: handler is set to null, so every later startTask returns without
     * sending. A second call finds the report and monitor already null and only clears the tick
     * again.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,false,64672, new Class[]{},Void.TYPE).isSupported) {
            return;
        }
        firstInTime =0;
        stopTask();
        // Cleared after stopTask so a Monitor resume arriving later cannot restart the tick.
        handler = null;
        if (lcsMonitorLogReport != null) {
            // The 103 event is recorded first, then persisted, then an upload is requested, the
            // same persist-then-upload order the tick uses.
            lcsMonitorLogReport.onActionData(LcsMonitorLogReport.Action._103);
            lcsMonitorLogReport.onLcsPersistent();
            triggerUpload("release");
            lcsMonitorLogReport = null;
        }
        if (monitor != null) {
            monitor.release();
            // Unregistered here because Monitor unregisters itself only when the watched activity
            // is destroyed.
            AppContext2.getApplication().unregisterActivityLifecycleCallbacks(monitor);
            monitor = null;
        }
    }
    
    /**
     * Lifecycle callbacks filtered to the one context given to the listener, compared by identity,
     * so other activities' events are ignored.
     */
    public static class Monitor extends ActivityLifecycleAdapter{
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * False until the watched activity has stopped once; the first resume counts as entering,
         * later ones as returning. It is never set back to false.
         */
        boolean isResumed = false;
        private WeakReference<Context> contextWf;
        private WeakReference<OrderedLcsListener> listenerWf;

        public Monitor(Context context, OrderedLcsListener listener) {
            super();
            contextWf = new WeakReference<>(context);
            listenerWf = new WeakReference<>(listener);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect,false,64677, new Class[]{Activity.class},Void.TYPE).isSupported) {
                return;
            }
            super.onActivityResumed(activity);
            if (contextWf != null && contextWf.get() != null && activity == contextWf.get()) {

                // Returning after a stop: restart the tick at once and record 106. This branch
                // leaves isResumed unchanged, so only one of the two branches runs per resume.
                if (isResumed) {
                    LcsReportLog.d(TAG,"onActivityResumed, 播放界面可见[恢复] " + activity.getClass().getSimpleName());
                    if (listenerWf != null && listenerWf.get() != null) {
                        listenerWf.get().startTask(0);// 重新开始监听
                        if (listenerWf.get().lcsMonitorLogReport != null) {
                            listenerWf.get().lcsMonitorLogReport.onActionData(LcsMonitorLogReport.Action._106);
                        }
                    }
                }

                // First resume: record 102 and store the report's common parameters as JSON under
                // lcs_monitor_cache in the default MMKV store, overwriting any earlier value. The
                // tick is not restarted here because the constructor already started it.
                if (!isResumed) {
                    LcsReportLog.d(TAG,"onActivityResumed, 播放界面可见[初次进教室] " + activity.getClass().getSimpleName());
                    if (listenerWf != null && listenerWf.get() != null) {
                        if (listenerWf.get().lcsMonitorLogReport != null) {
                            listenerWf.get().lcsMonitorLogReport.onActionData(LcsMonitorLogReport.Action._102);
                            // Any exception from reading or storing the parameters is printed and
                            // ignored, so the resume callback still completes.
                            try {
                                // 本次进教室的数据入缓存
                                JSONObject commonParam = listenerWf.get().lcsMonitorLogReport.getCommonParam();
                                if (commonParam != null) {
                                    LcsReportLog.d(TAG, "读取本次进教室数据入缓存");
                                    MmkvStorage.getDefaultStore().putString("lcs_monitor_cache",commonParam.toString());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }             }

            }

        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect,false,64678, new Class[]{Activity.class},Void.TYPE).isSupported) {
                return;
            }
            super.onActivityStopped(activity);
            if (contextWf != null && contextWf.get() != null && activity == contextWf.get()) {
                // Marks that the next resume is a return, not a first entry.
                isResumed = true;

                try {
                    if (listenerWf != null && listenerWf.get() != null) {
                        if (listenerWf.get().lcsMonitorLogReport != null) {
                            listenerWf.get().lcsMonitorLogReport.onActionData(LcsMonitorLogReport.Action._104);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                LcsReportLog.d(TAG,"onActivityStopped, 播放界面不可见 " + activity.getClass().getSimpleName());

                // Pauses the tick while the screen is hidden and requests an upload; both steps
                // run even if recording 104 above threw.
                if (listenerWf != null && listenerWf.get() != null) {
                    listenerWf.get().stopTask();// 暂停监听
                    listenerWf.get().triggerUpload( "不可见等");
                }

            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect,false,64679, new Class[]{Activity.class},Void.TYPE).isSupported) {
                return;
            }
            super.onActivityDestroyed(activity);
            // Only unregisters itself; the tick is stopped by onActivityStopped, not here.
            if (contextWf != null && contextWf.get() != null && activity == contextWf.get()) {
                // 正常销毁
                AppContext2.getApplication().unregisterActivityLifecycleCallbacks(Monitor.this);
            }
        }

        @Override
        public void release() {
            if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,false,64680, new Class[]{},Void.TYPE).isSupported) {
                return;
            }
            // Clears the listener's handler directly, removing all pending messages and setting it
            // to null so startTask sends nothing afterwards.
            if (listenerWf != null && listenerWf.get() != null && listenerWf.get().handler != null){
                listenerWf.get().handler.removeMessages(msg_id);
                listenerWf.get().handler.removeCallbacksAndMessages(null);
                listenerWf.get().handler = null;
            }

        }
    }
}

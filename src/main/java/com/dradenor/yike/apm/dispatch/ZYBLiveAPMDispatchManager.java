/*
 * Runs the APM upload loop. getInstance lazily rebuilds four static containers: two in-memory
 * blocking queues of performance and signaling models, and two lists of models restored from MMKV.
 * launch starts the monitor, capture and log managers, then posts two consumer runnables and one
 * restore runnable on a shared handler. Each consumer re-posts itself and sends a fixed-size batch
 * once its queue holds enough items. Send results come back through the delegate callbacks, which
 * reset the in-flight flags and either re-queue a failed performance batch or wipe the stored
 * backup. stop writes the cached queues to MMKV before the static containers are nulled.
 */
package com.dradenor.yike.apm.dispatch;

import android.annotation.SuppressLint;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.baidu.media.MmkvStorage;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.arc.gate.Arc;
import com.dradenor.yike.apm.capture.ZYBLiveAPMCatchManager;
import com.dradenor.yike.apm.communication.IZYBLiveAPMCommunicationDelegate;
import com.dradenor.yike.apm.communication.ZYBLiveAPMBaseProtocol;
import com.dradenor.yike.apm.communication.ZYBLiveAPMProtocolPerformance;
import com.dradenor.yike.apm.communication.core.ZYBLiveAPMCommunicationCenter;
import com.dradenor.yike.apm.datamodel.base.ZYBLiveAPMBaseModel;
import com.dradenor.yike.apm.datamodel.manager.ZYBLiveAPMConfigManager;
import com.dradenor.yike.apm.datamodel.store.ZYBLiveAPMPerformanceModel;
import com.dradenor.yike.apm.datamodel.store.ZYBLiveAPMSignalingModel;
import com.dradenor.yike.apm.log.APMDebugLog;
import com.dradenor.yike.apm.log.ZYBLiveAPMLogManager;
import com.dradenor.yike.apm.monitor.ZYBLiveAPMMonitorManager;
import com.dradenor.yike.apm.strategy.ZYBLiveAPMStrategyManager;
import com.dradenor.yike.apm.util.ZYBLiveAPMGsonUtil;
import com.dradenor.yike.apm.util.ZYBLiveAPMThreadHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * @Description 作为Master调度逻辑：定时拿出数据、发出数据等~
 */
public class ZYBLiveAPMDispatchManager implements IZYBLiveAPMDispatchManager, IZYBLiveAPMCommunicationDelegate {
    private static final String TAG = "ZYBLiveAPMDispatchManager";
    /**
     * Passed to PatchProxy.proxy in each guarded method; when the proxy result reports
     * isSupported, that method returns early and its own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set to true just before a batch goes to the communication center, and back to false in the
     * response callbacks or in reset().
     */
    private static volatile boolean isSendingSignaling = false;
    private static volatile boolean isSendingPerformance = false;
    private static Boolean isCurProcessSupport = false; //当前进程是否支持

    /**
     * 0 means stopped, 1 running and 2 paused; both consumers poll this value on every cycle
     * rather than being removed from the handler.
     */
    private static volatile int mApmStatus = 0;         //APM是否继续：用于Pause/Resume

    private PerformanceConsumerRunnable mPerformanceConsumerRunnable;           //性能数据消费者
    private SignalingConsumerRunnable mSignalingConsumerRunnable;               //信令消息消费者

    /**
     * Filled by StoreDataRunnable from the MMKV keys "APMStoredPerformanceQueue" and
     * "APMStoredSignalingQueue", and emptied once a send of the matching type succeeds.
     */
    private static List<ZYBLiveAPMPerformanceModel> mAPMStoredPerformanceQueue; //本地：性能现存池
    private static List<ZYBLiveAPMSignalingModel> mAPMStoredSignalingQueue;     //本地：信令现存池

    /**
     * Unbounded queues; launch hands the performance one to the log manager, and the consumer
     * runnables drain them with take().
     */
    private static LinkedBlockingQueue<ZYBLiveAPMPerformanceModel> mAPMCachedPerformanceQueue; //内存：性能缓存队列
    private static LinkedBlockingQueue<ZYBLiveAPMSignalingModel> mAPMCachedSignalingQueue;           //内存：信令缓存队列
    private StoreDataRunnable mStoreDataRunable;

    /**
     * Created on the consumer looper, so all three runnables run one after another on that single
     * thread, and stopToCloudTimer can cancel them all at once.
     */
    private static Handler mLogHandler = new Handler(ZYBLiveAPMThreadHelper.getConsumerLooper());                        //APM业务：消息队列

    /**
     * Every read and write in this class uses the group name "APMSupportProcessList" with the
     * trailing true flag, so reads and writes hit the same entries.
     */
    private MmkvStorage mAPMSupprotProcessKV = new MmkvStorage();

    /**
     * Drops the static containers; the next getInstance call creates fresh empty ones, so stop
     * must serialize the caches before this runs.
     */
    private void clear() {
        isSendingSignaling = false;
        isSendingPerformance = false;

        mAPMStoredPerformanceQueue = null;
        mAPMStoredSignalingQueue = null;

        mAPMCachedPerformanceQueue = null;
        mAPMCachedSignalingQueue = null;

    }

    private static volatile boolean isAPMRunning = false;               //流程：是否运行

    /**
     * Null checks rebuild any container that stop set to null, so a launch after a stop should go
     * through getInstance to get usable queues.
     */
    public static ZYBLiveAPMDispatchManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 58610, new Class[0], ZYBLiveAPMDispatchManager.class);
        if (result.isSupported) {
            return (ZYBLiveAPMDispatchManager) result.result;
        }

        if (mAPMStoredPerformanceQueue == null) {
            mAPMStoredPerformanceQueue = new ArrayList<>();
        }

        if (mAPMStoredSignalingQueue == null) {
            mAPMStoredSignalingQueue = new ArrayList<>();
        }

        if (mAPMCachedPerformanceQueue == null) {
            mAPMCachedPerformanceQueue = new LinkedBlockingQueue<>();
        }

        if (mAPMCachedSignalingQueue == null) {
            mAPMCachedSignalingQueue = new LinkedBlockingQueue<>();
        }

        return ZYBLiveAPMDispatchManagerImplHolder.INSTANCE;
    }

    //单利持有者
    public static class ZYBLiveAPMDispatchManagerImplHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static ZYBLiveAPMDispatchManager INSTANCE = new ZYBLiveAPMDispatchManager();

        private ZYBLiveAPMDispatchManagerImplHolder() {
        }
    }

    /**
     * @Description 配置网络请求
     * @return void
     */
    public void getAPMConfig() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58611, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Passes this object as the delegate, so the result arrives through the response callbacks
        // below.
        ZYBLiveAPMCommunicationCenter.getInstance().getAPMConfigWithDelegate(this); //获取配置
    }

    @Override
    public int getStatus() {
        return mApmStatus;
    }

    /**
     * Order matters: each sub-manager is stopped before it is prepared and relaunched, the timer
     * is stopped before it is restarted, and uploadStoredData comes last because stopToCloudTimer
     * clears every pending post on the shared handler.
     */
    @SuppressLint("LongLogTag")
    @Override
    public void launch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58612, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        APMDebugLog.e ("Grammy_APM","ZYBLiveAPMDispatchManager launch() = ");
        Arc.writeLogWithType ("room", 2, TAG, "launch()","","","");

        // Set before any consumer is posted, so their first run does not see status 2 and idle.
        mApmStatus = 1;

        isAPMRunning = true;    //总开关打开：做支柱事情
        ZYBLiveAPMLogManager.getInstance().userEnterRoom();

        //开启：监控线程
        ZYBLiveAPMMonitorManager.getInstance().stop();
        ZYBLiveAPMMonitorManager.getInstance().prepareToLaunch();
        ZYBLiveAPMMonitorManager.getInstance().launch();

        //开启：Capture线程
        ZYBLiveAPMCatchManager.getInstance().startCatch();

        //开启日志线程
        ZYBLiveAPMLogManager.getInstance().stop();
        // The log manager receives the same queue object the performance consumer drains, which
        // links the two loops.
        ZYBLiveAPMLogManager.getInstance().prepareToLaunch(mAPMCachedPerformanceQueue, null);
        ZYBLiveAPMLogManager.getInstance().launch();

        //更新课程公共参数
        ZYBLiveAPMStrategyManager.getInstance().updateLectureCommonParameterForLecture();

        //开启APM控制器：重新开始
        stopToCloudTimer();
        // Restarting from a stopped timer keeps a repeated launch from leaving two copies of each
        // consumer posted.
        launchToCloudTimer();

        //上报上次存储在本地的数据
        uploadStoredData();
    }

    /**
     * Both are ignored unless launch has run and stop has not; pausing leaves queued data in
     * place, and the consumers keep re-posting until resume sets status 1 again.
     */
    @Override
    public void pause() {
        if (!isAPMRunning) {
            return;
        }
        mApmStatus = 2;
    }

    @Override
    public void resume() {
        if (!isAPMRunning) {
            return;
        }

        mApmStatus = 1;
    }

    /**
     * @return void
     * @Description 开启APM控制器：内部维护循环发送APM数据的安排，做的是总调度的命令 |
     */
    @SuppressLint("LongLogTag")
    private synchronized void launchToCloudTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58614, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clears the in-flight flags so that a flag left set by an earlier session does not carry
        // over into the new one.
        reset();

        mPerformanceConsumerRunnable = new PerformanceConsumerRunnable(this);
        mSignalingConsumerRunnable = new SignalingConsumerRunnable(this);

        mLogHandler.post(mPerformanceConsumerRunnable);     //开启本地APM数据日志上报
        mLogHandler.post(mSignalingConsumerRunnable);
    }

    @Override
    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58616, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        APMDebugLog.e ("Grammy_APM","ZYBLiveAPMDispatchManager stop() = ");
        // Cleared before the lock, so pause and resume become no-ops immediately even while the
        // synchronized block waits.
        isAPMRunning = false;   //总开关关闭：做支柱事情
        Arc.writeLogWithType ("room", 2, TAG, "stop()","","","");

        synchronized (this) {
            mApmStatus = 0;
            // Must run before clear(), which nulls the queues being serialized here.
            storeCacheData();   //APM数据存储到本地
            ZYBLiveAPMMonitorManager.getInstance().stop();      //关闭：监控线程
            ZYBLiveAPMLogManager.getInstance().stop();
            ZYBLiveAPMCatchManager.getInstance().stopCatch();      //关闭：Capture线程
            stopToCloudTimer(); //关闭APM上报定时器
            clear();            //清除数据：请注意
        }
    }

    /**
     * Resets only the in-flight flags; queues, stored lists and posted runnables stay as they are.
     */
    private void reset() {
        isSendingSignaling = false;
        isSendingPerformance = false;
    }

    private synchronized void stopToCloudTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58615, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        reset();

        if (mPerformanceConsumerRunnable != null) {
            mPerformanceConsumerRunnable = null;
        }

        if (mSignalingConsumerRunnable != null) {
            mSignalingConsumerRunnable = null;
        }
        if (mLogHandler != null) {
            // A null token removes every pending runnable and message on the handler, including a
            // StoreDataRunnable that has not run yet.
            mLogHandler.removeCallbacksAndMessages(null);
        }
    }

    //性能数据消费者
    public static class PerformanceConsumerRunnable implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;

        private volatile boolean isRunning = true;
        private final String TAG = "ZYBLiveAPMPerformanceRunnable";
        private ZYBLiveAPMDispatchManager mZYBLiveAPMDispatchManager;

        PerformanceConsumerRunnable(ZYBLiveAPMDispatchManager zybLiveAPMDispatchManager) {
            mZYBLiveAPMDispatchManager = zybLiveAPMDispatchManager;
        }

        @SuppressLint("LongLogTag")
        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58620, new Class[0], Void.TYPE).isSupported) {
                return;
            }

            // Used when the switch config or its upload_pf entry is missing, since the exception
            // is caught and this default is kept.
            int curTime = 1000;

            try {
                curTime = ZYBLiveAPMConfigManager.getInstance().getSwitchConfig().upload_pf.time;
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // While paused, the runnable only reschedules itself and leaves the queue
                // untouched.
                if (mApmStatus == 2) {      //暂停状态：延迟后再次尝试
                    mLogHandler.postDelayed(this, curTime);
                    return;
                }

                // Batch size is the interval in whole seconds: for example, 5000 ms gives 5 models
                // per send every 5 s, the 1000 ms default gives 1, and 500 ms gives 0, which is
                // raised to 10.
                int count = curTime / 1000;

                if (count == 0) {
                    count = 10;
                }

                List<ZYBLiveAPMPerformanceModel> currentDataList = new ArrayList<>();

                // A batch goes out only when at least count items are present, and the size is
                // checked first so that the blocking take() calls find enough items. Fewer items
                // wait for a later cycle.
                if (mAPMCachedPerformanceQueue != null && mAPMCachedPerformanceQueue.size() >= count) {  //队列中数据到达 count 时，开始上报
                    for (int i = 0; i < count; i++) {
                        currentDataList.add(mAPMCachedPerformanceQueue.take());
                    }

                    ZYBLiveAPMCommunicationCenter instance = ZYBLiveAPMCommunicationCenter.getInstance();
                    isSendingPerformance = true;
                    instance.sendAPMPerformanceLog(currentDataList, mZYBLiveAPMDispatchManager);
                }

                //保留：做定时尝试去取出数据去上报
                mLogHandler.postDelayed(this, curTime);

            } catch (Exception e) {
                // An exception here skips the postDelayed above it, so the loop is not rescheduled
                // until launchToCloudTimer posts a new runnable.
                e.printStackTrace();
            }
        }

        public void stop() {
            isRunning = false;      //修改这个状态~
        }
    }

    /**
     * 信令消费者
     */
    public static class SignalingConsumerRunnable implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;

        private volatile boolean isRunning = true;
        private final String TAG = "SignalingConsumerRunnable";
        private ZYBLiveAPMDispatchManager mZYBLiveAPMDispatchManager;

        /**
         * Collects one "ro= …, trd= …" line per model in a batch for the UploadSignal log, and is
         * emptied after each write.
         */
        private StringBuffer mStrBuffer = new StringBuffer();

        SignalingConsumerRunnable(ZYBLiveAPMDispatchManager zybLiveAPMDispatchManager) {
            mZYBLiveAPMDispatchManager = zybLiveAPMDispatchManager;
        }

        @SuppressLint("LongLogTag")
        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58621, new Class[0], Void.TYPE).isSupported) {
                return;
            }

            try {
                List<ZYBLiveAPMSignalingModel> currentDataList = new ArrayList<>();

                int curTime = 1000;

                try {
                    curTime = ZYBLiveAPMConfigManager.getInstance().getSwitchConfig().upload_sig.time;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Same batch-size rule as the performance consumer, but read from upload_sig: 3000
                // ms means 3 signals per send.
                int count = curTime / 1000;

                if (count == 0) {
                    count = 10;
                }
                // Unlike the performance consumer, the pause check comes after the config read,
                // but it has the same effect of re-posting without draining.
                if (mApmStatus == 2) {                                                                      //若APM被暂停
                    mLogHandler.postDelayed(this, curTime);           //延迟后继续尝试
                } else {
                    if (mAPMCachedSignalingQueue != null && mAPMCachedSignalingQueue.size() >= count ) {    //当数据达到 count 个，再去发消息
                        for (int i = 0; i < count; i++) {
                            ZYBLiveAPMSignalingModel currentModel = mAPMCachedSignalingQueue.take();       //取出信令

                            if (mStrBuffer != null) {
                                mStrBuffer.append("ro= ").append(currentModel.ro).append(" , trd= ").append(currentModel.trd).append("\n");
                            }

                            currentDataList.add(currentModel);
                        }

                        ZYBLiveAPMCommunicationCenter instance = ZYBLiveAPMCommunicationCenter.getInstance();
                        // The log is written before the send, so it records the batch even if
                        // sending fails.
                        Arc.writeLogWithType("room", 2, "UploadSignal", mStrBuffer.toString(),"","","");
                        mStrBuffer.setLength(0);
                        isSendingSignaling = true;
                        instance.sendAPMSignalingLog(currentDataList, mZYBLiveAPMDispatchManager);
                    }
                    mLogHandler.postDelayed(this, curTime);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Arc.writeLogWithType ("room", 4, "SignalConsume","信令消费异常"+e.getMessage(),"","","");
            }
        }

        public void stop() {
            isRunning = true;      //修改这个状态~
        }
    }

    /**
     * @param protocol 返回的协议
     * @Description 上报返回错误时：恢复发送状态、性能数据重新入队
     * @return void
     */
    @Override
    public void responseErrorWithDataModel(@NonNull ZYBLiveAPMBaseProtocol protocol) {
        if (PatchProxy.proxy(new Object[]{protocol}, this, changeQuickRedirect, false, 58619, new Class[]{ZYBLiveAPMBaseProtocol.class}, Void.TYPE).isSupported) {
            return;
        }

        // Action ID 2 carries performance data and 3 carries signaling data; other IDs are
        // ignored.
        int actId = protocol.getActID();
        switch (actId) {
            case 2:
                try {
                    List<ZYBLiveAPMPerformanceModel> currentDataSource = ((ZYBLiveAPMProtocolPerformance) protocol).getDataSource();
                    if (mAPMCachedPerformanceQueue != null) {   //重新入队
                        for (ZYBLiveAPMPerformanceModel model : currentDataSource) {
                            // put appends the failed batch at the tail, behind any newer items,
                            // and the insert is skipped if stop has already nulled the queue.
                            mAPMCachedPerformanceQueue.put(model);
                        }
                    }

                    Arc.writeLogWithType ("room", 2, "APM_UPLOAD_PERFORMANCE", "性能数据上报错误，数据重回队列OK", "","","");
                } catch (Exception exception) {
                    Arc.writeLogWithType ("room", 4, "APM_UPLOAD_PERFORMANCE", "性能数据上报错误，数据重回队列异常" + exception.getMessage(), "","","");
                }
                isSendingPerformance = false;
                break;

            case 3:
                // A failed signaling batch is not re-queued; only the in-flight flag is reset.
                isSendingSignaling = false;
                break;

            default:
                break;
        }
    }

    @Override
    public void responseExceptionWithDataModel(ZYBLiveAPMBaseModel model, @NonNull ZYBLiveAPMBaseProtocol protocol) {

    }

    /**
     * @param protocol 返回的协议
     * @Description 发送成功：恢复发送状态、清除本地备份
     * @return void
     */
    @Override
    public void responseSuccessWithDataModel(@NonNull ZYBLiveAPMBaseProtocol protocol) {
        if (PatchProxy.proxy(new Object[]{protocol}, this, changeQuickRedirect, false, 58618, new Class[]{ZYBLiveAPMBaseProtocol.class}, Void.TYPE).isSupported) {
            return;
        }

        // Any successful send of a type clears that type's stored list, whether the batch came
        // from the live queue or from the restored backup.
        int actId = protocol.getActID();
        switch (actId) {
            case 2:
                isSendingPerformance = false;
                if (mAPMStoredPerformanceQueue != null && mAPMStoredPerformanceQueue.size() > 0) { //发成功了，对上次备份才进行清除
                    mAPMStoredPerformanceQueue.clear();
                    // Writing the JSON of the now-empty list replaces the stored backup, so the
                    // next launch finds nothing to resend.
                    mAPMSupprotProcessKV.putStringPair("APMStoredPerformanceQueue", ZYBLiveAPMGsonUtil.toJSONString(mAPMStoredPerformanceQueue), "APMSupportProcessList", true);
                }
                break;

            case 3:
                isSendingSignaling = false;
                if (mAPMStoredSignalingQueue != null && mAPMStoredSignalingQueue.size() > 0) { //发成功了，对上次备份才进行清除
                    mAPMStoredSignalingQueue.clear();
                    mAPMSupprotProcessKV.putStringPair("APMStoredSignalingQueue", ZYBLiveAPMGsonUtil.toJSONString(mAPMStoredSignalingQueue), "APMSupportProcessList", true);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void halfSpeed() {

    }

    @Override
    public void fullSpeed() {

    }

    @Override
    public void lowSpeed() {

    }


    /**
     * @Description 把缓存的APM数据存入本地
     * @return void
     */
    private void storeCacheData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58617, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // An empty queue leaves its key unchanged, so an earlier backup remains in storage until a
        // successful send overwrites it.
        if (mAPMCachedPerformanceQueue != null && mAPMCachedPerformanceQueue.size() > 0) {
            mAPMSupprotProcessKV.putStringPair("APMStoredPerformanceQueue", ZYBLiveAPMGsonUtil.toJSONString(mAPMCachedPerformanceQueue), "APMSupportProcessList", true);
        }

        if (mAPMCachedSignalingQueue != null && mAPMCachedSignalingQueue.size() > 0) {
            mAPMSupprotProcessKV.putStringPair("APMStoredSignalingQueue", ZYBLiveAPMGsonUtil.toJSONString(mAPMCachedSignalingQueue), "APMSupportProcessList", true);
        }
    }

    /**
     * @Description 上报退出房间时存储在本地的APM数据
     * @return void
     */
    private void uploadStoredData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58613, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Reused across launches; each launch posts it once more to the handler.
        if (mStoreDataRunable == null) {
            mStoreDataRunable = new StoreDataRunnable(this);
        }

        mLogHandler.post(mStoreDataRunable);

    }

    /**
     * 读取本地存储的APM数据并上报
     */
    public static class StoreDataRunnable implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;

        private final String TAG = "StoreDataRunnable";
        /**
         * Held weakly; if the manager has been collected, run exits without reading storage.
         */
        private WeakReference<ZYBLiveAPMDispatchManager> mDispatchManagerWf;

        StoreDataRunnable(ZYBLiveAPMDispatchManager dispatchManager) {
            mDispatchManagerWf = new WeakReference<>(dispatchManager);
        }

        @SuppressLint("LongLogTag")
        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58622, new Class[0], Void.TYPE).isSupported || mDispatchManagerWf == null) {
                return;
            }

            ZYBLiveAPMDispatchManager dispatchManager = mDispatchManagerWf.get();
            if (dispatchManager != null) {
                if (dispatchManager.mAPMSupprotProcessKV != null) {
                    // Replaces the static stored lists with what was saved at the last stop, so
                    // responseSuccessWithDataModel can later clear and rewrite exactly these
                    // lists.
                    mAPMStoredPerformanceQueue = (List) ZYBLiveAPMGsonUtil.toList(dispatchManager.mAPMSupprotProcessKV.getString("APMStoredPerformanceQueue", "APMSupportProcessList", true),
                            new TypeToken<List<ZYBLiveAPMPerformanceModel>>() {
                            }.getType());
                    if (mAPMStoredPerformanceQueue != null && mAPMStoredPerformanceQueue.size() > 0) {
                        ZYBLiveAPMCommunicationCenter instance = ZYBLiveAPMCommunicationCenter.getInstance();
                        // The restored lists are sent whole, without the batch-size limit the
                        // consumers apply.
                        isSendingPerformance = true;
                        instance.sendAPMPerformanceLog(mAPMStoredPerformanceQueue, dispatchManager);
                    }

                    mAPMStoredSignalingQueue = (List) ZYBLiveAPMGsonUtil.toList(dispatchManager.mAPMSupprotProcessKV.getString("APMStoredSignalingQueue", "APMSupportProcessList", true),
                            new TypeToken<List<ZYBLiveAPMSignalingModel>>() {
                            }.getType());
                    if (mAPMStoredSignalingQueue != null && mAPMStoredSignalingQueue.size() > 0) {
                        ZYBLiveAPMCommunicationCenter instance = ZYBLiveAPMCommunicationCenter.getInstance();
                        isSendingSignaling = true;
                        instance.sendAPMSignalingLog(mAPMStoredSignalingQueue, dispatchManager);
                    }
                }
            }
        }
    }
}

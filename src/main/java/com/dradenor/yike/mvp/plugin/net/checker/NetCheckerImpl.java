/*
 * Polls a NetRequest for stream render metrics on a repeating Handler timer and passes each result
 * to an INetCallback. Construction registers a NetworkReceiver. Its netChange resets the poll
 * interval from connectivity, reposts the timer while the request wants checking, then notifies
 * the callback. release detaches the receiver and stops the timer for good.
 */
package com.dradenor.yike.mvp.plugin.net.checker;

import android.content.Context;
import android.os.Handler;

import com.baidu.media.RenderMetrics;
import com.baidu.media.TaggedLogger;
import com.baidu.homework.common.utils.NetUtils;
import com.dradenor.yike.mvp.plugin.net.checker.uitl.NetworkReceiver;
import com.dradenor.yike.mvp.plugin.net.input.NetRequest;

public class NetCheckerImpl implements NetworkReceiver.INetChangeListener {
    private Context context;

    private static final TaggedLogger Log = new TaggedLogger("net_checker", true);
    private static final String TAG = "impl";
    private static final int TIME_5s = 5000;
    private static final int TIME_10s = 10 * 1000;
    /**
     * The no-argument Handler binds to the constructing thread's Looper, so the checker must be
     * built on a thread that has one, and every poll runs on that thread.
     */
    private Handler handler = new Handler();
    /**
     * Static, so an interval set by one instance's netChange applies to every instance.
     */
    private static int netCheckIntervalTime = TIME_5s;
    private INetCallback callback;
    private NetRequest request;
    private NetworkReceiver receiver;

    public NetCheckerImpl(NetRequest request, Context inputContext) {
        this.request = request;
        this.context = inputContext;

        // 网络变化监听
        receiver = new NetworkReceiver(this);
        try {
            NetworkReceiver.register(inputContext, receiver);
        }catch (Exception e){
            e.printStackTrace();
        }

        Log.e(TAG, "checker init");
    }

    /**
     * Re-posts itself after each check, so polling repeats every interval until its callbacks are
     * removed or the handler is nulled.
     */
    private final Runnable netQualityCheckRunnable = new Runnable() {
        @Override
        public void run() {
            qualityChecker();
            if (handler != null) {
                handler.postDelayed(this, netCheckIntervalTime);
            }
        }
    };

    private void qualityChecker() {
        Log.e(TAG, "qualityChecker");
        // With no request, or one that needs no check, the poll is skipped and the callback is not
        // told.
        if(request != null) {
            if (!request.needCheckStreamQuality()) {
                return;
            }
        }
        if (request == null) return;
        RenderMetrics report = request.getStaticsReport();
        if (report == null) {
            Log.e(TAG, "request.getStaticsReport() is null.");
            // A missing report is still delivered, as null, so callbacks must accept null.
            if(callback != null){
                callback.qualityNotify(null);
            }
            return;
        }
        int resolution = report.widthA;
        if(callback != null){
            Log.e(TAG, "qualityChecker qualityNotify [ " + resolution + " ]");
            callback.qualityNotify(report);
        }

    }


    @Override
    public void netChange() {
        Log.e(TAG, "netChange：" + NetUtils.isNetworkConnected());
        // Example: while connected, polls run 5000 ms apart; after a disconnect they run 10000 ms
        // apart.
        if(NetUtils.isNetworkConnected()){
            netCheckIntervalTime = TIME_5s;
        }else{
            netCheckIntervalTime = TIME_10s;
        }

        if (request != null && request.needCheckStreamQuality()) {
            // Reposting makes the new interval apply now rather than after the delay already
            // pending.
            startChecker();
        }

        if(callback != null){
            callback.onNetChange();
        }
    }

    public void pauseCheckStream(){
        if(handler != null) {
            handler.removeCallbacks(netQualityCheckRunnable);
        }
    }

    public void release(){
        Log.e(TAG, "impl# release");
        NetworkReceiver.unRegister(context, receiver);

        if (handler != null) {
            handler.removeCallbacks(netQualityCheckRunnable);
            // Once the handler is null, a run already in progress does not reschedule; start
            // and pause do nothing.
            handler = null;
        }

        request = null;
        context = null;
    }

    public void setCallback(INetCallback callback){
        this.callback = callback;
    }

    public void startChecker(){
        Log.e(TAG, "startChecker");
        if(handler != null){
            // Removing first keeps at most one poll pending, and the first check comes one full
            // interval after this call.
            handler.removeCallbacks(netQualityCheckRunnable);
            handler.postDelayed(netQualityCheckRunnable, netCheckIntervalTime);
        }
    }

}

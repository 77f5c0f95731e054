/*
 * Drives fast-channel signals when the native long-connection layer decides delivery timing. The
 * dispatcher listener answers arc callbacks: log upload, log write, or passing the player's NTP
 * offset down. It also turns incoming signals into `MediaMessage`s, marks their channel, and
 * merges them into the executor given to `enterFastChannelRoom`. `enterRoom` registers the
 * activity lifecycle callbacks and starts a main-thread loop (`TimeRunnable`) that pushes the
 * player timestamp down each second. Stopping and starting the live room activity notifies the
 * native layer and pauses or resumes the loop. `release` clears the controller and handler, which
 * ends the loop and makes the offset callback return early.
 */
package com.dradenor.yike.mvp.message.bizimpl.recover;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.baidu.media.ActivityLifecycleAdapter;
import com.baidu.media.PlayerListener;
import com.baidu.media.ReleasableLifecycleCallbacks;
import com.baidu.media.AppContext2;
import com.baidu.homework.imsdk.common.net.model.rust.RustSignalType;
import com.syronix.airclass.api.LcsNativeAPI;
import com.syronix.arc.gate.Arc;
import com.dradenor.yike.mvp.AbsLiveRoomActivity;
import com.dradenor.yike.mvp.container.signal.v2.core.dispatcher.AbsSignalExecutor;
import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog;
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalUtil;
import com.dradenor.yike.mvp.message.MvpMessageDispather;
import com.dradenor.yike.mvp.plugin.plugin.livetest.LiveTestEntryPlugin;
import com.dradenor.yike.mvp.record.interact.InteractAssistant;
import com.dradenor.yike.mvp.video.StreamPlayerController;
import com.dradenor.yike.mvp.video.message.MediaMessage;

import java.util.List;

public class BizSignalRecoverInRoomRust {
    private static final String TAG = "cs-signal-rust";

    /**
     * Read by `TimeRunnable` and the arc callback; `release` sets it to null, which both treat as
     * "released".
     */
    public StreamPlayerController controller;


    public BizSignalRecoverInRoomRust(StreamPlayerController controller) {
        this.controller = controller;

    }

    public void enterFastChannelRoom(final AbsSignalExecutor signalExecutor) {
        MvpMessageDispather.getInstance().getDispatcher().setFastChannel(true);

        MvpMessageDispather.getInstance().getDispatcher().setListener(new PlayerListener() {
            @Override
            public void onLcsArcCall(int arcType, String playUrl) {
                PlayerListener.super.onLcsArcCall(arcType, playUrl);
                // Arc type 0 uploads the `lcs_record` log, 1 writes a log entry with `playUrl`,
                // and 2 pushes the NTP offset; any other value is ignored.
                if(arcType == 0){
                    RecoverLog.e(TAG, "onLcsArcCall 触发日志上传");
                    Arc.logWannaToCloudWithType("lcs_record");
                }else if(arcType == 1){
                    RecoverLog.e(TAG, "onLcsArcCall 触发日志写入");
                    Arc.writeLogWithType("lcs_record",-1,"",playUrl,"","","");
                }else if(arcType == 2){
                    // Reads the field once, so the null check and the offset call see the same
                    // controller even if `release` runs in between.
                    StreamPlayerController usingController = controller;
                    if (usingController == null) {
                        RecoverLog.e(TAG, "已经release，直接返回 onLcsArcCall");
                        return;
                    }
                    long ntpOffset = usingController.getNtpOffset();
                    // 无效的偏移值按0处理
                    if(ntpOffset == 922337203685477L){
                        ntpOffset = 0;
                    }
                    RecoverLog.e(TAG, "onLcsArcCall 触发diff计算，diff = " + ntpOffset);
                    LcsNativeAPI.lcsNtpOffsetWrapper(ntpOffset);
                }
            }

            @Override
            public void onConnectOpen() {
                PlayerListener.super.onConnectOpen();
            }

            @Override
            public void onStartConnectAction() {
                PlayerListener.super.onStartConnectAction();
            }

            @Override
            public void onSendPullMessageAction(long currentPosition, boolean isReceiveTimeoutPeriod) {
                PlayerListener.super.onSendPullMessageAction(currentPosition, isReceiveTimeoutPeriod);
            }

            @Override
            public void onEveryMessageReceived(long currentPosition, boolean isReceiveTimeoutPeriod) {
                PlayerListener.super.onEveryMessageReceived(currentPosition, isReceiveTimeoutPeriod);
            }

            @Override
            public void on5xMessageReceived(long currentPosition, boolean isReceiveTimeoutPeriod) {
                PlayerListener.super.on5xMessageReceived(currentPosition, isReceiveTimeoutPeriod);
            }

            @Override
            public void onMessageLost(long currentPosition, boolean isReceiveTimeoutPeriod) {
                PlayerListener.super.onMessageLost(currentPosition, isReceiveTimeoutPeriod);
            }

            @Override
            public void onConnectClose() {
                PlayerListener.super.onConnectClose();
            }

            @Override
            public void onMessage(RustSignalType type, List lcsMessages) {
                RecoverLog.e(TAG, "rust长连接，收到信令类型: " + type);
                // A close-interact signal ends the current interaction and is not merged.
                if(type == RustSignalType.CLOSE_INTERACT){
                    RecoverLog.e(TAG, "rust长连接，恢复需要关闭互动题");
                    InteractAssistant.forceFinishInteract(null);
                    return;
                }
                // `RECOVER_SIGNAL` is accepted here in addition to the two LCS types; other types
                // are logged but still converted and merged.
                if(type != RustSignalType.LCS_RUST && type != RustSignalType.LCS_OLD && type != RustSignalType.RECOVER_SIGNAL){
                    RecoverLog.e(TAG, "rust长连接，此处信令类型可能异常，需要关注底层返回");
                }

                List<MediaMessage> list = SignalUtil.transferLcsMessage2MediaMessageRust(lcsMessages);
                for(MediaMessage mediaMessage: list){
                    // Each message is tagged with the type it arrived under, so downstream code
                    // can tell its channel.
                    SignalUtil.markMessageChannelRust(mediaMessage, type);
                }

                // Uses the executor captured from this method's argument, so messages go to
                // whichever executor was passed at entry.
                signalExecutor.mergeMediaMessage(list);
            }
        });
    }

    public void enterRoom() {
        RecoverLog.e(TAG, "初始化，注册回调");

        // Registration must precede any stop or start of the room activity for the background and
        // foreground notifications to fire.
        AppContext2.getApplication().registerActivityLifecycleCallbacks(lifecycleListener);
        handler = new Handler(Looper.getMainLooper());
        // The first timestamp push happens on the next main-loop turn; `isRunning` is set before
        // it runs because both are on the main thread.
        handler.post(timeRunnable);
        isRunning = true;
    }
    /**
     * When false, the loop does not reschedule unless forced consumption is enabled.
     */
    boolean isRunning = false;

    Handler handler;
    /**
     * Stays -1 until the first stop, so the activity's initial start at room entry does not send a
     * foreground notification.
     */
    private long stoppedTime = -1;

    private ReleasableLifecycleCallbacks lifecycleListener = new ActivityLifecycleAdapter() {
        @Override
        public void onActivityStarted(Activity activity) {
            super.onActivityStarted(activity);
            if (activity instanceof AbsLiveRoomActivity) {
                if(stoppedTime > 0){
                    RecoverLog.e(TAG, "onActivityStarted，回到前台");
                    // Under forced consumption the native layer is not told about visibility, but
                    // the timestamp loop is still resumed.
                    if(!LiveTestEntryPlugin.canForceConsume()) {
                        LcsNativeAPI.lcsEnterAppearWrapper();
                    }else{
                        RecoverLog.e(TAG, "强制消费时间，不通知底层前台变化");
                    }
                    isRunning = true;
                    if(handler != null){
                        // Restarts the loop stopped in `onActivityStopped`; `TimeRunnable` clears
                        // the handler's queue before posting its next run.
                        handler.post(timeRunnable);
                    }

                }
            }
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
            if (activity instanceof AbsLiveRoomActivity) {
                RecoverLog.e(TAG, "onActivityStopped，回到后台");
                stoppedTime = System.currentTimeMillis();
                if(!LiveTestEntryPlugin.canForceConsume()) {
                    LcsNativeAPI.lcsEnterDisappearWrapper();
                }else{
                    RecoverLog.e(TAG, "强制消费时间，不通知底层后台变化");
                }
                // The loop continues one more tick and then stops rescheduling itself.
                isRunning = false;
            }
        }

        @Override
        public void release() {

        }
    };

    /**
     * The same instance is reposted on each tick.
     */
    final Runnable timeRunnable = new TimeRunnable(this);

    public void release() {
        RecoverLog.e(TAG, "release，释放对象");
        if(lifecycleListener != null){
            lifecycleListener.release();
            AppContext2.getApplication().unregisterActivityLifecycleCallbacks(lifecycleListener);
            lifecycleListener = null;
        }
        // Nulling the controller makes any later `TimeRunnable` run return at once.
        controller = null;
        if(handler != null){
            // Drops pending timestamp ticks. Nulling `handler` also stops a timestamp callback
            // still in flight from rescheduling.
            handler.removeCallbacksAndMessages(null);
            isRunning = false;
            handler = null;
        }
    }

}

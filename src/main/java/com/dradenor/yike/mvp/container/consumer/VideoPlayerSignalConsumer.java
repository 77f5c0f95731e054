/*
 * Drives one shared video player from a stream of Av_ signals, registered under code 34400.
 * Incoming signals are filtered, then passed one by one to consumeSingleSignal, which creates the
 * player container and player on first use. Until the player reports its first frame, signals are
 * queued in waitingExecCmd. Helper replays the queue once the player is ready and the page is in
 * the foreground, and LifeCycleMonitor pauses playback on stop and restores it on resume.
 */
package com.dradenor.yike.mvp.container.consumer;

import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.livecommon.lifecycle.PageLifecycleObserver;
import com.baidu.media.SignalModel;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.appimpl.ContainerParam;
import com.dradenor.yike.mvp.container.appimpl.VideoPlayerAppContainer;
import com.dradenor.yike.mvp.container.base.ContainerLevel;
import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog;
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalParser;
import com.dradenor.yike.mvp.container.util.video.VideoPlayerV2;
import com.dradenor.yike.mvp.inter.act.IActivity;
import com.dradenor.yike.mvp.plugin.videoplayer.DefaultVideoPlayerCallbackImpl;
import com.dradenor.yike.mvp.plugin.videoplayer.PlayStatus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: Av_ 视频播放
 */
public class VideoPlayerSignalConsumer extends AbsSimpleContainerSignalConsumer {
    private static final String TAG = "C-VideoPlayer";
    private VideoPlayerAppContainer videoPlayerAppContainer;
    /**
     * Signals held until both readiness flags are true; replayed in arrival order by Helper and
     * emptied by Av_close.
     */
    private List<SignalModel> waitingExecCmd = new ArrayList<>();
    /**
     * Set by onPrepared or by the first-frame callback, and reset to false whenever the player is
     * re-initialised or closed.
     */
    private boolean isPlayerReady = false;
    /**
     * Only the first-frame callback sets this; an Av_play that runs while it is true resumes
     * playback instead of starting play again.
     */
    private boolean isCallbackFirstFrame = false;
    private LifeCycleMonitor lifeCycleMonitor = new LifeCycleMonitor();

    public VideoPlayerSignalConsumer(ContainerManager containerManager) {
        super(containerManager);

        // 生命周期注册
        containerManager.activity.getLifecycle().addObserver(lifeCycleMonitor);
    }

    @Override
    public void onFlipPage(SignalModel signalModel, String fullPagePath, boolean fromServer) {
        super.onFlipPage(signalModel, fullPagePath, fromServer);
        // 翻页时移除播放器容器
        removeCurrentContainer();
    }

    @Override
    public int[] getRegisterCode() {
        return new int[]{34400};
    }

    @Override
    public String configCreateContainerId() {
        return "PLAYER_ID";
    }

    @Override
    public void consumeMessage(List<SignalModel> signalModels) {
        super.consumeMessage(signalModels);
        for (SignalModel signalModel : signalModels) {
            // Av_time and Av_sync are dropped here, so through this path only other actions reach
            // consumeSingleSignal; an Av_sync can still arrive through onConsumeSignalWhenRecover.
            final String action = SignalParser.get(signalModel).get_A_Data();
            if ("Av_time".equals(action)) {
                continue;
            }
            // 当前先不处理 Av_sync
            if ("Av_sync".equals(action)) {
                continue;
            }
            consumeSingleSignal(signalModel, false);
        }
    }

    @Override
    public boolean shouldBlock(List<SignalModel> msgList) {
        // The superclass result is used only when the list is null, empty, or empty after
        // trimming; otherwise this returns false.
        boolean superBlock = super.shouldBlock(msgList);

        if (msgList == null || msgList.isEmpty()) {
            return superBlock;
        }
        // 末尾连续的 Av_time 信号直接移除
        final SignalModel lastSinglalModel = msgList.get(msgList.size() - 1);
        final String lastApiAction = SignalParser.get(lastSinglalModel).get_A_Data();
        final List<SignalModel> removeList = new ArrayList<>();
        // Trims the run of Av_time signals at the end of the list, scanning backwards until a
        // different action appears: [play, time, time] becomes [play].
        if ("Av_time".equals(lastApiAction)) {
            removeList.add(lastSinglalModel);
            for (int i = msgList.size() - 2; i >= 0; i--) {
                final String apiAction = SignalParser.get(msgList.get(i)).get_A_Data();
                if (!"Av_time".equals(apiAction)) {
                    break;
                }
                removeList.add(msgList.get(i));
            }
        }
        if (!removeList.isEmpty()) {
            // removeAll drops every element equal to a collected one, so this step changes the
            // caller's list in place.
            msgList.removeAll(removeList);
            removeList.clear();
        }

        // If any signals remain after trimming, the batch is never blocked; a trailing Av_close
        // empties the whole batch, while false is still returned.
        if (!msgList.isEmpty()) {
            // 如果最后一条是 Av_close，那么全部要清空
            if ("Av_close".equals(SignalParser.get(msgList.get(msgList.size() - 1)).get_A_Data())) {
                msgList.clear();
            }
            return false;
        }

        return superBlock;
    }

    @Override
    public boolean shouldBlock(SignalModel signalModel) {
        // The superclass is still called, but its result is ignored, so single signals are always
        // let through.
        super.shouldBlock(signalModel);
        // 全部通过
        return false;
    }

    @Override
    public void release() {
        super.release();
        if (lifeCycleMonitor != null && containerManager != null) {
            containerManager.activity.getLifecycle().removeObserver(lifeCycleMonitor);
            lifeCycleMonitor = null;
        }
        if (helper != null) {
            helper = null;
        }
    }

    /**
     * 断线恢复时只消费最后一条信号
     */
    @Override
    public void onConsumeSignalWhenRecover(List<SignalModel> signalModels) {
        super.onConsumeSignalWhenRecover(signalModels);
        // With an empty list nothing happens; otherwise only the newest signal is used, and it may
        // create the container and player just like a live signal.
        if (signalModels.isEmpty()) {
            return;
        }

        final SignalModel signalModel = signalModels.get(signalModels.size() - 1);
        RecoverLog.d(TAG, "恢复进来的一条 " + signalModel.toString());
        consumeSingleSignal(signalModel, false);

    }

    private void consumeSingleSignal(SignalModel signalModel, boolean fromWaitingList) {
        SignalParser signalParser = SignalParser.get(signalModel);
        final String action = signalParser.get_A_Data();
        // 直接销毁
        if ("Av_close".equals(action)) {
            // The container, the two flags and the queued signals in waitingExecCmd are reset.
            if (videoPlayerAppContainer != null) {
                videoPlayerAppContainer.release();
                videoPlayerAppContainer = null;
            }
            // 状态重置一下
            isPlayerReady = false;
            isCallbackFirstFrame = false;
            waitingExecCmd.clear();
            return;
        }

        // The first non-close signal sets up the player; that signal then falls through to the
        // queue check below and is queued, because initialisation has just cleared both flags.
        if (videoPlayerAppContainer == null) {
            final JSONObject _p_Data = signalParser.get_P_Data();
            // 开始创建
            final String url = _p_Data.optString("src", null);
            // The value is scaled by 1000 to milliseconds, which play takes: 12.5 becomes 12500.
            final int currentTimeMs = (int) (_p_Data.optDouble("currentTimeMs", 0.0) * 1000);

            // 创建容器，等待视频播放器就绪
            createContainer(ContainerParam.create(this, null, null));
            // 初始化 VideoPlayer
            tryInitPlayer(videoPlayerAppContainer.getRealContainerView(), url, currentTimeMs);
        }

        // The contains check keeps a signal from being queued twice. Signals that arrive before
        // the first frame are queued, even after onPrepared.
        if ((!isPlayerReady || !isCallbackFirstFrame) && !waitingExecCmd.contains(signalModel)) {
            // 播放器还未就绪，放入待执行列表，满足条件时执行。条件1：播放器初始化成功；条件2：播放器回调第一帧
            RecoverLog.d(TAG, "player 还未初始化成功， 加入待执行列表");
            waitingExecCmd.add(signalModel);
            return;
        }

        final JSONObject _p_Data = signalParser.get_P_Data();
        // The time is converted from seconds to milliseconds the same way as at creation: 3.25
        // becomes 3250.
        final int currentTimeMs = (int) (_p_Data.optDouble("currentTimeMs", 0.0) * 1000);

        final VideoPlayerV2 instance = VideoPlayerV2.getInstance();
        if (instance == null) {
            return;
        }
        if ("Av_play".equals(action)) {
            // A queued Av_play replayed after the first frame takes this branch, because the flag
            // is already true by then.
            if (isCallbackFirstFrame) {
                // 已回调第一帧时，走恢复逻辑，而不是play逻辑
                instance.resume();
            } else {
                instance.play(currentTimeMs);
            }
        } else if ("Av_pause".equals(action)) {
            // The seek comes first so the paused frame matches the signalled time.
            instance.seekTo(true, currentTimeMs);
            instance.pause();
        } else if ("Av_seek".equals(action)) {
            instance.seekTo(true, currentTimeMs);
            boolean isPlay = _p_Data.optBoolean("isPlay", false);
            if (!isPlay) {
                instance.pause();
            }
        } else if ("Av_sync".equals(action)) {
            // 对视频做 sync 操作时，做一下时间差的判断；小于5秒不同步
            int dTime = 5;
            // getCurrentPosition is scaled by 1000 here, so it is compared in milliseconds. For
            // example, player at 10 s and signal at 16.2 s gives 10000 vs 16200, a gap of 6200 ≥
            // 5000, so it seeks and resumes; a signal at 13 s gives a gap of 3000 and is ignored.
            final int currentMS = instance.getCurrentPosition() * 1000;
            if (Math.abs(currentMS - currentTimeMs) >= dTime * 1000) {
                // 5秒的时间误差。大于等于5秒的误差，时间轴跟随进度
                instance.seekTo(true, currentTimeMs);
                instance.resume();
            }
        } else if ("Av_end".equals(action)) {
            // Av_end only logs here, with a different message when it comes from the queue; the
            // player is not changed.
            if (fromWaitingList) {
                RecoverLog.d(TAG, "从待执行播放结束信令执行，开始做暂停和seek操作 " + instance.getCurrentPosition() + " , " + instance.getDuration());
            } else {
                RecoverLog.d(TAG, "正常播放结束信令，不做处理 " + instance.getCurrentPosition() + " , " + instance.getDuration());
            }
        }
    }

    private VideoPlayerAppContainer createContainer(ContainerParam containerParam) {
        // Reuses a container that the manager already holds under PLAYER_ID. Either path assigns
        // videoPlayerAppContainer, which consumeSingleSignal dereferences right after this call.
        final VideoPlayerAppContainer appContainer = (VideoPlayerAppContainer) containerManager.obtainAppContainer(configCreateContainerId());
        if (appContainer != null) {
            videoPlayerAppContainer = appContainer;
            return appContainer;
        }
        RecoverLog.d(TAG, "appContainer is null, start create container");
        videoPlayerAppContainer = new VideoPlayerAppContainer(
                containerManager
                , configCreateContainerId()
                , containerParam
                , ContainerLevel.LEVEL_VIDEO_PLAY);
        return videoPlayerAppContainer;
    }

    /**
     * 释放旧播放器后重新初始化，设置地址和视图并开始播放
     */
    private void tryInitPlayer(ViewGroup rootView, String url, long seekSecond) {
        final VideoPlayerV2 instance = VideoPlayerV2.getInstance();
        // The shared player instance is fully released before the callback, config and URL are set
        // again, so a previous session's state does not carry over.
        instance.releaseAll();

        // 这里只先配置是否硬件加速
        String config = "";
        // The config holds only useHardware=true; if building the JSON throws, an empty string is
        // passed to init.
        try {
            JSONObject configObj = new JSONObject().put("useHardware", true);
            config = configObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Both flags are reset before the new callback is installed, so signals arriving during
        // startup are queued.
        isPlayerReady = false;
        isCallbackFirstFrame = false;
        // 播放器回调
        instance.setVideoPlayerCallback(new DefaultVideoPlayerCallbackImpl() {
            @Override
            public void onPrepared() {
                super.onPrepared();
                // 播放器已经初始化完成
                isPlayerReady = true;
            }

            @Override
            public void onFirstVideoOrAudio(int type) {
                super.onFirstVideoOrAudio(type);
                isPlayerReady = true;
                // Readiness is recorded before the queue is flushed, because exeWhenEveryThingOk
                // checks both flags.
                isCallbackFirstFrame = true;
                RecoverLog.d(TAG, "第一帧获取到回调");

                if (lifeCycleMonitor != null && !lifeCycleMonitor.isActivityStop) {
                    // 如果activity正常在前台，那么可以开始执行待执行信令
                    RecoverLog.d(TAG, "第一帧获取到，在前台，开始执行待执行信令");
                    // 检测是否有待执行信令，如果有，则开始执行
                    helper.exeWhenEveryThingOk();
                } else {
                    // 应用在后台；
                    RecoverLog.d(TAG, "第一帧获取到，但是在后台状态");
                    // If the first frame arrives while the page is stopped, playback is paused and
                    // the queue is kept for later.
                    VideoPlayerV2.getInstance().pause();
                }

                // 处理播放器画面的兼容逻辑
                if (containerManager.activity instanceof IActivity) {
                    RecoverLog.d(TAG, "处理帧兼容逻辑");
                    final IActivity activity = (IActivity) containerManager.activity;
                    if (activity.getPresenter() != null && activity.getPresenter().getVideoPresenter() != null) {
                        activity.getPresenter().getVideoPresenter().playerSurfaceOverlapWorkAround(rootView);
                    }
                }
            }
        });

        // The order is init, URL, view, then play; the value passed to play is the millisecond
        // time computed by consumeSingleSignal.
        instance.init(config);
        instance.setUrl(url);
        instance.addVideoView(rootView);

        instance.play((int) seekSecond);
    }


    /**
     * Inner instance that shares the outer fields; release sets it to null.
     */
    private Helper helper = new Helper();

    /**
     * 播放器就绪、已回调第一帧且页面在前台时，执行待执行信令
     */
    public class Helper {
        private Helper() {
        }

        void exeWhenEveryThingOk() {
            if (waitingExecCmd.isEmpty()) {
                RecoverLog.d(TAG, "exeWhenEveryThingOk() 没有待执行信令");
                return;
            }
            RecoverLog.d(TAG, "exeWhenEveryThingOk() 开始执行待执行信令 " + isPlayerReady + " , "
                    + isCallbackFirstFrame + " , " + lifeCycleMonitor.isActivityStop);
            // These are the same conditions under which consumeSingleSignal does not queue, so
            // each replayed signal runs directly with fromWaitingList=true. The list is cleared
            // only after the loop.
            if (isPlayerReady && isCallbackFirstFrame && lifeCycleMonitor != null && !lifeCycleMonitor.isActivityStop) {
                for (SignalModel needToExe : waitingExecCmd) {
                    RecoverLog.d(TAG, "开始执行待执行信令， " + needToExe.toString());
                    consumeSingleSignal(needToExe, true);
                }
                waitingExecCmd.clear();
            }
        }
    }

    /**
     * 监听页面生命周期：进入后台时暂停播放，回到前台时恢复
     */
    public class LifeCycleMonitor extends PageLifecycleObserver {
        /**
         * Read by the first-frame callback and by Helper to tell whether the page is in the
         * foreground.
         */
        public boolean isActivityStop = false;
        /**
         * Records whether playback should resume after returning; set in onStop and cleared at the
         * end of each onResume.
         */
        private boolean isFromPlayingToStop = false;

        private LifeCycleMonitor() {
        }

        @Override
        public void onResume(LifecycleOwner owner) {
            super.onResume(owner);
            RecoverLog.d(TAG, "onActivityResume, " + isActivityStop + " , " + VideoPlayerV2.getInstance().getStatus() + " , " + isFromPlayingToStop);

            // 检测是否有待执行信令，如果有，则开始执行
            helper.exeWhenEveryThingOk();

            // 从后台回来且处于暂停状态时，先偏移4秒seek一次，再seek回原位置
            if (isActivityStop && VideoPlayerV2.getInstance().getStatus() == PlayStatus.PAUSE) {
                // Seeks 4 s away and back to refresh the paused picture. For example, at 10 s this
                // seeks to 6000 and then 10000; at 3 s it seeks to 7000 and then 3000, since going
                // back 4 s would be negative.
                final int offsetTime = 4 * 1000;
                int currentTime = VideoPlayerV2.getInstance().getCurrentPosition() * 1000;
                int targetTime;
                if (currentTime > 4000) {
                    targetTime = currentTime - offsetTime;
                } else {
                    targetTime = currentTime + offsetTime;
                }
                VideoPlayerV2.getInstance().seekTo(true, targetTime);
                VideoPlayerV2.getInstance().seekTo(true, currentTime);
                // Playback resumes only if onStop saw the player playing or found a queued play or
                // sync.
                if (isFromPlayingToStop) {
                    VideoPlayerV2.getInstance().resume();
                }
            }
            isFromPlayingToStop = false;

            isActivityStop = false;
        }

        @Override
        public void onStop(LifecycleOwner owner) {
            super.onStop(owner);
            // 记录进入后台前是否在播放，然后暂停
            RecoverLog.d(TAG, "onActivityStop, " + VideoPlayerV2.getInstance().getStatus());
            // When signals are still queued, the first queued action decides whether playback
            // counts as running, because the player may not be playing yet.
            if (!waitingExecCmd.isEmpty()) {
                final String action = SignalParser.get(waitingExecCmd.get(0)).get_A_Data();
                if ("Av_play".equals(action) || "Av_sync".equals(action)) {
                    RecoverLog.d(TAG, "onActivityStop, 从待执行的信令暂停 " + VideoPlayerV2.getInstance().getStatus());
                    isFromPlayingToStop = true;
                }
            } else if (VideoPlayerV2.getInstance().getStatus() == PlayStatus.PLAYING) {
                RecoverLog.d(TAG, "onActivityStop, 从正在播放暂停 " + VideoPlayerV2.getInstance().getStatus());
                isFromPlayingToStop = true;
            }
            // The player is paused in every case, and isActivityStop blocks queue replay until
            // onResume.
            VideoPlayerV2.getInstance().pause();
            isActivityStop = true;
        }
    }
}

/*
 * Reports the watched progress of a recorded lesson to the server from a single shared instance.
 * reset loads the lesson's video state from the preloading cache, and triggerMonitorPlayProgress
 * finds the player service, attaches a player listener and registers an app-wide activity
 * lifecycle listener. Once the first frame or audio arrives, a Handler runs commitRunnable every
 * three minutes, and each run calls submitPlayProgress, which sends the span since mStartPlayTime
 * together with the current and maximum positions. Drag start, activity stop and a return to the
 * started room activity also submit, and the first time update after a drag end triggers an
 * immediate submit. reset must run before any submit that gets past its early returns, because
 * mixRoomVideoInfo is read there without a null check.
 */
package com.dradenor.yike.mvp.record.service.controlbar;

import android.app.Activity;
import android.os.Handler;

import com.baidu.media.ToastUtils;
import com.baidu.media.PlayerListenerAdapter;
import com.baidu.media.ControllerProvider;
import com.baidu.media.ActivityLifecycleAdapter;
import com.baidu.media.NetRequestSender;
import com.baidu.media.LiveLog2;
import com.baidu.media.OfflineMixLocalStore;
import com.baidu.media.ReleasableLifecycleCallbacks;
import com.baidu.media.SwitchConfigs;
import com.baidu.media.ConfigKeys;
import com.baidu.media.StatEventGroup;
import com.baidu.media.AppContext2;
import com.baidu.media.DebugSwitches;
import com.baidu.media.TimeUtils4;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.AiConcernSubmit;
import com.baidu.homework.common.net.model.v1.MixRoomAddNotice;
import com.baidu.homework.common.utils.DateUtils;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.PreloadingCache;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.StyleConfigDTO;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.homework.livecommon.baseroom.model.TeachingPreloading;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.net.IpUtils;
import com.dradenor.yike.mvp.AbsLiveRoomActivity;
import com.dradenor.yike.mvp.aidetect.AiModel;
import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog;
import com.dradenor.yike.mvp.event.RecordEvent;
import com.dradenor.yike.mvp.plugin.player.IPlayControllerComponentService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 录播进度提交上报
 */
public class RecordProgressNoticeMonitor {
    private static final String TAG = "NoticeMonitor";

    //定时提交进度间隔
    private final static long DELAY = 3 * 60 * 1000;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set from the holder's instance when this class initializes, so getInstance always returns
     * the same object.
     */
    private static RecordProgressNoticeMonitor instance = InstanceHolder.instance;
    private long courseId;
    private long lessonId;
    /**
     * Set true when a live room activity resumes and set false only when one is destroyed, so it
     * stays true while the room is in the background.
     */
    private boolean isResumed = false;
    /**
     * Armed at drag end; the next time update consumes it to post an immediate submit.
     */
    private boolean seekPointTag = false;
    /**
     * When true, every call to submitPlayProgress returns before sending anything.
     */
    private boolean mIsStopHeart = false;

    //开始播放时间
    private long mStartPlayTime;
    //结束播放时间
    private long mEndPlayTime;
    /**
     * Media duration in milliseconds, captured on the first frame or audio; 0 before that and
     * after release.
     */
    private long mTotalTimeOfMillionSecond;

    /**
     * Last submitted position in milliseconds. Each submit turns the old value into the "from"
     * second of the reported range before overwriting it.
     */
    private long currentTimeMS;
    private IPlayControllerComponentService service;
    /**
     * Created lazily on the first frame or audio; while it is null, startTask and clearTask do
     * nothing.
     */
    private Handler handler;

    private ReleasableLifecycleCallbacks lifecycleListener;
    private AddNoticeModel addNoticeModel;

    /**
     * Current, maximum and finished state of the lesson video, updated in place by every submit.
     */
    private TeachingPreloading.MixRoomVideoInfo mixRoomVideoInfo;
    /**
     * Snapshot of the finished flag taken at reset, so later changes to isFinishLesson do not
     * affect it.
     */
    private boolean isOriginClassFinished;


    private static class InstanceHolder {
        private static final RecordProgressNoticeMonitor instance = new RecordProgressNoticeMonitor();
    }

    public static RecordProgressNoticeMonitor getInstance() {
        return instance;
    }

    private RecordProgressNoticeMonitor() {
    }

    /**
     * 进度条拖拽监听
     */
    public void onDragProgressChanged(float percent, long progress) {

    }

    /**
     * 进度条开始拖动
     */
    public void onStartDrag(float percent, long progress) {
        // When a hot-fix redirect is installed and the proxy reports the call as supported, the
        // replacement has handled it and the body is skipped; every method here opens with the
        // same guard.
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{new Float(percent), new Long(progress)}, this, changeQuickRedirect, false, 76411, new Class[]{Float.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The position is logged in whole seconds, so progress 125500 is reported as "125".
        StatEventGroup.trackEvent(RecordEvent.INSTANCE.getE8A_009(), "dragstatus", "0", "progress_point", (progress / 1000) + "");
        // Cancels the pending timer before submitting, so the span up to the drag start is
        // reported with the position before the jump. The timer is restarted by the immediate
        // submit after the drag ends.
        clearTask();
        submitPlayProgress();
    }


    /**
     * 进度条拖动结束
     */
    public void onEndDrag(float percent, long progress) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{new Float(percent), new Long(progress)}, this, changeQuickRedirect, false, 76412, new Class[]{Float.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        StatEventGroup.trackEvent(RecordEvent.INSTANCE.getE8A_009(), "dragstatus", "1", "progress_point", (progress / 1000) + "");
        // Makes the next onTimeUpdate post commitRunnable at once, which reports the jump and
        // restarts the three-minute cycle.
        seekPointTag = true;
        showNotWatchingToastOnDragEnd(progress / 1000);
    }

    /**
     * 显示toast提示
     */
    private void showNotWatchingToastOnDragEnd(long progress) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{Long.valueOf(progress)}, this, changeQuickRedirect, false, 76413, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Without cached init-room data, no toast is shown.
        TeachingInitroom teachingInitroom = InitRoomCache.getInstance().getValue(courseId, lessonId);
        if (teachingInitroom == null) {
            return;
        }
        // Any exception, such as a null anywhere in the nested style config chain or in
        // mixRoomVideoInfo, is logged and the toast is skipped.
        try {
            boolean showToastSwitch = StyleConfigDTO.isSwitchOn(teachingInitroom.studentTplConf.styleConfigDTO.showNotWatchingToast.showSwitch);
            // The counter is stored under a key that includes the lesson id, so each lesson has
            // its own limit.
            int notWatchingToastCount = DebugSwitches.getInt("notWatchingToastCount_" + lessonId);
            LiveLog2.d(TAG, "showToastSwitch=" + showToastSwitch + " notWatchingToastCount=" + notWatchingToastCount + " maxVideoProgress="
                    + mixRoomVideoInfo.maxVideoProgress + " dragCurTime=" + progress);
            // Counts 0 and 1 pass, so the toast appears at most twice per lesson. For example,
            // with a maximum of 300 s, a drag to 420 s shows it, but a drag to 250 s does not.
            if (showToastSwitch && notWatchingToastCount < 2) {
                //大于最大观看进度,记录月小于2次就显示
                if (progress > mixRoomVideoInfo.maxVideoProgress) {
                    // The counter only grows when the toast is actually shown.
                    DebugSwitches.putInt("notWatchingToastCount_" + lessonId, notWatchingToastCount + 1);
                    ToastUtils.showLongToast("请从上次观看的部分继续观看哦");
                }
            }
        } catch (Exception e) {
            LiveLog2.d(TAG, "showNotWatchingToast Exception:" + e);
        }
    }

    //region 上传数据

    public void reset(long courseId, long lessonId) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, this, changeQuickRedirect, false, 76410, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // These ids key every later cache, config and room-data lookup.
        this.courseId = courseId;
        this.lessonId = lessonId;
        TeachingPreloading teachingPreloading = PreloadingCache.getInstance().getValueForce(courseId, lessonId);
        mixRoomVideoInfo = teachingPreloading.mixRoomVideoInfo;
        // Computed once here; submitPlayProgress uses it to leave out the finish action for
        // lessons that were already finished at reset.
        isOriginClassFinished = mixRoomVideoInfo.isFinishLesson == 1;
        addNoticeModel = new AddNoticeModel();
        // The cached progress in seconds becomes milliseconds and is clamped at zero; 95 becomes
        // 95000, which is the "from" second of the first submit.
        currentTimeMS = Math.max(mixRoomVideoInfo.currentVideoProgress * 1000, 0);
        // A switch value of 1 stops all progress reporting for this lesson.
        mIsStopHeart = SwitchConfigs.getSwitchStatus(courseId, lessonId, ConfigKeys.STOP_HEART_BEAT) == 1;
    }

    /**
     * 上传数据
     */
    public void submitPlayProgress() {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76415, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The early returns below leave mStartPlayTime unchanged, so no new span is started.
        if (mIsStopHeart) {
            LiveLog2.d(TAG, "大阅读伪直播停止进度上报");
            return;
        }

        if (OfflineMixLocalStore.Companion.getLazyInstance().isMixLocal()) {
            LiveLog2.d(TAG, "融合离线，屏蔽上传进度");
            return;
        }

        // Service is null before triggerMonitorPlayProgress and after release.
        if (service == null) {
            LiveLog2.d(TAG, "service is null");
            return;
        }

        // Span end uses approximate server time, matching the start timestamps taken elsewhere.
        mEndPlayTime = DateUtils.getApproximateServerTimeMillis();
        RecoverLog.d(TAG, "录播播放时间记录--> " + TimeUtils4.formatTimeWithMillis(mStartPlayTime) + "<------>" + TimeUtils4.formatTimeWithMillis(mEndPlayTime)
        + " service.getCurrentPosition()=" + service.getCurrentPosition() + " this.currentTimeMS / 1000=" + currentTimeMS / 1000);

        // A notice is sent only when a span has started and time has advanced. mStartPlayTime is 0
        // before the first frame and after release, so nothing is sent then.
        if (mStartPlayTime > 0 && mEndPlayTime > mStartPlayTime) {
            //结束时候存下上次的播放位置
            long lastPlayPos = this.currentTimeMS / 1000;
            // The player position is in milliseconds, and negative values are clamped to 0.
            this.currentTimeMS = Math.max(service.getCurrentPosition(), 0);
            long roomId = RoomData.getLiveRoomId(courseId, lessonId);

            RecoverLog.d(TAG, "录播播放进度--> " + "currentTimeMS=" + this.currentTimeMS + " >>>>tot=" + mTotalTimeOfMillionSecond);
            RecoverLog.d(TAG, "录播播放进度--> " + (this.currentTimeMS >= mTotalTimeOfMillionSecond * 3.0F / 4.0F));

            if (mixRoomVideoInfo.isFinishLesson != 1) {
                // Marks the lesson finished once the position reaches three quarters of the
                // duration, for example 1800000 ms of 2400000 ms. Nothing here clears the flag
                // again.
                if (this.currentTimeMS >= mTotalTimeOfMillionSecond * 3.0F / 4.0F) {
                    mixRoomVideoInfo.isFinishLesson = 1;
                }
            }

            // Truncates to whole seconds, so 125999 ms becomes 125. The maximum only ever
            // increases.
            int currentVideoProgress = (int) (this.currentTimeMS / 1000);
            if (mixRoomVideoInfo.maxVideoProgress < currentVideoProgress) {
                mixRoomVideoInfo.maxVideoProgress = currentVideoProgress;
            }
            mixRoomVideoInfo.currentVideoProgress = currentVideoProgress;

            // Action 8 carries the finish flag and is passed as null for lessons already finished
            // at reset. Action 9 carries the current second plus a "from,to" range such as
            // "95,275". Action 10 carries the maximum second.
            AiConcernSubmit.Action action8 = isOriginClassFinished ? null : new AiConcernSubmit.Action(8, mixRoomVideoInfo.isFinishLesson + "");
            AiConcernSubmit.Action action9 = new AiConcernSubmit.Action(9, mixRoomVideoInfo.currentVideoProgress + "",
                    lastPlayPos + "," + mixRoomVideoInfo.currentVideoProgress);
            AiConcernSubmit.Action action10 = new AiConcernSubmit.Action(10, mixRoomVideoInfo.maxVideoProgress + "");

            // The generated string is used only in the success log below.
            String data = AiModel.generateSubmitContent(action8, action9, action10);

            MixRoomAddNotice.NoticeData noticeData = new MixRoomAddNotice.NoticeData();
            float currentPlaySpeed = service.getCachePlaySpeed();
            // A cached speed of 0 is reported as 1.0 instead.
            if (currentPlaySpeed == 0) {
                LiveLog2.d(TAG, "speed为0异常！！");
                currentPlaySpeed = 1.0f;
            }
            noticeData.speed = currentPlaySpeed + "";
            // bt and et are span bounds in server milliseconds, while relative, nowPlayTime and
            // maxPlayTime are in video seconds.
            noticeData.bt = mStartPlayTime;
            noticeData.et = mEndPlayTime;
            noticeData.from = "mix";
            noticeData.relative = lastPlayPos + "," + mixRoomVideoInfo.currentVideoProgress;
            noticeData.nowPlayTime = mixRoomVideoInfo.currentVideoProgress;
            noticeData.maxPlayTime = mixRoomVideoInfo.maxVideoProgress;
            noticeData.event = "inclass";
            noticeData.logId = addNoticeModel.getLogId();
            noticeData.pid = "mix";
            noticeData.isFinish = mixRoomVideoInfo.isFinishLesson;
            ArrayList<MixRoomAddNotice.NoticeData> noticeDataList = new ArrayList<>();
            noticeDataList.add(noticeData);
            int lessonType = RoomData.getLiveStage(courseId, lessonId);
            // The single notice is serialized as a one-element JSON array.
            MixRoomAddNotice.Input input = MixRoomAddNotice.Input.buildInput(lessonId,
                    courseId, roomId, RoomData.getClassCommonData(courseId, lessonId),
                    new Gson().toJson(noticeDataList), AppContext2.getInstance().getUid(), DateUtils.getApproximateServerTimeMillis(), IpUtils.getIpAddress(BaseAppManager.getApplication()), lessonType);

            // The request is asynchronous and both callbacks only log. The local progress fields
            // above are already updated whatever the outcome.
            NetRequestSender.request(AppContext2.getApplication(), input, new Net.SuccessListener<MixRoomAddNotice>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(MixRoomAddNotice response) {
                    if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 76425, new Class[]{MixRoomAddNotice.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    RecoverLog.d(TAG, "录播播放进度提交结果 成功, 数据-> " + data);
                }
            }, new Net.ErrorListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onErrorResponse(NetError error) {
                    if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 76427, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    RecoverLog.d(TAG, "录播播放进度提交结果 失败-" + error.toString());
                }
            });

        }
        // Every call that gets past the early returns starts a new span here, including the case
        // where nothing was sent.
        mStartPlayTime = DateUtils.getApproximateServerTimeMillis();
    }

    private void clearTask() {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76417, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (handler != null) {
            // Removes pending posts of commitRunnable; without a handler nothing is queued, so
            // there is nothing to remove.
            handler.removeCallbacks(commitRunnable);
        }
    }

    private void startTask(long delay) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{new Long(delay)}, this, changeQuickRedirect, false, 76416, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (handler != null) {
            // A delay of 0 runs the commit on the handler's next loop turn instead of after a
            // wait.
            if (delay > 0) {
                handler.postDelayed(commitRunnable, delay);
            } else {
                handler.post(commitRunnable);
            }

        }
    }
    //endregion

    //监听生命周期

    public void triggerMonitorPlayProgress() {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76414, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The player service is looked up again on every call. If it is absent, no player listener
        // is added, but the lifecycle listener is still registered.
        service = ControllerProvider.getInstance().getManager(IPlayControllerComponentService.class);
        if (service != null) {
            service.addVideoListener(new PlayerListenerAdapter() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFirstVideoOrAudio() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76423, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    super.onFirstVideoOrAudio();
                    LiveLog2.d(TAG, "onFirstVideoOrAudio");
                    // The duration and the span start are both captured when playback actually
                    // begins.
                    mTotalTimeOfMillionSecond = service.getDurationOfMillionSecond();
                    mStartPlayTime = DateUtils.getApproximateServerTimeMillis();
                    // Reusing the handler and clearing its queue means repeated first-frame events
                    // restart the timer instead of stacking it. A new Handler binds to the looper
                    // of the calling thread.
                    if (handler != null) {
                        clearTask();
                    } else {
                        handler = new Handler();
                    }
                    // The first periodic submit comes three minutes after playback starts.
                    startTask(DELAY);
                }

                @Override
                public void onTimeUpdate(long t, boolean fromUser) {
                    if (PatchProxy.proxy(new Object[]{new Long(t), new Byte(fromUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 76424, new Class[]{Long.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onTimeUpdate(t, fromUser);
                    // When the position reaches or passes the duration, the maximum is set to that
                    // second. A missing mixRoomVideoInfo is ignored.
                    if (mTotalTimeOfMillionSecond > 0 && t >= mTotalTimeOfMillionSecond) {
                        try {
                            mixRoomVideoInfo.maxVideoProgress = (int) (t / 1000);
                        } catch (Exception e) {
                        }
                    }

                    // After a drag end, the first time update submits the jump, for example range
                    // "120,600", and restarts the periodic cycle that onStartDrag stopped.
                    if (seekPointTag) {
                        startTask(0);
                        seekPointTag = false;
                    }
                }
            });
        }

        // Any previous lifecycle listener is unregistered first, so at most one registered by this
        // monitor is active.
        releaseLifecycle();
        AppContext2.getApplication().registerActivityLifecycleCallbacks(lifecycleListener = new LiveRoomLifecycleListener(this));
    }

    /**
     * Listens to every activity in the app but acts only on AbsLiveRoomActivity. It reaches the
     * monitor through a weak reference checked on each callback.
     */
    public static class LiveRoomLifecycleListener extends ActivityLifecycleAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        WeakReference<RecordProgressNoticeMonitor> nmWR;

        public LiveRoomLifecycleListener(RecordProgressNoticeMonitor notificationMonitor) {
            nmWR = new WeakReference<>(notificationMonitor);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 76428, new Class[]{Activity.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onActivityStarted(activity);
            // On the first start, isResumed is still false, so nothing happens. On a later start
            // after backgrounding, it submits immediately and restarts the three-minute cycle, and
            // clearing first avoids a second queued post.
            if (activity instanceof AbsLiveRoomActivity) {
                if (nmWR != null && nmWR.get() != null) {
                    LiveLog2.d(TAG, "onActivityStopped, 引用存在：页面resume：" + nmWR.get().isResumed);
                    if (nmWR.get().isResumed) {
                        nmWR.get().clearTask();
                        nmWR.get().startTask(0);
                    }
                }

                LiveLog2.d(TAG, "onActivityStarted, 录播界面可见");
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 76430, new Class[]{Activity.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onActivityResumed(activity);
            if (activity instanceof AbsLiveRoomActivity) {
                if (nmWR != null && nmWR.get() != null) {
                    nmWR.get().isResumed = true;
                }
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 76429, new Class[]{Activity.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onActivityStopped(activity);
            if (activity instanceof AbsLiveRoomActivity) {
                if (nmWR != null && nmWR.get() != null) {
                    // Submits before clearing, so the span up to going into the background is
                    // reported and the timer stays stopped while the room is invisible.
                    nmWR.get().submitPlayProgress();
                    nmWR.get().clearTask();
                }
                LiveLog2.d(TAG, "onActivityStopped, 录播界面不可见 " + hashCode());
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 76431, new Class[]{Activity.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onActivityDestroyed(activity);
            if (activity instanceof AbsLiveRoomActivity) {
                if (nmWR != null && nmWR.get() != null) {
                    nmWR.get().isResumed = false;
                }
            }
        }

        private void printA(Activity activity) {
        }

        @Override
        public void release() {
        }
    }

    /**
     * Reposts itself before submitting, so the cycle continues even when the submit returns early.
     * It stops only through clearTask or once the handler is null. For example, startTask(0)
     * submits now and then every three minutes.
     */
    private Runnable commitRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76422, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // After release the handler is null, so a run that was already queued does not
            // schedule another.
            if (RecordProgressNoticeMonitor.this.handler != null) {
                RecordProgressNoticeMonitor.this.handler.postDelayed(commitRunnable, DELAY);
            }
            submitPlayProgress();
        }
    };

    //  释放Release
    public void release() {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76418, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Pending posts must be removed while the handler still exists, because after it is nulled
        // the queued runnable can no longer be reached.
        clearTask();
        handler = null;
        // Zeroing the start time means no notice is sent until the next first frame starts a span.
        mStartPlayTime = 0;
        mTotalTimeOfMillionSecond = 0;
        releaseLifecycle();
        service = null;
        addNoticeModel.setLogId("0");
    }

    /**
     * 清除生命周期对象
     */
    public void releaseLifecycle() {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76419, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does nothing when no listener is registered, and nulls the field so a second call also
        // does nothing.
        if (lifecycleListener != null) {
            AppContext2.getApplication().unregisterActivityLifecycleCallbacks(lifecycleListener);
            lifecycleListener = null;
        }
    }

}

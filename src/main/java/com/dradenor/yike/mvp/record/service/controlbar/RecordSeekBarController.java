/*
 * Drives the seek bar, drag gestures and progress display for a recorded-lesson player. The
 * constructor reads the style config and registers a player listener, and init later builds the
 * views. After that, player callbacks (first frame, time updates, completion, seek completion)
 * push the position into the bar, the time labels, SeekBarProgressValidator and EventTracker.
 * Drags on the bar flow through one OnChangeListener, which forwards start, change and end to a
 * signal trigger (Rust-backed or classic, chosen once by isRustForLbp) and to
 * RecordProgressNoticeMonitor. isDragSeekBar and the 5-second MSG_HANDLE_HIDE timer are shared
 * between these paths. release undoes what init registered.
 */
package com.dradenor.yike.mvp.record.service.controlbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.baidu.homework.common.net.Net;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.PreloadingCache;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.StyleConfigDTO;
import com.baidu.homework.livecommon.baseroom.model.TeachingInit;
import com.baidu.homework.livecommon.baseroom.model.TeachingPreloading;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.media.AppContext2;
import com.baidu.media.ControllerProvider;
import com.baidu.media.EventTracker;
import com.baidu.media.OfflineMixLocalStore;
import com.baidu.media.PlayerListenerAdapter;
import com.baidu.media.RustServiceUtil;
import com.baidu.media.StatEventGroup;
import com.baidu.media.ResultCallback16;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.chatbook.BigReaderStateUtil;
import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog;
import com.dradenor.yike.mvp.inter.act.IActivity;
import com.dradenor.yike.mvp.mix.service.gesture.GestureHelper;
import com.dradenor.yike.mvp.mix.service.gesture.GestureLog;
import com.dradenor.yike.mvp.mix.service.gesture.view.GestureShowThumbnailView;
import com.dradenor.yike.mvp.mix.service.gesture.view.GestureShowView;
import com.dradenor.yike.mvp.mix.service.gesture.view.GestureTopView;
import com.dradenor.yike.mvp.mix.service.gesture.view.IGestureShowView;
import com.dradenor.yike.mvp.playback.data.read.AbsInteractItem;
import com.dradenor.yike.mvp.playback.plugin.bar.widget.PlaybackSeekView;
import com.dradenor.yike.mvp.plugin.bar.AbsLiveTimerManager;
import com.dradenor.yike.mvp.plugin.bar.service.IControlBarComponentService;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.plugin.player.IPlayControllerComponentService;
import com.dradenor.yike.mvp.record.net.ResetUserLbkPlayProgress;
import com.dradenor.yike.mvp.record.signals.InteractSignalWrapper;
import com.dradenor.yike.mvp.record.signals.RecordSignalManager;
import com.dradenor.yike.mvp.util.LessonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 拖动手势、进度条
 */
public class RecordSeekBarController {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "SeekBarController";
    /**
     * Message code that MediaTimeHandler turns into hiding the control bar.
     */
    private static final int MSG_HANDLE_HIDE = 101;
    /**
     * Delay in milliseconds before an auto-hide message fires, so the bar hides 5 s after the last
     * drag ends or after it becomes visible.
     */
    private static final int DELAY_HANDLE_HIDE = 5000;

    private IGestureShowView gestureShowView;        //拖动时显示的view
    private GestureTopView gestureTopView;            //手势时所用的控件
    private PlaybackSeekView mSeekView;                //进度条
    private long mLessonId, mCourseId;
    private ViewGroup controlBarRootView;
    private ViewGroup seekBarRootView;
    private Context context;
    /**
     * Subtracted from an interaction point's startTime before reporting a tap on that point, so a
     * point at 120 is reported as 117.
     */
    public static final int OFFSET_TIME = 3;
    private boolean mIsShow = false;
    private long mTotalTimeOfMillionSecond;
    /**
     * True from onStartChange until the next first frame, seek completion or onCancelDrag; while
     * it is set, onTimeUpdate leaves the bar and labels alone so the finger position is not
     * overwritten by playback.
     */
    private boolean isDragSeekBar = false;
    private PlaybackSeekView.OnChangeListener listener;
    /**
     * Set once in the constructor from the style config; it decides the bar's visibility in
     * initProgressView unless the completion prompt is switched on.
     */
    private boolean showSeekBarSwitch = false;//默认不显示

    //手势辅助模块
    private GestureHelper gestureHelper = null;
    /**
     * Cached by getTimerManager on first successful lookup; stays null while the presenter's timer
     * is not a RecordLiveTimeManager.
     */
    private RecordLiveTimeManager timerManager;
    private MediaTimeHandler mTimeHandler;

    /**
     * Kept so release can remove exactly the observer that init attached to chatEnabled.
     */
    private Observer controlBarVisibleLiveDataO;
    /**
     * Key passed to EventTracker.startProgress in init and to endProgress in release; it stays
     * empty when progress upload is off.
     */
    private String progressKey = "";
    /**
     * Fixed at construction; every drag and interaction lookup branches on it between
     * RecordSignalTriggerRust/RustInteractUtil and RecordSignalTrigger/RecordSignalManager.
     */
    private boolean isRustForLbp;
    private ThumbnailMapManager thumbnailMapManager;

    /**
     * Registers the player listener before any view exists, so player callbacks that touch
     * mSeekView or gestureShowView depend on init having run.
     */
    public RecordSeekBarController(long courseId, long lessonId) {
        mCourseId = courseId;
        mLessonId = lessonId;
        // Any failure while reading the config (a missing cache entry or a null field) is
        // swallowed and leaves showSeekBarSwitch false, so the bar stays hidden.
        try {
            StyleConfigDTO styleConfigDTO = InitRoomCache.getInstance()
                    .getValue_2(mCourseId, mLessonId).studentTplConf.styleConfigDTO;
            int progressBarVisible = styleConfigDTO.progressbarVisible.type;
            // 类型为2时，以课程是否结束为准
            if (progressBarVisible == 2) {
                // getValueForce is used here only for type 2, where visibility follows
                // isFinishLesson == 1 rather than the switch value.
                TeachingPreloading teachingPreloading = PreloadingCache.getInstance().getValueForce(mCourseId, mLessonId);
                showSeekBarSwitch = (teachingPreloading.mixRoomVideoInfo.isFinishLesson == 1);
            } else {
                showSeekBarSwitch = StyleConfigDTO.isSwitchOn(progressBarVisible);
            }
        } catch (Exception e) {
        }
        RecoverLog.d(TAG, "是否显示进度条: " + showSeekBarSwitch);
        initVideoObserver();
        isRustForLbp = RustServiceUtil.isRustSignalAvailable(mCourseId, mLessonId);
    }

    /**
     * 更新手势滑动的可用性
     */
    private void checkGestureOperation() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 76434, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Gestures follow the bar: a visible bar enables them, an invisible one disables them.
        // Nothing changes if initProgressView has not yet created the bar.
        if (mSeekView != null) {
            boolean isProgressSwitchOpen = mSeekView.getVisibility() == View.VISIBLE;
            if (gestureHelper != null) {
                gestureHelper.setSwitchOn(isProgressSwitchOpen);
            }
            // People-end style turns gestures off even when the bar is visible, overriding the
            // line above.
            if (BigReaderStateUtil.INSTANCE.isPeopleEndStyle(mCourseId, mLessonId)) {
                gestureHelper.setSwitchOn(false);
            }
        }
    }

    /**
     * 初始化进度条
     */
    private void initProgressView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 76433, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Requires init to have set seekBarRootView and context first.
        mSeekView = seekBarRootView.findViewById(R.id.video_seekbar);
        ViewGroup seekBarParentView = seekBarRootView.findViewById(R.id.seek_bar_container);
        // Widens the touch area of the thin seek bar to its parent container.
        SeekBarParentClickHelper touchHelper = new SeekBarParentClickHelper();
        touchHelper.setTouchLarger(mSeekView, seekBarParentView);
        StyleConfigDTO.PlaybackCompletePrompt playbackCompletePrompt = InitRoomCache.getInstance().getValue_2(mCourseId, mLessonId).studentTplConf.styleConfigDTO.playbackCompletePrompt;
        // When the completion prompt is switched on, the bar starts invisible whatever
        // showSeekBarSwitch says.
        if (playbackCompletePrompt != null && StyleConfigDTO.isSwitchOn(playbackCompletePrompt.type)) {
            mSeekView.setVisibility(View.INVISIBLE);
        } else {
            mSeekView.setVisibility(showSeekBarSwitch ? View.VISIBLE : View.INVISIBLE);
        }

        // Must run after the visibility above is set, because it reads that visibility to enable
        // or disable gestures.
        checkGestureOperation();

        View topGestureView = LayoutInflater.from(context).inflate(R.layout.yk_mvp_record_top_gesture_layout, null, false);
        ViewGroup container = seekBarRootView.findViewById(R.id.dragging_progress_container);
        container.addView(topGestureView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TeachingInit teachingInit = InitCache.getInstance().getValueForce(mCourseId, mLessonId);
        boolean isThumbnailSwitchOpen = teachingInit.isThumbnailSwitchOpen();
        thumbnailMapManager = new ThumbnailMapManager(mCourseId, mLessonId, context.getApplicationContext());
        // A plain GestureShowView is in place at once so drags work before thumbnails are ready.
        gestureShowView = new GestureShowView((Activity) context);
        if (isThumbnailSwitchOpen) {
            // Thumbnail data is prepared off the main thread. Only if init() succeeds is the view
            // swapped for a thumbnail-capable one, posted back through controlBarRootView so the
            // swap happens on the UI thread.
            new Thread(() -> {
                if (PatchProxy.proxy(new Object[]{}, RecordSeekBarController.this, changeQuickRedirect, false, 76447, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                if (thumbnailMapManager.init()) {
                    controlBarRootView.post(() -> {
                        if (PatchProxy.proxy(new Object[]{}, RecordSeekBarController.this, changeQuickRedirect, false, 76448, new Class[]{}, Void.TYPE).isSupported) {
                            return;
                        }
                        gestureShowView = new GestureShowThumbnailView((Activity) context, controlBarRootView, thumbnailMapManager);
                    });
                }
            }).start();
        }

        gestureTopView = new GestureTopView((Activity) context, controlBarRootView);

        // Its fields track one drag. preProgressForTouch is -1 outside a drag, so the first change
        // event of a drag does not show the gesture popup. startProgress keeps the drag's starting
        // point for the stat event sent at the end.
        listener = new PlaybackSeekView.OnChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            float preProgressForTouch = -1;
            float startProgressForTouch;
            float startProgress;

            @Override
            public void onChangeProgress(float progress) {
                if (PatchProxy.proxy(new Object[]{new Float(progress)}, this, changeQuickRedirect, false, 76459, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Progress is a fraction of the duration; with a 600000 ms duration and progress
                // 0.25 the target is 150000 ms.
                long msecond = (long) (mTotalTimeOfMillionSecond * progress);
                if (isRustForLbp) {
                    RecordSignalTriggerRust.getInstance().onDragProgressChanged(progress, msecond);
                } else {
                    RecordSignalTrigger.getInstance().onDragProgressChanged(progress, msecond);
                }
                RecordProgressNoticeMonitor.getInstance().onDragProgressChanged(progress, msecond);
                // The time labels follow the finger even while isDragSeekBar blocks playback
                // updates.
                updateProgress(msecond, "onChangeProgress");
                RecoverLog.d(TAG, "onChangeProgress -- progress: " + progress + " , time: " + msecond);
                // From the second change event on, the popup shows the direction and the
                // interaction text at the new time. The direction is forward when this progress is
                // larger than the previous event's, because startProgressForTouch is overwritten
                // with each event below.
                if (preProgressForTouch != -1) {
                    String questionName;
                    if (isRustForLbp) {
                        AbsInteractItem interactItem = RustInteractUtil.findInteractByTime(msecond);
                        // An empty string is shown when no interaction covers this time.
                        questionName = interactItem != null ? interactItem.text : "";
                    } else {
                        questionName = RecordSignalManager.getInstance().findInteractText(msecond);
                    }
                    gestureShowView.show(progress > startProgressForTouch, questionName);
                }
                GestureLog.INSTANCE.getL().e("onChangeProgress", "拖拽中...preProgressForTouch=" + progress);
                startProgressForTouch = preProgressForTouch = progress;
            }

            @Override
            public void onStartChange(float progress) {
                if (PatchProxy.proxy(new Object[]{new Float(progress)}, this, changeQuickRedirect, false, 76461, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                long msecond = (long) (mTotalTimeOfMillionSecond * progress);
                if (isRustForLbp) {
                    RecordSignalTriggerRust.getInstance().onStartDrag(progress, msecond);
                } else {
                    RecordSignalTrigger.getInstance().onStartDrag(progress, msecond);
                }
                RecordProgressNoticeMonitor.getInstance().onStartDrag(progress, msecond);
                // startProgress keeps the drag's origin for the end-of-drag stat;
                // startProgressForTouch only seeds the first direction comparison.
                startProgressForTouch = progress;
                startProgress = progress;
                // Drops any pending auto-hide so the control bar cannot vanish in the middle of a
                // drag.
                mTimeHandler.removeCallbacksAndMessages(null);
                isDragSeekBar = true;
            }

            @Override
            public void onStartDrag() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 76457, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Marks the control bar as in use while dragging; onEndChange and onEndDrag both
                // clear it.
                IControlBarComponentService bar = ControllerProvider.getInstance().getManager(IControlBarComponentService.class);
                if (bar != null) {
                    bar.setIsOperating(true);
                }
            }

            @Override
            public void onEndChange(float progress) {
                if (PatchProxy.proxy(new Object[]{new Float(progress)}, this, changeQuickRedirect, false, 76460, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Back to -1 so the next drag again skips the popup on its first change event.
                preProgressForTouch = -1;
                GestureLog.INSTANCE.getL().e("onEndChange", "结束拖拽 preProgressForTouch=-1");
                gestureShowView.dismiss();
                long msecond = (long) (mTotalTimeOfMillionSecond * progress);
                if (isRustForLbp) {
                    RecordSignalTriggerRust.getInstance().onEndDrag(progress, msecond);
                } else {
                    RecordSignalTrigger.getInstance().onEndDrag(progress, msecond);
                }
                RecordProgressNoticeMonitor.getInstance().onEndDrag(progress, msecond);
                // EventTracker receives seconds, so 150000 ms is reported as 150.
                EventTracker.getInstance().reportSeek(-1, (int) (msecond / 1000), "进度条");
                RecoverLog.d(TAG, "data signalID seek ********************* [ " + msecond + " ] *********************");
                // Restarts the 5-second auto-hide that onStartChange cancelled.
                mTimeHandler.sendEmptyMessageDelayed(MSG_HANDLE_HIDE, DELAY_HANDLE_HIDE);
                // drag_start_time is a float product, so a 0.25 start with a 600000 ms duration is
                // sent as "150000.0", while drag_end_time is an integer string.
                StatEventGroup.send(MvpStat.YK_N294_84_2, "courseID", "" + mCourseId,
                        "lessonID", "" + mLessonId, "drag_start_time",
                        "" + startProgress * mTotalTimeOfMillionSecond,
                        "drag_end_time", "" + msecond);
                StatEventGroup.send(MvpStat.YK_N294_85_2, "courseID", "" + mCourseId,
                        "lessonID", "" + mLessonId, "click_time", "" + msecond);

                IControlBarComponentService bar = ControllerProvider.getInstance().getManager(IControlBarComponentService.class);
                if (bar != null) {
                    bar.setIsOperating(false);
                }
            }

            @Override
            public void onEndDrag() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 76458, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                IControlBarComponentService bar = ControllerProvider.getInstance().getManager(IControlBarComponentService.class);
                if (bar != null) {
                    bar.setIsOperating(false);
                }
            }
        };
        mSeekView.setOnSeekListener(listener);

        // Left empty and handed to getInteracts as is.
        List<Integer> signals = new ArrayList<>();
        List<? extends AbsInteractItem> list;
        if (isRustForLbp) {
            list = RustInteractUtil.getInteracts();
        } else {
            // Only the classic path reads the signal manager; no signal numbers are filtered out.
            list = RecordSignalManager.getInstance().getInteracts(signals);
        }
        RecoverLog.d(TAG, "互动题嘿嘿嘿 " + list.size() + " ，" +
                " code-RecordSignalManager: " + RecordSignalManager.getInstance().hashCode()
                + " ， pid: " + android.os.Process.myPid());
        // In mix-local mode the bar gets no question markers, although the list is still fetched
        // and logged.
        if (!OfflineMixLocalStore.Companion.getLazyInstance().isMixLocal()) {
            mSeekView.setQuestionItems(list);
        }
    }

    /**
     * 获取进度条拖拽的时态管理器
     */
    private RecordLiveTimeManager getTimerManager() {
        // Lazily looks up the live timer through the activity's presenter, so context must be an
        // IActivity. A null or differently typed timer is not cached, and the lookup repeats on
        // the next call.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 76440, new Class[]{}, RecordLiveTimeManager.class);
        if (result.isSupported) {
            return (RecordLiveTimeManager) result.result;
        }
        if (timerManager == null) {
            AbsLiveTimerManager m = ((IActivity) context).getPresenter().getControlBar().getLiveTimer();
            if (m != null && m instanceof RecordLiveTimeManager) {
                timerManager = (RecordLiveTimeManager) m;
            }
        }
        return timerManager;
    }

    /**
     * 避免容器没有坐标值
     */
    private void initInteractPointsOfSeekBar() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 76436, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // handle needs a nonzero duration and a laid-out bar width; until both exist it returns
        // without drawing the interaction points.
        class HandleInteractPoint {
            public static ChangeQuickRedirect changeQuickRedirect;

            void handle() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 76454, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (mSeekView == null || 0 == mTotalTimeOfMillionSecond || mSeekView.getWidth() == 0) {
                    return;
                }

                // Syncs the validator to the player's real position before the points are drawn.
                final IPlayControllerComponentService controller = ControllerProvider.getInstance().getManager(IPlayControllerComponentService.class);
                if (controller != null) {
                    SeekBarProgressValidator.getInstance().updateProgressByTime(controller.getCurrentPosition());
                }
                // The duration is passed in seconds (600000 ms becomes 600). The drawable width is
                // the bar's width minus 34 dp. The callback fires when a point is tapped.
                mSeekView.initSeekPointView(mTotalTimeOfMillionSecond / 1000, new ResultCallback16<InteractSignalWrapper>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void callback(InteractSignalWrapper o) {
                        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 76455,
                                new Class[]{InteractSignalWrapper.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Reported with OFFSET_TIME subtracted, while the actual seek below goes
                        // to startTimeM.
                        int offset = (int) (o.startTime - RecordSeekBarController.OFFSET_TIME);
                        try {
                            EventTracker.getInstance().reportSeek(-1, offset,
                                    "进度条题目点击: name= " + o.text + " , key= " + o.key);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Jumping to a question resumes playback if it was paused.
                        if (controller != null) {
                            controller.seekTo(o.startTimeM);
                            if (!controller.isPlaying()) {
                                controller.resume();
                            }
                        }
                        StatEventGroup.send(MvpStat.YK_N294_86_2, "courseID", "" + mCourseId,
                                "lessonID", "" + mLessonId, "playback_interact_type", "" + o.text);
                        RecoverLog.d("playback_video", "seekTo question [ " + o.startTime + " ] offset [ " + offset + " ]");
                    }

                }, mSeekView.getWidth() - ScreenDensityUtil.dpToPx(34.0F));
            }
        }
        HandleInteractPoint h = new HandleInteractPoint();
        // Tries at once; if the bar has no width yet, the layout listener below retries.
        h.handle();
        if (mSeekView != null) {
            // The listener stays registered through layouts where the width is 0 and removes
            // itself at the first layout with a real width, calling handle once more there.
            mSeekView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onGlobalLayout() {
                    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 76462, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (mSeekView.getWidth() == 0) {
                        return;
                    }
                    mSeekView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    h.handle();
                }
            });
        }
    }

    /**
     * 初始化视频播放回调
     */
    private void initVideoObserver() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 76437, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        //videoView的回调
        final IPlayControllerComponentService service = ControllerProvider.getInstance().getManager(IPlayControllerComponentService.class);
        if (service != null) {
            service.addVideoListener(new PlayerListenerAdapter() {
                public static ChangeQuickRedirect changeQuickRedirect;
                // Set by onCompleted when it seeks back to 0, so the matching onSeekCompleted
                // knows to pause and zero the bar.
                boolean endSeekFlag = false;

                @Override
                public void onFirstVideoOrAudio() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76466,
                            new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    super.onFirstVideoOrAudio();
                    // A new first frame ends any drag state left from before.
                    isDragSeekBar = false;
                    // The duration is refreshed on each first frame, and everything that divides
                    // or scales by it (validator, tracker, interaction points) is updated from it
                    // below.
                    mTotalTimeOfMillionSecond = service.getDurationOfMillionSecond();// 播放时，刷新总时长
                    RecoverLog.d(TAG, "getDuration(ms)： " + mTotalTimeOfMillionSecond + " ， " + service.getCurrentPosition());
                    SeekBarProgressValidator.getInstance().setDuration(mTotalTimeOfMillionSecond);
                    // Tracker failures are ignored so they cannot stop the interaction points from
                    // being set up.
                    try {
                        EventTracker.getInstance().setDuration((int) (mTotalTimeOfMillionSecond / 1000));
                        EventTracker.getInstance().reportProgress(service.getCurrentPosition() / 1000,
                                (int) (mTotalTimeOfMillionSecond / 1000));
                    } catch (Exception e) {
                    }
                    SeekBarProgressValidator.getInstance().updateProgressByTime(service.getCurrentPosition());
                    // Runs here because interaction points need the nonzero duration just read.
                    initInteractPointsOfSeekBar();
                }

                @Override
                public void onTimeUpdate(long msecond, boolean isUser) {
                    if (PatchProxy.proxy(new Object[]{new Long(msecond), new Byte(isUser ? (byte) 1 : (byte) 0)}, this,
                            changeQuickRedirect, false, 76463, new Class[]{long.class, boolean.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onTimeUpdate(msecond, isUser);
                    RecoverLog.d(TAG, "onTimeCount..." + msecond + " , " + isDragSeekBar + " , duration: " + mTotalTimeOfMillionSecond);
                    // While a drag is in progress, playback ticks are ignored so the bar stays
                    // under the finger.
                    if (!isDragSeekBar) {//手指拖动进度条的时候不需要自动运行的进度
                        updateProgress(msecond, "onTimeUpdate");
                        SeekBarProgressValidator.getInstance().updateProgressByTime(msecond);
                        try {
                            // Reports position and duration in whole seconds, for example 150 of
                            // 600.
                            EventTracker.getInstance().reportProgress((int) (msecond / 1000),
                                    (int) (mTotalTimeOfMillionSecond / 1000));
                        } catch (Exception e) {
                        }

                    }
                }

                @Override
                public void onCompleted() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76465,
                            new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    BigReaderStateUtil bigReaderStateUtil = BigReaderStateUtil.INSTANCE;
                    boolean isPeopleEndStyle = bigReaderStateUtil.isPeopleEndStyle(mCourseId, mLessonId);
                    boolean isResetPlaybackProgress = bigReaderStateUtil.isResetPlaybackProgress(mCourseId, mLessonId);
                    try {
                        // The lesson is marked finished only in people-end style without a
                        // progress reset.
                        if (isPeopleEndStyle && !isResetPlaybackProgress) {
                            EventTracker.getInstance().markFinished();
                        }
                        // Reports a seek to the end, in seconds, with duration and position equal.
                        EventTracker.getInstance().reportSeek((int) (mTotalTimeOfMillionSecond / 1000),
                                (int) (mTotalTimeOfMillionSecond / 1000),
                                "播放结束");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    RecoverLog.d(TAG, "onCompleted ");
                    // Submits the final play progress before any reset below.
                    RecordProgressNoticeMonitor.getInstance().submitPlayProgress();
                    if (isPeopleEndStyle) {
                        // People-end style leaves the player at the end. It posts a reset of the
                        // stored playback progress to the server only when the reset rule is on,
                        // with no callbacks, so the result is not checked.
                        if (isResetPlaybackProgress) {
                            Net.post(ControllerProvider.getInstance().getContext(),
                                    ResetUserLbkPlayProgress.Input.buildInput(mLessonId,
                                            RoomData.getLiveRoomId(mCourseId, mLessonId), AppContext2.getInstance().getUid()),
                                    null,
                                    null);
                            EventTracker.getInstance().reportSeek(0, 0, "isResetProgress记录");
                        }
                    } else {
                        // Other styles rewind to the start; the flag lets onSeekCompleted pause
                        // and zero the bar once that seek lands.
                        service.seekTo(0L);//播放结束时需要重置时间
                        // The flag makes the onSeekCompleted of the seekTo(0) above pause and
                        // reset the bar to zero.
                        endSeekFlag = true;
                    }
                    // Visibility after completion follows the prompt switch, not
                    // showSeekBarSwitch, so a bar hidden by that switch becomes visible here when
                    // no prompt is configured.
                    StyleConfigDTO.PlaybackCompletePrompt playbackCompletePrompt = InitRoomCache.getInstance().getValue_2(mCourseId, mLessonId).studentTplConf.styleConfigDTO.playbackCompletePrompt;
                    if (playbackCompletePrompt != null && StyleConfigDTO.isSwitchOn(playbackCompletePrompt.type)) {
                        mSeekView.setVisibility(View.INVISIBLE);
                    } else {

                        mSeekView.setVisibility(View.VISIBLE);
                    }
                    // Hide-when-finish overrides the choice just made.
                    if (BigReaderStateUtil.INSTANCE.isHideVisiBarWhenFinish(mCourseId, mLessonId)) {
                        mSeekView.setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public void onSeekCompleted() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76464,
                            new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    super.onSeekCompleted();
                    RecoverLog.d(TAG, "onSeekCompleted...");
                    isDragSeekBar = false;
                    // Only the seek started by onCompleted triggers this reset; user seeks just
                    // clear the drag flag.
                    if (endSeekFlag) {
                        endSeekFlag = false;
                        service.isNeedDelay(true);
                        service.pause(false);
                        updateProgress(0l, "onCompleted");
                        mSeekView.setProgress(0);
                        // Gestures are re-enabled or disabled to match the bar visibility that
                        // onCompleted set.
                        checkGestureOperation();
                    }
                }
            });
            RecordProgressNoticeMonitor.getInstance().triggerMonitorPlayProgress();
        }
    }

    private void setBtmShowTime(long msecond) {
        if (PatchProxy.proxy(new Object[]{new Long(msecond)}, this, changeQuickRedirect, false, 76438, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The bottom time label is skipped while getTimerManager finds no RecordLiveTimeManager.
        RecordLiveTimeManager manager = getTimerManager();
        if (manager != null) {
            manager.setShowTime(msecond);
        }
    }

    /**
     * 更新进度时间显示
     */
    public void updateProgress(long msecond, String from) {
        if (PatchProxy.proxy(new Object[]{new Long(msecond), from}, this, changeQuickRedirect, false, 76439, new Class[]{long.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        RecoverLog.d(TAG, "updateProgress(ms)：" + msecond + ", fr = " + from);
        String show = LessonUtils.MillionSecondToTime(msecond) + " /" + LessonUtils.MillionSecondToTime(mTotalTimeOfMillionSecond);
        SpannableString spanStr = new SpannableString(show);
        int seperatorIndex = show.lastIndexOf(" /");
        spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#FFCCCCCC")), seperatorIndex, show.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Sends both formatted times and the raw milliseconds to the drag popup, so the popup can
        // show the values even when it is not visible.
        gestureShowView.setValue(LessonUtils.MillionSecondToTime(msecond),
                LessonUtils.MillionSecondToTime(mTotalTimeOfMillionSecond), msecond,
                mTotalTimeOfMillionSecond);
        // Keeps the bottom timer in step with the popup.
        setBtmShowTime(msecond);

    }

    /**
     * 控制栏显示时定时隐藏，隐藏时关闭关键点弹窗
     */
    private void onControlBarVisibleChanged(boolean aBoolean) {
        if (PatchProxy.proxy(new Object[]{new Byte(aBoolean ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 76445, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each time the bar shows, the hide is rescheduled. Shown at t = 0 it hides at 5000 ms;
        // shown again at 2000 ms it hides at 7000 ms instead.
        if (aBoolean) {
            mTimeHandler.removeMessages(MSG_HANDLE_HIDE);
            mTimeHandler.sendEmptyMessageDelayed(MSG_HANDLE_HIDE, DELAY_HANDLE_HIDE);
        } else {
            // When the bar hides, the pending hide is dropped and the key point popup is closed.
            mTimeHandler.removeMessages(MSG_HANDLE_HIDE);
            mSeekView.dismissKeyPointPopupWindow();
        }
    }

    /**
     * 用于定时隐藏控制栏
     */
    public static class MediaTimeHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;

        MediaTimeHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 76467, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            // Without a control bar service the message is dropped.
            IControlBarComponentService bar = ControllerProvider.getInstance().getManager(IControlBarComponentService.class);
            if (bar == null) {
                return;
            }
            switch (msg.what) {
                case MSG_HANDLE_HIDE:
                    bar.forceControllerBarVisibility(false);
                    break;
            }
        }
    }

    /**
     * Read by other components (such as the gesture handler) to know whether playback ticks are
     * being suppressed.
     */
    public boolean isDragSeekBar() {
        return isDragSeekBar;
    }

    public void setDragSeekBar(boolean dragSeekBar) {
        isDragSeekBar = dragSeekBar;
    }


    /**
     * 触碰停止时调用
     */
    public void onStopTrackingTouchOut() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 76441, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (mSeekView != null) {
            mSeekView.onStopTrackingTouchOut();
        }
    }

    /**
     * 取消拖动并关闭拖动提示
     */
    public void onCancelDrag() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 76442, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike onEndChange, this ends the drag state without seeking, reporting or rescheduling
        // the hide.
        isDragSeekBar = false;
        gestureShowView.dismiss();
    }

    /**
     * progress and fromUser are passed through unchanged to the bar.
     */
    public void onProgressChangedOut(int progress, boolean fromUser) {
        if (PatchProxy.proxy(new Object[]{new Integer(progress), new Byte(fromUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 76444, new Class[]{int.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mSeekView != null) {
            mSeekView.onProgressChangedOut(progress, fromUser);
        }
    }


    /**
     * 触碰开始时调用
     */
    public void onStartTrackingTouchOut() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 76443, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (mSeekView != null) {
            mSeekView.onStartTrackingTouchOut();
        }
    }

    /**
     * 初始化进度条、手势及进度上传
     */
    public void init(ViewGroup seekBarRootView) {
        if (PatchProxy.proxy(new Object[]{seekBarRootView}, this, changeQuickRedirect, false, 76432, new Class[]{ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        this.seekBarRootView = seekBarRootView;
        context = seekBarRootView.getContext();
        // The control bar root is looked up on the activity, not inside seekBarRootView.
        controlBarRootView = ((Activity) context).findViewById(R.id.control_bar_parent);

        // Clears any monitor state from an earlier lesson before this one starts reporting.
        RecordProgressNoticeMonitor.getInstance().reset(mCourseId, mLessonId);

        try {
            StyleConfigDTO styleConfigDTO = InitRoomCache.getInstance()
                    .getValue_2(mCourseId, mLessonId).studentTplConf.styleConfigDTO;
            int isProgressUpload = styleConfigDTO.playbackUploadProgress.type;
            // Mix-local mode forces progress upload off whatever the config says.
            if (OfflineMixLocalStore.Companion.getLazyInstance().isMixLocal()) {
                isProgressUpload = 0;
            }
            if (isProgressUpload == 1) {
                RecoverLog.d(TAG, "支持进度打点上传");
                long roomId = InitRoomCache.getInstance().getValue_2(mCourseId, mLessonId).courseInfo.curLiveRoomId;
                // Combines this instance's hash and the room id, for example "12345_678", so
                // release ends exactly this tracking session.
                progressKey = hashCode() + "_" + roomId;
                EventTracker.getInstance().startProgress(context, progressKey, mCourseId, mLessonId, roomId);
            } else {
                RecoverLog.e(TAG, "不支持进度打点上传");
            }
        } catch (Exception e) {
            RecoverLog.e(TAG, "不支持进度打点上传");
            e.printStackTrace();
        }

        // Must be obtained before initProgressView, whose checkGestureOperation calls it.
        gestureHelper = GestureHelper.Companion.getInstance();
        initProgressView();

        //手势回调
        gestureHelper.initParam((Activity) context, this, gestureTopView);
        gestureHelper.initView();

        // Hands the bar to the validator so the position updates fed to it can reach the bar.
        SeekBarProgressValidator.getInstance().setSeekBar(mSeekView);
        // Created after initProgressView, so only drag callbacks and visibility changes (which
        // come later) use it.
        mTimeHandler = new MediaTimeHandler();

        // chatEnabled is observed as the control bar visibility signal, tied to the activity
        // lifecycle; the observer is kept for removal in release.
        LivingRoomViewModel.getInstance((FragmentActivity) context).chatEnabled.observe((LifecycleOwner) context, controlBarVisibleLiveDataO = new Observer() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 76453,
                        new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The untyped callback casts to Boolean and delegates to the typed overload, so a
                // non-Boolean value would throw here.
                onChanged((Boolean) o);
            }

            public void onChanged(Boolean aBoolean) {
                if (PatchProxy.proxy(new Object[]{aBoolean}, this, changeQuickRedirect, false, 76452,
                        new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                onControlBarVisibleChanged(aBoolean);
            }
        });
    }

    /**
     * 释放资源
     */
    public void release() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 76446, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Undoes init in roughly reverse order. progressKey is empty if upload never started.
        if (mSeekView != null) {
            mSeekView.clearResource();
        }
        try {
            long roomId = InitRoomCache.getInstance()
                    .getValue_2(mCourseId, mLessonId).courseInfo.curLiveRoomId;
        } catch (Exception e) {
        }
        EventTracker.getInstance().endProgress(context, progressKey);
        RecordProgressNoticeMonitor.getInstance().release();
        try {
            // Removal failures, such as a context that is not a FragmentActivity, are swallowed so
            // the rest of release still runs.
            LivingRoomViewModel.getInstance((FragmentActivity) context).chatEnabled.removeObserver(controlBarVisibleLiveDataO);
            controlBarVisibleLiveDataO = null;
        } catch (Exception e) {

        }

        gestureHelper.release();
        // Cleared after release so later calls do not reach the shared helper through this
        // controller.
        gestureHelper = null;

        // thumbnailMapManager is released last; it exists only if initProgressView ran.
        if (thumbnailMapManager != null) {
            thumbnailMapManager.release();
        }
    }

    /**
     * 调试按钮
     */
    public void debugVisibleSeekBar() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 76435, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Toggles the bar between visible and invisible; this does not change gesture enablement.
        if (mSeekView != null) {
            if (mSeekView.getVisibility() != View.VISIBLE) {
                mSeekView.setVisibility(View.VISIBLE);
            } else {
                mSeekView.setVisibility(View.INVISIBLE);
            }

        }
    }
}

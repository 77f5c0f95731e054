/*
 * Drives a time text view for recorded lessons, either as a played/total position readout or,
 * before the lesson starts, as a countdown. In countdown mode (mIsFakeBookBig) the constructor
 * works out the lesson start and the length of video that precedes it. A main-thread handler then
 * ticks once a second through updateBookTextByTick until the start time passes. At that point
 * hasViewModelSetted is set, which ends the tick loop and lets setShowTime show player positions
 * shifted back by the pre-lesson length. Player events reach setShowTime through the listener
 * added in listen, and the stop, resume and release calls pause, restart or clear the tick loop.
 */
package com.dradenor.yike.mvp.record.service.controlbar;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.baidu.media.ComponentHost;
import com.baidu.media.ComponentServiceListener;
import com.baidu.media.ComponentServiceListenerAdapter;
import com.baidu.media.ControllerProvider;
import com.baidu.media.PlayerListenerAdapter;
import com.baidu.media.RoomInitInfo;
import com.baidu.media.TaggedLogger;
import com.baidu.homework.common.utils.DateUtils;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.model.StyleConfigDTO;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.plugin.bar.AbsLiveTimerManager;
import com.dradenor.yike.mvp.plugin.player.IPlayControllerComponentService;
import com.dradenor.yike.mvp.util.LessonUtils;

public class RecordLiveTimeManager extends AbsLiveTimerManager {
    /**
     * Same value as the literal 1101 used for tick messages throughout.
     */
    private static final int BOOK_LIVE_TIMER_PLAY_CYCLE = 1101;
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    private long mCourseId;
    private long mLessonId;
    private ComponentServiceListener listener;
    boolean hasStoped;
    /**
     * Becomes true once the countdown is over or was never needed; from then on ticks stop and
     * setShowTime shows positions.
     */
    boolean hasViewModelSetted;
    private TextView cTimeShowTv;
    /**
     * Zero until the first frame or audio reports a duration; setShowTime shows nothing while it
     * is zero.
     */
    private long videoTotalLength = 0;
    /**
     * Guards the one-time subtraction of the pre-lesson length from videoTotalLength.
     */
    boolean hasJianTimeBook = false;
    private boolean mIsFakeBookBig;
    /**
     * Milliseconds of video before the lesson start; in countdown mode both the position and the
     * total are reduced by it.
     */
    private long preCourseVideoLength = 0l;
    private IPlayControllerComponentService mPlayControllerService;
    private boolean mIsUseUTPTime = false;

    boolean isBookCycling = true;
    private long mLessonStartTime;
    boolean hasSendEdMsg = false;
    private static TaggedLogger L = new TaggedLogger("RecordLiveTimeManager", true);

    /**
     * Bound to the main looper, so each tick updates the TextView on the UI thread.
     */
    private Handler timeHandler = new Handler(Looper.getMainLooper()) {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message message) {
            if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 76405, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            RecordLiveTimeManager.L.e("tag5", "RecordLiveTimeManager msg.what = " + message.what);
            // A tick counts only while cycling is on and the countdown is not done; otherwise the
            // loop ends because the next message is not scheduled.
            if (message.what == 1101 && RecordLiveTimeManager.this.isBookCycling && !RecordLiveTimeManager.this.hasViewModelSetted) {
                RecordLiveTimeManager.this.updateBookTextByTick();
                sendEmptyMessageDelayed(1101, 1000L);
            }
        }
    };

    public void setShowTime(long position) {
        // In countdown mode, player positions are ignored until the countdown has finished.
        if (PatchProxy.proxy(new Object[]{new Long(position)}, this, changeQuickRedirect, false, 76400, new Class[]{Long.TYPE}, Void.TYPE).isSupported
                || (this.mIsFakeBookBig && !this.hasViewModelSetted)) {
            return;
        }
        long totalLength = this.videoTotalLength;
        if (totalLength == 0) {
            return;
        }
        long originalPosition = position;
        // Example: with preCourseVideoLength 600000, a duration of 3600000 and a position of
        // 900000, the text shows 300000 over 3000000 ms, formatted by LessonUtils.
        if (this.mIsFakeBookBig) {
            long shiftedPosition = originalPosition - this.preCourseVideoLength;
            if (!this.hasJianTimeBook) {
                this.hasJianTimeBook = true;
                this.videoTotalLength = totalLength - this.preCourseVideoLength;
            }
            position = shiftedPosition;
        }
        String str = LessonUtils.MillionSecondToTime((int) position) + "/" + LessonUtils.MillionSecondToTime((int) this.videoTotalLength);
        SpannableString spannableString = new SpannableString(str);
        // The span covers the slash through the end of the string, so the total length is drawn in
        // its own color, apart from the position.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFCCCCCC")), str.lastIndexOf("/"), str.length(), 17);
        this.cTimeShowTv.setText(spannableString);
    }

    public void updateBookTextByTick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76398, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Seconds left until the lesson start, truncated; for example, a start at 1000000000 ms
        // and a current time of 999910500 ms give 89 seconds.
        int currentRightTime = (int) ((this.mLessonStartTime - getCurrentRightTime()) / 1000);
        // At or past the start, the text shows a zeroed clock and hasViewModelSetted is set, so
        // the next tick the handler receives stops the loop.
        if (currentRightTime <= 0) {
            this.cTimeShowTv.setText("00:00");
            if (this.hasViewModelSetted) {
                return;
            }
            this.hasViewModelSetted = true;
            return;
        }
        this.cTimeShowTv.setText("距离上课  " + LessonUtils.SecondToTime(currentRightTime));
    }

    private long getCurrentRightTime() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76397, new Class[0], Long.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Long) patchProxyResult.result).longValue();
        }
        long ntpTime = 0;
        // The NTP value is used only when the style config asked for it and the service was
        // already present at construction.
        if (this.mIsUseUTPTime && this.mPlayControllerService != null) {
            ntpTime = this.mPlayControllerService.getComponentCurrentNtpTime();
            L.e("tag5", "liumeiti ntpTime = " + ntpTime);
            // this value marks a failed NTP lookup
            if (ntpTime == 922337203685477L) {
                ntpTime = 0;
            }
        }
        // A positive value is treated as an offset added to the local clock; zero, a negative
        // value or the failure marker fall back to approximate server time.
        if (ntpTime > 0) {
            return System.currentTimeMillis() + ntpTime;
        }
        return DateUtils.getApproximateServerTimeMillis();
    }

    public RecordLiveTimeManager(Context context, TextView textView, boolean isFakeBookBig, long courseId, long lessonId) {
        this.cTimeShowTv = textView;
        this.mIsFakeBookBig = isFakeBookBig;
        this.mCourseId = courseId;
        this.mLessonId = lessonId;
        this.mContext = context;
        // Runs before dealBigBookFake because that method calls getCurrentRightTime, which needs
        // mIsUseUTPTime and mPlayControllerService already set.
        dealNtpStyleConfig(courseId, lessonId);
        dealBigBookFake();
        final IPlayControllerComponentService iPlayControllerComponentService = ControllerProvider.getInstance().getManager(IPlayControllerComponentService.class);
        // If the player controller service is not installed yet, listening waits until it is; the
        // listener is kept in a field so release can remove it.
        if (iPlayControllerComponentService == null) {
            ComponentHost componentHost = ControllerProvider.getInstance();
            // wait until the player controller service is installed
            this.listener = new ComponentServiceListenerAdapter() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onComponentServiceInstalled(AbsComponentService absComponentService) {
                    if (PatchProxy.proxy(new Object[]{absComponentService}, this, changeQuickRedirect, false, 76406, new Class[]{AbsComponentService.class}, Void.TYPE).isSupported || !(absComponentService instanceof IPlayControllerComponentService)) {
                        return;
                    }
                    // Unregisters itself, so listen runs only once, for the first player
                    // controller service installed.
                    ControllerProvider.getInstance().removeListener(this);
                    IPlayControllerComponentService installedService = ControllerProvider.getInstance().getManager(IPlayControllerComponentService.class);
                    RecordLiveTimeManager.this.listen(installedService);
                }
            };
            componentHost.addListener(this.listener);
            return;
        }
        listen(iPlayControllerComponentService);
    }

    private void dealBigBookFake() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76396, new Class[0], Void.TYPE).isSupported || !this.mIsFakeBookBig) {
            return;
        }
        TeachingInitroom.CourseInfo courseInfo = RoomInitInfo.create(this.mCourseId, this.mLessonId).courseInfo;
        // The lesson start is multiplied by 1000 to turn seconds into milliseconds;
        // preCourseVideoLength is its distance from the video start time.
        this.mLessonStartTime = courseInfo.lessonStartTime * 1000L;
        this.preCourseVideoLength = this.mLessonStartTime - courseInfo.videoStartTime;
        // A lesson still in the future starts the tick loop at once and records that it did; a
        // lesson already under way skips the countdown entirely.
        if (this.mLessonStartTime - getCurrentRightTime() > 0) {
            this.timeHandler.sendEmptyMessage(1101);
            this.hasSendEdMsg = true;
        } else {
            this.hasViewModelSetted = true;
        }
    }

    private void dealNtpStyleConfig(long courseId, long lessonId) {
        if (!PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, this, changeQuickRedirect, false, 76395, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            this.mPlayControllerService = ControllerProvider.getInstance().getManager(IPlayControllerComponentService.class);
            try {
                // Any missing link in this chain throws, is printed and leaves mIsUseUTPTime
                // false; only a type of 1 turns NTP time on.
                StyleConfigDTO.UseNtpTimeDTO useNtpTimeDTO = InitRoomCache.getInstance().getValue(courseId, lessonId).studentTplConf.styleConfigDTO.useNtpTimeConf;
                if (useNtpTimeDTO != null) {
                    this.mIsUseUTPTime = useNtpTimeDTO.type.intValue() == 1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void listen(final IPlayControllerComponentService iPlayControllerComponentService) {
        if (PatchProxy.proxy(new Object[]{iPlayControllerComponentService}, this, changeQuickRedirect, false, 76399, new Class[]{IPlayControllerComponentService.class}, Void.TYPE).isSupported) {
            return;
        }
        iPlayControllerComponentService.addVideoListener(new PlayerListenerAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCompleted() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76409, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.onCompleted();
                // Completion resets the readout to position zero.
                RecordLiveTimeManager.this.setShowTime(0L);
            }

            @Override
            public void onTimeUpdate(long time, boolean flag) {
                if (PatchProxy.proxy(new Object[]{new Long(time), new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 76408, new Class[]{Long.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Only the superclass runs here, so the readout is refreshed only on first media
                // and on completion.
                super.onTimeUpdate(time, flag);
            }

            @Override
            public void onFirstVideoOrAudio() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76407, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.onFirstVideoOrAudio();
                // The duration is stored before setShowTime is called, because setShowTime shows
                // nothing while it is zero; a position at or beyond the duration is shown as zero.
                RecordLiveTimeManager.this.videoTotalLength = iPlayControllerComponentService.getDurationOfMillionSecond();
                int currentPosition = iPlayControllerComponentService.getCurrentPosition();
                RecordLiveTimeManager recordLiveTimeManager = RecordLiveTimeManager.this;
                long position = currentPosition;
                recordLiveTimeManager.setShowTime(position >= recordLiveTimeManager.videoTotalLength ? 0L : position);
            }
        });
    }

    @Override
    public void barTimerOnResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76402, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.barTimerOnResume();
        // The tick loop restarts only after a stop, and only if it was started and the countdown
        // is still running; pending ticks are removed first so that two loops never run together.
        if (this.hasStoped) {
            this.isBookCycling = true;
            if (this.hasSendEdMsg && !this.hasViewModelSetted) {
                this.timeHandler.removeMessages(1101);
                this.timeHandler.sendEmptyMessage(1101);
            }
        }
        this.hasStoped = false;
    }

    @Override
    public void barTimerOnStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76401, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.barTimerOnStop();
        // Clearing isBookCycling makes any tick that still arrives end the loop, and pending ticks
        // are removed if the loop was ever started.
        this.isBookCycling = false;
        this.hasStoped = true;
        if (this.hasSendEdMsg) {
            this.timeHandler.removeMessages(1101);
        }
    }

    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76403, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.release();
        // Removes the listener that waited for the service install and any pending tick.
        ControllerProvider.getInstance().removeListener(this.listener);
        IPlayControllerComponentService iPlayControllerComponentService = ControllerProvider.getInstance().getManager(IPlayControllerComponentService.class);
        this.timeHandler.removeMessages(1101);
    }
}

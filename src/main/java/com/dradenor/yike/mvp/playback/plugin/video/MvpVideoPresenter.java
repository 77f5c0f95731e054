/*
 * Coordinates playback of a recorded lesson video with the courseware (PPT) plugin, and records
 * the time spans that were watched. The constructor registers for speed changes and builds the
 * message channel. It then runs initVideo, which shows a loading view, attaches player observers,
 * sets up and prepares the shared MvpPlayBackVideo, and listens for courseware status. Playback
 * starts only through firstPlay, which both onPrepared and the courseware listener call, so
 * whichever side becomes ready second starts it. recordStartPlay and recordEndPlay pair timestamps
 * into spans that feed LiveStatLogger and RegularRecordUtils on resume, pause, completion, error
 * and speed change.
 */
package com.dradenor.yike.mvp.playback.plugin.video;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.media.LiveStatLogger;
import com.baidu.media.RegularRecordUtils;
import com.baidu.homework.common.utils.DateUtils;
import com.baidu.homework.common.utils.NetUtils;
import com.baidu.homework.livecommon.base.PresenterAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.playback.control.IPlaybackPresenter;
import com.dradenor.yike.mvp.playback.control.SpeedUpdateListener;
import com.dradenor.yike.mvp.playback.data.MvpPlayBackData;
import com.dradenor.yike.mvp.playback.data.message.InteractManager;
import com.dradenor.yike.mvp.playback.data.message.PlayMessageChannel;
import com.dradenor.yike.mvp.playback.page.MvpPlayBackBaseFragment;
import com.dradenor.yike.mvp.playback.plugin.video.observer.VideoPlayerObserverAdapter;
import com.dradenor.yike.mvp.playback.plugin.video.observer.VideoPlayerSubject;
import com.dradenor.yike.mvp.plugin.group.util.ToastUtil;
import com.dradenor.yike.mvp.plugin.ppt.PPTPlugin;
import com.dradenor.yike.mvp.plugin.ppt.util.FeStatusManger;
import com.dradenor.yike.mvp.plugin.videoplayer.PlayStatus;
import com.dradenor.yike.mvp.resourcedown.util.AbsErrorCodeStrategy;
import com.dradenor.yike.mvp.util.L;
import com.dradenor.yike.mvp.view.load.MvpViewUtil;
import com.dradenor.yike.mvp.view.load.ViewType;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Acts as the SpeedUpdateListener of the IPlaybackPresenter it is given, and unregisters from it
 * in onDestroy.
 */
public class MvpVideoPresenter extends PresenterAdapter implements SpeedUpdateListener {
    private static final String TAG = "playback_per";
    /**
     * Redirect hook checked by every PatchProxy.proxy guard below; when the guard reports a call
     * as supported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private InteractManager interactManager;

    private IPlaybackPresenter mControl;

    private MvpPlayBackVideo playBackVideo;
    private ViewGroup mVideoContainer;
    private MvpPlayBackData backData;
    private MvpViewUtil mvpViewUtil;
    /**
     * True until the first onResume ends, so that first onResume never resumes the player; the
     * initial start is left to firstPlay.
     */
    private boolean isFirst = true;
    /**
     * Tracks whether the host is between onResume and onPause; onFirstVideoOrAudio pauses the
     * player when it is false.
     */
    private boolean isResume = false;
    /**
     * Set once firstPlay has called prepareAfterPlay, so the second readiness signal does nothing;
     * loadFailRetry clears it so a retry can start playback again.
     */
    private boolean isPlay = false;
    /**
     * Keeps the "jumped to last position" toast to at most one per presenter.
     */
    private boolean isToast = false;

    private PlayMessageChannel messageChannel;
    /**
     * Speed recorded with the next logged span; speedUpdate swaps it so the closing span carries
     * the old speed.
     */
    private float mSpeed = 1f;
    private PPTPlugin mPPTPlugin;

    /**
     * The control must already hold its data and PPT plugin, because initMessage and initVideo
     * read backData and mPPTPlugin right away.
     */
    public MvpVideoPresenter(IPlaybackPresenter control, ViewGroup videoContainer, MvpViewUtil mvpViewUtil) {
        L.e(TAG, " ----------MvpVideoPresenter 插件开始初始化------ name [ + " + this + " ] ");
        this.mVideoContainer = videoContainer;
        this.mControl = control;
        control.setSpeedUpdateListener(this);
        backData = control.getData();
        mPPTPlugin = control.getPptPlugin();

        this.mvpViewUtil = mvpViewUtil;
        isFirst = true;
        isPlay = false;
        initMessage();
        initVideo();
    }

    private void initMessage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68620, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Needs mPPTPlugin and mvpViewUtil, which is why the constructor assigns both before
        // calling initMessage.
        messageChannel = new PlayMessageChannel(mPPTPlugin,mvpViewUtil);
        interactManager =new InteractManager();
    }

    private void initVideo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68621, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The loading view stays up until the first frame calls showMainView or an error swaps in
        // an error view.
        mvpViewUtil.showView(ViewType.LOADING_VIEW);
        // The error view and the no-network view share one retry path.
        mvpViewUtil.setErrorViewListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68637, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                loadFailRetry();
            }
        });
        mvpViewUtil.setNoNetViewListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68638, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                loadFailRetry();
            }
        });
        // Observers are attached before prepare() is called below, so the callbacks from that
        // preparation reach them; onDestroy releases the subject.
        VideoPlayerSubject.getInstance().attach(new VideoPlayerObserverAdapter() {
            @Override
            public void onResume() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68644, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.onResume();
                recordStartPlay();
                // Starts the periodic record from mStartPlayTime, which recordStartPlay has just
                // set or kept from an open span, at the player's current speed.
                RegularRecordUtils.INSTANCE.startRecord(backData.lessonId, backData.preLoadData.liveRoomId, mStartPlayTime, playBackVideo.getPlaySpeed());
            }

            @Override
            public void onError(int what) {
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(what)}, this, changeQuickRedirect, false, 68640, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                L.e(TAG, "video onError errCode [ " + what + " ] ");
                // Picks the view by connectivity, then closes any open span so the time watched
                // before the error is logged.
                mvpViewUtil.setErrorCode(AbsErrorCodeStrategy.getErrorCode());

                if (!NetUtils.isNetworkConnected()) {
                    mvpViewUtil.showView(ViewType.NO_NETWORK_VIEW);
                } else {
                    mvpViewUtil.showView(ViewType.ERROR_VIEW);
                }
                recordEndPlay();
            }

            @Override
            public void onPrepared() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68641, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                L.e(TAG, "onPrepared success time [ " + (System.currentTimeMillis() - MvpPlayBackBaseFragment.startTime) + " ]");

                // Video side of the two-way readiness check; if the courseware is not ready yet,
                // the courseware listener calls firstPlay again later.
                firstPlay("video");
            }

            @Override
            public void onCompleted() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68643, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.onCompleted();
                recordEndPlay();
                // mEndPlayTime was set by recordEndPlay just above, so the periodic record stops
                // at the same instant the span ends.
                RegularRecordUtils.INSTANCE.stopRecord(mEndPlayTime);
            }

            @Override
            public void onPause() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68645, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.onPause();
                recordEndPlay();
                RegularRecordUtils.INSTANCE.stopRecord(mEndPlayTime);
            }

            @Override
            public void startPlay(boolean isMp3) {
                if (PatchProxy.proxy(new Object[]{Byte.valueOf(isMp3 ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 68639, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Audio-only playback gets the background loading view instead of the plain
                // loading view.
                if (isMp3) {
                    mvpViewUtil.showView(ViewType.LOADING_BACKGROUND_VIEW);
                } else {
                    mvpViewUtil.showView(ViewType.LOADING_VIEW);
                }
            }

            @Override
            public void onFirstVideoOrAudio(int width) {
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(width)}, this, changeQuickRedirect, false, 68642, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                L.e(TAG, "onFirstVideoOrAudio time [ " + (System.currentTimeMillis() - MvpPlayBackBaseFragment.startTime) + " ]");

                // The first frame or audio sample reveals the main view. If the host is not
                // resumed, playback is paused again; otherwise the resume toast may show.
                mvpViewUtil.showMainView();

                if (isResume) {
                    showToast();
                } else {
                    L.e(TAG, "ppt onFirstVideoOrAudio but is not resume , so pause");
                    playBackVideo.pause();
                }
                // Opens a watch span; this does nothing if one is already open.
                recordStartPlay();
            }
        });

        // Shared singleton instance; onDestroy releases it and drops this reference.
        playBackVideo = MvpPlayBackVideo.getInstance();

        playBackVideo.initPlayer("test", backData.courseId, backData.lessonId,mVideoContainer, backData.getPlayType(), backData.preLoadData.liveRoomId);
        playBackVideo.setUrl(backData.preLoadData.getPlaybackInfo().lessonVideo);
        L.e("MMMMM", backData.courseId + " , " + backData.lessonId + " , " + backData.preLoadData.getPlaybackInfo().lessonVideo);

        L.e(TAG, "start prepare [ " + (System.currentTimeMillis() - MvpPlayBackBaseFragment.startTime) + " ]");
        // firstPlay later treats the resulting PREPARING status as the video being ready.
        playBackVideo.prepare();


        // Courseware side of the readiness check, run on each status change.
        mPPTPlugin.getFeStatusManger().addChangeListener(new FeStatusManger.FeStatusAdapter() {
            @Override
            public void feStatusChange(int status) {
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(status)}, this, changeQuickRedirect, false, 68646, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                L.e(TAG, "ppt feStatusChange status [ " + status + " ] time[ " + (System.currentTimeMillis() - MvpPlayBackBaseFragment.startTime) + " ]");
                // A courseware load failure shows the error view; the retry path then reloads the
                // courseware if it is still marked as failed.
                if (mPPTPlugin.getFeStatusManger().isLoadFail()) {
                    L.e(TAG, "ppt feStatusChange 【 课件加载失败 】");
                    mvpViewUtil.showView(ViewType.ERROR_VIEW);
                } else {
                    firstPlay("fe");
                }
            }
        });
    }

    private void firstPlay(String from) {
        if (PatchProxy.proxy(new Object[]{from}, this, changeQuickRedirect, false, 68622, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Makes the start one-shot: after a success, later signals from either side return here
        // until loadFailRetry clears the flag.
        if (isPlay) {
            L.e(TAG, "has init success so return");
            return;
        }
        PlayStatus status = playBackVideo.getStatus();

        FeStatusManger feStatusManger = mPPTPlugin.getFeStatusManger();
        boolean feIsLoadSuccess = feStatusManger.isReady();
        // Video counts as ready only when its status equals PREPARING. Example: courseware becomes
        // ready at t1 and video is prepared at t2 > t1. The call at t1 stops at the video check;
        // onPrepared at t2 passes both checks and starts playback.
        boolean videoIsPrepare = status == PlayStatus.PREPARING;

        L.e(TAG, "ppt firstPlay feIsLoadSuccess [ " + feIsLoadSuccess + " ] videoIsPrepare [ " + videoIsPrepare + " ] videoStatus [ " + status +
                " ] feStatus [ " + feStatusManger.getFeStatus() + " ] from [ " + from + " ]");

        // The courseware is checked before the video, so when neither is ready only the courseware
        // reason is logged.
        if (!feIsLoadSuccess) {
            L.e(TAG, "ppt firstPlay play 【 error 】 because 【 fe 】 not ready");
            return;
        }

        if (!videoIsPrepare) {
            L.e(TAG, "ppt firstPlay play 【 error 】 because 【 video 】 not ready");
            return;
        }

        L.e(TAG, "ppt firstPlay play 【 success 】 from [ " + from + " ]");
        playBackVideo.prepareAfterPlay();
        isPlay = true;
    }

    /**
     * Without a network, only the no-network view is shown and isPlay is left unchanged. Otherwise
     * isPlay is cleared and the loading view shown. A player that is already prepared is resumed
     * directly. A player that is not prepared is prepared again, so onPrepared runs firstPlay once
     * more.
     */
    private void loadFailRetry() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68627, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!NetUtils.isNetworkConnected()) {
            mvpViewUtil.showView(ViewType.NO_NETWORK_VIEW);
            return;
        }
        PlayStatus status = playBackVideo.getStatus();
        L.e(TAG, "loadFailRetry palyStatus [ " + status + " ]");
        isPlay = false;

        mvpViewUtil.showView(ViewType.LOADING_VIEW);
        if (playBackVideo.isPlayerPrepared()) {
            L.e(TAG, "loadFailRetry isPause");

            playBackVideo.resume();
            mvpViewUtil.showMainView();
        } else {
            L.e(TAG, "loadFailRetry prepare");
            playBackVideo.prepare();
        }

        // The courseware is reloaded only if it failed, so a video-only failure leaves loaded
        // courseware alone.
        if (mPPTPlugin.getFeStatusManger().isLoadFail()) {
            L.e(TAG, "loadFailRetry loadUrl ");
            mPPTPlugin.loadUrl("");
        }
    }


    /**
     * Acts only on loss of connection; regaining it does not resume playback, which is left to the
     * retry listener on the no-network view.
     */
    public void onActivityNetChange() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68625, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        L.e(TAG, "onActivityNetChange");
        if (!NetUtils.isNetworkConnected()) {
            MvpPlayBackVideo.getInstance().pause();
            L.e(TAG, "onActivityNetChange disconnected");
            mvpViewUtil.showView(ViewType.NO_NETWORK_VIEW);
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68623, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        // Cleared before pausing, so a first frame that arrives while the host is paused is paused
        // by onFirstVideoOrAudio.
        isResume = false;
        playBackVideo.setResume(false);
        if (playBackVideo != null && playBackVideo.isPlaying()) {
            L.e(TAG, "onPause");
            playBackVideo.pause();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68624, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        isResume = true;
        playBackVideo.setResume(true);
        // Resumes only a paused, prepared player, and never on the first resume, where the start
        // belongs to firstPlay.
        if (playBackVideo != null && playBackVideo.isPause() && !isFirst && playBackVideo.isPlayerPrepared()) {
            L.e(TAG, "onResume");
            playBackVideo.resume();
            showToast();
        }
        // Cleared after every onResume, so only the very first call is skipped.
        isFirst = false;
    }

    private void showToast() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68626, new Class[0], Void.TYPE).isSupported || isToast) {
            return;
        }
        isToast = true;
        // The toast shows only when there is a saved position; either way isToast is already set,
        // so it is never tried again.
        if (MvpPlayBackVideo.getInstance().getLastPosition() > 0) {
            ToastUtil.showToast("已跳转到上次播放位置");
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68628, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        L.e(TAG, " -------- MvpVideoPresenter 插件开始销毁 ------ name [ + " +  this + " ] ");

        // Releases the player before nulling it, so the shared singleton lets go of its resources
        // before this presenter drops its reference.
        if (playBackVideo != null) {
            playBackVideo.release(true);
            playBackVideo.releaseAll();
            playBackVideo = null;
        }

        if (interactManager != null) {
            interactManager.release();
            interactManager = null;
        }

        if (messageChannel != null) {
            messageChannel.release();
            messageChannel = null;
        }

        if (mControl != null) {
            mControl.setSpeedUpdateListener(null);
        }

        // Releases the observer subject that initVideo attached to.
        VideoPlayerSubject.getInstance().release();
    }


    /**
     * Set by recordEndPlay and read afterwards by the observer callbacks and speedUpdate when they
     * stop the periodic record.
     */
    long mEndPlayTime;

    /**
     * Zero means no span is open; recordEndPlay always resets it to zero.
     */
    private long mStartPlayTime;
    /**
     * Lower bound for plausible timestamps; a start or end below it is only logged as abnormal,
     * and the event is still sent.
     */
    private static final long TIME_THRESHOLD = 1561383137;
    /**
     * Used only to build readable log strings.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);

    /**
     * 记录开始时间
     */
    private void recordStartPlay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68629, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Keeps the earliest start while a span is open, so repeated start signals such as
        // onResume followed by a first frame do not shorten the span.
        if (mStartPlayTime > 0) {
            return;
        }
        final long start = DateUtils.getApproximateServerTimeMillis();
        mStartPlayTime = start;

        String startStr = sdf.format(new Date(start));
        L.e(TAG, "播放时间记录开始：" + startStr);
    }

    /**
     * 记录结束时间
     */
    private void recordEndPlay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68630, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final long end = DateUtils.getApproximateServerTimeMillis();
        mEndPlayTime = end;

        final long start = mStartPlayTime;

        // A span is logged only when a start exists and the end is strictly later. Example: start
        // 1000 and end 1000 logs nothing, but the start is still reset below.
        if (start > 0 && end > start) {
            L.e(TAG, "PlayPresenter.recordEndPlay, startTime=[" + mStartPlayTime + "], endTime = [" + end + "]");
            if (start < TIME_THRESHOLD || end < TIME_THRESHOLD) {
                L.e(TAG, "PlayPresenter.recordEndPlay ////////////数据展现异常，endTime或者startTime值不对///////////");
            }

            LiveStatLogger.logEvent("playback",
                    "inclass",
                    "lessonId", backData.lessonId + "",
                    "from", "mvp",
                    "bt", start + "",
                    "et", end + "",
                    "liveRoomId", backData.preLoadData.liveRoomId+"",
                    "speed", mSpeed + ""
            );

            String startStr = sdf.format(new Date(start));
            String endStr = sdf.format(new Date(end));
            L.e("playback_per", "播放时间记录结束: " + "startTime = " + startStr + ", endTime = " + endStr + ", liveRoomId = " + backData.preLoadData.liveRoomId);
        }

        // Always closes the span, even when nothing was logged, so the next recordStartPlay takes
        // a fresh time.
        mStartPlayTime = 0;
    }

    @Override
    public void speedUpdate(float old, float speed) {
        if (PatchProxy.proxy(new Object[]{Float.valueOf(old), Float.valueOf(speed)}, this, changeQuickRedirect, false, 68631, new Class[]{Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Example for 1.0 to 1.5: mSpeed becomes 1.0, so recordEndPlay logs the closing span at
        // 1.0. recordStartPlay then opens a new span, because the start was just reset to 0.
        // mSpeed becomes 1.5, and the periodic record restarts from the new start at 1.5.
        this.mSpeed = old;
        L.e(TAG, "speedUpdate lessonId "+ backData.lessonId + " old speed " + old + " new speed " + speed);
        recordEndPlay();
        recordStartPlay();
        this.mSpeed = speed;
        RegularRecordUtils.INSTANCE.stopRecord(mEndPlayTime);
        RegularRecordUtils.INSTANCE.startRecord(backData.lessonId, backData.preLoadData.liveRoomId, mStartPlayTime, mSpeed);
    }
}

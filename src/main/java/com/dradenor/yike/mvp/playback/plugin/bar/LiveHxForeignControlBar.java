/*
 * A playback control-bar overlay: it inflates its layout, adds it full-size to the container that
 * LayoutLevelGetter supplies, and starts invisible. An observer attached to VideoPlayerSubject
 * builds the seek bar once the player reports prepared or its first frame, keeps the play icon in
 * step with pause, resume and seek events, and moves the progress bar on each time tick. Taps
 * toggle the bar, and MediaTimeHandler hides it after five seconds. initLiveHandler must run
 * before the player prepares, because initSeekBar uses mData and liveHandler; release detaches the
 * views, the timers and the observer.
 */
package com.dradenor.yike.mvp.playback.plugin.bar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.media.OverlayController;
import com.baidu.media.ResultCallback16;
import com.baidu.media.SeekViewListeners;
import com.baidu.media.StatLogger;
import com.baidu.media.ToastUtils;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.user.UserService;
import com.dradenor.yike.mvp.dialog.MvpHelpCenterDialogHelper;
import com.dradenor.yike.mvp.playback.data.MvpPlayBackData;
import com.dradenor.yike.mvp.playback.data.read.IndexFileManager;
import com.dradenor.yike.mvp.playback.data.read.InteractItem;
import com.dradenor.yike.mvp.playback.hxlive.util.LiveHandler;
import com.dradenor.yike.mvp.playback.plugin.bar.input.LiveControlBarInfo;
import com.dradenor.yike.mvp.playback.plugin.bar.input.LiveControlBarRequest;
import com.dradenor.yike.mvp.playback.plugin.bar.widget.PlaybackSeekView;
import com.dradenor.yike.mvp.playback.plugin.video.MvpPlayBackVideo;
import com.dradenor.yike.mvp.playback.plugin.video.observer.VideoPlayerObserverAdapter;
import com.dradenor.yike.mvp.playback.plugin.video.observer.VideoPlayerSubject;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.plugin.group.util.ToastUtil;
import com.dradenor.yike.mvp.plugin.plugin.base.BaseInfo;
import com.dradenor.yike.mvp.plugin.plugin.base.LayoutLevelGetter;
import com.dradenor.yike.mvp.util.L;
import com.dradenor.yike.mvp.util.LessonUtils;

import java.lang.ref.WeakReference;

/**
 * Holds only UI state of its own; playback itself lives in the MvpPlayBackVideo singleton, which
 * every action here drives directly.
 */
public class LiveHxForeignControlBar extends BaseControlBar {
    private static final String TAG = "mvp_bar";
    private ViewGroup mRootView; //bar root view
    private TextView mName;
    private TextView mTimer;
    private TextView mSpeedTv;
    private ImageView mQuitBtn;
    private ImageView mCbEyeProton;
    private ImageView mIvScreenshot;
    private ImageView mCbFullscreen;
    private ImageView mPlayIcon;
    /**
     * Seconds subtracted from a question's start time when jumping to it, so playback resumes just
     * before the question.
     */
    public static final int OFFSET_TIME = 3;
    private LiveControlBarInfo mInfo;
    private LiveControlBarRequest mRequest;
    private View mBarTopLayout;
    private View mTouchProgressLayout;
    private TextView mTouchProgressIcon;
    private TextView mTouchCurTime;
    private TextView mTouchTotalTime;
    private PlaybackSeekView mSeekView;
    private FrameLayout mSeekFrame;
    private TextView mPlayStatus;
    private View mBarBottomLayout;
    private LiveBaseActivity mActivity;
    private MediaTimeHandler mTimeHandler;
    private MvpPlayBackData mData;
    private LiveHandler liveHandler;
    private VideoPlayerObserverAdapter videoPlayerObserver;

    /**
     * Selectable playback speeds, cycled in order by taps on mSpeedTv; curSpeedIndex starts at 1,
     * the 1.0x entry.
     */
    private float[] speedList = new float[]{0.8f, 1.0f, 1.25f, 1.5f, 2.0f};
    private int curSpeedIndex = 1;
    private OverlayController eyePresenter;

    private static final int MSG_HANDLE_HIDE = 101;
    private static final int DELAY_HANDLE_HIDE = 5000; //auto hide delay

    /**
     * Last applied visibility; showControlBar compares against it so a repeated request does
     * nothing.
     */
    private boolean mIsShow = false;
    /**
     * Set when a seek gesture starts and cleared only by onSeekCompleted, so player ticks cannot
     * pull the thumb back while the seek is settling.
     */
    private boolean isDragSeekBar = false; //is dragSeekBar or not

    public LiveHxForeignControlBar(LiveControlBarInfo info, LiveControlBarRequest request, LayoutLevelGetter iLayoutLevelGetter) {
        super(info.mActivity);
        this.mActivity = info.mActivity;
        mInfo = info;
        mRequest = request;
        // initView must run first, because initListener and the observer both dereference the
        // views it looks up.
        initView();
        initListener();
        initVideoObserver();
        iLayoutLevelGetter.getControlBar().addView(mRootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mRootView.setVisibility(View.INVISIBLE);
    }

    private void initListener() {
        mQuitBtn.setOnClickListener(onClickListener);
        mCbEyeProton.setOnClickListener(onClickListener);
        mIvScreenshot.setOnClickListener(onClickListener);
        mCbFullscreen.setOnClickListener(onClickListener);
        mSpeedTv.setOnClickListener(onClickListener);
        mPlayIcon.setOnClickListener(onClickListener);
    }

    /**
     * Runs from onPrepared and onFirstVideoOrAudio, after mInfo's total time has been set from the
     * player's duration.
     */
    private void initSeekBar() {
        //应用当前倍速
        float speed = speedList[curSpeedIndex];
        MvpPlayBackVideo.getInstance().setPlaySpeed(speed);
        if (mRequest != null) {
            mRequest.setSpeed(speed);
        }
        L.e(TAG, "speed [ " + speed + " ]");
        mData.setVideoLength(MvpPlayBackVideo.getInstance().getDuration());
        // Depends on initLiveHandler having already set mData and liveHandler.
        liveHandler.startTimer(mData.getForeignData().liveTimeLength);
        mSeekView.setQuestionItems(IndexFileManager.getInstance().getInteractList());
        // The seek view has no width until it is laid out, so the markers are placed on the first
        // global layout; the listener removes itself so this happens only once per call.
        mSeekView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mSeekView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                mSeekView.initSeekPointView(mInfo.mTotalTime, new ResultCallback16<InteractItem>() {
                    @Override
                    public void callback(InteractItem item) {
                        //跳到互动题开始前OFFSET_TIME秒
                        int time = (int) (item.startTime - OFFSET_TIME);
                        MvpPlayBackVideo.getInstance().seekTo(time);
                        StatLogger.log(MvpStat.YK_N294_86_2, "courseID", mInfo.mCourseId + "", "lessonID", mInfo.mLessonId + "", "playback_interact_type", item.text + "");
                        L.e("playback_video", "seekTo question [ " + item.startTime + " ] offset [ " + time + " ]");
                    }
                }, mSeekView.getWidth() - ScreenDensityUtil.dpToPx(34));
            }
        });
        mSeekView.setOnSeekListener(new PlaybackSeekView.OnChangeListener() {
            // Percent from the previous move event; it decides the arrow direction and is updated
            // at the end of each move.
            float mStartDragging;
            // Percent where the drag began, kept only for the drag statistics.
            float mStartPro;

            @Override
            public void onChangeProgress(float percent) {
                // Converts the fraction to seconds, so 0.25 of a 600-second video previews 150.
                int curTime = (int) (mInfo.mTotalTime * percent);
                updateProgress(curTime);
                mTouchProgressLayout.setVisibility(View.VISIBLE);
                mTouchProgressIcon.setText("");
                mTouchProgressIcon.setBackgroundResource(percent > mStartDragging ? R.drawable.playback_forward_icon : R.drawable.playback_backdown_icon);
                // The first interactive item whose range contains the previewed second replaces
                // the arrow with its text; the bounds are inclusive at both ends.
                for (InteractItem item : IndexFileManager.getInstance().getInteractList()) {
                    if (curTime >= item.startTime && curTime <= item.endTime) {
                        mTouchProgressIcon.setText(item.text);
                        mTouchProgressIcon.setBackground(null);
                        break;
                    }
                }
                mStartDragging = percent;
            }

            @Override
            public void onEndChange(float percent) {
                mTouchProgressLayout.setVisibility(View.GONE);
                // The seek happens only on release; move events only update the preview.
                int curTime = (int) (percent * mInfo.mTotalTime);
                L.e("mvp_bar", "data signalID seek ********************* [ " + curTime + " ] *********************");
                MvpPlayBackVideo.getInstance().seekTo(curTime);
                // Restarts auto-hide, which onStartChange cancelled for the length of the gesture.
                mTimeHandler.sendEmptyMessageDelayed(MSG_HANDLE_HIDE, DELAY_HANDLE_HIDE);
                StatLogger.log(MvpStat.YK_N294_84_2, "courseID", mInfo.mCourseId + "", "lessonID", mInfo.mLessonId + "", "drag_start_time", (mStartPro * mInfo.mTotalTime) + "", "drag_end_time", curTime + "");
                StatLogger.log(MvpStat.YK_N294_85_2, "courseID", mInfo.mCourseId + "", "lessonID", mInfo.mLessonId + "", "click_time", curTime + "");
            }

            @Override
            public void onEndDrag() {
                // onStartDrag and onEndDrag bracket a drag: this listener leaves the shared
                // SeekViewListeners registry when the drag begins and rejoins it when the drag
                // ends.
                SeekViewListeners.addOnChangeListener(this);
            }

            @Override
            public void onStartChange(float percent) {
                MvpPlayBackVideo.getInstance().preSeek();
                mStartDragging = percent;
                mStartPro = percent;
                // Clears every pending message, including the auto-hide, so the bar cannot vanish
                // mid-drag.
                mTimeHandler.removeCallbacksAndMessages(null);
                isDragSeekBar = true;
            }

            @Override
            public void onStartDrag() {
                SeekViewListeners.removeOnChangeListener(this);
            }
        });
    }


    private void initVideoObserver() {
        //更新进度条
        videoPlayerObserver = new VideoPlayerObserverAdapter() {
            @Override
            public void onCompleted() {
                //播放结束，重置进度
                L.e(TAG, "onCompleted ");
                mPlayIcon.setImageResource(R.drawable.playback_pause_btn);
                if (mRequest != null) {
                    mRequest.notifyH5PausePlay();
                }
                updateProgress(0);
                mSeekView.setProgress(0);
                MvpPlayBackVideo.getInstance().stop();
            }

            @Override
            public void onFirstVideoOrAudio(int duration) {
                super.onFirstVideoOrAudio(duration);
                mInfo.setTotalTime(MvpPlayBackVideo.getInstance().getDuration());
                initSeekBar();
            }

            @Override
            public void onPause() {
                super.onPause();
                mPlayIcon.setImageResource(R.drawable.playback_pause_btn);
                if (mRequest != null) {
                    mRequest.notifyH5PausePlay();
                }
            }

            @Override
            public void onPrepared() {
                mInfo.setTotalTime(MvpPlayBackVideo.getInstance().getDuration());
                initSeekBar();
            }

            @Override
            public void onResume() {
                super.onResume();
                mPlayIcon.setImageResource(R.drawable.playback_normal_btn);
                if (mRequest != null) {
                    mRequest.notifyH5ResumePlay();
                }
            }

            @Override
            public void onSeekCompleted() {
                L.e(TAG, "onSeekCompleted...");
                isDragSeekBar = false;
                if (MvpPlayBackVideo.getInstance().isPause()) {
                    L.e(TAG, "sdk isPause ");
                    mPlayIcon.setImageResource(R.drawable.playback_pause_btn);
                } else {
                    L.e(TAG, "sdk isPlay ");
                    mPlayIcon.setImageResource(R.drawable.playback_normal_btn);
                }
            }

            @Override
            public void onTimeCount(int time) {
                //正在拖动seekBar,不接受视频的时间点的变化
                if (isDragSeekBar) {
                    return;
                }
                // Maps seconds to a per-mille scale: at 90 of 600 seconds, 0.15 × 1000 gives 150.
                int progress = (int) ((time * 1.0f / mInfo.mTotalTime) * 1000);
                mSeekView.setProgress(progress);
            }
        };
        // Until release detaches it, this observer keeps receiving events for this bar's views.
        VideoPlayerSubject.getInstance().attach(videoPlayerObserver);
    }

    private void initView() {
        // Inflated with a null parent; the constructor attaches the view with explicit
        // MATCH_PARENT params.
        mRootView = (ViewGroup) LayoutInflater.from(((BaseInfo) mInfo).mActivity).inflate(R.layout.layout_hx_foreign_control_bar, null);
        mBarTopLayout = mRootView.findViewById(R.id.Layout_Top);
        mBarBottomLayout = mRootView.findViewById(R.id.Layout_Bottom);
        mSpeedTv = mRootView.findViewById(R.id.tv_speed);
        mQuitBtn = mRootView.findViewById(R.id.cb_quit_classroom);
        mName = mRootView.findViewById(R.id.tv_name);
        mTimer = mRootView.findViewById(R.id.tv_timer);
        mCbEyeProton = mRootView.findViewById(R.id.cb_eye_protect);
        mIvScreenshot = mRootView.findViewById(R.id.iv_screenshot);
        mCbFullscreen = mRootView.findViewById(R.id.cb_fullscreen);
        mSeekView = mRootView.findViewById(R.id.seek);
        mSeekFrame = mRootView.findViewById(R.id.fl_seek);
        mPlayStatus = mRootView.findViewById(R.id.tv_playback_status);
        mPlayIcon = mRootView.findViewById(R.id.play);
        mTouchProgressLayout = mRootView.findViewById(R.id.touchProgressLayout);
        mTouchProgressIcon = mRootView.findViewById(R.id.touch_icon);
        mTouchCurTime = mRootView.findViewById(R.id.tv_cur_time);
        mTouchTotalTime = mRootView.findViewById(R.id.tv_total_time);
        // Taps on the top and bottom strips are absorbed here so they do not fall through to views
        // underneath.
        View.OnClickListener emptyClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //消耗触摸事件
            }
        };
        mBarTopLayout.setOnClickListener(emptyClick);
        mBarBottomLayout.setOnClickListener(emptyClick);
        // A Handler built with no Looper argument binds to the current thread's Looper, so the
        // hide message runs on the thread that built the bar.
        mTimeHandler = new MediaTimeHandler(this);
        mName.setText(mInfo.mCourseName);
        // Seek, play and speed controls start hidden; only a call with true reveals them.
        debugTestControlShow(false);
    }

    @Override
    public void debugTestControlShow(boolean isSingle) {
        if (isSingle) {
            mSeekFrame.setVisibility(View.VISIBLE);
            mPlayIcon.setVisibility(View.VISIBLE);
            mSpeedTv.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the hidden controls' layout space in QA and debug builds; GONE
            // removes it in other builds.
            if (BaseAppManager.isQaOrDebug()) {
                //调试环境下隐藏但保留占位
                mSeekFrame.setVisibility(View.INVISIBLE);
                mPlayIcon.setVisibility(View.INVISIBLE);
                mTouchProgressLayout.setVisibility(View.INVISIBLE);
                mSpeedTv.setVisibility(View.INVISIBLE);
            } else {
                mSeekFrame.setVisibility(View.GONE);
                mPlayIcon.setVisibility(View.GONE);
                mTouchProgressLayout.setVisibility(View.GONE);
                mSpeedTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Replaces any pending hide message, so each show gets a full five seconds, and refreshes the
     * eye and fullscreen icons, which may have changed while hidden.
     */
    private void doShow() {
        mTimeHandler.removeMessages(MSG_HANDLE_HIDE);
        mTimeHandler.sendEmptyMessageDelayed(MSG_HANDLE_HIDE, DELAY_HANDLE_HIDE);
        mRootView.setVisibility(View.VISIBLE);
        initEyeProtect();
        initFullScreenIcon();
    }

    private void doHide() {
        mTimeHandler.removeMessages(MSG_HANDLE_HIDE);
        mRootView.setVisibility(View.INVISIBLE);
        // Also dismisses the key-point popup, which would otherwise stay on screen over a hidden
        // bar.
        mSeekView.dismissKeyPointPopupWindow();
    }

    @Override
    public void showControlBar(boolean show) {
        if (mIsShow == show) {
            return;
        }
        if (show) {
            doShow();
        } else {
            doHide();
        }
        mIsShow = show;
    }

    /**
     * When the platform-level eye-protect setting is on, this only shows a toast and leaves the
     * local overlay alone.
     */
    private void eyeClick() {
        boolean isOpen = ServiceProvider.get(UserService.class).isEyeProtectOpened();
        if (isOpen) {
            ToastUtils.showShortTextToast("已开启护眼模式", Gravity.CENTER);
            L.e(TAG, "平台护眼模式已开启, 不处理....");
            return;
        }
        LiveBaseActivity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The overlay is created lazily on first use, and a request made while it is showing is
        // ignored.
        if (eyePresenter == null) {
            eyePresenter = new OverlayController(activity);
        }
        if (eyePresenter.isShowing()) {
            return;
        }
        // A paused overlay is stopped and shows the open icon; otherwise the overlay starts, shows
        // the close icon, and a confirming toast is posted 1.5 seconds later.
        if (eyePresenter.isPaused()) {
            eyePresenter.stop();
            mCbEyeProton.setImageResource(R.drawable.playback_eye_open);
        } else {
            eyePresenter.start();
            mCbEyeProton.setImageResource(R.drawable.playback_eye_close);

            activity.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast("护眼模式已开启");
                }
            }, 1500);
        }
    }

    /**
     * Makes sure the overlay exists and sets the icon from its paused state each time the bar is
     * shown.
     */
    private void initEyeProtect() {
        if (eyePresenter == null) {
            eyePresenter = new OverlayController(mActivity);
        }
        mCbEyeProton.setImageResource(eyePresenter.isPaused() ? R.drawable.playback_eye_close : R.drawable.playback_eye_open);
    }

    private void initFullScreenIcon() {
        // With no request object the icon keeps its current image.
        if (mRequest != null) {
            if (mRequest.isFullScreen()) {
                mCbFullscreen.setImageResource(R.drawable.playback_cb_small_scree_selector);
            } else {
                mCbFullscreen.setImageResource(R.drawable.playback_cb_full_screen_selector);
            }
        }
    }

    /**
     * Shows the help-center dialog only while the activity is alive; the last init argument is
     * true unless coursewareDisasterFlag equals 1, and all three listener callbacks do nothing.
     */
    private void showHelpCenter() {
        Activity activity = mActivity;
        if (activity != null && !activity.isFinishing()) {
            MvpHelpCenterDialogHelper helper = new MvpHelpCenterDialogHelper();
            helper.init(activity, mInfo.mCourseId, mInfo.mLessonId,
                    mInfo.preLoadPlaybackData.coursewareDisasterFlag != 1);
            helper.setListener(new MvpHelpCenterDialogHelper.OnDialogClickListener() {
                @Override
                public void switchBpLecture(boolean isBpLecture) {

                }

                @Override
                public void refresh() {

                }

                @Override
                public void forceEndInteract() {

                }
            });
            helper.show();
        }
    }

    @Override
    public void switchFull() {
        if (mRequest != null) {
            mRequest.fullScreen(mCbFullscreen);
        }
    }

    @Override
    public void changeControlBarStatus() {
        // Flips visibility; showControlBar then restarts or cancels the auto-hide to match.
        showControlBar(!mIsShow);
    }

    /**
     * 更新进度
     *
     * @param time 当前时间(秒)
     */
    private void updateProgress(int time) {
        // Both times are formatted from whole seconds by LessonUtils.
        String curTime = LessonUtils.SecondToTime(time);
        String totalTime = LessonUtils.SecondToTime(mInfo.mTotalTime);
        String curShowTime = curTime + " /" + totalTime;
        SpannableString spannableString = new SpannableString(curShowTime);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FFCCCCCC"));
        // Greys the span from the last " /" to the end, so the total time appears dimmer than the
        // current time.
        spannableString.setSpan(span, curShowTime.lastIndexOf(" /"), curShowTime.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTimer.setText(spannableString);
        // The drag-preview labels get the same strings, so the preview and the bar agree.
        mTouchCurTime.setText(curTime);
        mTouchTotalTime.setText(totalTime);
    }

    private void updateVideoStatus() {
        // Pause or resume is chosen from the player's state, not the icon; resume goes through
        // resumeAndrePrepare.
        if (MvpPlayBackVideo.getInstance().isPlaying()) {
            MvpPlayBackVideo.getInstance().pause();
            mPlayIcon.setImageResource(R.drawable.playback_pause_btn);
        } else {
            MvpPlayBackVideo.getInstance().resumeAndrePrepare();
            mPlayIcon.setImageResource(R.drawable.playback_normal_btn);
        }
    }

    @Override
    public void updateScroeView(int flag) {
    }

    @Override
    public void hideSpeedShow(boolean isSpeed) {
    }

    /**
     * Must be called before the player prepares, since initSeekBar reads mData and liveHandler.
     */
    @Override
    public void initLiveHandler(MvpPlayBackData data, ResultCallback16<Integer> callback) {
        mData = data;
        // LiveHandler gets the same mTimer view that updateProgress writes to, plus the live start
        // time.
        liveHandler = new LiveHandler(mTimer, data.getLiveStartTime());
        liveHandler.setCallback(new ResultCallback16<Integer>() {
            @Override
            public void callback(Integer integer) {
                if (null != callback)
                    callback.callback(integer);
            }
        });
    }

    /**
     * Valid only between initLiveHandler and release, because liveHandler is null outside that
     * span.
     */
    @Override
    public int getCurTime() {
        return liveHandler.getCurTime();
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dispatch compares view identity against the fields set in initView.
            if (v == mQuitBtn) {
                if (mRequest != null) {
                    mRequest.quitPage();
                }
            } else if (v == mCbEyeProton) {
                StatLogger.log(MvpStat.YK_N294_66_2, "whether_playback", String.valueOf(1));
                eyeClick();
            } else if (v == mIvScreenshot) {
                if (mRequest != null) {
                    StatLogger.log(MvpStat.YK_N294_67_2, "whether_playback", String.valueOf(1));
                    mRequest.capture();
                }
            } else if (v == mPlayIcon) {
                updateVideoStatus();
            } else if (v == mCbFullscreen) {
                if (mRequest != null) {
                    StatLogger.log(MvpStat.YK_N294_68_2, "whether_playback", String.valueOf(1));
                    mRequest.fullScreen(mCbFullscreen);
                }
                // Any manual fullscreen tap clears the inherited auto-fullscreen flag, even when
                // no request object is present.
                mAutoFullScreen = false;
            } else if (v == mSpeedTv) {
                //点击切换速度
                curSpeedIndex++;
                // Wraps around the list: from index 4 (2.0x) the next tap yields 5 % 5 = 0, which
                // is 0.8x.
                curSpeedIndex = curSpeedIndex % speedList.length;
                float speed = speedList[curSpeedIndex];
                mSpeedTv.setText(speed + "x");
                // The new speed goes both to the player and to the request, keeping the two in
                // step.
                MvpPlayBackVideo.getInstance().setPlaySpeed(speed);
                if (mRequest != null) {
                    mRequest.setSpeed(speed);
                }
                ToastUtil.showToast(speed + "倍速播放");
                L.e(TAG, "speed [ " + speed + " ]");

                StatLogger.log(MvpStat.YK_N294_83_2,
                        "courseID", mInfo.mCourseId + "",
                        "lessonID", mInfo.mLessonId + "",
                        "playback_speed", speed + "");
            }
        }
    };

    /**
     * Static and weakly referenced, so a pending hide message does not keep a discarded bar
     * reachable.
     */
    public static class MediaTimeHandler extends Handler {

        private WeakReference<LiveHxForeignControlBar> mActivityReference;

        MediaTimeHandler(LiveHxForeignControlBar activity) {
            mActivityReference = new WeakReference<LiveHxForeignControlBar>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LiveHxForeignControlBar activity = mActivityReference.get();
            if (activity == null) {
                return;
            }
            // The only message handled is the auto-hide; any other code is ignored.
            if (msg.what == MSG_HANDLE_HIDE) {
                activity.showControlBar(false);
            }
        }
    }

    @Override
    public void release() {
        L.e(TAG, "release...");
        if (mRootView != null) {
            mRootView.removeAllViews();
        }
        // mRootView is nulled only when it was attached to a parent; mTimeHandler and liveHandler
        // are nulled so later calls find them cleared.
        if (mRootView != null && mRootView.getParent() != null) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
            mRootView = null;
        }
        if (mTimeHandler != null) {
            mTimeHandler.removeCallbacksAndMessages(null);
            mTimeHandler = null;
        }
        if (liveHandler != null) {
            liveHandler.release();
            liveHandler = null;
        }
        if (mSeekView != null) {
            mSeekView.clearResource();
        }
        // Detaching stops player callbacks from reaching views that were just removed.
        VideoPlayerSubject.getInstance().detach(videoPlayerObserver);
    }

}

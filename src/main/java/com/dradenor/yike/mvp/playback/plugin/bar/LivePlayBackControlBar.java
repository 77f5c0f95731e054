/*
 * Drives the on-screen control bar for replaying a recorded lesson. It inflates the bar into the
 * container supplied by LayoutLevelGetter, wires its buttons to the MvpPlayBackVideo singleton and
 * to LiveControlBarRequest, and mirrors player state back into the UI. Player events arrive
 * through an observer attached to VideoPlayerSubject; they update the play icon, the time text and
 * the seek bar, and once the duration is known initSeekBar sets up interaction markers and
 * drag-to-seek. Visibility is tracked in mIsShow and changed through showControlBar, while
 * MediaTimeHandler hides the bar 5 seconds after it is shown or after a drag ends. The observer
 * stays attached until release detaches it.
 */
package com.dradenor.yike.mvp.playback.plugin.bar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.media.OverlayController;
import com.baidu.media.ResultCallback16;
import com.baidu.media.SeekViewListeners;
import com.baidu.media.StatLogger;
import com.baidu.media.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.user.UserService;
import com.dradenor.yike.mvp.dialog.MvpHelpCenterDialogHelper;
import com.dradenor.yike.mvp.playback.data.read.IndexFileManager;
import com.dradenor.yike.mvp.playback.data.read.InteractItem;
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
import java.util.ArrayList;
import java.util.Iterator;

public class LivePlayBackControlBar extends BaseControlBar {
    /**
     * Log tag; the methods below pass the same "mvp_bar" literal directly rather than this
     * constant.
     */
    private static final String TAG = "mvp_bar";
    /**
     * Checked by every PatchProxy.proxy guard below; when the proxy reports a call as supported,
     * the guarded method skips its own body entirely.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // seconds to seek back before an interaction point
    public static final int OFFSET_TIME = 3;
    /**
     * Message code that MediaTimeHandler turns into hiding the bar; the code posts the literal
     * 101, which equals this value.
     */
    private final static int MSG_HANDLE_HIDE = 101;
    /**
     * Auto-hide delay in milliseconds, the same value as the literal 5000L used with
     * sendEmptyMessageDelayed below.
     */
    private final static int DELAY_HANDLE_HIDE = 5000;

    /**
     * Created lazily by initEyeProtect or eyeClick, so it stays null until the bar is first shown
     * or the eye button is first clicked.
     */
    private OverlayController eyePresenter;
    /**
     * Inflated root of the bar; it is attached to the layout level in the constructor and set to
     * null by release once it has been removed from its parent.
     */
    private ViewGroup mRootView;
    private View mBarTopLayout;
    private View mBarBottomLayout;
    protected TextView mSpeedTv;
    private ImageView mQuitBtn;
    private TextView mName;
    protected ImageView mCbFullscreen;
    private TextView mTimer;
    private TextView mTvScroe;
    private ImageView mCbEyeProton;
    private ImageView mIvHelpcenter;
    private ImageView mIvScreenshot;

    private ImageView mPlayIcon;
    private PlaybackSeekView mSeekView;
    private View mTouchProgressLayout;
    private TextView mTouchProgressIcon;
    private TextView mTouchCurTime;
    private TextView mTouchTotalTime;

    /**
     * Playback speeds the speed button cycles through, in order; curSpeedIndex indexes into this
     * array.
     */
    private float[] speedList = new float[]{0.8f, 1, 1.25f, 1.5f, 2f};
    /**
     * Starts at 1, so the first speed applied by initSeekBar is 1x; each speed-button click
     * advances it modulo the array length.
     */
    private int curSpeedIndex = 1;
    /**
     * Posts and cancels the delayed auto-hide message; it is created in initView and set to null
     * by release.
     */
    private MediaTimeHandler mTimeHandler;
    /**
     * Current visibility as last set through showControlBar; changeControlBarStatus toggles based
     * on it.
     */
    private boolean mIsShow = false;
    private VideoPlayerObserverAdapter videoPlayerObserver;
    /**
     * True while the user is dragging the seek bar, so onTimeCount stops overwriting the timer and
     * thumb; cleared again on seek completion or first rendered frame.
     */
    private boolean isDragSeekBar = false;

    private LiveBaseActivity mActivity;
    private LiveControlBarInfo mInfo;
    private LiveControlBarRequest mRequest;

    /**
     * Construction order matters: views must exist before initListener wires them and before the
     * observer can update them; the root is added full-size to the control-bar layer and starts
     * INVISIBLE, matching mIsShow being false.
     */
    public LivePlayBackControlBar(LiveControlBarInfo info, LiveControlBarRequest request, LayoutLevelGetter layoutLevelGetter) {
        super(info.mActivity);
        mActivity = info.mActivity;
        mInfo = info;
        mRequest = request;
        initView();
        initListener();
        initVideoObserver();
        // The root is inflated with a null parent, so this addView is what puts it on screen.
        layoutLevelGetter.getControlBar().addView(mRootView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mRootView.setVisibility(View.INVISIBLE);
    }

    /**
     * Builds the single player observer and registers it with VideoPlayerSubject; release detaches
     * this same instance.
     */
    private void initVideoObserver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68466, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        videoPlayerObserver = new VideoPlayerObserverAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // On pause, shows the play icon and tells the H5 side that playback paused.
            @Override
            public void onPause() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68499, new Class[0], Void.TYPE).isSupported) {
                    super.onPause();
                    LivePlayBackControlBar.this.mPlayIcon.setImageResource(R.drawable.livecommon_playback_btn_play2);
                    if (LivePlayBackControlBar.this.mRequest != null) {
                        LivePlayBackControlBar.this.mRequest.notifyH5PausePlay();
                    }

                }
            }

            // On resume, shows the stop icon and tells the H5 side that playback resumed.
            @Override
            public void onResume() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68498, new Class[0], Void.TYPE).isSupported) {
                    super.onResume();
                    LivePlayBackControlBar.this.mPlayIcon.setImageResource(R.drawable.livecommon_playback_btn_stop2);
                    if (LivePlayBackControlBar.this.mRequest != null) {
                        LivePlayBackControlBar.this.mRequest.notifyH5ResumePlay();
                    }

                }
            }

            // When the video ends, the UI is reset to the start: play icon, H5 notified as paused,
            // time text and thumb at 0, and then the player is stopped.
            @Override
            public void onCompleted() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68495, new Class[0], Void.TYPE).isSupported) {
                    L.e("mvp_bar", "onCompleted ");
                    LivePlayBackControlBar.this.mPlayIcon.setImageResource(R.drawable.livecommon_playback_btn_play2);
                    if (LivePlayBackControlBar.this.mRequest != null) {
                        LivePlayBackControlBar.this.mRequest.notifyH5PausePlay();
                    }

                    LivePlayBackControlBar.this.updateProgress(0);
                    LivePlayBackControlBar.this.mSeekView.setProgress(0);
                    MvpPlayBackVideo.getInstance().stop();
                }
            }

            // The tick value is treated as the current play time, in the same unit as
            // mInfo.mTotalTime, and drives both the time text and the thumb position.
            @Override
            public void onTimeCount(int titleId) {
                if (!PatchProxy.proxy(new Object[]{new Integer(titleId)}, this, changeQuickRedirect, false, 68493, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    // Skipped while dragging so the thumb stays where the user's finger is instead
                    // of jumping back to the playing position.
                    if (!LivePlayBackControlBar.this.isDragSeekBar) {
                        LivePlayBackControlBar.this.updateProgress(titleId);
                        int max = 1000;
                        // Maps the time onto a 0..1000 scale, for example 30 of 120 gives 0.25 *
                        // 1000 = 250; float division means a total of 0 yields Infinity or NaN,
                        // which the int cast turns into Integer.MAX_VALUE or 0.
                        int progress = (int) (1.0F * titleId / LivePlayBackControlBar.this.mInfo.mTotalTime * max);
                        LivePlayBackControlBar.this.mSeekView.setProgress(progress);
                    }
                }
            }

            // A finished seek ends the drag state and shows the stop icon, as playback continues
            // from the new position.
            @Override
            public void onSeekCompleted() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68494, new Class[0], Void.TYPE).isSupported) {
                    L.e("mvp_bar", "onSeekCompleted...");
                    LivePlayBackControlBar.this.isDragSeekBar = false;
                    LivePlayBackControlBar.this.mPlayIcon.setImageResource(R.drawable.livecommon_playback_btn_stop2);
                }
            }

            // Once the player knows its duration, the total time is stored, passed to
            // IndexFileManager for the interaction index, and then the seek bar is initialised.
            @Override
            public void onPrepared() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68496, new Class[0], Void.TYPE).isSupported) {
                    LivePlayBackControlBar.this.mInfo.setTotalTime(MvpPlayBackVideo.getInstance().getDuration());
                    IndexFileManager.getInstance().onDurationInfo(MvpPlayBackVideo.getInstance().getDuration());
                    LivePlayBackControlBar.this.initSeekBar();
                }
            }

            // On the first rendered frame the drag flag is cleared and the duration and seek bar
            // are refreshed again, so initSeekBar can run here as well as after onPrepared.
            @Override
            public void onFirstVideoOrAudio(int renderedCount) {
                if (!PatchProxy.proxy(new Object[]{new Integer(renderedCount)}, this, changeQuickRedirect, false, 68497, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    super.onFirstVideoOrAudio(renderedCount);
                    LivePlayBackControlBar.this.isDragSeekBar = false;
                    LivePlayBackControlBar.this.mInfo.setTotalTime(MvpPlayBackVideo.getInstance().getDuration());
                    LivePlayBackControlBar.this.initSeekBar();
                }
            }
        };
        // Registration is what routes player events into this bar; without it none of the
        // callbacks above would fire.
        VideoPlayerSubject.getInstance().attach(videoPlayerObserver);
    }

    /**
     * Looks up every child view once and keeps it in a field; every other method relies on these
     * fields being set.
     */
    private void initView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68463, new Class[0], Void.TYPE).isSupported) {
            LayoutInflater inflater = LayoutInflater.from(((BaseInfo) mInfo).mActivity);
            // Inflated without a parent; the constructor attaches the result to the control-bar
            // layer afterwards.
            mRootView = (ViewGroup) inflater.inflate(R.layout.mvp_player_playback_control_bar, null);
            mBarTopLayout = mRootView.findViewById(R.id.bar_top_layout);
            mBarBottomLayout = mRootView.findViewById(R.id.bar_bottom_layout);
            mSpeedTv = mRootView.findViewById(R.id.tv_speed);
            mQuitBtn = mRootView.findViewById(R.id.iv_quit);
            mName = mRootView.findViewById(R.id.tv_course);
            mTimer = mRootView.findViewById(R.id.player_bar_timer);
            mIvHelpcenter = mRootView.findViewById(R.id.iv_help);
            mCbEyeProton = mRootView.findViewById(R.id.cb_eye);
            mIvScreenshot = mRootView.findViewById(R.id.iv_capture);
            mCbFullscreen = mRootView.findViewById(R.id.cb_fullscreen);
            mSeekView = mRootView.findViewById(R.id.player_bar_progress);
            mPlayIcon = mRootView.findViewById(R.id.player_bar_icon);
            mTouchProgressLayout = mRootView.findViewById(R.id.touch_progress_layout);
            mTouchProgressIcon = mRootView.findViewById(R.id.touch_progress_icon);
            mTouchCurTime = mRootView.findViewById(R.id.touch_cur_time);
            mTouchTotalTime = mRootView.findViewById(R.id.touch_total_time);
            mTvScroe = mRootView.findViewById(R.id.tv_score);
            // A no-op click listener on the top and bottom strips consumes taps there, so touching
            // empty parts of the bar does not reach views underneath.
            View.OnClickListener onEmptyClickListener = new View.OnClickListener(){
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                }
            };
            mBarTopLayout.setOnClickListener(onEmptyClickListener);
            mBarBottomLayout.setOnClickListener(onEmptyClickListener);
            // Created here, on the constructing thread, so the auto-hide message is handled on
            // that thread's looper.
            mTimeHandler = new MediaTimeHandler(this);
            // The help icon starts hidden, and nothing in this class makes it visible again.
            mIvHelpcenter.setVisibility(View.GONE);
            mName.setText(mInfo.mCourseName);
        }
    }

    /**
     * All seven buttons share one listener, which tells them apart by comparing the clicked view
     * against each field.
     */
    private void initListener() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68464, new Class[0], Void.TYPE).isSupported) {
            mQuitBtn.setOnClickListener(onClickListener);
            mIvHelpcenter.setOnClickListener(onClickListener);
            mCbEyeProton.setOnClickListener(onClickListener);
            mIvScreenshot.setOnClickListener(onClickListener);
            mCbFullscreen.setOnClickListener(onClickListener);
            mSpeedTv.setOnClickListener(onClickListener);
            mPlayIcon.setOnClickListener(onClickListener);
        }
    }

    /**
     * Dispatches clicks by view identity; quit and play/pause log no stats, while help, eye,
     * screenshot, fullscreen and speed log an event first.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(android.view.View v) {
            if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68486, new Class[]{android.view.View.class}, Void.TYPE).isSupported) {
                // Quit only asks the request to leave the page; nothing here stops the player or
                // releases the bar.
                if (v == LivePlayBackControlBar.this.mQuitBtn) {
                    if (LivePlayBackControlBar.this.mRequest != null) {
                        LivePlayBackControlBar.this.mRequest.quitPage();
                    }

                } else {
                    if (v == LivePlayBackControlBar.this.mIvHelpcenter) {
                        StatLogger.log(MvpStat.YK_N294_65_2, "whether_playback", String.valueOf(1));
                        LivePlayBackControlBar.this.showHelpCenter();
                    } else if (v == LivePlayBackControlBar.this.mCbEyeProton) {
                        StatLogger.log(MvpStat.YK_N294_66_2, "whether_playback", String.valueOf(1));
                        LivePlayBackControlBar.this.eyeClick();
                    } else if (v == LivePlayBackControlBar.this.mIvScreenshot) {
                        if (LivePlayBackControlBar.this.mRequest != null) {
                            StatLogger.log(MvpStat.YK_N294_67_2, "whether_playback", String.valueOf(1));
                            LivePlayBackControlBar.this.mRequest.capture();
                        }
                    } else if (v == LivePlayBackControlBar.this.mPlayIcon) {
                        // Toggles between pause and resume based on the player's current state.
                        LivePlayBackControlBar.this.updateVideoStatus();
                    } else if (v == LivePlayBackControlBar.this.mCbFullscreen) {
                        if (LivePlayBackControlBar.this.mRequest != null) {
                            StatLogger.log(MvpStat.YK_N294_68_2, "whether_playback", String.valueOf(1));
                            LivePlayBackControlBar.this.mRequest.fullScreen(LivePlayBackControlBar.this.mCbFullscreen);
                        }

                        // A manual fullscreen click clears the inherited mAutoFullScreen flag,
                        // recording that the user chose the mode themselves.
                        LivePlayBackControlBar.this.mAutoFullScreen = false;
                    } else if (v == LivePlayBackControlBar.this.mSpeedTv) {
                        // Cycles the speed: from index 1 it moves to 2 (1.25x), and from index 4
                        // it wraps to (4 + 1) % 5 = 0 (0.8x).
                        ++LivePlayBackControlBar.this.curSpeedIndex;
                        LivePlayBackControlBar.this.curSpeedIndex %= LivePlayBackControlBar.this.speedList.length;
                        float speed = LivePlayBackControlBar.this.speedList[LivePlayBackControlBar.this.curSpeedIndex];
                        LivePlayBackControlBar.this.mSpeedTv.setText(speed + "X");
                        // The old speed is read before the new one is set, so the listener
                        // receives both the previous and the new value.
                        float preSpeed = MvpPlayBackVideo.getInstance().getPlaySpeed();
                        MvpPlayBackVideo.getInstance().setPlaySpeed(speed);
                        if (LivePlayBackControlBar.this.mRequest != null) {
                            LivePlayBackControlBar.this.mRequest.setSpeed(speed);
                        }

                        // speedUpdateListener is inherited and optional; when it is null, only the
                        // player and request learn of the change.
                        if (LivePlayBackControlBar.this.speedUpdateListener != null) {
                            LivePlayBackControlBar.this.speedUpdateListener.speedUpdate(preSpeed, speed);
                        }

                        ToastUtil.showToast(speed + "倍速播放");
                        L.e("mvp_bar", "speed [ " + speed + " ]");
                        StatLogger.log(MvpStat.YK_N294_83_2, "courseID", "" + LivePlayBackControlBar.this.mInfo.mCourseId, "lessonID", "" + LivePlayBackControlBar.this.mInfo.mLessonId, "playback_speed", "" + speed);
                    }
                }
            }
        }
    };

    /**
     * Ensures the eye overlay controller exists and syncs the eye icon with it: eye2 when it is
     * not paused, eye1 when it is.
     */
    private void initEyeProtect() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68467, new Class[0], Void.TYPE).isSupported) {
            if (this.eyePresenter == null) {
                this.eyePresenter = new OverlayController(this.mActivity);
            }

            this.mCbEyeProton.setImageResource(!this.eyePresenter.isPaused() ? R.drawable.livecommon_player_bar_eye2 : R.drawable.livecommon_player_bar_eye1);
        }
    }

    /**
     * Picks the retract or fullscreen icon from the request's current fullscreen state; with no
     * request, the icon is left as it is.
     */
    private void initFullScreenIcon() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68468, new Class[0], Void.TYPE).isSupported && this.mRequest != null) {
            if (this.mRequest.isFullScreen()) {
                this.mCbFullscreen.setImageResource(R.drawable.livecommon_player_bar_retract);
            } else {
                this.mCbFullscreen.setImageResource(R.drawable.livecommon_player_bar_fullscreen);
            }

        }
    }

    /**
     * Eye-protect toggle: when the platform-wide user setting is already on, it only shows a toast
     * and leaves the local overlay alone.
     */
    private void eyeClick() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68469, new Class[0], Void.TYPE).isSupported) {
            UserService service = ServiceProvider.get(UserService.class);
            if (service.isEyeProtectOpened()) {
                ToastUtils.showShortTextToast("已开启护眼模式", 17);
                L.e("mvp_bar", "平台护眼模式已开启, 不处理....");
            } else {
                // The activity comes from the inherited activityRef; a missing or finishing
                // activity turns the click into a no-op.
                LiveBaseActivity activity = activityRef.get();
                if (activity != null && !activity.isFinishing()) {
                    if (this.eyePresenter == null) {
                        this.eyePresenter = new OverlayController(activity);
                    }

                    // While the overlay reports it is showing, the click does nothing, so a toggle
                    // cannot start mid-display.
                    if (!this.eyePresenter.isShowing()) {
                        // Paused overlays are stopped and shown with the eye2 icon; otherwise the
                        // overlay is started, shown with eye1, and a confirmation toast follows
                        // 1.5 seconds later.
                        if (this.eyePresenter.isPaused()) {
                            this.eyePresenter.stop();
                            this.mCbEyeProton.setImageResource(R.drawable.livecommon_player_bar_eye2);
                        } else {
                            this.eyePresenter.start();
                            this.mCbEyeProton.setImageResource(R.drawable.livecommon_player_bar_eye1);
                            activity.postDelayed(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void run() {
                                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68500, new Class[0], Void.TYPE).isSupported) {
                                        ToastUtil.showToast("护眼模式已开启");
                                    }
                                }
                            }, 1500L);
                        }

                    }
                }
            }
        }
    }

    /**
     * Opens the help-center dialog for the current course and lesson, but only while the activity
     * is alive.
     */
    private void showHelpCenter() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68470, new Class[0], Void.TYPE).isSupported) {
            Activity activity = this.mActivity;
            if (activity != null && !activity.isFinishing()) {
                MvpHelpCenterDialogHelper helper = new MvpHelpCenterDialogHelper();
                // The last argument is true unless coursewareDisasterFlag equals 1.
                helper.init(activity, this.mInfo.mCourseId, this.mInfo.mLessonId,
                        this.mInfo.preLoadPlaybackData.coursewareDisasterFlag != 1);
                // All three dialog callbacks are empty, so choosing those actions in the dialog
                // has no effect on playback here.
                helper.setListener(new MvpHelpCenterDialogHelper.OnDialogClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void forceEndInteract() {
                    }

                    @Override
                    public void refresh() {
                    }

                    @Override
                    public void switchBpLecture(boolean enabled) {
                    }
                });
                helper.show();
            }
        }
    }

    /**
     * Re-applies the speed at curSpeedIndex to the player and the request, loads interaction
     * markers, and installs the drag-to-seek listener; it runs from both onPrepared and
     * onFirstVideoOrAudio.
     */
    private void initSeekBar() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68465, new Class[0], Void.TYPE).isSupported) {
            float speed = this.speedList[this.curSpeedIndex];
            MvpPlayBackVideo.getInstance().setPlaySpeed(speed);
            if (this.mRequest != null) {
                this.mRequest.setSpeed(speed);
            }

            L.e("mvp_bar", "speed [ " + speed + " ]");
            ArrayList<Integer> list = new ArrayList<>();
            // The interaction list is filtered by this type list, which holds a single type code.
            list.add(6);
            this.mSeekView.setQuestionItems(IndexFileManager.getInstance().getInteractList(list));
            // Marker layout needs the seek view's real width, so it waits for a global layout pass
            // and removes itself on the first one, making it run once per initSeekBar call.
            this.mSeekView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onGlobalLayout() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68487, new Class[0], Void.TYPE).isSupported) {
                        LivePlayBackControlBar.this.mSeekView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        // The usable width passed in is the view width minus 34dp converted to
                        // pixels; tapping a marker calls back with its InteractItem.
                        LivePlayBackControlBar.this.mSeekView.initSeekPointView(LivePlayBackControlBar.this.mInfo.mTotalTime, new ResultCallback16() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            public void callback(InteractItem question) {
                                if (!PatchProxy.proxy(new Object[]{question}, this, changeQuickRedirect, false, 68488, new Class[]{InteractItem.class}, Void.TYPE).isSupported) {
                                    // Seeks to OFFSET_TIME before the interaction starts, for
                                    // example a start time of 100 seeks to 97, so playback begins
                                    // a moment before the question.
                                    int seekTime = (int) (question.startTime - OFFSET_TIME);
                                    MvpPlayBackVideo.getInstance().seekTo(seekTime);
                                    StatLogger.log(MvpStat.YK_N294_86_2, "courseID", "" + LivePlayBackControlBar.this.mInfo.mCourseId, "lessonID", "" + LivePlayBackControlBar.this.mInfo.mLessonId, "playback_interact_type", "" + question.text);
                                    L.e("playback_video", "seekTo question [ " + question.startTime + " ] offset [ " + seekTime + " ]");
                                }
                            }

                            // Bridge overload that casts the untyped result to InteractItem and
                            // forwards it to the typed callback above.
                            @Override
                            public void callback(Object o) {
                                if (!PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 68489, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                    this.callback((InteractItem) o);
                                }
                            }
                        }, LivePlayBackControlBar.this.mSeekView.getWidth() - ScreenDensityUtil.dpToPx(34.0F));
                    }
                }
            });
            // Drag-to-seek: onStartChange freezes player-driven updates, onChangeProgress previews
            // time and direction, and onEndChange performs the actual seek.
            this.mSeekView.setOnSeekListener(new PlaybackSeekView.OnChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;
                // Progress at the start of the drag, used only to report the drag start time in
                // the stats event.
                float mStartPro;
                // Progress at the previous change event; despite the name it is updated on each
                // move, so the arrow reflects the latest step rather than the whole drag.
                float mStartDragging;

                // Progress arrives as a 0..1 fraction of the total time, for example 0.5 of 600
                // previews time 300.
                @Override
                public void onChangeProgress(float progress) {
                    if (PatchProxy.proxy(new Object[]{new Float(progress)}, this, changeQuickRedirect, false, 68490, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    int currentTime = (int) (progress * LivePlayBackControlBar.this.mInfo.mTotalTime);
                    LivePlayBackControlBar.this.updateProgress(currentTime);
                    LivePlayBackControlBar.this.mTouchProgressLayout.setVisibility(View.VISIBLE);
                    LivePlayBackControlBar.this.mTouchProgressIcon.setText("");
                    // The arrow is forward when progress grew since the last event, for example
                    // from 0.40 to 0.42, and backward otherwise, including no change.
                    LivePlayBackControlBar.this.mTouchProgressIcon.setBackgroundResource(progress > mStartDragging ? R.drawable.livecommon_playback_icon_forward : R.drawable.livecommon_playback_icon_backward);
                    // Scans every interaction, unfiltered by type, and stops at the first one
                    // whose start..end range, inclusive at both ends, contains the previewed time.
                    Iterator<InteractItem> iterator = IndexFileManager.getInstance().getInteractList().iterator();

                    while(iterator.hasNext()) {
                        InteractItem question1 = iterator.next();
                        // On a match the icon shows the item's text in place of the arrow
                        // background; with no match it keeps the empty text and arrow set above.
                        if ((long)currentTime >= question1.startTime && (long)currentTime <= question1.endTime) {
                            LivePlayBackControlBar.this.mTouchProgressIcon.setText(question1.text);
                            LivePlayBackControlBar.this.mTouchProgressIcon.setBackground(null);
                            break;
                        }
                    }

                    // Stored after the comparison so the next event compares against this one.
                    mStartDragging = progress;
                }

                // Ends a drag: hides the preview, seeks the player and schedules the usual
                // auto-hide.
                @Override
                public void onEndChange(float progress) {
                    if (!PatchProxy.proxy(new Object[]{new Float(progress)}, this, changeQuickRedirect, false, 68491, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
                        LivePlayBackControlBar.this.mTouchProgressLayout.setVisibility(View.GONE);
                        // The same fraction-to-time mapping as the preview, so the seek lands
                        // where the preview last pointed.
                        int seekTime = (int)(progress * (float)LivePlayBackControlBar.this.mInfo.mTotalTime);
                        L.e("mvp_bar", "data signalID seek ********************* [ " + seekTime + " ] *********************");
                        MvpPlayBackVideo.getInstance().seekTo(seekTime);
                        // Posts the hide message without removing earlier ones; onStartChange has
                        // already cleared all pending messages for this drag.
                        LivePlayBackControlBar.this.mTimeHandler.sendEmptyMessageDelayed(101, 5000L);
                        StatLogger.log(MvpStat.YK_N294_84_2, "courseID", "" + LivePlayBackControlBar.this.mInfo.mCourseId,
                                "lessonID", "" + LivePlayBackControlBar.this.mInfo.mLessonId,
                                "drag_start_time", "" + mStartPro * (float)LivePlayBackControlBar.this.mInfo.mTotalTime,
                                "drag_end_time", "" + seekTime);
                        StatLogger.log(MvpStat.YK_N294_85_2, "courseID", "" + LivePlayBackControlBar.this.mInfo.mCourseId,
                                "lessonID", "" + LivePlayBackControlBar.this.mInfo.mLessonId,
                                "click_time", "" + seekTime);
                    }
                }

                // Starts a drag: tells the player a seek is coming, records the starting progress,
                // and cancels auto-hide so the bar cannot vanish mid-drag.
                @Override
                public void onStartChange(float progress) {
                    if (!PatchProxy.proxy(new Object[]{new Float(progress)}, this, changeQuickRedirect, false, 68492, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
                        MvpPlayBackVideo.getInstance().preSeek();
                        mStartDragging = progress;
                        mStartPro = progress;
                        LivePlayBackControlBar.this.mTimeHandler.removeCallbacksAndMessages(null);
                        // Set last, after pending messages are cleared; from here on onTimeCount
                        // leaves the timer and thumb to the drag.
                        LivePlayBackControlBar.this.isDragSeekBar = true;
                    }
                }

                // Takes this listener out of the shared SeekViewListeners registry for the
                // duration of a drag; onEndDrag puts it back.
                @Override
                public void onStartDrag() {
                    SeekViewListeners.removeOnChangeListener(this);
                }

                @Override
                public void onEndDrag() {
                    SeekViewListeners.addOnChangeListener(this);
                }
            });
        }
    }

    /**
     * Writes the current and total time into both the bar's timer and the drag preview labels.
     */
    private void updateProgress(int curTime) {
        if (!PatchProxy.proxy(new Object[]{new Integer(curTime)}, this, changeQuickRedirect, false, 68474, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            // The text is built as the current time, then " /", then the total time; the
            // lastIndexOf below relies on this separator.
            String time = LessonUtils.SecondToTime((long)curTime) + " /" + LessonUtils.SecondToTime(this.mInfo.mTotalTime);
            SpannableString spannableString = new SpannableString(time);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FFCCCCCC"));
            // Colours only the " /total" tail, from the separator to the end of the string,
            // leaving the current time in the default colour.
            spannableString.setSpan(colorSpan, time.lastIndexOf(" /"), time.length(), 17);
            this.mTimer.setText(spannableString);
            this.mTouchCurTime.setText(LessonUtils.SecondToTime((long)curTime));
            this.mTouchTotalTime.setText(LessonUtils.SecondToTime(this.mInfo.mTotalTime));
        }
    }

    /**
     * Chooses pause or resume from the player's own state rather than from the icon, so the two
     * cannot drift apart on a click.
     */
    private void updateVideoStatus() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68475, new Class[0], Void.TYPE).isSupported) {
            if (MvpPlayBackVideo.getInstance().isPlaying()) {
                MvpPlayBackVideo.getInstance().pause();
                this.mPlayIcon.setImageResource(R.drawable.livecommon_playback_btn_play2);
            } else {
                // Resuming goes through resumeAndrePrepare, which also covers a player that
                // onCompleted has stopped.
                MvpPlayBackVideo.getInstance().resumeAndrePrepare();
                this.mPlayIcon.setImageResource(R.drawable.livecommon_playback_btn_stop2);
            }

        }
    }

    /**
     * Restarts the 5-second auto-hide countdown, makes the bar visible and refreshes the eye and
     * fullscreen icons, which may have changed while it was hidden.
     */
    private void doShow() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68472, new Class[0], Void.TYPE).isSupported) {
            // Removing first keeps only one pending hide message, so repeated shows extend the
            // countdown rather than stacking hides.
            this.mTimeHandler.removeMessages(101);
            this.mTimeHandler.sendEmptyMessageDelayed(101, 5000L);
            this.mRootView.setVisibility(View.VISIBLE);
            // initEyeProtect creates the eye controller on the first show if it does not exist
            // yet.
            initEyeProtect();
            initFullScreenIcon();
        }
    }

    /**
     * Cancels the pending auto-hide, hides the bar and closes any marker popup the seek view still
     * shows.
     */
    private void doHide() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68473, new Class[0], Void.TYPE).isSupported) {
            this.mTimeHandler.removeMessages(101);
            this.mRootView.setVisibility(View.INVISIBLE);
            // Without this, a marker popup could stay on screen after the bar is gone.
            this.mSeekView.dismissKeyPointPopupWindow();
        }
    }

    /**
     * Toggles visibility, for example in response to a tap on the video, by inverting mIsShow.
     */
    @Override
    public void changeControlBarStatus() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68479, new Class[0], Void.TYPE).isSupported) {
            this.showControlBar(!this.mIsShow);
        }
    }

    /**
     * INVISIBLE keeps the speed button's layout space, so the rest of the bar does not shift when
     * it is hidden.
     */
    @Override
    public void hideSpeedShow(boolean value) {
        if (!PatchProxy.proxy(new Object[]{new Byte(value ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 68476, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            if (value) {
                this.mSpeedTv.setVisibility(View.INVISIBLE);
            } else {
                this.mSpeedTv.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Tears the bar down: empties and detaches the root, stops the handler, frees seek-view
     * resources and detaches the player observer.
     */
    @Override
    public void release() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68480, new Class[0], Void.TYPE).isSupported) {
            L.e("mvp_bar", "release...");
            if (this.mRootView != null) {
                this.mRootView.removeAllViews();
            }

            // The root is nulled only when it had a parent; a root that was never attached keeps
            // its reference.
            if (this.mRootView != null && this.mRootView.getParent() != null) {
                ((ViewGroup)this.mRootView.getParent()).removeView(this.mRootView);
                this.mRootView = null;
            }

            // Clears every pending message before dropping the handler, so no delayed hide runs
            // after release.
            if (this.mTimeHandler != null) {
                this.mTimeHandler.removeCallbacksAndMessages(null);
                this.mTimeHandler = null;
            }

            if (this.mSeekView != null) {
                this.mSeekView.clearResource();
            }

            // Detaching is what stops player callbacks from reaching this bar's views.
            VideoPlayerSubject.getInstance().detach(this.videoPlayerObserver);
        }
    }

    /**
     * Only a real change of state calls doShow or doHide, so repeated calls with the same value
     * leave the timer untouched.
     */
    @Override
    public void showControlBar(boolean value) {
        if (!PatchProxy.proxy(new Object[]{new Byte(value ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 68471, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            if (this.mIsShow != value) {
                if (value) {
                    this.doShow();
                } else {
                    this.doHide();
                }

                // Updated after the show or hide runs, so mIsShow reflects the state that was
                // actually applied.
                this.mIsShow = value;
            }
        }
    }

    /**
     * Fullscreen toggle requested from outside the bar; unlike the button click, it leaves
     * mAutoFullScreen unchanged.
     */
    @Override
    public void switchFull() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68478, new Class[0], Void.TYPE).isSupported) {
            if (this.mRequest != null) {
                this.mRequest.fullScreen(this.mCbFullscreen);
            }

        }
    }

    /**
     * Adds value to the number shown in the score label; for example, a label of 10 with value 5
     * becomes 15.
     */
    @Override
    public void updateScroeView(int value) {
        if (!PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 68477, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            // The label must hold a plain integer; other text makes Integer.parseInt throw
            // NumberFormatException.
            int scroe = Integer.parseInt(this.mTvScroe.getText().toString());
            this.mTvScroe.setText(String.valueOf(scroe + value));
        }
    }

    /**
     * Static, and holds the bar only through a WeakReference, so pending messages do not keep the
     * bar reachable.
     */
    public static class MediaTimeHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<LivePlayBackControlBar> mActivityReference;

        /**
         * Package-private; the bar creates it for itself in initView.
         */
        MediaTimeHandler(LivePlayBackControlBar playBackControlBar) {
            this.mActivityReference = new WeakReference<>(playBackControlBar);
        }

        /**
         * Message 101 hides the bar through showControlBar(false), which also updates mIsShow;
         * other codes are ignored.
         */
        @Override
        public void handleMessage(Message msg) {
            if (!PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 68501, new Class[]{Message.class}, Void.TYPE).isSupported) {
                LivePlayBackControlBar activity = this.mActivityReference.get();
                // A bar that has already been collected makes the message a no-op.
                if (activity != null) {
                    switch(msg.what) {
                        case 101:
                            activity.showControlBar(false);
                            return;
                        default:
                            return;
                    }
                }
            }
        }
    }
}

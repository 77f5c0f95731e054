/*
 * Shows a branch panel, which is a rounded card that either loops a streamed video or shows a
 * picture, inside a full-size container added to a host ViewGroup. Construction builds the
 * container and inflates the panel hidden. show() with opType 1 reveals it, and hide() with opType
 * 5 tears the player down and hides it. Both post their view work through a main-looper Handler.
 * The player listener moves the state overlay between loading, hidden and error. The play position
 * is kept per user and lesson in KeyValueStore so a later session can resume from it. Every method
 * first passes its arguments to PatchProxy.proxy and returns at once when the result reports
 * isSupported.
 */
package com.dradenor.yike.mvp.plugin.plugin.branch;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.baidu.media.AppContext2;
import com.baidu.media.KeyValueStore;
import com.baidu.media.PlayerListenerAdapter;
import com.baidu.media.PlayerCallback;
import com.baidu.media.SplitContent;
import com.baidu.media.StatEventGroup;
import com.baidu.media.SwitchConfig2;
import com.baidu.media.SwitchKey;
import com.baidu.media.VideoConfig;
import com.baidu.media.VideoScaleMode;
import com.baidu.media.ZybVideoController;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.homework.livecommon.widget.ViewTreeUtils;
import com.baidu.homework.livecommon.widget.round.RCRelativeLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.welralix.lottie.LottieAnimationView;
import com.syronix.player.render.UnionPlayerView;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.plugin.plugin.branch.model.BranchData;
import com.dradenor.yike.mvp.plugin.plugin.branch.utils.BranchLog;
import com.dradenor.yike.mvp.util.PlayerConfigUtil;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds one container per host parent. mPlayer exists only between showVideByBranch and
 * releaseVideoByBranch, and isShowing tracks whether the container is currently revealed.
 */
public class BranchContentView {
    private static final String TEST_URL = "https://videos.example/4133991-16171680-5-1/c39708115da1db6b13e5cb35f574bfde.m3u8?q-sign-algorithm=sha1&q-ak=YOUR_ACCESS_KEY_ID&q-sign-time=1751870277%3B1751881077&q-key-time=1751870277%3B1751881077&q-header-list=host&q-url-param-list=&q-signature=YOUR_SIGNATURE";
    public static ChangeQuickRedirect changeQuickRedirect;

    private ViewGroup mContainerRootParentView;
    private ViewGroup mContainerRootView;

    private View mRootBranchView;

    private RecyclingImageView mBranchContentIv;

    private RCRelativeLayout stateLayout;
    private RelativeLayout rootLayout;

    private LinearLayout retryLayout;

    private Button retryButton;

    private LottieAnimationView zbkLoadingAnim;
    private UnionPlayerView mPlayerView;
    /**
     * Created anew on each showVideByBranch and set to null by releaseVideoByBranch, so every
     * player call first checks it for null.
     */
    ZybVideoController mPlayer;
    private ViewGroup.LayoutParams mBranchContainerViewLp;//点播播放容器布局参数
    /**
     * Set by onStop and cleared by resumePlay. While it is true, a first frame pauses playback and
     * onCompleted does not restart the loop.
     */
    boolean isZbkStop = false;
    private boolean stopWhenIsPlaying = false;
    /**
     * Set when the first frame arrives while isZbkStop is true, just before playback is paused.
     */
    boolean isStopWhenGetFirst = false;
    /**
     * True from onBufferStart until onBufferEnd. The loading overlay follows it, and hiding lags
     * the buffer end by 800 ms.
     */
    boolean isVideoBuffing = false;
    /**
     * Set in onCompleted and cleared again by the next time update.
     */
    boolean isPlayComplete = false;

    /**
     * Atomic flag guarding show() against a second reveal. It is set inside the posted show
     * runnable and cleared only when a hide runnable makes the container GONE.
     */
    private final AtomicBoolean isShowing = new AtomicBoolean(false);
    /**
     * Bound to the main looper, so every posted runnable touches views on the UI thread whatever
     * thread show() or hide() were called from.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    private float mCorner = 8;
    private long uid;
    private long courseId;
    private long lessonId;
    private long roomId;
    /**
     * Latest playback position reported by onTimeUpdate. It is reset to 0 on completion and
     * written to KeyValueStore by hide() and onSaveCurrentPosition().
     */
    int currentPos;

    /**
     * Sent as branchMaterialType in the HVR_007 report. Picture load callbacks switch it to "1" on
     * success or back to "2" on error.
     */
    String branchMaterialType="2";
    /**
     * Data the panel was last asked to show. The retry button replays it, and hide() and release()
     * clear it.
     */
    private BranchData currentBranchData;
    /**
     * Copied from each show() call and persisted next to the position by onSaveCurrentPosition().
     */
    private long startTime;
    /**
     * Default fill colour. show() replaces it with the data's colour before setBgColor reads it.
     */
    private String mBgcolor="#311FA6";
    private int mCurrentProgress;


    /**
     * With a null parent the constructor returns early and leaves every view field null, so later
     * calls skip their view work through their own null checks. Otherwise it stores the ids, reads
     * the uid from AppContext2 and builds the hidden container.
     */
    public BranchContentView(ViewGroup mContainerRootParentView, long courseId, long lessonId, long roomId) {
        if (mContainerRootParentView == null) {
            return;
        }
        this.mContainerRootParentView = mContainerRootParentView;
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.roomId = roomId;
        this.uid = AppContext2.getInstance().getUid();
        tryCreateView(mContainerRootParentView);

    }


    /**
     * The container always fills the parent. The params type follows the parent's own layout
     * params, and is plain margin params when they are neither Frame nor Relative. Returns null if creating or
     * adding the container throws.
     */
    @NonNull
    private BranchContainer addViewToParent(ViewGroup parent) {
        // The method asks PatchProxy for a replacement implementation, and when the result reports
        // isSupported it returns result.result cast to the declared type instead of running the
        // body.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent}, this, changeQuickRedirect, false, 73702, new Class[]{ViewGroup.class}, BranchContainer.class);
        if (result.isSupported) {
            return (BranchContainer) result.result;
        }
        // Stays null if the constructor or addView throws, because the catch only logs.
        BranchContainer view=null;//点播播放器容器
        try {
            view = new BranchContainer(parent.getContext());
            ViewGroup.LayoutParams lp = parent.getLayoutParams();
            int cap=ViewGroup.LayoutParams.MATCH_PARENT;
            ViewGroup.MarginLayoutParams rlp = null;
            // The type is matched to the parent's own layout params, so a parent that itself sits
            // in a FrameLayout gets FrameLayout params for the container.
            if (lp instanceof FrameLayout.LayoutParams) {
                rlp = new FrameLayout.LayoutParams(cap, cap);
            } else if (lp instanceof RelativeLayout.LayoutParams){
                rlp = new RelativeLayout.LayoutParams(cap, cap);
            } else {
                rlp = new ViewGroup.MarginLayoutParams(cap, cap);
            }
            parent.addView(view, rlp);
        } catch (Exception e) {
            BranchLog.log.e("addViewToParent","addViewToParent exception");
        }
        return view;
    }
    /**
     * Clears both the drawable and the colour of the outer container, so only the inner rounded
     * rootLayout background stays visible.
     */
    private void configBgColor() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73701, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ViewGroup viewGroup = this.mContainerRootView;
        if (viewGroup != null) {
            viewGroup.setBackground(null);
            this.mContainerRootView.setBackgroundColor(0);
        }
    }
    /**
     * Acts only when the overlay is currently VISIBLE. It then hides the overlay and stops the
     * Lottie animation, so repeated or late delayed calls are harmless.
     */
    final void hideLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73710, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View view = this.stateLayout;
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        this.stateLayout.setVisibility(View.GONE);
        LottieAnimationView lottieAnimationView = this.zbkLoadingAnim;
        if (lottieAnimationView != null) {
            lottieAnimationView.clearAnimation();
            this.zbkLoadingAnim.setVisibility(View.GONE);
        }
    }

    /**
     * Inflating with a null root drops the layout's own root params, so MATCH_PARENT is
     * set when it is added. Does nothing until mContainerRootView exists.
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73703, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            if (this.mContainerRootView != null && this.mContainerRootView.getContext() != null) {
                View inflate = LayoutInflater.from(this.mContainerRootView.getContext()).inflate(R.layout.item_branch_v1,null);
                this.mRootBranchView = inflate;
                this.zbkLoadingAnim = (LottieAnimationView) inflate
                        .findViewById(R.id.zbk_loading_anim);
                this.rootLayout=this.mRootBranchView.findViewById(R.id.root_rl);

                this.stateLayout = this.mRootBranchView.findViewById(R.id.video_state_rcl);
                this.retryLayout = this.mRootBranchView.findViewById(R.id.player_load_error_ll);
                this.retryButton = this.mRootBranchView.findViewById(R.id.btn_retry);
                mBranchContentIv = this.mRootBranchView.findViewById(R.id.iv_d);
                this.mPlayerView = this.mRootBranchView.findViewById(R.id.branch_player);
                this.mBranchContainerViewLp =  new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // The panel is added once. show() calls initView again only if mRootBranchView is
                // still null, so the container does not gain a second copy.
                this.mContainerRootView.addView(mRootBranchView, mBranchContainerViewLp);

                // Retry hides only the error row and replays currentBranchData through a fresh
                // player. Nothing is replayed if hide() or release() has already cleared the data.
                retryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 73726, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        retryLayout.setVisibility(View.GONE);
                        if (currentBranchData!=null) {
                            showVideByBranch(currentBranchData);
                        }

                    }
                });
            }
        } catch (Exception e) {
            BranchLog.log.e("initView","initView exception");
        }
    }

    /**
     * Pauses first, then frees the player's resources and destroys it. The field is nulled so
     * doCapture, pausePlay and resumePlay become no-ops until the next showVideByBranch. The
     * player view is emptied and made INVISIBLE rather than GONE.
     */
    final void releaseVideoByBranch() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73708, new Class[0], Void.TYPE).isSupported) {
            pausePlay();
            ZybVideoController zybVideoController = this.mPlayer;
            if (zybVideoController != null) {
                zybVideoController.releasePlayers();
                this.mPlayer.destroy();
                this.mPlayer = null;
            }
            UnionPlayerView unionPlayerView = this.mPlayerView;
            if (unionPlayerView != null) {
                unionPlayerView.removeAllViews();
                this.mPlayerView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Draws rootLayout with a fresh GradientDrawable of radius mCorner dp and colour mBgcolor.
     * Color.parseColor throws on a malformed colour string; the exception is caught and logged,
     * and the previous background stays.
     */
    private void setBgColor(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 73706, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (this.rootLayout!=null) {
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setCornerRadius(ScreenDensityUtil.dpToPx(mCorner));
                gradientDrawable.setColor(Color.parseColor(mBgcolor));
                this.rootLayout.setBackground(gradientDrawable);
            }
        } catch (Exception e) {
            BranchLog.log.e("setBgColor","exception");
        }
    }

    /**
     * Shows the overlay with the retry row and hides the loading animation. It leaves stateLayout
     * VISIBLE, so a following hideLoading would remove the error row's parent as well.
     */
    final void showErrorView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73711, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View view = this.stateLayout;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        View view2 = this.retryLayout;
        if (view2 != null) {
            view2.setVisibility(View.VISIBLE);
        }
        View view3 = this.zbkLoadingAnim;
        if (view3 != null) {
            view3.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new ZybVideoController over mPlayerView, configures it from branchData and starts
     * playback. The listener then drives the loading and error overlay. It assumes mPlayerView was
     * found by initView.
     */
    private void showVideByBranch(BranchData branchData) {
        if (PatchProxy.proxy(new Object[]{branchData}, this, changeQuickRedirect, false, 73707, new Class[]{BranchData.class}, Void.TYPE).isSupported) {
            return;
        }
        BranchLog.log.e("showVideByBranch:","videoUrl:"+branchData.getVideoUrl());
        startLoading();
        this.mPlayerView.setVisibility(View.VISIBLE);
        VideoConfig build;
        // The player configuration is filled once per process, the first time isUpdatePlayerConfig
        // is still null.
        if (PlayerConfigUtil.isUpdatePlayerConfig==null) {
            PlayerConfigUtil.setValue();
        }
        boolean playerAsync = PlayerConfigUtil.getIsPlayerAsync(BaseAppManager.getAppId());
        this.mPlayer = new ZybVideoController(this.mPlayerView, null, "", "", true);
        this.mPlayer.setCornerRadius(mCorner);
        // The start position comes from the saved key for this lesson. For lessonId 42 the key is
        // "key_koubo_video_position42". A missing entry is passed through as whatever
        // getIntForUser returns by default.
        build = new VideoConfig.Builder(branchData.getVideoUrl()).setSplitContent(new SplitContent(false, new SplitContent.SplitInfo(0, 0, 0, 0), new SplitContent.SplitInfo(0, 0, 0, 0))).setScaleType(VideoScaleMode.SCALE_TO_CROPPING).setNeedPrepare(false).setStartPos(KeyValueStore.getIntForUser("key_koubo_video_position"+lessonId)).setUseMillSecond(true).setUseHardWare(false).setBufferStart(lessonId).setPreload(false).setSplit(playerAsync).setCacheSize(AppContext2.getInstance().getUid()).setTimeUpdateInterval(500L).setPublishNewAdd((int) SwitchConfig2.getSwitch(SwitchKey.puclishNewAdd).match).build();
        this.mPlayer.setVideoConfig(build);
        // Callbacks flip overlay state through startLoading, hideLoading and showErrorView, and
        // update currentPos and the playback flags.
        this.mPlayer.setPlayerListener(new PlayerListenerAdapter() {
            @Override
            public void onVideoInputStreamFailed() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73733, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.onVideoInputStreamFailed();
                BranchLog.log.i("","zbk video play onVideoInputStreamFailed");
                showErrorView();
                releaseVideoByBranch();
            }

            @Override 
            public void onTimeUpdate(long j, boolean z) {
                // The Boolean is boxed as a Byte, 1 for true and 0 for false, to fit the Object[]
                // argument array.
                if (PatchProxy.proxy(new Object[]{new Long(j), new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 73734, new Class[]{Long.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onTimeUpdate(j, z);
                isPlayComplete = false;
                // Narrows the long position to int. It fires at the 500 interval set by
                // setTimeUpdateInterval in the config.
                currentPos = (int) j;
            }

            @Override 
            public void onFirstVideoOrAudio() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73729, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                BranchLog.log.i("","on FirstVideo");
                super.onFirstVideoOrAudio();
                // The overlay is hidden 600 ms after the first frame, not at once, so the overlay
                // stays up briefly over the first frame.
                handler.postDelayed(new Runnable() {
                    @Override 
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73736, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        hideLoading();
                    }
                }, 600L);
                // If the host has stopped before the first frame arrives, the player is paused
                // right away so audio does not play in the background.
                if (isZbkStop) {
                    BranchLog.log.i("","on FirstVideo in backUp");
                    isStopWhenGetFirst = true;
                    pausePlay();
                }
            }

            @Override
            public void onBufferStart() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73731, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.onBufferStart();
                BranchLog.log.i("","on BufferStart");
                isVideoBuffing = true;
                startLoading();
            }

            @Override 
            public void onBufferEnd() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73732, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.onBufferEnd();
                BranchLog.log.i("","on BufferEnd");
                isVideoBuffing = false;
                // Hiding is delayed 800 ms after the buffer ends. A new onBufferStart within that
                // window re-shows nothing because startLoading returns while the overlay is still
                // VISIBLE.
                handler.postDelayed(new Runnable() {
                    @Override 
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73735, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        hideLoading();
                    }
                }, 800L);
                
                
            }

            @Override 
            public void onCompleted() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73730, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.onCompleted();
                // Completion loops the video: the position is reset and, unless the host is
                // stopped, the player seeks to 0 and plays again.
                isPlayComplete = true;
                BranchLog.log.i("","on Completed");
                currentPos=0;
                if (mPlayer != null && !BranchContentView.this.isZbkStop) {
                    mPlayer.seekTo(0L);
                    mPlayer.play();
                }
            }
        });
        this.mPlayer.startPlay();
    }

    /**
     * Shows the overlay only if it is not already VISIBLE, and starts the Lottie animation only if
     * the animation was GONE. This avoids restarting an animation that is already running.
     */
    final void startLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73709, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View view2 = this.stateLayout;
        if (view2 == null || view2.getVisibility() == View.VISIBLE) {
            return;
        }
        this.stateLayout.setVisibility(View.VISIBLE);
        LottieAnimationView lottieAnimationView = this.zbkLoadingAnim;
        // When showErrorView has made the overlay visible with the animation GONE, this method
        // returns before this check, so the animation is not restarted.
        if (lottieAnimationView == null || lottieAnimationView.getVisibility() != View.GONE) {
            return;
        }
        this.zbkLoadingAnim.setVisibility(View.VISIBLE);
        this.zbkLoadingAnim.playAnimation();
    }

    private void tryCreateView(ViewGroup parent) {
        if (PatchProxy.proxy(new Object[]{parent}, this, changeQuickRedirect, false, 73700, new Class[]{ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        // drop any container left from an earlier instance
        ViewTreeUtils.removeChild(parent, view -> view instanceof BranchContainer);
        // The result can be null if the container could not be created, and the next two calls
        // dereference it.
        this.mContainerRootView = addViewToParent(parent);
        configBgColor();
        // The container starts hidden, and show() reveals it.
        this.mContainerRootView.setVisibility(View.GONE);
        initView();
    }

    /**
     * Passes the string and callback to the player's capturePicture. It does nothing when no
     * player exists, and the callback is then never called.
     */
    public void doCapture(String str, PlayerCallback screenShotCallback) {
        if (PatchProxy.proxy(new Object[]{str, screenShotCallback}, this, changeQuickRedirect, false, 73714, new Class[]{String.class, PlayerCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        ZybVideoController zybVideoController = this.mPlayer;
        if (zybVideoController != null) {
            zybVideoController.capturePicture(str, screenShotCallback);
        }
    }

    /**
     * Reports the J97_006 stat when the current data is a video source, with Material "1" when
     * data has an empty video URL and "0" otherwise. It then clears the current data and saves the
     * position. Only opType 5 tears down and hides, on the main thread.
     */
    public void hide(BranchData data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 73705, new Class[]{BranchData.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // This line reads data.getVideoUrl() without a null check, so a null data here lands
            // in the catch, which still hides the container.
            if (this.currentBranchData!=null&&this.currentBranchData.getSourceType()==2) {
                StatEventGroup.report(MvpStat.J97_006,"Material",

                       TextUtils.isEmpty(data.getVideoUrl())?"1":"0","lesson_ID",lessonId+"","student_uid",uid+""
                );
            }
            this.currentBranchData=null;
            // The position is saved before teardown, so the next showVideByBranch for this lesson
            // resumes from it.
            KeyValueStore.putIntForUser("key_koubo_video_position"+lessonId, currentPos);
            if (this.handler!=null&&data!=null&&data.getOpType()==5) {
                // On API 25 and lower the loading overlay is shown for 1600 ms after the player is
                // released, and only then are the overlay and container hidden and isShowing
                // cleared.
                if (Build.VERSION.SDK_INT<=Build.VERSION_CODES.N_MR1) {
                    this.handler.post(() -> {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73718, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        releaseVideoByBranch();
                        KeyValueStore.removeForUser("key_koubo_start_time"+lessonId);
                        BranchLog.log.e("hide","hide");
                        startLoading();
                        handler.postDelayed(() -> {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73719, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            hideLoading();
                            if (mContainerRootParentView != null) {
                                if (mContainerRootView != null) {
                                    mContainerRootView.setVisibility(View.GONE);
                                    isShowing.set(false);
                                }
                            }

                        }, 1600L);
                    });
                } else {
                    // On newer API levels the container is hidden and isShowing cleared in the
                    // same runnable as the player release, with no loading delay.
                    this.handler.post(() -> {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73717, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        releaseVideoByBranch();
                        KeyValueStore.removeForUser("key_koubo_start_time"+lessonId);
                        BranchLog.log.e("hide","hide");
                        if (mContainerRootParentView != null) {
                            if (mContainerRootView != null) {
                                mContainerRootView.setVisibility(View.GONE);
                                isShowing.set(false);
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            BranchLog.log.e("hide","hide exception");
            if (this.mContainerRootView != null) {
                this.mContainerRootView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Called by the host to save progress. It writes the position and start time only while the
     * panel is showing and the position is non-zero, so a fresh or completed loop does not
     * overwrite an earlier saved value.
     */
    public void onSaveCurrentPosition() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73715, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (currentPos == 0 || !this.isShowing.get()) {
            return;
        }
        KeyValueStore.putIntForUser("key_koubo_video_position"+lessonId, currentPos);
        KeyValueStore.putLongForUser("key_koubo_start_time"+lessonId,startTime);
    }

    /**
     * Only records the stop. Playback is paused elsewhere: at the first frame, or by the host
     * calling pausePlay.
     */
    public void onStop() {
        this.isZbkStop = true;
    }

    /**
     * No-op when no player exists. It leaves isZbkStop unchanged, so a later completion still
     * restarts the loop.
     */
    public void pausePlay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73712, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ZybVideoController zybVideoController = this.mPlayer;
        if (zybVideoController != null) {
            zybVideoController.pause();
        }
    }

    /**
     * Frees the player, drops every pending runnable on the handler, detaches the inflated panel
     * and forgets the container. Delayed hide or hideLoading runnables that were queued will
     * therefore never run.
     */
    public  void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73716, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            BranchLog.log.e("release","release !");
            releaseVideoByBranch();
            this.currentBranchData=null;
            if (this.handler != null) {
                // Removing all callbacks also cancels any show or hide work posted but not yet
                // run, so isShowing may keep its last value.
                this.handler.removeCallbacksAndMessages(null);
            }
            if (mContainerRootView != null && mRootBranchView != null) {
                this.mContainerRootView.removeView(mRootBranchView);
            }
            // Later view work is skipped by its null checks on mContainerRootView.
            this.mContainerRootView = null;
        } catch (Exception e) {
            BranchLog.log.e("release","exception");
        }
    }

    /**
     * Plays only if a player exists, but clears isZbkStop either way, so completion loops and
     * first-frame handling resume normally.
     */
    public void resumePlay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73713, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ZybVideoController zybVideoController = this.mPlayer;
        if (zybVideoController != null) {
            zybVideoController.play();
        }
        this.isZbkStop = false;
    }

    /**
     * Only opType 1 reveals the panel. The corner radius and background colour are taken from the
     * call, and the content is a video when the data is a video source with a non-empty URL,
     * otherwise a picture.
     */
    public void show(BranchData data, float corner) {
        if (PatchProxy.proxy(new Object[]{data,corner}, this, changeQuickRedirect, false, 73704, new Class[]{BranchData.class,float.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Data and start time are stored before the isShowing check, so a repeat call while
            // showing still updates what Retry replays and what onSaveCurrentPosition saves.
            this.currentBranchData=data;
            startTime=data.getStartTime();
            if (isShowing.get()) {
                BranchLog.log.e("show","已经在显示中!");
                return;
            }
            BranchLog.log.e("show","开始展示!");
            if (this.handler!=null&&data.getOpType()==1) {

                this.handler.post((Runnable) () -> {
                    if (!PatchProxy.proxy(new Object[]{Float.valueOf(corner),data}, this, changeQuickRedirect, false, 73720, new Class[]{Float.TYPE,BranchData.class}, Void.TYPE).isSupported) {
                        this.mCorner=corner;
                        this.mBgcolor=data.getBgcolor();
                        // Re-inflates the panel when an earlier initView failed or ran before the
                        // container existed.
                        if (this.mRootBranchView==null) {
                            initView();
                        }
                        // An empty colour keeps the previous rootLayout background. A non-empty
                        // one is parsed by setBgColor.
                        if (!TextUtils.isEmpty(this.mBgcolor)) {
                            setBgColor(this.mBgcolor);
                        }
                        ViewGroup viewGroup = this.mContainerRootView;
                        if (viewGroup != null) {
                            viewGroup.setVisibility(View.VISIBLE);
                            // Both the container and the panel are made visible, because hide
                            // paths only hide the container and leave the panel's own visibility
                            // as it was.
                            this.mRootBranchView.setVisibility(View.VISIBLE);
                            configBgColor();
                            isShowing.set(true);
                                //片段中为视频
                                if (data.getSourceType()==2&& !TextUtils.isEmpty(data.getVideoUrl())) {
                                    showVideByBranch(data);
                                    StatEventGroup.report(MvpStat.J97_005,"Material","0","lesson_ID",lessonId+"","student_uid",uid+""
                                    );
                                }
                                else  {
                                    if (data.getSourceType()==2&&TextUtils.isEmpty(data.getVideoUrl())) {
                                        StatEventGroup.report(MvpStat.J97_005,"Material","1","lesson_ID",lessonId+"","student_uid",uid+""
                                        );
                                    }

                                    // A null picture URL is replaced by an empty string before
                                    // binding. The cover drawable is passed for both the
                                    // placeholder and the error image.
                                    if (TextUtils.isEmpty(data.getPicUrl())) {
                                        data.setPicUrl("");
                                    }

                                    // The load callbacks run later, so the HVR_007 report below
                                    // sends the branchMaterialType value that was set before this
                                    // bind.
                                    mBranchContentIv.bind(data.getPicUrl(),R.drawable.branch_fragment_player_cover, R.drawable.branch_fragment_player_cover, null,new RecyclingImageView.BindCallback() {
                                        @Override 
                                        public void onError(RecyclingImageView imageView) {
                                            if (!PatchProxy.proxy(new Object[]{imageView}, this, changeQuickRedirect, false, 73728, new Class[]{RecyclingImageView.class}, Void.TYPE).isSupported) {
                                                BranchLog.log.e("show","图片加载成功error");
                                                branchMaterialType="2";
                                            }
                                        }

                                        @Override 
                                        public void onSuccess(Drawable drawable, RecyclingImageView imageView) {
                                            if (!PatchProxy.proxy(new Object[]{drawable, imageView}, this, changeQuickRedirect, false, 73727, new Class[]{Drawable.class, RecyclingImageView.class}, Void.TYPE).isSupported) {
                                                BranchLog.log.e("show","网络图片加载成功success");
                                                branchMaterialType="1";
                                            }
                                        }
                                    });
                                }

                            // Sent on every reveal that reaches this point, for video and picture
                            // alike.
                            StatEventGroup.report(MvpStat.HVR_007,"uid",uid+"", "courseID", courseId + "","lessonID", lessonId
                                            +"", "branchMaterialType", branchMaterialType, "roomID", roomId + "");
                        }
                    }
                });
            }
        } catch (Exception e) {
            BranchLog.log.e("show","exception");
        }


    }

    /**
     * Serves as a marker type: tryCreateView finds a parent's earlier container by an instanceof
     * BranchContainer check and removes it, so each parent holds one container.
     */
    public static class BranchContainer extends RelativeLayout {
        public BranchContainer(@NonNull Context context) {

            super(context);

        }

    }

}

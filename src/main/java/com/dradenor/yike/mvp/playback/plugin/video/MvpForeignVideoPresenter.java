/*
 * Runs replay of a lesson's audio and video alongside the courseware plugin, and shows the
 * loading, error and no-network views. The constructor builds a message channel and then starts
 * the shared MvpPlayBackVideo player: it attaches player callbacks, sets the URL and resume
 * position, calls prepare, and listens for courseware status changes. Playback starts only through
 * firstPlay, once the courseware is ready and the player status is PREPARING. The isPlay flag
 * makes that happen once, and loadFailRetry clears it. The lifecycle methods pause, resume and
 * release the player, and the callbacks read the isResume and isFirst flags that those methods
 * set.
 */
package com.dradenor.yike.mvp.playback.plugin.video;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.common.utils.NetUtils;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.base.PresenterAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.playback.control.MvpPlayBackControl;
import com.dradenor.yike.mvp.playback.data.MvpPlayBackData;
import com.dradenor.yike.mvp.playback.data.message.InteractManager;
import com.dradenor.yike.mvp.playback.data.message.PlayMessageChannel;
import com.dradenor.yike.mvp.playback.hxlive.util.ForeignVideoTimeAline;
import com.dradenor.yike.mvp.playback.page.MvpPlayBackBaseFragment;
import com.dradenor.yike.mvp.playback.plugin.video.observer.VideoPlayerObserverAdapter;
import com.dradenor.yike.mvp.playback.plugin.video.observer.VideoPlayerSubject;
import com.dradenor.yike.mvp.plugin.ppt.PPTPlugin;
import com.dradenor.yike.mvp.plugin.ppt.util.FeStatusManger;
import com.dradenor.yike.mvp.plugin.videoplayer.PlayStatus;
import com.dradenor.yike.mvp.resourcedown.util.AbsErrorCodeStrategy;
import com.dradenor.yike.mvp.util.L;
import com.dradenor.yike.mvp.view.load.MvpViewUtil;
import com.dradenor.yike.mvp.view.load.ViewType;

/**
 * script描述：回放插框下音视频的服务层
 */
public class MvpForeignVideoPresenter extends PresenterAdapter {
    /**
     * Log tag shared by every message this presenter writes through L.
     */
    private static final String TAG = "playback_per";
    /**
     * Read by PatchProxy.proxy at the start of each method; when that call reports isSupported,
     * the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Replay data from the control; supplies ids, play type, video URL, seek position and the
     * class-phase checks.
     */
    private MvpPlayBackData backData;
    private ViewGroup mVideoContainer;
    /**
     * The shared MvpPlayBackVideo instance, assigned in initVideo and set to null in onDestroy.
     */
    private MvpPlayBackVideo playBackVideo;
    private PlayMessageChannel messageChannel;
    private PPTPlugin mPPTPlugin;
    /**
     * Created at the end of initVideo and released in onDestroy, so every later use checks it for
     * null.
     */
    private ForeignVideoTimeAline videoTimeAline;
    private MvpViewUtil mvpViewUtil;
    private InteractManager interactManager;
    /** The replay page of the control this presenter was made for. */
    private final LiveBaseActivity activity;

    /**
     * Stores the control's activity, data and courseware plugin before calling initMessage and
     * initVideo, because both read these fields.
     */
    public MvpForeignVideoPresenter(MvpPlayBackControl playBackControl, ViewGroup viewGroup, MvpViewUtil viewUtil) {
        L.e(TAG, " ----------MvpForeignVideoPresenter 插件开始初始化------ name [ + " + this + " ] ");
        mVideoContainer = viewGroup;
        activity = playBackControl.getActivity();
        backData = playBackControl.getData();
        mPPTPlugin = playBackControl.getPptPlugin();
        mvpViewUtil = viewUtil;
        isFirst = true;
        isPlay = false;
        initMessage();
        initVideo();
    }

    /**
     * Creates the message channel from the courseware plugin and view util, so the constructor
     * must set both of those fields first.
     */
    private void initMessage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68563, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        messageChannel = new PlayMessageChannel(mPPTPlugin, mvpViewUtil);
        interactManager = new InteractManager();
    }

    /**
     * Shows the loading view, then routes both retry buttons to loadFailRetry. The player observer
     * is attached before prepare() is called, so a callback raised by that prepare can reach it.
     */
    private void initVideo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68564, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mvpViewUtil.showView(ViewType.LOADING_VIEW);
        mvpViewUtil.setErrorViewListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68574, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                loadFailRetry();
            }
        });
        mvpViewUtil.setNoNetViewListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68575, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                loadFailRetry();
            }
        });
        VideoPlayerSubject.getInstance().attach(new VideoPlayerObserverAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void startPlay(boolean isLocalFileNotFound) {
                if (PatchProxy.proxy(new Object[]{new Byte(isLocalFileNotFound ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 68576, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // A missing local file selects the background loading view; otherwise the plain
                // loading view is shown.
                if (isLocalFileNotFound) {
                    mvpViewUtil.showView(ViewType.LOADING_BACKGROUND_VIEW);
                } else {
                    mvpViewUtil.showView(ViewType.LOADING_VIEW);
                }
            }

            @Override
            public void onError(int errCode) {
                if (PatchProxy.proxy(new Object[]{new Integer(errCode)}, this, changeQuickRedirect, false, 68577, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                L.e(TAG, "video onError errCode [ " + errCode + " ] ");
                // Records the error code before choosing a view, with connectivity deciding
                // between the no-network view and the generic error view.
                mvpViewUtil.setErrorCode(AbsErrorCodeStrategy.getErrorCode());
                if (!NetUtils.isNetworkConnected()) {
                    mvpViewUtil.showView(ViewType.NO_NETWORK_VIEW);
                } else {
                    mvpViewUtil.showView(ViewType.ERROR_VIEW);
                }
            }

            @Override
            public void onPrepared() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68578, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                L.e(TAG, "onPrepared success time [ " + (System.currentTimeMillis() - MvpPlayBackBaseFragment.startTime) + " ]");
                // A prepared video is only one half of the start condition, so firstPlay may still
                // return here without playing if the courseware is not ready.
                firstPlay("video");
            }

            @Override
            public void onFirstVideoOrAudio(int type) {
                if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 68579, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                L.e(TAG, "onFirstVideoOrAudio time [ " + (System.currentTimeMillis() - MvpPlayBackBaseFragment.startTime) + " ]");
                mvpViewUtil.showMainView();
                // If the first frame arrives while the page is paused (isResume false after
                // onPause), playback is stopped again at once so it does not play in the
                // background.
                if (!isResume) {
                    L.e(TAG, "ppt onFirstVideoOrAudio but is not resume , so pause");
                    playBackVideo.pause();
                }
                // Before or after class the player is paused and marked with
                // setHxForeignBeforeClassPause, whatever the resume state.
                if (backData.isBeforeClass() || backData.isOutOfClass()) {
                    L.e(TAG, "isBeforeClass 暂停播放器");
                    MvpPlayBackVideo.getInstance().pause();
                    MvpPlayBackVideo.getInstance().setHxForeignBeforeClassPause(true);
                }
            }
        });
        playBackVideo = MvpPlayBackVideo.getInstance();

        // Player setup needs the course and lesson ids, the container view, the play type and the
        // room id from the preloaded data.
        playBackVideo.initPlayer("test", backData.courseId, backData.lessonId, mVideoContainer, backData.getPlayType(), backData.preLoadData.liveRoomId);
        playBackVideo.setUrl(backData.preLoadData.getPlaybackInfo().lessonVideo);
        // Only a positive seek position is applied; zero or a negative value leaves the player's
        // start position unset.
        if (backData.getSeekPosition() > 0) {
            playBackVideo.setLastPosition(backData.getSeekPosition());
        }
        L.e(TAG, "start prepare [ " + (System.currentTimeMillis() - MvpPlayBackBaseFragment.startTime) + " ]");
        playBackVideo.prepare();
        // Courseware status changes form the second trigger for firstPlay. A failed courseware
        // load shows the error view instead, and any other status tries to start playback.
        mPPTPlugin.getFeStatusManger().addChangeListener(new FeStatusManger.FeStatusAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void feStatusChange(int status) {
                if (PatchProxy.proxy(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, 68580, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                L.e(TAG, "ppt feStatusChange status [ " + status + " ] time[ " + (System.currentTimeMillis() - MvpPlayBackBaseFragment.startTime) + " ]");
                if (mPPTPlugin.getFeStatusManger().isLoadFail()) {
                    L.e(TAG, "ppt feStatusChange 【 课件加载失败 】");
                    mvpViewUtil.showView(ViewType.ERROR_VIEW);
                } else {
                    firstPlay("fe");
                }
            }
        });
        // Built last, using getActivity(), which returns the activity captured in the constructor.
        videoTimeAline = new ForeignVideoTimeAline(getActivity(), backData);
    }

    /**
     * Shared by the error and no-network buttons. Without a connection it only reshows the
     * no-network view.
     */
    private void loadFailRetry() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68570, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!NetUtils.isNetworkConnected()) {
            mvpViewUtil.showView(ViewType.NO_NETWORK_VIEW);
            return;
        }
        L.e(TAG, "loadFailRetry palyStatus [ " + playBackVideo.getStatus() + " ]");
        // isPlay is cleared so that firstPlay can start playback again after this retry.
        isPlay = false;
        mvpViewUtil.showView(ViewType.LOADING_VIEW);
        // A player that is already prepared is resumed and the main view is shown. Otherwise
        // prepare is run again, and the prepared callback then leads back into firstPlay.
        if (playBackVideo.isPlayerPrepared()) {
            L.e(TAG, "loadFailRetry isPause");
            playBackVideo.resume();
            mvpViewUtil.showMainView();
        } else {
            L.e(TAG, "loadFailRetry prepare");
            playBackVideo.prepare();
        }
        // The courseware is reloaded as well, but only when its own load has failed.
        if (mPPTPlugin.getFeStatusManger().isLoadFail()) {//重新加载课件 retry
            L.e(TAG, "loadFailRetry loadUrl ");
            mPPTPlugin.loadUrl("");
        }
    }

    /**
     * 第一次开始播放
     * 1.等待课件初始完成
     * 2.等待视频初始完成
     * 3.调用播放
     * 4.只走一次
     */
    private void firstPlay(String from) {
        // Trace: onPrepared arrives while the courseware is not ready, so this logs and returns
        // with isPlay still false. A later non-failing feStatusChange calls firstPlay("fe"); with
        // both sides ready, prepareAfterPlay runs and isPlay becomes true, so any further call
        // returns at the isPlay check.
        if (PatchProxy.proxy(new Object[]{from}, this, changeQuickRedirect, false, 68565, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isPlay) {
            L.e(TAG, "has init success so return");
            return;
        }
        PlayStatus playStatus = playBackVideo.getStatus();
        FeStatusManger feStatusManger = mPPTPlugin.getFeStatusManger();
        boolean feIsLoadSuccess = feStatusManger.isReady();
        // The video side counts as ready only when the player status equals PlayStatus.PREPARING.
        boolean videoIsPrepare = playStatus == PlayStatus.PREPARING;
        L.e(TAG, "ppt firstPlay feIsLoadSuccess [ " + feIsLoadSuccess + " ] videoIsPrepare [ " + videoIsPrepare + " ] videoStatus [ " + playStatus + " ] feStatus [ " + feStatusManger.getFeStatus() + " ] from [ " + from + " ]");
        if (!feIsLoadSuccess) {
            L.e(TAG, "ppt firstPlay play 【 error 】 because 【 fe 】 not ready");
        } else if (!videoIsPrepare) {
            L.e(TAG, "ppt firstPlay play 【 error 】 because 【 video 】 not ready");
        } else {//真正开始播放
            L.e(TAG, "ppt firstPlay play 【 success 】 from  " + from + " ]");
            playBackVideo.prepareAfterPlay();
            isPlay = true;
        }
    }

    /**
     * Set to true once firstPlay has started playback; reset only by loadFailRetry.
     */
    private boolean isPlay;
    /**
     * True until the first onResume that finds a player. It lets that first resume skip the
     * in-class resume and time realignment, because firstPlay handles the start.
     */
    private boolean isFirst = true;
    /**
     * Tracks the page's resumed state for the first-frame callback.
     */
    private boolean isResume = false;

    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68568, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        L.e(TAG, "onResume");
        isResume = true;
        if (playBackVideo != null) {
            playBackVideo.setResume(true);
            // On later resumes during class, a paused, prepared player is resumed and video time
            // is realigned over the network.
            if (!isFirst && backData.isInClass()) {
                if (playBackVideo.isPause() && playBackVideo.isPlayerPrepared()) {
                    playBackVideo.resume();
                }
                videoTimeAline.videoTimeAlineNet();
            }
            // Audio is unmuted on every resume that finds a player.
            playBackVideo.muteAudio(false);
            isFirst = false;
        }
        if (videoTimeAline != null) {
            videoTimeAline.setResume(true);
        }
    }

    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68567, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        L.e(TAG, "onPause");
        isResume = false;
        // Only a player that is currently playing is told it is not resumed and then paused; an
        // idle or preparing player is left alone.
        if (playBackVideo != null && playBackVideo.isPlaying()) {
            playBackVideo.setResume(false);
            playBackVideo.pause();
        }
        if (videoTimeAline != null) {
            videoTimeAline.setResume(false);
        }
    }

    /**
     * Releases the player, the interaction manager and the time aligner, then nulls each field so
     * later lifecycle calls pass over them through their null checks.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68571, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        L.e(TAG, " ----------MvpForeignVideoPresenter 插件开始销毁------ name [ + " + this + " ] ");
        if (playBackVideo != null) {
            playBackVideo.release(false);
            playBackVideo.releaseAll();
            playBackVideo = null;
        }
        if (interactManager != null) {
            interactManager.release();
            interactManager = null;
        }
        if (videoTimeAline != null) {
            videoTimeAline.release();
            videoTimeAline = null;
        }
        // Releases the shared subject that the player observer was attached to in initVideo.
        VideoPlayerSubject.getInstance().release();
    }

    public void onActivityNetChange() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68569, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        L.e(TAG, "onActivityNetChange");
        // Only a lost connection is handled here; it pauses the player and shows the no-network
        // view, and the user then recovers through that view's retry button.
        if (!NetUtils.isNetworkConnected()) {
            MvpPlayBackVideo.getInstance().pause();
            L.e(TAG, "onActivityNetChange disconnected");
            mvpViewUtil.showView(ViewType.NO_NETWORK_VIEW);
        }
    }

    /**
     * Starts the time-alignment timer, doing nothing once onDestroy has cleared the aligner.
     */
    public void startVideoTimeAlineTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68566, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (videoTimeAline != null) {
            videoTimeAline.videoTimeAlineTimer();
        }
    }

    /**
     * Returns the activity taken from the control in the constructor rather than one held by
     * PresenterAdapter.
     */
    @Override
    public LiveBaseActivity getActivity() {
        return activity;
    }
}

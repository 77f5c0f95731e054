/*
 * Plays back the recorded video on the play screen. initPresenter sets up the shared player
 * manager, puts a player view inside the given parent and starts playing the video path held in
 * the recorder's shared config. Callbacks registered in doPlay send duration, progress, seek and
 * completion events to IOralVideoPlayView, and write the duration back into that config. The
 * lifecycle methods and pause, resume and seekTo share the isPause, isReady, isNeedResume and
 * isError flags, so a pause that comes before the first frame, or an error, is handled once
 * playback state is known. initPresenter must run before the other methods, since nearly all of
 * them use controller.
 */
package com.dradenor.yike.mvp.plugin.oralvideorecord;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.media.BaseVideoController;
import com.baidu.media.PlayerConfig2;
import com.baidu.media.PlayerListenerAdapter;
import com.baidu.media.PlayerManager;
import com.baidu.media.SingletonEnum;
import com.baidu.media.SwitchConfig2;
import com.baidu.media.SwitchKey;
import com.baidu.media.AppContext2;
import com.baidu.media.VideoConfig;
import com.baidu.homework.livecommon.base.LiveBasePresenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.player.render.UnionPlayerView;
import com.dradenor.yike.mvp.plugin.oralvideorecord.base.IOralVideoPlayView;
import com.dradenor.yike.mvp.util.videorecord.VideoRecordConfig;
import com.dradenor.yike.mvp.util.videorecord.VideoRecordHelper;

public class OralVideoPlayPresenter extends LiveBasePresenter<OralVideoRecordAndPlayActivity> {
    public static ChangeQuickRedirect changeQuickRedirect;

    private IOralVideoPlayView mIOralVideoPlayView;
    /**
     * Config taken from the helper singleton: videoPath is read for playback, and videoDuration is
     * written here at the first frame so the activity can return it.
     */
    private VideoRecordConfig mVideoRecordConfig;
    private BaseVideoController controller;
    /**
     * isPause follows the host lifecycle (set in onPause, cleared in onResume); isReady turns true
     * at the first rendered frame or audio; isError is set by onError and makes the next resume()
     * rebuild playback.
     */
    private boolean isPause = false;
    private boolean isReady = false;
    private boolean isError = false;
    /**
     * Whether onResume should restart playback; onPause records whether the player was playing at
     * that moment.
     */
    private boolean isNeedResume = false;
    /**
     * Last time reported by onTimeUpdate, used as the start position when doPlay rebuilds playback
     * after an error; it is reset to 0 on completion.
     */
    private int startPos;
    /**
     * Controller that already carries the listener below; comparing against it stops a second
     * doPlay on the same controller, as resume() does after an error, from registering duplicate
     * callbacks.
     */
    private BaseVideoController mListenedController;
    public OralVideoPlayPresenter(OralVideoRecordAndPlayActivity activity, IOralVideoPlayView iView) {
        super(activity);
        this.mIOralVideoPlayView = iView;
        this.mVideoRecordConfig = VideoRecordHelper.getInstance().getRecordConfig();

    }

    private void doPlay() {
        // When a hot patch is installed for this method, PatchProxy runs it, reports isSupported,
        // and the body here is skipped; each method below but the constructor begins with the same
        // guard.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72987, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mListenedController != controller) {
        mListenedController = controller;
        controller.addListener(new PlayerListenerAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFirstVideoOrAudio() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72998, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.onFirstVideoOrAudio();
                // A host pause that came before the player was ready could not pause it, because
                // onPause only pauses once isReady is set; so pause now and mark it for resumption
                // in onResume.
                isReady = true;
                if (isPause) {
                    isNeedResume = true;
                    controller.pause();
                }
                // Duration is only known once media has started, so it is stored in the shared
                // config here and handed to the view for its seek bar.
                mVideoRecordConfig.videoDuration = OralVideoPlayPresenter.this.getDuration();
                mIOralVideoPlayView.notifyVideoPlayerPrepared(mVideoRecordConfig.videoDuration);
            }

            @Override
            public void onTimeUpdate(long curTimeMillis, boolean allPlay) {
                if (PatchProxy.proxy(new Object[]{new Long(curTimeMillis), new Byte(allPlay ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 73000, new Class[]{Long.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onTimeUpdate(curTimeMillis, allPlay);
                // Remembered so that a replay after an error starts near where playback stopped.
                startPos = (int) curTimeMillis;
                // While the user drags the seek bar, position updates are skipped so the thumb is
                // not pulled back under the finger.
                if (!mIOralVideoPlayView.isDragingSeekBar()) {
                    int currentPosition = OralVideoPlayPresenter.this.getCurrentPosition();
                    mIOralVideoPlayView.setPlayerCurrentPosition(currentPosition);
                }
            }

            @Override
            public void onSeekCompleted() {

                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73002, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.onSeekCompleted();
                mIOralVideoPlayView.onSeekCompleted();
            }

            @Override
            public void onCompleted() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73001, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.onCompleted();
                // Rewinds and pauses at the start so the next resume() replays from 0, while the
                // view is shown at the full videoDuration.
                startPos = 0;
                controller.seekTo(0L);
                controller.pause();
                mIOralVideoPlayView.setPlayerCurrentPosition(mVideoRecordConfig.videoDuration);
                mIOralVideoPlayView.notifyVideoPlayerCompleted();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMsg}, this, changeQuickRedirect, false, 72999, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onError(errorCode, errorMsg);
                // The flag makes the next resume() call doPlay instead of resuming the failed
                // session.
                isError = true;
                controller.pause();
            }
        });
        }

        // The remote switch counts as on only when its match value is exactly 1.
        boolean isRtcArclogEnable =
                SwitchConfig2.getSwitch(SwitchKey.rtc_arc_log).match == 1L;

        // Source is the recorded file path; time updates come every 1000 ms and playback starts at
        // startPos, which is 0 on first play and the last reported time after an error.
        controller.setVideoConfig(new VideoConfig.Builder(mVideoRecordConfig.videoPath)
                .setNeedPrepare(false)
                .setTimeUpdateInterval(1000L)
                .setStartPos(startPos)
                .setUseMillSecond(false)
                .setRtcUseArcLog(isRtcArclogEnable)
                .setPublishNewAdd((int) SwitchConfig2.getSwitch(SwitchKey.puclishNewAdd).match)
                .build());

        controller.prepare();
    }
    public int getCurrentPosition() {
        // Position is the controller's long value narrowed to int.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72997, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : (int) controller.getCurrentPosition();
    }

    public int getDuration() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72996, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : (int) controller.getDuration();
    }

    public void initPresenter(ViewGroup parent) {
        if (PatchProxy.proxy(new Object[]{parent}, this, changeQuickRedirect, false, 72986, new Class[]{ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        // The player manager singleton is set up with its cache off and the current user id; the
        // activity's onDestroy releases it.
        PlayerManager.getInstance().init(new PlayerConfig2.Builder()
                .setType(SingletonEnum.ZYB)
                .setTag("oral")
                .setCacheEnabled(false)         //关闭播放器缓存
                .setUid("" + AppContext2.getInstance().getUid())                   //设置UID
                .build());
        UnionPlayerView player = new UnionPlayerView(getActivity());
        // Controller owned by this presenter and released in onDestroy.
        controller = PlayerManager.getInstance().createPlayer(player, null);

        parent.addView(player, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        //播放
        doPlay();
    }

    /**
     * Derived from the player rather than the isPause lifecycle flag, so it is also true before
     * the first frame or after an error.
     */
    public boolean isPause() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72995, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : !controller.isPlaying();
    }

    public boolean isPlaying() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72994, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : controller.isPlaying();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72988, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // controller is still null if initPresenter never ran; release errors are only printed so
        // the flags below are still reset.
        if (controller != null) {
            try {
                controller.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // isNeedResume and startPos keep their values.
        isError = false;
        isPause = false;
        isReady = false;
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72989, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        isPause = true;
        // Remember whether playback was running, so onResume restarts it only in that case.
        if(isPlaying()){
            isNeedResume = true;
        }else {
            isNeedResume = false;
        }

        // Before the first frame the controller is not paused here; onFirstVideoOrAudio does that
        // when it sees isPause.
        if (isReady) {
            controller.pause();
        }

    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72990, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        isPause = false;
        // Resumes only a player that is ready and was playing when the host paused.
        if (isReady && isNeedResume) {
            controller.resume();
        }

    }

    public void pause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72992, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        controller.pause();
    }

    public void resume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72993, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // After an error, playback is rebuilt from startPos, reusing the listener already on this
        // controller; before the first frame, with no error, the call does nothing.
        if (isError) {
            isError = false;
            doPlay();
        } else if (isReady) {
            controller.resume();
        }
    }

    public void seekTo(int seekTo) {
        if (PatchProxy.proxy(new Object[]{new Integer(seekTo)}, this, changeQuickRedirect, false, 72991, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        VideoRecordHelper.L.e("OralVideoPlayPresenter", "seekTo:"+seekTo);
        // Completion comes back through onSeekCompleted and is forwarded to the view.
        controller.seekTo(seekTo);
    }
}

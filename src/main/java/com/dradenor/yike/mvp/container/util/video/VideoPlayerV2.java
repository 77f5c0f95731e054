/*
 * Process-wide wrapper around one IVideoPlayer backend, chosen once at construction, that keeps a
 * single player id and forwards each playback call with it. init obtains an id and installs an
 * internal callback that marks the player ready on the prepared or first-frame event, relays every
 * event to the callback set by setVideoPlayerCallback, and releases the player on error. Calls
 * that need a prepared stream (position, pause, resume, seek, speed) are ignored until hasInit and
 * ready are both true; most other calls only need a backend.
 */
package com.dradenor.yike.mvp.container.util.video;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.media.SwitchConfig2;
import com.baidu.media.SwitchKey;
import com.baidu.media.ToastUtils;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.net.model.v1.AppSwitchItem;
import com.dradenor.yike.mvp.plugin.videoplayer.CounterCallBack;
import com.dradenor.yike.mvp.plugin.videoplayer.ICaptureCallBack;
import com.dradenor.yike.mvp.plugin.videoplayer.IVideoPlayer;
import com.dradenor.yike.mvp.plugin.videoplayer.IVideoPlayerCallback;
import com.dradenor.yike.mvp.plugin.videoplayer.PlayStatus;
import com.dradenor.yike.mvp.plugin.videoplayer.VideoPlayerHelper;
import com.dradenor.yike.mvp.plugin.videoplayer.VideoViewPlayerHelper;

/**
 * 单例模式配合mediaplayer使用
 */
public class VideoPlayerV2 {

    /**
     * Assigned once in the constructor; public, so outside code can read or replace it.
     */
    public IVideoPlayer player;
    /**
     * Container the video view was last added to; emptied when another container takes the view,
     * hidden and dropped on release.
     */
    private ViewGroup parent;
    private boolean hasInit;
    /**
     * Set by onPrepared or onFirstVideoOrAudio; cleared by init, release and releaseAll.
     */
    private boolean ready;

    private IVideoPlayerCallback callback;
    /**
     * Holds the last position given to the type-based seekTo.
     */
    private long seekPosition;
    private CounterCallBack mCounterCallBack;//计时callback
    private boolean mNeedCallBack;
    /**
     * -1 means no id has been obtained; init replaces it with the backend's id and releaseAll
     * resets it to -1, while release keeps it.
     */
    private int mPlayerId = -1;
    /**
     * True from addVideoView until release or releaseAll.
     */
    private boolean isShow = false;

    /**
     * Created eagerly when the class loads, so the backend is chosen once per process.
     */
    private static final VideoPlayerV2 ourInstance = new VideoPlayerV2();

    public static VideoPlayerV2 getInstance() {
        return ourInstance;
    }

    private VideoPlayerV2() {
        AppSwitchItem exo = SwitchConfig2.getSwitch(SwitchKey.useExoPlayer);
        VideoPlayerHelper.L.e("VideoPlayerV2", " exo.appSwitchItem.match " + exo.match);
        // The alternative backend is used only when the switch's match is 1 and the device runs
        // API 31 (Android 12) or newer; e.g. match 1 on API 30 still uses VideoPlayerHelper.
        if (exo.match == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {//是否使用exo播放器
            VideoPlayerHelper.L.e("VideoPlayerV2", " 启用exoplayer播放器 ");
            player = VideoViewPlayerHelper.getInstance();
        } else {
            player = VideoPlayerHelper.getInstance();
        }
    }

    public View addVideoView(ViewGroup viewGroup) {
        if (viewGroup == null || player == null) {
            return null;
        }
        // Only one container holds the video: the previous one is emptied first, even when the
        // same container is passed again.
        if (parent != null) {
            parent.removeAllViews();
        }
        this.parent = viewGroup;
        viewGroup.setVisibility(View.VISIBLE);
        isShow = true;
        return player.addVideoView(mPlayerId, viewGroup, VideoPlayerHelper.BizType.VIDEO);
    }


    public void capture(String savePath, ICaptureCallBack onCaptureCompleteListener) {
        if (player != null) {
            player.capture(mPlayerId, savePath, onCaptureCompleteListener);
        } else {
            // Without a backend the listener is told at once with code 2, so it must be non-null
            // here.
            onCaptureCompleteListener.onCaptureComplete(2, "player未创建");
        }
    }

    public int getCurrentPosition() {
        // Returns 0 until the stream is ready, so callers cannot tell "not ready" from position 0.
        if (player != null && hasInit && ready) {
            VideoPlayerHelper.L.e("videoplayer_func", "getCurrentPosition");
            return player.getCurrentPosition(mPlayerId);
        }
        return 0;
    }

    public int getDuration() {
        // Checks for an obtained id rather than readiness, so it may query before preparation
        // finishes.
        if (player != null && mPlayerId >= 0) {
            return player.getDuration(mPlayerId);
        }
        return 0;
    }

    public float getPlaySpeed() {
        if (player != null) {
            VideoPlayerHelper.L.e("videoplayer_func", "getPlaySpeed");
            return player.getPlaySpeed(mPlayerId);
        }
        // 1f, normal speed, is the fallback when no backend exists.
        return 1f;
    }

    public IVideoPlayer getPlayer() {
        return player;
    }

    public PlayStatus getStatus() {
        if (player != null) {
            PlayStatus status = player.getStatus(mPlayerId);
            VideoPlayerHelper.L.e("videoplayer_func", "getStatus, status: " + status);
            return status;
        }
        return PlayStatus.CLOSE;
    }

    public void init(String path) {
        // An existing id triggers release, which clears hasInit, so the backend init below runs
        // again and is handed the old id; on the very first call it is handed -1.
        if (mPlayerId != -1) {
            release();
        }
        if (!hasInit) {
            mPlayerId = player.init(mPlayerId, path);
        }
        hasInit = true;
        // ready stays false until the backend reports prepared or a first frame, which gates the
        // seek, pause, resume and speed calls.
        ready = false;
        // The wrapper reads the callback field at each event, so setVideoPlayerCallback can swap
        // the listener without registering again.
        player.setCallBack(mPlayerId, new IVideoPlayerCallback() {

            @Override
            public void onError(int what) {
                // The error toast is shown only in QA or debug builds.
                if (BaseAppManager.isQaOrDebug()) {
                    ToastUtils.showShortToast("视频播放出错");
                }
                if (callback != null) {
                    callback.onError(what);
                }
                // release sets callback to null after notifying it, so later events reach no
                // listener until a new one is set.
                VideoPlayerV2.this.release();
            }

            @Override
            public void onCompleted() {
                VideoPlayerHelper.L.e("fe onCompleted", "");
                if (callback != null) {
                    callback.onCompleted();
                }
            }

            @Override
            public void onPrepared() {
                // Either this or onFirstVideoOrAudio unlocks the ready-gated calls.
                ready = true;
                if (callback != null) {
                    callback.onPrepared();
                }
            }

            @Override
            public void onStopped() {
                if (callback != null) {
                    callback.onStopped();
                }
            }

            @Override
            public void onSeekCompleted() {
                if (callback != null) {
                    callback.onSeekCompleted();
                }
            }

            @Override
            public void onBufferStart() {
                if (callback != null) {
                    callback.onBufferStart();
                }
            }

            @Override
            public void onBufferEnd(int percent) {
                if (callback != null) {
                    callback.onBufferEnd(percent);
                }
            }

            @Override
            public void onSignal(long uiPts, long extra, int code) {
                if (callback != null) {
                    callback.onSignal(uiPts, extra, code);
                }
            }

            @Override
            public void onVideoSizeChange(int width, int height, int rotation) {
                if (callback != null) {
                    callback.onVideoSizeChange(width, height, rotation);
                }
            }

            @Override
            public void onFirstVideoOrAudio(int status) {
                ready = true;
                if (callback != null) {
                    callback.onFirstVideoOrAudio(status);
                }
            }
        });
    }

    public boolean isShowing() {
        return isShow;
    }

    public void muteAudio(boolean mute) {
        if (player != null) {
            player.muteAudio(mPlayerId, mute);
        }
    }

    public void pause() {
        if (player != null && hasInit && ready) {
            player.pause(mPlayerId);
        }
    }

    public void play(int startMill) {
        if (player != null) {
            player.start(mPlayerId, startMill);
        }
    }

    public void prepare(int startMill) {
        if (player != null) {
            player.prepare(mPlayerId, startMill, null);
        }
    }

    /**
     * Frees the current id's view and player but keeps mPlayerId, so the next init hands the old
     * id back; the outer callback is cleared even without a backend.
     */
    public void release() {
        if (player != null) {
            player.removeVideoView(mPlayerId);
            player.release(mPlayerId);
            hasInit = false;
            ready = false;
            if (parent != null) {
                parent.setVisibility(View.GONE);
                parent = null;
            }
            isShow = false;
        }
        callback = null;
    }

    /**
     * Releases the backend as a whole and resets the id to -1; unlike release it leaves parent and
     * callback in place.
     */
    public void releaseAll() {
        if (player != null) {
            player.release();
        }
        hasInit = false;
        ready = false;
        mPlayerId = -1;
        isShow = false;
    }


    public void resume() {
        if (player != null && hasInit && ready) {
            player.resume(mPlayerId);
        }
    }

    public void seekTo(int type, int position) {
        if (player != null && hasInit && ready) {
            // type 1 sends the stored value through seekToEx; any other type uses plain seekTo.
            seekPosition = position;
            if (type == 1) {
                player.seekToEx(mPlayerId, seekPosition);
            } else {
                player.seekTo(mPlayerId, position);
            }
        }
    }

    public void setDefaultCover(String path) {
        if (player != null) {
            player.setDefaultCover(mPlayerId, path);
        }
    }

    public void setFinishedTime(int timeMS) {
        // 0 is ignored and -1 only sets mNeedCallBack; any other value registers a new counter
        // callback on the current id.
        if (player == null) return;
        if (timeMS == 0) return;
        if (timeMS == -1) {
            mNeedCallBack = true;
            return;
        }
        mCounterCallBack = new CounterCallBack() {
            @Override
            public void onTimeCount(int time) {
            }
        };
        player.setCounterCallBack(mPlayerId, mCounterCallBack);
    }

    public void setPauseImg(String value) {
        if (player != null) {
            player.setPauseImg(mPlayerId, value);
        }
    }

    public void setPlaySpeed(float speed) {
        if (player != null && hasInit && ready) {
            player.setPlaySpeed(mPlayerId, speed);
        }
    }

    public void setUrl(String url) {
        if (player != null) {
            player.setUrl(mPlayerId, url);
        }
    }

    public void setVideoPlayerCallback(IVideoPlayerCallback videoPlayerCallback) {
        this.callback = videoPlayerCallback;
    }

    public void stop() {
        if (player != null) {
            player.stop(mPlayerId);
        }
    }

    /**
     * Passes the continueTest flag on to seekToEx; like the other seekTo it is ignored before
     * ready.
     */
    public void seekTo(boolean continueTest, int position) {
        if (player != null && hasInit && ready) {
            player.seekToEx(mPlayerId, position, continueTest);
        }
    }
}

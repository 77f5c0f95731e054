/*
 * Exposes one shared video player to web-page bridge calls. Each public method forwards to the
 * VideoPlayerHelper singleton under the current player id and reports the outcome to the page
 * through retCode, which wraps a status code, a function name and optional data in JSON for a
 * HybridWebView.ReturnCallback. init must run first: it obtains the player id and registers the
 * listener whose events set the ready flag and deliver the stored play and seek callbacks. Pause,
 * resume, seek, speed and position queries answer 404 until the first frame has arrived and ready
 * is true. The release methods tear down the view and reset the flags so that init can start over.
 */
package com.dradenor.yike.mvp.plugin.videoplayer.fe;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.media.ToastUtils;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.plugin.videoplayer.CounterCallBack;
import com.dradenor.yike.mvp.plugin.videoplayer.ICaptureCallBack;
import com.dradenor.yike.mvp.plugin.videoplayer.IVideoPlayerCallback;
import com.dradenor.yike.mvp.plugin.videoplayer.PlayStatus;
import com.dradenor.yike.mvp.plugin.videoplayer.VideoPlayerHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Eagerly built singleton, so every caller shares one player id, one set of flags and one set of
 * stored callbacks.
 */
public class FeVideoPlayer {

    /**
     * Robust patch redirect; when a patch is loaded, the PatchProxy call at the top of each method
     * runs the patched body and returns its result instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final FeVideoPlayer ourInstance = new FeVideoPlayer();
    public VideoPlayerHelper player;
    private boolean hasInit;
    /**
     * -1 means no player id has been obtained; releaseAll resets it to -1, but release keeps the
     * old id.
     */
    private int mPlayerId = -1;
    /**
     * Position captured by pause and used by the no-argument play to restart from the same point.
     */
    private int currentPosition;
    private long seekPosition;
    private HybridWebView.ReturnCallback seekCallBack;
    private HybridWebView.ReturnCallback playCallBack;
    /**
     * Only onFirstVideoOrAudio sets this true; init and both release methods clear it.
     */
    private boolean ready;   //是否可以播放
    /**
     * Set by setFinishedTime(-1) so that onCompleted also sends the 204 finish code.
     */
    private boolean mNeedCallBack;
    private CounterCallBack mCounterCallBack;
    /**
     * True between addVideoView and a release; read by isShowing.
     */
    private boolean isShow = false;

    //返回值的状态码
    private static final int RESPONSE_CODE_SUCCESS = 200;
    private static final int RESPONSE_CODE_FINISH = 204;
    private static final int RESPONSE_CODE_FAILED = 404;
    private static final int RESPONSE_CODE_ERROR = 500;
    private static final int RESPONSE_CODE_PLAY_END = 202;

    /**
     * Container that currently holds the video view; hidden and dropped by release.
     */
    private ViewGroup parent;

    private FeVideoPlayer() {
        player = VideoPlayerHelper.getInstance();
    }

    public static FeVideoPlayer getInstance() {
        return ourInstance;
    }

    public View addVideoView(final ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent}, this, changeQuickRedirect, false, 76136, new Class[]{ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        if (parent == null || player == null) {
            return null;
        }

        // The previous container loses all of its children, not only the video view, before the
        // new one takes its place.
        if (this.parent != null) {
            this.parent.removeAllViews();
        }
        this.parent = parent;

        parent.setVisibility(View.VISIBLE);
        isShow = true;
        // The helper builds the view for mPlayerId, which is still -1 if init has not run yet.
        return player.addVideoView(mPlayerId, parent, VideoPlayerHelper.BizType.FE);
    }

    /**
     * init
     */
    public void init(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 76135, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // A second init with an existing id releases first, which clears hasInit so the check
        // below obtains a player again.
        if (mPlayerId != -1) {
            release();
        }

        if (!hasInit) {
            // The old id is passed in; after release it still holds its last value, after
            // releaseAll it is -1.
            mPlayerId = player.init(mPlayerId, url);
        }
        hasInit = true;
        ready = false;
        mNeedCallBack = false;

        // Each init replaces the listener, so events from this player id reach only the latest
        // anonymous callback.
        player.setCallBack(mPlayerId, new IVideoPlayerCallback() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFirstVideoOrAudio(int i) {
                if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 76161, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }

                // The first decoded frame is what unlocks pause, resume, seek, speed and position
                // requests; the page gets 200 on the play callback at that moment.
                ready = true;
                retCode(RESPONSE_CODE_SUCCESS, "mvpplayvideo", "", null, playCallBack);
            }

            @Override
            public void onPrepared() {

            }

            @Override
            public void onCompleted() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76159, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                VideoPlayerHelper.L.e("fe onCompleted", "");
                // The 204 finish code is sent only when setFinishedTime(-1) asked for it; the 202
                // play-end code below is sent on every completion.
                if (mNeedCallBack && playCallBack != null) {
                    retCode(RESPONSE_CODE_FINISH, "mvpplayvideo", "", null, playCallBack);
                }
                retCode(RESPONSE_CODE_PLAY_END, "mvpplayvideo", "", null, playCallBack);
            }

            @Override
            public void onSeekCompleted() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76160, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                // The seek callback stays stored after use, so each later seek completion reports
                // through it until seekTo replaces it or release clears it.
                if (seekCallBack != null) {
                    //回调
                    try {
                        // Echoes the requested position, not one read back from the player.
                        retCode(RESPONSE_CODE_SUCCESS, "mvpvideoseek", "", new JSONObject()
                                .put("position", seekPosition), seekCallBack);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onBufferStart() {

            }

            @Override
            public void onBufferEnd(int bufferingTime) {

            }

            @Override
            public void onVideoSizeChange(int width, int height, int pixelsWidthHeightRatio) {

            }

            @Override
            public void onError(int errorCode) {
                if (PatchProxy.proxy(new Object[]{new Integer(errorCode)}, this, changeQuickRedirect, false, 76162, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }

                if (BaseAppManager.isQaOrDebug()) {
                    ToastUtils.showShortToast("视频播放出错");
                }
                retCode(RESPONSE_CODE_ERROR, "mvpplayvideo", "", null, playCallBack);
                // release clears playCallBack and seekCallBack and hides the container, so later
                // reports are dropped until setFinishedCallBack and seekTo supply new ones.
                FeVideoPlayer.this.release();
            }

            @Override
            public void onStopped() {

            }

            @Override
            public void onSignal(long l, long l1, int i) {

            }
        });

    }

    /**
     * 开始播放
     *
     * @param seekStartTime 跳转到指定时间播放
     */
    public void play(int seekStartTime) {

        if (PatchProxy.proxy(new Object[]{new Integer(seekStartTime)}, this, changeQuickRedirect, false, 76138, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // No ready check here, since ready only becomes true after playback has started and the
        // first frame has arrived.
        if (player != null) {
            player.start(mPlayerId, seekStartTime);
        } else {
            retCode(RESPONSE_CODE_FAILED, "mvpplayvideo", "", null, playCallBack);
        }

    }


    /**
     * 完成时间
     *
     * @param playtime 播放完成时间， -1视频播放结尾
     */
    public void setFinishedTime(final int playtime) {
        if (PatchProxy.proxy(new Object[]{new Integer(playtime)}, this, changeQuickRedirect, false, 76139, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Zero means no finish point and is ignored.
        if (player == null || playtime == 0) {
            return;
        }

        // -1 means the end of the video; onCompleted then sends 204 instead of a counter being
        // installed.
        if (playtime == -1) {
            mNeedCallBack = true;
            return;
        }

        mCounterCallBack = new CounterCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTimeCount(int i) {
                if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 76163, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }

                // Fires only on an exact match: with playtime 30 the page gets 204 when the
                // counter reports 30, and never if that tick is skipped.
                if (i == playtime) {
                    retCode(RESPONSE_CODE_FINISH, "mvpplayvideo", "", null, playCallBack);
                }
            }
        };

        // Replaces any counter installed by an earlier call for this player id.
        player.setCounterCallBack(mPlayerId, mCounterCallBack);
    }

    /**
     * 暂停当前视频
     */
    public void pause(HybridWebView.ReturnCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 76140, new Class[]{HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        // Guarded by hasInit and ready; before the first frame the page gets 404 and the position
        // is not saved.
        if (player != null && hasInit && ready) {
            // Read before pausing so that play() can restart from here.
            currentPosition = player.getCurrentPosition(mPlayerId);
            player.pause(mPlayerId);

            retCode(RESPONSE_CODE_SUCCESS, "mvpvideopause", "", null, callback);
        } else {
            retCode(RESPONSE_CODE_FAILED, "mvpvideopause", "", null, callback);
        }
    }

    /**
     * 继续播放，默认为暂停处
     */
    public void resume(HybridWebView.ReturnCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 76141, new Class[]{HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same guard as pause; the helper resumes from its own paused position, not from
        // currentPosition.
        if (player != null && hasInit && ready) {
            player.resume(mPlayerId);
            retCode(RESPONSE_CODE_SUCCESS, "mvpresumeplay", "", null, callback);
        } else {
            retCode(RESPONSE_CODE_FAILED, "mvpresumeplay", "", null, callback);
        }
    }

    /**
     * 停止播放
     */
    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76142, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // No state flags are changed; ready and the stored callbacks stay as they were.
        if (player != null) {
            player.stop(mPlayerId);
        }
    }

    /**
     * 接着暂停处继续播放
     */
    public void play() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76143, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Starts again at the position saved by the last successful pause, or 0 if none was saved.
        play(currentPosition);
    }


    /**
     * 跳转到指定位置
     *
     * @param type     1 时使用 seekToEx
     * @param seekTime 跳转时间
     */
    public void seekTo(int type, int seekTime, HybridWebView.ReturnCallback returnCallback) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), new Integer(seekTime), returnCallback}, this, changeQuickRedirect, false, 76144, new Class[]{Integer.TYPE, Integer.TYPE, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        // On success nothing is reported yet; the 200 reply comes later from onSeekCompleted with
        // seekPosition.
        if (player != null && hasInit && ready) {
            seekPosition = seekTime;
            // type 1 selects seekToEx; every other value uses the plain seekTo.
            if (type == 1) {
                player.seekToEx(mPlayerId, seekPosition);
            } else {
                player.seekTo(mPlayerId, seekTime);
            }
            seekCallBack = returnCallback;
        } else {
            retCode(RESPONSE_CODE_FAILED, "mvpvideoseek", "", null, returnCallback);
        }
    }


    /**
     * 跳转到指定位置，根据参数判断是否精确
     *
     * @param isAccurate 是否精确模式
     * @param seekTime   跳转时间
     */
    public void seekTo(boolean isAccurate, int seekTime, HybridWebView.ReturnCallback returnCallback) {
        if (PatchProxy.proxy(new Object[]{new Byte(isAccurate ? (byte) 1 : (byte) 0), new Integer(seekTime), returnCallback}, this, changeQuickRedirect, false, 76145, new Class[]{Boolean.TYPE, Integer.TYPE, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        if (player != null && hasInit && ready) {
            seekPosition = seekTime;
            // Always uses seekToEx, passing the precision choice through.
            player.seekToEx(mPlayerId, seekTime, isAccurate);
            seekCallBack = returnCallback;
        } else {
            retCode(RESPONSE_CODE_FAILED, "mvpvideoseek", "", null, returnCallback);
        }
    }

    /**
     * 获取视频文件总时长
     */
    public int getDuration(HybridWebView.ReturnCallback callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 76146, new Class[]{HybridWebView.ReturnCallback.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }

        int duration = 0;
        // Checks only for a valid id, not ready, so the duration can be asked for before the first
        // frame; it returns 0 when refused.
        if (player != null && mPlayerId >= 0) {
            duration = player.getDuration(mPlayerId);
            try {
                retCode(RESPONSE_CODE_SUCCESS, "mvpvideotime", "", new JSONObject().put("total", duration), callback);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            retCode(RESPONSE_CODE_FAILED, "mvpvideotime", "", null, callback);
        }

        return duration;
    }

    /**
     * 获取当前音频or视频播放进度时间
     */
    public int getCurrentPosition(HybridWebView.ReturnCallback callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 76147, new Class[]{HybridWebView.ReturnCallback.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }

        int mCurrentPosition = 0;
        // Returns 0 and answers 404 until ready; it does not touch the currentPosition field saved
        // by pause.
        if (player != null && hasInit && ready) {
            VideoPlayerHelper.L.e("videoplayer_func", "getCurrentPosition");
            mCurrentPosition = player.getCurrentPosition(mPlayerId);
            try {
                retCode(RESPONSE_CODE_SUCCESS, "mvpcurposition", "", new JSONObject()
                        .put("curposition", mCurrentPosition), callback);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            retCode(RESPONSE_CODE_FAILED, "mvpcurposition", "", null, callback);
        }
        return mCurrentPosition;
    }


    /**
     * 设置视频音频流地址，
     *
     * @param url
     */
    public void setUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 76137, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (player != null) {
            player.setUrl(mPlayerId, url);
        }
    }

    /**
     * 设置播放倍速
     *
     * @param speed
     */
    public void setPlaySpeed(float speed, HybridWebView.ReturnCallback callback) {
        if (PatchProxy.proxy(new Object[]{new Float(speed), callback}, this, changeQuickRedirect, false, 76148, new Class[]{Float.TYPE, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        // The reply echoes the requested speed rather than one read back from the player.
        if (player != null && hasInit && ready) {
            player.setPlaySpeed(mPlayerId, speed);

            try {
                retCode(RESPONSE_CODE_SUCCESS, "mvpvideofast", "", new JSONObject().put("speed", speed), callback);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            retCode(RESPONSE_CODE_FAILED, "mvpvideofast", "", null, callback);
        }
    }

    /**
     * 获取播放倍速
     */
    public float getPlaySpeed() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76149, new Class[0], Float.TYPE);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }

        // Defaults to normal speed when there is no player.
        float speed = 1.0f;
        if (player != null) {
            VideoPlayerHelper.L.e("videoplayer_func", "getPlaySpeed");
            speed = player.getPlaySpeed(mPlayerId);
        }
        return speed;
    }

    public VideoPlayerHelper getPlayer() {
        return player;
    }

    /**
     * @return 获取播放器状态
     */
    public PlayStatus getStatus() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76150, new Class[0], PlayStatus.class);
        if (result.isSupported) {
            return (PlayStatus) result.result;
        }

        if (player != null) {
            PlayStatus status = player.getStatus(mPlayerId);
            VideoPlayerHelper.L.e("videoplayer_func", "getStatus, status: " + status);
            return status;
        }
        // Reported when no helper instance exists.
        return PlayStatus.CLOSE;
    }

    /**
     * 释放当前播放器资源
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76151, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Tears down the view, then the player; the id itself is kept in mPlayerId.
        if (player != null) {
            player.removeVideoView(mPlayerId);
            player.release(mPlayerId);
            hasInit = false;
            ready = false;
            if (parent != null) {
                parent.setVisibility(View.GONE);
                // Dropped so that the next addVideoView does not clear children of a container it
                // no longer uses.
                parent = null;
            }
            isShow = false;
            // Both page callbacks are forgotten, so retCode calls with them become no-ops.
            seekCallBack = null;
            playCallBack = null;
        }
    }

    /**
     * 释放整个播放器资源
     */
    public void releaseAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76156, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (player != null) {
            // Releases the helper as a whole rather than one player id.
            player.release();
        }
        hasInit = false;
        ready = false;
        // Back to -1 so the next init passes no old id and addVideoView before init uses -1.
        mPlayerId = -1;
        isShow = false;
    }

    /**
     * 设置视频预览图地址
     *
     * @param url
     */
    public void setDefaultCover(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 76152, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (player != null) {
            player.setDefaultCover(mPlayerId, url);
        }
    }

    public void setPauseImg(String pauseImg) {
        if (PatchProxy.proxy(new Object[]{pauseImg}, this, changeQuickRedirect, false, 76153, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (player != null) {
            player.setPauseImg(mPlayerId, pauseImg);
        }
    }

    /**
     * @param mute true:禁音
     */
    public void muteAudio(boolean mute) {
        if (PatchProxy.proxy(new Object[]{new Byte(mute ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 76154, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (player != null) {
            player.muteAudio(mPlayerId, mute);
        }
    }

    /**
     * 截图
     */
    public void capture(String url, ICaptureCallBack iCaptureCallBack) {
        if (PatchProxy.proxy(new Object[]{url, iCaptureCallBack}, this, changeQuickRedirect, false, 76155, new Class[]{String.class, ICaptureCallBack.class}, Void.TYPE).isSupported) {
            return;
        }

        if (player != null) {
            player.capture(mPlayerId, url, iCaptureCallBack);
        }
    }

    /**
     * @param response 状态码
     * @param func     名称
     * @param url      地址
     * @param data     返回值
     * @param cb       回调实例
     */
    public static void retCode(int response, String func, String url, JSONObject data, HybridWebView.ReturnCallback cb) {

        // Static, so the proxy gets null as the target and true for the static flag.
        if (PatchProxy.proxy(new Object[]{new Integer(response), func, url, data, cb}, null, changeQuickRedirect, true, 76157, new Class[]{Integer.TYPE, String.class, String.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        // A null callback means nothing is built or sent.
        if (cb != null) {
            try {
                JSONObject obj = new JSONObject();
                obj.put("code", response);
                // Empty name and url are skipped; for example retCode(200, "mvpvideotime", "",
                // {"total":120}, cb) sends
                // {"code":200,"name":"mvpvideotime","data":{"total":120}}.
                if (!TextUtils.isEmpty(func)) {
                    obj.put("name", func);
                }
                if (!TextUtils.isEmpty(url)) {
                    obj.put("url", url);
                }

                JSONObject dataObj = new JSONObject();
                // With org.json, a null data value removes the key, so failure replies carry only
                // code and name.
                obj.put("data", data);

                cb.call(obj);
                VideoPlayerHelper.L.e("callback", "回调内容" + obj.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 关闭播放器
     *
     * @param returnCallback
     */
    public void release(HybridWebView.ReturnCallback returnCallback) {
        if (PatchProxy.proxy(new Object[]{returnCallback}, this, changeQuickRedirect, false, 76158, new Class[]{HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        // Same teardown as release, but the container is only hidden and kept, and the stored
        // callbacks remain set.
        if (player != null) {
            player.removeVideoView(mPlayerId);
            player.release(mPlayerId);
            hasInit = false;
            ready = false;

            if (parent != null) {
                parent.setVisibility(View.GONE);
            }
            isShow = false;
            // Replies on the given callback, which is separate from the stored play and seek
            // callbacks.
            retCode(RESPONSE_CODE_SUCCESS, "mvpvideoclose", "", null, returnCallback);
        } else {
            retCode(RESPONSE_CODE_FAILED, "mvpvideoclose", "", null, returnCallback);
        }
    }

    public boolean isShowing() {
        return isShow;
    }

    /**
     * Stored callback that receives the first-frame 200, the 202 and 204 completion codes, counter
     * finishes and 500 errors; release clears it.
     */
    public void setFinishedCallBack(HybridWebView.ReturnCallback playCallBack) {
        this.playCallBack = playCallBack;
    }
}

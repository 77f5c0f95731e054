/*
 * Plays recorded or bundled audio through the shared FEMediaPlayer instance and reports each
 * playback event to listeners held in one PlayCallBackSubject. Recordings are found through
 * RecordConfig, either by id or as the latest file, while URLs, arbitrary paths and raw resource
 * ids go straight to the player. Every public method first offers the call to PatchProxy with its
 * own method number and returns early when a redirect handles it. After release() the subject is
 * dropped, so listener changes and notifications do nothing from then on.
 */
package com.dradenor.yike.mvp.util.record.play;

import android.media.MediaPlayer;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.util.record.RecordConfig;
import com.dradenor.yike.mvp.util.record.RecordPlayHelper;

import java.io.IOException;

public class PlayImpl implements IPlay {
    public static final String TAG = "oral_play";
    /**
     * Static hook handed to every PatchProxy.proxy call in this class, so one assignment affects
     * all instances at once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private RecordConfig recordConfig;

    /**
     * Fans playback events out to listeners. release() sets it to null and nothing recreates it,
     * which is why every use below checks for null.
     */
    private PlayCallBackSubject playCallBackSubject;

    public PlayImpl(RecordConfig recordConfig) {
        this.recordConfig = recordConfig;
        playCallBackSubject = new PlayCallBackSubject();
    }

    @Override
    public void addPlayCallBack(IPlayCallBack playCallBack) {
        // The number 78440 identifies this method to the redirect, and each method here uses a
        // different one. A supported result skips the body entirely.
        if (PatchProxy.proxy(new Object[] { playCallBack }, this, changeQuickRedirect, false, 78440,
                new Class[] { IPlayCallBack.class }, Void.TYPE).isSupported)
            return;
        if (playCallBackSubject != null) {
            playCallBackSubject.attach(playCallBack);
        }
    }

    @Override
    public long getVoiceDuration(int localRecordId) {
        // A redirected value comes back as an Object and is unboxed to the long return type.
        PatchProxyResult result = PatchProxy.proxy(new Object[] { localRecordId }, this, changeQuickRedirect, false, 78448, new Class[] { int.class }, Long.TYPE);
        if (result.isSupported)
            return (Long) result.result;
        String path = recordConfig.getRecordBuildPath(localRecordId);
        // A separate, short-lived MediaPlayer is prepared synchronously only to read the length.
        // It is not the shared FEMediaPlayer instance used for playback.
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            // getDuration is in milliseconds: a 3.5 s recording yields 3500, which is widened to
            // long on return.
            int duration = mediaPlayer.getDuration();
            mediaPlayer.release();
            RecordPlayHelper.L.e(TAG, " 获取音频时长, duration [ " + duration + " ]");
            return duration;
        } catch (IOException e) {
            // The player is released on the failure path too. The result -1 tells callers the
            // length could not be read, for example when the built path has no file.
            mediaPlayer.release();
            RecordPlayHelper.L.e(TAG, " 获取音频失败, error [ " + e.getMessage() + " ]");
            return -1;
        }
    }

    @Override
    public void playLatelyVoice() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78444, new Class[0], Void.TYPE).isSupported)
            return;
        String path = recordConfig.getRecordLatelyPath();
        // A null or empty path means there is no recent recording. The method returns without
        // notifying any listener.
        if (TextUtils.isEmpty(path)) {
            RecordPlayHelper.L.e(TAG, " 播放最近文件, 文件不存在");
            return;
        }
        RecordPlayHelper.L.e(TAG, " 播放最近文件, 文件存在 path [ " + path + " ] 开始播放");
        try {
            // false marks a local file, matching the isRemote flag of playVoice(boolean, String).
            FEMediaPlayer.getInstance().startPlay(false, path, playCallBackSubject);
        } catch (Exception e) {
            RecordPlayHelper.L.e(TAG, " 播放最近文件失败, path [ " + path + " ] error [ " + e.getMessage() + " ]");
            e.printStackTrace();
            if (playCallBackSubject != null) {
                // No player error code exists here, so any exception is reported as
                // MEDIA_ERROR_UNKNOWN with a fixed message.
                playCallBackSubject.notifyOnPlayError(MediaPlayer.MEDIA_ERROR_UNKNOWN, "播放失败");
            }
            return;
        }
        // Start is announced only after startPlay returns; a failed start is reported as an error.
        if (playCallBackSubject != null) {
            playCallBackSubject.notifyOnPlayStart(path);
        }
    }

    @Override
    public void playRawVoice(int rawId) {
        if (PatchProxy.proxy(new Object[] { rawId }, this, changeQuickRedirect, false, 78446, new Class[] { int.class }, Void.TYPE).isSupported)
            return;
        RecordPlayHelper.L.e(TAG, " 播放raw, url [ " + rawId + " ] ");
        try {
            FEMediaPlayer.getInstance().startPlay(rawId, playCallBackSubject);
        } catch (Exception e) {
            RecordPlayHelper.L.e(TAG, " 播放在线地址失败, rawId [ " + rawId + " ] error [ " + e.getMessage() + " ]");
            e.printStackTrace();
        }
        if (playCallBackSubject != null) {
            // The resource id is turned into text so the start callback receives a string where
            // other methods pass a path; id 7 becomes "7".
            playCallBackSubject.notifyOnPlayStart(rawId + "");
        }
    }

    @Override
    public void playVoice(int localRecordId) {
        if (PatchProxy.proxy(new Object[] { localRecordId }, this, changeQuickRedirect, false, 78443, new Class[] { int.class }, Void.TYPE).isSupported)
            return;
        // The path is built from the id the same way getVoiceDuration builds it, so both refer to
        // the same file.
        String path = recordConfig.getRecordBuildPath(localRecordId);
        RecordPlayHelper.L.e(TAG, " 开始播放, path [ " + path + " ] localRecordId [ " + localRecordId + " ] ");
        try {
            FEMediaPlayer.getInstance().startPlay(false, path, playCallBackSubject);
        } catch (Exception e) {
            RecordPlayHelper.L.e(TAG, " 播放文件失败, path [ " + path + " ] error [ " + e.getMessage() + " ]");
            e.printStackTrace();
            if (playCallBackSubject != null) {
                playCallBackSubject.notifyOnPlayError(MediaPlayer.MEDIA_ERROR_UNKNOWN, "播放失败");
            }
            return;
        }
        if (playCallBackSubject != null) {
            playCallBackSubject.notifyOnPlayStart(path);
        }
    }

    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78449, new Class[0], Void.TYPE).isSupported)
            return;
        RecordPlayHelper.L.e(TAG, " 播放音频资源释放");
        // Any Throwable from the player is swallowed so the listener cleanup below still runs.
        try {
            FEMediaPlayer.getInstance().releasePlayer();
        } catch (Throwable th) {
            th.printStackTrace();
        }
        if (playCallBackSubject != null) {
            playCallBackSubject.release();
            playCallBackSubject = null;
        }
    }

    @Override
    public void removePlayCallBack(IPlayCallBack playCallBack) {
        if (PatchProxy.proxy(new Object[] { playCallBack }, this, changeQuickRedirect, false, 78442,
                new Class[] { IPlayCallBack.class }, Void.TYPE).isSupported)
            return;
        if (playCallBackSubject != null) {
            playCallBackSubject.detach(playCallBack);
        }
    }

    @Override
    public void setPlayCallBack(IPlayCallBack playCallBack) {
        if (PatchProxy.proxy(new Object[] { playCallBack }, this, changeQuickRedirect, false, 78441,
                new Class[] { IPlayCallBack.class }, Void.TYPE).isSupported)
            return;
        if (playCallBackSubject != null) {
            // Delegates to the subject, and does nothing once release() has run.
            playCallBackSubject.setCallBack(playCallBack);
        }
    }

    @Override
    public void stopVoice() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78447, new Class[0], Void.TYPE).isSupported)
            return;
        // The URL is read before pausing so the stop notification names the audio that was
        // playing.
        String path = FEMediaPlayer.getInstance().getPlayUrl();
        RecordPlayHelper.L.e(TAG, " 停止播放, path [ " + path + " ]");
        FEMediaPlayer.getInstance().pausePlay();
        if (playCallBackSubject != null) {
            playCallBackSubject.notifyOnPlayStop(path);
        }
    }

    @Override
    public void playVoice(boolean isRemote, String url) {
        // The boolean reaches the proxy boxed as a Byte (1 for true, 0 for false), while the
        // declared parameter type stays boolean.class.
        if (PatchProxy.proxy(new Object[] { Byte.valueOf(isRemote ? (byte) 1 : (byte) 0), url }, this, changeQuickRedirect, false, 78445, new Class[]{boolean.class, String.class}, Void.TYPE).isSupported)
            return;
        RecordPlayHelper.L.e(TAG, " 播放在线地址, url [ " + url + " ]");
        try {
            // isRemote is forwarded unchanged, so the player decides how to treat network URLs
            // versus local paths.
            FEMediaPlayer.getInstance().startPlay(isRemote, url, playCallBackSubject);
        } catch (Exception e) {
            RecordPlayHelper.L.e(TAG, " 播放在线地址失败, url [ " + url + " ] error [ " + e.getMessage() + " ]");
            e.printStackTrace();
            if (playCallBackSubject != null) {
                playCallBackSubject.notifyOnPlayError(MediaPlayer.MEDIA_ERROR_UNKNOWN, "播放失败");
            }
            return;
        }
        if (playCallBackSubject != null) {
            playCallBackSubject.notifyOnPlayStart(url);
        }
    }
}

/*
 * Prepares a lesson for download in one asynchronous pass. start creates a fresh session and
 * state, and prepareState fills the state from the PlayInfo and asks M3u8Cache for the playlist.
 * The callback either stores the path and calls dispatchReady, or reports failure through
 * notifyResult. Both outcomes reach the listener through a Handler on the main looper, so listener
 * callbacks run on the main thread. start must come first, since it sets the listener, session and
 * state the other methods read.
 */
package com.baidu.media;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.homework.common.utils.NetUtils;
import com.baidu.homework.livecommon.model.PlayInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LessonDownloader {

    /**
     * Every method here first calls PatchProxy and skips its own body when the result is
     * supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private DownloadListener5 listener;
    /**
     * Bound to the main looper, so onFailed and onReady are delivered on the main thread whatever
     * thread the playlist callback arrives on.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private PlayInfo playInfo;
    private StringListHolder session;
    private DownloadState state;

    public LessonDownloader(Context context2, PlayInfo playInfo2) {
        this.context = context2;
        this.playInfo = playInfo2;
    }

    /**
     * The listener is told on the main thread first, then the failure goes to LogUtil3. An empty
     * status is never logged, so the "error" path from the playlist callback reaches the listener
     * but not the log.
     */
    private void notifyResult(String status, int stage, String reason) {
        if (!PatchProxy.proxy(new Object[]{status, Integer.valueOf(stage), reason}, this, changeQuickRedirect, false, 19322, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            this.handler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19328, new Class[0], Void.TYPE).isSupported) {
                        LessonDownloader.this.listener.onFailed(LessonDownloader.this.playInfo.lessonId, status, reason);
                        // Offline "download" failures are not reported
                        if (!"".equals(status) && (NetUtils.isNetworkConnected() || !"download".equals(status))) {
                            LogUtil3.logStatus(LessonDownloader.this.playInfo.lessonId, true, status, stage, reason, 0, 0);
                        }
                    }
                }
            });
        }
    }

    /**
     * Copies avatar size and lesson name into the state, sets split screen only when
     * splitScreenSwitch is 1, and clears extraInfo. It then starts the log and fetches the
     * playlist, whose result comes back through the anonymous callback.
     */
    private void prepareState() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19320, new Class[0], Void.TYPE).isSupported) {
            DownloadState downloadState = this.state;
            PlayInfo playInfo2 = this.playInfo;
            downloadState.avatarHeight = playInfo2.avatarHeight;
            downloadState.avatarWidth = playInfo2.avatarWidth;
            downloadState.splitScreen = playInfo2.splitScreenSwitch == 1;
            downloadState.extraInfo = "";
            downloadState.lessonName = playInfo2.lessonName;
            LogUtil3.startLog(playInfo2.lessonId, true, null);
            PlayInfo playInfo3 = this.playInfo;
            M3u8Cache.fetchM3u8Async(true, playInfo3.videoPlayKey, playInfo3.lessonVideo, new PairCallback<String, String>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onComplete(String path, String status) {
                    if (!PatchProxy.proxy(new Object[]{path, status}, this, changeQuickRedirect, false, 19326, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                        handleResult(path, status);
                    }
                }

                // A status of "error" fails with an empty status. Otherwise a non-empty path is
                // stored as m3u8Path and readiness is dispatched, while an empty or null path
                // fails with status "download".
                public void handleResult(String second, String isError) {
                    if (!PatchProxy.proxy(new Object[]{second, isError}, this, changeQuickRedirect, false, 19325, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                        if ("error".equals(isError)) {
                            LessonDownloader.this.notifyResult("", 0, "下载解密保存m3u8失败");
                        } else if (!TextUtils.isEmpty(second)) {
                            LessonDownloader.this.state.m3u8Path = second;
                            LessonDownloader.this.dispatchReady();
                        } else {
                            LessonDownloader.this.notifyResult("download", 0, "下载解密保存m3u8失败");
                        }
                    }
                }
            });
        }
    }

    /**
     * Without split screen the avatar size is zeroed before the state reaches onReady, so the
     * listener sees 0 by 0 instead of the PlayInfo values.
     */
    private void dispatchReady() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19321, new Class[0], Void.TYPE).isSupported) {
            DownloadState downloadState = this.state;
            if (!downloadState.splitScreen) {
                downloadState.avatarHeight = 0;
                downloadState.avatarWidth = 0;
            }
            this.handler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19327, new Class[0], Void.TYPE).isSupported) {
                        LessonDownloader.this.listener.onReady(LessonDownloader.this.session, LessonDownloader.this.state);
                    }
                }
            });
        }
    }

    /**
     * Each call replaces the listener and starts from a new, empty session and state.
     */
    public void start(DownloadListener5 listener2) {
        if (!PatchProxy.proxy(new Object[]{listener2}, this, changeQuickRedirect, false, 19319, new Class[]{DownloadListener5.class}, Void.TYPE).isSupported) {
            this.listener = listener2;
            this.session = new StringListHolder();
            this.state = new DownloadState();
            prepareState();
        }
    }
}

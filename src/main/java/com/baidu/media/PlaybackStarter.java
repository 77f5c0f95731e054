/*
 * Runs the checks and network steps needed before opening a playback screen. start() checks login,
 * network and expiry, then either calls startPlayback directly or first asks whether to use mobile
 * data. When connected, startPlayback shows a loading dialog, preloads through HostConfig, and
 * then posts the videomap request; without a connection it uses the status PlayProgressManager
 * reports. launchPlayback either shows a toast or opens the playback activity, then finishes the
 * host if it is a PlaybackSchemeActivity. Every method first asks PatchProxy and returns early
 * when the proxy reports the call as supported.
 */
package com.baidu.media;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.annotation.NonNull;

import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.Playback_videomap;
import com.baidu.homework.common.net.model.v1.Reqctrl;
import com.baidu.homework.common.net.model.v1.Videomap;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.utils.DateUtils;
import com.baidu.homework.common.utils.NetUtils;
import com.baidu.homework.livecommon.util.playback.GuardVideoInfoDispatcher;
import com.baidu.homework.livecommon.util.playback.PlayProgressManager;
import com.baidu.homework.livecommon.util.playback.VideoInfo;
import com.baidu.homework.livecommon.videocache.PlaybackSchemeActivity;
import com.baidu.homework.router.service.TeachingUIService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.common.logger.LogcatHelper;
import com.syronix.dialogs.MDialog;
import com.syronix.dialogs.WaitingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 处理播放前的准备、事件打点等
 */
public class PlaybackStarter {

    public static ChangeQuickRedirect changeQuickRedirect;

    private Activity activity;
    private LessonKey playbackParams;
    private boolean offlineMode;
    private String sourceId;
    /**
     * Static, so once the user accepts mobile data, later starters in the same process skip the
     * prompt. The flag is also passed to the playback activity.
     */
    private static boolean mobileDataAllowed = false;
    private int state = 0;

    /**
     * Set by showLoading and cleared by dismissLoading.
     */
    private WaitingDialog loadingDialog;

    public PlaybackStarter(Activity activity, boolean offlineMode, LessonKey playbackParams, String sourceId) {
        this.activity = activity;
        this.offlineMode = offlineMode;
        this.playbackParams = playbackParams;
        // A null key is replaced by LessonKey(0L, 0L) so later field reads never hit a null
        // playbackParams.
        if (playbackParams == null) {
            this.playbackParams = new LessonKey(0L, 0L);
        }
        this.sourceId = sourceId;
    }

    /**
     * 移动数据播放
     */
    private void showMobileDataWarning() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15171, new Class[0], void.class).isSupported) {
            return;
        }
        new MDialog.Builder(activity)
                .title("移动付费网络使用提示")
                .content("你正在使用移动网络播放，是否继续播放？")
                .negativeText("取消播放")
                .positiveText("继续播放")
                .onNegative(new MDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MDialog dialog, @NonNull DialogButtonType buttonType) {
                        finishSchemeActivity();
                    }
                })
                .onPositive(new MDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MDialog dialog, @NonNull DialogButtonType buttonType) {
                        // Calls startPlayback directly, skipping the checks in start.
                        mobileDataAllowed = true;
                        startPlayback();
                    }
                })
                .cancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        finishSchemeActivity();
                    }
                })
                .show();
    }

    /**
     * 播放逻辑
     */
    private void startPlayback() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15173, new Class[0], void.class).isSupported) {
            return;
        }
        // Taken once and passed to every log call and to the activity, so all of them refer to the
        // same request start.
        long requestTime = DateUtils.getApproximateServerTimeMillis();
        if (NetUtils.isNetworkConnected()) {
            // The loading dialog covers both the HostConfig preload and the videomap request; each
            // response path in requestVideoMap dismisses it.
            showLoading();

            HostConfig.preloadWithListener(activity, String.valueOf(playbackParams.courseId),
                    playbackParams.lessonKey, new HostConfig.ResultListener() {
                        @Override
                        public void onError(NetError error) {
                            // A failed preload stops here: nothing is launched and the host is not
                            // finished.
                            DialogUtil.showToast("网络错误，请检查网络或稍后重试");
                            //请求 Reqctx 失败 log
                            LiveStatLogger.logNetResponse(Reqctrl.LiveInput.buildInput(String.valueOf(playbackParams.courseId), playbackParams.lessonKey).toString(),
                                    error, requestTime);
                            dismissLoading();
                        }

                        @Override
                        public void onSuccess() {
                            // The videomap is requested only after the preload succeeds.
                            requestVideoMap(requestTime);
                        }
                    });
        } else {
            // Without a connection, the status and toast PlayProgressManager gives for this lesson
            // are used and no videomap is passed. Integer.parseInt needs a numeric lessonKey.
            launchPlayback(null,
                    PlayProgressManager.getPlaybackStatus(Integer.parseInt(playbackParams.lessonKey), playbackParams.status),
                    PlayProgressManager.getPlaybackToast(Integer.parseInt(playbackParams.lessonKey), playbackParams.status),
                    requestTime);
        }
    }

    /**
     * 请求videomap
     */
    private void requestVideoMap(final long requestTime) {
        if (PatchProxy.proxy(new Object[]{new Long(requestTime)}, this, changeQuickRedirect, false, 15174,
                new Class[]{long.class}, void.class).isSupported) {
            return;
        }
        final Playback_videomap.Input input = Playback_videomap.Input.buildInput(
                playbackParams.lessonKey, String.valueOf(playbackParams.courseId),
                sourceId, "", ClientInfo.getInfo());
        Net.post(activity, input, new Net.SuccessListener<Playback_videomap>() {
            @Override
            public void onResponse(Playback_videomap response) {
                LiveStatLogger.logNetResponse(input.toString(), null, requestTime);
                // Only the first videomap entry decides access, and a notCanWatch of 1 blocks
                // playback. This local variable shadows the state field.
                int state = response.videomapInfo.get(0).notCanWatch;
                String toast = response.videomapInfo.get(0).notCanWatchToast;

                try {
                    // The status is saved under the lesson number and status; the failure path and
                    // the no-connection branch query PlayProgressManager with the same pair. An
                    // exception here is only logged and does not stop the launch.
                    PlayProgressManager.savePlayStatus(Integer.parseInt(playbackParams.lessonKey),
                            state == 1, toast, playbackParams.status);
                } catch (Exception e) {
                    LogcatHelper.e(e);
                }

                // launchPlayback runs, and may finish a scheme host, before the loading dialog is
                // dismissed.
                launchPlayback(response.videomapInfo, state == 1, toast, requestTime);
                dismissLoading();
            }
        }, new Net.ErrorListener() {
            @Override
            public void onErrorResponse(NetError error) {
                LiveStatLogger.logNetResponse(input.toString(), error, requestTime);
                // On failure, playback is still attempted with the status PlayProgressManager
                // reports and no videomap.
                launchPlayback(null,
                        PlayProgressManager.getPlaybackStatus(Integer.parseInt(playbackParams.lessonKey), playbackParams.status),
                        PlayProgressManager.getPlaybackToast(Integer.parseInt(playbackParams.lessonKey), playbackParams.status),
                        requestTime);
                dismissLoading();
            }
        });
    }

    private void showLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15176, new Class[0], void.class).isSupported) {
            return;
        }
        // The dialog is non-cancelable, so the user cannot dismiss it while the requests run.
        loadingDialog = WaitingDialog.createNonCancelableDialog(activity, "加载中...");
    }

    /**
     * 启动播放
     */
    private void launchPlayback(List<Videomap> videomapInfo, boolean notCanWatch, String notCanWatchToast, long requestTime) {
        // The boolean is boxed as a Byte of 1 or 0 for the proxy call.
        if (PatchProxy.proxy(new Object[]{videomapInfo, new Byte(notCanWatch ? (byte) 1 : (byte) 0), notCanWatchToast,
                new Long(requestTime)}, this, changeQuickRedirect, false, 15175,
                new Class[]{List.class, boolean.class, String.class, long.class}, void.class).isSupported) {
            return;
        }
        // When playback is blocked, only the toast is shown; the host is still finished below.
        if (notCanWatch) {
            ToastUtils.showShortToast(notCanWatchToast);
        } else {
            TeachingUIService service = ServiceLocator3.getInstance().getService(TeachingUIService.class);

            // A null videomapInfo from the fallback paths passes the ArrayList cast as null.
            // displayKey and lessonKey must parse as integers.
            service.startPlaybackActivity(activity, Integer.parseInt(playbackParams.displayKey), playbackParams.courseId,
                    Integer.parseInt(playbackParams.lessonKey), mobileDataAllowed, offlineMode,
                    (ArrayList<Videomap>) videomapInfo, sourceId,
                    playbackParams.progress, playbackParams.sortOrder, requestTime, playbackParams.title,
                    playbackParams.position, playbackParams.status, playbackParams.duration);
        }

        // Runs on both branches, whether or not playback started.
        finishSchemeActivity();
    }

    private void dismissLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15177, new Class[0], void.class).isSupported) {
            return;
        }
        // The null check allows repeated calls, and clearing the field lets showLoading create a
        // fresh dialog.
        if (null != loadingDialog) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    private void finishSchemeActivity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15172, new Class[0], void.class).isSupported) {
            return;
        }
        // Only a PlaybackSchemeActivity host is closed; any other activity stays open.
        if (activity instanceof PlaybackSchemeActivity) {
            activity.finish();
        }
    }

    /**
     * Entry point. Each failed check shows a toast, finishes a scheme host and stops.
     */
    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15170, new Class[0], void.class).isSupported) {
            return;
        }
        if (!AppContext2.getInstance().isLogin2()) {
            ToastUtils.showShortToast("未登录，请登录后重试");
            finishSchemeActivity();
            return;
        }

        // In offline mode with no network, the request stops here.
        if (offlineMode && !NetUtils.isNetworkConnected()) {
            DialogUtil.showToast("咦，没有网络了，检查网络后再来试试吧");
            finishSchemeActivity();
            return;
        }

        if (!offlineMode) {
            // Outside offline mode, the lesson's video info goes through markExpired before
            // isExpired. Expiry blocks playback only when LessonKey.useCache is set.
            VideoInfo videoInfo = GuardVideoInfoDispatcher.getInstance().getTask(playbackParams.lessonKey);
            PlaybackRouter.markExpired(videoInfo);
            if (PlaybackRouter.isExpired(videoInfo) && LessonKey.useCache) {
                ToastUtils.showShortToast("回放已过期");
                finishSchemeActivity();
                return;
            }
        }

        // In offline mode with a network, playback needs Wi-Fi or earlier mobile-data consent;
        // otherwise the warning dialog decides. Outside offline mode, playback starts at once.
        if (offlineMode) {
            if (NetUtils.isWifiConnected() || mobileDataAllowed) {
                startPlayback();
            } else {
                showMobileDataWarning();
            }
        } else {
            startPlayback();
        }
    }


}

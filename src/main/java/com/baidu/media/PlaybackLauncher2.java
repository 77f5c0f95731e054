/*
 * Starts lesson playback from an activity. play() checks login and connectivity and asks for
 * confirmation on a non-Wi-Fi network. loadPlaybackUrl then shows a non-cancelable loading dialog
 * and preloads host configuration for the course and lesson. On success, fetchVideoMap requests
 * the video map and launches the playback activity through TeachingUIService, passing the map, or
 * null if that request fails. A server-time snapshot taken before the preload is passed through
 * both steps for logging and the launch. loadingDialog is shared state: showLoading sets it and
 * each terminal callback dismisses it.
 */
package com.baidu.media;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.HostRules;
import com.baidu.homework.common.net.model.v1.Playback_videomap;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.utils.DateUtils;
import com.baidu.homework.common.utils.NetUtils;
import com.baidu.homework.livecommon.model.PlayInfo;
import com.baidu.homework.router.service.TeachingUIService;
import com.syronix.dialogs.MDialog;
import com.syronix.dialogs.WaitingDialog;

import java.util.ArrayList;

public class PlaybackLauncher2 {
    private WaitingDialog loadingDialog;
    private Activity activity;
    private String sourceTag;
    private PlayInfo playInfo;
    private int entryType;

    public PlaybackLauncher2(Activity activity, String sourceTag, PlayInfo playInfo, int entryType) {
        this.activity = activity;
        this.sourceTag = sourceTag;
        this.playInfo = playInfo;
        this.entryType = entryType;
    }

    /**
     * The checks run in order, login first, then connectivity; each failure shows a toast and
     * returns without any loading.
     */
    public void play() {
        if (!AppContext2.getInstance().isLogin2()) {
            ToastUtils.showShortToast("未登录，请登录后重试");
            return;
        }

        if (!NetUtils.isNetworkConnected()) {
            DialogUtil.showToast("咦，没有网络了，检查网络后再来试试吧");
            return;
        }

        // On a non-Wi-Fi connection loading starts only from the dialog's positive button; the
        // negative button has no callback, so cancelling does nothing further.
        if (NetUtils.isWifiConnected()) {
            loadPlaybackUrl();
        } else {
            showMobileDataWarning();
        }
    }

    private void showMobileDataWarning() {
        new MDialog.Builder(activity)
                .title("移动付费网络使用提示")
                .content("你正在使用移动网络播放，是否继续播放？")
                .positiveText("继续播放")
                .negativeText("取消播放")
                .onPositive(new MDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MDialog mDialog, @NonNull DialogButtonType dialogButtonType) {
                        PlaybackLauncher2.this.loadPlaybackUrl();
                    }
                }).show();
    }

    private void loadPlaybackUrl() {
        showLoading();

        // Captured once before the preload, so the error log, the video-map logs and the launched
        // activity all share the same start time.
        final long approximateServerTimeMillis = DateUtils.getApproximateServerTimeMillis() ;
        HostConfig.preloadWithListener(activity, String.valueOf(playInfo.courseId), playInfo.lessonId, new HostConfig.ResultListener() {

            @Override
            public void onSuccess() {
                fetchVideoMap(approximateServerTimeMillis);
            }

            @Override
            public void onError(NetError error) {
                long lessonId;
                // lessonId is held as a string; an unparsable value falls back to 0 so the failure
                // is still logged.
                try {
                    lessonId = Long.parseLong(playInfo.lessonId);
                } catch (NumberFormatException e) {
                    lessonId = 0L;
                }
                // A preload failure ends the flow: no video-map request and no launch, only the
                // log and the dialog dismissal.
                LiveStatLogger.logNetResponse(HostRules.Input.buildInput(LiveCommonHelper.getInstance().getUid3(), lessonId).toString(), error, approximateServerTimeMillis);
                dismissLoading();
            }
        });
    }

    private void fetchVideoMap(long approximateServerTimeMillis) {
        final Playback_videomap.Input input = Playback_videomap.Input.buildInput(
                playInfo.lessonId,
                String.valueOf(playInfo.courseId),
                sourceTag,
                "",
                ClientInfo.get()
        );

        final long playbackStartMs = approximateServerTimeMillis;
        NetRequestSender.send(
                activity,
                input,
                new Net.SuccessListener() {
                    // Logs with a null error, then passes the response's videomapInfo through a
                    // raw ArrayList cast to the playback activity.
                    public void handleSuccess(Playback_videomap response) {
                        LiveStatLogger.logNetResponse(input.toString(), null, playbackStartMs);
                        ServiceLocator3.getInstance().getService(TeachingUIService.class).startPlaybackUrlActivity(
                                activity,
                                playInfo,
                                true,
                                true,
                                (ArrayList) response.videomapInfo,
                                sourceTag,
                                entryType,
                                playbackStartMs
                        );
                        dismissLoading();
                    }

                    @Override
                    public void onResponse(Object object) {
                        // The untyped response is cast to Playback_videomap before delegating, so
                        // a response of another type would throw here.
                        Playback_videomap result = (Playback_videomap) object;
                        handleSuccess(result);
                    }
                },
                new Net.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError error) {
                        LiveStatLogger.logNetResponse(input.toString(), error, playbackStartMs);
                        // A failed video-map request still opens the playback screen, with null in
                        // place of the map.
                        ServiceLocator3.getInstance().getService(TeachingUIService.class).startPlaybackUrlActivity(
                                activity,
                                playInfo,
                                true,
                                true,
                                null,
                                sourceTag,
                                entryType,
                                playbackStartMs
                        );
                        dismissLoading();
                    }
                }
        );
    }

    private void dismissLoading() {
        // The null check and the reset make repeated calls harmless, since only the first one
        // dismisses.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    private void showLoading() {
        // Non-cancelable, so the user cannot close it while the requests run; each call overwrites
        // the previous reference.
        loadingDialog = WaitingDialog.createNonCancelableDialog(activity, "加载中...");
    }
}

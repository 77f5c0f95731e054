/*
 * Opens a lesson playback from a routed link: it takes course, lesson, grade and schedule from the
 * intent, makes sure the user is logged in, fetches the lesson detail and hands the playback URL
 * to the playback router. onCreate rejects non-positive ids; otherwise it either starts login with
 * request code 1001 or loads the detail at once. After login, onActivityResult loads the detail,
 * and onResume covers later resumes that arrive before any request was made. isDetailRequested
 * keeps these paths from requesting twice. The activity finishes on bad input, missing login, an
 * expired replay or a network error.
 */
package com.baidu.homework.livecommon.videocache;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.media.AppContext2;
import com.baidu.media.LessonKey;
import com.baidu.media.PlaybackRouter;
import com.baidu.media.ServiceLocator3;
import com.baidu.media.ToastUtils;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.Lessondetail;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.router.service.TeachingUIService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.dialogs.WaitingDialog;

@Route(path = "/cache/live/playback")
public class PlaybackSchemeActivity extends LiveBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    private long courseId = 0;

    private long lessonId = 0;

    private int grade = 0;

    /**
     * Used both as the lesson key's sort order and as the seekToCurrentTime value appended to the
     * playback URL.
     */
    private int schedule = 0;

    // The first resume follows onCreate, which already handles the login check
    private boolean isFirstResume = true;

    // Set once the lesson detail has been requested, so later resumes do not request it again
    private boolean isDetailRequested = false;

    @Override
    public void receiveInputBundleParameter(Intent intent) {
        if (!PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 15163, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            super.receiveInputBundleParameter(intent);
            if (intent != null) {
                // Extras must be stored as int; a missing key or another type gives 0, which
                // onCreate treats as invalid. The ids are widened to long here.
                this.courseId = intent.getIntExtra("courseId", 0);
                this.lessonId = intent.getIntExtra("lessonId", 0);
                this.grade = intent.getIntExtra("grade", 0);
                this.schedule = intent.getIntExtra("schedule", 0);
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (!PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 15162, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(bundle);
            // A bare TextView serves as a blank content view; the screen only shows the waiting
            // dialog before handing off.
            setContentView(new TextView(this));
            // Both ids must be positive, so a link missing either one finishes at once with a
            // parameter-error toast.
            if (this.courseId <= 0 || this.lessonId <= 0) {
                finish();
                ToastUtils.showShortToast("参数错误，进入页面失败!");
            } else if (!AppContext2.getInstance().isLogin()) {
                // Request code 1001 is matched in onActivityResult, which loads the detail once
                // the login succeeds.
                AppContext2.getInstance().loginWithActivity(this, 1001);
            } else {
                loadLessonDetail();
            }
        }
    }

    private void loadLessonDetail() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15166, new Class[0], Void.TYPE).isSupported) {
            // Set before anything else, so a resume that happens while the request is in flight
            // does not start a second one.
            this.isDetailRequested = true;
            Activity topActivity2 = AppContext2.getTopActivity();
            // The current top activity is finished when the teaching UI service recognises it as a
            // playback screen or, in the next check, a live main screen.
            if (topActivity2 != null && ServiceLocator3.getInstance().getService(TeachingUIService.class).isPlaybackBaseActivity(topActivity2)) {
                topActivity2.finish();
            }
            if (topActivity2 != null && ServiceLocator3.getInstance().getService(TeachingUIService.class).isLiveMainActivity(topActivity2)) {
                topActivity2.finish();
            }
            // Non-cancelable, so the user waits for the result; both the success and error
            // listeners dismiss it.
            final WaitingDialog createNonCancelableDialog = WaitingDialog.createNonCancelableDialog(this, "数据获取中……");
            Net.post(this, Lessondetail.Input.buildInput(this.courseId, this.lessonId), new Net.SuccessListener<Lessondetail>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void handleResponse(Lessondetail lessondetail) {
                    if (!PatchProxy.proxy(new Object[]{lessondetail}, this, changeQuickRedirect, false, 15167, new Class[]{Lessondetail.class}, Void.TYPE).isSupported) {
                        createNonCancelableDialog.dismiss();
                        // A videoExpireFlag of 1 ends the flow with an expired-replay toast
                        // instead of opening playback.
                        if (lessondetail != null && lessondetail.videoExpireFlag == 1) {
                            ToastUtils.showShortToast("回放已过期");
                            PlaybackSchemeActivity.this.finish();
                            return;
                        }
                        LessonKey lessonKey = new LessonKey(lessondetail);
                        lessonKey.sortOrder = PlaybackSchemeActivity.this.schedule;
                        String str = lessondetail.jmpUrlForPlayback;
                        // Adds the schedule as a seekToCurrentTime query parameter unless the URL
                        // is empty or already has one; with schedule 3, /play becomes
                        // /play?seekToCurrentTime=3 and /play?a=1 becomes
                        // /play?a=1&seekToCurrentTime=3.
                        if (!TextUtils.isEmpty(str) && !str.contains("seekToCurrentTime")) {
                            lessondetail.jmpUrlForPlayback = str + (str.contains("?") ? "&seekToCurrentTime=" : "?seekToCurrentTime=") + PlaybackSchemeActivity.this.schedule;
                        }
                        PlaybackRouter.openPlayback(PlaybackSchemeActivity.this, lessonKey, lessondetail.jmpUrlForPlayback, "scheme");
                    }
                }

                @Override
                public void onResponse(Lessondetail lessondetail) {
                    if (!PatchProxy.proxy(new Object[]{lessondetail}, this, changeQuickRedirect, false, 15168, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        handleResponse(lessondetail);
                    }
                }
            }, new Net.ErrorListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onErrorResponse(NetError netError) {
                    if (!PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 15169, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                        createNonCancelableDialog.dismiss();
                        // Shows the error code's message and leaves the screen, since there is
                        // nothing to play without the detail.
                        ToastUtils.showShortToast(netError.getErrorCode().getErrorInfo());
                        PlaybackSchemeActivity.this.finish();
                    }
                }
            });
        }
    }

    @Override
    public void onResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15164, new Class[0], Void.TYPE).isSupported) {
            super.onResume();
            // A resume after the first, before the detail has been requested, checks login again
            // and, if logged in, loads the detail.
            if (!this.isFirstResume && !this.isDetailRequested) {
                // On return from login, onActivityResult runs before onResume; if it already
                // loaded the detail, isDetailRequested skips this block, so this path only acts
                // when that callback did not.
                if (!AppContext2.getInstance().isLogin()) {
                    ToastUtils.showShortToast("未登录，进入页面失败!");
                    finish();
                    return;
                }
                loadLessonDetail();
                return;
            }
            this.isFirstResume = false;
        }
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        if (!PatchProxy.proxy(new Object[]{new Integer(i), new Integer(i2), intent}, this, changeQuickRedirect, false, 15165, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            super.onActivityResult(i, i2, intent);
            // Only the login request code is handled; other results pass through after the
            // superclass call.
            if (i == 1001) {
                if (AppContext2.getInstance().isLogin()) {
                    loadLessonDetail();
                    return;
                }
                ToastUtils.showShortToast("未登录，进入页面失败!");
                finish();
            }
        }
    }
}

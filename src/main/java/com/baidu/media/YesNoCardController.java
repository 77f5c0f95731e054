/*
 * Drives a yes/no answer card for a live lesson. It picks one of two BaseAnswerOverlay types from
 * the lesson type, forwards show, hide, setSize and setCallback to it, and submits the chosen
 * answer through NetRequestSender. update stores the session type and start time that show and the
 * stat reports use. release cancels the pending request and clears the overlay, which
 * ensurePresenter rebuilds on the next forwarded call.
 */
package com.baidu.media;

import android.text.TextUtils;

import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.Lessonyesnosubmit;
import com.baidu.homework.common.utils.DateUtils;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class YesNoCardController implements Overlay {
    public static ChangeQuickRedirect changeQuickRedirect;
    private LiveBaseActivity activity;
    private LiveLessonParams cardData;
    private BaseAnswerOverlay cardView;
    private NetRequest2 pendingRequest;
    /**
     * Left at zero when no activity is given, which makes isPad report false.
     */
    private int smallestScreenWidthDp;
    /**
     * Both session fields are set by update, copied onto the overlay in show, and sent with each
     * stat report in submitAnswer.
     */
    public long sessionStartTime;
    public int sessionType;

    public YesNoCardController(LiveLessonParams liveLessonParams, LiveBaseActivity liveBaseActivity) {
        if (liveBaseActivity != null) {
            this.smallestScreenWidthDp = liveBaseActivity.getResources().getConfiguration().smallestScreenWidthDp;
        }
        this.activity = liveBaseActivity;
        this.cardData = liveLessonParams;
        // MATH_LIVE lessons get a PartakeConfirmView; null params or any other type get a
        // WhetherCardPresenter, and ensurePresenter repeats the same choice.
        if (liveLessonParams != null && liveLessonParams.mType == LessonType.MATH_LIVE) {
            this.cardView = new PartakeConfirmView(liveBaseActivity, this);
        } else {
            this.cardView = new WhetherCardPresenter(liveBaseActivity, this);
        }
        // Skipped for null params, so neither setter is called.
        if (liveLessonParams != null) {
            this.cardView.setElapsedMs(liveLessonParams.mCourseId);
            this.cardView.setStartTimestamp(liveLessonParams.mLessonId);
        }
    }

    private void ensurePresenter() {
        // Returns early when an overlay already exists, so a new one is built only after release
        // has cleared it, using the stored activity and params.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21561, new Class[0], Void.TYPE).isSupported || this.cardView != null) {
            return;
        }
        LiveLessonParams liveLessonParams = this.cardData;
        if (liveLessonParams != null && liveLessonParams.mType == LessonType.MATH_LIVE) {
            this.cardView = new PartakeConfirmView(this.activity, this);
        } else {
            this.cardView = new WhetherCardPresenter(this.activity, this);
        }
    }

    public void setCallback(AnswerDialogListener overlayListener) {
        if (PatchProxy.proxy(new Object[]{overlayListener}, this, changeQuickRedirect, false, 21563, new Class[]{AnswerDialogListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // ensurePresenter runs first, so a listener set after release reaches the rebuilt overlay
        // rather than a null field.
        ensurePresenter();
        this.cardView.setListener(overlayListener);
    }

    @Override
    public void update(int i, long j) {
        this.sessionType = i;
        this.sessionStartTime = j;
    }

    public void submitAnswer(long j, long j2, String str) {
        if (PatchProxy.proxy(new Object[]{new Long(j), new Long(j2), str}, this, changeQuickRedirect, false, 21565, new Class[]{Long.TYPE, Long.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The count report is sent before the answer check, so a null or empty answer is still
        // counted but sends no request.
        LiveLessonRouter.sendLiveCount(this.cardData, this.sessionType, this.sessionStartTime);
        if (TextUtils.isEmpty(str)) {
            return;
        }
        // Anything other than "yes" is submitted as 0.
        int i = "yes".equals(str) ? 1 : 0;
        // "yes" gives 1 while "YES" gives 0, since equals is case-sensitive; the server time taken
        // here is passed to logNetError if the request fails.
        long approximateServerTimeMillis = DateUtils.getApproximateServerTimeMillis();
        Lessonyesnosubmit.Input input = Lessonyesnosubmit.Input.buildInput(j, j2, i);
        // Each submit overwrites pendingRequest, so release cancels only the most recent request.
        this.pendingRequest = NetRequestSender.send(AppContext2.getApplication(), input, new Net.SuccessListener<Object>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 21568, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The ack is reported before the lifecycle check, so it is sent even when the
                // activity is finishing.
                LiveLessonRouter.sendLiveAck(YesNoCardController.this.cardData, YesNoCardController.this.sessionType, YesNoCardController.this.sessionStartTime);
                // The overlay is told of success only while the activity is alive and release has
                // not cleared cardView.
                if (YesNoCardController.this.activity == null || YesNoCardController.this.activity.isFinishing() || YesNoCardController.this.cardView == null) {
                    return;
                }
                YesNoCardController.this.cardView.onSubmitSuccess();
            }
        }, new Net.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError netError) {
                if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 21569, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Falls back to a fixed message when the error or its code is null.
                LiveLessonRouter.sendLiveNote(YesNoCardController.this.cardData, YesNoCardController.this.sessionType, YesNoCardController.this.sessionStartTime, (netError == null || netError.getErrorCode() == null) ? "没有获取到提交失败的信息" : netError.getErrorCode().getErrorInfo());
                LiveStatLogger.logNetError(input.toString(), netError, approximateServerTimeMillis);
                if (YesNoCardController.this.activity == null || YesNoCardController.this.activity.isFinishing()) {
                    return;
                }
                // A toast appears only when the error carries a code; while the activity is alive,
                // the overlay is dismissed either way.
                if (netError != null && netError.getErrorCode() != null) {
                    ToastUtils.showShortToast(netError.getErrorCode().getErrorInfo());
                }
                if (YesNoCardController.this.cardView != null) {
                    YesNoCardController.this.cardView.onDismissed();
                }
            }
        });
    }

    @Override
    public LiveLessonParams getData() {
        return this.cardData;
    }

    @Override
    public void hide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21562, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ensurePresenter();
        // Rebuilds the overlay if needed and forwards hide to its onDataReady.
        this.cardView.onDataReady();
    }

    public boolean isPad() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21566, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // 600 dp is the cut-off: a smallest width of 411 gives false and 800 gives true; the same
        // comparison is logged and returned.
        ChatLog2.log("YesNoCardView.isPad=[" + (this.smallestScreenWidthDp >= 600) + "]");
        return this.smallestScreenWidthDp >= 600;
    }

    @Override
    public void setSize(int i, int i2) {
        if (PatchProxy.proxy(new Object[]{new Integer(i), new Integer(i2)}, this, changeQuickRedirect, false, 21560, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ensurePresenter();
        this.cardView.onSizeChanged(i, i2);
    }

    public void onDetached() {
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21567, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cancels the last request, then hides the overlay, calls its onInflate and clears it, so
        // a later show, hide or setSize builds a fresh one through ensurePresenter.
        NetRequest2 netRequest2 = this.pendingRequest;
        if (netRequest2 != null) {
            netRequest2.cancel();
            this.pendingRequest = null;
        }
        BaseAnswerOverlay baseAnswerOverlay = this.cardView;
        if (baseAnswerOverlay != null) {
            baseAnswerOverlay.hide();
            this.cardView.onInflate();
            this.cardView = null;
        }
    }

    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21559, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ensurePresenter();
        BaseAnswerOverlay baseAnswerOverlay = this.cardView;
        // The session type and start time are copied into the overlay's state and sessionId fields
        // before it is shown.
        baseAnswerOverlay.state = this.sessionType;
        baseAnswerOverlay.sessionId = this.sessionStartTime;
        baseAnswerOverlay.show();
    }

    public void onHidden() {
    }
}

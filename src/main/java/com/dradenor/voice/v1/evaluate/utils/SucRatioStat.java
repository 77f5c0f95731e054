/*
 * Tracks the lifecycle events of one request and reports each one as a status through
 * StatistUtils, keeping a bit set in `flag` so that each event is reported at most once. Start,
 * stop, destroy and the success callback each have their own bit. Cancel, success and failure
 * share one mask, so only the first of them is reported. End statuses that come after destroy get
 * a postfix, and the request config has to be set before any event can produce a ratio stat.
 */
package com.dradenor.voice.v1.evaluate.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.voice.util.StepUtils;
import com.dradenor.voice.v1.evaluate.Constant;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;

public class SucRatioStat {
    private static final String DESTROY_EXTRA_POSTFIX = "Extra";
    /**
     * Passed to every PatchProxy.proxy call. When that call reports isSupported, the method
     * returns at once (getRealStatus returns proxy.result) and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 14 is FLAG_CANCEL | FLAG_SUCCESS | FLAG_FAILED (2 + 4 + 8). The methods test the literal
     * masks rather than these fields.
     */
    private final int FLAG_END = 14;
    private final int FLAG_FAILED = 8;
    private final int FLAG_START = 1;
    private final String serviceType;
    private RequestConfig mRequestConfig;
    private final int FLAG_CANCEL = 2;
    private final int FLAG_SUCCESS = 4;
    private final int FLAG_DESTROY = 16;
    private final int FLAG_SUCCESS_CALLBACK = 32;
    private final int FLAG_STOP = 64;
    /**
     * Bits are only ever set and never cleared, so one instance reports each event once in its
     * whole life.
     */
    private int flag = 0;
    /**
     * Passed unchanged to statRatio. It stays 1 unless setEvaluatorNum is called.
     */
    private int evaluatorNum = 1;

    public SucRatioStat(String serviceType) {
        this.serviceType = serviceType;
    }

    // Statuses reported after destroy get the "Extra" postfix.
    private String getRealStatus(String status) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 57993, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Example: once onDestroy has set bit 16, a cancel status becomes the cancel constant plus
        // "Extra". Before destroy it is returned unchanged.
        return (this.flag & 16) != 0 ? status + DESTROY_EXTRA_POSTFIX : status;
    }

    public void doStat(String status) {
        if (PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 57984, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Non-failure statuses reuse the failure path with error code 0 and an empty message.
        doStatError(status, 0, "");
    }

    public void onCancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57987, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int currentFlag = this.flag;
        // Only one end state (cancel, success or failed) is reported.
        if ((14 & currentFlag) != 0) {
            StepUtils.getStepRecorder().step("22", "SucRatioStat.onCancel");
            return;
        }
        // The bit is set before reporting. Example: onSuccess after onCancel sees flag & 14 == 2,
        // which is nonzero, so it records step "23" and returns.
        this.flag = currentFlag | 2;
        StepUtils.getStepRecorder().step("22.1", "SucRatioStat.onCancel");
        doStat(getRealStatus(Constant.STATUS_CANCEL));
    }

    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57991, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int currentFlag = this.flag;
        // Destroy is reported once with the plain destroy status. getRealStatus is not applied to
        // it.
        if ((currentFlag & 16) == 0) {
            this.flag = currentFlag | 16;
            doStat(Constant.STATUS_DESTROY);
        }
    }

    public void onFailed(int errorCode, String errorMsg) {
        if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMsg}, this, changeQuickRedirect, false, 57989, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        int currentFlag = this.flag;
        if ((currentFlag & 14) != 0) {
            StepUtils.getStepRecorder().step("24", "SucRatioStat.onFailed");
            return;
        }
        this.flag = currentFlag | 8;
        StepUtils.getStepRecorder().step("24.1", "SucRatioStat.onFailed");
        // Only the failure end state passes a real error code and message on to the stat.
        doStatError(getRealStatus(Constant.STATUS_FAIL), errorCode, errorMsg);
    }

    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57986, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Start is checked only against its own bit. It can still be reported after an end state
        // or after destroy.
        if ((this.flag & 1) != 0) {
            StepUtils.getStepRecorder().step("21", "SucRatioStat.onStart");
            return;
        }
        StepUtils.getStepRecorder().step("21.1", "SucRatioStat.onStart");
        this.flag |= 1;
        doStat(Constant.STATUS_START);
    }

    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57992, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int currentFlag = this.flag;
        // Stop has its own bit and does not depend on the end states or on destroy.
        if ((currentFlag & 64) == 0) {
            this.flag = currentFlag | 64;
            doStat(Constant.STATUS_STOP);
        }
    }

    public void onSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57988, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int currentFlag = this.flag;
        if ((currentFlag & 14) != 0) {
            StepUtils.getStepRecorder().step("23", "SucRatioStat.onSuccess");
            return;
        }
        this.flag = currentFlag | 4;
        StepUtils.getStepRecorder().step("23.1", "SucRatioStat.onSuccess");
        doStat(getRealStatus(Constant.STATUS_SUS));
    }

    public void onSuccessCallback() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57990, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int currentFlag = this.flag;
        // Reported once under the literal status "sucCallback", whether or not onSuccess has run.
        if ((currentFlag & 32) == 0) {
            this.flag = currentFlag | 32;
            doStat("sucCallback");
        }
    }

    public void setEvaluatorNum(int evaluatorNum) {
        this.evaluatorNum = evaluatorNum;
    }

    /**
     * If this is not set before events arrive, those events never reach statRatio.
     */
    public void setRequestConfig(RequestConfig requestConfig) {
        this.mRequestConfig = requestConfig;
    }

    public void doStatError(String status, int errorCode, String errorMsg) {
        if (PatchProxy.proxy(new Object[]{status, new Integer(errorCode), errorMsg}, this, changeQuickRedirect, false, 57985, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        RequestConfig requestConfig = this.mRequestConfig;
        // With no config, the status, code and message are dropped. Step "20" is recorded, and the
        // recorder's whole accumulated step trace is sent as a "VOICE_STATUS" event, with
        // getEventName given null.
        if (requestConfig == null) {
            StepUtils.getStepRecorder().step("20", "SucRatioStat.doStatError");
            StatistUtils.onNlogStatEvent(StatistUtils.getEventName(this.mRequestConfig), "VOICE_STATUS", StepUtils.getStepRecorder().toString());
            return;
        }
        StatistUtils.statRatio(requestConfig, status, errorCode, errorMsg, this.serviceType, this.evaluatorNum);
    }
}

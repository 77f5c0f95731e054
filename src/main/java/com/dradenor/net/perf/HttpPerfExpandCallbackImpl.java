/*
 * Wraps another performance callback so that each finished HTTP measurement is reported first. The
 * URL in the meter is cut before its query or fragment, a success or failure event is reported,
 * and a success sample is queued on a background executor. Only then is the wrapped callback, if
 * any, called with the same meter.
 */
package com.dradenor.net.perf;

import android.text.TextUtils;

import com.baidu.media.BackgroundExecutors;
import com.baidu.media.NetSucStats;
import com.baidu.media.PerfEventReporter;
import com.baidu.media.UrlHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HttpPerfExpandCallbackImpl implements IHttpPerfCallback {

    public static ChangeQuickRedirect changeQuickRedirect;
    // 原本的回调
    private IHttpPerfCallback mCallBack;

    /**
     * The wrapped callback may be null, in which case onResult only reports and does not forward.
     */
    public HttpPerfExpandCallbackImpl(IHttpPerfCallback callBack) {
        mCallBack = callBack;
    }

    private void calNetSucRate(final String url, final boolean isSuccess) {
        if (PatchProxy.proxy(new Object[]{url, new Byte(isSuccess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 54358, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The stats update runs later on the shared background executor, so it may finish after
        // the wrapped callback has been called.
        BackgroundExecutors.getInstance().backgroundExecutor().execute(() -> {
            if (PatchProxy.proxy(new Object[]{url, new Byte(isSuccess ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 54360, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            NetSucStats.getInstance().recordSuccess(UrlHelper.splitUrl(url).first, isSuccess);
        });
    }

    private String pruneUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 54359, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (url != null) {
            int firstOb = url.indexOf(63);
            int jInd = url.indexOf(35);
            String prune;
            if (firstOb >= 0 && jInd >= 0) {
                prune = url.substring(0, Math.min(firstOb, jInd));
            } else if (firstOb >= 0) {
                prune = url.substring(0, firstOb);
            } else if (jInd >= 0) {
                prune = url.substring(0, jInd);
            } else {
                prune = url;
            }
            // 截取结果为空时返回原url
            if (!TextUtils.isEmpty(prune)) {
                return prune;
            }
        }
        return url;
    }

    @Override
    public void onResult(boolean success, HttpPerfMeter meter) {
        if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), meter}, this, changeQuickRedirect, false, 54357, new Class[]{Boolean.TYPE, HttpPerfMeter.class}, Void.TYPE).isSupported) {
            return;
        }
        // The unpruned URL is kept because calNetSucRate takes the full value, while the meter and
        // the reporters see the pruned one.
        String url = meter.getPerfData("url");
        // This must run before reporting so that both events carry the shortened URL.
        meter.putPerfMap("url", pruneUrl(url));
        if (success) {
            PerfEventReporter.forSuccess("OldReqSuc").report(meter, true);
        } else {
            PerfEventReporter.forFailure("OldReqFail").report(meter, false);
        }
        calNetSucRate(url, success);
        if (mCallBack != null) {
            mCallBack.onResult(success, meter);
        }
    }
}

/*
 * Bridges the app's pay service interface to the payment components, so callers reach payment
 * through routing instead of the concrete classes. There are two start paths: startLiveFePay
 * drives a fresh PayController, and startPay hands off to the calling LiveCartPayWebActivity. Both
 * report each payment status back to a web page as {"status": n} and then log a stats event.
 * Activity results are forwarded to the PayResultHandler2 singleton. Every patchable method first
 * asks PatchProxy whether a hot patch replaces it and returns at once if so.
 */
package com.syronix.airclass.serviceimpl.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.media.DebugLogger2;
import com.baidu.media.PayController;
import com.baidu.media.PayResultHandler2;
import com.baidu.media.PayStatusListener;
import com.baidu.media.StatsReporter;
import com.baidu.homework.activity.live.pay.LiveCartPayWebActivity;
import com.baidu.homework.activity.live.pay.StudyCoinPayInfoActivity;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.baidu.homework.router.service.common.IPayCommon;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The route path is the key under which ARouter finds this implementation, so it must match what
 * callers request.
 */
@Route(path = "/app/com/syronix/airclass/serviceimpl/common/paycommonimpl")
public class PayCommonImpl implements IPayCommon {
    /**
     * Shared hook through which the PatchProxy checks below find patched replacements; while it is
     * null, each method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(Context context) {
    }

    @Override
    public void payHelperOnActivityResult(int requestCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), data}, this, changeQuickRedirect, false, 22154, new Class[]{Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Delivery goes to the process-wide handler instance, so the result lands wherever that
        // handler is tracking the payment.
        PayResultHandler2.getInstance().onActivityResult(requestCode, data);
    }

    @Override
    public void setNewFePaySuccess() {
        // Marks the flag only on the first success: it goes from 0 to 1, and any value other than
        // 0 is left alone. A patched call skips the preference entirely because of the
        // short-circuit.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22155, new Class[0], Void.TYPE).isSupported && LivePreferenceUtils.getInt(LiveCommonPreference.KEY_LIVE_EVLUEATE_DIALOG) == 0) {
            LivePreferenceUtils.setInt(LiveCommonPreference.KEY_LIVE_EVLUEATE_DIALOG, 1);
        }
    }

    @Override
    public void startLiveFePay(Activity activity, final int allPrice, final String payInfo, final int payChannel, final HybridWebView.ReturnCallback returnCallback) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(allPrice), payInfo, new Integer(payChannel), returnCallback}, this, changeQuickRedirect, false, 22152, new Class[]{Activity.class, Integer.TYPE, String.class, Integer.TYPE, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // A new controller is built per call, so concurrent payments do not share controller
        // state.
        new PayController(activity).startPayment(allPrice, payInfo, payChannel, new PayController.PayStatusCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void payStatus(int status) {
                if (PatchProxy.proxy(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, 22157, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The closure captures allPrice, payChannel, payInfo and returnCallback, which is
                // why they are declared final.
                DebugLogger2.log("fe pay : " + allPrice + " payChannel : " + payChannel + "  status : " + status);
                try {
                    JSONObject data = new JSONObject();
                    data.put("status", status);
                    // The page is answered before the stats event. A JSONException from put skips
                    // both the answer and the stats event.
                    returnCallback.call(data);
                    StatsReporter.logStatEventWithParams("N8_23_4", "", "", "", "", StatsReporter.payTypeParam, "" + payChannel, StatsReporter.payInfoParam, "" + payInfo, StatsReporter.payStatusParam, "" + status);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void startPayByChannel(@NonNull Activity activity, @NonNull String payParams, int payMode, int payChannel, @NonNull final PayStatusListener payStatusCallback) {
    }

    @Override
    public void startPay(Activity activity, final int allPrice, final String payWay, final int naPayChannel, final HybridWebView.ReturnCallback returnCallback) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(allPrice), payWay, new Integer(naPayChannel), returnCallback}, this, changeQuickRedirect, false, 22151, new Class[]{Activity.class, Integer.TYPE, String.class, Integer.TYPE, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        ((LiveCartPayWebActivity) activity).startPay(allPrice, payWay, naPayChannel, new LiveCartPayWebActivity.PayStatusCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void payStatus(int status) {
                if (PatchProxy.proxy(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, 22156, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    JSONObject data = new JSONObject();
                    data.put("status", status);
                    returnCallback.call(data);
                    // Logs the same event id as the fee-pay path, but with payWay as the pay info
                    // and naPayChannel as the type.
                    StatsReporter.logStatEventWithParams("N8_23_4", "", "", "", "", StatsReporter.payTypeParam, "" + naPayChannel, StatsReporter.payInfoParam, "" + payWay, StatsReporter.payStatusParam, "" + status);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void jumpStudyCoinPayInfo(Activity context, int from, int requestCode) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(from), new Integer(requestCode)}, this, changeQuickRedirect, false, 22153, new Class[]{Activity.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The result comes back to the caller's onActivityResult under requestCode; the false flag
        // and from are passed straight to the intent factory.
        context.startActivityForResult(StudyCoinPayInfoActivity.createIntent(context, false, from), requestCode);
    }
}

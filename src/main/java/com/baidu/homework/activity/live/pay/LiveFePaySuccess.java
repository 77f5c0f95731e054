/*
 * A web-page action registered as liveFePaySuccess, run when a hybrid page calls it after payment.
 * It reads order id, success URL, pay way and source from the JSON parameters, posts event 17, and
 * sets the evaluate-dialog preference to 1 if it is still 0. Half a second later it opens the
 * pay-success web screen, then finishes the calling activity unless pay way is 0.
 */
package com.baidu.homework.activity.live.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.baidu.media.EventBus;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import org.json.JSONObject;

@Deprecated
@FeAction(name = "liveFePaySuccess")
public class LiveFePaySuccess extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String INPUT_ORDERID = "orderId";
    private static final String INPUT_PAY_SUCCESS_URL = "paySuccessUrl";
    private static final String INPUT_PAYWAY = "payWay";
    private static final String INPUT_FROM = "from";

    /**
     * Bound to the main looper, so the delayed Runnable runs on the UI thread whatever thread
     * onAction is called on.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onAction(final Activity activity, JSONObject actionParama, HybridWebView.ReturnCallback callBackWebView) {
        if (PatchProxy.proxy(new Object[]{activity, actionParama, callBackWebView}, this, changeQuickRedirect, false, 2711, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // optString yields an empty string and optInt yields 0 for absent keys, so a missing
        // payWay behaves like 0 and keeps the caller open.
        final String orderId = actionParama.optString(INPUT_ORDERID);
        final String paySuccessUrl = actionParama.optString(INPUT_PAY_SUCCESS_URL);
        final int payWay = actionParama.optInt(INPUT_PAYWAY);
        final String from = actionParama.optString(INPUT_FROM);
        EventBus.post(17);
        // Only a stored 0 is raised to 1; any other stored value is left unchanged.
        if (LivePreferenceUtils.getInt(LiveCommonPreference.KEY_LIVE_EVLUEATE_DIALOG) == 0) {
            LivePreferenceUtils.putInt(LiveCommonPreference.KEY_LIVE_EVLUEATE_DIALOG, 1);
        }
        handler.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2712, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                activity.startActivity(LivePaySuccessWebActivity.createIntent(activity, orderId, payWay, paySuccessUrl, from));
                // finish() comes after startActivity, so the success screen is already requested
                // when the caller closes.
                if (payWay != 0) {
                    activity.finish();
                }
            }
        }, 500L);
    }
}

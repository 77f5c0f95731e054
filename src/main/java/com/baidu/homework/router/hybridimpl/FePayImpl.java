/*
 * Connects a web page's pay action to the IPayService found through ServiceFactory. onFePayAction
 * starts a channel payment with the label, index and duration read from the PlaybackInfo3 bean. It
 * logs each status the service reports and then forwards it to the caller's PayCallback. If no
 * service is registered, it reports status -1 at once. onFePayActivityResult logs an activity
 * result and hands its result code and intent to the PayResultHandler2 singleton.
 */
package com.baidu.homework.router.hybridimpl;

import android.app.Activity;
import android.content.Intent;

import com.baidu.media.FePayCallback;
import com.baidu.media.FePayLogger;
import com.baidu.media.PayCallback;
import com.baidu.media.PayResultHandler2;
import com.baidu.media.PayStatusListener;
import com.baidu.media.PlaybackInfo3;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.pay.api.IPayService;
import com.dradenor.router.ServiceFactory;

public class FePayImpl implements FePayCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.baidu.media.FePayCallback
    public void onFePayAction(Activity activity, PlaybackInfo3 fePayBean, final PayCallback fePayCallback) {
        if (PatchProxy.proxy(new Object[]{activity, fePayBean, fePayCallback}, this, changeQuickRedirect, false, 16174, new Class[]{Activity.class, PlaybackInfo3.class, PayCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        FePayLogger.log("CoreFePayAction fe pay isNewSdk go newPay");
        // The lookup can return null when no IPayService is registered, and that case takes the
        // else branch below.
        IPayService payService = (IPayService) ServiceFactory.getService(IPayService.class);
        if (payService != null) {
            payService.setDebugMode(true);
            // fePayBean is read here and again inside the listener, so it must not be null and
            // must stay usable until the service stops reporting.
            payService.startPayByChannel(activity, fePayBean.getLabel(), fePayBean.getIndex(), fePayBean.getDuration(), new PayStatusListener() { // from class: com.baidu.homework.router.hybridimpl.FePayImpl.1
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.baidu.media.PayStatusListener
                public void payStatus(int status, int payChannel, String result) {
                    if (PatchProxy.proxy(new Object[]{new Integer(status), new Integer(payChannel), result}, this, changeQuickRedirect, false, 16176, new Class[]{Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The log call comes before the forward, so the event is recorded even when
                    // the caller passed no callback.
                    FePayLogger.logEvent("fe pay: payChannel: " + fePayBean.getIndex() + " status: " + status + " result " + result);
                    PayCallback payCallback = fePayCallback;
                    if (payCallback != null) {
                        payCallback.fePayCallback(status, result);
                    }
                }
            });
        } else if (fePayCallback != null) {
            // Status -1 with a fixed message tells the caller the payment could not start. Nothing
            // is reported when the callback is also null.
            fePayCallback.fePayCallback(-1, "支付失败，PayService为空");
        }
    }

    @Override // com.baidu.media.FePayCallback
    public void onFePayActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, 16175, new Class[]{Activity.class, Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        FePayLogger.logEvent("fe pay: onFePayActivity requestCode: " + requestCode + " resultCode: " + resultCode);
        // Only resultCode and the intent are passed on. requestCode is logged but not used to
        // filter, so every result this method receives reaches the handler.
        PayResultHandler2.getInstance().onActivityResult(resultCode, intent);
    }
}

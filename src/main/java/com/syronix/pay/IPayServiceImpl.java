/*
 * Exposes payment through the router at /pay/payService by passing each call to the payment SDK.
 * startPayByChannel hands its arguments unchanged to the PayResultHandler2 singleton, and
 * setDebugMode toggles PaySdkSwitch. init does nothing here. Each non-empty method first asks
 * PatchProxy whether a patch takes the call, and returns early if so.
 */
package com.syronix.pay;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.media.PayResultHandler2;
import com.baidu.media.PayStatusListener;
import com.baidu.media.PaySdkSwitch;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.pay.api.IPayService;

@Route(path = "/pay/payService")
public class IPayServiceImpl implements IPayService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(Context context) {

    }

    @Override
    public void startPayByChannel(@NonNull Activity activity, @NonNull String s, int i, int i1, @NonNull PayStatusListener payStatusListener) {
        // The int arguments are boxed and their primitive types listed so PatchProxy can match the
        // signature. If the call is reported as supported, the SDK call below is skipped.
        if (PatchProxy.proxy(new Object[]{activity, s, new Integer(i), new Integer(i1), payStatusListener}, this, changeQuickRedirect, false, 42011, new Class[]{Activity.class, String.class, Integer.TYPE, Integer.TYPE, PayStatusListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The arguments keep the interface's order of orderInfo, payType, payMode and listener.
        PayResultHandler2.getInstance().startPay(activity, s, i, i1, payStatusListener);
    }

    @Override
    public void setDebugMode(boolean b) {
        // The boolean is passed to PatchProxy as a Byte of 1 or 0.
        if (PatchProxy.proxy(new Object[]{new Byte(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 42013, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        PaySdkSwitch.setEnabled(b);
    }
}

/*
 * Registers an IPayService2 implementation under the router path /pay/payService2 whose init does
 * nothing, so lookups of that path get a service with no behaviour.
 */
package com.syronix.pay;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.meituan.robust.ChangeQuickRedirect;
import com.syronix.pay.api.IPayService2;

@Route(path = "/pay/payService2")
public class IPayService2Impl implements IPayService2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(Context context) {

    }
}

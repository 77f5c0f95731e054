package com.syronix.pay.api;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Router service of the pay module, registered at "/pay/payService2" (IPayService2Impl). It
 * declares no member beyond the router's init.
 */
public interface IPayService2 extends IProvider {
}

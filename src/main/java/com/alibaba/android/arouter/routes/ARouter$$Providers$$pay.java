package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.syronix.pay.IPayServiceImpl;

import java.util.Map;

/**
 * Providers of group "pay" under the names of the interfaces the code asks for.
 */
public class ARouter$$Providers$$pay implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.syronix.pay.api.IPayService", RouteMeta.build(RouteType.PROVIDER, IPayServiceImpl.class, "/pay/payService", "pay", null, -1, Integer.MIN_VALUE));
  }
}

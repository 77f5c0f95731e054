package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.syronix.pay.IPayServiceImpl;

import java.util.Map;

/**
 * Route group "pay": the @Route services of this group, in the form of the router's generated tables.
 */
public class ARouter$$Group$$pay implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/pay/payService", RouteMeta.build(RouteType.PROVIDER, IPayServiceImpl.class, "/pay/payService", "pay", null, -1, Integer.MIN_VALUE));
  }
}

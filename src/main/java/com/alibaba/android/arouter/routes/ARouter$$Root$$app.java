package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Root table of the app module: group name (first path segment) to the group table that holds its
 * routes. Registered by name in com.baidu.media.ServiceLocator3 before ARouter.init.
 */
public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("ad", ARouter$$Group$$ad.class);
    routes.put("airclassUserCenter", ARouter$$Group$$airclassUserCenter.class);
    routes.put("app", ARouter$$Group$$app.class);
    routes.put("basework", ARouter$$Group$$basework.class);
    routes.put("common", ARouter$$Group$$common.class);
  }
}

package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Root table of the biz_base_common_plugin module: group name (first path segment) to the group table that holds its
 * routes. Registered by name in com.baidu.media.ServiceLocator3 before ARouter.init.
 */
public class ARouter$$Root$$biz_base_common_plugin implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("commonPlugin", ARouter$$Group$$commonPlugin.class);
  }
}

package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Root table of groups "playbackcache" and "cache". Registered by name in com.baidu.media.ServiceLocator3 before ARouter.init.
 */
public class ARouter$$Root$$playbackcache implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("cache", ARouter$$Group$$cache.class);
    routes.put("playbackcache", ARouter$$Group$$playbackcache.class);
  }
}

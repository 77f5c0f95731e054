package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Root table of group "courseAi". Registered by name in com.baidu.media.ServiceLocator3 before ARouter.init.
 */
public class ARouter$$Root$$courseAi implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("courseAi", ARouter$$Group$$courseAi.class);
  }
}

package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Root table of group "teaching_ui". Registered by name in com.baidu.media.ServiceLocator3 before ARouter.init.
 */
public class ARouter$$Root$$teaching_ui implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("teaching_ui", ARouter$$Group$$teaching_ui.class);
  }
}

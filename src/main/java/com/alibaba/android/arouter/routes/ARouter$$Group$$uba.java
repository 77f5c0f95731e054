package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.homework.lib_uba.impl.UBAInitServiceImpl;

import java.util.Map;

/**
 * Route group "uba": the @Route services of this group, in the form of the router's generated tables.
 */
public class ARouter$$Group$$uba implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/uba/ubaIUBAInitService", RouteMeta.build(RouteType.PROVIDER, UBAInitServiceImpl.class, "/uba/ubaIUBAInitService", "uba", null, -1, Integer.MIN_VALUE));
  }
}

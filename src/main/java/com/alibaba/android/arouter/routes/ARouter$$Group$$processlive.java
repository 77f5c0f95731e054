package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dradenor.communication.service.MvpProcessServiceImpl;

import java.util.Map;

/**
 * Route group "processlive": the @Route services of this group, in the form of the router's generated tables.
 */
public class ARouter$$Group$$processlive implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/processlive/service/mvplive/process", RouteMeta.build(RouteType.PROVIDER, MvpProcessServiceImpl.class, "/processlive/service/mvplive/process", "processlive", null, -1, Integer.MIN_VALUE));
  }
}

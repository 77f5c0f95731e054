package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.baidu.homework.livecommon.service.PlaybackCacheServiceImpl;

import java.util.Map;

/**
 * Route group "playbackcache": the @Route services of this group, in the form of the router's generated tables.
 */
public class ARouter$$Group$$playbackcache implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/playbackcache/service", RouteMeta.build(RouteType.PROVIDER, PlaybackCacheServiceImpl.class, "/playbackcache/service", "playbackcache", null, -1, Integer.MIN_VALUE));
  }
}

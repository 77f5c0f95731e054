/*
 * Adds the two provider routes of group "teaching_ui", under /teaching_ui/service/liveRoom and
 * /teaching_ui/service/playback, to the router's path table. This group's providers table indexes
 * the same classes and paths by interface name.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.baidu.homework.livecommon.videocache.PlaybackEnterRouterServiceImpl;
import com.syronix.airclass.service.I3ScreenLiveRoomServiceImpl;

import java.util.Map;

/**
 * Route group "teaching_ui": the @Route services of this group, in the form of the router's generated tables.
 */
public class ARouter$$Group$$teaching_ui implements IRouteGroup {
  /**
   * Each path is passed twice, as the map key and inside RouteMeta, and the two copies are equal
   * in every entry.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/teaching_ui/service/liveRoom/3ScreenLiveRoom", RouteMeta.build(RouteType.PROVIDER, I3ScreenLiveRoomServiceImpl.class, "/teaching_ui/service/liveRoom/3ScreenLiveRoom", "teaching_ui", null, -1, Integer.MIN_VALUE));
    atlas.put("/teaching_ui/service/playback/3ScreenPlayback", RouteMeta.build(RouteType.PROVIDER, PlaybackEnterRouterServiceImpl.class, "/teaching_ui/service/playback/3ScreenPlayback", "teaching_ui", null, -1, Integer.MIN_VALUE));
  }
}

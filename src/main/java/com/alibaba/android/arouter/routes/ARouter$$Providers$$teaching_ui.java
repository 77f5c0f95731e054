/*
 * Indexes the two screen providers of group "teaching_ui", one for the live room and one for
 * playback, under interface names in com.syronix.airclass.services.in.screen.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.baidu.homework.livecommon.videocache.PlaybackEnterRouterServiceImpl;
import com.syronix.airclass.service.I3ScreenLiveRoomServiceImpl;

import java.util.Map;

/**
 * Providers of group "teaching_ui" under the names of the interfaces the code asks for.
 */
public class ARouter$$Providers$$teaching_ui implements IProviderGroup {
  /**
   * Interface, class and path form one fixed triple per entry. For example,
   * I3ScreenPlaybackService maps to PlaybackEnterRouterServiceImpl at
   * /teaching_ui/service/playback/3ScreenPlayback, the same path the group table uses.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.syronix.airclass.services.in.screen.I3ScreenLiveRoomService", RouteMeta.build(RouteType.PROVIDER, I3ScreenLiveRoomServiceImpl.class, "/teaching_ui/service/liveRoom/3ScreenLiveRoom", "teaching_ui", null, -1, Integer.MIN_VALUE));
    providers.put("com.syronix.airclass.services.in.screen.I3ScreenPlaybackService", RouteMeta.build(RouteType.PROVIDER, PlaybackEnterRouterServiceImpl.class, "/teaching_ui/service/playback/3ScreenPlayback", "teaching_ui", null, -1, Integer.MIN_VALUE));
  }
}

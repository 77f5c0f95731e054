/*
 * Indexes the playback cache provider of group "playbackcache" under its interface name, so
 * callers can obtain it by type.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.baidu.homework.livecommon.service.PlaybackCacheServiceImpl;

import java.util.Map;

/**
 * Providers of group "playbackcache" under the names of the interfaces the code asks for.
 */
public class ARouter$$Providers$$playbackcache implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Its path, /playbackcache/service, has a single segment after the group, and the key
    // IPlaybackCacheServie has to match the interface's qualified name character for character.
    providers.put("com.syronix.airclass.services.in.IPlaybackCacheServie", RouteMeta.build(RouteType.PROVIDER, PlaybackCacheServiceImpl.class, "/playbackcache/service", "playbackcache", null, -1, Integer.MIN_VALUE));
  }
}

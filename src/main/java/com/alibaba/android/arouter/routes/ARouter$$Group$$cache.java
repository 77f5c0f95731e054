package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.baidu.homework.livecommon.videocache.PlaybackSchemeActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Route group "cache": the @Route pages of this group, in the form of the router's generated tables. The playback
 * page reads its link's four ids as int extras, so they are typed here (3: int) and the router hands them on.
 */
public class ARouter$$Group$$cache implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/cache/live/playback", RouteMeta.build(RouteType.ACTIVITY, PlaybackSchemeActivity.class, "/cache/live/playback", "cache", new HashMap<String, Integer>() {{put("courseId", 3); put("lessonId", 3); put("grade", 3); put("schedule", 3); }}, -1, Integer.MIN_VALUE));
  }
}

/*
 * Fills the router's path-to-metadata map with the four provider entries of the courseAi group.
 * Each key is the same string passed to RouteMeta.build as the path, and each starts with the
 * group name given as the group argument.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dradenor.course_ai.service.AIModelDownloadServiceImpl;

import com.dradenor.course_ai.service.LiveAiDependServiceImpl;
import com.dradenor.course_ai.service.LiveAiDownloadServiceImpl;
import com.dradenor.course_ai.service.LiveAiRoomServiceImpl;
import java.util.Map;

/**
 * Route group "courseAi": the @Route services of this group, in the form of the router's generated tables.
 */
public class ARouter$$Group$$courseAi implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The null parameter map means no typed extras, and every entry here has the same -1 priority
    // and Integer.MIN_VALUE extra; keys are distinct, so no put replaces another.
    atlas.put("/courseAi/service/ai/modelDownload", RouteMeta.build(RouteType.PROVIDER, AIModelDownloadServiceImpl.class, "/courseAi/service/ai/modelDownload", "courseAi", null, -1, Integer.MIN_VALUE));
    atlas.put("/courseAi/service/ai/enterRoom", RouteMeta.build(RouteType.PROVIDER, LiveAiRoomServiceImpl.class, "/courseAi/service/ai/enterRoom", "courseAi", null, -1, Integer.MIN_VALUE));
    atlas.put("/courseAi/service/ai/download", RouteMeta.build(RouteType.PROVIDER, LiveAiDownloadServiceImpl.class, "/courseAi/service/ai/download", "courseAi", null, -1, Integer.MIN_VALUE));
    atlas.put("/courseAi/service/ai/depend", RouteMeta.build(RouteType.PROVIDER, LiveAiDependServiceImpl.class, "/courseAi/service/ai/depend", "courseAi", null, -1, Integer.MIN_VALUE));
  }
}

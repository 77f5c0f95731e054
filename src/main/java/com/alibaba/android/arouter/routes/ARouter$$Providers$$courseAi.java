/*
 * Indexes four provider classes of group "courseAi" by the fully qualified name of the interface
 * each one serves, so the router can find an implementation from an interface type alone. Each
 * RouteMeta also carries a route path under /courseAi/service/ai/ and the group name, which tie
 * the entry to the group's path table.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.dradenor.course_ai.service.AIModelDownloadServiceImpl;

import com.dradenor.course_ai.service.LiveAiDependServiceImpl;
import com.dradenor.course_ai.service.LiveAiDownloadServiceImpl;
import com.dradenor.course_ai.service.LiveAiRoomServiceImpl;
import java.util.Map;

/**
 * Providers of group "courseAi" under the names of the interfaces the code asks for.
 */
public class ARouter$$Providers$$courseAi implements IProviderGroup {
  /**
   * The interface names are plain strings and are not checked here, so renaming or moving an
   * interface without updating its key leaves lookups by that type with no entry.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.syronix.airclass.services.in.ai.IAIModelDownloadService", RouteMeta.build(RouteType.PROVIDER, AIModelDownloadServiceImpl.class, "/courseAi/service/ai/modelDownload", "courseAi", null, -1, Integer.MIN_VALUE));
    providers.put("com.syronix.airclass.services.ai.IAiRoomRouterService", RouteMeta.build(RouteType.PROVIDER, LiveAiRoomServiceImpl.class, "/courseAi/service/ai/enterRoom", "courseAi", null, -1, Integer.MIN_VALUE));
    providers.put("com.syronix.airclass.services.ai.IAiERService", RouteMeta.build(RouteType.PROVIDER, LiveAiDownloadServiceImpl.class, "/courseAi/service/ai/download", "courseAi", null, -1, Integer.MIN_VALUE));
    providers.put("com.syronix.airclass.services.ai.IAiDependService", RouteMeta.build(RouteType.PROVIDER, LiveAiDependServiceImpl.class, "/courseAi/service/ai/depend", "courseAi", null, -1, Integer.MIN_VALUE));
  }
}

/*
 * Adds the four provider entries of the mvpteachui group to the router's map, each keyed by a path
 * of the form /mvpteachui/service/ plus a name. One target class is named as a util but is entered
 * as a provider like the others.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dradenor.yike.mvp.container.signal.v2.service.MvpSignalTraceService;
import com.dradenor.yike.mvp.service.RequestMvpToastDialogServiceImpl;
import com.dradenor.yike.mvp.util.LiveMVPActionUtil;

import com.dradenor.yike.mvp.aioral.service.AiOralQuestionRouteServiceImpl;
import java.util.Map;

/**
 * Route group "mvpteachui": the @Route services of this group, in the form of the router's generated tables.
 */
public class ARouter$$Group$$mvpteachui implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Keys are distinct, so the order of these puts has no effect on lookup; each entry has no
    // typed parameters, priority -1 and extra Integer.MIN_VALUE.
    atlas.put("/mvpteachui/service/mvpDialog", RouteMeta.build(RouteType.PROVIDER, RequestMvpToastDialogServiceImpl.class, "/mvpteachui/service/mvpDialog", "mvpteachui", null, -1, Integer.MIN_VALUE));
    atlas.put("/mvpteachui/service/signalTrace", RouteMeta.build(RouteType.PROVIDER, MvpSignalTraceService.class, "/mvpteachui/service/signalTrace", "mvpteachui", null, -1, Integer.MIN_VALUE));
    atlas.put("/mvpteachui/service/aiOralQuestionRoute", RouteMeta.build(RouteType.PROVIDER, AiOralQuestionRouteServiceImpl.class, "/mvpteachui/service/aiOralQuestionRoute", "mvpteachui", null, -1, Integer.MIN_VALUE));
    atlas.put("/mvpteachui/service/mvpAction", RouteMeta.build(RouteType.PROVIDER, LiveMVPActionUtil.class, "/mvpteachui/service/mvpAction", "mvpteachui", null, -1, Integer.MIN_VALUE));
  }
}

/*
 * Indexes four provider classes of group "mvpteachui" by interface name, each with a path under
 * /mvpteachui/service/. The keys span com.baidu.homework and com.syronix packages, so one group
 * serves interfaces declared in different modules.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.dradenor.yike.mvp.container.signal.v2.service.MvpSignalTraceService;
import com.dradenor.yike.mvp.service.RequestMvpToastDialogServiceImpl;
import com.dradenor.yike.mvp.util.LiveMVPActionUtil;

import com.dradenor.yike.mvp.aioral.service.AiOralQuestionRouteServiceImpl;
import java.util.Map;

/**
 * Providers of group "mvpteachui" under the names of the interfaces the code asks for.
 */
public class ARouter$$Providers$$mvpteachui implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.baidu.homework.service.IRequestMvpToastDialogService", RouteMeta.build(RouteType.PROVIDER, RequestMvpToastDialogServiceImpl.class, "/mvpteachui/service/mvpDialog", "mvpteachui", null, -1, Integer.MIN_VALUE));
    // MvpSignalTraceService is itself the registered class for the IMvpSignalTrace interface; the
    // router builds exactly the class given here.
    providers.put("com.baidu.homework.service.IMvpSignalTrace", RouteMeta.build(RouteType.PROVIDER, MvpSignalTraceService.class, "/mvpteachui/service/signalTrace", "mvpteachui", null, -1, Integer.MIN_VALUE));
    providers.put("com.syronix.airclass.services.ai.IAiOralQuestionRouteService", RouteMeta.build(RouteType.PROVIDER, AiOralQuestionRouteServiceImpl.class, "/mvpteachui/service/aiOralQuestionRoute", "mvpteachui", null, -1, Integer.MIN_VALUE));
    // LiveMVPActionUtil is the provider for this interface; like the other entries, it is built by
    // the router from this class reference.
    providers.put("com.baidu.homework.router.service.LiveMVPActionService", RouteMeta.build(RouteType.PROVIDER, LiveMVPActionUtil.class, "/mvpteachui/service/mvpAction", "mvpteachui", null, -1, Integer.MIN_VALUE));
  }
}

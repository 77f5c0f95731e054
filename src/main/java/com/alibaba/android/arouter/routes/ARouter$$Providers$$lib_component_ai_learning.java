/*
 * Adds one entry to the router's provider map: the IAITeachingEnterService interface name resolves
 * to AITeachingEnterServiceImpl at path /ai_teaching/room, in group ai_teaching, with priority -1
 * and extra Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.dradenor.yike.ai.teaching.router.AITeachingEnterServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$lib_component_ai_learning implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.syronix.airclass.services.in.ai.IAITeachingEnterService", RouteMeta.build(RouteType.PROVIDER, AITeachingEnterServiceImpl.class, "/ai_teaching/room", "ai_teaching", null, -1, -2147483648));
  }
}

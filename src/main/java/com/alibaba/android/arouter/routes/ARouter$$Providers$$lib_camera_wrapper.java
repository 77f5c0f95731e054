/*
 * Adds one entry to the router's provider map: the IAiTopicResultCacheService interface name
 * resolves to AiTopicResultCacheServiceImpl at path /camera_wrapper/service/ai_topic_result_cache,
 * whose first segment, camera_wrapper, is also the group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.dradenor.yk.camera.wrapper.service.AiTopicResultCacheServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$lib_camera_wrapper implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.syronix.airclass.services.in.ai.IAiTopicResultCacheService", RouteMeta.build(RouteType.PROVIDER, AiTopicResultCacheServiceImpl.class, "/camera_wrapper/service/ai_topic_result_cache", "camera_wrapper", null, -1, -2147483648));
  }
}

/*
 * Adds one provider to the router's map: the ISaasLiveRoomService interface name maps to
 * SaasLiveRoomServiceImpl at path /commonPlugin/service/liveRoom/saasLiveRoom, in group
 * commonPlugin, with priority -1 and no parameter map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.dradenor.yike.service.SaasLiveRoomServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$biz_base_common_plugin implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.syronix.airclass.services.in.screen.ISaasLiveRoomService", RouteMeta.build(RouteType.PROVIDER, SaasLiveRoomServiceImpl.class, "/commonPlugin/service/liveRoom/saasLiveRoom", "commonPlugin", null, -1, -2147483648));
  }
}

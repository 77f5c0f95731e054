/*
 * Adds two entries to the router's provider map, both in group saas: LcsCfgResetService maps to
 * LcsCfgUpServiceImpl, and ISaasDeviceCheckService maps to DeviceChecker. The keys differ, so the
 * second put does not replace the first, and both paths begin with /saas to match the group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.baidu.homework.livecommon.baseroom.LcsCfgUpServiceImpl;
import com.dradenor.yike.mvp.util.DeviceChecker;

import java.util.Map;

public class ARouter$$Providers$$lib_component_saas implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.baidu.homework.imsdk.LcsCfgResetService", RouteMeta.build(RouteType.PROVIDER, LcsCfgUpServiceImpl.class, "/saas/live/LcsCfgResetService", "saas", null, -1, -2147483648));
    providers.put("com.syronix.airclass.services.in.common.ISaasDeviceCheckService", RouteMeta.build(RouteType.PROVIDER, DeviceChecker.class, "/saas/service/device/checker", "saas", null, -1, -2147483648));
  }
}

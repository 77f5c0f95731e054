/*
 * Adds one entry to the router's provider map so the IMvpLiveProcess interface name resolves to
 * MvpProcessServiceImpl, routed at /processlive/service/mvplive/process in group processlive, with
 * priority -1 and no parameter map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.dradenor.communication.service.MvpProcessServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$lib_communication implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.syronix.airclass.services.in.mvp.IMvpLiveProcess", RouteMeta.build(RouteType.PROVIDER, MvpProcessServiceImpl.class, "/processlive/service/mvplive/process", "processlive", null, -1, -2147483648));
  }
}

package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.homework.lib_uba.impl.UBAInitServiceImpl;

import java.util.Map;

/**
 * Providers of group "uba" under the names of the interfaces the code asks for.
 */
public class ARouter$$Providers$$uba implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.baidu.homework.uba.api.IUBAInitService", RouteMeta.build(RouteType.PROVIDER, UBAInitServiceImpl.class, "/uba/ubaIUBAInitService", "uba", null, -1, Integer.MIN_VALUE));
  }
}

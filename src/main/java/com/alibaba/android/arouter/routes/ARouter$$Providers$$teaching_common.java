/*
 * Indexes the common function provider of group "teaching_common" by its interface name.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.baidu.homework.router.service.CommonLibServiceImpl;

import java.util.Map;

/**
 * Providers of group "teaching_common" under the names of the interfaces the code asks for.
 */
public class ARouter$$Providers$$teaching_common implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The path /teaching_common/service/commonfunc equals the key of this group's path table entry
    // for CommonLibServiceImpl, which ties the interface lookup to that route.
    providers.put("com.syronix.airclass.services.in.common.ICommonLibService", RouteMeta.build(RouteType.PROVIDER, CommonLibServiceImpl.class, "/teaching_common/service/commonfunc", "teaching_common", null, -1, Integer.MIN_VALUE));
  }
}

package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.baidu.homework.router.service.CommonLibServiceImpl;

import java.util.Map;

/**
 * Route group "teaching_common": the @Route services of this group, in the form of the router's generated tables.
 */
public class ARouter$$Group$$teaching_common implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/teaching_common/service/commonfunc", RouteMeta.build(RouteType.PROVIDER, CommonLibServiceImpl.class, "/teaching_common/service/commonfunc", "teaching_common", null, -1, Integer.MIN_VALUE));
  }
}

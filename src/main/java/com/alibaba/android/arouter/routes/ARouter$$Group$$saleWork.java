package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.baidu.homework.common.UserSelectGradeServiceImpl;

import java.util.Map;

/**
 * Route group "saleWork": the @Route services of this group, in the form of the router's generated tables.
 */
public class ARouter$$Group$$saleWork implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/saleWork/service/selectGrade", RouteMeta.build(RouteType.PROVIDER, UserSelectGradeServiceImpl.class, "/saleWork/service/selectGrade", "saleWork", null, -1, Integer.MIN_VALUE));
  }
}

/*
 * Indexes the grade selection provider of group "saleWork" under its user center interface name.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.baidu.homework.common.UserSelectGradeServiceImpl;

import java.util.Map;

/**
 * Providers of group "saleWork" under the names of the interfaces the code asks for.
 */
public class ARouter$$Providers$$saleWork implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The class and path are the same as in this group's path table,
    // /saleWork/service/selectGrade, so a lookup by interface and one by path reach the same
    // class.
    providers.put("com.syronix.airclass.services.usercenter.IUserSelectGradeService", RouteMeta.build(RouteType.PROVIDER, UserSelectGradeServiceImpl.class, "/saleWork/service/selectGrade", "saleWork", null, -1, Integer.MIN_VALUE));
  }
}

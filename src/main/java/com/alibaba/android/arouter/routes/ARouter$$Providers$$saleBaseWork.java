/*
 * Indexes the course resubmit and teacher course list providers of group "saleBaseWork" by the
 * names of their interfaces in the sale package.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.baidu.homework.activity.live.service.ReSubmitCourseServiceImpl;
import com.baidu.homework.activity.live.service.TeacherCourseListServiceImpl;

import java.util.Map;

/**
 * Providers of group "saleBaseWork" under the names of the interfaces the code asks for.
 */
public class ARouter$$Providers$$saleBaseWork implements IProviderGroup {
  /**
   * The paths name each service under /saleBaseWork/service/sale/, and the group argument repeats
   * the first segment. A put whose key already exists in the shared map replaces the stored
   * RouteMeta.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.syronix.airclass.services.in.sale.IReSubmitCourseService", RouteMeta.build(RouteType.PROVIDER, ReSubmitCourseServiceImpl.class, "/saleBaseWork/service/sale/resubmitCourse", "saleBaseWork", null, -1, Integer.MIN_VALUE));
    providers.put("com.syronix.airclass.services.in.sale.ITeacherCourseListService", RouteMeta.build(RouteType.PROVIDER, TeacherCourseListServiceImpl.class, "/saleBaseWork/service/sale/teacherClassList", "saleBaseWork", null, -1, Integer.MIN_VALUE));
  }
}

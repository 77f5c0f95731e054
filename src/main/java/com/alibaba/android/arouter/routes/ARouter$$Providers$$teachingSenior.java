/*
 * Indexes the six provider classes of group "teachingSenior" by the interface names callers
 * request them under, all in com.syronix.airclass.services.in.senior or its cache subpackage. Each
 * RouteMeta repeats the class, path and group of the matching entry in this group's path table, so
 * the two tables point to the same six classes by different keys. The router hands loadInto its
 * shared provider map and later reads it by interface name.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.dradenor.yike.senior.router.CacheCourseModulePageServiceImpl;
import com.dradenor.yike.senior.router.ChangeClassServiceImpl;
import com.dradenor.yike.senior.router.EvaluateTeacherRouteServiceImpl;
import com.dradenor.yike.senior.router.GetTeacherWechatRouteServiceImpl;
import com.dradenor.yike.senior.router.LessonMainPageServiceImpl;
import com.dradenor.yike.senior.router.ViewLogisticsServiceImpl;

import java.util.Map;

/**
 * Providers of group "teachingSenior" under the names of the interfaces the code asks for.
 */
public class ARouter$$Providers$$teachingSenior implements IProviderGroup {
  /**
   * Each put adds one interface name; a key already in the map, from any table, is replaced by the
   * RouteMeta given here.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The key names I2CacheCourseModulePageService while the path ends in fedownloadcourselist.
    // The two are independent strings, so changing one does not change the other.
    providers.put("com.syronix.airclass.services.in.senior.cache.I2CacheCourseModulePageService", RouteMeta.build(RouteType.PROVIDER, CacheCourseModulePageServiceImpl.class, "/teachingSenior/service/senior/fedownloadcourselist", "teachingSenior", null, -1, Integer.MIN_VALUE));
    providers.put("com.syronix.airclass.services.in.senior.IEvaluateTeacherService", RouteMeta.build(RouteType.PROVIDER, EvaluateTeacherRouteServiceImpl.class, "/teachingSenior/service/senior/evaluateTeacher", "teachingSenior", null, -1, Integer.MIN_VALUE));
    providers.put("com.syronix.airclass.services.in.senior.IGetTeacherWechatService", RouteMeta.build(RouteType.PROVIDER, GetTeacherWechatRouteServiceImpl.class, "/teachingSenior/service/senior/teacherWeChat", "teachingSenior", null, -1, Integer.MIN_VALUE));
    providers.put("com.syronix.airclass.services.in.senior.IViewLogisticsService", RouteMeta.build(RouteType.PROVIDER, ViewLogisticsServiceImpl.class, "/teachingSenior/service/senior/viewLogistics", "teachingSenior", null, -1, Integer.MIN_VALUE));
    providers.put("com.syronix.airclass.services.in.senior.IChangeClassService", RouteMeta.build(RouteType.PROVIDER, ChangeClassServiceImpl.class, "/teachingSenior/service/senior/changeClass", "teachingSenior", null, -1, Integer.MIN_VALUE));
    providers.put("com.syronix.airclass.services.in.senior.ILessonMainPageService", RouteMeta.build(RouteType.PROVIDER, LessonMainPageServiceImpl.class, "/teachingSenior/service/senior/lessonMain", "teachingSenior", null, -1, Integer.MIN_VALUE));
  }
}

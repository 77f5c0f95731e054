/*
 * Registers six provider classes of group "teachingSenior" in the router's path table, keyed by
 * paths under /teachingSenior/service/senior/. The router hands loadInto its shared map of path to
 * RouteMeta. Each entry records the route type, the class to build, the path again, the group, no
 * parameter types, and the priority and extra values -1 and Integer.MIN_VALUE. The same six paths
 * appear in this group's providers table, where they are found by interface name.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dradenor.yike.senior.router.CacheCourseModulePageServiceImpl;
import com.dradenor.yike.senior.router.ChangeClassServiceImpl;
import com.dradenor.yike.senior.router.EvaluateTeacherRouteServiceImpl;
import com.dradenor.yike.senior.router.GetTeacherWechatRouteServiceImpl;
import com.dradenor.yike.senior.router.LessonMainPageServiceImpl;
import com.dradenor.yike.senior.router.ViewLogisticsServiceImpl;

import java.util.Map;

/**
 * Route group "teachingSenior": the @Route services of this group, in the form of the router's generated tables.
 */
public class ARouter$$Group$$teachingSenior implements IRouteGroup {
  /**
   * The six keys are distinct, so the order of the puts does not matter; a later put with a key
   * already in the shared map, from this or another table, replaces the stored RouteMeta.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/teachingSenior/service/senior/fedownloadcourselist", RouteMeta.build(RouteType.PROVIDER, CacheCourseModulePageServiceImpl.class, "/teachingSenior/service/senior/fedownloadcourselist", "teachingSenior", null, -1, Integer.MIN_VALUE));
    atlas.put("/teachingSenior/service/senior/evaluateTeacher", RouteMeta.build(RouteType.PROVIDER, EvaluateTeacherRouteServiceImpl.class, "/teachingSenior/service/senior/evaluateTeacher", "teachingSenior", null, -1, Integer.MIN_VALUE));
    atlas.put("/teachingSenior/service/senior/teacherWeChat", RouteMeta.build(RouteType.PROVIDER, GetTeacherWechatRouteServiceImpl.class, "/teachingSenior/service/senior/teacherWeChat", "teachingSenior", null, -1, Integer.MIN_VALUE));
    atlas.put("/teachingSenior/service/senior/viewLogistics", RouteMeta.build(RouteType.PROVIDER, ViewLogisticsServiceImpl.class, "/teachingSenior/service/senior/viewLogistics", "teachingSenior", null, -1, Integer.MIN_VALUE));
    atlas.put("/teachingSenior/service/senior/changeClass", RouteMeta.build(RouteType.PROVIDER, ChangeClassServiceImpl.class, "/teachingSenior/service/senior/changeClass", "teachingSenior", null, -1, Integer.MIN_VALUE));
    atlas.put("/teachingSenior/service/senior/lessonMain", RouteMeta.build(RouteType.PROVIDER, LessonMainPageServiceImpl.class, "/teachingSenior/service/senior/lessonMain", "teachingSenior", null, -1, Integer.MIN_VALUE));
  }
}

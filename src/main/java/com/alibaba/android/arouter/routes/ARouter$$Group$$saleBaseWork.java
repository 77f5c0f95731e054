/*
 * Adds the two provider entries of the saleBaseWork group to the router's map, under paths of the
 * form /saleBaseWork/service/sale/ plus a name.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.baidu.homework.activity.live.service.ReSubmitCourseServiceImpl;
import com.baidu.homework.activity.live.service.TeacherCourseListServiceImpl;

import java.util.Map;

/**
 * Route group "saleBaseWork": the @Route services of this group, in the form of the router's generated tables.
 */
public class ARouter$$Group$$saleBaseWork implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The class name and path name differ here and in the next entry, so a caller must use the
    // path, not the class name.
    atlas.put("/saleBaseWork/service/sale/resubmitCourse", RouteMeta.build(RouteType.PROVIDER, ReSubmitCourseServiceImpl.class, "/saleBaseWork/service/sale/resubmitCourse", "saleBaseWork", null, -1, Integer.MIN_VALUE));
    atlas.put("/saleBaseWork/service/sale/teacherClassList", RouteMeta.build(RouteType.PROVIDER, TeacherCourseListServiceImpl.class, "/saleBaseWork/service/sale/teacherClassList", "saleBaseWork", null, -1, Integer.MIN_VALUE));
  }
}

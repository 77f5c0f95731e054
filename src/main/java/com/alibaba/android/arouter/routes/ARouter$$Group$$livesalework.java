/*
 * Adds the two provider entries of the livesalework group to the router's map. Their paths take
 * the group name followed by the implementing class's package and simple name, dots as slashes,
 * all in lower case.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.baidu.homework.activity.live.service.CityInfoServiceImpl;
import com.baidu.homework.common.GradeServiceImpl;

import java.util.Map;

/**
 * Route group "livesalework": the @Route services of this group, in the form of the router's generated tables.
 */
public class ARouter$$Group$$livesalework implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Example: class CityInfoServiceImpl gives the last segment cityinfoserviceimpl, after its
    // package segments.
    atlas.put("/livesalework/com/baidu/homework/activity/live/service/cityinfoserviceimpl", RouteMeta.build(RouteType.PROVIDER, CityInfoServiceImpl.class, "/livesalework/com/baidu/homework/activity/live/service/cityinfoserviceimpl", "livesalework", null, -1, Integer.MIN_VALUE));
    atlas.put("/livesalework/com/baidu/homework/common/gradeserviceimpl", RouteMeta.build(RouteType.PROVIDER, GradeServiceImpl.class, "/livesalework/com/baidu/homework/common/gradeserviceimpl", "livesalework", null, -1, Integer.MIN_VALUE));
  }
}

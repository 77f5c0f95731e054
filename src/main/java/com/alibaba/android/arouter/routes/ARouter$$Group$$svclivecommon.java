/*
 * Fills the router's path table for group "svclivecommon" with three provider entries, each keyed
 * by its route path. The router passes in its shared map of path to RouteMeta, and the same paths
 * are used by this group's providers table, where the classes are looked up by interface name.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.baidu.homework.livecommon.base.LiveCommonSeviceImpl;
import com.baidu.homework.router.serviceimpl.HomeworkSyncServiceImpl;
import com.syronix.router.PageJumpServiceImpl;

import java.util.Map;

/**
 * Route group "svclivecommon": the @Route services of this group, in the form of the router's generated tables.
 */
public class ARouter$$Group$$svclivecommon implements IRouteGroup {
  /**
   * Each path is the group name plus the implementation's qualified name in lower case with dots
   * turned into slashes, e.g. com.syronix.router.PageJumpServiceImpl gives
   * /svclivecommon/com/syronix/router/pagejumpserviceimpl.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/svclivecommon/com/baidu/homework/livecommon/base/livecommonseviceimpl", RouteMeta.build(RouteType.PROVIDER, LiveCommonSeviceImpl.class, "/svclivecommon/com/baidu/homework/livecommon/base/livecommonseviceimpl", "svclivecommon", null, -1, Integer.MIN_VALUE));
    atlas.put("/svclivecommon/com/baidu/homework/router/serviceimpl/homeworksyncserviceimpl", RouteMeta.build(RouteType.PROVIDER, HomeworkSyncServiceImpl.class, "/svclivecommon/com/baidu/homework/router/serviceimpl/homeworksyncserviceimpl", "svclivecommon", null, -1, Integer.MIN_VALUE));
    atlas.put("/svclivecommon/com/syronix/router/pagejumpserviceimpl", RouteMeta.build(RouteType.PROVIDER, PageJumpServiceImpl.class, "/svclivecommon/com/syronix/router/pagejumpserviceimpl", "svclivecommon", null, -1, Integer.MIN_VALUE));
  }
}

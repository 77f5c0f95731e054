/*
 * Adds the two provider entries of the permission group to the router's map, one for applying and
 * one for checking, each keyed by its path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dradenor.permission.impl.PermissionApplyServiceImpl;
import com.dradenor.permission.impl.PermissionCheckServiceImpl;

import java.util.Map;

/**
 * Route group "permission": the @Route services of this group, in the form of the router's generated tables.
 */
public class ARouter$$Group$$permission implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The segment after the group repeats the word permission, so callers must use the full
    // string; key and path argument are equal.
    atlas.put("/permission/permissionIPermissionApplyService", RouteMeta.build(RouteType.PROVIDER, PermissionApplyServiceImpl.class, "/permission/permissionIPermissionApplyService", "permission", null, -1, Integer.MIN_VALUE));
    atlas.put("/permission/permissionIPermissionCheckService", RouteMeta.build(RouteType.PROVIDER, PermissionCheckServiceImpl.class, "/permission/permissionIPermissionCheckService", "permission", null, -1, Integer.MIN_VALUE));
  }
}

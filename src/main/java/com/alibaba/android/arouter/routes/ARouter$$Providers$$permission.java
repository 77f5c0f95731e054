/*
 * Indexes the apply and check permission providers of group "permission" under their interface
 * names in com.baidu.homework.permission.api.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.dradenor.permission.impl.PermissionApplyServiceImpl;
import com.dradenor.permission.impl.PermissionCheckServiceImpl;

import java.util.Map;

/**
 * Providers of group "permission" under the names of the interfaces the code asks for.
 */
public class ARouter$$Providers$$permission implements IProviderGroup {
  /**
   * Each path is the group name, followed by the group again joined to the interface's simple
   * name, e.g. /permission/permissionIPermissionCheckService. The two keys differ, so neither put
   * replaces the other.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.baidu.homework.permission.api.IPermissionApplyService", RouteMeta.build(RouteType.PROVIDER, PermissionApplyServiceImpl.class, "/permission/permissionIPermissionApplyService", "permission", null, -1, Integer.MIN_VALUE));
    providers.put("com.baidu.homework.permission.api.IPermissionCheckService", RouteMeta.build(RouteType.PROVIDER, PermissionCheckServiceImpl.class, "/permission/permissionIPermissionCheckService", "permission", null, -1, Integer.MIN_VALUE));
  }
}

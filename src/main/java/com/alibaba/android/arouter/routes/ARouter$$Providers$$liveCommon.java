/*
 * Indexes ten provider classes of group "liveCommon" by the qualified name of the interface each
 * is requested under. The keys come from several packages, while every path starts with
 * /liveCommon/, so one group covers them all. The router passes in its shared provider map, and
 * this method only adds entries to it.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.baidu.homework.router.serviceimpl.ApprouterServiceImpl;
import com.baidu.homework.router.serviceimpl.MvpTakePhotoServiceImpl;
import com.baidu.homework.service.InvokeWxAppletServiceImpl;
import com.baidu.homework.service.JumpChooseClassInHomeServiceImpl;
import com.baidu.homework.service.JumpIndexHomePageServiceImpl;
import com.baidu.homework.service.JumpLiveClassInHomeServiceImpl;
import com.baidu.homework.service.JumpLiveClassSinglePageServiceImpl;
import com.baidu.homework.service.ProcessActionFindServiceImpl;
import com.dradenor.yike.mvp.plugin.permission.util.PermissionCheckUtil;
import com.dradenor.yike.mvp.service.APMActivityServiceImpl;

import java.util.Map;

/**
 * Providers of group "liveCommon" under the names of the interfaces the code asks for.
 */
public class ARouter$$Providers$$liveCommon implements IProviderGroup {
  /**
   * Every entry uses the same route type, a null parameter map, priority -1 and extra
   * Integer.MIN_VALUE; only the key, the class and the path differ.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.syronix.airclass.services.in.common.IInvokeWxAppletService", RouteMeta.build(RouteType.PROVIDER, InvokeWxAppletServiceImpl.class, "/liveCommon/service/common/invokeWxApplet", "liveCommon", null, -1, Integer.MIN_VALUE));
    providers.put("com.syronix.airclass.services.in.common.IJump2ChooseClassTabService", RouteMeta.build(RouteType.PROVIDER, JumpChooseClassInHomeServiceImpl.class, "/liveCommon/service/common/jump2ChooseClassInTab", "liveCommon", null, -1, Integer.MIN_VALUE));
    providers.put("com.syronix.airclass.services.in.common.IJump2IndexHomeService", RouteMeta.build(RouteType.PROVIDER, JumpIndexHomePageServiceImpl.class, "/liveCommon/service/common/indexHomePage", "liveCommon", null, -1, Integer.MIN_VALUE));
    providers.put("com.syronix.airclass.services.in.common.IJump2LiveClassTabService", RouteMeta.build(RouteType.PROVIDER, JumpLiveClassInHomeServiceImpl.class, "/liveCommon/service/common/jump2LiveClassInTab", "liveCommon", null, -1, Integer.MIN_VALUE));
    providers.put("com.syronix.airclass.services.in.common.IJump2LiveClassSinglePageService", RouteMeta.build(RouteType.PROVIDER, JumpLiveClassSinglePageServiceImpl.class, "/liveCommon/service/common/jump2LiveClassSinglePage", "liveCommon", null, -1, Integer.MIN_VALUE));
    // This key sits in the mvp interface package while its path is under
    // /liveCommon/service/common/, so the key cannot be derived from the path or the reverse.
    providers.put("com.syronix.airclass.services.in.mvp.IProcessActionFindService", RouteMeta.build(RouteType.PROVIDER, ProcessActionFindServiceImpl.class, "/liveCommon/service/common/processfinder", "liveCommon", null, -1, Integer.MIN_VALUE));
    // The registered class here is PermissionCheckUtil. The router builds whatever class is given,
    // so that class has to implement the keyed interface for a lookup by type to succeed.
    providers.put("com.baidu.homework.router.service.LivePermissionUtilService", RouteMeta.build(RouteType.PROVIDER, PermissionCheckUtil.class, "/liveCommon/service/userPermission", "liveCommon", null, -1, Integer.MIN_VALUE));
    // Unlike its neighbours, this path has an extra live segment before service; the group
    // argument stays liveCommon, matching the first segment.
    providers.put("com.baidu.homework.router.service.ApprouterService", RouteMeta.build(RouteType.PROVIDER, ApprouterServiceImpl.class, "/liveCommon/live/service/approuter", "liveCommon", null, -1, Integer.MIN_VALUE));
    providers.put("com.syronix.airclass.services.in.mvp.ITakePhoto", RouteMeta.build(RouteType.PROVIDER, MvpTakePhotoServiceImpl.class, "/liveCommon/service/mvptakephoto", "liveCommon", null, -1, Integer.MIN_VALUE));
    providers.put("com.syronix.airclass.services.apm.IAPMActivityService", RouteMeta.build(RouteType.PROVIDER, APMActivityServiceImpl.class, "/liveCommon/service/APMService", "liveCommon", null, -1, Integer.MIN_VALUE));
  }
}

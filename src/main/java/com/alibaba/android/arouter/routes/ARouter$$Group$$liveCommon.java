/*
 * Adds ten provider entries of the liveCommon group to the map the router passes in, each keyed by
 * its path and pointing at the implementing class. Every path starts with /liveCommon/ and the
 * group argument is always liveCommon, but the segments after it differ: most are under
 * service/common, a few sit right under service, and one uses live/service. Two of the classes
 * have Util in their names but are entered as providers like the rest.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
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
 * Route group "liveCommon": the @Route services of this group, in the form of the router's generated tables.
 */
public class ARouter$$Group$$liveCommon implements IRouteGroup {
  /**
   * Only puts into the given map; a second put of an existing path would replace that entry, but
   * all ten paths here are distinct, so none is lost whatever order they are added in.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key and the path argument are the same string, so lookups by path find metadata whose
    // own path matches.
    atlas.put("/liveCommon/service/common/invokeWxApplet", RouteMeta.build(RouteType.PROVIDER, InvokeWxAppletServiceImpl.class, "/liveCommon/service/common/invokeWxApplet", "liveCommon", null, -1, Integer.MIN_VALUE));
    atlas.put("/liveCommon/service/common/jump2ChooseClassInTab", RouteMeta.build(RouteType.PROVIDER, JumpChooseClassInHomeServiceImpl.class, "/liveCommon/service/common/jump2ChooseClassInTab", "liveCommon", null, -1, Integer.MIN_VALUE));
    atlas.put("/liveCommon/service/common/indexHomePage", RouteMeta.build(RouteType.PROVIDER, JumpIndexHomePageServiceImpl.class, "/liveCommon/service/common/indexHomePage", "liveCommon", null, -1, Integer.MIN_VALUE));
    atlas.put("/liveCommon/service/common/jump2LiveClassInTab", RouteMeta.build(RouteType.PROVIDER, JumpLiveClassInHomeServiceImpl.class, "/liveCommon/service/common/jump2LiveClassInTab", "liveCommon", null, -1, Integer.MIN_VALUE));
    atlas.put("/liveCommon/service/common/jump2LiveClassSinglePage", RouteMeta.build(RouteType.PROVIDER, JumpLiveClassSinglePageServiceImpl.class, "/liveCommon/service/common/jump2LiveClassSinglePage", "liveCommon", null, -1, Integer.MIN_VALUE));
    atlas.put("/liveCommon/service/common/processfinder", RouteMeta.build(RouteType.PROVIDER, ProcessActionFindServiceImpl.class, "/liveCommon/service/common/processfinder", "liveCommon", null, -1, Integer.MIN_VALUE));
    // The path has no common segment, unlike the six before it, so it must be requested exactly as
    // written.
    atlas.put("/liveCommon/service/userPermission", RouteMeta.build(RouteType.PROVIDER, PermissionCheckUtil.class, "/liveCommon/service/userPermission", "liveCommon", null, -1, Integer.MIN_VALUE));
    // The group argument stays liveCommon although the path continues with live/service rather
    // than service.
    atlas.put("/liveCommon/live/service/approuter", RouteMeta.build(RouteType.PROVIDER, ApprouterServiceImpl.class, "/liveCommon/live/service/approuter", "liveCommon", null, -1, Integer.MIN_VALUE));
    // The null argument means no typed parameters, and -1 and Integer.MIN_VALUE are the same
    // priority and extra used on all ten entries.
    atlas.put("/liveCommon/service/mvptakephoto", RouteMeta.build(RouteType.PROVIDER, MvpTakePhotoServiceImpl.class, "/liveCommon/service/mvptakephoto", "liveCommon", null, -1, Integer.MIN_VALUE));
    atlas.put("/liveCommon/service/APMService", RouteMeta.build(RouteType.PROVIDER, APMActivityServiceImpl.class, "/liveCommon/service/APMService", "liveCommon", null, -1, Integer.MIN_VALUE));
  }
}

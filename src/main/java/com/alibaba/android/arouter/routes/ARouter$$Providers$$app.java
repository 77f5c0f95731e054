/*
 * Registers the app module's service providers with the router: loadInto writes one RouteMeta per
 * service interface into the map it is given, keyed by that interface's fully qualified name.
 * Every entry uses type PROVIDER, passes no parameter map, and sets priority -1 and extra
 * -2147483648 (Integer.MIN_VALUE). The class keeps no state of its own. Calling loadInto again
 * writes the same pairs over themselves, and it only adds or replaces entries in the map, never
 * removing any.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.baidu.homework.common.utils.WxShareUtil;
import com.baidu.homework.debug.debug.LiveDebugServiceImpl;
import com.baidu.homework.lcs.LcsRouterServiceImpl;
import com.baidu.homework.matrix.AppMatrixServiceImpl;
import com.baidu.homework.router.ApplicationServiceImpl;
import com.baidu.homework.router.CommonInfoServiceImpl;
import com.baidu.homework.router.CommonServiceImpl;
import com.baidu.homework.router.CustomActionCallbackServiceImpl;
import com.baidu.homework.router.FlutterBizServiceImpl;
import com.baidu.homework.router.FlutterServiceImpl;
import com.baidu.homework.router.ImpNaImpl;
import com.baidu.homework.router.IntentServiceImpl;
import com.baidu.homework.router.LocationServiceImpl;
import com.baidu.homework.router.OCRServiceImpl;
import com.baidu.homework.router.RLogInitImpl;
import com.baidu.homework.router.ShareQqServiceImpl;
import com.baidu.homework.router.ShareUtilServiceImpl;
import com.baidu.homework.router.login.LoginActivityLifecycleImp;
import com.baidu.homework.router.login.LoginInfoCallBackImp;
import com.baidu.homework.router.login.LoginPreferenceImp;
import com.baidu.homework.router.record.HxRecordServiceImpl;
import com.baidu.homework.service.MorSettingService;
import com.baidu.homework.service.UserProfileService;
import com.syronix.airclass.serviceimpl.AirclassSdkServiceImpl;
import com.syronix.airclass.serviceimpl.NewUserLoginServiceImpl;
import com.syronix.airclass.serviceimpl.common.AirclassConfigCommonImpl;
import com.syronix.airclass.serviceimpl.common.CameraServiceCommonImpl;
import com.syronix.airclass.serviceimpl.common.JumpActivityCommonImpl;
import com.syronix.airclass.serviceimpl.common.PayCommonImpl;
import com.syronix.airclass.serviceimpl.common.SocialShareCommonImpl;
import com.syronix.airclass.serviceimpl.config.ConfigServiceImpl;
import com.syronix.airclass.serviceimpl.imp.ImpServiceImpl;
import com.syronix.airclass.serviceimpl.index.IndexServiceImpl;
import com.syronix.airclass.serviceimpl.location.LocationUtilServiceImpl;
import com.syronix.airclass.serviceimpl.oldmessage.OldMessageServiceImpl;
import com.syronix.airclass.serviceimpl.privacy.PrivacySettingServiceImpl;
import com.syronix.airclass.serviceimpl.sharepreference.PreferenceServiceImpl;
import com.syronix.airclass.serviceimpl.user.UserCenterServiceImpl;
import com.syronix.airclass.serviceimpl.user.UserServiceImpl;

import java.util.Map;

/**
 * Implements IProviderGroup so the router can pass its provider map to loadInto. Most entries
 * belong to group "app". The last five take their group from the first segment of their own path:
 * airclassUserCenter twice, then imp, topApp and rloginit.
 */
public class ARouter$$Providers$$app implements IProviderGroup {
  /**
   * Each put follows one pattern: the interface name is the key, then RouteMeta.build(type,
   * implementation class, path, group, parameter map, priority, extra). Keys inside this method
   * are all distinct, so no put here replaces another. Map.put does replace an earlier value for
   * the same key, so if another group writes one of these names into the same map, whichever loads
   * last wins.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // For the earlier entries the path is "/app/" plus the implementation's package as slashes
    // plus its lower-cased simple name. For example, LiveDebugServiceImpl in its debug.debug
    // package becomes .../debug/debug/livedebugserviceimpl.
    providers.put("com.baidu.homework.livecommon.debug.LiveDebugService", RouteMeta.build(RouteType.PROVIDER, LiveDebugServiceImpl.class, "/app/com/baidu/homework/debug/debug/livedebugserviceimpl", "app", null, -1, -2147483648));
    providers.put("com.baidu.homework.matrix.AppMatrixService", RouteMeta.build(RouteType.PROVIDER, AppMatrixServiceImpl.class, "/app/com/baidu/homework/matrix/appmatrixserviceimpl", "app", null, -1, -2147483648));
    // This import of ApplicationServiceImpl claims the simple name, which is why the
    // IApplicationService entry further down must spell out its own class in full.
    providers.put("com.syronix.spi.service.app.ApplicationService", RouteMeta.build(RouteType.PROVIDER, ApplicationServiceImpl.class, "/app/com/baidu/homework/router/applicationserviceimpl", "app", null, -1, -2147483648));
    providers.put("com.syronix.spi.service.common.CommonService", RouteMeta.build(RouteType.PROVIDER, CommonServiceImpl.class, "/app/com/baidu/homework/router/commonserviceimpl", "app", null, -1, -2147483648));
    providers.put("com.baidu.homework.router.service.IFlutterBizService", RouteMeta.build(RouteType.PROVIDER, FlutterBizServiceImpl.class, "/app/com/baidu/homework/router/flutterbizserviceimpl", "app", null, -1, -2147483648));
    providers.put("com.baidu.homework.router.service.IFlutterService", RouteMeta.build(RouteType.PROVIDER, FlutterServiceImpl.class, "/app/com/baidu/homework/router/flutterserviceimpl", "app", null, -1, -2147483648));
    providers.put("com.syronix.spi.service.intent.IntentService", RouteMeta.build(RouteType.PROVIDER, IntentServiceImpl.class, "/app/com/baidu/homework/router/intentserviceimpl", "app", null, -1, -2147483648));
    // Three login-related interfaces are each bound to their own class in the router.login
    // package, so each is looked up and created separately.
    providers.put("com.baidu.homework.activity.user.livecommon.imp.IActivityLifecycleListener", RouteMeta.build(RouteType.PROVIDER, LoginActivityLifecycleImp.class, "/app/com/baidu/homework/router/login/loginactivitylifecycleimp", "app", null, -1, -2147483648));
    providers.put("com.baidu.homework.activity.user.livecommon.imp.ILoginInfoCallBack", RouteMeta.build(RouteType.PROVIDER, LoginInfoCallBackImp.class, "/app/com/baidu/homework/router/login/logininfocallbackimp", "app", null, -1, -2147483648));
    providers.put("com.baidu.homework.activity.user.livecommon.imp.ILoginLiveCommonPreference", RouteMeta.build(RouteType.PROVIDER, LoginPreferenceImp.class, "/app/com/baidu/homework/router/login/loginpreferenceimp", "app", null, -1, -2147483648));
    providers.put("com.baidu.homework.api.OCRService", RouteMeta.build(RouteType.PROVIDER, OCRServiceImpl.class, "/app/com/baidu/homework/router/ocrserviceimpl", "app", null, -1, -2147483648));
    providers.put("com.baidu.homework.router.service.common.IAirclassConfigCommon", RouteMeta.build(RouteType.PROVIDER, AirclassConfigCommonImpl.class, "/app/com/syronix/airclass/serviceimpl/common/airclassconfigcommonimpl", "app", null, -1, -2147483648));
    // The implementation is written fully qualified because the simple name ApplicationServiceImpl
    // already refers to the class imported for the ApplicationService key. The two keys differ, so
    // both entries stay in the map, each with its own class and path.
    providers.put("com.baidu.homework.router.service.common.IApplicationService", RouteMeta.build(RouteType.PROVIDER, com.syronix.airclass.serviceimpl.common.ApplicationServiceImpl.class, "/app/com/syronix/airclass/serviceimpl/common/applicationserviceimpl", "app", null, -1, -2147483648));
    providers.put("com.baidu.homework.router.service.common.ICameraServiceCommon", RouteMeta.build(RouteType.PROVIDER, CameraServiceCommonImpl.class, "/app/com/syronix/airclass/serviceimpl/common/cameraservicecommonimpl", "app", null, -1, -2147483648));
    providers.put("com.baidu.homework.router.service.common.IJumpActivityCommon", RouteMeta.build(RouteType.PROVIDER, JumpActivityCommonImpl.class, "/app/com/syronix/airclass/serviceimpl/common/jumpactivitycommonimpl", "app", null, -1, -2147483648));
    providers.put("com.baidu.homework.router.service.common.IPayCommon", RouteMeta.build(RouteType.PROVIDER, PayCommonImpl.class, "/app/com/syronix/airclass/serviceimpl/common/paycommonimpl", "app", null, -1, -2147483648));
    providers.put("com.baidu.homework.router.service.common.ISocialShareCommon", RouteMeta.build(RouteType.PROVIDER, SocialShareCommonImpl.class, "/app/com/syronix/airclass/serviceimpl/common/socialsharecommonimpl", "app", null, -1, -2147483648));
    providers.put("com.syronix.spi.service.config.ConfigService", RouteMeta.build(RouteType.PROVIDER, ConfigServiceImpl.class, "/app/com/syronix/airclass/serviceimpl/config/configserviceimpl", "app", null, -1, -2147483648));
    providers.put("com.syronix.spi.service.imp.ImpService", RouteMeta.build(RouteType.PROVIDER, ImpServiceImpl.class, "/app/com/syronix/airclass/serviceimpl/imp/impserviceimpl", "app", null, -1, -2147483648));
    providers.put("com.syronix.spi.service.index.IndexService", RouteMeta.build(RouteType.PROVIDER, IndexServiceImpl.class, "/app/com/syronix/airclass/serviceimpl/index/indexserviceimpl", "app", null, -1, -2147483648));
    providers.put("com.baidu.homework.router.service.record.IHxRecordService", RouteMeta.build(RouteType.PROVIDER, HxRecordServiceImpl.class, "/app/com/syronix/airclass/serviceimpl/jssdk/hxrecordserviceimpl", "app", null, -1, -2147483648));
    // LocationService here and ILocationService further down are different keys bound to different
    // classes, LocationUtilServiceImpl and LocationServiceImpl. Changing one does not affect what
    // the other resolves to.
    providers.put("com.syronix.spi.service.location.LocationService", RouteMeta.build(RouteType.PROVIDER, LocationUtilServiceImpl.class, "/app/com/syronix/airclass/serviceimpl/location/locationutilserviceimpl", "app", null, -1, -2147483648));
    providers.put("com.syronix.airclass.INewUserLoginService", RouteMeta.build(RouteType.PROVIDER, NewUserLoginServiceImpl.class, "/app/com/syronix/airclass/serviceimpl/newuserloginserviceimpl", "app", null, -1, -2147483648));
    providers.put("com.syronix.spi.service.oldmessage.OldMessageService", RouteMeta.build(RouteType.PROVIDER, OldMessageServiceImpl.class, "/app/com/syronix/airclass/serviceimpl/oldmessage/oldmessageserviceimpl", "app", null, -1, -2147483648));
    providers.put("com.syronix.spi.service.privacyconfig.PrivacySettingService", RouteMeta.build(RouteType.PROVIDER, PrivacySettingServiceImpl.class, "/app/com/syronix/airclass/serviceimpl/privacy/privacysettingserviceimpl", "app", null, -1, -2147483648));
    providers.put("com.syronix.spi.service.sharepreference.PreferenceService", RouteMeta.build(RouteType.PROVIDER, PreferenceServiceImpl.class, "/app/com/syronix/airclass/serviceimpl/sharepreference/preferenceserviceimpl", "app", null, -1, -2147483648));
    providers.put("com.baidu.homework.activity.user.UserCenterService", RouteMeta.build(RouteType.PROVIDER, UserCenterServiceImpl.class, "/app/com/syronix/airclass/serviceimpl/user/usercenterserviceimpl", "app", null, -1, -2147483648));
    // UserServiceImpl is bound here under UserService and again on the next line under
    // UserInfoService. Both use the same path, so either interface name resolves to the same
    // implementation class.
    providers.put("com.syronix.spi.service.user.UserService", RouteMeta.build(RouteType.PROVIDER, UserServiceImpl.class, "/app/com/syronix/airclass/serviceimpl/user/userserviceimpl", "app", null, -1, -2147483648));
    // Second key for UserServiceImpl. Removing either of these two lines leaves the other name
    // unresolvable, even though the class stays registered.
    providers.put("com.syronix.router.service.user.UserInfoService", RouteMeta.build(RouteType.PROVIDER, UserServiceImpl.class, "/app/com/syronix/airclass/serviceimpl/user/userserviceimpl", "app", null, -1, -2147483648));
    // This UserCenterService key is in a different package from the earlier UserCenterService
    // entry, so both are kept. It binds a different UserCenterServiceImpl, written fully qualified
    // because the imported class already uses that simple name.
    providers.put("com.syronix.spi.service.user.UserCenterService", RouteMeta.build(RouteType.PROVIDER, com.syronix.airclass.usercenter.UserCenterServiceImpl.class, "/app/com/syronix/airclass/usercenter/usercenterserviceimpl", "app", null, -1, -2147483648));
    // From here on the "app" entries use short paths not built from the class name, such as
    // /app/cs/actionInvoke. The first segment still matches the group "app".
    providers.put("com.syronix.airclass.services.in.ICustomActionCallbackService", RouteMeta.build(RouteType.PROVIDER, CustomActionCallbackServiceImpl.class, "/app/cs/actionInvoke", "app", null, -1, -2147483648));
    providers.put("com.baidu.homework.imsdk.LcsRouterService", RouteMeta.build(RouteType.PROVIDER, LcsRouterServiceImpl.class, "/app/fudao/lcsRouterService", "app", null, -1, -2147483648));
    // The class bound to IWXShareUtil is WxShareUtil, not an ...Impl class. The router only needs
    // the class object given here, whatever its name.
    providers.put("com.baidu.homework.router.service.IWXShareUtil", RouteMeta.build(RouteType.PROVIDER, WxShareUtil.class, "/app/live/wxshareutil", "app", null, -1, -2147483648));
    // IGetImpNetParamsService is served by CommonInfoServiceImpl at /app/service/commoninfos. Key,
    // class and path share no common name, so renaming any one of them needs no change to the
    // others here.
    providers.put("com.syronix.airclass.services.in.common.IGetImpNetParamsService", RouteMeta.build(RouteType.PROVIDER, CommonInfoServiceImpl.class, "/app/service/commoninfos", "app", null, -1, -2147483648));
    providers.put("com.syronix.airclass.services.in.location.ILocationService", RouteMeta.build(RouteType.PROVIDER, LocationServiceImpl.class, "/app/service/location", "app", null, -1, -2147483648));
    providers.put("com.baidu.homework.router.service.IQqShareUtil", RouteMeta.build(RouteType.PROVIDER, ShareQqServiceImpl.class, "/app/service/qqShare", "app", null, -1, -2147483648));
    providers.put("com.baidu.homework.router.service.ShareUtilService", RouteMeta.build(RouteType.PROVIDER, ShareUtilServiceImpl.class, "/app/service/share", "app", null, -1, -2147483648));
    // This entry and the next both use group airclassUserCenter, matching the first segment of
    // /airclassUserCenter/service/userCenter/..., even though this class lists them alongside the
    // app entries.
    providers.put("com.syronix.airclass.services.usercenter.IMorSettingService", RouteMeta.build(RouteType.PROVIDER, MorSettingService.class, "/airclassUserCenter/service/userCenter/moreSetting", "airclassUserCenter", null, -1, -2147483648));
    providers.put("com.syronix.airclass.services.usercenter.IUserProfileService", RouteMeta.build(RouteType.PROVIDER, UserProfileService.class, "/airclassUserCenter/service/userCenter/myProfile", "airclassUserCenter", null, -1, -2147483648));
    // Group "imp" comes from the path /imp/native/path. The key ImpNaRoute is bound to ImpNaImpl.
    providers.put("com.dradenor.imp.router.ImpNaRoute", RouteMeta.build(RouteType.PROVIDER, ImpNaImpl.class, "/imp/native/path", "imp", null, -1, -2147483648));
    // Group "topApp" matches the path /topApp/service/sdk/airclass, registered for the
    // IAirclassService interface.
    providers.put("com.syronix.airclass.services.out.IAirclassService", RouteMeta.build(RouteType.PROVIDER, AirclassSdkServiceImpl.class, "/topApp/service/sdk/airclass", "topApp", null, -1, -2147483648));
    // Final entry, group "rloginit" from the path /rloginit/init. Like every other entry here it
    // has priority -1 and no parameter map.
    providers.put("com.syronix.rlog.logger.IRLogInit", RouteMeta.build(RouteType.PROVIDER, RLogInitImpl.class, "/rloginit/init", "rloginit", null, -1, -2147483648));
  }
}

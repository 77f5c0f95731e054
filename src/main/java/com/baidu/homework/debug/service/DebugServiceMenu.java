/*
 * Builds the service debug menu as a list of five titled DebugGroup sections. Each entry is a
 * ConfirmItem naming a service interface, a method and a parameter label, and it carries one of
 * two things: an action that calls that method through ServiceProvider, or a reason the method is
 * not called. debugGroups is the only public entry; it calls the five group builders, which call
 * one factory method per entry, and the Activity passed in reaches only the entries that build
 * Intents or open screens from it. Building the menu resolves no service: lookup happens in
 * resolveService only when an action's run() executes, so a missing service shows up then and not
 * at build time. Every method, each action's run() included, first offers the call to PatchProxy
 * and returns the proxy's result instead when it reports the call as supported.
 */
package com.baidu.homework.debug.service;

import android.app.Activity;

import com.baidu.media.DebugGroup;
import com.baidu.homework.api.OCRService;
import com.baidu.homework.livecommon.debug.LiveDebugService;
import com.baidu.homework.matrix.AppMatrixService;
import com.baidu.homework.router.service.IFlutterBizService;
import com.baidu.homework.router.service.IFlutterService;
import com.baidu.homework.router.service.common.IAirclassConfigCommon;
import com.baidu.homework.router.service.common.ICameraServiceCommon;
import com.baidu.homework.router.service.common.IJumpActivityCommon;
import com.baidu.homework.router.service.common.IPayCommon;
import com.baidu.homework.router.service.common.ISocialShareCommon;
import com.baidu.homework.routernative.ITargetIntent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.INewUserLoginService;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.app.ApplicationService;
import com.syronix.spi.service.common.CommonService;
import com.syronix.spi.service.common.PageJumpService;
import com.syronix.spi.service.config.ConfigService;
import com.syronix.spi.service.imp.ImpService;
import com.syronix.spi.service.index.IndexService;
import com.syronix.spi.service.intent.IntentEnum;
import com.syronix.spi.service.intent.IntentService;
import com.syronix.spi.service.location.LocationService;
import com.syronix.spi.service.oldmessage.OldMessageService;
import com.syronix.spi.service.privacyconfig.PrivacySettingService;
import com.syronix.spi.service.sharepreference.PreferenceService;
import com.syronix.spi.service.user.GradeService;
import com.syronix.spi.service.user.UserService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * Holds only static factories and keeps no instance state; the one static value is the patch hook
 * field below.
 */
public final class DebugServiceMenu {
    /**
     * Patch hook read on entry by every static method of this class. Each anonymous action
     * declares its own static field of the same name, which shadows this one inside its run().
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns a new ArrayList of five groups in the order base, login, route, function, extension,
     * and builds fresh items on every call. A null activity does not stop the build: the five
     * entries that need it come back as skip items instead of runnable ones.
     */
    public static List<DebugGroup> debugGroups(Activity activity) {
        // The proxy call mirrors this method's signature: the Object array carries activity, the
        // Class array holds its parameter types, List.class is its return type, null is the
        // receiver and true marks a static method. When proxy.isSupported is set, the patched
        // result replaces the whole body. The same prologue opens every method below, so a
        // signature change needs these arrays changed to match.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 10217, new Class[]{Activity.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        ArrayList arrayList = new ArrayList();
        arrayList.add(baseGroup());
        arrayList.add(loginGroup());
        arrayList.add(routeGroup(activity));
        arrayList.add(functionGroup(activity));
        arrayList.add(extensionGroup());
        return arrayList;
    }

    /**
     * Base section with twelve entries, titled in Chinese as basic/common. Arrays.asList yields a
     * fixed-size list, so entries are added or removed by editing this argument list, not by
     * calling add on the result.
     */
    private static DebugGroup baseGroup() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10218, new Class[0], DebugGroup.class);
        if (proxy.isSupported) {
            return (DebugGroup) proxy.result;
        }
        return new DebugGroup("基础公共", Arrays.asList(hostCheck(), configWebViewUrlCheck(), encryptStringCheck(), createIntentCheck(), versionNameCheck(), gradeIdPreferenceCheck(), cachedCityCheck(), appIdCheck(), uidCheck(), padCheck(), webViewUrlCheck(), finishActivityCheck()));
    }

    /**
     * Login section with nine entries. The first four are runnable queries, and the other five are
     * unconditional skips. gradeUpdateCheck is declared earlier in the file than
     * checkPrivacyNotGrade but is passed eighth here.
     */
    private static DebugGroup loginGroup() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10219, new Class[0], DebugGroup.class);
        if (proxy.isSupported) {
            return (DebugGroup) proxy.result;
        }
        return new DebugGroup("用户登录", Arrays.asList(loginCheck(), gradeIdCheck(), newUserLoginCheck(), checkPrivacyNotGrade(), activityListCheck(), loginPreferenceCheck(), graylevelCheck(), gradeUpdateCheck(), userServiceUrlCheck()));
    }

    /**
     * Routing section with six entries. activity is handed only to webIntentCheck and
     * zybIntentCheck, which need it to build Intents; jumpCheck navigates by URL alone.
     */
    private static DebugGroup routeGroup(Activity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 10220, new Class[]{Activity.class}, DebugGroup.class);
        if (proxy.isSupported) {
            return (DebugGroup) proxy.result;
        }
        return new DebugGroup("路由跳转", Arrays.asList(webIntentCheck(activity), jumpCheck(), preHybridActivityCheck(), zybIntentCheck(activity), currentTabCheck(), engineCreatedCheck()));
    }

    /**
     * Function section with six entries. pay, openWxMiniProgramCheck and choosePortraitCheck take
     * activity and turn into skips when it is null. liveStatisticCheck and
     * lastChangeGradeTimeCheck are always skips, so aboutRecordCheck is the only entry here that
     * stays runnable whatever activity is.
     */
    private static DebugGroup functionGroup(Activity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 10221, new Class[]{Activity.class}, DebugGroup.class);
        if (proxy.isSupported) {
            return (DebugGroup) proxy.result;
        }
        return new DebugGroup("功能能力", Arrays.asList(aboutRecordCheck(), pay(activity), openWxMiniProgramCheck(activity), choosePortraitCheck(activity), liveStatisticCheck(), lastChangeGradeTimeCheck()));
    }

    /**
     * Extension section with three entries. cityInfoCheck is always a skip, and the other two run
     * queries.
     */
    private static DebugGroup extensionGroup() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10222, new Class[0], DebugGroup.class);
        if (proxy.isSupported) {
            return (DebugGroup) proxy.result;
        }
        return new DebugGroup("业务扩展", Arrays.asList(cityInfoCheck(), addParamCheck(), unreadSystemCheck()));
    }

    /**
     * Shared pattern of the runnable entries: ConfirmItem.confirm takes a service label, a method
     * label, a parameter label, a boolean, and a ServiceAction whose run() makes the real call.
     * "无参数" is the label used for methods taking no arguments. The boolean is false for every
     * query entry here and true only for jump, pay, openWxMiniProgram and choosePortrait, the
     * entries that open another screen or app.
     */
    private static ConfirmItem hostCheck() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10223, new Class[0], ConfirmItem.class);
        if (proxy.isSupported) {
            return (ConfirmItem) proxy.result;
        }
        return ConfirmItem.confirm("ConfigService", "getHost", "无参数", false, new ServiceDebugHelper.ServiceAction() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object run() {
                // Inside run(), the proxy gets this as receiver and false for an instance method.
                // Otherwise ConfigService is resolved only now, when the action runs, and
                // getHost's value is returned unchanged as the action's result.
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10261, new Class[0], Object.class);
                return proxy.isSupported ? proxy.result : DebugServiceMenu.resolveService(ConfigService.class).getHost();
            }
        });
    }

    /**
     * The parameter label is display text only. run() hard-codes the same "/service-debug" path,
     * so the label and the argument have to be edited together to stay in step.
     */
    private static ConfirmItem configWebViewUrlCheck() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10224, new Class[0], ConfirmItem.class);
        if (proxy.isSupported) {
            return (ConfirmItem) proxy.result;
        }
        return ConfirmItem.confirm("ConfigService", "getWebViewUrl", "path=/service-debug", false, new ServiceDebugHelper.ServiceAction() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object run() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10272, new Class[0], Object.class);
                // Same method name and path as webViewUrlCheck, but resolved against ConfigService
                // rather than IAirclassConfigCommon, so both implementations appear in the same
                // section.
                return proxy.isSupported ? proxy.result : DebugServiceMenu.resolveService(ConfigService.class).getWebViewUrl("/service-debug");
            }
        });
    }

    /**
     * encryptString receives the fixed input "service_debug", matching the "source=" label;
     * whatever CommonService returns for it is the displayed result.
     */
    private static ConfirmItem encryptStringCheck() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10225, new Class[0], ConfirmItem.class);
        if (proxy.isSupported) {
            return (ConfirmItem) proxy.result;
        }
        return ConfirmItem.confirm("CommonService", "encryptString", "source=service_debug", false, new ServiceDebugHelper.ServiceAction() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object run() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10281, new Class[0], Object.class);
                return proxy.isSupported ? proxy.result : DebugServiceMenu.resolveService(CommonService.class).encryptString("service_debug");
            }
        });
    }

    /**
     * Asks IntentService for the INIT_ACTIVITY Intent with a null bundle, as the label states. The
     * Intent is only created and returned as the result; nothing here starts it.
     */
    private static ConfirmItem createIntentCheck() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10226, new Class[0], ConfirmItem.class);
        if (proxy.isSupported) {
            return (ConfirmItem) proxy.result;
        }
        return ConfirmItem.confirm("IntentService", "createIntent", "id=INIT_ACTIVITY,bundle=null", false, new ServiceDebugHelper.ServiceAction() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object run() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10282, new Class[0], Object.class);
                return proxy.isSupported ? proxy.result : DebugServiceMenu.resolveService(IntentService.class).createIntent(IntentEnum.INIT_ACTIVITY, null);
            }
        });
    }

    /**
     * Returns ApplicationService's version name with no arguments; any exception from the service
     * escapes run() to the action's caller.
     */
    private static ConfirmItem versionNameCheck() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10227, new Class[0], ConfirmItem.class);
        if (proxy.isSupported) {
            return (ConfirmItem) proxy.result;
        }
        return ConfirmItem.confirm("ApplicationService", "getVersionName", "无参数", false, new ServiceDebugHelper.ServiceAction() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object run() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10283, new Class[0], Object.class);
                return proxy.isSupported ? proxy.result : DebugServiceMenu.resolveService(ApplicationService.class).getVersionName();
            }
        });
    }

    /**
     * Reads the grade id held by PreferenceService; gradeIdCheck in the login section reads the
     * one held by GradeService, so the menu shows both sources.
     */
    private static ConfirmItem gradeIdPreferenceCheck() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10228, new Class[0], ConfirmItem.class);
        if (proxy.isSupported) {
            return (ConfirmItem) proxy.result;
        }
        return ConfirmItem.confirm("PreferenceService", "getGradeId", "无参数", false, new ServiceDebugHelper.ServiceAction() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object run() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10284, new Class[0], Object.class);
                return proxy.isSupported ? proxy.result : DebugServiceMenu.resolveService(PreferenceService.class).getGradeId();
            }
        });
    }

    /**
     * Returns LocationService's cached city as stored, with no arguments and no location request
     * made here.
     */
    private static ConfirmItem cachedCityCheck() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10229, new Class[0], ConfirmItem.class);
        if (proxy.isSupported) {
            return (ConfirmItem) proxy.result;
        }
        return ConfirmItem.confirm("LocationService", "getCachedCity", "无参数", false, new ServiceDebugHelper.ServiceAction() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object run() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10285, new Class[0], Object.class);
                return proxy.isSupported ? proxy.result : DebugServiceMenu.resolveService(LocationService.class).getCachedCity();
            }
        });
    }

    /**
     * Returns AppMatrixService's app id; that service type comes from a different package from the
     * platform interfaces above, but it is resolved through the same resolveService call.
     */
    private static ConfirmItem appIdCheck() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10230, new Class[0], ConfirmItem.class);
        if (proxy.isSupported) {
            return (ConfirmItem) proxy.result;
        }
        return ConfirmItem.confirm("AppMatrixService", "getAppId", "无参数", false, new ServiceDebugHelper.ServiceAction() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object run() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10286, new Class[0], Object.class);
                return proxy.isSupported ? proxy.result : DebugServiceMenu.resolveService(AppMatrixService.class).getAppId();
            }
        });
    }

    /**
     * Returns the uid reported by LiveDebugService, not by UserService, which has only its isLogin
     * entry in this menu.
     */
    private static ConfirmItem uidCheck() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10231, new Class[0], ConfirmItem.class);
        if (proxy.isSupported) {
            return (ConfirmItem) proxy.result;
        }
        return ConfirmItem.confirm("LiveDebugService", "getUid", "无参数", false, new ServiceDebugHelper.ServiceAction() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object run() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10287, new Class[0], Object.class);
                return proxy.isSupported ? proxy.result : DebugServiceMenu.resolveService(LiveDebugService.class).getUid();
            }
        });
    }

    /**
     * Returns OCRService.isPad(); the boolean is boxed by run()'s Object return type and shown as
     * the result.
     */
    private static ConfirmItem padCheck() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10232, new Class[0], ConfirmItem.class);
        if (proxy.isSupported) {
            return (ConfirmItem) proxy.result;
        }
        return ConfirmItem.confirm("OCRService", "isPad", "无参数", false, new ServiceDebugHelper.ServiceAction() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object run() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10262, new Class[0], Object.class);
                return proxy.isSupported ? proxy.result : DebugServiceMenu.resolveService(OCRService.class).isPad();
            }
        });
    }

    /**
     * Same "/service-debug" path as configWebViewUrlCheck, resolved through IAirclassConfigCommon;
     * label and argument again have to be edited together.
     */
    private static ConfirmItem webViewUrlCheck() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10233, new Class[0], ConfirmItem.class);
        if (proxy.isSupported) {
            return (ConfirmItem) proxy.result;
        }
        return ConfirmItem.confirm("IAirclassConfigCommon", "getWebViewUrl", "path=/service-debug", false, new ServiceDebugHelper.ServiceAction() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object run() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10263, new Class[0], Object.class);
                return proxy.isSupported ? proxy.result : DebugServiceMenu.resolveService(IAirclassConfigCommon.class).getWebViewUrl("/service-debug");
            }
        });
    }

    /**
     * ConfirmItem.skip takes service, method and parameter labels plus a reason, and no action, so
     * nothing is ever called. The reason says the call would close the current Activity stack;
     * "pageCount=0" only describes the argument it would use.
     */
    private static ConfirmItem finishActivityCheck() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10234, new Class[0], ConfirmItem.class);
        if (proxy.isSupported) {
            return (ConfirmItem) proxy.result;
        }
        return ConfirmItem.skip("IApplicationService", "allFinshActivity", "pageCount=0", "会关闭当前 Activity 栈，调试页不直接触发");
    }

    /**
     * Returns UserService.isLogin(), boxed as the action's result; this is the first of the four
     * runnable login entries.
     */
    private static ConfirmItem loginCheck() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10235, new Class[0], ConfirmItem.class);
        if (proxy.isSupported) {
            return (ConfirmItem) proxy.result;
        }
        return ConfirmItem.confirm("UserService", "isLogin", "无参数", false, new ServiceDebugHelper.ServiceAction() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object run() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10264, new Class[0], Object.class);
                return proxy.isSupported ? proxy.result : DebugServiceMenu.resolveService(UserService.class).isLogin();
            }
        });
    }

    /**
     * Returns the grade id held by GradeService; see gradeIdPreferenceCheck for the
     * PreferenceService counterpart.
     */
    private static ConfirmItem gradeIdCheck() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10236, new Class[0], ConfirmItem.class);
        if (proxy.isSupported) {
            return (ConfirmItem) proxy.result;
        }
        return ConfirmItem.confirm("GradeService", "getGradeId", "无参数", false, new ServiceDebugHelper.ServiceAction() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object run() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10265, new Class[0], Object.class);
                return proxy.isSupported ? proxy.result : DebugServiceMenu.resolveService(GradeService.class).getGradeId();
            }
        });
    }

    /**
     * Returns isNewUserLogin from INewUserLoginService, which comes from a different package from
     * the other login services but is resolved the same way.
     */
    private static ConfirmItem newUserLoginCheck() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10237, new Class[0], ConfirmItem.class);
        if (proxy.isSupported) {
            return (ConfirmItem) proxy.result;
        }
        return ConfirmItem.confirm("INewUserLoginService", "isNewUserLogin", "无参数", false, new ServiceDebugHelper.ServiceAction() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object run() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10266, new Class[0], Object.class);
                return proxy.isSupported ? proxy.result : DebugServiceMenu.resolveService(INewUserLoginService.class).isNewUserLogin();
            }
        });
    }

    /**
     * Unconditional skip whose service label is a fully qualified name, unlike most entries. The
     * reason says the call would change the real grade and relies on an asynchronous callback that
     * the page does not fake.
     */
    private static ConfirmItem gradeUpdateCheck() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10242, new Class[0], ConfirmItem.class);
        if (proxy.isSupported) {
            return (ConfirmItem) proxy.result;
        }
        return ConfirmItem.skip("com.syronix.spi.service.user.UserCenterService", "gradeUpdate", "gradeId=1, callback=UserGradeUpdateCallBack", "会修改真实年级并依赖异步回调，调试页不伪造该流程");
    }

    /**
     * Returns PrivacySettingService.isSetNotGrade(); despite the method name, this entry reads the
     * setting and changes nothing.
     */
    private static ConfirmItem checkPrivacyNotGrade() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10238, new Class[0], ConfirmItem.class);
        if (proxy.isSupported) {
            return (ConfirmItem) proxy.result;
        }
        return ConfirmItem.confirm("PrivacySettingService", "isSetNotGrade", "无参数", false, new ServiceDebugHelper.ServiceAction() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object run() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10267, new Class[0], Object.class);
                return proxy.isSupported ? proxy.result : DebugServiceMenu.resolveService(PrivacySettingService.class).isSetNotGrade();
            }
        });
    }

    /**
     * Unconditional skip; the reason says the activity list depends on the host Activity lifecycle
     * environment.
     */
    private static ConfirmItem activityListCheck() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10239, new Class[0], ConfirmItem.class);
        if (proxy.isSupported) {
            return (ConfirmItem) proxy.result;
        }
        return ConfirmItem.skip("IActivityLifecycleListener", "getActivityList", "无参数", "接口源码不在当前仓库，且结果依赖宿主 Activity 生命周期环境");
    }

    /**
     * Unconditional skip; the reason is to avoid reading or writing the real login preference
     * entry directly.
     */
    private static ConfirmItem loginPreferenceCheck() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10240, new Class[0], ConfirmItem.class);
        if (proxy.isSupported) {
            return (ConfirmItem) proxy.result;
        }
        return ConfirmItem.skip("ILoginLiveCommonPreference", "get_KEY_LIVE_USER_FIRST_START", "无参数", "接口源码不在当前仓库，优先避免直接读写真实登录偏好项");
    }

    /**
     * Unconditional skip; the reason says the result depends on the login gray-release chain and
     * on local state.
     */
    private static ConfirmItem graylevelCheck() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10241, new Class[0], ConfirmItem.class);
        if (proxy.isSupported) {
            return (ConfirmItem) proxy.result;
        }
        return ConfirmItem.skip("ILoginInfoCallBack", "checkGraylevelSucc", "无参数", "接口源码不在当前仓库，且结果依赖登录灰度链路与本地状态");
    }

    /**
     * Unconditional skip with a fully qualified service label; the reason defers to the migrated
     * FlutterBizService call chain for this behaviour.
     */
    private static ConfirmItem userServiceUrlCheck() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10243, new Class[0], ConfirmItem.class);
        if (proxy.isSupported) {
            return (ConfirmItem) proxy.result;
        }
        return ConfirmItem.skip("com.baidu.homework.activity.user.UserCenterService", "getUserServiceUrl", "无参数", "接口源码不在当前仓库，当前以 FlutterBizService 等调用链迁移结果为主");
    }

    /**
     * The null check runs before confirm, so a null activity is never captured by an action. The
     * skip keeps the same service, method and URL labels, so the entry still appears with its
     * reason. The anonymous class reads activity from this parameter, which compiles because it is
     * never reassigned.
     */
    private static ConfirmItem webIntentCheck(Activity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 10244, new Class[]{Activity.class}, ConfirmItem.class);
        if (proxy.isSupported) {
            return (ConfirmItem) proxy.result;
        }
        if (activity == null) {
            return ConfirmItem.skip("PageJumpService", "createWebIntent", "url=https://www.app-host.example/service-debug", "activity 为空，无法构造 Intent");
        }
        return ConfirmItem.confirm("PageJumpService", "createWebIntent", "url=https://www.app-host.example/service-debug", false, new ServiceDebugHelper.ServiceAction() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object run() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10268, new Class[0], Object.class);
                // createWebIntent builds an Intent from activity and the URL and returns it as the
                // result; it is not started here.
                return proxy.isSupported ? proxy.result : DebugServiceMenu.resolveService(PageJumpService.class).createWebIntent(activity, "https://www.app-host.example/service-debug");
            }
        });
    }

    /**
     * Needs no activity, because PageJumpService.jump takes only the URL.
     */
    private static ConfirmItem jumpCheck() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10245, new Class[0], ConfirmItem.class);
        if (proxy.isSupported) {
            return (ConfirmItem) proxy.result;
        }
        return ConfirmItem.confirm("PageJumpService", "jump", "url=https://www.app-host.example/service-debug", true, new ServiceDebugHelper.ServiceAction() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object run() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10269, new Class[0], Object.class);
                if (proxy.isSupported) {
                    return proxy.result;
                }
                // jump returns nothing, so run() returns a fixed marker string once the call has
                // returned. If jump or resolveService throws, the exception leaves run() and the
                // marker is never produced.
                DebugServiceMenu.resolveService(PageJumpService.class).jump("https://www.app-host.example/service-debug");
                return "jump invoked";
            }
        });
    }

    /**
     * Returns the class name reported by ITargetIntent with no arguments, shown as the result.
     */
    private static ConfirmItem preHybridActivityCheck() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10246, new Class[0], ConfirmItem.class);
        if (proxy.isSupported) {
            return (ConfirmItem) proxy.result;
        }
        return ConfirmItem.confirm("ITargetIntent", "getPreHybridActivityClassName", "无参数", false, new ServiceDebugHelper.ServiceAction() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object run() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10270, new Class[0], Object.class);
                return proxy.isSupported ? proxy.result : DebugServiceMenu.resolveService(ITargetIntent.class).getPreHybridActivityClassName();
            }
        });
    }

    /**
     * Same null guard as webIntentCheck, applied to IJumpActivityCommon.getZybIntent, with the
     * same skip reason and URL label.
     */
    private static ConfirmItem zybIntentCheck(Activity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 10247, new Class[]{Activity.class}, ConfirmItem.class);
        if (proxy.isSupported) {
            return (ConfirmItem) proxy.result;
        }
        if (activity == null) {
            return ConfirmItem.skip("IJumpActivityCommon", "getZybIntent", "url=https://www.app-host.example/service-debug", "activity 为空，无法构造 Intent");
        }
        return ConfirmItem.confirm("IJumpActivityCommon", "getZybIntent", "url=https://www.app-host.example/service-debug", false, new ServiceDebugHelper.ServiceAction() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object run() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10271, new Class[0], Object.class);
                // getZybIntent receives the captured activity and the URL; the returned value is
                // displayed and nothing is launched here.
                return proxy.isSupported ? proxy.result : DebugServiceMenu.resolveService(IJumpActivityCommon.class).getZybIntent(activity, "https://www.app-host.example/service-debug");
            }
        });
    }

    // Looks up a registered service implementation; fails if none is registered.
    private static <T> T resolveService(Class<T> cls) {
        // Because T erases to Object, the proxy is given Object.class as the return type and
        // Class.class for cls, and the patched result is cast to T without a runtime check.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cls}, null, changeQuickRedirect, true, 10259, new Class[]{Class.class}, Object.class);
        if (proxy.isSupported) {
            return (T) proxy.result;
        }
        // The cast to T is unchecked inside this generic method. An implementation of the wrong
        // type would therefore fail only where the caller uses the returned value, not here.
        Object resolve = ServiceProvider.get(cls);
        if (resolve != null) {
            return (T) resolve;
        }
        // Thrown from inside the run() that called this method, so it reaches whatever invokes the
        // action rather than debugGroups. The message ends with the full class name of the missing
        // interface.
        throw new IllegalStateException("Service not found: " + cls.getName());
    }

    /**
     * Returns IndexService's current tab as the result; this entry reads it and does not switch
     * tabs.
     */
    private static ConfirmItem currentTabCheck() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10248, new Class[0], ConfirmItem.class);
        if (proxy.isSupported) {
            return (ConfirmItem) proxy.result;
        }
        return ConfirmItem.confirm("IndexService", "getCurrentTab", "无参数", false, new ServiceDebugHelper.ServiceAction() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object run() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10273, new Class[0], Object.class);
                return proxy.isSupported ? proxy.result : DebugServiceMenu.resolveService(IndexService.class).getCurrentTab();
            }
        });
    }

    /**
     * Returns IFlutterService.isEngineCreated(); the action only queries it and creates no engine.
     */
    private static ConfirmItem engineCreatedCheck() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10249, new Class[0], ConfirmItem.class);
        if (proxy.isSupported) {
            return (ConfirmItem) proxy.result;
        }
        return ConfirmItem.confirm("IFlutterService", "isEngineCreated", "无参数", false, new ServiceDebugHelper.ServiceAction() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object run() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10274, new Class[0], Object.class);
                return proxy.isSupported ? proxy.result : DebugServiceMenu.resolveService(IFlutterService.class).isEngineCreated();
            }
        });
    }

    /**
     * Returns IFlutterBizService's about-record data unchanged; this entry does not depend on
     * activity.
     */
    private static ConfirmItem aboutRecordCheck() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10250, new Class[0], ConfirmItem.class);
        if (proxy.isSupported) {
            return (ConfirmItem) proxy.result;
        }
        return ConfirmItem.confirm("IFlutterBizService", "getAboutRecordData", "无参数", false, new ServiceDebugHelper.ServiceAction() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object run() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10275, new Class[0], Object.class);
                return proxy.isSupported ? proxy.result : DebugServiceMenu.resolveService(IFlutterBizService.class).getAboutRecordData();
            }
        });
    }

    /**
     * Null activity yields a skip, since the pay page can't be opened without it. The values
     * passed later, studyCoin 1 and requestCode 1001, are the ones written in the label, so both
     * places change together.
     */
    private static ConfirmItem pay(Activity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 10251, new Class[]{Activity.class}, ConfirmItem.class);
        if (proxy.isSupported) {
            return (ConfirmItem) proxy.result;
        }
        if (activity == null) {
            return ConfirmItem.skip("IPayCommon", "jumpStudyCoinPayInfo", "studyCoin=1, requestCode=1001", "activity 为空，无法发起支付页跳转");
        }
        return ConfirmItem.confirm("IPayCommon", "jumpStudyCoinPayInfo", "studyCoin=1, requestCode=1001", true, new ServiceDebugHelper.ServiceAction() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object run() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10276, new Class[0], Object.class);
                if (proxy.isSupported) {
                    return proxy.result;
                }
                // jumpStudyCoinPayInfo returns nothing, so after it returns run() reports a fixed
                // string; a failure escapes run() instead.
                DebugServiceMenu.resolveService(IPayCommon.class).jumpStudyCoinPayInfo(activity, 1, 1001);
                return "pay page started";
            }
        });
    }

    /**
     * The skip label lists only the params, while the confirm label also records the null callback
     * that run() passes.
     */
    private static ConfirmItem openWxMiniProgramCheck(Activity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 10252, new Class[]{Activity.class}, ConfirmItem.class);
        if (proxy.isSupported) {
            return (ConfirmItem) proxy.result;
        }
        if (activity == null) {
            return ConfirmItem.skip("ISocialShareCommon", "openWxMiniProgram", "params={from=service_debug}", "activity 为空，无法弹出外部应用确认流程");
        }
        return ConfirmItem.confirm("ISocialShareCommon", "openWxMiniProgram", "params={from=service_debug}, callback=null", true, new ServiceDebugHelper.ServiceAction() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object run() throws Throwable {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10277, new Class[0], Object.class);
                if (proxy.isSupported) {
                    return proxy.result;
                }
                ISocialShareCommon iSocialShareCommon = DebugServiceMenu.resolveService(ISocialShareCommon.class);
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("from", "service_debug");
                iSocialShareCommon.openWxMiniProgram(activity, jSONObject, null);
                return "openWxMiniProgram requested";
            }
        });
    }

    /**
     * The "activity=this" label describes passing the host activity; with a null activity the
     * entry is a skip, because the camera or album chooser can't be opened.
     */
    private static ConfirmItem choosePortraitCheck(Activity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 10253, new Class[]{Activity.class}, ConfirmItem.class);
        if (proxy.isSupported) {
            return (ConfirmItem) proxy.result;
        }
        if (activity == null) {
            return ConfirmItem.skip("ICameraServiceCommon", "choosePortrait", "activity=this", "activity 为空，无法拉起拍照/相册选择");
        }
        return ConfirmItem.confirm("ICameraServiceCommon", "choosePortrait", "activity=this", true, new ServiceDebugHelper.ServiceAction() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object run() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10278, new Class[0], Object.class);
                if (proxy.isSupported) {
                    return proxy.result;
                }
                // choosePortrait returns nothing, so the action returns a fixed string once the
                // chooser call has returned.
                DebugServiceMenu.resolveService(ICameraServiceCommon.class).choosePortrait(activity);
                return "portrait chooser opened";
            }
        });
    }

    /**
     * Unconditional skip; the reason says initialisation depends on Application startup order, and
     * repeated calls could corrupt global statistics state.
     */
    private static ConfirmItem liveStatisticCheck() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10254, new Class[0], ConfirmItem.class);
        if (proxy.isSupported) {
            return (ConfirmItem) proxy.result;
        }
        return ConfirmItem.skip("LiveCommonSevice", "initLiveStatistic", "无参数", "初始化方法依赖 Application 启动时序，重复调用可能污染全局统计状态");
    }

    /**
     * Unconditional skip; the reason says it would write a real sync timestamp, which the label
     * shows taken from System.currentTimeMillis().
     */
    private static ConfirmItem lastChangeGradeTimeCheck() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10255, new Class[0], ConfirmItem.class);
        if (proxy.isSupported) {
            return (ConfirmItem) proxy.result;
        }
        return ConfirmItem.skip("HomeworkSyncService", "setLastChangeGradeTime", "timestamp=System.currentTimeMillis()", "会写入真实同步时间戳，调试页默认不改动用户同步状态");
    }

    /**
     * Unconditional skip; the reason says setCityInfo would change the user's real city
     * information, so the page only shows why it is not covered.
     */
    private static ConfirmItem cityInfoCheck() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10256, new Class[0], ConfirmItem.class);
        if (proxy.isSupported) {
            return (ConfirmItem) proxy.result;
        }
        return ConfirmItem.skip("CityInfoService", "setCityInfo", "cityId=110000, cityName=北京", "会修改真实城市信息，调试页仅展示未覆盖原因");
    }

    /**
     * addParam receives the URL from the label, and whatever it returns for that input is the
     * displayed result.
     */
    private static ConfirmItem addParamCheck() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10257, new Class[0], ConfirmItem.class);
        if (proxy.isSupported) {
            return (ConfirmItem) proxy.result;
        }
        return ConfirmItem.confirm("ImpService", "addParam", "inputUrl=https://www.app-host.example/service-debug", false, new ServiceDebugHelper.ServiceAction() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object run() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10279, new Class[0], Object.class);
                return proxy.isSupported ? proxy.result : DebugServiceMenu.resolveService(ImpService.class).addParam("https://www.app-host.example/service-debug");
            }
        });
    }

    /**
     * Returns OldMessageService.getUnreadSystem() as the result; this last extension entry takes
     * no arguments.
     */
    private static ConfirmItem unreadSystemCheck() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10258, new Class[0], ConfirmItem.class);
        if (proxy.isSupported) {
            return (ConfirmItem) proxy.result;
        }
        return ConfirmItem.confirm("OldMessageService", "getUnreadSystem", "无参数", false, new ServiceDebugHelper.ServiceAction() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object run() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10280, new Class[0], Object.class);
                return proxy.isSupported ? proxy.result : DebugServiceMenu.resolveService(OldMessageService.class).getUnreadSystem();
            }
        });
    }
}

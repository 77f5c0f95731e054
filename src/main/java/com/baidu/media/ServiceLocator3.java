package com.baidu.media;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;

import java.lang.reflect.Method;

/**
 * Facade over ARouter: initialisation, service lookup (IProvider implementations registered by
 * class), Autowired injection and path/uri navigation. getInstance(), get() and instance() return
 * the same singleton.
 */
public final class ServiceLocator3 {
    private static final String TAG = "ServiceLocator3";
    private static final ServiceLocator3 INSTANCE = new ServiceLocator3();

    /**
     * The route tables of every module: root tables (group name to group table), provider tables
     * (interface name to provider) and the router's own tables (its interceptor service). The
     * router otherwise finds them by scanning the APK's dex files, which a host without dex (such
     * as a JVM test run) does not have; the build plugin that would list them is not used here.
     */
    private static final String[] ROUTE_TABLES = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$biz_base_common_plugin",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$lib_camera_wrapper",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$lib_component_ai_learning",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$biz_base_common_plugin",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$lib_asr_android",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$lib_camera_wrapper",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$lib_communication",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$lib_component_ai_learning",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$lib_component_saas",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$livesalework",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$livesalework",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$svclivecommon",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$svclivecommon",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$playbackcache",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$playbackcache",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$teaching_common",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$teaching_common",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$liveCommon",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$liveCommon",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$permission",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$permission",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$mixdefinition",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$mixdefinition",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$teachingSenior",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$teachingSenior",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$uba",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$uba",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$pay",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$pay",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$saleWork",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$saleWork",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$saleBaseWork",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$saleBaseWork",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$teaching_ui",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$teaching_ui",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$mvpteachui",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$mvpteachui",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$courseAi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$courseAi",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$processlive",
    };

    /**
     * Services looked up by interface whose implementation carries @Route in a module that has no
     * route table in the tree: interface name, the implementation's route path, implementation
     * class name. Their routes are added by path, and getService reaches them through that path.
     */
    private static final String[][] UNTABLED_PROVIDERS = {
            // Rows of the app module's provider table (ARouter$$Providers$$app) whose groups (imp, topApp, rloginit) no
            // root table of the tree names: the router finds their interfaces but not their routes.
            {"com.dradenor.imp.router.ImpNaRoute",
                    "/imp/native/path",
                    "com.baidu.homework.router.ImpNaImpl"},
            {"com.syronix.airclass.services.out.IAirclassService",
                    "/topApp/service/sdk/airclass",
                    "com.syronix.airclass.serviceimpl.AirclassSdkServiceImpl"},
            {"com.syronix.rlog.logger.IRLogInit",
                    "/rloginit/init",
                    "com.baidu.homework.router.RLogInitImpl"},
            // The app's "common" group (ARouter$$Group$$common) is reached through the app root table, which is left out.
            {"com.syronix.airclass.service.LiveCommonService",
                    "/common/service/commonfunc",
                    "com.baidu.homework.router.serviceimpl.LiveCommonServiceImpl"},
            // The ad SDK's router (the app root's "ad" group, left out) and the long connection's config reset (group "saas",
            // which has no table in the tree).
            {"com.syronix.adsdk.rounter.AdNaRoute",
                    "/ad/native/path",
                    "com.baidu.homework.homepage.helper.AdNaRouteImpl"},
            {"com.baidu.homework.imsdk.LcsCfgResetService",
                    "/saas/live/LcsCfgResetService",
                    "com.baidu.homework.livecommon.baseroom.LcsCfgUpServiceImpl"},
            // The air class's route services (groups teaching_ui and teachui; their classes come into the build after the
            // tables of these groups): the pure video player, the playback pages, the live room and its step, the split
            // screen and the PK.
            {"com.syronix.airclass.services.in.screen.IPurePlaybackService",
                    "/teaching_ui/page/playback/purePlayback",
                    "com.syronix.airclass.service.PurePlaybackServiceImpl"},
            {"com.baidu.homework.router.service.TeachingUIService",
                    "/teachui/service/jump",
                    "com.syronix.airclass.service.TeachingUIServiceImpl"},
            {"com.syronix.airclass.services.in.screen.ILiveService",
                    "/teaching_ui/service/jump",
                    "com.syronix.airclass.service.LiveServiceImpl"},
            {"com.syronix.airclass.services.in.screen.ILiveStepService",
                    "/teaching_ui/service/step",
                    "com.syronix.airclass.service.ILiveStepServiceImpl"},
            {"com.syronix.airclass.services.in.screen.I3ScreenSplitService",
                    "/teaching_ui/service/split",
                    "com.syronix.airclass.service.I3ScreenSplitServiceImpl"},
            {"com.dradenor.yike.IPkService",
                    "/teaching_ui/service/pk",
                    "com.syronix.airclass.service.PkServiceImpl"},
            // The avatar's photo service, which no table of the tree lists (the Flutter profile's avatar change).
            {"com.baidu.homework.router.service.PhotoCameraService",
                    "/app/service/photoCamera",
                    "com.baidu.homework.router.PhotoCameraServiceImpl"},
            // The repair tools' log sharing, which no table of the tree lists.
            {"com.baidu.homework.router.service.ShareLogService",
                    "/app/service/shareLog",
                    "com.baidu.homework.router.ShareLogServiceImpl"},
            // The QR code scanner (a page's scan action), which no table of the tree lists.
            {"com.syronix.airclass.services.in.IQrCodeService",
                    "/app/service/qrCode",
                    "com.baidu.homework.router.QrCodeServiceImpl"},
            // The customer-service module's account hooks (the home screen's delayed start task, every logout).
            {"com.syronix.airclass.services.in.ICustomService",
                    "/app/cs/customService",
                    "com.baidu.homework.router.CustomServiceImpl"},
            // The reward dialog of a page's loadCredit (group "teachsenior", which has no table in the tree).
            {"com.baidu.homework.router.service.IRewardDialogService",
                    "/teachsenior/live/rewarddialog",
                    "com.dradenor.yike.senior.reward.RewardDialogHelper"},
            // The anti-spam service of the base-util module (group "baseutil", which has no table in the tree): request
            // signing and its reset after a refused signature.
            {"com.syronix.baseutil.api.IAntispamService",
                    "/baseutil/baseutilService",
                    "com.syronix.baseutil.AntispamServiceImpl"},
            // The cache and offline pages' route services (the "me" page's cache link; LandPage's cachecourse,
            // cachelesson, offlinecourselist and offlinelessonlist): their classes come into the build after the
            // tables of their groups (teachingSenior, mvpteachui), so they are reached by name.
            {"com.syronix.airclass.services.in.senior.cache.ICacheCoursePageService",
                    "/teachingSenior/service/senior/cacheCourses",
                    "com.dradenor.yike.senior.router.CacheCoursePageServiceImpl"},
            {"com.syronix.airclass.services.in.senior.cache.ICacheLessonsPageService",
                    "/teachingSenior/service/senior/cacheLessons",
                    "com.dradenor.yike.senior.router.CacheLessonsPageServiceImpl"},
            {"com.syronix.airclass.services.in.senior.cache.ICacheLessonsMorePageService",
                    "/teachingSenior/service/senior/cacheLessonsMore",
                    "com.dradenor.yike.senior.router.CacheLessonsMorePageServiceImpl"},
            {"com.syronix.airclass.services.in.mvp.IOfflineCourseRouteService",
                    "/mvpteachui/service/offlineCourse",
                    "com.dradenor.yike.mvp.service.OfflineCourseServiceImpl"},
            {"com.syronix.airclass.services.in.mvp.IOfflineLessonRouteService",
                    "/mvpteachui/service/offlineLesson",
                    "com.dradenor.yike.mvp.service.OfflineLessonServiceImpl"},
            // The live room's route services (groups xiaozu and mixteaching have no table in the tree; mvpteachui's
            // table lists other services): the course list's live and mixed-room links (LandPage's mvp/video and
            // lbk/video), the lesson entry they hand on to, class entry's pause of background work, the room's page
            // class and the mixed room's split.
            {"com.syronix.airclass.services.in.mvp.IMvpLiveRouteService",
                    "/xiaozu/service/liveRoom/mvpLiveRoom",
                    "com.dradenor.yike.mvp.MvpEnterLiveRouteServiceImpl"},
            // The course list's replay link (LandPage's mvp/playback), handed on to MvpPlayBackEntryHelper.
            {"com.syronix.airclass.services.in.mvp.IMvpPlaybackRouteService",
                    "/xiaozu/playback/service/approuter",
                    "com.dradenor.yike.mvp.MvpEnterPlayBackRouteServiceImpl"},
            {"com.syronix.airclass.services.in.screen.IMixRoomService",
                    "/mixteaching/service/mix/mixRoom",
                    "com.dradenor.yike.mvp.service.MixRoomServiceImpl"},
            {"com.syronix.airclass.services.in.mvp.IMvpService",
                    "/mvpteachui/service/jump",
                    "com.dradenor.yike.mvp.service.MvpEnterServiceImpl"},
            {"com.syronix.airclass.services.in.ILiveTimeService",
                    "/mvpteachui/service/liveTime",
                    "com.dradenor.yike.mvp.service.LiveServiceImpl"},
            {"com.syronix.airclass.services.in.mvp.IXiaoZuClazzService",
                    "/xiaozu/service/clazz",
                    "com.dradenor.yike.mvp.RouterClazzImpl"},
            {"com.syronix.airclass.services.in.mix.IMixSplitService",
                    "/mixteaching/service/mix/split",
                    "com.dradenor.yike.mvp.service.IMixSplitServiceImpl"},
    };

    private static boolean sTablesRegistered;

    private ServiceLocator3() {
    }

    public static ServiceLocator3 getInstance() {
        return INSTANCE;
    }

    public static ServiceLocator3 get() {
        return INSTANCE;
    }

    public static ServiceLocator3 instance() {
        return INSTANCE;
    }

    /** Initialises the router with the application of the given context; a null context is ignored. */
    public static synchronized void init(Context context) {
        if (context == null) {
            return;
        }
        Context app = context instanceof Application ? context : context.getApplicationContext();
        if (app instanceof Application) {
            // Before init: init looks up the interceptor service, which needs the tables in place.
            registerRouteTables();
            ARouter.init((Application) app);
        }
    }

    /**
     * Hands each route table to LogisticsCenter.register(className), the entry the router's
     * auto-register build plugin calls for every table it finds: a root table fills the group
     * index, a provider table the interface index. A table that is not in the build is logged by
     * the router and skipped. Runs once.
     */
    private static void registerRouteTables() {
        if (sTablesRegistered) {
            return;
        }
        sTablesRegistered = true;
        Method register;
        try {
            register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
        } catch (Exception e) {
            Log.e(TAG, "The router offers no register(className); route tables not registered.", e);
            return;
        }
        for (String table : ROUTE_TABLES) {
            try {
                register.invoke(null, table);
            } catch (Exception e) {
                Log.e(TAG, "Route table not registered: " + table, e);
            }
        }
        try {
            LogisticsCenter.addRouteGroupDynamic(null, atlas -> {
                for (String[] provider : UNTABLED_PROVIDERS) {
                    String path = provider[1];
                    try {
                        atlas.put(path, RouteMeta.build(RouteType.PROVIDER, Class.forName(provider[2]), path,
                                path.substring(1, path.indexOf('/', 1)), null, -1, Integer.MIN_VALUE));
                    } catch (ClassNotFoundException e) {
                        Log.w(TAG, "Service implementation not in the build: " + provider[2]);
                    }
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "Adding the untabled service routes failed.", e);
        }
    }

    /** The route path of the implementation of a service that no provider table lists, or null. */
    private static String untabledProviderPath(Class<?> service) {
        for (String[] provider : UNTABLED_PROVIDERS) {
            if (provider[0].equals(service.getName())) {
                return provider[1];
            }
        }
        return null;
    }

    /** Must be called before init to take effect. */
    public static void enableDebugMode() {
        ARouter.openDebug();
    }

    /** Must be called before init to take effect. */
    public static void enableLogging() {
        ARouter.openLog();
    }

    public static boolean isDebug() {
        return ARouter.debuggable();
    }

    /** The registered implementation of the service class, or null when none is registered. */
    @SuppressWarnings("unchecked")
    public <T> T getService(Class<? extends T> service) {
        T found = ARouter.getInstance().navigation(service);
        if (found == null) {
            String path = untabledProviderPath(service);
            if (path != null) {
                found = (T) ARouter.getInstance().build(path).navigation();
            }
        }
        return found;
    }

    public <T> T navigation(Class<? extends T> service) {
        return getService(service);
    }

    public <T> T get(Class<? extends T> service) {
        return getService(service);
    }

    public <T> T findService(Class<? extends T> service) {
        return getService(service);
    }

    /** Fills the Autowired fields of the target. */
    public void inject(Object target) {
        ARouter.getInstance().inject(target);
    }

    /** Same as inject: attaches the page's Autowired fields to its extras. */
    public void attach(Object target) {
        inject(target);
    }

    public Postcard build(String path) {
        return ARouter.getInstance().build(path);
    }

    public Postcard withPath(String path) {
        return build(path);
    }

    public Postcard buildPath(String path) {
        return build(path);
    }

    public Postcard buildRoute(String path) {
        return build(path);
    }

    public Postcard buildUri(Uri uri) {
        return ARouter.getInstance().build(uri);
    }
}

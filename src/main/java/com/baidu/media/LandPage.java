/*
 * Maps router URIs to in-app pages. Each constant pairs a full scheme path, built by putting
 * APPROUTER_SCHEME_YUKEWEB before its suffix, with either a string package path or a route service
 * class, plus an optional JSON error message. tryFindLandPageByScheme resolves an incoming URI
 * first by suffix against each schemePath in declaration order, then by exact match against
 * AlternateNames aliases read through reflection, and falls back to NONE. isSupportAppRouterScheme
 * builds on that lookup, formatUri swaps a URI's path while keeping its scheme, host and query,
 * and getErrString builds the error JSON some constants carry.
 */
package com.baidu.media;

import android.net.Uri;
import android.text.TextUtils;

import com.baidu.homework.router.PageUtil;
import com.syronix.airclass.services.abs.AbsRouteServiceProvider;
import com.syronix.airclass.services.ai.IAiOralQuestionRouteService;
import com.syronix.airclass.services.ai.IAiRoomRouterService;
import com.syronix.airclass.services.in.ai.IAITeachingEnterService;
import com.syronix.airclass.services.in.common.IInvokeWxAppletService;
import com.syronix.airclass.services.in.common.IJump2ChooseClassTabService;
import com.syronix.airclass.services.in.common.IJump2IndexHomeService;
import com.syronix.airclass.services.in.common.IJump2LiveClassSinglePageService;
import com.syronix.airclass.services.in.common.IJump2LiveClassTabService;
import com.syronix.airclass.services.in.mvp.IMvpLiveRouteService;
import com.syronix.airclass.services.in.mvp.IMvpPlaybackRouteService;
import com.syronix.airclass.services.in.mvp.IOfflineCourseRouteService;
import com.syronix.airclass.services.in.mvp.IOfflineLessonRouteService;
import com.syronix.airclass.services.in.sale.IChooseCourseService;
import com.syronix.airclass.services.in.sale.ICourseDetailService;
import com.syronix.airclass.services.in.sale.IExpressService;
import com.syronix.airclass.services.in.sale.IRankService;
import com.syronix.airclass.services.in.sale.IReSubmitCourseService;
import com.syronix.airclass.services.in.sale.ITeacherCourseListService;
import com.syronix.airclass.services.in.screen.I3ScreenLiveRoomService;
import com.syronix.airclass.services.in.screen.I3ScreenPlaybackService;
import com.syronix.airclass.services.in.screen.IMixRoomService;
import com.syronix.airclass.services.in.screen.IPurePlaybackService;
import com.syronix.airclass.services.in.screen.ISaasLiveRoomService;
import com.syronix.airclass.services.in.senior.IChangeClassService;
import com.syronix.airclass.services.in.senior.IChapterDetailPageService;
import com.syronix.airclass.services.in.senior.IEvaluateTeacherService;
import com.syronix.airclass.services.in.senior.IGetTeacherWechatService;
import com.syronix.airclass.services.in.senior.ILessonMainPageService;
import com.syronix.airclass.services.in.senior.IMyCourseTableService;
import com.syronix.airclass.services.in.senior.IViewLogisticsService;
import com.syronix.airclass.services.in.senior.cache.ICacheCoursePageService;
import com.syronix.airclass.services.in.senior.cache.ICacheLessonsPageService;
import com.syronix.airclass.services.usercenter.IModifyProfileService;
import com.syronix.airclass.services.usercenter.IMorSettingService;
import com.syronix.airclass.services.usercenter.IUserProfileService;
import com.syronix.airclass.services.usercenter.IUserSelectGradeService;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * scheme协议页面
 */
public enum LandPage {
    /**
     * Returned whenever lookup finds no page; its empty suffix makes its schemePath the bare base
     * constant, and its package path is empty rather than null.
     */
    NONE("none", ""),

    /**
     * 调用webview
     */
    @AlternateNames(alternate = {"/live/web"}, outerJumpSupport = true)
    LIVE_NATIVE_WEB("/live/native/web", "/app/live/web"),


    /**
     * In the alternate pass this matches a path equal to /tab/index, or one whose part after the
     * first segment is /tab/index.
     */
    @AlternateNames(alternate = {"/tab/index"}, outerJumpSupport = true)
    LIVE_NATIVE_JUMP_CHOOSE_CLASS__TAB("/live/native/chooseClassTab", IJump2ChooseClassTabService.class),

    @AlternateNames(outerJumpSupport = true)
    LIVE_NATIVE_JUMP_LIVE_CLASS__TAB("/live/native/jumpLiveClass", IJump2LiveClassTabService.class),

    @AlternateNames(alternate = {"/index/home"}, outerJumpSupport = true)
    LIVE_NATIVE_JUMP_INDEX_HOME_PAGE("/live/native/index/home", IJump2IndexHomeService.class),

    @AlternateNames(alternate = {"/student/course"}, outerJumpSupport = true)
    LIVE_NATIVE_JUMP_LIVE_CLASS__PAGE("/live/native/student/course", IJump2LiveClassSinglePageService.class),

    @AlternateNames(alternate = {"/wxapplet"}, outerJumpSupport = true)
    LIVE_NATIVE_JUMP_WXAPPLET("/live/native/wxapplet", IInvokeWxAppletService.class),

    @AlternateNames(alternate = {"/live/courselist"}, outerJumpSupport = true)
    LIVE_NATIVE_COURSE_CHOOSE("/live/native/chooseCourse", IChooseCourseService.class),

    @AlternateNames(alternate = {"/live/coursedetail"}, outerJumpSupport = true)
    LIVE_NATIVE_COURSE_DETAIL("/live/native/coursedetail", ICourseDetailService.class),

    @AlternateNames(outerJumpSupport = true)
    LIVE_NATIVE_CHAPTER_DETAIL("/live/native/chapterDetail", IChapterDetailPageService.class),

    @AlternateNames(outerJumpSupport = true)
    LIVE_NATIVE_SENIOR_LESSON_MAIN("/live/native/lessonmain", ILessonMainPageService.class),

    @AlternateNames(alternate = {"/live/teacherClassList"}, outerJumpSupport = true)
    LIVE_NATIVE_TEACHER_COURSE_LIST("/live/native/teacherClassList", ITeacherCourseListService.class),

    @AlternateNames(outerJumpSupport = true)
    LIVE_NATIVE_EXPRESS("/live/native/express", IExpressService.class),

    @AlternateNames(outerJumpSupport = true)
    LIVE_NATIVE_RANK("/live/native/rank", IRankService.class),

    /**
     * 直播间页面
     */
    @Deprecated
    @AlternateNames(alternate = {"/live/native/smallmath/video", "/live/native/video/entrance", "/live/video"}, outerJumpSupport = true)
    LIVE_NATIVE_ENTER_COMMON_LIVE_ROOM("/live/native/video", I3ScreenLiveRoomService.class),

    /**
     * errMsg holds getErrString(1). getErrString uses only local variables, so it can run while
     * the enum constants are still being built.
     */
    @AlternateNames(alternate = {"/live/native/smallmath/playback"}, outerJumpSupport = true)
    LIVE_NATIVE_PLAY_BACK("/live/native/playback", I3ScreenPlaybackService.class, getErrString(1)),

    @AlternateNames(alternate = {"/live/purityplayback"}, outerJumpSupport = true)
    LIVE_NATIVE_PURITY_PLAY_BACK("/live/native/purityplayback", IPurePlaybackService.class),

    /**
     * MVP 直播间页面
     */
    @Deprecated
    @AlternateNames(outerJumpSupport = true)
    LIVE_NATIVE_ENTER_MVP_ROOM("/live/native/mvp/video", IMvpLiveRouteService.class),

    /**
     * errMsg holds getErrString(2); constants built without the three-argument constructor, such
     * as the MVP live room above, keep errMsg null.
     */
    @AlternateNames(outerJumpSupport = true)
    LIVE_NATIVE_ENTER_MVP_PLAYBACK("/live/native/mvp/playback", IMvpPlaybackRouteService.class, getErrString(2)),

    /**
     * 教室直播间页面
     */
    @AlternateNames(outerJumpSupport = true)
    LIVE_NATIVE_ENTER_TEACH_ROOM_VIDEO("/live/native/room/video", ISaasLiveRoomService.class),

    /**
     * 录播页面
     */
    @AlternateNames(outerJumpSupport = true)
    RECORD_NATIVE_ENTER_RECORD_ROOM("/live/native/lbk/video", IMixRoomService.class, getErrString(3)),

    /**
     * AI 直播间页面
     */
    @AlternateNames(outerJumpSupport = true)
    Live_NATIVE_ENTER_AI_ROOM("/live/native/ai/video", IAiRoomRouterService.class, getErrString(4)),

    @AlternateNames(outerJumpSupport = true)
    LIVE_NATIVE_AI_ORAL_QUESTION("/live/native/ai/oralquestion", IAiOralQuestionRouteService.class),

    /**
     * AI 助教页面
     */
    Live_NATIVE_ENTER_AI_MENTOR("/live/native/aimentor/main", IAITeachingEnterService.class),

    @AlternateNames(outerJumpSupport = true)
    LIVE_NATIVE_CHANGE_CLASS("/live/native/changeclass", IChangeClassService.class),

    @AlternateNames(outerJumpSupport = true)
    LIVE_NATIVE_EVALUATE_TEACHER("/live/native/evaluateteacher", IEvaluateTeacherService.class),

    @AlternateNames(outerJumpSupport = true)
    RESUBMIT_COURSE("/live/native/resubmitcourse", IReSubmitCourseService.class),

    @AlternateNames(outerJumpSupport = true)
    CACHE_COURSE("/live/native/cachecourse",ICacheCoursePageService.class),

    @AlternateNames(outerJumpSupport = true)
    CACHE_LESSON("/live/native/cachelesson",ICacheLessonsPageService.class),

    @AlternateNames(outerJumpSupport = true)
    LIVE_NATIVE_COURSE_TABLE("/live/native/coursetable",IMyCourseTableService.class),


    /**
     * 获取老师微信的弹窗
     */
    @AlternateNames(outerJumpSupport = true)
    LIVE_NATIVE_TEACHER_WECHAT_DIALOG("/live/native/teacherWeixin", IGetTeacherWechatService.class),

    /**
     * 查看物流信息
     */
    @AlternateNames(outerJumpSupport = true)
    LIVE_NATIVE_VIEW_LOGISTICS("/live/native/viewLogistics", IViewLogisticsService.class),

    /**
     * 跳转url请求完毕后再打开url
     */
    LIVE_NATIVE_OPEN_URL_AFTER_REQUEST("/live/native/openUrlAfterRequest", "/common/live/openUrlAfterRequest"),

    /**
     * 学习币
     */
    @AlternateNames(alternate = {"/live/studycoin"}, outerJumpSupport = true)
    LIVE_NATIVE_STUDYCOIN("/live/native/studycoin", "/app/live/studycoin"),

    /**
     * 介绍页面
     */
    @AlternateNames(alternate = {"/live/intro"}, outerJumpSupport = true)
    LIVE_NATIVE_INTRO("/live/native/intro", "/app/live/intro"),

    /**
     * 更多设置页面
     */
    @AlternateNames(alternate = {"/setting/moresetting"}, outerJumpSupport = true)
    LIVE_NATIVE_MORESETTING("/live/native/moresetting", IMorSettingService.class),

    /**
     * 修改个人信息页面
     */
    @AlternateNames(alternate = {"/setting/modifyprofileinfo"}, outerJumpSupport = true)
    LIVE_NATIVE_MODIFYPROFILEINFO("/live/native/modifyprofileinfo", IModifyProfileService.class),

    /**
     * 个人信息页面
     */
     @AlternateNames(alternate = {"/setting/myprofile"}, outerJumpSupport = true)
     LIVE_NATIVE_MYPROFILE("/live/native/myprofile", IUserProfileService.class),

    /**
     * 填写学生信息
     */
    @AlternateNames(outerJumpSupport = true)
    LIVE_NATIVE_SELECTGRADE("/live/native/selectGrade", IUserSelectGradeService.class),

    /**
     * The /live/debug alias is also listed on the next two constants. No schemePath ends with
     * /live/debug, so that path is settled in the alternate pass, which returns whichever of the
     * three getDeclaredFields yields first. Each one's own suffix still selects it directly.
     */
    @AlternateNames(alternate = {"/live/debug"}, outerJumpSupport = true)
    LIVE_NATIVE_DEBUG("/live/native/debug", "/app/live/debug"),

    @AlternateNames(alternate = {"/live/debug"}, outerJumpSupport = true)
    LIVE_NATIVE_OFFLINE_LESSON("/live/native/offlinelessonlist", IOfflineLessonRouteService.class),

    @AlternateNames(alternate = {"/live/debug"}, outerJumpSupport = true)
    LIVE_NATIVE_OFFLINE_COURSE("/live/native/offlinecourselist", IOfflineCourseRouteService.class);

    /**
     * Full path: APPROUTER_SCHEME_YUKEWEB followed by the constant's suffix. The suffix pass of
     * tryFindLandPageByScheme compares incoming paths against its end.
     */
    private String schemePath;// scheme path
    /**
     * Set only through the string-based constructor and null for constants built with a service
     * class.
     */
    private String packagePath;
    /**
     * Set only for class-based constants. For every constant exactly one of packagePath and
     * serviceClazz is non-null.
     */
    private Class<? extends AbsRouteServiceProvider> serviceClazz;
    /**
     * Holds JSON from getErrString for the four constants built with the three-argument
     * constructor, and null for the rest.
     */
    private String errMsg;

    public static final String APPROUTER_SCHEME = "approuter";
    public static final String APPROUTER_SCHEME_LOCAL = "approuter://local.router/";//本地路由前缀
    public static final String APPROUTER_SCHEME_PREFIX = "approuter://www.main.example";
    // 页面 schemePath 的根路由
    public static final String APPROUTER_SCHEME_YUKEWEB = "approuter://www.course.example";


    /**
     * Page served by a string package path, with no service class.
     */
    LandPage(String schemeSuffix, String packagePath) {
        this(schemeSuffix, packagePath, null);
    }

    /**
     * Page served by a route service class; packagePath stays null.
     */
    LandPage(String schemeSuffix, Class<? extends AbsRouteServiceProvider> serviceClazz) {
        this(schemeSuffix, null, serviceClazz);
    }

    /**
     * Delegates to the shared constructor, which has no error parameter, then stores the error
     * text.
     */
    LandPage(String schemeSuffix, Class<? extends AbsRouteServiceProvider> serviceClazz,String errMsg) {
        this(schemeSuffix, null, serviceClazz);
        this.errMsg = errMsg;
    }

    /**
     * Every constructor ends here, so every schemePath carries the YUKEWEB prefix. For example,
     * the suffix /live/native/rank gives that base followed by /live/native/rank.
     */
    LandPage(String schemeSuffix, String packagePath, Class<? extends AbsRouteServiceProvider> serviceClazz) {
        this.schemePath = APPROUTER_SCHEME_YUKEWEB + schemeSuffix;
        this.packagePath = packagePath;
        this.serviceClazz = serviceClazz;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public static boolean isPageDefinePath(Uri paramUri) {

        // A null URI is rejected here; otherwise the result depends only on whether
        // PageUtil.replacePage returns non-null.
        if (null == paramUri) {
            return false;
        }
        return null != PageUtil.replacePage(paramUri);
    }

    /**
     * 封装uri: 沿用page的scheme、host和query, 换成新的路径
     */
    public static Uri formatUri(String page, String param) {
        // Both inputs are required; an empty page or param yields null rather than a partial URI.
        if (TextUtils.isEmpty(page) || TextUtils.isEmpty(param)) {
            return null;
        }

        try {
            Uri parse = Uri.parse(page);

            String query = parse.getQuery();// 旧query

            // Only scheme and host are copied, so any port, user info, old path or fragment in
            // page is dropped.
            String dest = parse.getScheme() + "://" + parse.getHost();

            if (!TextUtils.isEmpty(param)) {
                dest += !param.startsWith("/") ? "/" + param : param;
            }

            //判断是否是smallMath的路由
            boolean isSmallMathRoute = RouteUtil.isSmallMathRoute(page);

            // The old query string is carried over unchanged.
            if (!TextUtils.isEmpty(query)) {
                dest += "?" + query; // 旧参数组装进新url
            }

            if (isSmallMathRoute) {
                dest += !TextUtils.isEmpty(query) ? "&" : "?";
                dest = dest + "smallmath" + "=" + 1;
            }

            return Uri.parse(dest);

        } catch (Exception e) {
            // Any parse or build failure is logged, and the method falls through to return null.
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 根据房间类型拼装错误信息, 未知类型返回null
     */
    public static String getErrString(int roomType){
        // Builds an object holding roomType and errMsg. roomType is put first but is discarded
        // when the default branch returns null, so getErrString(3) gives JSON with roomType 3 and
        // its message, while getErrString(5) gives null.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("roomType",roomType);
            switch (roomType){
                case 1:
                    jsonObject.put("errMsg","不支持三分屏回放");
                    break;
                case 2:
                    jsonObject.put("errMsg","不支持小组课");
                    break;
                case 3:
                    jsonObject.put("errMsg","不支持融合");
                    break;
                case 4:
                    jsonObject.put("errMsg","不支持AI直播间");
                    break;
                default:
                    return null;
            }
        }catch (JSONException e){
        }
        // Reached only for types 1 to 4, or after a JSONException left the object partly filled.
        return jsonObject.toString();
    }

    /**
     * 是否能匹配到路由页面
     */
    public static boolean isSupportAppRouterScheme(String path) {
        // True when the path resolves to any constant other than NONE. Failures inside the lookup
        // also end in NONE and so give false.
        return tryFindLandPageByScheme(path) != NONE;
    }

    /**
     * 快捷方式路径
     * 1. 应用内路径
     * 2. 所用路由路径
     */
    public static LandPage tryFindLandPageByScheme(String originPath) {

        try {

            // Only the URI path is used; scheme, host and query are ignored, so a URI with any
            // host can match.
            String pathAds = Uri.parse(originPath).getPath();// as /live/native/web or /a/b/live/native/web

            // An input whose parsed path is null or empty gives NONE without any matching.
            if (TextUtils.isEmpty(pathAds)) return NONE;

            // 后缀匹配
            for (LandPage landPage : LandPage.values()) {
                // First hit in declaration order wins, and partial suffixes count. Both
                // /live/native/web and /native/web select LIVE_NATIVE_WEB, and /video selects
                // LIVE_NATIVE_ENTER_COMMON_LIVE_ROOM because it is the first constant whose
                // schemePath ends with it.
                if (landPage.schemePath.endsWith(pathAds)) {
                    return landPage;
                }
            }

            // 追加路径匹配
            String sub = pathAds.substring(pathAds.indexOf("/",1));// /a/b/c -> /b/c
            // Each alias is compared with the whole path and with sub, the path minus its first
            // segment, so /x/live/web gives /live/web and matches LIVE_NATIVE_WEB. A path with no
            // second slash makes indexOf return -1, so substring throws and the path goes to the
            // outer catch as NONE without reaching this loop.
            for (Field field : LandPage.class.getDeclaredFields()) {
                // Non-constant fields such as schemePath carry no AlternateNames, so the null
                // check skips them.
                AlternateNames annotation = field.getAnnotation(AlternateNames.class);
                // Constants without the annotation, or with outerJumpSupport false, are found only
                // by the suffix pass. Among those with it, the first matching field in
                // getDeclaredFields order wins.
                if (annotation != null && annotation.outerJumpSupport()) {
                    for (String a : annotation.alternate()) {
                        if (a.equals(pathAds) || a.equals(sub)) {
                            try {
                                // An enum constant's field name is its constant name, so valueOf
                                // maps the matched field back to that constant.
                                return LandPage.valueOf(field.getName());
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions from parsing or substring are logged, and the method then returns NONE.
            e.printStackTrace();
        }

        return NONE;
    }

    public String getPackagePath() {
        return packagePath;
    }

    public String getSchemePath() {
        return schemePath;
    }

    public Class<? extends AbsRouteServiceProvider> getServiceClazz() {
        return serviceClazz;
    }

}

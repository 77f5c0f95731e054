/*
 * Holds route path strings, each made of a module group prefix plus a sub-path, sorted into one
 * nested class per module. The private group prefixes are used only inside this class. Some
 * constants write the prefix out as a literal, which gives the same kind of string. When the class
 * loads, its static block fills the public schemeList with two of these paths. That list is what
 * PageUtil.findPage scans when it rewrites a URI.
 */
package com.baidu.homework.router;

import java.util.ArrayList;

public class Page {
    /**
     * Each prefix starts with a slash and has no trailing slash, so prefix plus sub-path gives one
     * clean path, e.g. "/app" + "/index/home" = "/app/index/home".
     */
    private static final String COMMON_MODULE_GROUP = "/common";
    private static final String APP_MODULE_GROUP = "/app";
    private static final String BASE_WORK_MODULE_GROUP = "/basework";
    private static final String BASE_SALE_MODULE_GROUP = "/basesale";
    private static final String TEACHING_SENIOR_GROUP = "/teachsenior";
    private static final String TEACHING_QUESTION_GROUP = "/teachquestion";
    private static final String SAAS_GROUP = "/saas";
    private static final String CACHE_MODULE_GROUP = "/cache";
    private static final String TEACHING_TEST_GROUP = "/teachtest";
    private static final String TEACHING_UI_GROUP = "/teachui";

    /**
     * Paths under the /basework group. The first four concatenate the group constant and the rest
     * spell the prefix out.
     */
    public static class BaseWork {
        public static final String LESSON_MAIN = BASE_WORK_MODULE_GROUP + "/live/lessonmain";
        public static final String EVALUATE_TEACHER = BASE_WORK_MODULE_GROUP + "/live/evaluateteacher";
        public static final String MY_LESSON_SIGN = BASE_WORK_MODULE_GROUP + "/live/mylessonsign";
        public static final String RANK = BASE_WORK_MODULE_GROUP + "/live/rank";
        /**
         * This and the literals below equal BASE_WORK_MODULE_GROUP plus their sub-path, but a
         * change to that constant would not reach them.
         */
        public static final String COURSE_DETAIL = "/basework/live/coursedetail";
        public static final String CHAPTER_DETAIL = "/basework/live/chapterdetail";
        public static final String KEY_POINT = "/basework/live/keypoint";
        public static final String RESUBMIT_COURSE = "/basework/live/resubmitcourse";
        /**
         * Keeps its camel case. String.contains, which findPage uses, is case-sensitive, so
         * "teacherclasslist" would not match this path.
         */
        public static final String TEACHER_CLASS_LIST = "/basework/live/teacherClassList";
        public static final String TEACHER_DETAIL = "/basework/live/teacherdetail";
    }

    public static class BaseSale {
        public static final String COURSE_LIST = BASE_SALE_MODULE_GROUP + "/live/courselist";
        public static final String EXPRESS = BASE_SALE_MODULE_GROUP + "/live/express";
    }

    /**
     * Paths under the /app group. COUPON, LCS_ROUTER_SERVICE and CS_ACTION_INVOKE write "/app"
     * literally.
     */
    public static class App {
        /**
         * One of the two paths in schemeList, so replacePage can map a URI onto it.
         */
        public static final String HOME = APP_MODULE_GROUP + "/index/home";
        public static final String DEBUG = APP_MODULE_GROUP + "/live/debug";
        public static final String INTRO = APP_MODULE_GROUP + "/live/intro";
        public static final String STUDYCOIN = APP_MODULE_GROUP + "/live/studycoin";
        public static final String WX_SHARE_UTIL = APP_MODULE_GROUP + "/live/wxshareutil";
        public static final String HYBRID_AROUTER__SERVICE = APP_MODULE_GROUP + "/live/service/hybridARouterService";
        public static final String COUPON = "/app/fudao/couponlist";
        public static final String LCS_ROUTER_SERVICE = "/app/fudao/lcsRouterService";
        public static final String CS_ACTION_INVOKE = "/app/cs/actionInvoke";
        public static final String PATRIARCH_SALE_WEB = APP_MODULE_GROUP +"/sale/openwindow";
        public static final String APP_WEB_HYBRID = APP_MODULE_GROUP + "/live/web";
    }

    /**
     * Paths under the /teachsenior group. Pages use a "/live/" segment and services a "/service/"
     * one.
     */
    public static class TeachingSenior {
        // 首页 直播课 recyclerview 课程列表 fragment
        public static final String SENIOR_COURSE_FRAGMENT = TEACHING_SENIOR_GROUP + "/live/course";
        //非早晚自习 直播课 recyclerview 课程列表 fragment
        public static final String SENIOR_COURSE_FE_FRAGMENT = TEACHING_SENIOR_GROUP + "/live/fe/course";
        public static final String CHANGE_CLASS_ROUTER = TEACHING_SENIOR_GROUP + "/service/changeclass";
        public static final String EVALUATE_TEACHER_ROUTER = TEACHING_SENIOR_GROUP + "/service/evaluate_teacher";

        // 下载 -> 课程列表
        public static final String SENIOR_FE_DOWNLOAD_COURSE_LIST = TEACHING_SENIOR_GROUP + "/live/fedownloadcourselist";
        public static final String SENIOR_DOWNLOAD_COURSE_LIST = TEACHING_SENIOR_GROUP + "/live/downloadcourselist";
        public static final String SENIOR_DOWNLOAD_COURSE_DETAIL_LIST = TEACHING_SENIOR_GROUP + "/live/downloadcoursedetaillist";

        public static final String TEACHER_WECHAT_DIALOG = TEACHING_SENIOR_GROUP + "/service/teacherwechat";
        public static final String SENIOR_CHAPTER_TASK = TEACHING_SENIOR_GROUP + "/live/seniorchaptertask";
        public static final String JUMP_LIVE_CLASS_IN_HOME = TEACHING_SENIOR_GROUP + "/live/jumpLiveClassInHome";
        public static final String SENIOR_LESSON_MAIN = TEACHING_SENIOR_GROUP + "/live/seniorlessonmain";
        //收货单列表
        public static final String VIEW_LOGISTICS = TEACHING_SENIOR_GROUP + "/live/viewLogistics";
        // 课表
        public static final String COURSE_TABLE = TEACHING_SENIOR_GROUP + "/live/coursetable";
        // 晚自习今日赏金详情
        public static final String REWARD_DIALOG_SERVICE = TEACHING_SENIOR_GROUP + "/live/rewarddialog";
    }

    public static class Saas {
        public static final String LCS_ROUTER_CFG_UPDATE_SERVICE = SAAS_GROUP + "/live/LcsCfgResetService";
    }

    public static class Common {
        public static final String REPAIR_TOOLS = COMMON_MODULE_GROUP + "/feedback/repairTools";
        public static final String CACHE_WEB_PAGE = COMMON_MODULE_GROUP + "/live/cachewebpage";
        public static final String OPEN_URL_AFTER_REQUEST = COMMON_MODULE_GROUP + "/live/openUrlAfterRequest";
    }

    public static class Cache {
        /**
         * The second path in schemeList and a target of replacePage.
         */
        public static final String PLAYBACK = CACHE_MODULE_GROUP + "/live/playback";//回放播放器
        public static final String SERVICE_PLAYBACK = CACHE_MODULE_GROUP + "/live/service/playbackenter";//回放服务：开始缓存/结束缓存/取消缓存等
    }

    public static class TeachingUI {
        public static final String VIDEO = TEACHING_UI_GROUP+"/live/video";//播放器
        public static final String LIVE_MAIN_ROUTER_SERVICE = TEACHING_UI_GROUP + "/live/service/mainrouter";

        public static final String LIVE_ENTER_SERVICE = TEACHING_UI_GROUP + "/service/jump"; // 通用的直播
        //直播房间页面
        public static final String MVP_VIDEO = TEACHING_UI_GROUP+"/live/native/mvp/video";
        public static final String ROOM_VIDEO = TEACHING_UI_GROUP+"/live/native/room/video";
        /**
         * A literal, equal to TEACHING_UI_GROUP + "/live/purityplayback".
         */
        public static final String PURE_PLAYER = "/teachui/live/purityplayback";
    }

    // path get list
    public static ArrayList<String> schemeList = new ArrayList<>();

    static {
        // Only these two paths are registered, so findPage can return no other path. It returns
        // the first match, which means HOME is tried before PLAYBACK. The list is a public,
        // non-final ArrayList, so entries can also be added from outside this class.
        schemeList.add(App.HOME);
        schemeList.add(Cache.PLAYBACK);
    }
}

/*
 * Path constants used to register and look up routed services and pages. All paths except
 * AI_ORAL_QUESTION start with the /mvpteachui group held in MVP_TEACHING_UI_GROUP. The enter,
 * dialog, offline course and offline lesson services in this package are registered through
 * MVP_ENTER_SERVICE, MVP_DIALOG, OFFLINE_COURSE_SERVICE and OFFLINE_LESSON_SERVICE. Changing a
 * value moves that route, so callers still using the old path would no longer find it.
 */
package com.dradenor.yike.mvp.service;

public interface RouterAddress {
    public static final String AI_ORAL_QUESTION = "/live/native/ai/oralquestion";
    public static final String AI_ORAL_QUESTION_ROUTE_SERVICE = "/mvpteachui/service/aiOralQuestionRoute";
    public static final String COMMON_SPLIT = "/mvpteachui/service/common/split";
    public static final String LIVE_PROCESS_MONITOR_SERVICE = "/mvpteachui/service/liveProcessMonitor";
    public static final String LIVE_TIME_SERVICE = "/mvpteachui/service/liveTime";
    public static final String MVP_ACTION_SERVICE = "/mvpteachui/service/mvpAction";
    public static final String MVP_DIALOG = "/mvpteachui/service/mvpDialog";
    /**
     * The enter service is registered under a path ending in "jump", so look it up through this
     * constant rather than by guessing the path.
     */
    public static final String MVP_ENTER_SERVICE = "/mvpteachui/service/jump";
    public static final String MVP_TEACHING_UI_GROUP = "/mvpteachui";
    public static final String MVP_USER_PERMISSION_SERVICE = "/mvpteachui/service/userPermission";
    public static final String OFFLINE_COURSE_SERVICE = "/mvpteachui/service/offlineCourse";
    public static final String OFFLINE_LESSON_SERVICE = "/mvpteachui/service/offlineLesson";
    public static final String SIGNAL_TRACE_SERVICE = "/mvpteachui/service/signalTrace";
}

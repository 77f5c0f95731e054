/*
 * Holds route and page-path constants for the app's web and native pages, and resolves a URL to
 * its route through the router singleton. The query-string constants are assembled from parameter
 * keys defined in ZybWebConstants. getRouterUrl first lets a loaded Robust patch answer, then
 * delegates to RouterManager.
 */
package com.dradenor.fusesearch;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.router.RouterManager;

public class ZybUrlManager {
    public static final String ZYB_ARTIFICIAL_GRADE = "zyb://home/page/humanGradeChoice";//线上真人
    public static final String ZYB_HOME_PRACTICE_REPORT_DETAIL = "zyb://home/page/practiceReportDetail";//手写报告
    public static final String ZYB_NPS_USERFEEDBACK = "/static/ks/home/userFeedback.html";
    public static final String ZYB_SEARCH_FEEDBACK = "zyb://parent-expand/page/searchFeedback";//搜题调研
    /**
     * The key constant is inlined, so the path ends in "&ZybScreenFull=1". This asks the web
     * container to show the page full screen with its title hidden.
     */
    public static final String ZYB_QUESTION_TYPE = "/static/ks/home/identifiableQuestions.html?ZybHideTitle=1&webviewFrameNotAdapterIphoneX=1&" + ZybWebConstants.P_SCREEN_FULL + "=1";
    /**
     * This field and the next are not final, so any code can reassign them at runtime. They add a
     * light status-bar style to the full-screen flags.
     */
    public static String ZYB_SEARCH_CHINESE_URL = "/ks/fe-pigai/chinese?ZybHideTitle=1&" + ZybWebConstants.P_STATUS_BAR_STYLE + "=light&webviewFrameNotAdapterIphoneX=1&" + ZybWebConstants.P_SCREEN_FULL + "=1";
    public static String ZYB_SEARCH_MATH_URL = "/ks/fe-pigai/math?ZybHideTitle=1&" + ZybWebConstants.P_STATUS_BAR_STYLE + "=light&webviewFrameNotAdapterIphoneX=1&" + ZybWebConstants.P_SCREEN_FULL + "=1";
    //精做题详情
    public static final String ZYB_KS_EXERCISE_BOOK_QUESTION_DETAIL = "/static/ks/home/workbookDetail.html";

    public static String getRouterUrl(String url) {
        // If a loaded patch handles this method, its result is returned instead of the router
        // lookup below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 48099, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // The lookup result is returned as is, with no null or empty check here.
        return RouterManager.instance().queryRouteBy(url);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}

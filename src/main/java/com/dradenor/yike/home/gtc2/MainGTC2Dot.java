/*
 * Names of the home class page's tracking events, each ending in "_2", along with the parameter
 * keys sent with them. Every field is public static but not final, so any code can reassign them.
 * Many keys share the same text, such as "hit_type", "hit_trd" and "hit_time", so such constants
 * overwrite each other if they are put into one map.
 */
package com.dradenor.yike.home.gtc2;

public class MainGTC2Dot {
    // hit_type  内容块:1，营销卡片：2，课程评价按钮：3
    public static String GTC_VIEW_HIT = "gtc_view_hit_2";
    /**
     * Has the same text as every other hit_type key; the comment above gives this event's values.
     */
    public static String GTC_VIEW_HIT_TYPE = "hit_type";


    // hit_type  自然流量Tab:1，付费课 Tab：2，重点外课 Tab：3
    public static String GTC_TAB_HIT = "gtc_tab_hit_2";
    public static String GTC_TAB_HIT_TYPE = "hit_type";
    // 1 全部  2 固定数据1  3 动态数据
    public static String GTC_TAB_HIT_CHANNEL = "hit_channel";

    // hit_trd 开课入口来源标志  sub_type  分类标签：1.16分类，2.热门直播，3.同班同学，4.更多课程
    public static String GTC_CATEGORY_HIT = "gtc_category_hit_2";
    public static String GTC_CATEGORY_HIT_SUB_TYPE = "sub_type";
    public static String GTC_CATEGORY_HIT_TYPE = "hit_type";

    public static String GTC_COM_INFO = "gtc_com_info_2";
    public static String GTC_COM_INFO_HIT_TRD = "hit_trd";
    public static String GTC_COM_INFO_HIT_TIME = "hit_time";
    public static String GTC_COM_INFO_REQUEST_TYPE = "request_type";
    public static String GTC_COM_INFO_RESPONSE_TYPE = "response_type";
    public static String GTC_COM_INFO_RESPONSE_DETAIL = "response_detail";

    public static String GTC_REGISTER = "gtc_register_2";
    /**
     * Has no initial value, so it stays null until some code assigns it.
     */
    public static String GTC_TRD;

    public static String GTC_LESSON_LIST = "gtc_lesson_list_2";

    public static String GTC_LESSON_INIT = "gtc_lesson_init_2";
    public static String GTC_LESSON_INIT_TYPE = "hit_type";
    public static String GTC_LESSON_INIT_TRACE = "hit_trd";
    public static String GTC_LESSON_INIT_TIME = "hit_time";
    public static String GTC_LESSON_INIT_SOURCE = "hit_source"; // 埋点来源: 1 列表页 2 回看页

    public static String GTC_LESSON_START = "gtc_lesson_start_2";
    public static String GTC_LESSON_START_TRACE = "hit_trd";
    public static String GTC_LESSON_START_TIME= "start_time";
    public static String GTC_LESSON_START_SOURCE = "start_source"; // 打开直播 1 列表页 2 回看列表 3 回看页面顶部  4 回看页面底部

    /**
     * Keys for lesson click events. No event name in this class is paired with them.
     */
    public static String GTC_LESSON_HIT_TRACE = "hit_trd";
    public static String GTC_LESSON_HIT_TYPE = "hit_type"; // 点击类型: 1，点击引导“去上课”，2，点击切换至直播页面， 3，点击切换至回看页面，4课程评价填写，5课程详情填写
    public static String GTC_LESSON_HIT_TIME = "hit_time";
    public static String GTC_LESSON_HIT_SOURCE = "hit_source";
    // 如果错误的情况下可以上传
    public static String GTC_LESSON_HIT_ERROR_MSG = "error_msg";
    public static String GTC_LESSON_HIT_ERROR_CODE = "error_code";



    public static String GTC_GUIDE_HIT = "gtc_guide_hit_2";
    public static String GTC_GUIDE_HIT_TYPE = "hit_type"; // 点击类型: 1，订阅引导按钮，2，pk引导按钮


    /**
     * No parameter keys are defined for this event here.
     */
    public static String GTC_CAPSULE_HIT = "gtc_capsule_hit_2";


    public static String GTC_BORDER_HIT = "gtc_border_hit_2";
    public static String GTC_BORDER_HIT_TYPE = "hit_type"; // 点击类型: 1，点击弹窗中去上课按钮，2，点击“x”

    // cell卡片上的点击事件，点击事件的来源：1, 营销卡片，2，非营销卡片，
    public static String GTC_CELL_HIT = "gtc_cell_hit_2";
    /**
     * Carries the click source from the comment above: 1 for a marketing card, 2 for any other
     * card.
     */
    public static String GTC_CELL_HIT_CLICK_TYPE = "click_type";
    public static String GTC_CELL_HIT_JUMP_TYPE = "jump_type";

    // 灰度开关是否开启
    public static String GTC_GRAY_SWITCH = "gtc_gray_switch_2";
    public static String GTC_GRAY_SWITCH_STATUS = "switch_status";
}

package com.baidu.homework.common.statistics;

/**
 * The outer class holds nothing but the nested constant interface, so callers never need an
 * instance of it.
 */
public class StatisticsBase {

    /**
     * Every field here is implicitly public, static and final, and each is a compile-time
     * constant, so code that uses one gets the literal copied in when it is compiled. If you edit
     * a value here, recompile every caller, or the callers keep sending the old string. The
     * interface is deprecated, so each reference compiles with a deprecation warning, but the
     * constants still work.
     */
    @Deprecated
    public interface STAT_EVENT {
        // NOTE 下载的日志
        String DOWNLOAD = "DOWNLOAD";
        // NOTE 数据库的日志
        String DATABASE = "DATABASE";

        /**
         * Each value repeats its field name exactly. Keep that rule for new entries: the compiler
         * rejects two fields with the same name, so equal names and values also keep every event
         * string distinct.
         */
        String CORRECT_TO_HTTP = "CORRECT_TO_HTTP";
        // NOTE 使用HttpDns
        String CORRECT_HTTPDNS = "CORRECT_HTTPDNS";
        // NOTE dns解析结果
        String DNS_RESULT = "DNS_RESULT";
        // NOTE 磁盘缓存占比
        String DISK_CACHE_PCT = "DISK_CACHE_PCT";

        /**************** 我的收藏 ********************/
        // NOTE 变更科目
        String COLLECT_CLICK_CHANGE_COURSE = "COLLECT_CLICK_CHANGE_COURSE";
        // NOTE 修改科目
        String COLLECT_CLICK_MODIFY_COURSE = "COLLECT_CLICK_MODIFY_COURSE";
        // NOTE 删除科目
        String COLLECT_CLICK_DELETE_SUBJECT = "COLLECT_CLICK_DELETE_SUBJECT";
        //手册停留时长
        String COLLECT_BOOK_STAY_TIME = "COLLECT_BOOK_STAY_TIME";

        /******************* 作文统计**********************/
        String COMPOSITION_STAY_TIME = "COMPOSITION_STAY_TIME";
        String COMPOSITION_SELECTED = "COMPOSITION_SELECTED";
        String COMPOSITION_CHANGE_CLICK = "COMPOSITION_CHANGE_CLICK";
        String COMPOSITION_OUTSIDE = "COMPOSITION_OUTSIDE";
        String COMPOSITION_TAG_ADD = "COMPOSITION_TAG_ADD";
        String COMPOSITION_TAG_DEL = "COMPOSITION_TAG_DEL";
        String COMPOSITION_COLLECT_CLICK = "COMPOSITION_COLLECT_CLICK";
        String COMPOSITION_DETAIL_ENTRY = "COMPOSITION_DETAIL_ENTRY";
        String COMPOSITION_FIRST_PAGE = "COMPOSITION_FIRST_PAGE";
        String COMPOSITION_DETAIL_FAILURE = "COMPOSITION_DETAIL_FAILURE";
        String COMPOSITION_SEARCH_CLICK = "COMPOSITION_SEARCH_CLICK";
        //直播课入口显示
        String COMPOSITION_SEARCH_LIVE_LESSON_SHOW = "COMPOSITION_SEARCH_LIVE_LESSON_SHOW";
        //直播课入口点击
        String COMPOSITION_SEARCH_LIVE_LESSON_CLICK = "COMPOSITION_SEARCH_LIVE_LESSON_CLICK";
        /**
         * The comment banners only group the constants for reading and have no effect on the
         * values. This entry sits in the composition group but does not share the COMPOSITION_
         * prefix.
         */
        String COUPON_CLICK_TO_LIVETAB = "COUPON_CLICK_TO_LIVETAB";

        String EVALUATE_FIRST_SHOW_DETAIL = "EVALUATE_FIRST_SHOW_DETAIL";
        String EVALUATE_SHOW_FROM_MORE = "EVALUATE_SHOW_FROM_MORE";
        String EVALUATE_FIRST_SHOW_ALL = "EVALUATE_FIRST_SHOW_ALL";

        String FEEDBACK_CHANNEL_CLICK = "FEEDBACK_CHANNEL_CLICK";

        String DECRYPT_PICASK_SEARCH = "DECRYPT_PICASK_SEARCH";
        String DECRYPT_HTML_FAIL = "DECRYPT_HTML_FAIL";

        /************************** 相机 ******************************/
        // NOTE 自动对焦错误
        String CMMERA_AUTO_FOCUS_ERROR = "CMMERA_AUTO_FOCUS_ERROR";

        /**
         * This key sits under the camera banner, but the banner does not affect its value or
         * meaning in code.
         */
        String CORRECT_TIME = "CORRECT_TIME";

        /************************讨论圈************************/
        //圈子
        String CIRCLE_HOME_MORE_CLICK = "CIRCLE_HOME_MORE_CLICK";
        String CIRCLE_MSG_ICON_CLICK = "CIRCLE_MSG_ICON_CLICK";
        String CIRCLE_MEMBER_SEND_CLICK = "CIRCLE_MEMBER_SEND_CLICK";
        String CIRCLE_MEMBER_ACCEPT_CLICK = "CIRCLE_MEMBER_ACCEPT_CLICK";
        String CIRCLE_LIST_SUPPORT_CLICK = "CIRCLE_LIST_SUPPORT_CLICK";
        String CIRCLE_LIST_REPLY_CLICK = "CIRCLE_LIST_REPLY_CLICK";
        String CIRCLE_HOME_HOT_POST_CLICK = "CIRCLE_HOME_HOT_POST_CLICK";
        String CIRCLE_HOME_SCROLL_TOP_CLICK = "CIRCLE_HOME_SCROLL_TOP_CLICK";
        String CIRCLE_TOPIC_PAGE = "CIRCLE_TOPIC_PAGE";
        String CIRCLE_TOPIC_REPLY_SUCCESS = "CIRCLE_TOPIC_REPLY_SUCCESS";
        String CIRCLE_MSG_OPEN = "CIRCLE_MSG_OPEN";
        String CIRCLE_MSG_CLOSE = "CIRCLE_MSG_CLOSE";
        String CIRCLE_ENTER = "CIRCLE_ENTER";
        /**
         * A filter on the CIRCLE_ prefix misses this key and the CLICK_CIRCLE_ keys below it, even
         * though they sit in the same group.
         */
        String CYCLE_HOME_BANNER_SHOW = "CYCLE_HOME_BANNER_SHOW";
        //点击埋点
        String CLICK_CIRCLE_ATTENTION = "CLICK_CIRCLE_ATTENTION";
        /**
         * The string is sent exactly as spelled. If you edit the spelling, you create a new event
         * key, and data already recorded under the old key no longer matches it.
         */
        String CLICK_CIRCLE_CANCLE_ATTENTION = "CLICK_CIRCLE_CANCLE_ATTENTION";
        String CLICK_CIRCLE_INVITE_BUTTON = "CLICK_CIRCLE_INVITE_BUTTON";
        String CLICK_QB2_GOTO_QB1_BUTTON = "CLICK_QB2_GOTO_QB1_BUTTON";
        //切换年级
        String CLICK_SWITCH_GRADE = "CLICK_SWITCH_GRADE";

        String EN_COMP_CAMERA_CLICK = "EN_COMP_CAMERA_CLICK";
        String EN_COMP_RECORD_CLICK = "EN_COMP_RECORD_CLICK";
        String EN_COMP_GUIDE_CLICK = "EN_COMP_GUIDE_CLICK";
        String EN_COMP_ENTRY_DETAIL = "EN_COMP_ENTRY_DETAIL";
        String EN_COMP_MODIFY_CLICK = "EN_COMP_MODIFY_CLICK";
        String EN_COMP_SUBMIT_MODIFY_CLICK = "EN_COMP_SUBMIT_MODIFY_CLICK";

        String GAME_POWER_EXCHANGE_CLICK = "GAME_POWER_EXCHANGE_CLICK";
        String GAME_FRIEND_GIVE_POWER_CLICK = "GAME_FRIEND_GIVE_POWER_CLICK";
        String GAME_ADD_POWER_CLICK = "GAME_ADD_POWER_CLICK";

        // NOTE 通知消息展示
        String EXERCISE_NOTIFY_SHOW = "EXERCISE_NOTIFY_SHOW";
        /**
         * This key is declared beside the notification-display event. Grouping here is by
         * placement only, and nothing in the code ties the two together.
         */
        String EXERCISE_STOP_TIMES = "EXERCISE_STOP_TIMES";

        String GAME_EVENT_CLICK = "GAME_EVENT_CLICK";
        //新手指引-游戏完成选科目年级
        String GAME_CHOOSE_GRADE_FINISH = "GAME_CHOOSE_GRADE_FINISH";

        //NOTE 强制更新
        String FORCE_UPDATE_SHOW = "FORCE_UPDATE_SHOW";
        String FORCE_UPDATE_CLICKED = "FORCE_UPDATE_CLICKED";

        //NOTE 强制登录
        String FORCE_LOGIN_COUNT = "FORCE_LOGIN_COUNT";
        String FORCE_LOGIN_SUCCESS = "FORCE_LOGIN_SUCCESS";
        String FORCE_LOGIN_CANCEL = "FORCE_LOGIN_CANCEL";
        String FORCE_LOGIN_SKIP = "FORCE_LOGIN_SKIP";

        //NOTE 信息流广告
        String FEED_AD_START_LOAD = "FEED_AD_START_LOAD";
        String FEED_AD_LOAD_FAIL = "FEED_AD_LOAD_FAIL";
        String FEED_AD_NO_AD = "FEED_AD_NO_AD";
        String FEED_AD_SHOWED = "FEED_AD_SHOWED";
        String FEED_AD_CLICKED = "FEED_AD_CLICKED";
        String FEED_AD_REMOVED = "FEED_AD_REMOVED";

        //NOTE 点击运营位的皮肤
        String DECORATION_TAB_SKIN_CLICK = "DECORATION_TAB_SKIN_CLICK";
        //NOTE 点击运营位的装饰
        String DECORATION_TAB_DECORATION_CLICK = "DECORATION_TAB_DECORATION_CLICK";
        //NOTE 点击兑换装饰按钮
        String DECORATION_EXCNAHGE_CLICK = "DECORATION_EXCNAHGE_CLICK";
        //NOTE banner展示
        String DECORATION_BANNER_SHOW = "DECORATION_BANNER_SHOW";

        //NOTE 点击好友
        String GAME_FRIEND_CLICK = "GAME_FRIEND_CLICK";
        //NOTE 点击聊天气泡
        String GAME_FRIEND_MESSAGE_CLICK = "GAME_FRIEND_MESSAGE_CLICK";
        //NOTE 点击好友推荐tab
        String GAME_FRIEND_TAB_RECOMMEND_CLICK = "GAME_FRIEND_TAB_RECOMMEND_CLICK";
        //NOTE 点击推荐页添加好友按钮
        String GAME_FRIEND_RECOMMEND_ADD_CLICK = "GAME_FRIEND_RECOMMEND_ADD_CLICK";
        //NOTE 点击推荐页换一换按钮
        String GAME_FRIEND_RECOMMEND_CHANGE_CLICK = "GAME_FRIEND_RECOMMEND_CHANGE_CLICK";
        //NOTE 点击通过好友ID添加按钮
        String GAME_FRIEND_FRIENDID_FIND_CLICK = "GAME_FRIEND_FRIENDID_FIND_CLICK";
        //NOTE 通过好友id添加页面，点击粘贴板好友id出现添加按钮
        String GAME_FRIEND_ADD_PASTE_CLICK = "GAME_FRIEND_ADD_PASTE_CLICK";

        //NOTE 分享入口点击
        String GAME_PVP_SHARE_ENTRANCE_CLICK = "GAME_PVP_SHARE_ENTRANCE_CLICK";
        //NOTE 开始对战
        String GAME_PVP_START_CLICK = "GAME_PVP_START_CLICK";
        //NOTE 排行榜入口点击
        String GAME_PVP_RANK_LIST_CLICK = "GAME_PVP_RANK_LIST_CLICK";
        //NOTE PVP 对战记录入口
        String GAME_PVP_RECORD_CLICK = "GAME_PVP_RECORD_CLICK";

        //NOTE 游戏模式选择
        String GAME_PVE_MULTI_MODE_CLICK = "GAME_PVE_MULTI_MODE_CLICK";
        //NOTE 游戏模式选择
        String GAME_PVE_SINGLE_MODE_CLICK = "GAME_PVE_SINGLE_MODE_CLICK";
        //NOTE 单机剧情 切换地图
        String GAME_PVE_MAP_PAY_CLICK = "GAME_PVE_MAP_PAY_CLICK";
        //NOTE 切换地图弹层
        String GAME_PVE_MAP_POP_PAY_CLICK = "GAME_PVE_MAP_POP_PAY_CLICK";
        //NOTE 地图列表项点击
        String GAME_PVE_MAP_LIST_ITEM_CLICK = "GAME_PVE_MAP_LIST_ITEM_CLICK";

        //NOTE 邀请好友
        String GAME_PVE_FRIEND_INVITE_CLICK = "GAME_PVE_FRIEND_INVITE_CLICK";
        String GAME_PVE_FRIEND_INVITE_SEND_CLICK = "GAME_PVE_FRIEND_INVITE_SEND_CLICK";
        //NOTE 地图关卡选择
        String GAME_PVE_MAP_LEVEL_CLICK = "GAME_PVE_MAP_LEVEL_CLICK";
        //NOTE 道具背包-使用
        String GAME_PROP_PACK_USE_CLICK = "GAME_PROP_PACK_USE_CLICK";
        //NOTE 道具商店-购买
        String GAME_PROP_SHOP_BUY_CLICK = "GAME_PROP_SHOP_BUY_CLICK";
        /**
         * This key sits next to the shop purchase click but is a separate string. Each one is
         * recorded under its own value.
         */
        String GAME_PROP_SHOP_BUY_COUNT = "GAME_PROP_SHOP_BUY_COUNT";
        //NOTE 道具入口
        String GAME_PROP_ENTRANCE_CLICK = "GAME_PROP_ENTRANCE_CLICK";
        //NOTE 游戏列表
        String GAME_LIST_CLICK = "GAME_LIST_CLICK";
        //NOTE 购买皮肤
        String GAME_PVE_PAY_INFO_ITEM_CLICK = "GAME_PVE_PAY_INFO_ITEM_CLICK";
        //NOTE 使用皮肤
        String GAME_PVE_PAY_INFO_CONFIRM_CLICK = "GAME_PVE_PAY_INFO_CONFIRM_CLICK";
        //NOTE 查看demo皮肤
        String GAME_PVE_PAY_INFO_DEMO_CLICK = "GAME_PVE_PAY_INFO_DEMO_CLICK";
        //NOTE 点击每日任务
        String GAME_DAILY_TASK_ENTRANCE_CLICK = "GAME_DAILY_TASK_ENTRANCE_CLICK";
        String GAME_DAILY_TASK_POP_OPEN_BOX = "GAME_DAILY_TASK_POP_OPEN_BOX";
        String GAME_DAILY_TASK_SUMMARY_OPEN_BOX = "GAME_DAILY_TASK_SUMMARY_OPEN_BOX";

        //NOTE 练习套件
        String EXERCISE_MAIN_BANNER_CLICK = "EXERCISE_MAIN_BANNER_CLICK";
        String EXERCISE_MAIN_BANNER_SHOW = "EXERCISE_MAIN_BANNER_SHOW";

        /**
         * These three values keep the exact letters of their field names. Records already
         * collected are keyed by these strings, so any edit to a value splits the old data from
         * the new.
         */
        String EXERCISE_MIAN_CLICK_NOTEBOOK = "EXERCISE_MIAN_CLICK_NOTEBOOK";
        String EXERCISE_MIAN_CLICK_EXERCISE = "EXERCISE_MIAN_CLICK_EXERCISE";
        String EXERCISE_MIAN_CLICK_DIAGNOSE = "EXERCISE_MIAN_CLICK_DIAGNOSE";
        //NOTE banner 展示
        String EXERCISE_BANNER_SHOW = "EXERCISE_BANNER_SHOW";
        //NOTE banner点击
        String EXERCISE_CLICK_BANNER = "EXERCISE_CLICK_BANNER";
        //NOTE 年级信息切换
        String EXERCISE_CLICK_CHANGE_GRADE = "EXERCISE_CLICK_CHANGE_GRADE";
        //NOTE 重新选择学科
        String EXERCISE_CLICK_CHANGE_SUBJECT = "EXERCISE_CLICK_CHANGE_SUBJECT";
        //NOTE 查看诊断详情
        String EXERCISE_CLICK_DETAIL = "EXERCISE_CLICK_DETAIL";
        //NOTE 详情页停留时间
        String EXERCISE_DETAIL_STAY_TIME = "EXERCISE_DETAIL_STAY_TIME";
        /**
         * This entry has no EXERCISE_ prefix even though it sits in the exercise group, so
         * prefix-based grouping will not include it.
         */
        String DIAGNOSE_CLICK = "DIAGNOSE_CLICK";

        //NOTE 进入添加好友
        String FRIEND_ENTER_ADDFRIEND = "FRIEND_ENTER_ADDFRIEND";
        //NOTE 点击QQ加好友
        String FRIEND_ADD_QQ_FRIEND = "FRIEND_ADD_QQ_FRIEND";
        //NOTE 点击附近的人添加好友
        String FRIEND_ADD_NEARLY_FRIEND = "FRIEND_ADD_NEARLY_FRIEND";
        //NOTE 聊天中删除好友
        String DELETE_FRIEND_IN_CHAT = "DELETE_FRIEND_IN_CHAT";

        /**
         * This key stands alone between the friend and FUDAO_ groups. Its EXERCISE_ prefix is the
         * only thing linking it to the other exercise events.
         */
        String EXERCISE_CLICK_FROM_STRENGTHEN_RESULT = "EXERCISE_CLICK_FROM_STRENGTHEN_RESULT";

        /**
         * The FUDAO_ keys are used exactly as written, and nothing else in the code gives them any
         * meaning.
         */
        String FUDAO_CHANGE_EXCLUSIVE_CREATE = "FUDAO_CHANGE_EXCLUSIVE_CREATE";
        String FUDAO_CHANGE_EXCLUSIVE_BTN_CLICK = "FUDAO_CHANGE_EXCLUSIVE_BTN_CLICK";
        String FUDAO_MAIN_CHAT_LIST_CLICK = "FUDAO_MAIN_CHAT_LIST_CLICK";
        String FUDAO_MAIN_CLASS_LIST_CLICK = "FUDAO_MAIN_CLASS_LIST_CLICK";
        String FUDAO_MAIN_EXCLUSIVE_LECTURE_SHOW = "FUDAO_MAIN_EXCLUSIVE_LECTURE_SHOW";
        String FUDAO_MAIN_LEARN_REPORT = "FUDAO_MAIN_LEARN_REPORT";
        String FUDAO_MAIN_RECORD = "FUDAO_MAIN_RECORD";
        String FUDAO_MORE_NEW_FLAG_CLICK = "FUDAO_MORE_NEW_FLAG_CLICK";

        String EXCELLENT_ITEM_CLICK = "EXCELLENT_ITEM_CLICK";
        String EXCELLENT_IN_ALL_UP_CLICK = "EXCELLENT_IN_ALL_UP_CLICK";
        String EXCELLENT_IN_ALL_DOWN_CLICK = "EXCELLENT_IN_ALL_DOWN_CLICK";
        String EXCELLENT_IN_ALL_CLICK = "EXCELLENT_IN_ALL_CLICK";

        String EAVESDROP_LIST_PACKAGE_CLICK = "EAVESDROP_LIST_PACKAGE_CLICK";

        String ENGLISH_COMPOSITION_HOT_SEARCH_CLICK = "ENGLISH_COMPOSITION_HOT_SEARCH_CLICK";
        String ENGLISH_COMPOSITION_TAG_CLICK = "ENGLISH_COMPOSITION_TAG_CLICK";
        String ENGLISH_COMPOSITION_SUG_CLICK = "ENGLISH_COMPOSITION_SUG_CLICK";
        String ENGLISH_COMPOSITION_SEARCH_HISTORY_CLICK = "ENGLISH_COMPOSITION_SEARCH_HISTORY_CLICK";
        String ENGLISH_COMPOSITION_SEARCH_BUTTON_CLICK = "ENGLISH_COMPOSITION_SEARCH_BUTTON_CLICK";
        String ENGLISH_COMPOSITION_CONSTANT_DROPPING_CLICK = "ENGLISH_COMPOSITION_CONSTANT_DROPPING_CLICK";
        String ENGLISH_COMPOSITION_SELECTION_HOT_ARTICLE_CLICK = "ENGLISH_COMPOSITION_SELECTION_HOT_ARTICLE_CLICK";
        String ENGLISH_COMPOSITION_SELECTION_HOT_ARTICLE_CHECK_ALL_CLICK = "ENGLISH_COMPOSITION_SELECTION_HOT_ARTICLE_CHECK_ALL_CLICK";
        String ENGLISH_COMPOSITION_WRITING_GUIDE_CLICK = "ENGLISH_COMPOSITION_WRITING_GUIDE_CLICK";
        String ENGLISH_COMPOSITION_WRITING_GUIDE_SHOW = "ENGLISH_COMPOSITION_WRITING_GUIDE_SHOW";
        String ENGLISH_COMPOSITION_WRITING_TEMPLATE = "ENGLISH_COMPOSITION_WRITING_TEMPLATE";

        //NOTE 文言文
        String CLASSICAL_HELPER_ENTRANCE = "CLASSICAL_HELPER_ENTRANCE";
        String CLASSICAL_CHINESE_STUDY_CLICK = "CLASSICAL_CHINESE_STUDY_CLICK";
        String CLASSICAL_CHINESE_RECITE_CLICK = "CLASSICAL_CHINESE_RECITE_CLICK";
        String CLASSICAL_CHINESE_EXERCISE_CLICK = "CLASSICAL_CHINESE_EXERCISE_CLICK";
        String CLASSICAL_CHINESE_REVISEGRADE_CLICK = "CLASSICAL_CHINESE_REVISEGRADE_CLICK";
        /**
         * The total and the per-section time keys are separate strings. Nothing here adds the
         * section values into the total.
         */
        String CLASSICAL_CHINESE_TOTAL_USE_TIME = "CLASSICAL_CHINESE_TOTAL_USE_TIME";
        String CLASSICAL_CHINESE_USE_TIME_STUDY = "CLASSICAL_CHINESE_USE_TIME_STUDY";
        String CLASSICAL_CHINESE_USE_TIME_RECITE = "CLASSICAL_CHINESE_USE_TIME_RECITE";
        String CLASSICAL_CHINESE_USE_TIME_EXERCISE = "CLASSICAL_CHINESE_USE_TIME_EXERCISE";
        String CLASSICAL_CURRENT_MATERIAL_CLICK = "CLASSICAL_CURRENT_MATERIAL_CLICK";
        String CLASSICAL_SELECT_ONE_ITEM = "CLASSICAL_SELECT_ONE_ITEM";
        String CLASSICAL_DETAILS_FUNCTION_WORD_TEST_CENTRE = "CLASSICAL_DETAILS_FUNCTION_WORD_TEST_CENTRE";
        String CLASSICAL_DETAILS_NATIONAL_WORD_TEST_CENTRE = "CLASSICAL_DETAILS_NATIONAL_WORD_TEST_CENTRE";
        String CLASSICAL_DETAILS_SENTENCE_TEST_CENTRE = "CLASSICAL_DETAILS_SENTENCE_TEST_CENTRE";
        String CLASSICAL_DETAILS_TRANSLATION_TEST_CENTRE = "CLASSICAL_DETAILS_TRANSLATION_TEST_CENTRE";
        String CLASSICAL_SEARCH_INPUT_CLICK = "CLASSICAL_SEARCH_INPUT_CLICK";
        String CLASSICAL_SEARCH_CANCEL_CLICK = "CLASSICAL_SEARCH_CANCEL_CLICK";
        String CLASSICAL_SEARCH_CONTENT_ITEM_CLICK = "CLASSICAL_SEARCH_CONTENT_ITEM_CLICK";

        //NOTE 桌面文件夹
        String DESKTOP_FOLDER_START = "DESKTOP_FOLDER_START";
        /**
         * The keys in the desktop folder group all share the DESKTOP_FOLDER_ prefix. Keep that
         * prefix on additions so they match the rest of this group.
         */
        String DESKTOP_FOLDER_CALC_CLICK = "DESKTOP_FOLDER_CALC_CLICK";
        String DESKTOP_FOLDER_CLASSICAL_HERPER_ENTRANCE = "DESKTOP_FOLDER_CLASSICAL_HERPER_ENTRANCE";
        String DESKTOP_FOLDER_COMPOSITION_CN_CLICK = "DESKTOP_FOLDER_COMPOSITION_CN_CLICK";
        String DESKTOP_FOLDER_COMPOSITION_EN_CLICK = "DESKTOP_FOLDER_COMPOSITION_EN_CLICK";
        String DESKTOP_FOLDER_RECITE_WORD = "DESKTOP_FOLDER_RECITE_WORD";
        String DESKTOP_FOLDER_UNIT_CLICK = "DESKTOP_FOLDER_UNIT_CLICK";
        String DESKTOP_FOLDER_WORD_SELECT = "DESKTOP_FOLDER_WORD_SELECT";
    }
}

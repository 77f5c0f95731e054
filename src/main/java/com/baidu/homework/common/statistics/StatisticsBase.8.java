package com.baidu.homework.common.statistics;

/**
 * Holder for the event-name table below. It declares no fields or methods of its own, so only the
 * nested interface is ever used.
 */
public class StatisticsBase {

    /**
     * STAT_EVENT统计事件
     */
    @Deprecated
    public interface STAT_EVENT {
        /**
         * Every field here is implicitly public, static and final with a literal value, so each is
         * a compile-time constant copied into the calling class. A changed value reaches a caller
         * only after that caller is recompiled. The interface is deprecated, so every reference
         * draws a deprecation warning.
         */
        String USER_CLICK_TASK = "USER_CLICK_TASK";

        String USER_CLICK_CIRCLE = "USER_CLICK_CIRCLE";

        String USER_CLICK_LOGIN_BUTTON = "USER_CLICK_LOGIN_BUTTON";

        String USER_CLICK_MY_LIVE = "USER_CLICK_MY_LIVE";

        String USER_CLICK_MY_CARD = "USER_CLICK_MY_CARD";

        String USER_CLICK_MY_FUDAO = "USER_CLICK_MY_FUDAO";

        String USER_CLICK_MY_TEACHER = "USER_CLICK_MY_TEACHER";

        String USER_CLICK_SHOP = "USER_CLICK_SHOP";

        String USER_CLICK_ANSWER = "USER_CLICK_ANSWER";

        String USER_COMPLAINT = "USER_COMPLAINT";

        String USER_ASK_RECORD_CLICK = "USER_ASK_RECORD_CLICK";

        String USER_ASK_RECORD_ENTER = "USER_ASK_RECORD_ENTER";

        String USER_MEDAL_DETAIL_CLICK_TO_GET = "USER_MEDAL_DETAIL_CLICK_TO_GET";

        String USER_MEDAL_DETAIL_CLICK_TO_SHARE = "USER_MEDAL_DETAIL_CLICK_TO_SHARE";

        String USER_MY_PROFILE_LEVEL_CLICK = "USER_MY_PROFILE_LEVEL_CLICK";

        String USER_MY_PROFILE_TITLE_CLICK = "USER_MY_PROFILE_TITLE_CLICK";

        String USER_MY_PROFILE_TITLE_CHOOSE_CLICK = "USER_MY_PROFILE_TITLE_CHOOSE_CLICK";

        String USER_CLICK_MY_PROFILE = "USER_CLICK_MY_PROFILE";

        String USER_PASSPORT_CLICK_SEND_MESSAGE = "USER_PASSPORT_CLICK_SEND_MESSAGE";

        String USER_PASSPORT_NO_RECEIVE_CLICK = "USER_PASSPORT_NO_RECEIVE_CLICK";

        String USER_PASSPORT_NO_RECEIVE_SHOW = "USER_PASSPORT_NO_RECEIVE_SHOW";

        //返回键
        String USER_PASSPORT_BACK = "USER_PASSPORT_BACK";

        String USER_PASSPORT_MESSAGE_VERIFY_SUCCESS = "USER_PASSPORT_MESSAGE_VERIFY_SUCCESS";

        String USER_FRAGMENT_LOGIN_SUCCESS = "USER_FRAGMENT_LOGIN_SUCCESS";

        String STUDY_ITEM_WK_COURSE_CLICK = "STUDY_ITEM_WK_COURSE_CLICK";

        String STUDY_ITEM_EXP_ALL_CLICK = "STUDY_ITEM_EXP_ALL_CLICK";

        String STUDY_ITEM_WK_ALL_CLICK = "STUDY_ITEM_WK_ALL_CLICK";

        String STUDY_ITEM_EXP_CLICK = "STUDY_ITEM_EXP_CLICK";

        String STUDY_ITEM_WK_TASK_CLICK = "STUDY_ITEM_WK_TASK_CLICK";

        String STUDY_ITEM_PAPER_CLICK = "STUDY_ITEM_PAPER_CLICK";

        String STUDY_ITEM_PAPER_MORE_CLICK = "STUDY_ITEM_PAPER_MORE_CLICK";

        String STUDY_ITEM_EXERCISE_CLICK = "STUDY_ITEM_EXERCISE_CLICK";

        String STUDY_ITEM_GAME_CLICK = "STUDY_ITEM_GAME_CLICK";

        String UPGRADE_FAIL_NO_SDCARD = "UPGRADE_FAIL_NO_SDCARD";

        /**
         * VALIDATE_SHOW is a prefix of the six VALIDATE_SHOW_ values below. A startsWith test on
         * it also matches them, so compare whole strings to tell them apart.
         */
        String VALIDATE_SHOW = "VALIDATE_SHOW";

        //其他
        String VALIDATE_SHOW_OTHER = "VALIDATE_SHOW_OTHER";

        //文章
        String VALIDATE_SHOW_ARTICLE = "VALIDATE_SHOW_ARTICLE";

        //好友
        String VALIDATE_SHOW_FRIEND = "VALIDATE_SHOW_FRIEND";

        //附近
        String VALIDATE_SHOW_NEARLY = "VALIDATE_SHOW_NEARLY";

        //问题
        String VALIDATE_SHOW_QUESTION = "VALIDATE_SHOW_QUESTION";

        // 热门
        String VALIDATE_SHOW_RANK = "VALIDATE_SHOW_RANK";


        String USER_MYFRIEND_CLICK = "USER_MYFRIEND_CLICK";

        /**
         * 任务首页you埋点信息
         */
        String TASK_MESSAGE_CLICK = "TASK_MESSAGE_CLICK";

        /**
         * 搜索输入关键词
         */
        String WORD_SEARCH_SEARCH_INPUT = "WORD_SEARCH_SEARCH_INPUT";

        /**
         * 中英文翻译结果页面展示
         */
        String WORD_SEARCH_TRANSLATE_VIEW = "WORD_SEARCH_TRANSLATE_VIEW";

        /**
         * 中译英查询未搜索到结果
         */
        String WORD_SEARCH_CHINESE_SEARCH_NO_RESLUT = "WORD_SEARCH_CHINESE_SEARCH_NO_RESLUT";

        /**
         * 未查询到结果
         */
        String WORD_SEARCH_NO_ANSWER = "WORD_SEARCH_NO_ANSWER";

        String WORD_SEARCH_GET_ANSWER = "WORD_SEARCH_GET_ANSWER";

        String WORD_SEARCH_CHINESE_TO_ENGLISH = "WORD_SEARCH_CHINESE_TO_ENGLISH";

        String WORD_SEARCH_AUDIO_LIJU = "WORD_SEARCH_AUDIO_LIJU";

        String WORD_SEARCH_AUDIO_YUYIN = "WORD_SEARCH_AUDIO_YUYIN";

        String WORD_SEARCH_COMPLETE_GRADE_CLICK = "WORD_SEARCH_COMPLETE_GRADE_CLICK";

        String WORD_SEARCH_COMPLETE_GRADE_SUCCESS = "WORD_SEARCH_COMPLETE_GRADE_SUCCESS";


        /**
         * 作者发表文章或评论
         */
        String USER_CARD_SEND_CLICK = "USER_CARD_SEND_CLICK";

        /**
         * 点击未关注按钮
         */
        String USER_CARD_SEND_UNF_CLICK = "USER_CARD_SEND_UNF_CLICK";

        /**
         * 点击黑名单按钮
         */
        String USER_CARD_BLACK_CLICK = "USER_CARD_BLACK_CLICK";

        String USER_CARD_CANCEL_BLACK_CLICK = "USER_CARD_CANCEL_BLACK_CLICK";

        /**
         * 点击悬赏按钮
         */
        String USER_CARD_REWARD_CLICK = "USER_CARD_REWARD_CLICK";

        /**
         * 点击文章列表按钮
         */
        String USER_CARD_POST_LIST_CLICK = "USER_CARD_POST_LIST_CLICK";

        /**
         * 点击动态列表按钮
         */
        String USER_CARD_DYNAMIC_CLICK = "USER_CARD_DYNAMIC_CLICK";

        /**
         * 点击约会/组局列表
         */
        String USER_CARD_CARD_CLICK = "USER_CARD_CARD_CLICK";

        /**
         * 进入了某个具体的文章描述
         */
        String USER_CARD_ITEM_CLICK = "USER_CARD_ITEM_CLICK";

        /**
         * 点击添加好友
         */
        String USER_CARD_ADDFRIENT_CLICK = "USER_CARD_ADDFRIENT_CLICK";

        /**
         * 点击移除好友
         */
        String USER_CARD_REMOVE_FRIEND_CLICK = "USER_CARD_REMOVE_FRIEND_CLICK";

        /**
         * 点击勋章列表按钮
         */
        String USER_CARD_MEDAL_CLICK = "USER_CARD_MEDAL_CLICK";

        /**
         * 点击帖子按钮
         */
        String USER_CARD_POST_CLICK = "USER_CARD_POST_CLICK";
        /**
         * 使用快速问题, 输入文章,求助,分类,悬赏值后点击发送
         */
        String TEXT_AUTO_ANSWER_INPUT = "TEXT_AUTO_ANSWER_INPUT";

        /**
         * 点击系统消息按钮
         */
        String USER_CLICK_SYSTEM_MESSAGE = "USER_CLICK_SYSTEM_MESSAGE";

        /**
         * 展示答案详情
         */
        String VIP_ANSWER_DETAIL_SHOW = "VIP_ANSWER_DETAIL_SHOW";

        /**
         * 点击提问提示
         */
        String VIP_ASK_TIP_CLICK = "VIP_ASK_TIP_CLICK";

        /**
         * 同步练习答案
         */
        String SYNC_EXERCISE_ANSWER = "SYNC_EXERCISE_ANSWER";

        /**
         * 系统下载完成
         */
        String SYSTEM_DOWNLOAD_COMPLETE = "SYSTEM_DOWNLOAD_COMPLETE";

        String UPDATE_DIALOG_SHOW = "UPDATE_DIALOG_SHOW";

        /**
         * 点击update弹窗 不更新年级按钮
         */
        String UPDATE_GRADE_HINT_DIALOG_UPDATE_GRADE_TYPE_NOT_UPDATE_GRADE_CLICK = "UPDATE_GRADE_HINT_DIALOG_UPDATE_GRADE_TYPE_NOT_UPDATE_GRADE_CLICK";

        /**
         * 点击setGradeDialog 弹窗 关闭按钮
         */
        String UPDATE_GRADE_HINT_DIALOG_SET_GRADE_TYPE_CANCEL_CLICK = "UPDATE_GRADE_HINT_DIALOG_SET_GRADE_TYPE_CANCEL_CLICK";

        /**
         * upgradeGradeDialog展示
         */
        String UPDATE_GRADE_HINT_DIALOG_UPDATE_GRADE_DIALOG_SHOW = "UPDATE_GRADE_HINT_DIALOG_UPDATE_GRADE_DIALOG_SHOW";

        /**
         * 点击update弹窗 开启新学年按钮
         */
        String UPDATE_GRADE_HINT_DIALOG_UPDATE_GRADE_TYPE_OPEN_NEW_SCHOOL_YEAR_CLICK = "UPDATE_GRADE_HINT_DIALOG_UPDATE_GRADE_TYPE_OPEN_NEW_SCHOOL_YEAR_CLICK";

        /**
         * setGradeDialog弹窗展示
         */
        String UPDATE_GRADE_HINT_DIALOG_SET_GRADE_DIALOG_SHOW = "UPDATE_GRADE_HINT_DIALOG_SET_GRADE_DIALOG_SHOW";

        /**
         * 点击setGradeDialog 弹窗 设置年级按钮
         */
        String UPDATE_GRADE_HINT_DIALOG_SET_GRADE_TYPE_SET_GRADE_CLICK = "UPDATE_GRADE_HINT_DIALOG_SET_GRADE_TYPE_SET_GRADE_CLICK";

        /**
         * SplashActivity中，超过时间显示后
         */
        String START_TIMEOUT_SKIP_SPLASH = "START_TIMEOUT_SKIP_SPLASH";

        /**
         * 开始拉去头条开屏广告
         */
        String START_LOAD_TOUTIAO_AD = "START_LOAD_TOUTIAO_AD";


        /**
         * 开始拉取inmobi开屏广告
         */
        String START_LOAD_INMOBI_AD = "START_LOAD_INMOBI_AD";

        /**
         * 头条广告显示
         */
        String TOUTIAO_AD_SHOWED = "TOUTIAO_AD_SHOWED";

        /**
         * 头条广告显示完毕 或 被跳过
         */
        String TOUTIAO_AD_SHOWED_COMPLETED = "TOUTIAO_AD_SHOWED_COMPLETED";

        /**
         * 头条广告用户跳过广告
         */
        String TOUTIAO_AD_SKIP = "TOUTIAO_AD_SKIP";

        /**
         * 头条广告用户点击
         */
        String TOUTIAO_AD_CLICKED = "TOUTIAO_AD_CLICKED";

        /**
         * 头条加载开屏广告错误
         */
        String TOUTIAO_AD_LOAD_ERROR = "TOUTIAO_AD_LOAD_ERROR";

        /**
         * 问卷调查页面, 问答列表的提交
         */
        String SURVEY_SUBMIT = "SURVEY_SUBMIT";


        /**
         * 用户点击下载更新按钮
         */
        String USER_UPGRADE_VERSION = "USER_UPGRADE_VERSION";
        /**
         * 用户点击语音按钮
         */
        String VOICE_ENTRY = "VOICE_ENTRY";
        /**
         * 开始说话
         */
        String VOICE_START_SPEECH = "VOICE_START_SPEECH";
        /**
         * 识别完成点击发送
         */
        String VOICE_FINISHED = "VOICE_FINISHED";
        /**
         * 识别的文字总长度
         */
        String VOICE_TEXT_LEN  = "VOICE_TEXT_LEN";
        /**
         * 取消语音
         */
        String VOICE_CANCEL = "VOICE_CANCEL";

        // 点击工具栏更多
        String TOOL_TYPE_MORE = "TOOL_TYPE_MORE";

        // 点击工具栏剪切图片
        String TOOL_TYPE_CROP = "TOOL_TYPE_CROP";

        /**
         * 视频加载插件的耗时
         */
        String VIDEO_PLUGIN_DOWNLOAD_TIME = "VIDEO_PLUGIN_DOWNLOAD_TIME";

        /**
         * 视频存储空间不足
         */
        String VIDEO_ERROR_NOT_ENOUGH_SPACE = "VIDEO_ERROR_NOT_ENOUGH_SPACE";

        /**
         * UNKNOWN is likewise a prefix of UNKNOWN_DOMAIN. Only an exact string comparison
         * separates the two.
         */
        String UNKNOWN = "UNKNOWN";

        String UNKNOWN_DOMAIN = "UNKNOWN_DOMAIN";

        /**
         * web页面加载时长
         */
        String WEBVIEW_LOAD = "WEBVIEW_LOAD";

        /**
         * 统计web页面资源大小
         */
        String WEBVIEW_RES = "WEBVIEW_RES";

        /**
         * web页面停留时间
         */
        String WEB_STAY_TIME = "WEB_STAY_TIME";

        /**
         * 假期活动,扫描成功
         */
        String VACATION_SCAN_SUCCESS = "VACATION_SCAN_SUCCESS";

        /**
         * 扫描不到结果
         */
        String VACATION_SCAN_NO_RESULT = "VACATION_SCAN_NO_RESULT";

        /**
         * 扫描电视,有扫描结果
         */
        String VACATION_SCAN_HAS_RESULT = "VACATION_SCAN_HAS_RESULT";

        String VACATION_SHARE_WX_CIRCLE = "VACATION_SHARE_WX_CIRCLE";

        String VACATION_SHARE_QQ_FRIEND = "VACATION_SHARE_QQ_FRIEND";

        String VACATION_SHARE_QQ_ZONE = "VACATION_SHARE_QQ_ZONE";

        /**
         * VACATION_AUTO_SHARE is a prefix of VACATION_AUTO_SHARE_RETURN. As above, match whole
         * strings, not prefixes.
         */
        String VACATION_AUTO_SHARE = "VACATION_AUTO_SHARE";

        String VACATION_AUTO_SHARE_RETURN = "VACATION_AUTO_SHARE_RETURN";

        String VACATION_MANUAL_SHARE = "VACATION_MANUAL_SHARE";

        String VACATION_NO_SHARE_DIALOG = "VACATION_NO_SHARE_DIALOG";

        String SYS_NOTIFY_SHOW = "SYS_NOTIFY_SHOW";

        String URL_NOTIFY_SHOW = "URL_NOTIFY_SHOW";

        String SYS_ACTIVITYLIST_CLICK = "SYS_ACTIVITYLIST_CLICK";

        String SYS_ACTIVITYVC_SHOW = "SYS_ACTIVITYVC_SHOW";

        String SYS_MESSAGEVC_SHOW = "SYS_MESSAGEVC_SHOW";

        String SYS_ACTIVITYLIST_ADBANNER_SHOW = "SYS_ACTIVITYLIST_ADBANNER_SHOW";

        /**
         * 第三方开屏广告达到次数上限
         */
        String SPLASH_THIRD_PART_REACH_COUNT_LIMIT = "SPLASH_THIRD_PART_REACH_COUNT_LIMIT";

        //开始拉取广点通广告
        String SPLASH_START_LOAD_GDT_AD = "SPLASH_START_LOAD_GDT_AD";
        //百度广告
        String SPLASH_START_LOAD_BAIDU_AD = "SPLASH_START_LOAD_BAIDU_AD";

        String SPLASH_VIDEO_CONFIRM = "SPLASH_VIDEO_CONFIRM";

        String SPLASH_VIDEO_DOWNLOADED = "SPLASH_VIDEO_DOWNLOADED";

        String SPLASH_VIDEO_SHOW = "SPLASH_VIDEO_SHOW";

        String SPLASH_ZHXING_START_LOAD = "SPLASH_ZHXING_START_LOAD";

        String SPLASH_ZHXING_REQ_ERROR = "SPLASH_ZHXING_REQ_ERROR";

        String SPLASH_ZHXING_DATA_SUCCESS = "SPLASH_ZHXING_DATA_SUCCESS";

        String SPLASH_ZHXING_DATA_ERROR = "SPLASH_ZHXING_DATA_ERROR";

        String SPLASH_ZHXING_IMG_LOAD_ERROR = "SPLASH_ZHXING_IMG_LOAD_ERROR";

        String SPLASH_ZHXING_SHOW_SUCCESS = "SPLASH_ZHXING_SHOW_SUCCESS";

        String SPLASH_ZHXING_SHOW_COMPLETED = "SPLASH_ZHXING_SHOW_COMPLETED";

        String SPLASH_ZHXING_CLICK = "SPLASH_ZHXING_CLICK";

        String SPLASH_ZHXING_SKIP = "SPLASH_ZHXING_SKIP";

        /**
         * The four USER_ADMIN_ values that follow share one prefix and differ only in their tail.
         * Keep each tail unique when adding another.
         */
        String STUDY_CHOOSE_GRADE_SHOW = "STUDY_CHOOSE_GRADE_SHOW";
        String USER_ADMIN_NOT_HOMEWORK_CLICK = "USER_ADMIN_NOT_HOMEWORK_CLICK";
        String USER_ADMIN_NOT_HEALTH_CLICK = "USER_ADMIN_NOT_HEALTH_CLICK";
        String USER_ADMIN_TOO_MUCH_QUES_CLICK = "USER_ADMIN_TOO_MUCH_QUES_CLICK";
        String USER_ADMIN_PHOTO_NOT_OK_CLICK = "USER_ADMIN_PHOTO_NOT_OK_CLICK";

        String UDESK_PHONE_CALL = "UDESK_PHONE_CALL";

        String UDESK_PERSON = "UDESK_PERSON";

        String UDESK_PHONE = "UDESK_PHONE";

        String UDESK_CALLCENTER = "UDESK_CALLCENTER";

        String STUDY_COLLECT_CLICK = "STUDY_COLLECT_CLICK";

        String STUDY_SUBSCRIBE_CLICK = "STUDY_SUBSCRIBE_CLICK";

        String VERIFY_SEND_DIALOG_CONFIRM = "VERIFY_SEND_DIALOG_CONFIRM";

        String VERIFY_SEND_DIALOG_CANCEL = "VERIFY_SEND_DIALOG_CANCEL";

        String VERIFY_SEND_DIALOG_SHOW = "VERIFY_SEND_DIALOG_SHOW";

        /**
         * 用户在设置皮肤弹窗中，登陆
         */
        String USER_SKIN_LOGIN_IN_DIALOG = "USER_SKIN_LOGIN_IN_DIALOG";
        /**
         * 用户点击皮肤下载按钮
         */
        String USER_SKIN_DOWNLOAD = "USER_SKIN_DOWNLOAD";
        /**
         * 用户在皮肤下载弹窗点击确认下载按钮
          */
        String USER_SKIN_DOWNLOAD_IN_DIALOG = "USER_SKIN_DOWNLOAD_IN_DIALOG";
        /**
         * 用户在皮肤设置弹窗点击确认设置按钮
         */
        String USER_SKIN_ENABLE_BY_USER_IN_DIALOG = "USER_SKIN_ENABLE_BY_USER_IN_DIALOG";
        /**
         * 当用户处于待设置页(皮肤设置弹窗中确认设置后)，皮肤更新后，需要进行重新设置
         */
        String USER_SKIN_UPDATE_IN_DIALOG = "USER_SKIN_UPDATE_IN_DIALOG";
        /**
         * 用户在皮肤更新弹窗中点击【稍后更新】按钮
         */
        String USER_SKIN_UPDATE = "USER_SKIN_UPDATE";
        /**
         * 从登陆页关闭，返回皮肤中心
         */
        String USER_SKIN_LOGIN_CANCEL = "USER_SKIN_LOGIN_CANCEL";
        /**
         * 从登陆页登陆成功，用户返回皮肤中心
         */
        String USER_SKIN_LOGIN_SUCCESS = "USER_SKIN_LOGIN_SUCCESS";
        /**
         * 需要登陆的动作:
         * 1.在皮肤中心点击登陆按钮
         * 2.在皮肤设置弹窗中，点击登陆按钮
         * 3.在未登陆的情况下点击皮肤下载按钮
         */
        String USER_SKIN_LOGIN = "USER_SKIN_LOGIN";
        /**
         * 皮肤启用动作：
         * 1.部分皮肤自动启用
         * 2.用户从待设置页启用皮肤
         */
        String USER_SKIN_ENABLE = "USER_SKIN_ENABLE";
        /**
         * 主动启用皮肤
         */
        String USER_SKIN_ENABLE_BY_USER = "USER_SKIN_ENABLE_BY_USER";
        /**
         * 皮肤标签点击
         */
        String USER_SKIN_CLICK = "USER_SKIN_CLICK";


        String WEBVIEW_MIDTEST_CLICK = "WEBVIEW_MIDTEST_CLICK";

        String WEBVIEW_SHARE_CLICK = "WEBVIEW_SHARE_CLICK";

        String WORD_RECITE_SELECT_WORD_BOOK_CLICK = "WORD_RECITE_SELECT_WORD_BOOK_CLICK";

        String WORD_RECITE_DOWNLOAD_WORD_BOOK = "WORD_RECITE_DOWNLOAD_WORD_BOOK";

        String WORD_RECITE_START_RECITE_CLICK = "WORD_RECITE_START_RECITE_CLICK";

        String WORD_RECITE_STATISTICS_CLICK = "WORD_RECITE_STATISTICS_CLICK";

        String WORD_RECITE_TEST_CLICK = "WORD_RECITE_TEST_CLICK";

        String WORD_RECITE_PLAN_LEVEL_CLICK = "WORD_RECITE_PLAN_LEVEL_CLICK";

        String WORD_RECITE_CHANGE_LEVEL_CLICK = "WORD_RECITE_CHANGE_LEVEL_CLICK";

        String WORD_RECITE_RECORD_CLICK = "WORD_RECITE_RECORD_CLICK";

        String WORD_RECITE_ALARM_CLICK = "WORD_RECITE_ALARM_CLICK";


        String WORD_RECITE_PLAN_RECITE_CLICK = "WORD_RECITE_PLAN_RECITE_CLICK";

        String WORD_RECITE_EXERCISE_I_REMEMBER_CLICK = "WORD_RECITE_EXERCISE_I_REMEMBER_CLICK";

        String WORD_RECITE_EXERCISE_NEXT_WORD_CLICK = "WORD_RECITE_EXERCISE_NEXT_WORD_CLICK";

        /**
         * This names a stay-time event only; the constant carries no duration. Any measured time
         * has to travel alongside it as separate data.
         */
        String WORD_RECITE_STAY_TIME = "WORD_RECITE_STAY_TIME";

        String WORD_RECITE_TEST_WORD = "WORD_RECITE_TEST_WORD";

        String WORD_RECITE_PLAN_RECITE_COMPLETE = "WORD_RECITE_PLAN_RECITE_COMPLETE";

        String WRONG_BOOK_REVIEW = "WRONG_BOOK_REVIEW";

        /**
         * Same as the stay-time name above: only the event name is fixed here, not the time that
         * goes with it.
         */
        String WRONG_BOOK_STAY_TIME = "WRONG_BOOK_STAY_TIME";


        String TEST_PAPER_DETAIL_SAVE_PROGRESS= "TEST_PAPER_DETAIL_SAVE_PROGRESS";

        String TEST_PAPER_DETAIL_NOT_SAVE_PROGRESS= "TEST_PAPER_DETAIL_NOT_SAVE_PROGRESS";

        String TEST_PAPER_DETAIL_SUBMIT = "TEST_PAPER_DETAIL_SUBMIT";

        /**
         * 添加在引浏览模块的引导内容
         */
        String guideTry_NewTabTest = "guideTry_NewTabTest";
        /**
         * These last names are mixed case, and so are their values. Case-sensitive comparisons
         * must use them exactly as written, unlike the upper-case names above.
         */
        String guideBuy_NewTabTest = "guideBuy_NewTabTest";
        String guideTeacher_NewTabTest = "guideTeacher_NewTabTest";

    }
}

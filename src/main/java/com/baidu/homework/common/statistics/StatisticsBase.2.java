package com.baidu.homework.common.statistics;

/**
 * StatisticsBase groups the STAT_EVENT keys. STAT_EVENT is marked deprecated, so each reference to
 * one of its constants draws a deprecation warning at compile time, but the keys still resolve and
 * keep their values. Because STAT_EVENT is an interface, every field in it is public, static and
 * final even where a modifier is left out. A class that implements it inherits all of these names.
 */
public class StatisticsBase {
///////////////////////////////////////////////内部STAT_EVENT///////////////////////////////////////////////////////////////
    @Deprecated
    public interface STAT_EVENT {
        /**
         * Every key uses its own field name as its value, character for character, so the string
         * recorded for an event is exactly the spelling on the left. Keep that pairing when adding
         * a key. The field names in one interface are already unique, so the pairing keeps the
         * values unique too, and two events can never share a key. These are compile-time
         * constants, so callers get the string inlined. An edited value reaches a caller only once
         * that caller is recompiled. A changed value also starts a new series under a new key
         * rather than continuing the old one.
         */
        public static final String ARTICLE_HOT_PUSH_CLICK="ARTICLE_HOT_PUSH_CLICK";
        /**
         * The Chinese comments beside a key describe what it counts. They are not part of the
         * value, so editing them never changes what is recorded.
         */
        public static final String ASK_TEXT_AD_BANNER_SHOW = "ASK_TEXT_AD_BANNER_SHOW"; //文本题列表广告展示次数
        public static final String ASK_TEXT_AD_BANGBANG_BANNER_SHOW = "ASK_TEXT_AD_BANGBANG_BANNER_SHOW"; //文本题展示帮帮图标次数
        public static final String ASK_HISTORY_TAG_EDIT = "ASK_HISTORY_TAG_EDIT";
        public static final String AT_ASK_CLICK = "AT_ASK_CLICK";
        public static final String AT_ASK_CLICK_USER_TYPE = "AT_ASK_CLICK_USER_TYPE"; //答题按钮点击、用户身份
        public static final String AT_END_BOOK_CARD_SHOW = "AT_END_BOOK_CARD_SHOW"; //结束聊天页面多少用户预约课
        public static final String AT_FEEDBACK_IN_ORDERDETAIL = "AT_FEEDBACK_IN_ORDERDETAIL";
        public static final String AT_IMAGE_IN_ORDERDETAIL = "AT_IMAGE_IN_ORDERDETAIL";
        public static final String AT_EVALUATION_IN_ORDERLIST = "AT_EVALUATION_IN_ORDERLIST";// 订单列表页点评
        public static final String AT_EVALUATION_IN_ORDERDETAIL = "AT_EVALUATION_IN_ORDERDETAIL";// 订单详情能点评
        public static final String AT_FEEDBACK_IN_EVALUATION = "AT_FEEDBACK_IN_EVALUATION";

        /**
         * The blank lines between groups only separate related keys. The order of the constants
         * carries no meaning, and reordering them changes no value.
         */
        public static final String AT_CHAT_TEACHER_DETAIL_CLICK = "AT_CHAT_TEACHER_DETAIL_CLICK"; // 聊天界面内老师详情
        public static final String AT_EVALUATION_FOLLOW_TEXT_SHOW = "AT_EVALUATION_FOLLOW_TEXT_SHOW";
        public static final String AT_EVALUATION_FOLLOW_SUBMIT_SUCCESS = "AT_EVALUATION_FOLLOW_SUBMIT_SUCCESS";//打点：跟帖成功数
        public static final String AT_EVALUATION_BACK_DIALOG_SHOW = "AT_EVALUATION_BACK_DIALOG_SHOW"; //学生点评教学完成返回弹窗展现次数
        public static final String AT_EVALUATION_GO_HOME = "AT_EVALUATION_GO_HOME"; //学生点评返回有效次数

        public static final String AT_EVALUATION_CHECK_QUESTION = "AT_EVALUATION_CHECK_QUESTION"; // 学生点评查看题目按钮点击次数
        public static final String AT_EVALUATION_DETAIL = "AT_EVALUATION_DETAIL";
        public static final String AT_EVALUATION_FINISH = "AT_EVALUATION_FINISH";// 学生点评确认提交认为有效提交
        public static final String AT_END_CHAT_CLICK = "AT_END_CHAT_CLICK";// 确认结束对话点击

        public static final String ARTICLE_LIST_SHARE = "ARTICLE_LIST_SHARE"; // 干片列表分享按钮点击
        public static final String ARTICLE_DETAIL_SHARE = "ARTICLE_DETAIL_SHARE"; // 文章详情分享次数
        public static final String ARTICLE_LIST_BANNER_SHOW = "ARTICLE_LIST_BANNER_SHOW"; // 文章列表banner展示次数

        public static final String ASK_TOOLS_OPEN="ASK_TOOLS_OPEN"; //答题阶段打开小工具
        public static final String ASK_TOOLS_POINT_READ_CLICK="ASK_TOOLS_POINT_READ_CLICK"; //打开指读工具
        public static final String ASK_TOOLS_CALCULATOR_CLICK="ASK_TOOLS_CALCULATOR_CLICK"; //打开计算器工具
        public static final String ASK_TOOLS_UNIT_TRANSLATION_CLICK="ASK_TOOLS_UNIT_TRANSLATION_CLICK"; //打开单位换算工具
        public static final String ASK_TOOLS_WORD_QUERY_CLICK="ASK_TOOLS_WORD_QUERY_CLICK"; //打开英语单词查询
        public static final String ASK_TOOLS_ENGLISH_COMPOSITION_CLICK="ASK_TOOLS_ENGLISH_COMPOSITION_CLICK"; //打开英语作文
        public static final String ASK_TOOLS_CHINESE_COMPOSITION_CLICK="ASK_TOOLS_CHINESE_COMPOSITION_CLICK"; //打开语文作文
        public static final String ASK_TOOLS_WORD_RECITE_CLICK="ASK_TOOLS_WORD_RECITE_CLICK"; //打开背单词工具
        public static final String ASK_TOOLS_CLASSICAL_CLICK="ASK_TOOLS_CLASSICAL_CLICK"; //打开文言文工具
        public static final String ASK_TOOLS_DRAG_OPEN="ASK_TOOLS_DRAG_OPEN";
        public static final String ASK_TOOLS_TAB_OPEN="ASK_TOOLS_TAB_OPEN"; //按tab小卡片打开工具
        public static final String ASK_TOOLS_TAB_CLOSE="ASK_TOOLS_TAB_CLOSE"; //按tab小卡片关闭工具

        /**
         * Keys in this run are spaced one per group. Each is still a plain string constant with
         * the same name-equals-value rule as the rest.
         */
        public static final String AT_CREATE_ASKTEACHER="AT_CREATE_ASKTEACHER"; //创建ASKTEACHER事件打点

        public static final String AT_ENTER_ASKTEACHER="AT_ENTER_ASKTEACHER"; //进入ASKTEACHER事件打点

        public static final String AT_ENTER_READING="AT_ENTER_READING";

        public static final String AT_ENTER_EVALUATION="AT_ENTER_EVALUATION"; //进入EVALUATION事件

        public static final String AT_ENTER_FUDAO_END="AT_ENTER_FUDAO_END";

        public static final String AT_ENTER_RENEWAL="AT_ENTER_RENEWAL"; //进入续费事件

        public static final String AT_CALL_TEACHER_READY="AT_CALL_TEACHER_READY";

        public static final String AT_END_ASKTEACHER="AT_END_ASKTEACHER"; //结束ASKTEACHER事件打点

        public static final String AT_END_IN_TEACHING="AT_END_IN_TEACHING"; //通话过程关闭聊天界面

        public static final String AT_END_IN_READING="AT_END_IN_READING"; //读题过程关闭聊天界面

        public static final String ASKTEACHER_COUPON_EXCHANGE_SHOW="ASKTEACHER_COUPON_EXCHANGE_SHOW"; //提示兑换乐活卷

        public static final String ASKTEACHER_MORE_COUPON_ENTRY="ASKTEACHER_MORE_COUPON_ENTRY"; //进入更多乐活卷

        public static final String ASK_SKIN_AD_BANNER_SHOW = "ASK_SKIN_AD_BANNER_SHOW";
        public static final String ASK_HISTORY_FILTER_CLICK = "ASK_HISTORY_FILTER_CLICK"; //题目历史筛选题目次数
        public static final String ASK_HISTORY_SYNC_CLICK = "ASK_HISTORY_SYNC_CLICK"; //班级同步开关
        public static final String ASK_HISTORY_SYNC_DAYS = "ASK_HISTORY_SYNC_DAYS"; //班级设置同步天数
        public static final String ASK_RECORD_EAVESDROP_CLICK = "ASK_RECORD_EAVESDROP_CLICK"; //邻班偷听成功数
        public static final String ASK_RECORD_EAVESDROP_SHOW = "ASK_RECORD_EAVESDROP_SHOW"; //邻班偷听弹窗展示数
        public static final String ASK_HISTORY_ALERT_SHOW = "ASK_HISTORY_ALERT_SHOW";
        public static final String AT_CLASS_LIST_DETAIL_CLICK = "AT_CLASS_LIST_DETAIL_CLICK"; //课程详情页回看点击次数
        public static final String AT_COUPON_DAYI_CLICK = "AT_COUPON_DAYI_CLICK"; //课程详情页大姨卷的点击流量统计
        public static final String AT_EMOJI_BTN_CLICK="AT_EMOJI_BTN_CLICK"; //奖励表情按钮点击打点
        public static final String AT_EMOJI_SEND_DETAIL="AT_EMOJI_SEND_DETAIL"; //奖励表情发送各个表情的打点
        public static final String AT_EXCELLENT_SHARE_CLICK="AT_EXCELLENT_SHARE_CLICK"; //优秀回答者分享打点
        public static final String AT_CLASS_LIST_LEARN_REPORT_CLICK="AT_CLASS_LIST_LEARN_REPORT_CLICK";//作业完成列表学习报告打点
        public static final String AT_KICK="AT_KICK"; // 被踢
        public static final String AT_GO_EXIT="AT_GO_EXIT"; //主动退出
        public static final String AT_CONNECT_TEACHER_CLICK="AT_CONNECT_TEACHER_CLICK"; //等待页面联系老师
        public static final String AT_EXCLUSIVE_NOT_MATH_CLICK="AT_EXCLUSIVE_NOT_MATH_CLICK"; //不是准备开始做这道题目
        public static final String AT_EXCLUSIVE_ASK_CLICK="AT_EXCLUSIVE_ASK_CLICK"; //准备开始做这道题目
        public static final String AT_EXCLUSIVE_ASK_SHOW="AT_EXCLUSIVE_ASK_SHOW"; //做这道题目弹窗出现
        public static final String AT_BINDPHONE_PAYSUCCESS_CLICK="AT_BINDPHONE_PAYSUCCESS_CLICK"; //支付成功绑定手机
        public static final String AT_BINDPHONE_PAYSUCCESS_SHOW="AT_BINDPHONE_PAYSUCCESS_SHOW"; //支付成功绑定手机弹窗展现
        /**
         * AT_ENTRY_SHOW and AT_1V1_ENTRY_SHOW are different strings. An event sent under one adds
         * nothing to the other, even though the comment here describes a 1v1 entry being shown.
         */
        public static final String AT_ENTRY_SHOW="AT_ENTRY_SHOW";// 1v1 入口展现
        /**
         * The 1V1 keys keep the digit and the capital V from their names in the value, so they
         * read the same here as wherever the key is matched.
         */
        public static final String AT_1V1_ENTRY_SHOW = "AT_1V1_ENTRY_SHOW";
        public static final String AT_1V1_ENTRY_CLICK = "AT_1V1_ENTRY_CLICK";
        public static final String AT_1V1_CONSULT_ALERT_SHOW = "AT_1V1_CONSULT_ALERT_SHOW";
        public static final String AT_1V1_CONSULT_ALERT_CALL_CLICK = "AT_1V1_CONSULT_ALERT_CALL_CLICK";
        public static final String AT_1V1_COURSE_PLAY_VIDEO_CLICK = "AT_1V1_COURSE_PLAY_VIDEO_CLICK";
        public static final String AT_ENTRY_ASK_CLICK = "AT_ENTRY_ASK_CLICK";
        public static final String AT_ENTRY_FORUM_CLICK = "AT_ENTRY_FORUM_CLICK";
        /**
         * The values in this block mix upper and lower case, like their names. String comparison
         * is case-sensitive, so each value must stay exactly as written. For example,
         * AT_ENTRY_NEW_TEACHER_ITEM_CLICK_NewTabTest and AT_ENTRY_NEW_TEACHER_ITEM_CLICK are
         * different strings and are counted apart.
         */
        public static final String AT_ENTRY_CallTeacher_Click_NewTabTest = "AT_ENTRY_CallTeacher_Click_NewTabTest";// 新版tab点击1v1 入口
        public static final String AT_ENTRY_NowTry_Click_NewTabTest = "AT_ENTRY_NowTry_Click_NewTabTest";// 新版tab入口去约课
        public static final String AT_ENTRY_NEW_BUY="AT_ENTRY_NEW_BUY";
        public static final String AT_ENTRY_BUY_Click_NewTabTest = "AT_ENTRY_BUY_Click_NewTabTest";// 新版tab点击立即购买
        public static final String AT_ENTRY_NEW_BOTTOM_CLICK="AT_ENTRY_NEW_BOTTOM_CLICK";
        public static final String AT_ENTRY_NEW_CLICK_AUDIO="AT_ENTRY_NEW_CLICK_AUDIO";
        public static final String AT_ENTRY_NEW_CLICK_FourService_NewTabTest="AT_ENTRY_NEW_CLICK_FourService_NewTabTest";
        public static final String AT_ENTRY_NEW_CLICK_Coach_NewTabTest = "AT_ENTRY_NEW_CLICK_Coach_NewTabTest";
        public static final String AT_ENTRY_NEW_CLICK_RiseScore_NewTabTest ="AT_ENTRY_NEW_CLICK_RiseScore_NewTabTest";
        public static final String AT_ENTRY_NEW_CLICK_BetterTeacher_NewTabTest = "AT_ENTRY_NEW_CLICK_BetterTeacher_NewTabTest";
        public static final String AT_ENTRY_NEW_TEACHER_ITEM_CLICK_NewTabTest = "AT_ENTRY_NEW_TEACHER_ITEM_CLICK_NewTabTest";// 新版tab点击老师
        public static final String AT_ENTRY_NEW_CLICK_DISCUSS="AT_ENTRY_NEW_CLICK_DISCUSS";
        public static final String AT_ENTRY_NEW_CLICK_INTRODUCE="AT_ENTRY_NEW_CLICK_INTRODUCE";
        public static final String AT_ENTRY_NEW_CLICK_SCORE="AT_ENTRY_NEW_CLICK_SCORE";// 1v1评分点击
        public static final String AT_ENTRY_NEW_GET_EXCLUSIVE_TEACHER_CLICK = "AT_ENTRY_NEW_GET_EXCLUSIVE_TEACHER_CLICK";//找金牌专属老师
        /**
         * This key differs from AT_ENTRY_NEW_TEACHER_ITEM_CLICK_NewTabTest above only by the
         * suffix, so the two keys hold separate counts. Merging them would need both the value and
         * every caller changed.
         */
        public static final String AT_ENTRY_NEW_TEACHER_ITEM_CLICK = "AT_ENTRY_NEW_TEACHER_ITEM_CLICK"; //获得专属老师老师item点击
        public static final String AT_ENTRY_NEW_CLICK_TOPIC="AT_ENTRY_NEW_CLICK_TOPIC";// 1v1话题点击
        public static final String AT_ENTRY_NEW_CLICK_TEACHER="AT_ENTRY_NEW_CLICK_TEACHER";// 1v1老师加入点击
        public static final String AT_ENTRY_OLD_MY_TEACHER="AT_ENTRY_OLD_MY_TEACHER";// 1v1老学生入口
        public static final String AT_ENTRY_STUDENT_RANK_CLICK = "AT_ENTRY_STUDENT_RANK_CLICK";
        public static final String AT_ENTRY_OLD_BUY="AT_ENTRY_OLD_BUY";
        public static final String AT_ENTRY_NEW_BANNER_CLICK="AT_ENTRY_NEW_BANNER_CLICK";//点击新版入口banner
        public static final String AT_ENTRY_OLD_BANNER_CLICK="AT_ENTRY_OLD_BANNER_CLICK";//点击老版入口banner
        public static final String AT_ENTRY_TEACHER_TAB_CLICK="AT_ENTRY_TEACHER_TAB_CLICK";//点击tab老师
        public static final String AT_ENTRY_TEACHER_RANK_CLICK="AT_ENTRY_TEACHER_RANK_CLICK";//点击老师排行榜老师
        public static final String AT_ENTRY_TEACHER_LIST_BANNER_CLICK="AT_ENTRY_TEACHER_LIST_BANNER_CLICK";//点击老师排行榜banner
        public static final String AT_ENTRY_MY_PACK_CLICK="AT_ENTRY_MY_PACK_CLICK";//点击我的练习包入口
        public static final String AT_ENTRY_FAQ_CLICK="AT_ENTRY_FAQ_CLICK";//点击1v1问题须知
        public static final String AT_ENTRY_NEW_INTRO="AT_ENTRY_NEW_INTRO";//1v1入口新版gif音频介绍播放次数
        public static final String AT_ENTRY_NEW_STORY="AT_ENTRY_NEW_STORY"; //1v1入口新版gif五星好评播放次数
        public static final String AT_ENTRY_NEW_PARENT="AT_ENTRY_NEW_PARENT"; //1v1入口新版gif爸妈上课播放次数
        public static final String AT_ENTRY_NEW_TEACH="AT_ENTRY_NEW_TEACH"; //1v1入口新版gif老师上课播放次数
        public static final String AT_ENTRY_POP_DIALOG_SHOW = "AT_ENTRY_POP_DIALOG_SHOW"; //1v1入口的弹窗
        public static final String AT_ENTRY_POP_DIALOG_CLICK = "AT_ENTRY_POP_DIALOG_CLICK"; //1v1入口的弹窗点击
        public static final String AT_BOOK_PAGE_CREATE = "AT_BOOK_PAGE_CREATE"; // 预约老师主页创建
        public static final String AT_BOOK_TEACHER_LIST_ENTRY = "AT_BOOK_TEACHER_LIST_ENTRY"; // 预约老师列表页-入口
        public static final String AT_BOOK_TEACHER_LIST_BOOK_CLICK = "AT_BOOK_TEACHER_LIST_BOOK_CLICK"; // 预约老师列表页-预约
        public static final String AT_BOOK_TEACHER_LIST_FOLLOW_CLICK = "AT_BOOK_TEACHER_LIST_FOLLOW_CLICK"; // 预约老师列表页-加关注点击
        public static final String AT_BOOK_TEACHER_LIST_CHAT_CLICK = "AT_BOOK_TEACHER_LIST_CHAT_CLICK"; // 预约老师列表页-喊试听老师点击
        public static final String AT_BOOK_TEACHER_LECTURE_CLICK = "AT_BOOK_TEACHER_LECTURE_CLICK"; //  点击预约老师讲过的课
        public static final String AT_BOOK_TEACHER_CLASS_CLICK = "AT_BOOK_TEACHER_CLASS_CLICK"; // 点击预约老师我喜欢听的老师的课
        public static final String AT_BOOK_TEACHER_SUBMIT_CLICK = "AT_BOOK_TEACHER_SUBMIT_CLICK"; // 点击预约提交按钮
        public static final String AT_BOOK_TEACHER_SUCCESS = "AT_BOOK_TEACHER_SUCCESS"; // 预约老师成功
        public static final String AT_IAP_PAY_CHARGEBUTTON_CLICK="AT_IAP_PAY_CHARGEBUTTON_CLICK";//点击支付充值
        public static final String AT_FAQ_UDESK_SHOW="AT_FAQ_UDESK_SHOW"; //活动规则FAQ展现
        public static final String AT_FAQ_UDESK_CLICK="AT_FAQ_UDESK_CLICK"; //活动规则FAQ点击
        public static final String AT_CALENDAR_CHANGE_SERIESCOURSE_CLICK="AT_CALENDAR_CHANGE_SERIESCOURSE_CLICK"; //老师课表更换系列课
        public static final String AT_CALENDAR_SERIES_TIP_SHOW="AT_CALENDAR_SERIES_TIP_SHOW"; //老师课表由于更换系列课推送通知
        public static final String AT_CALENDAR_SERIES_TIP_CLICK="AT_CALENDAR_SERIES_TIP_CLICK"; //老师课表由于更换系列课推送通知点击
        public static final String AT_FUDAO_END_RECOMMEND_CLICK="AT_FUDAO_END_RECOMMEND_CLICK"; //学生点评推荐关注讲题老师
        public static final String AT_FUDAO_END_MORE_BUTTON="AT_FUDAO_END_MORE_BUTTON"; //学生点评讲题老师更多按钮
        public static final String AT_FUDAO_END_EVALUATION_CLICK="AT_FUDAO_END_EVALUATION_CLICK"; //学生点评点评按钮
        public static final String AT_HOME_SERIES_COURSES_SHOW="AT_HOME_SERIES_COURSES_SHOW"; //首页-系列课
        public static final String AT_HOME_FE_LOAD_TIME = "AT_HOME_FE_LOAD_TIME"; //首页-fe页面加载时间
        /**
         * The mixed case and the NewTabTest suffix are part of the value. This key is distinct
         * from any upper-case key with a similar stem.
         */
        public static final String AT_HOME_StartPlayVideo_Click_NewTabTest = "AT_HOME_StartPlayVideo_Click_NewTabTest";
        public static final String AT_HOME_TEACHERS_USEGUIDE_SHOW="AT_HOME_TEACHERS_USEGUIDE_SHOW"; //首页-1v1 找老师更多老师跳转引导
        public static final String AT_HOME_USEGUIDE_SHOW="AT_HOME_USEGUIDE_SHOW"; //首页-首页入口引导
        public static final String AT_HOME_BOOK_ENTRY_CLICK = "AT_HOME_BOOK_ENTRY_CLICK";//首页-专属老师入口点击
        public static final String AT_MAIN_EXCLUSIVE_BOOK_CARD_CLICK = "AT_MAIN_EXCLUSIVE_BOOK_CARD_CLICK";//答题页-预约老师点击
        public static final String AT_MAIN_EXCLUSIVE_CALL_BTN_CLICK = "AT_MAIN_EXCLUSIVE_CALL_BTN_CLICK";
        public static final String AT_HOME_BOOK_LECTURE_ENTRY_CLICK = "AT_HOME_BOOK_LECTURE_ENTRY_CLICK";//首页-老爸电影院入口点击
        public static final String AT_LECTURE_LIST_MORE_BTN_CLICK = "AT_LECTURE_LIST_MORE_BTN_CLICK"; //老爸电影院列表页-三点按钮点击
        public static final String AT_LECTURE_CLASS_LIST_ITEM_CLICK = "AT_LECTURE_CLASS_LIST_ITEM_CLICK"; //老爸电影院列表页-列表项点击
        public static final String AT_LECTURE_LIST_POINT_CLICK = "AT_LECTURE_LIST_POINT_CLICK"; //老爸电影院列表页-列表年级知识点点击
        public static final String AT_LECTURE_LIST_POINT_SELECT = "AT_LECTURE_LIST_POINT_SELECT"; //老爸电影院列表页-列表排序选择
        public static final String AT_LECTURE_LIST_POINT_FILTER_CLICK = "AT_LECTURE_LIST_POINT_FILTER_CLICK"; //老爸电影院列表页-列表年级知识点全科点击
        public static final String AT_LECTURE_LIST_NO_DATA = "AT_LECTURE_LIST_NO_DATA"; //老爸电影院列表页-列表无对应数据
        public static final String AT_ACHIEVEMENT_ADDTEACHER_SHOW = "AT_ACHIEVEMENT_ADDTEACHER_SHOW"; //作业完成列表-添加老师卡片展示
        public static final String AT_ACHIEVEMENT_ADDTEACHER_CLICK = "AT_ACHIEVEMENT_ADDTEACHER_CLICK"; //作业完成列表-添加老师卡片点击
        public static final String AT_FORUM_HOME_SHOW = "AT_FORUM_HOME_SHOW"; //论坛首页-展示
        public static final String AT_FORUMHOME_BANNER_CLICK = "AT_FORUMHOME_BANNER_CLICK"; //论坛首页banner点击
        public static final String AT_FORUMLIST_BANNER_CLICK = "AT_FORUMLIST_BANNER_CLICK"; //列表banner点击
        public static final String AT_FORUMHOME_FORUM_CLICK = "AT_FORUMHOME_FORUM_CLICK"; //论坛首页帖子点击
        public static final String AT_FORUMHOME_SECTION_CLICK = "AT_FORUMHOME_SECTION_CLICK"; //论坛首页讨论区点击
        public static final String AT_FORUM_POST_CLICK = "AT_FORUM_POST_CLICK";
        public static final String AT_ACHIEVEMENT_LIST_CLICK = "AT_ACHIEVEMENT_LIST_CLICK"; //作业完成列表点击
        public static final String AT_FUDAO_CALL_START = "AT_FUDAO_CALL_START";
        public static final String AT_FUDAO_CALL_EXECUTE = "AT_FUDAO_CALL_EXECUTE";
        public static final String AT_FUDAO_CALL_PLAN_BLOCK = "AT_FUDAO_CALL_PLAN_BLOCK"; //通话准备过程中等待时间
        public static final String AT_FUDAO_CALL_UPDATE_BLOCK = "AT_FUDAO_CALL_UPDATE_BLOCK";
        public static final String AT_HOME_3N_VIDEO_CLICK = "AT_HOME_3N_VIDEO_CLICK"; //首页3N视频点击
        public static final String AT_FOLLOW_BTN_CLICK = "AT_FOLLOW_BTN_CLICK"; //对应老师和讨论区关注按钮点击
        public static final String AT_BOOK_MESSAGE_CLICK = "AT_BOOK_MESSAGE_CLICK";
        public static final String AT_ENTRY_PIC_SHOW = "AT_ENTRY_PIC_SHOW"; //作业完成-大图展示
        public static final String AT_ENTRY_PIC_TOUCH = "AT_ENTRY_PIC_TOUCH"; //作业完成-大图首次触摸
        public static final String AT_BOOK_CLASS_LIST_CALENDAR_CLICK = "AT_BOOK_CLASS_LIST_CALENDAR_CLICK"; //预约课列表-日历icon
        public static final String AT_BOOK_CLASS_REMINDER_CLICK = "AT_BOOK_CLASS_REMINDER_CLICK"; //预约课列表-正在直播提醒
        public static final String AT_BOOK_CLASS_REMINDER_SHOW = "AT_BOOK_CLASS_REMINDER_SHOW"; //预约课列表-正在直播提醒曝光
        public static final String AT_BOOK_CLASS_LIST_SHOW = "AT_BOOK_CLASS_LIST_SHOW"; //预约课列表TAB展示
        public static final String AT_BOOK_CLASS_EXPIRED_SHOW = "AT_BOOK_CLASS_EXPIRED_SHOW"; //预约课列表-预约成功页非续费活动打点
        public static final String AT_BOOK_CLASS_UNEXPIRE_SHOW = "AT_BOOK_CLASS_UNEXPIRE_SHOW"; //预约课列表-预约成功页续费活动打点(非过期和未登录状态)
        /**
         * The value keeps the field name's spelling exactly. Renaming only the field leaves the
         * recorded key as it is. Changing the value as well moves the count to a new key.
         */
        public static final String AT_DAIL_TIME = "AT_DAIL_TIME"; //拨打对应老师电话
        public static final String AT_COUPON_LIST_SHOW = "AT_COUPON_LIST_SHOW"; //优惠券列表页展示
        public static final String AT_EVALUATE_RESERVE_BUTTON_CLICK = "AT_EVALUATE_RESERVE_BUTTON_CLICK"; //学体法底部tab预约按钮点击
        public static final String AT_EVALUATE_RESERVE_BUTTON_SHOW = "AT_EVALUATE_RESERVE_BUTTON_SHOW"; //学体法底部tab预约按钮展示
        public static final String AT_HOME_ACHIEVEMENT_CLICK = "AT_HOME_ACHIEVEMENT_CLICK"; //首页作业完成列表
        public static final String AT_AGORA_ENTER_ROOM_FAIL = "AT_AGORA_ENTER_ROOM_FAIL"; //agora进入房间失败
        /**
         * Add new keys inside the interface with a value equal to the field name. Reusing an
         * existing value here would merge two events into one count.
         */
        public static final String AT_BOOK_NO_TIME_DIALOG_SHOW = "AT_BOOK_NO_TIME_DIALOG_SHOW"; //暂无排期预约周预览弹窗展示
    }
}

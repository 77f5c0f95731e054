package com.baidu.homework.common.statistics;

/**
 * Holds no state or behavior of its own and only nests the event-name table below. Its members are
 * reached through the class name, such as StatisticsBase.STAT_EVENT.HOME_PAGE, so moving or
 * renaming this class changes every one of those qualified references.
 */
public class StatisticsBase {

	/**
	 * Every use of a member of this interface draws a deprecation warning from the compiler. Each
	 * member is a compile-time String constant, so the compiler copies the literal into each class
	 * that reads it instead of loading it from here at run time. If a value is edited, every class
	 * that uses it must be recompiled, or that class keeps sending the old text. The interface is
	 * nested, so it is implicitly static, and it declares no methods. Implementing it only brings
	 * the names into scope and adds no behavior.
	 */
	@Deprecated
	public interface STAT_EVENT {
		/**
		 * Every value in this table spells out its own field name character for character,
		 * including case, underscores and any unusual spelling, so the Java name and the recorded
		 * key are always the same text. Field names inside one interface cannot repeat, so no two
		 * keys here can be equal either. If a field is renamed, the key changes with it unless the
		 * old literal is kept as the value. If only the literal is edited, the field name and the
		 * key stop matching. The modifiers public static final are implied for interface fields,
		 * so writing them out changes nothing.
		 */
		public static final String GAME_UPDATE_GRADE_CLICK = "GAME_UPDATE_GRADE_CLICK";

		public static final String GIFT_LIST_CLICK = "GIFT_LIST_CLICK";

		public static final String GOTO_MALL_AFTER_ADOPT = "GOTO_MALL_AFTER_ADOPT";

		public static final String GO_TOP = "GO_TOP";

		public static final String GO_TO_EXERCISE = "GO_TO_EXERCISE";

		public static final String GO_TO_UFO = "GO_TO_UFO";

		public static final String GRADE_UPDATE_TIP_HAVE_GRADE_DIALOG_SHOW = "GRADE_UPDATE_TIP_HAVE_GRADE_DIALOG_SHOW";

		public static final String GRADE_UPDATE_TIP_HAVE_GRADE_UPDATE_GRADE_SUCCESS = "GRADE_UPDATE_TIP_HAVE_GRADE_UPDATE_GRADE_SUCCESS";

		public static final String GRADE_UPDATE_TIP_NO_GRADE_DIALOG_SHOW = "GRADE_UPDATE_TIP_NO_GRADE_DIALOG_SHOW";

		public static final String GRADE_UPDATE_TIP_NO_GRADE_SET_GRADE_SUCCESS = "GRADE_UPDATE_TIP_NO_GRADE_SET_GRADE_SUCCESS";

		public static final String GUIDE_COMPOSITION_HOME_RESEARCH = "GUIDE_COMPOSITION_HOME_RESEARCH";

		public static final String GUIDE_COMPOSITION_SEARCH_RESEARCH = "GUIDE_COMPOSITION_SEARCH_RESEARCH";

		/**
		 * Fields are listed in ascending character order of their names, with an underscore
		 * sorting after letters. For example, GO_TOP comes before GO_TO_EXERCISE, and HOMEWORK_
		 * comes before HOME_. The order has no effect on behavior, and it only makes lookup by eye
		 * easier. A new entry can go at its sorted place without touching any other line.
		 */
		public static final String HAS_UNKNOWN_REQUEST = "HAS_UNKNOWN_REQUEST";

		public static final String HIDE_UGC_ASK_HIT = "HIDE_UGC_ASK_HIT";

		public static final String HIGHLADDER_ORALARITHMETICBATTLE_PARSE = "HIGHLADDER_ORALARITHMETICBATTLE_PARSE";

		public static final String HIGHLADDER_POETRYBATTLE_PARSE = "HIGHLADDER_POETRYBATTLE_PARSE";

		public static final String HIGHLADDER_WORDBATTLE_PARSE = "HIGHLADDER_WORDBATTLE_PARSE";

		public static final String HOMEWORK_LIST_DIFFICULTY = "HOMEWORK_LIST_DIFFICULTY";

		public static final String HOMEWORK_LIST_HIGH_REWARD = "HOMEWORK_LIST_HIGH_REWARD";

		public static final String HOMEWORK_LIST_UNSOLVED = "HOMEWORK_LIST_UNSOLVED";

		public static final String HOMEWORK_NOTIFY_SHOW = "HOMEWORK_NOTIFY_SHOW";

		public static final String HOME_PAGE = "HOME_PAGE";

		public static final String HOTFIX_DELETE = "HOTFIX_DELETE";

		public static final String HOTFIX_DOWNLOAD = "HOTFIX_DOWNLOAD";

		public static final String HOT_NOTIFY_SHOW = "HOT_NOTIFY_SHOW";

		public static final String HTTPDNS_FAIL = "HTTPDNS_FAIL";

		public static final String IKNOW_ADMIN_BAN_3DAY_CLICK = "IKNOW_ADMIN_BAN_3DAY_CLICK";

		public static final String IKNOW_ADMIN_BAN_FOREVER_CLICK = "IKNOW_ADMIN_BAN_FOREVER_CLICK";

		public static final String IKNOW_ADMIN_DELETE_CLICK = "IKNOW_ADMIN_DELETE_CLICK";

		public static final String IMAGEEXPLORER_SUBMIT_SUCCESS = "IMAGEEXPLORER_SUBMIT_SUCCESS";

		public static final String IMAGE_EXPLOR_ANSWER_CLICK = "IMAGE_EXPLOR_ANSWER_CLICK";

		public static final String IMG_MONITOR = "IMG_MONITOR";

		public static final String IM_ACTIVITY_DURATION = "IM_ACTIVITY_DURATION";

		public static final String INDEX_TAB_ASK_CLICK = "INDEX_TAB_ASK_CLICK";

		public static final String INDEX_TAB_FUDAO_CLICK = "INDEX_TAB_FUDAO_CLICK";

		public static final String INDEX_TAB_MORE_CLICK = "INDEX_TAB_MORE_CLICK";

		public static final String INDEX_TAB_USER_CLICK = "INDEX_TAB_USER_CLICK";

		public static final String INIT_ACTIVITY_CHECK = "INIT_ACTIVITY_CHECK";

		public static final String INIT_ACTIVITY_CREATE = "INIT_ACTIVITY_CREATE";

		public static final String INIT_OOM_EEROR = "INIT_OOM_EEROR";

		public static final String INIT_START_ACTIVITY = "INIT_START_ACTIVITY";

		public static final String INMOBI_AD_CLICK = "INMOBI_AD_CLICK";

		public static final String INMOBI_AD_DATA_ERROR = "INMOBI_AD_DATA_ERROR";

		public static final String INMOBI_AD_DATA_SUCCESS = "INMOBI_AD_DATA_SUCCESS";

		public static final String INMOBI_AD_IMG_LOAD_ERROR = "INMOBI_AD_IMG_LOAD_ERROR";

		public static final String INMOBI_AD_REQ_ERROR = "INMOBI_AD_REQ_ERROR";

		public static final String INMOBI_AD_SHOW_COMPLETED = "INMOBI_AD_SHOW_COMPLETED";

		public static final String INMOBI_AD_SHOW_SUCCESS = "INMOBI_AD_SHOW_SUCCESS";

		public static final String INMOBI_AD_SKIP = "INMOBI_AD_SKIP";

		public static final String INSTALL_DESKTOP_FOLDER = "INSTALL_DESKTOP_FOLDER";

		public static final String INVITE_CHANNEL_QQ_CLICK = "INVITE_CHANNEL_QQ_CLICK";

		public static final String INVITE_CHANNEL_QRCODE_CLICK = "INVITE_CHANNEL_QRCODE_CLICK";

		public static final String INVITE_CHANNEL_QZONE_CLICK = "INVITE_CHANNEL_QZONE_CLICK";

		public static final String INVITE_CHANNEL_WEIBO_CLICK = "INVITE_CHANNEL_WEIBO_CLICK";

		public static final String INVITE_CHANNEL_WEIXIN_MSG_CLK = "INVITE_CHANNEL_WEIXIN_MSG_CLK";

		public static final String INVITE_CHANNEL_WEIXIN_TL_CLK = "INVITE_CHANNEL_WEIXIN_TL_CLK";

		public static final String INVITE_EVALUATE_ADOPT = "INVITE_EVALUATE_ADOPT";

		public static final String INVITE_EVALUATE_CLICK = "INVITE_EVALUATE_CLICK";

		public static final String INVITE_EVALUATE_THANKS = "INVITE_EVALUATE_THANKS";

		public static final String I_READER_PLUG_IN_ENTRANCE_CLICK = "I_READER_PLUG_IN_ENTRANCE_CLICK";

		public static final String I_READER_PLUG_IN_GENERATE_ACCOUNT_FAIL = "I_READER_PLUG_IN_GENERATE_ACCOUNT_FAIL";

		public static final String I_READER_PLUG_IN_GENERATE_ACCOUNT_OPEN_BOOK_STORE = "I_READER_PLUG_IN_GENERATE_ACCOUNT_OPEN_BOOK_STORE";

		public static final String I_READER_PLUG_IN_GENERATE_ACCOUNT_SUCCESS = "I_READER_PLUG_IN_GENERATE_ACCOUNT_SUCCESS";

		public static final String I_READER_PLUG_IN_GENERATE_DOWNLOAD_SUCCESS = "I_READER_PLUG_IN_GENERATE_DOWNLOAD_SUCCESS";

		public static final String I_READER_PLUG_IN_GENERATE_INSTALL_SUCCESS = "I_READER_PLUG_IN_GENERATE_INSTALL_SUCCESS";

		public static final String JUMP_TO_WORD_SEARCH = "JUMP_TO_WORD_SEARCH";

		public static final String KNOWLEDGE_DETAIL_STAY_TIME = "KNOWLEDGE_DETAIL_STAY_TIME";

		public static final String KSPUSH_FAIL = "KSPUSH_FAIL";

		public static final String LAUNCH_FROM_APPLINK = "LAUNCH_FROM_APPLINK";

		public static final String LAUNCH_FROM_SCHEMA = "LAUNCH_FROM_SCHEMA";

		public static final String LEVEL_MESSAGE_CLICK = "LEVEL_MESSAGE_CLICK";

		public static final String LIVE_ACTIVITY_PAGE_SHARE_CLICK = "LIVE_ACTIVITY_PAGE_SHARE_CLICK";

		public static final String LIVE_ACTIVITY_TRIMMEMORY = "LIVE_ACTIVITY_TRIMMEMORY";

		public static final String LIVE_ADD_COURSE_CALENDER = "LIVE_ADD_COURSE_CALENDER";

		public static final String LIVE_ADD_QQ_GROUP_CLICKED = "LIVE_ADD_QQ_GROUP_CLICKED";

		public static final String LIVE_AD_CARD_CLICKED = "LIVE_AD_CARD_CLICKED";

		public static final String LIVE_AD_CARD_SHOWED = "LIVE_AD_CARD_SHOWED";

		public static final String LIVE_AD_CARD_SHUTED = "LIVE_AD_CARD_SHUTED";

		public static final String LIVE_ASK_QUESTION_ASK_CLICKED = "LIVE_ASK_QUESTION_ASK_CLICKED";

		public static final String LIVE_ASK_QUESTION_CLICKED = "LIVE_ASK_QUESTION_CLICKED";

		public static final String LIVE_ASK_QUESTION_DETIAL_SHOWED = "LIVE_ASK_QUESTION_DETIAL_SHOWED";

		public static final String LIVE_ASK_QUESTION_MY_DETAIL = "LIVE_ASK_QUESTION_MY_DETAIL";

		public static final String LIVE_ASK_QUESTION_MY_DETAIL_COMMENT = "LIVE_ASK_QUESTION_MY_DETAIL_COMMENT";

		public static final String LIVE_ASK_QUESTION_MY_SHOWED = "LIVE_ASK_QUESTION_MY_SHOWED";

		public static final String LIVE_BANNER_CLICK_JUMP = "LIVE_BANNER_CLICK_JUMP";

		public static final String LIVE_BANNER_SHOW = "LIVE_BANNER_SHOW";

		public static final String LIVE_CHAPTER_IMAGE_TEXT_CLICKED = "LIVE_CHAPTER_IMAGE_TEXT_CLICKED";

		public static final String LIVE_CLASSROOM_VIOCE_CLICKED = "LIVE_CLASSROOM_VIOCE_CLICKED";

		public static final String LIVE_CLASSROOM_VIOCE_SUCCESS_CLICKED = "LIVE_CLASSROOM_VIOCE_SUCCESS_CLICKED";

		public static final String LIVE_CLASS_CREDIT_CLICK = "LIVE_CLASS_CREDIT_CLICK";

		public static final String LIVE_CLASS_LINE_CLICK = "LIVE_CLASS_LINE_CLICK";

		public static final String LIVE_CLICK_ASSISTANT_BUTTON = "LIVE_CLICK_ASSISTANT_BUTTON";

		public static final String LIVE_CLICK_CHECK_CLASS = "LIVE_CLICK_CHECK_CLASS";

		public static final String LIVE_CLICK_CHECK_HOMEWROK = "LIVE_CLICK_CHECK_HOMEWROK";

		public static final String LIVE_CLICK_CHECK_JOIN_CLASS = "LIVE_CLICK_CHECK_JOIN_CLASS";

		public static final String LIVE_CLICK_CHECK_MY_LESSON = "LIVE_CLICK_CHECK_MY_LESSON";

		public static final String LIVE_CLICK_CHECK_PREVIEW = "LIVE_CLICK_CHECK_PREVIEW";

		public static final String LIVE_CLICK_CHECK_TOPIC = "LIVE_CLICK_CHECK_TOPIC";

		public static final String LIVE_CLICK_CHECK_VIDEO = "LIVE_CLICK_CHECK_VIDEO";

		public static final String LIVE_CLICK_CHOOSE_COUPONE = "LIVE_CLICK_CHOOSE_COUPONE";

		public static final String LIVE_CLICK_CHOOSE_COURSE_TAB = "LIVE_CLICK_CHOOSE_COURSE_TAB";

		public static final String LIVE_CLICK_CLASS_ENTRANCE = "LIVE_CLICK_CLASS_ENTRANCE";

		public static final String LIVE_CLICK_CLEAR_HISTORY = "LIVE_CLICK_CLEAR_HISTORY";

		public static final String LIVE_CLICK_COLLECT_RECOMMEND_COURSE = "LIVE_CLICK_COLLECT_RECOMMEND_COURSE";

		public static final String LIVE_CLICK_DETAIL_BUTTON = "LIVE_CLICK_DETAIL_BUTTON";

		public static final String LIVE_CLICK_ENTER_ADDGROUP = "LIVE_CLICK_ENTER_ADDGROUP";

		public static final String LIVE_CLICK_ENTRANCE = "LIVE_CLICK_ENTRANCE";

		public static final String LIVE_CLICK_GRADE = "LIVE_CLICK_GRADE";

		public static final String LIVE_CLICK_HOMEWORK_DETAIL = "LIVE_CLICK_HOMEWORK_DETAIL";

		public static final String LIVE_CLICK_HOT_CLASS = "LIVE_CLICK_HOT_CLASS";

		public static final String LIVE_CLICK_HOT_TEACHER = "LIVE_CLICK_HOT_TEACHER";

		public static final String LIVE_CLICK_JOIN_CLASS = "LIVE_CLICK_JOIN_CLASS";

		public static final String LIVE_CLICK_JOIN_QQ = "LIVE_CLICK_JOIN_QQ";

		public static final String LIVE_CLICK_JUDGE_TEACHER = "LIVE_CLICK_JUDGE_TEACHER";

		public static final String LIVE_CLICK_MAIN_COURSE_COLLECTION = "LIVE_CLICK_MAIN_COURSE_COLLECTION";

		public static final String LIVE_CLICK_MAIN_FILTER = "LIVE_CLICK_MAIN_FILTER";

		public static final String LIVE_CLICK_MAIN_FOLLOW = "LIVE_CLICK_MAIN_FOLLOW";

		public static final String LIVE_CLICK_MAIN_LIST = "LIVE_CLICK_MAIN_LIST";

		public static final String LIVE_CLICK_MY_COURSE_CARD = "LIVE_CLICK_MY_COURSE_CARD";

		public static final String LIVE_CLICK_MY_COURSE_TABLE_COURSE = "LIVE_CLICK_MY_COURSE_TABLE_COURSE";

		public static final String LIVE_CLICK_PAY_CONFIRM = "LIVE_CLICK_PAY_CONFIRM";

		public static final String LIVE_CLICK_SEARCH_FROM_SUG = "LIVE_CLICK_SEARCH_FROM_SUG";

		public static final String LIVE_CLICK_STUDY_CENTER = "LIVE_CLICK_STUDY_CENTER";

		public static final String LIVE_CLICK_SUBJECT = "LIVE_CLICK_SUBJECT";

		public static final String LIVE_CLICK_SUBMIT = "LIVE_CLICK_SUBMIT";

		public static final String LIVE_CLICK_SUBMIT_JUDGEMENT = "LIVE_CLICK_SUBMIT_JUDGEMENT";

		public static final String LIVE_CLICK_TOPIC_ENTRANCE = "LIVE_CLICK_TOPIC_ENTRANCE";

		public static final String LIVE_CLICK_TYPE = "LIVE_CLICK_TYPE";

		public static final String LIVE_COMMENT_PAGE_CLICKED = "LIVE_COMMENT_PAGE_CLICKED";

		public static final String LIVE_COMPOSITION_CLICK = "LIVE_COMPOSITION_CLICK";

		/**
		 * Three keys share a stem and differ only after it: LIVE_CONNECTED, LIVE_CONNECTING and
		 * LIVE_CONNECT_FAIL. They are separate strings, so anything that matches keys by prefix
		 * will pick up all three.
		 */
		public static final String LIVE_CONNECTED = "LIVE_CONNECTED";

		public static final String LIVE_CONNECTING = "LIVE_CONNECTING";

		public static final String LIVE_CONNECT_FAIL = "LIVE_CONNECT_FAIL";

		public static final String LIVE_COUPON_POPUP_SHOWED = "LIVE_COUPON_POPUP_SHOWED";

		public static final String LIVE_COURSE_GET_CREDIT_CLICKED = "LIVE_COURSE_GET_CREDIT_CLICKED";

		public static final String LIVE_COURSE_HELP_CLICKED = "LIVE_COURSE_HELP_CLICKED";

		public static final String LIVE_COURSE_INCOMPLETE_CLICKED = "LIVE_COURSE_INCOMPLETE_CLICKED";

		public static final String LIVE_COURSE_I_KNOW_CLICKED = "LIVE_COURSE_I_KNOW_CLICKED";

		public static final String LIVE_COURSE_LEARN_TARGET_CLICKED = "LIVE_COURSE_LEARN_TARGET_CLICKED";

		public static final String LIVE_COURSE_PAGE_FREEBOOK_CLICKED = "LIVE_COURSE_PAGE_FREEBOOK_CLICKED";

		public static final String LIVE_COURSE_PAGE_FREEBOOK_SHOW = "LIVE_COURSE_PAGE_FREEBOOK_SHOW";

		public static final String LIVE_COURSE_PAGE_HOMEWORK__SUMMIT_CLICKED = "LIVE_COURSE_PAGE_HOMEWORK__SUMMIT_CLICKED";

		public static final String LIVE_COURSE_PAGE_USER_FEEDBACK = "LIVE_COURSE_PAGE_USER_FEEDBACK";

		public static final String LIVE_COURSE_PAGE_VIDEO_CLICKED = "LIVE_COURSE_PAGE_VIDEO_CLICKED";

		public static final String LIVE_CREDIT_CLICK = "LIVE_CREDIT_CLICK";

		public static final String LIVE_CREDIT_ENTRANCE_CLICL = "LIVE_CREDIT_ENTRANCE_CLICL";

		public static final String LIVE_CREDIT_RULE_CLICK = "LIVE_CREDIT_RULE_CLICK";

		public static final String LIVE_DELIVERY_PAGE_GROGRESS_CLICKED = "LIVE_DELIVERY_PAGE_GROGRESS_CLICKED";

		public static final String LIVE_DELIVERY_PAGE_GROGRESS_SHOW = "LIVE_DELIVERY_PAGE_GROGRESS_SHOW";

		public static final String LIVE_DETAIL_ADD_TO_SHOPPING_LIST_CLICKED = "LIVE_DETAIL_ADD_TO_SHOPPING_LIST_CLICKED";

		public static final String LIVE_DETAIL_REMOVE_OUT_SHOPPING_LIST_CLICKED = "LIVE_DETAIL_REMOVE_OUT_SHOPPING_LIST_CLICKED";

		public static final String LIVE_DETAIL_SHOPPING_LIST_CLICKED = "LIVE_DETAIL_SHOPPING_LIST_CLICKED";

		public static final String LIVE_DISCONNECT = "LIVE_DISCONNECT";

		public static final String LIVE_DOWNLOAD_ADD_TASK = "LIVE_DOWNLOAD_ADD_TASK";

		public static final String LIVE_DOWNLOAD_REMOVE_TASK = "LIVE_DOWNLOAD_REMOVE_TASK";

		public static final String LIVE_DOWNLOAD_START_TASK = "LIVE_DOWNLOAD_START_TASK";

		public static final String LIVE_DOWNLOAD_TASK_ERROR = "LIVE_DOWNLOAD_TASK_ERROR";

		public static final String LIVE_DOWNLOAD_TRANSFER_ERROR = "LIVE_DOWNLOAD_TRANSFER_ERROR";

		public static final String LIVE_DOWNLOAD_TRANSFER_TASK = "LIVE_DOWNLOAD_TRANSFER_TASK";

		public static final String LIVE_DOWNLOAD_UPDATE_TASK = "LIVE_DOWNLOAD_UPDATE_TASK";

		public static final String LIVE_EDIT_ADDRESS_SHOWED = "LIVE_EDIT_ADDRESS_SHOWED";

		public static final String LIVE_EDIT_ADDRESS_SUCCESS_SHOWED = "LIVE_EDIT_ADDRESS_SUCCESS_SHOWED";

		public static final String LIVE_EMOTICON_EXCHANGE_CLICKED = "LIVE_EMOTICON_EXCHANGE_CLICKED";

		public static final String LIVE_EMOTICON_TAB_CLICKED = "LIVE_EMOTICON_TAB_CLICKED";

		public static final String LIVE_END = "LIVE_END";

		public static final String LIVE_ENTRY_DOWNLOADMANAGER = "LIVE_ENTRY_DOWNLOADMANAGER";

		public static final String LIVE_FLOAT_FILTER_CLICKED = "LIVE_FLOAT_FILTER_CLICKED";

		public static final String LIVE_FLOAT_FILTER_ETEM_CLICKED = "LIVE_FLOAT_FILTER_ETEM_CLICKED";

		public static final String LIVE_FOLLOW_TEACHER_TO_MAIN = "LIVE_FOLLOW_TEACHER_TO_MAIN";

		public static final String LIVE_GOTO_LESSON_DETAIL_CLICKED = "LIVE_GOTO_LESSON_DETAIL_CLICKED";

		public static final String LIVE_GROUP_CHAT_PLUS_CLICKED = "LIVE_GROUP_CHAT_PLUS_CLICKED";

		public static final String LIVE_GROUP_FANS_COURSE_CONFIRM_CLICK = "LIVE_GROUP_FANS_COURSE_CONFIRM_CLICK";

		public static final String LIVE_GROUP_FILE_DOWNLOADED = "LIVE_GROUP_FILE_DOWNLOADED";

		public static final String LIVE_GROUP_FILE_SHARED = "LIVE_GROUP_FILE_SHARED";

		/**
		 * This is the last entry. Any constant added after it must still be a plain String
		 * literal, so that it stays a compile-time constant like the others and is inlined the
		 * same way.
		 */
		public static final String LIVE_GROUP_FORWARD_CLICKED = "LIVE_GROUP_FORWARD_CLICKED";
	}
}

package com.baidu.homework.common.statistics;

/**
 * Holder for the statistics event id constants. The class declares nothing of its own, so every
 * constant is reached as StatisticsBase.STAT_EVENT.NAME.
 */
public class StatisticsBase
{
	/**
	 * 统计事件id
	 */
	@Deprecated
    public static interface STAT_EVENT {
        /**
         * Every value here is the same text as its constant name. Keep that rule when adding an
         * entry, so an id seen in recorded data can be searched back to exactly one constant. No
         * two constants share a value. A new entry whose text matches an existing one could not be
         * told apart from it.
         */
        public static final String QBINVITE_MESSAGE_CLICK = "QBINVITE_MESSAGE_CLICK";
        /**
         * These are compile-time String constants, so javac copies the text into every class that
         * uses them. After a value is edited, callers built earlier keep sending the old text
         * until they are recompiled.
         */
        public static final String QBINVITE_PUSH_CLICK = "QBINVITE_PUSH_CLICK";
        
        
        /**
         * Position and grouping in this interface have no effect on behaviour. Constants are used
         * only by name, so a new entry can go in any group.
         */
        public static final String MORE_PHOTO_SHOW = "MORE_PHOTO_SHOW";
        public static final String MORE_PHOTO_SHOW_STAY_TIME = "MORE_PHOTO_SHOW_STAY_TIME";
        /**
         * Changing the text of an existing value gives the event an id different from the one
         * already in use, so records made before and after the change no longer share an id. Add a
         * new constant rather than editing an old value.
         */
        public static final String PAPER_COMMIT = "PAPER_COMMIT";
        public static final String PAPER_ANSWER_PAGE = "PAPER_ANSWER_PAGE";
        public static final String PAPER_SEARCH = "PAPER_SEARCH";
        public static final String MORE_HOME_BANNER_SHOW = "MORE_HOME_BANNER_SHOW";
        public static final String MORE_BLACKBOARD_CLICK = "MORE_BLACKBOARD_CLICK";
        public static final String MORE_PHOTO_CAN_HELP = "MORE_PHOTO_CAN_HELP";
        public static final String MORE_PHOTO_NO_HELP = "MORE_PHOTO_NO_HELP";
        public static final String PAPER_HOME_GRADE_SELECT = "PAPER_HOME_GRADE_SELECT";
        public static final String PAPER_SELECT_PROVINCE_CLICK = "PAPER_SELECT_PROVINCE_CLICK";
        public static final String PAPER_HOME_LATEST_MORE_CLICK = "PAPER_HOME_LATEST_MORE_CLICK";
        public static final String PAPER_HOME_GRADE_SUBJECT_CLICK = "PAPER_HOME_GRADE_SUBJECT_CLICK";
        public static final String PAPER_HOME_EXAM_SUBJECT_CLICK = "PAPER_HOME_EXAM_SUBJECT_CLICK";
        public static final String PAPER_HOME_LATEST_CLICK = "PAPER_HOME_LATEST_CLICK";
        public static final String PAPER_HOME_FRESH_CLICK = "PAPER_HOME_FRESH_CLICK";

        // 照片
        public static final String PHOTO_ACTIVITY_CREATE = "PHOTO_ACTIVITY_CREATE";
        /*
         * 加载照片失败
         */
        public static final String PHOTO_LOAD_IMAGE_FAIL = "PHOTO_LOAD_IMAGE_FAIL";
        /**
         * An id carries no payload. Whether an event also reports a duration, a reason or a count
         * is decided by the code that records it, not by this constant.
         */
        public static final String PHOTO_CROP_IMAGE_READY = "PHOTO_CROP_IMAGE_READY";
        public static final String PHOTO_CROP_MOVE_AREA = "PHOTO_CROP_MOVE_AREA";
        // 加工照片失败
        public static final String PHOTO_CROP_IMAGE_FAIL = "PHOTO_CROP_IMAGE_FAIL";
        
        public static final String PHOTO_START_UPLOAD = "PHOTO_START_UPLOAD";
        // 搜索题目超时
        public static final String PHOTO_SEARCH_TIMEOUT = "PHOTO_SEARCH_TIMEOUT";
        public static final String PHOTO_BLUR_SUBMIT = "PHOTO_BLUR_SUBMIT";
        public static final String PHOTO_BLUR_RETAKE = "PHOTO_BLUR_RETAKE";
        public static final String PHOTO_IS_BLUR = "PHOTO_IS_BLUR";
        public static final String PHOTO_ASK_SUBMIT = "PHOTO_ASK_SUBMIT";
        public static final String PHOTO_CROP_ERROR = "PHOTO_CROP_ERROR";
        public static final String PHOTO_CROP_RETAKE_PICTURE = "PHOTO_CROP_RETAKE_PICTURE";
        public static final String PHOTO_CROP_RIGHT = "PHOTO_CROP_RIGHT";
        public static final String PHOTO_BLUR_DIALOG_SHOW = "PHOTO_BLUR_DIALOG_SHOW";
        public static final String PHOTO_BLUR_DIALOG_REPICK = "PHOTO_BLUR_DIALOG_REPICK";
        public static final String PHOTO_BLUR_DIALOG_SUBMIT = "PHOTO_BLUR_DIALOG_SUBMIT";

        /**
         * The SHOW, REPICK and SUBMIT ids form one set for a single dialog. Rename or remove them
         * together so the set stays complete.
         */
        public static final String PHOTO_NO_IMAGE_DIALOG_SHOW = "PHOTO_NO_IMAGE_DIALOG_SHOW";
        public static final String PHOTO_NO_IMAGE_DIALOG_REPICK = "PHOTO_NO_IMAGE_DIALOG_REPICK";
        public static final String PHOTO_NO_IMAGE_DIALOG_SUBMIT = "PHOTO_NO_IMAGE_DIALOG_SUBMIT";
        public static final String PHOTO_SHOW_CIRCLE_ACT_CLICK = "PHOTO_SHOW_CIRCLE_ACT_CLICK";

        // 搜题
        public static final String QB2_ACCEPT_TIP_CLICK = "QB2_ACCEPT_TIP_CLICK";
        public static final String QB2_THANKS_CLICK = "QB2_THANKS_CLICK";

        public static final String QB1_CLICK_ANSWER = "QB1_CLICK_ANSWER";
        public static final String QB1_SUBMIT_SUCCESS = "QB1_SUBMIT_SUCCESS";
        public static final String QB1_THANKS_CLICK = "QB1_THANKS_CLICK";
        // 答案页点击重新提问
        public static final String QB1_CLICK_ASK_AGAIN = "QB1_CLICK_ASK_AGAIN";
        
        // 练习
        public static final String NEXT_EXERCISE = "NEXT_EXERCISE";
        
        /**
         * Short generic ids such as MEMORY and MONITOR are still ordinary ids. They are matched by
         * exact text like every other entry, with no prefix rule.
         */
        public static final String MEMORY = "MEMORY";
        public static final String MONITOR = "MONITOR";
        public static final String PICASK_AFTER_EXIT = "PICASK_AFTER_EXIT";

        // 通知栏
        public static final String NOTIFICATION_DISMISS = "NOTIFICATION_DISMISS";
        public static final String OPEN_NOTIFICATION = "OPEN_NOTIFICATION";
        
        /**
         * Names ending in TIME, STAY or ANALYSE suggest a measured value. The unit and the
         * measuring are up to the caller, since the constant holds only the name.
         */
        public static final String OCR_SEARCH_TIME = "OCR_SEARCH_TIME";
        public static final String OCR_RETURN_RESULT = "OCR_RETURN_RESULT";
        public static final String QUESTION_VIEW = "QUESTION_VIEW";
        /**
         * 搜索消耗时间
         */
        public static final String SEARCH_ANALYSE = "SEARCH_ANALYSE";
        public static final String SEARCH_ZOOM_REGION_ANALYSE = "SEARCH_ZOOM_REGION_ANALYSE";
        public static final String POST_ARTICLE_ERROR = "POST_ARTICLE_ERROR";

        /**
         * 发帖图片上传失败
         */
        public static final String PICTURE_POST_PICTURE_ERROR = "PICTURE_POST_PICTURE_ERROR";
        /**
         * 回复图片上传失败
         */
        public static final String PICTURE_REPLY_PICTURE_ERROR = "PICTURE_REPLY_PICTURE_ERROR";
        /**
         * 聊天图片上传失败
         */
        public static final String PICTURE_CHAT_PICTURE_ERROR = "PICTURE_CHAT_PICTURE_ERROR";
        /**
         * 提问图片上传失败
         */
        public static final String PICTURE_ASK_PICTURE_ERROR = "PICTURE_ASK_PICTURE_ERROR";
        /**
         * 回答图片上传失败
         */
        public static final String PICTURE_ANSWER_PICTURE_ERROR = "PICTURE_ANSWER_PICTURE_ERROR";
        /**
         * 头像图片上传失败
         */
        public static final String PICTURE_AVATAR_PICTURE_ERROR = "PICTURE_AVATAR_PICTURE_ERROR";
        /**
         * 提问图片异步上传成功
         */
        public static final String PICTURE_ASK_ASYN_SUCCESS = "PICTURE_ASK_ASYN_SUCCESS";
        /**
         * 提问图片同步上传成功
         */
        public static final String PICTURE_ASK_PICTURE_SUCCESS = "PICTURE_ASK_PICTURE_SUCCESS";

        /**
         * The trailing comment gives the meaning. The value follows the same text-equals-name rule
         * as the rest.
         */
        public static final String SHARE_ERROR = "SHARE_ERROR";// 分享错误
        public static final String SHARE_CHANNEL_WEIXIN_TL_CLK = "SHARE_CHANNEL_WEIXIN_TL_CLK";
        public static final String SHARE_CHANNEL_WEIXIN_MSG_CLK = "SHARE_CHANNEL_WEIXIN_MSG_CLK";

        public static final String PUSH_REGISTER_ERROR = "PUSH_REGISTER_ERROR";
        public static final String PUSH_SET_ALIAS_ERROR = "PUSH_SET_ALIAS_ERROR";

        public static final String SEARCH_SCAN_CODE_CHECK_CLICK = "SEARCH_SCAN_CODE_CHECK_CLICK";
        public static final String SEARCH_SCAN_CODE_SEARCH_CLICK = "SEARCH_SCAN_CODE_SEARCH_CLICK";
        public static final String SEARCH_SCAN_CODE_INPUT_CLICK = "SEARCH_SCAN_CODE_INPUT_CLICK";
        public static final String SEARCH_SCAN_CODE_CANCEL_CLICK = "SEARCH_SCAN_CODE_CANCEL_CLICK";
        public static final String SEARCH_SCAN_CODE_RECORD_CLICK = "SEARCH_SCAN_CODE_RECORD_CLICK";
                
        /**
         * REQ_LOG is the id for request response time logging, per its own comment. It is matched
         * by exact text, so keep it unchanged.
         */
        public static final String REQ_LOG = "REQ_LOG";// 请求响应时间日志
        public static final String REWARD_TASK_SHOW = "REWARD_TASK_SHOW";
        public static final String REWARD_TASK_CLICK = "REWARD_TASK_CLICK";
        public static final String SHARE_CHANNEL_QQ_CLICK = "SHARE_CHANNEL_QQ_CLICK";
        public static final String SHARE_CHANNEL_QZONE_CLICK = "SHARE_CHANNEL_QZONE_CLICK";
        public static final String SHARE_CHANNEL_WEIBO_CLICK = "SHARE_CHANNEL_WEIBO_CLICK";
        public static final String SHARE_INVITE_BUTTON_CLICK = "SHARE_INVITE_BUTTON_CLICK";
        public static final String MSG_RECV = "MSG_RECV";// 接收到推送消息
        /**
         * The splash ids are split by source: plain SPLASH_, SPLASH_BAIDU_, SPLASH_GDT_ and
         * SPLASH_SELF_. Keep a new splash event under the prefix of its source so the groups stay
         * separable by name.
         */
        public static final String SPLASH_CHECK_INVALID = "SPLASH_CHECK_INVALID";
        public static final String SPLASH_CLICK = "SPLASH_CLICK";
        public static final String SPLASH_DECODE_ERROR = "SPLASH_DECODE_ERROR";
        public static final String SPLASH_IMG_EXIST = "SPLASH_IMG_EXIST";
        public static final String SPLASH_SHOW = "SPLASH_SHOW";
        
        public static final String MANUAL_UPGRADE = "MANUAL_UPGRADE";
        public static final String MANUAL_UPGRADE_FAIL = "MANUAL_UPGRADE_FAIL";
        
        /**
         * These three ids only name the failure events. They hold no key or data.
         */
        public static final String RC4_KEY_ERROR = "RC4_KEY_ERROR";
        public static final String RC4_DECRYPT_ERROR = "RC4_DECRYPT_ERROR";
        public static final String RC4_DECRYPT_HTML_ERROR = "RC4_DECRYPT_HTML_ERROR";

        public static final String OPEN_POINT = "OPEN_POINT";
        public static final String POINT_STAY_TIME = "POINT_STAY_TIME";

        public static final String SEARCH_UGC_POP = "SEARCH_UGC_POP";

        public static final String REGISTER_SKIP_BUTTON_CLICK = "REGISTER_SKIP_BUTTON_CLICK";// 注册页跳过按钮点击
        public static final String REGISTER_SET_PASSWORD_SUCCESS = "REGISTER_SET_PASSWORD_SUCCESS";
        public static final String REGISTER_NEW_USER_REGISTER_SUCCESS = "REGISTER_NEW_USER_REGISTER_SUCCESS";
        public static final String SEARCH_SCHOOL_SEARCH_CLICK = "SEARCH_SCHOOL_SEARCH_CLICK";
        public static final String SEARCH_SCHOOL_SEARCH_CANCEL = "SEARCH_SCHOOL_SEARCH_CANCEL";
        public static final String SEARCH_SCHOOL_ADD_SCHOOL_CLICK = "SEARCH_SCHOOL_ADD_SCHOOL_CLICK";
        public static final String SEARCH_SCHOOL_ADD_SCHOOL_SUBMIT = "SEARCH_SCHOOL_ADD_SCHOOL_SUBMIT";

        public static final String QUIT_BANNER_SHOW = "QUIT_BANNER_SHOW";//退出banner显示

        public static final String MYFRIEND_ITEM_CLICK = "MYFRIEND_ITEM_CLICK";
        public static final String MYFRIEND_ENTER_NEWFRIEND = "MYFRIEND_ENTER_NEWFRIEND";//进入新的朋友次数
        public static final String NEWFRIEND_ITEM_PASS_CLICK = "NEWFRIEND_ITEM_PASS_CLICK";//新的朋友点击通过次数

        public static final String SEARCH_RESULT_CLASSICAL_CHINESE_SEARCH_CONTENT_CLICK = "SEARCH_RESULT_CLASSICAL_CHINESE_SEARCH_CONTENT_CLICK";//文言文搜索内容点击次数
        
        public static final String LOGIN_USE_QQ = "LOGIN_USE_QQ";//QQ登录
        public static final String LOGIN_USE_WEIBO = "LOGIN_USE_WEIBO";//微博登录
        
        public static final String MORE_UNIT_USE_TIME = "MORE_UNIT_USE_TIME";//Unit页使用时间
        public static final String MORE_GAME_CHOOSE_GRADE = "MORE_GAME_CHOOSE_GRADE";//游戏界面年级选择
        public static final String MORE_GAME_ENTER = "MORE_GAME_ENTER";//游戏界面进入
        public static final String MORE_TINY_COURSE_CLICK = "MORE_TINY_COURSE_CLICK";
        public static final String MORE_SIGNIN_CLICK = "MORE_SIGNIN_CLICK";//更多界面签到点击
        public static final String PUBLISH_COMPOSITION_IMMEDIATELY_SIGN_UP = "PUBLISH_COMPOSITION_IMMEDIATELY_SIGN_UP";//作文即刻报名点击
        public static final String PUBLISH_COMPOSITION_PAY_SUCC = "PUBLISH_COMPOSITION_PAY_SUCC";//作文支付成功
        
        public static final String MY_COURSE_EMPTY = "MY_COURSE_EMPTY";//课程表为空
        public static final String MY_LESSON_DETAIL_GO_TO_ADDRESS = "MY_LESSON_DETAIL_GO_TO_ADDRESS";
        
        public static final String SEARCH_RESULT_ENTER = "SEARCH_RESULT_ENTER";//进入搜索结果页
        public static final String SEARCH_RESULT_VIEW = "SEARCH_RESULT_VIEW";//搜索结果页展示
        public static final String SEARCH_RESULT_AD_SHOW = "SEARCH_RESULT_AD_SHOW";//结果页广告展示
        public static final String SEARCH_RESULT_AD_CLICK = "SEARCH_RESULT_AD_CLICK";//结果页广告点击
        public static final String SEARCH_RESULT_AD_CLOSE = "SEARCH_RESULT_AD_CLOSE";//结果页广告关闭
        public static final String SEARCH_RESULT_BOTTOM = "SEARCH_RESULT_BOTTOM";//结果页底部
        
        public static final String SEARCH_SCAN_CODE_CHECK_CAMERA_CLICK = "SEARCH_SCAN_CODE_CHECK_CAMERA_CLICK";//扫码界面相机点击
        
        public static final String SEARCH_NORESULT_FEEDBACK_CLICK = "SEARCH_NORESULT_FEEDBACK_CLICK";//无结果页反馈点击
        public static final String SEARCH_NORESULT_FEEDBACK_SHOW = "SEARCH_NORESULT_FEEDBACK_SHOW";//无结果页反馈显示
        public static final String SEARCH_NORESULT_FEEDBACK_ERROR = "SEARCH_NORESULT_FEEDBACK_ERROR";//无结果页反馈错误
        public static final String SEARCH_NORESULT_FEEDBACK_SCAN = "SEARCH_NORESULT_FEEDBACK_SCAN";//无结果页反馈扫码
        public static final String SEARCH_NORESULT_FEEDBACK_PIC = "SEARCH_NORESULT_FEEDBACK_PIC";//无结果页反馈图片
        
        public static final String PICTURE_BIG_DOWNLOAD_ERROR = "PICTURE_BIG_DOWNLOAD_ERROR";//原图下载失败
        public static final String PICTURE_BIG_DOWNLOAD_NONET = "PICTURE_BIG_DOWNLOAD_NONET";//原图下载提示无网络

        /**
         * Per the comments, these three mark points in time during startup. The constant is only
         * the label, and the time itself has to be supplied where the event is recorded.
         */
        public static final String SPLASH_INITACTIVITY_START_TIME = "SPLASH_INITACTIVITY_START_TIME";//闪屏初始化界面启动时间点
        public static final String SPLASH_APP_START_TIME = "SPLASH_APP_START_TIME";//闪屏启动时间点（应用创建时间点）
        public static final String SPLASH_SELT_LOAD_TIME = "SPLASH_SELT_LOAD_TIME";//闪屏自定义闪屏加载出图时间点

        public static final String SPLASH_BAIDU_AD_SHOWED = "SPLASH_BAIDU_AD_SHOWED";//百度闪屏展示
        public static final String SPLASH_BAIDU_AD_CLICKED = "SPLASH_BAIDU_AD_CLICKED";//百度闪屏点击
        public static final String SPLASH_BAIDU_BAIDU_SKIP = "SPLASH_BAIDU_BAIDU_SKIP";//百度闪屏跳过
        public static final String SPLASH_BAIDU_AD_SHOWED_DISMISS = "SPLASH_BAIDU_AD_SHOWED_DISMISS";//百度闪屏整个展示界面结束
        public static final String SPLASH_BAIDU_AD_LOAD_ERROR = "SPLASH_BAIDU_AD_LOAD_ERROR";//百度闪屏加载失败
        
        /**
         * This differs from SPLASH_SHOW_REACH_COUNT further down, which counts the show limit
         * itself. This one names the case where the splash is not shown because of that limit.
         */
        public static final String SPLASH_SELF_REACH_COUNT_LIMIT = "SPLASH_SELF_REACH_COUNT_LIMIT";//自定义闪屏达到展现次数上限不展示闪屏
        
        public static final String SPLASH_SKIP_CLICK = "SPLASH_SKIP_CLICK";//闪屏跳过点击
        
        public static final String RELOGIN_RELOGIN_BUTTON_CLICK = "RELOGIN_RELOGIN_BUTTON_CLICK";//重登录按钮点击
        public static final String RELOGIN_RELOGIN_SUCCESS = "RELOGIN_RELOGIN_SUCCESS";//重登录成功
        public static final String REGLOGIN_CLOSE_BUTTON_CLICK = "REGLOGIN_CLOSE_BUTTON_CLICK";
        
        public static final String RECITE_PLAY_RECORD_CLICK = "RECITE_PLAY_RECORD_CLICK";//背诵点击播放背诵记录
        
        public static final String SPLASH_GDT_AD_SHOWED = "SPLASH_GDT_AD_SHOWED";//广点通闪屏展示
        public static final String SPLASH_GDT_AD_CLICKED = "SPLASH_GDT_AD_CLICKED";//广点通闪屏点击
        public static final String SPLASH_GDT_AD_SKIP = "SPLASH_GDT_AD_SKIP";//广点通闪屏跳过
        public static final String SPLASH_GDT_AD_SHOWED_COMPLETED = "SPLASH_GDT_AD_SHOWED_COMPLETED";//广点通闪屏显示completed
        public static final String SPLASH_GDT_AD_SHOWED_3_COMPLETED = "SPLASH_GDT_AD_SHOWED_3_COMPLETED";
        public static final String SPLASH_GDT_AD_LOAD_ERROR = "SPLASH_GDT_AD_LOAD_ERROR";

        /**
         * This is a separate id from SPLASH_SELF_REACH_COUNT_LIMIT, with different text, so the
         * two events are recorded apart.
         */
        public static final String SPLASH_SHOW_REACH_COUNT = "SPLASH_SHOW_REACH_COUNT";//闪屏展示达到最大曝光次数上限
        
        public static final String NOTICE_NOTIFY_SHOW = "NOTICE_NOTIFY_SHOW";
        
        public static final String REGISTRATION_RECOMMEND_COURSE = "REGISTRATION_RECOMMEND_COURSE";
        
        public static final String RECITE_GAME_ENTRANCE_CONTENT = "RECITE_GAME_ENTRANCE_CONTENT";//闯关内容点击量
        
        public static final String RECITE_PLAY_URL_CLICK = "RECITE_PLAY_URL_CLICK";//背诵点击播放语音
        public static final String RECITE_PLAY_URL_COMPLETED = "RECITE_PLAY_URL_COMPLETED";
        public static final String RECITE_STOP_PLAY_URL = "RECITE_STOP_PLAY_URL";
        public static final String RECITE_RECORD_CLICK = "RECITE_RECORD_CLICK";
        public static final String RECITE_ERASE_CONTENT = "RECITE_ERASE_CONTENT";
        public static final String RECITE_ERASE_DOWN = "RECITE_ERASE_DOWN";
        public static final String RECITE_ERASE_UP = "RECITE_ERASE_UP";
        
        public static final String QB_SUBMIT_REPLY = "QB_SUBMIT_REPLY";//搜题结果提交回复
        
        public static final String SPLASH_BAIDU_AD_SHOWED_COMPLETED = "SPLASH_BAIDU_AD_SHOWED_COMPLETED";
        public static final String POST_ARTICLE_HIDE_VOTE = "POST_ARTICLE_HIDE_VOTE";
        public static final String POST_ARTICLE_ADD_PIC = "POST_ARTICLE_ADD_PIC";
        public static final String POST_ARTICLE_SHOW_VOTE = "POST_ARTICLE_SHOW_VOTE";
        
        public static final String PLATFORM_PAY_QUIT_OK_CLICK = "PLATFORM_PAY_QUIT_OK_CLICK";
        
        public static final String QB1_STAY = "QB1_STAY";//答题结果页停留
    	
    	/**
    	 * The indentation changes from here on, but these members are still inside STAT_EVENT and
    	 * are implicitly public static final like the rest.
    	 */
    	public static final String MESSAGE_TAB_CIRCLE_CLICK = "MESSAGE_TAB_CIRCLE_CLICK";
    	public static final String MESSAGE_TAB_CHAT_CLICK = "MESSAGE_TAB_CHAT_CLICK";
    	
    	public static final String MESSAGE_ARRIVE_TIME_CUT = "MESSAGE_ARRIVE_TIME_CUT";
    	
    	public static final String NEW_FRIEND_MESSAGE_OPEN = "NEW_FRIEND_MESSAGE_OPEN";//开启新好友消息推送
    	public static final String NEW_FRIEND_MESSAGE_CLOSE = "NEW_FRIEND_MESSAGE_CLOSE";//关闭新好友消息推送
    	
    	public static final String MALL_BANNER_SHOW = "MALL_BANNER_SHOW";
    	public static final String MALL_BANNER_CLICK = "MALL_BANNER_CLICK";
    	public static final String MALL_LOGIN_CLICK = "MALL_LOGIN_CLICK";
    	
    	public static final String NEARLY_FRIEND_ACCEPT = "NEARLY_FRIEND_ACCEPT";
    	public static final String NOT_OFFICIAL = "NOT_OFFICIAL";
    	
    	public static final String QUES_LIST_ITEM_ON_CLK = "QUES_LIST_ITEM_ON_CLK";//问答点击题目点
    	public static final String QUES_LIST_ITEM_ASER_NOW_CLK = "QUES_LIST_ITEM_ASER_NOW_CLK";//问答回答问题点
    	public static final String QUES_LIST_ITEM_ASER_NUM_CLK = "QUES_LIST_ITEM_ASER_NUM_CLK";//回答问题数点
    	
    	public static final String RANK_LIST_LOGIN_CLICK = "RANK_LIST_LOGIN_CLICK";//排行榜登陆点击
        
        /**
         * The point-read ids split downloads by entry page: MY_BOOK and STORE_BOOK. Success and
         * failure are given as separate ids, so one download can be recorded under a click id and
         * then under a result id.
         */
        public static final String POINTREAD_MY_BOOK_DOWNLOAD_CLICK="POINTREAD_MY_BOOK_DOWNLOAD_CLICK";//我的书籍页，点击下载书籍
        public static final String POINTREAD_STORE_BOOK_DOWNLOAD_CLICK="POINTREAD_STORE_BOOK_DOWNLOAD_CLICK";//书城页，点击下载书籍
        public static final String POINTREAD_BOOK_DOWNLOAD_SUCCEED="POINTREAD_BOOK_DOWNLOAD_SUCCEED";//书籍下载成功数量
        public static final String POINTREAD_BOOK_DOWNLOAD_FAIL = "POINTREAD_BOOK_DOWNLOAD_FAIL";//书籍下载失败数量
        public static final String POINTREAD_READ_BOOK="POINTREAD_READ_BOOK";//点击阅读，阅读本地书籍
        public static final String POINTREAD_UNZIP_ERROR="POINTREAD_UNZIP_ERROR";//书籍解压失败
        public static final String POINTREAD_DETAIL_LIAISON_CLICK = "POINTREAD_DETAIL_LIAISON_CLICK";
        public static final String POINTREAD_DETAIL_QUIT = "POINTREAD_DETAIL_QUIT";
        public static final String POINTREAD_DETAIL_TRACK_CLICK = "POINTREAD_DETAIL_TRACK_CLICK";
        public static final String POINTREAD_EDIT_REMOVE_CLICK = "POINTREAD_EDIT_REMOVE_CLICK";
	}
}

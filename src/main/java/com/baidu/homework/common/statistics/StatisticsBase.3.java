package com.baidu.homework.common.statistics;

/**
 * Holder for the deprecated STAT_EVENT keys; it declares no fields or methods of its own. Every
 * key below is an interface field, so it is implicitly public, static and final. Because each is
 * set to a string literal, it is also a compile-time constant. Callers copy the text into their
 * own class files, so an edited value only reaches a caller once that caller is recompiled. Every
 * value equals its constant's name character for character, spelling and case included. No two
 * values are equal. A new or changed key should keep both rules so each event stays separately
 * countable.
 */
public class StatisticsBase {
	/**
	 * 旧的统计条目定义,新代码禁止使用
	 * @deprecated 禁止使用
	 */
    @Deprecated
	public static interface STAT_EVENT {
		
		// 应用升级提示
		String AT_UPDATE = "AT_UPDATE";
		String AT_UPDATE_DOWN = "AT_UPDATE_DOWN";

		// 用户搜索
		String AT_SEARCH_CLICK = "AT_SEARCH_CLICK";
		
		// 非 Wi-Fi 下网络提示
		String AT_NONET = "AT_NONET";
		String AT_NONET_SETTING = "AT_NONET_SETTING";
		String AT_NONET_EXIT = "AT_NONET_EXIT";
		
		// 拍照
		String AT_RETAKE_PHOTO = "AT_RETAKE_PHOTO";
		
		// 分享
		String AT_SHARE_CLICK = "AT_SHARE_CLICK";

		
		// 系统推送URL类型的点击
		String AT_SYSTEM_URL_TYPE_CLICK = "AT_SYSTEM_URL_TYPE_CLICK";

		// 首页
		String AT_MAIN_EXCLUSIVE_CALL_BTN_SHOW = "AT_MAIN_EXCLUSIVE_CALL_BTN_SHOW";
		String AT_MAIN_EXCLUSIVE_CHAT_CLICK = "AT_MAIN_EXCLUSIVE_CHAT_CLICK";
		String AT_MAIN_EXCLUSIVE_ITEM_CLICK = "AT_MAIN_EXCLUSIVE_ITEM_CLICK";
		String AT_MAIN_INVITE_CLICK = "AT_MAIN_INVITE_CLICK";
		String AT_MAIN_LECTURE_ITEM_CLICK = "AT_MAIN_LECTURE_ITEM_CLICK";
		String AT_MAIN_LECTURE_TITLE_CLICK = "AT_MAIN_LECTURE_TITLE_CLICK";
		
		// 新用户订单系列
		String AT_PAY_SHOW = "AT_PAY_SHOW";			// 进入支付页面
		/**
		 * The same pay-now button has a separate key on the old page and on the new page. Keep
		 * AT_PAY_CLICK and AT_PAY_PAY_CLICK distinct so the two page versions can still be told
		 * apart.
		 */
		String AT_PAY_CLICK = "AT_PAY_CLICK";			// 支付页面点击立即支付（旧版）
		String AT_PAY_PAY_CLICK = "AT_PAY_PAY_CLICK";	// 支付页面点击立即支付（新版）
		String AT_PAY_CMB_TEXT_SHOW = "AT_PAY_CMB_TEXT_SHOW";	// 支付成功后显示招行垫付信息
		String AT_PAY_QQ_NOT_INSTALL = "AT_PAY_QQ_NOT_INSTALL";	// 支付过程中QQ未安装
		String AT_PAY_WX_NOT_INSTALL = "AT_PAY_WX_NOT_INSTALL";	// 支付过程中微信未安装
		String AT_PAY_WX_NOT_SUPPORT = "AT_PAY_WX_NOT_SUPPORT";	// 支付过程中不支持微信支付
		String AT_PAY_NO_PARAM = "AT_PAY_NO_PARAM";		// 未获取到支付数据
		String AT_PAY_CANCEL = "AT_PAY_CANCEL";			// 支付取消
		String AT_PAY_SUCCEED = "AT_PAY_SUCCEED";		// 支付成功
		String AT_PAY_FAIL = "AT_PAY_FAIL";				// 支付失败
		String AT_PAY_OTHER_ERROR = "AT_PAY_OTHER_ERROR";// 客户端其他异常
		String AT_PARENT_PAY_FINISH_CLICK = "AT_PARENT_PAY_FINISH_CLICK";
		
		// 我的老师相关
		String AT_MYTEACHERS_SHOW = "AT_MYTEACHERS_SHOW";		// 显示我的老师页面
		/**
		 * This key is separate from AT_MYTEACHERS_SHOW. It records which version of the page was
		 * shown, not only that the page appeared.
		 */
		String AT_MYTEACHERS_SHOW_TYPE = "AT_MYTEACHERS_SHOW_TYPE";		// 显示我的老师页面的版本
		String AT_MYTEACHERS_RESERVE_CLICK = "AT_MYTEACHERS_RESERVE_CLICK";		// 点击预约老师
		/**
		 * The new and old versions of the ask-my-teacher button are kept under separate values for
		 * the same reason as the old and new pay keys.
		 */
		String AT_MYTEACHERS_BLANK_BUTTON_TOUCHED_NEW = "AT_MYTEACHERS_BLANK_BUTTON_TOUCHED_NEW";		// 点击提问我的老师（新版）
		String AT_MYTEACHERS_BLANK_BUTTON_TOUCHED_OLD = "AT_MYTEACHERS_BLANK_BUTTON_TOUCHED_OLD";		// 点击提问我的老师（旧版）
		
		// 预约老师页提示
		String AT_RESERVE_SERIES_TIP_SHOW = "AT_RESERVE_SERIES_TIP_SHOW";			// 显示
		String AT_RESERVE_SERIES_TIP_CLICK = "AT_RESERVE_SERIES_TIP_CLICK";			// 点击
		
		// 已用完可用包时，取消初次预约老师弹框提示
		String AT_RESERVE_USEPACKAGE_ALERT_SHOW = "AT_RESERVE_USEPACKAGE_ALERT_SHOW";			// 显示
		String AT_RESERVE_USEPACKAGE_ALERT_KNOWBUTTON_TOUCHED = "AT_RESERVE_USEPACKAGE_ALERT_KNOWBUTTON_TOUCHED";			// 点击
		
		// 退款相关
		String AT_PACKAGE_REFUNDBUTTON_SHOW = "AT_PACKAGE_REFUNDBUTTON_SHOW";			// 完成页面显示退款按钮
		String AT_PACKAGE_REFUNDBUTTON_CLICK = "AT_PACKAGE_REFUNDBUTTON_CLICK";			// 完成页面“申请退款”按钮点击
		String AT_PACKAGE_SUREREFUNDBUTTON_CLICK = "AT_PACKAGE_SUREREFUNDBUTTON_CLICK";			// 申请退款页面的“确定退款”按钮点击

		// 班级的发现、点击、点赞相关
		String CIRCLE_ALL_LIST_SWITCHER_IMAGE_CLICK = "CIRCLE_ALL_LIST_SWITCHER_IMAGE_CLICK";	// 分类发现页面点击切换班级接口
		String CIRCLE_ALL_LIST_TAB_CLICK = "CIRCLE_ALL_LIST_TAB_CLICK";	// 分类发现页面点击tab
		String CIRCLE_DETAIL_SUPPORT_CLICK = "CIRCLE_DETAIL_SUPPORT_CLICK";	// 详情页点击赞
		String CIRCLE_DETAIL_UNSUPPORT_CLICK = "CIRCLE_DETAIL_UNSUPPORT_CLICK";	// 详情页取消赞
		String CIRCLE_DETAIL_REPLY_CLICK = "CIRCLE_DETAIL_REPLY_CLICK";	// 详情页点击评论
		String CIRCLE_ALL_LIST_SCROLL_TOP_CLICK = "CIRCLE_ALL_LIST_SCROLL_TOP_CLICK";	// 分类发现页面点击回到顶部按钮

		// 消息中心的点击清除和点击单条。
		String CICLE_MESSAGE_CLEAR_CLICK = "CICLE_MESSAGE_CLEAR_CLICK";
		String CICLE_MESSAGE_ITEM_CLICK = "CICLE_MESSAGE_ITEM_CLICK";

		// 打卡点击成功
		String CIRCLE_CLOCK_CLICK_SUCCESS = "CIRCLE_CLOCK_CLICK_SUCCESS";
		
		// 选择学校
		String CHOOSE_SCHOOL_PROV = "CHOOSE_SCHOOL_PROV";
		String CHOOSE_SCHOOL_GPS = "CHOOSE_SCHOOL_GPS";
		String CHOOSE_SCHOOL_BUTTON_CLICK = "CHOOSE_SCHOOL_BUTTON_CLICK"; // 使用已有条目点击次数
		
		//作业助手下单相关
		/** 诊断结果，点击“老师解析”按钮 */
		String AT_PROBLEM_CHECK_BTN_CLICK = "AT_PROBLEM_CHECK_BTN_CLICK";			
		/** 频道页，“作业助手”顶部状态栏消息框展示 */	
		String AT_MESSAGE_PUSH_SHOW = "AT_MESSAGE_PUSH_SHOW";
		/** 频道页，点击”作业助手“顶部状态栏消息框 */
		String AT_MESSAGE_PUSH_CLICK = "AT_MESSAGE_PUSH_CLICK";
		/** 我的老师大厅，“老师解析”按钮展示 */
		String AT_TEACHER_AVATAR_CLICK = "AT_TEACHER_AVATAR_CLICK";
		/** 点击老师头像，进入老师详情页，“老师解析”按钮展示 */
		String AT_ORDER_TEACHER_AVATAR_CLICK = "AT_ORDER_TEACHER_AVATAR_CLICK";
		/** 点击我的题库，首页“作业助手”按钮 */
		String AT_PROBLEM_CHECK_BTN_SHOW = "AT_PROBLEM_CHECK_BTN_SHOW";
		String AT_SEARCH_BOOK_DIALOG_SHOW = "AT_SEARCH_BOOK_DIALOG_SHOW";					/** 弹出查题指引框 */
		String AT_SEARCH_BOOK_DIALOG_CLICK = "AT_SEARCH_BOOK_DIALOG_CLICK";					/** 点击查题指引框 */
		/** 老师解析，分享结果，点击老师解析，查看答案 */
		String AUTO_ANSWER_SHARE_CLICK = "AUTO_ANSWER_SHARE_CLICK";
		/** 分享问题，点击找你的作业助手， 这是分享出去后被分享者的行为统计 */
		String AUTO_ANSWER_ASK_ANOTHER = "AUTO_ANSWER_ASK_ANOTHER";

		// 积可爱数学分享
		String CARD_SHARE_RESULT_CLICK = "CARD_SHARE_RESULT_CLICK";					        //分享结果点击
		String CARD_MESSAGE_CLICK = "CARD_MESSAGE_CLICK";

		// 相机
		String CAMERA_DEVICE_INFO = "CAMERA_DEVICE_INFO";	/** 当前使用的机器型号-所有通过Camera打开相机的统计事件都标记机型 */
		String CAMERA_OPEN_FAIL = "CAMERA_OPEN_FAIL";		/** 手机相机被占用，目前录播不支持方案二，无法打开相机 */
		String CAMERA_NO_GALLERY = "CAMERA_NO_GALLERY";	/** Camera调出失败，没有相应的图库app */
		String CAMERA_CLICK_CANCLE = "CAMERA_CLICK_CANCLE";	/** Camera界面点击返回取消拍摄 */
		String CAMERA_NO_SD = "CAMERA_NO_SD";  /** 没有安装sd卡，或没有sd卡权限，无法正确写文件 */
		String CAMERA_ACTIVITY_CREATE = "CAMERA_ACTIVITY_CREATE";	/* 打开Camera界面 */
		String CAMERA_PREVIEW_READY = "CAMERA_PREVIEW_READY";	/* 已聚焦完毕预览已开始 */
		String CAMERA_AUTO_FOCUS_FAILED = "CAMERA_AUTO_FOCUS_FAILED";	/* 自动聚焦超时 */
		String CAMERA_NOT_SUPPORT_AUTO_FOCUS = "CAMERA_NOT_SUPPORT_AUTO_FOCUS";	/*** 当前机型不支持自动聚焦 */
		String CAMERA_TAKING_TIME = "CAMERA_TAKING_TIME";	/*** 点击拍照到拍照完成回调 */
		String CAMERA_TAKING_PICTURE_FAIL = "CAMERA_TAKING_PICTURE_FAIL";	/*** 点击拍照失败 */
		String CAMERA_MANUL_FOCUS_FAILED = "CAMERA_MANUL_FOCUS_FAILED";	/*** 手动聚焦失败 */
		/**
		 * Pressing back here is counted separately from CAMERA_CLICK_CANCLE. Adding the two
		 * together mixes two different exits from the camera screen.
		 */
		String CAMERA_BACK = "CAMERA_BACK";	/*** 点击拍照界面返回（不同于拍照界面点取消） */
		/**
		 * This has the same description as CAMERA_TAKING_PICTURE_FAIL but a distinct value. The
		 * SYS_ keys cover the system camera screen, while the unprefixed keys cover the in-app
		 * camera screen.
		 */
		String CAMERA_SYS_FAIL = "CAMERA_SYS_FAIL";	/*** 点击拍照失败 */
		String CAMERA_SYS_CREATE = "CAMERA_SYS_CREATE";	/*** 进入拍照界面 */
		String CAMERA_SYS_CANCEL = "CAMERA_SYS_CANCEL";	/*** 拍照取消，返回码不为RESULT_OK */
		String CAMERA_SYS_TAKE = "CAMERA_SYS_TAKE";	/*** 阅读系统拍照界面 */
		String CAMERA_CLICK_TAKE_PICTURE = "CAMERA_CLICK_TAKE_PICTURE";	/*** 点击了普通拍照界面的拍照按钮 */
		String CAMERA_CLICK_FLASH = "CAMERA_CLICK_FLASH";	/*** 点击普通拍照界面的闪光灯按钮 */
		String CAMERA_FLASH_TIP = "CAMERA_FLASH_TIP";	/*** 由于当前机型闪光灯可能被占用，需要提示用户可能无法使用闪光灯，以免用户以为闪光灯出问题 */
		String CAMERA_CLICK_GALLERY = "CAMERA_CLICK_GALLERY";	/*** 点击普通拍照界面的调出相册按钮 */
		/**
		 * Earlier ways of opening the gallery now report CAMERA_SYS_TAKE, so this key only records
		 * the final gallery result.
		 */
		String CAMERA_GALLERY_PICKED = "CAMERA_GALLERY_PICKED";	/*** 最终调出相册输出结果-此前的调出相册方法都已改为SYS_TAKE(系统拍照界面) */
		String CAMERA_GALLERY_CANCEL = "CAMERA_GALLERY_CANCEL";	/*** 调出相册选择图片时取消按钮 */
		String CAMERA_SCAN_CODE_CLICK = "CAMERA_SCAN_CODE_CLICK"; // : 扫码查询点击数

		/**
		 * 统计事件--原始版本
		 */
		String AT_PAY_SUCCESS_CALL_CLICK = "AT_PAY_SUCCESS_CALL_CLICK";
		String AT_PAY_SUCCESS_ASKTEACHER_CLICK = "AT_PAY_SUCCESS_ASKTEACHER_CLICK";
		String AT_PAY_SUCCESS_BTN_STATUS = "AT_PAY_SUCCESS_BTN_STATUS";
		String AT_PAY_SUCCESS_BACK_CLICK = "AT_PAY_SUCCESS_BACK_CLICK";
		String AT_PAY_SUCCESS_CALL_BACKUP_CLICK = "AT_PAY_SUCCESS_CALL_BACKUP_CLICK";
		String AT_PAY_SUCCESS_BACK_SHOW = "AT_PAY_SUCCESS_BACK_SHOW";
		String CHAT_NOTIFY_SHOW = "CHAT_NOTIFY_SHOW";
		String CHAT_BLACK_CLICK = "CHAT_BLACK_CLICK";
		String CHAT_MSG_OPEN = "CHAT_MSG_OPEN";
		String CHAT_MSG_CLOSE = "CHAT_MSG_CLOSE";
		String CHAT_TASK_OPEN = "CHAT_TASK_OPEN";
		String CHAT_TASK_CLOSE = "CHAT_TASK_CLOSE";
		String CHATROOM_HOTWORD_CLICK = "CHATROOM_HOTWORD_CLICK";
		String AT_RESERVE_FILTER_DATE_SELECT = "AT_RESERVE_FILTER_DATE_SELECT";			// 切换老师预约列表日期
		String AT_RESERVE_FILTER_SELECT = "AT_RESERVE_FILTER_SELECT";			// 老师预约页切换科目标签页
		String AT_TRIAL_RULE_CLICK = "AT_TRIAL_RULE_CLICK";			// 试用课规则点击
		String AT_TRIAL_RULE_SHOW = "AT_TRIAL_RULE_SHOW";			// 试用课规则展示
		String AT_TRIAL_ENTRY_CLICK = "AT_TRIAL_ENTRY_CLICK";
		String AT_UPLOAD_IMG_EXCEPTION = "AT_UPLOAD_IMG_EXCEPTION";

		String AT_RESERVE_NONCALCEL_DIALOG_SHOW = "AT_RESERVE_NONCALCEL_DIALOG_SHOW";	/* 补报服务中的用户预约无法取消时的提示框 */
		String AT_SERVICEEND_FORCECLOSE_ALERT_SHOW = "AT_SERVICEEND_FORCECLOSE_ALERT_SHOW";

		/* 作业直播：新增统计项 -----------------Start */
		String AT_SOUND_CHECK_START_CLICK = "AT_SOUND_CHECK_START_CLICK" 			; /* 第一步：录音检测，页面上“开始检测”的点击次数（据此项数据可计算录音权限授权成功率问题） */
		/**
		 * One permission check starts under this key and then ends under exactly one of the four
		 * keys that follow: success, exception, fail or exit. Counting this key against their sum
		 * shows how many checks were left unfinished.
		 */
		String CHECK_SOUND_PERMISSION = "CHECK_SOUND_PERMISSION"						; /* 第二步：录音权限检测过程 */
		String CHECK_SOUND_PERMISSION_SUCCESS = "CHECK_SOUND_PERMISSION_SUCCESS" 		; /* 第二步：录音权限检测成功 */
		String CHECK_SOUND_PERMISSION_EXCEPTION = "CHECK_SOUND_PERMISSION_EXCEPTION" 	; /* 第二步：录音权限检测异常 */
		String CHECK_SOUND_PERMISSION_FAIL = "CHECK_SOUND_PERMISSION_FAIL" 				; /* 第二步：录音权限检测失败 */
		String CHECK_SOUND_PERMISSION_EXIT = "CHECK_SOUND_PERMISSION_EXIT"				; /* 第二步：录音权限检测过程中退出录音状态检测页面 */
		String AT_SOUND_CHECK_RESULT_PAGE = "AT_SOUND_CHECK_RESULT_PAGE" 				; /* 第三步：录音权限检测结果页面 */
		/**
		 * The step numbers in these comments group keys rather than naming one key each. This key
		 * and the next both belong to step four, and CHECK_SPLASH_P1 and CHECK_SPLASH_P2 both
		 * belong to step ten.
		 */
		String AT_SOUND_CHECK_BTN_CLICK = "AT_SOUND_CHECK_BTN_CLICK" 					; /* 第四步：进入一对一通话，点击按钮的动作分析 */
		String AT_SOUND_CHECK_CONTACT_SERVICE = "AT_SOUND_CHECK_CONTACT_SERVICE" 		; /* 第四步：进入一对一通话，点击按钮的动作分析 */
		String AT_READING_TIME = "AT_READING_TIME" 										; /* 第五步：附加：阅读录音使用说明的时长统计（敏感参数） */
		String BIND_DOWNLOAD_SUCCESS = "BIND_DOWNLOAD_SUCCESS" 							; /* 第六步：附加：获取绑定老师的时长统计 */
		String CHECK_FAIL_GO_ON = "CHECK_FAIL_GO_ON" 									; /* 第七步：录音权限检测失败后，选择“继续使用”的次数统计 */
		/**
		 * This key watches for a serviceid that is never obtained. A steady rise in this count is
		 * the signal the comment describes.
		 */
		String CHECK_FAIL_SERVICEID = "CHECK_FAIL_SERVICEID" 							; /* 第八步：获取serviceid不合法（非0）情况数据统计（就是始终获取不到serviceid，进行数据监控预警） */
		String CHECK_SPLASH_FROM_INIT = "CHECK_SPLASH_FROM_INIT" 						; /* 第九步：如果开屏页拉取到了serviceid，则点击“快速通道”时，点击统计（是否有效？） */
		String CHECK_SPLASH_P1 = "CHECK_SPLASH_P1" 										; /* 第十步：如果开屏页拉取到了serviceid，则点击“快速通道”时，是否 serviceid<0 */
		String CHECK_SPLASH_P2 = "CHECK_SPLASH_P2" 										; /* 第十步：如果开屏页拉取到了serviceid，则点击“快速通道”时，是否 补充引导是否完成  booksetting == 2 */
		String CHECK_SPLASH_FROM_INIT_NO_TIMEOUT = "CHECK_SPLASH_FROM_INIT_NO_TIMEOUT" ; /* 第十一步：没有超时，很顺利的跳过了 */
		/* 作业直播：新增统计项 -----------------End */
				
		/** 体验一对一栏目统计 */
		String AT_NEW_USER_ENTRY_FE = "AT_NEW_USER_ENTRY_FE"; /** 点击体验老师链接（频道页、我的趣种草、搜索老师页等）*/
		String AT_NEW_USER_COUPON_SHOW = "AT_NEW_USER_COUPON_SHOW"; /** 点击体验老师，弹出优惠券 */
		String AT_NEW_USER_COUPON_CLICK = "AT_NEW_USER_COUPON_CLICK"; /** 老师列表页，使用优惠券点击次数 */
		/**
		 * This is the new-tab counterpart of AT_NEW_USER_COUPON_CLICK. Its value keeps the mixed
		 * case of its name exactly.
		 */
		String AT_NEW_USER_COUPON_CLICK_NewTabTest = "AT_NEW_USER_COUPON_CLICK_NewTabTest"; /** 新的tab页面，使用优惠券点击次数 */
		
		/** 考试服务类型列表统计 */
		String AT_OLD_BOOK_ENTRY_SHOW = "AT_OLD_BOOK_ENTRY_SHOW"; /** 点击课本列表，展示历史课本入口 */
		String AT_OLD_BOOK_ENTRY_CLICK = "AT_OLD_BOOK_ENTRY_CLICK"; /** 历史课本入口，点击查看 */
		String AT_TUTOR_ASK_CREATE = "AT_TUTOR_ASK_CREATE"; /** 向导向用户选择，需要该下方个人提问 */
		String AT_TUTOR_COURSE_CHOOSE = "AT_TUTOR_COURSE_CHOOSE"; /** 老师列表页，进入课程包选择页面*/
		String AT_TUTOR_COURSE_CLICK = "AT_TUTOR_COURSE_CLICK"; /** 课程包选择页点击 */
		String AT_TUTOR_SINGLE_IMAGE_DIALOG_SHOW = "AT_TUTOR_SINGLE_IMAGE_DIALOG_SHOW"; /**拍摄或选择图片之后，弹出本次提问消耗几节辅导课程的提示框 */
		String AT_TUTOR_SINGLE_IMAGE_DIALOG_CLICK = "AT_TUTOR_SINGLE_IMAGE_DIALOG_CLICK"; /**提示框点击次数统计 */
		String AT_TUTORMORE_CALL_LIST_STATUS = "AT_TUTORMORE_CALL_LIST_STATUS";

		/** 手机绑定激活相关 **/
		String BIND_PHONE_PAGE_SHOW = "BIND_PHONE_PAGE_SHOW"; /**手机绑定激活弹窗展示  */
		String BIND_PHONE_PAGE_CONFIRM_CLICK = "BIND_PHONE_PAGE_CONFIRM_CLICK"; /**手机绑定激活弹窗确认绑定  */

		/** 科目切换统计 */
		String AT_TEACHER_LIST_BOOK_CLICK = "AT_TEACHER_LIST_BOOK_CLICK"; /** 老师列表页，书籍点击次数 */

        //补充记录学习情况上报的日志
        String AT_RECORD_LEARN_REPORT = "AT_RECORD_LEARN_REPORT"; /** 上报终端情况的entityId */
		/* 以下为通用的统计事件---------------------------------------------------------------------------------------- */

		String AT_SHOW = "AT_SHOW";		// 项目启动次数，此项包含 BOOT,REBOOT,OPEN&WAKE 三部分的次数
		/**
		 * BOOT counts only starts in a fresh process, and those starts are already part of
		 * AT_SHOW. Adding the two figures together counts each fresh start twice.
		 */
		String BOOT = "BOOT"; 			// 正常启动次数-全新进程
		String AT_NO_EXIT = "AT_NO_EXIT";	// 非用户正常退出
		
		String AT_RENEWALS_PAY_SUCCESS = "AT_RENEWALS_PAY_SUCCESS";     // 完成续费订单的支付
		String AUTOASK_FROM_VACATION = "AUTOASK_FROM_VACATION";     //从快速通道进入暑假补习班
		
		String AT_SEARCH_TEACHERS_CALL_USEGUIDE_SHOW = "AT_SEARCH_TEACHERS_CALL_USEGUIDE_SHOW";
		String AT_SEARCH_TEACHERS_COURSE_USEGUIDE_SHOW = "AT_SEARCH_TEACHERS_COURSE_USEGUIDE_SHOW";

		
		/**拉新项目统计部分**/
		String AT_PAY_SUCCESS_INTRO_CLICK = "AT_PAY_SUCCESS_INTRO_CLICK";
		String AT_PAY_SUCCESS_INVITE_CLICK = "AT_PAY_SUCCESS_INVITE_CLICK";
		String AT_PAY_SUCCESS_PACKAGE_CLICK = "AT_PAY_SUCCESS_PACKAGE_CLICK";
		String AT_PAY_SUCCESS_BOOK_CLICK = "AT_PAY_SUCCESS_BOOK_CLICK";
		// 支付成功页第二个窗口
		String AT_PAY_SUCCESS_PIC_SHOW = "AT_PAY_SUCCESS_PIC_SHOW";   // 支付成功页出现次数
		String AT_PAY_SUCCESS_PIC_CLICK = "AT_PAY_SUCCESS_PIC_CLICK";   // 支付成功页第二个窗口主图点击量 
		
		// 学科包 续费弹窗统计
		String AT_PACK_DETAIL_USE_CLICK = "AT_PACK_DETAIL_USE_CLICK";   // 所有使用学科包按钮点击点击量 
		String AT_PACK_DETAIL_RESERVE_CLASS_CLICK = "AT_PACK_DETAIL_RESERVE_CLASS_CLICK";   // 学科包详情页-->预约bubble框

		String AT_PACK_DETAIL_RETURN_ITEM_CLICK = "AT_PACK_DETAIL_RETURN_ITEM_CLICK";// 列表页【退款说明】点击量
		
		/**
		 * This counts every time the page is entered, both from a share and after a successful
		 * payment. AT_TEACHER_DETAIL_TEACHER_SERVICES_CLICK counts only the entries from the
		 * payment page, so it can never be larger than this count.
		 */
		String AT_TEACHER_DETAIL_TEACHER_SERVICES_SHOW = "AT_TEACHER_DETAIL_TEACHER_SERVICES_SHOW";    // 老师详情页面 应该显示的次数（包括分享进入以及支付成功进入）
		String AT_TEACHER_DETAIL_TEACHER_SERVICES_CLICK = "AT_TEACHER_DETAIL_TEACHER_SERVICES_CLICK"; // 支付成功页跳转到老师详情页的点击量
		
		String AT_PACK_LIST_SHOW = "AT_PACK_LIST_SHOW"; // 课程包列表页出现统计
		String AT_PACK_LIST_BUY_CLICK = "AT_PACK_LIST_BUY_CLICK"; // 课程包列表页购买按钮点击统计

		// 我的课程包客服入口
		String AT_MY_PACKAGES_UDESK_SHOW = "AT_MY_PACKAGES_UDESK_SHOW";
		String AT_MY_PACKAGES_UDESK_CLICK = "AT_MY_PACKAGES_UDESK_CLICK";
		
		/* 科目的切换 */
		String AT_TEACHER_SERVICE_LIST_CLICK = "AT_TEACHER_SERVICE_LIST_CLICK";       // 我的老师页面 切换科目点击量
		
		String AT_UN_FOLLOW_DIALOG_SHOW = "AT_UN_FOLLOW_DIALOG_SHOW";// 干扰老师弹窗的出现量
		String AT_UN_FOLLOW_BTN_CLICK = "AT_UN_FOLLOW_BTN_CLICK"; 	// 干扰老师弹窗的屏蔽量

		String BRAND_AD_SHOW = "BRAND_AD_SHOW";

		// 语文作文
		String CHINESE_COMPOSITION_HOT_MATTER_CHECK_ALL_CLICK = "CHINESE_COMPOSITION_HOT_MATTER_CHECK_ALL_CLICK";
		String CHINESE_COMPOSITION_HOT_MATTER_CLICK = "CHINESE_COMPOSITION_HOT_MATTER_CLICK";
		String CHINESE_COMPOSITION_HOT_SEARCH_CLICK = "CHINESE_COMPOSITION_HOT_SEARCH_CLICK";
		String CHINESE_COMPOSITION_SEARCH_BUTTON_CLICK = "CHINESE_COMPOSITION_SEARCH_BUTTON_CLICK";
		String CHINESE_COMPOSITION_SEARCH_HISTORY_CLICK = "CHINESE_COMPOSITION_SEARCH_HISTORY_CLICK";
		String CHINESE_COMPOSITION_SELECTION_HOT_ARTICLE_CHECK_ALL_CLICK = "CHINESE_COMPOSITION_SELECTION_HOT_ARTICLE_CHECK_ALL_CLICK";
		String CHINESE_COMPOSITION_SELECTION_HOT_ARTICLE_CLICK = "CHINESE_COMPOSITION_SELECTION_HOT_ARTICLE_CLICK";
		String CHINESE_COMPOSITION_SUG_CLICK = "CHINESE_COMPOSITION_SUG_CLICK";
		String CHINESE_COMPOSITION_TAG_CLICK = "CHINESE_COMPOSITION_TAG_CLICK";
		String CHINESE_COMPOSITION_THE_COLLEGE_ENTRANCE_EXAMINATION_FULL_MARK_COMPOSITION_CLICK = "CHINESE_COMPOSITION_THE_COLLEGE_ENTRANCE_EXAMINATION_FULL_MARK_COMPOSITION_CLICK";
		String CHINESE_COMPOSITION_UNIT_COMPOSITION_CLICK = "CHINESE_COMPOSITION_UNIT_COMPOSITION_CLICK";
	}

}

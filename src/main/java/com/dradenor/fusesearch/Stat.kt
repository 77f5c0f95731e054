/*
 * Holds the event name strings used for statistics logging in the search, camera, permission and
 * result pages, grouped by the comments that say what user action each one marks. Nearly every
 * value is identical to its identifier, so the string that ends up in a report can be found by
 * searching for the constant's name. The strings can be passed as the event argument of log or as
 * the receiver of statistic in this package. Any key and value parameters for an event go in
 * separately, never inside these names. All members are compile-time constants except KS_N19_7_2,
 * which is a var, so it is read at run time and can be reassigned.
 */
package com.dradenor.fusesearch

/**
 * As an object with const members, each value is copied into the code that uses it when that code
 * is compiled, so changing a value only takes effect in callers that are recompiled.
 */
object Stat {

    /**
     * Unlike most neighbours, this value is lowercase while the identifier is uppercase, so
     * searching reports for the identifier text will not match letter for letter.
     */
    const val KS_PIGAI_SDK_RESULTPAGE_REALSHOW = "ks_pigai_sdk_resultpage_realshow"

    /**
     * Marks the start of an upload, before any result is known, so it pairs with the result event
     * below for counting started versus finished uploads.
     */
    const val CORRECT_SDK_UPLOAD_START = "CORRECT_SDK_UPLOAD_START"// 拍照请求开始
    /**
     * The type parameter would travel as a key and value pair, for example "type", "1" for
     * success, keeping the argument count even as the logging helpers require.
     */
    const val CORRECT_SDK_UPLOAD_RESULT = "CORRECT_SDK_UPLOAD_RESULT"// 拍照上传结果  参数type 1 成功 2 失败

    // 相机权限弹窗展示
    const val CAMERA_PERMISSION_DIALOG_SHOW = "CAMERA_PERMISSION_DIALOG_SHOW"

    // 相机权限弹窗拒绝按钮点击
    const val CAMERA_PERMISSION_CANCEL_CLICK = "CAMERA_PERMISSION_CANCEL_CLICK"

    // 相机权限弹窗允许按钮点击
    const val CAMERA_PERMISSION_CONFIRM_CLICK = "CAMERA_PERMISSION_CONFIRM_CLICK"

    // 相机禁止访问弹窗展示
    const val CAMERA_ALWAYS_DENY_DIALOG_SHOW = "CAMERA_ALWAYS_DENY_DIALOG_SHOW"

    // 相机禁止访问弹窗取消按钮点击
    const val CAMERA_ALWAYS_DENY_CANCEL_CLICK = "CAMERA_ALWAYS_DENY_CANCEL_CLICK"

    // 相机禁止访问弹窗确定按钮点击
    const val CAMERA_ALWAYS_DENY_CONFIRM_CLICK = "CAMERA_ALWAYS_DENY_CONFIRM_CLICK"

    // 存储权限弹窗展示
    const val STORAGE_PERMISSION_DIALOG_SHOW = "STORAGE_PERMISSION_DIALOG_SHOW"

    // 存储权限弹窗拒绝按钮点击
    const val STORAGE_PERMISSION_CANCEL_CLICK = "STORAGE_PERMISSION_CANCEL_CLICK"

    // 存储权限弹窗允许按钮点击
    const val STORAGE_PERMISSION_CONFIRM_CLICK = "STORAGE_PERMISSION_CONFIRM_CLICK"

    // 存储禁止访问弹窗展示
    const val STORAGE_ALWAYS_DENY_DIALOG_SHOW = "STORAGE_ALWAYS_DENY_DIALOG_SHOW"

    // 存储禁止访问弹窗取消按钮点击
    const val STORAGE_ALWAYS_DENY_CANCEL_CLICK = "STORAGE_ALWAYS_DENY_CANCEL_CLICK"

    // 存储禁止访问弹窗确定按钮点击
    const val STORAGE_ALWAYS_DENY_CONFIRM_CLICK = "STORAGE_ALWAYS_DENY_CONFIRM_CLICK"

    // 打开系统相册时选择好图片后的"校正"按钮点击
    const val CAMERA_GALLERY_CORRECT_CLICK = "CAMERA_GALLERY_CORRECT_CLICK"

    // 打开系统相册时选择好图片后的"取消"按钮点击
    const val CAMERA_GALLERY_CANCEL_CLICK = "CAMERA_GALLERY_CANCEL_CLICK"

    // 裁图界面勾选不裁图，点击校正
    const val CAMERA_MULTI_PHOTO_CHECK = "CAMERA_MULTI_PHOTO_CHECK"

    // 相机界面点击返回弹窗退出按钮
    const val CAMERA_UPLOAD_PAGE_BACK_CLICK = "CAMERA_UPLOAD_PAGE_BACK_CLICK"

    // 相机界面显示点击返回弹窗
    const val CAMERA_UPLOAD_PAGE_BACK_DIALOG_SHOW = "CAMERA_UPLOAD_PAGE_BACK_DIALOG_SHOW"

    // 相机界面显示点击弹窗取消按钮
    const val CAMERA_CLOSE_CONFIRMATION_DIALOG = "CAMERA_CLOSE_CONFIRMATION_DIALOG"

    // 进入相机上传页面
    const val CAMERA_UPLOAD_PAGE_SHOW = "CAMERA_UPLOAD_PAGE_SHOW"

    // 拍批通用按钮点击 kid编码 : H06_004(房间), H06_005(手机号登录), H06_006(相机入口), H06_007(题库), H06_008(错题夹), H06_009(圈子), H06_010(星星商城), H06_011(资料下载), H06_012(查看个人资料), H06_013(点击头像)
    const val H06_004 = "H06_004"
    /**
     * Shares the coded list in the comment above; each value is just its code, so the mapping from
     * code to button lives only in that comment and must be updated there when codes change.
     */
    const val H06_005 = "H06_005"
    /**
     * Same family as the code above; the number in the value is what separates one entry point
     * from another in reports.
     */
    const val H06_006 = "H06_006"
    const val H06_007 = "H06_007"
    const val H06_008 = "H06_008"
    /**
     * Its value equals its identifier, like the other H06 codes, so renaming must keep the string
     * unchanged.
     */
    const val H06_009 = "H06_009"
    const val H06_010 = "H06_010"
    const val H06_011 = "H06_011"
    const val H06_012 = "H06_012"
    /**
     * Last code in the H06 list above; a new button code would be added after it and to that
     * comment.
     */
    const val H06_013 = "H06_013"

    // 搜题结果页logcenter打点  kid编码 : F1T_001(点击白色背景退出浮窗)  F1T_002(点击解析关闭)
    const val F1T_001 = "F1T_001"
    /**
     * Second of the two F1T codes described above; both come from the same result page.
     */
    const val F1T_002 = "F1T_002"

    // 搜题结果页前端解析打点 kid 编码 : DBD_134(拍照解) DBD_135(拍照搜) DBD_136(公式解题) DBD_137(AI解题)
    const val DBD_134 = "DBD_134"
    /**
     * DBD codes 135 to 137 share the comment above with DBD_134 and differ only by the number in
     * the value.
     */
    const val DBD_135 = "DBD_135"
    const val DBD_136 = "DBD_136"
    /**
     * The final DBD code; its meaning is given only by the comment above the group.
     */
    const val DBD_137 = "DBD_137"

    // 首页点击悬浮按钮出弹窗后，拍照上传，点击取消
    const val HOME_CAMERA_POP_DISAPPEAR  = "HOME_CAMERA_POP_DISAPPEAR"

    // KS_N19_0_1
    const val KS_N19_0_1 = "KS_N19_0_1"
    // 单张图片搜题的展示
    const val SINGLE_PHOTO_SEARCH = "SINGLE_PHOTO_SEARCH"

    // KS_N19_1_2
    const val KS_N19_1_2 = "KS_N19_1_2"
    // KS_N19_2_2
    const val KS_N19_2_2 = "KS_N19_2_2"
    // KS_N19_3_2
    const val KS_N19_3_2 = "KS_N19_3_2"
    // KS_N19_4_2
    const val KS_N19_4_2 = "KS_N19_4_2"
    // KS_N19_5_2
    const val KS_N19_5_2 = "KS_N19_5_2"
    // KS_N19_6_2
    const val KS_N19_6_2 = "KS_N19_6_2"
    // KS_N19_8_1
    const val KS_N19_8_1 = "KS_N19_8_1"
    // KS_N19_9_2
    const val KS_N19_9_2 = "KS_N19_9_2"
    // KS_N19_10_2
    const val KS_N19_10_2 = "KS_N19_10_2"
    // KS_N19_11_2
    const val KS_N19_11_2 = "KS_N19_11_2"
    // KS_N20_0_1
    const val KS_N20_0_1 = "KS_N20_0_1"
    // KS_N20_1_2
    const val KS_N20_1_2 = "KS_N20_1_2"
    // KS_N20_2_2
    const val KS_N20_2_2 = "KS_N20_2_2"
    // KS_N20_3_2
    const val KS_N20_3_2 = "KS_N20_3_2"
    // KS_N20_4_2
    const val KS_N20_4_2 = "KS_N20_4_2"
    // KS_N20_5_2
    const val KS_N20_5_2 = "KS_N20_5_2"
    // KS_N20_6_1
    const val KS_N20_6_1 = "KS_N20_6_1"
    // KS_N20_6_2
    const val KS_N20_6_2 = "KS_N20_6_2"
    // KS_N20_7_2
    const val KS_N20_7_2 = "KS_N20_7_2"
    // KS_N20_8_1
    const val KS_N20_8_1 = "KS_N20_8_1"
    // KS_N20_8_2
    const val KS_N20_8_2 = "KS_N20_8_2"
    // KS_N20_9_2
    const val KS_N20_9_2 = "KS_N20_9_2"
    // KS_N20_10_1
    const val KS_N20_10_1 = "KS_N20_10_1"
    // KS_N20_11_2
    const val KS_N20_11_2 = "KS_N20_11_2"
    // KS_N20_12_2
    const val KS_N20_12_2 = "KS_N20_12_2"
    // KS_N20_13_2
    const val KS_N20_13_2 = "KS_N20_13_2"
    // KS_N20_14_1
    const val KS_N20_14_1 = "KS_N20_14_1"
    // KS_N20_14_2
    const val KS_N20_14_2 = "KS_N20_14_2"
    // KS_N20_15_1
    const val KS_N20_15_1 = "KS_N20_15_1"
    // KS_C1_2_2  走专业版
    const val KS_C1_2_2 = "KS_C1_2_2"
    // KS_C1_4_2 退出登录
    const val KS_C1_4_2 = "KS_C1_4_2"
    // KS_C1_5_1 主相机
    const val KS_C1_5_1 = "KS_C1_5_1"
    // KS_C1_5_2  主相机确认裁图
    const val KS_C1_5_2 = "KS_C1_5_2"
    // KS_C1_6_2 主相机放弃
    const val KS_C1_6_2 = "KS_C1_6_2"
    // KS_C1_7_1 专业版动画结束
    const val KS_C1_7_1 = "KS_C1_7_1"
    // KS_C1_7_2 专业版结束
    const val KS_C1_7_2 = "KS_C1_7_2"
    // KS_C1_8_1 无网络
    const val KS_C1_8_1 = "KS_C1_8_1"
    // KS_C1_8_2 无网络退出
    const val KS_C1_8_2 = "KS_C1_8_2"
    // KS_C1_9_2 无网络退出
    const val KS_C1_9_2 = "KS_C1_9_2"
    // KS_N20_15_2
    const val KS_N20_15_2 = "KS_N20_15_2"
    // KS_N20_16_1
    const val KS_N20_16_1 = "KS_N20_16_1"
    // KS_N20_17_1
    const val KS_N20_17_1 = "KS_N20_17_1"
    // KS_N20_18_1
    const val KS_N20_18_1 = "KS_N20_18_1"
    // 单张图片搜题的退出
    var KS_N19_7_2:String = "KS_N19_7_2"

    //错题本的单张图片搜题展示打点
    const val BROWSE_EXERCISEBOOK_QUESTION_CLICK = "BROWSE_EXERCISEBOOK_QUESTION_CLICK"

    // 搜题返回一重弹窗“退出”按钮点击
    const val KS_FUSE_SEARCH_RETURN_BACK_RIGHT_BUTTON_CLICK = "KS_FUSE_SEARCH_RETURN_BACK_RIGHT_BUTTON_CLICK"

    // 搜题返回一重弹窗“未解决，重新搜索”按钮点击
    const val KS_FUSE_SEARCH_RETURN_BACK_LEFT_BUTTON_CLICK = "KS_FUSE_SEARCH_RETURN_BACK_LEFT_BUTTON_CLICK"

    // 搜题结果页返回弹窗展示
    const val KS_FUSE_SEARCH_RETURN_BACK_SHOW = "KS_FUSE_SEARCH_RETURN_BACK_SHOW"

    // 搜题结果页详情页底部区域点击
    const val KS_FUSE_SEARCH_DETAIL_BOTTOM_CLICK = "KS_FUSE_SEARCH_DETAIL_BOTTOM_CLICK"

    // 添加错题本ks打点
    const val EXERCISE_ADD_WRONG_BOOK_CLICK = "EXERCISE_ADD_WRONG_BOOK_CLICK"
    // 拍照搜题结果页关闭点击
    const val FUSE_SEARCH_RESULT_RETURN = "FUSE_SEARCH_RESULT_RETURN"
    // 拍照搜题结果页nps关闭点击
    const val FUSE_SEARCH_RESULT_NPS_CLOSE = "FUSE_SEARCH_RESULT_NPS_CLOSE"
    // 拍照搜题结果页分享答案点击
    const val EXERCISE_BOOK_SHARE_ANSWER_CLICK = "EXERCISE_BOOK_SHARE_ANSWER_CLICK"
    // 拍照搜题结果页再拍一次点击
    const val EXERCISE_BOOK_TAKE_ANOTHER_SHOT_CLICK = "EXERCISE_BOOK_TAKE_ANOTHER_SHOT_CLICK"
    // 拍照搜题结果页弹窗中的拍照搜题点击
    const val EXERCISE_BOOK_TAKE_PHOTO_POP_CLICK = "EXERCISE_BOOK_TAKE_PHOTO_POP_CLICK"
    // 拍照搜题结果页底部答疑登录展示
    const val FUSE_SEARCH_RESULT_LOGIN_SHOW = "FUSE_SEARCH_RESULT_LOGIN_SHOW"
    // 拍照搜题结果页图片操作点击
    const val FUSE_RESULT_OPERATE_PICTURE = "FUSE_RESULT_OPERATE_PICTURE"
    // 拍照搜题结果页弹窗上下滑动
    const val FUSE_SEARCH_RESULT_DISPLAY = "FUSE_SEARCH_RESULT_DISPLAY"
    // 相机无答案弹窗展示
    const val FUSE_CAMEAR_NO_ANSWER_DIALOG_SHOW = "FUSE_CAMEAR_NO_ANSWER_DIALOG_SHOW"

    //内投、外投相机结果展示打点
    const val WHOLEPAGEANSWER_SHOW = "WHOLEPAGEANSWER_SHOW"
    /**
     * Falls under the same comment as the show event above, covering results from both camera
     * sources.
     */
    const val WHOLEPAGEANSWER_CORRELATION_ANALYSIS_SHOW = "WHOLEPAGEANSWER_CORRELATION_ANALYSIS_SHOW"
    /**
     * An item click on the same whole page result view, logged separately from the show events so
     * clicks can be compared with views.
     */
    const val WHOLEPAGEANSWER_ITEM_CLICK = "WHOLEPAGEANSWER_ITEM_CLICK"

    // 拍照搜题结果页到实时问答请求
    const val AGAINT_TO_FUSE_CLICK = "AGAINT_TO_FUSE_CLICK"
    /**
     * The value repeats the identifier's spelling exactly, so a rename of the identifier must
     * leave the string as it is to keep matching earlier reports.
     */
    const val AGAINT_RETURN_FUSE_CLICK = "AGAINT_RETURN_FUSE_CLICK"
    /**
     * Third event of this request group, alongside the to and return clicks.
     */
    const val AGAINT_CONTINUE_FUSE_CLICK = "AGAINT_CONTINUE_FUSE_CLICK"

    // 重新拍照图片选择关闭
    const val FUSE_MULTI_PIC_SELECT_CLOSE = "FUSE_MULTI_PIC_SELECT_CLOSE"

    // 搜题结果页点击分享
    const val PHOTO_SHARE_BACK_CLICK = "PHOTO_SHARE_BACK_CLICK"

    // 前端图片搜题多图提交请求
    const val FUSE_PIC_SEARCH_REQUEST_MULTI = "FUSE_PIC_SEARCH_REQUEST_MULTI"
    // 前端图片搜题单图提交请求
    const val FUSE_PIC_SEARCH_REQUEST_SINGLE = "FUSE_PIC_SEARCH_REQUEST_SINGLE"
    // 图片搜题请求到返回总时长
    const val FUSE_PIC_SEARCH_LOAD_TIME = "FUSE_PIC_SEARCH_LOAD_TIME"
    // 拍照搜题结果多图列表左右滑动打点
    const val FUSE_MULTI_SEARCH_RESULT_SLIDE = "FUSE_MULTI_SEARCH_RESULT_SLIDE"
    // 拍照搜题结果请求成功数量
    const val FUSE_RESPONSE_RESULT_SUCCESS = "FUSE_RESPONSE_RESULT_SUCCESS"

    // 搜题结果无结果(包含网页加载成功，但是搜索没结果以及网络请求失败的情况)
    const val FUSE_DETAIL_NO_RESULT = "FUSE_DETAIL_NO_RESULT"
    // 搜题结果没有结果按钮点击重新加载打点
    const val FUSE_DETAIL_NO_RESULT_RELOAD = "FUSE_DETAIL_NO_RESULT_RELOAD"
    // 大家都在搜的前端解析展示
    const val FUSE_NEW_RESULT_DIALOG_FE_EXPLAIN_SHOW = "FUSE_NEW_RESULT_DIALOG_FE_EXPLAIN_SHOW"
    // 大家都在搜的弹窗关闭
    const val FUSE_NEW_RESULT_CLOSE = "FUSE_NEW_RESULT_CLOSE"
    // 前端搜不到结果需要重新搜索
    const val FUSE_NEW_HANDLE_NO_RESULT = "FUSE_NEW_HANDLE_NO_RESULT"

    //搜题的的快速解法
    const val DBQ_071 = "DBQ_071"
    /**
     * Second of the two DBQ codes that share the quick solution comment above.
     */
    const val DBQ_072 = "DBQ_072"

    // 搜题结果页弹窗上下滑动，试题展示的打点
    const val FUSE_RESULT_DIALOG_SCROLL_PAGE = "FUSE_RESULT_DIALOG_SCROLL_PAGE"

    //试题详情右滑的打点
    const val DEMO_DETAIL_PAGE_SLIDE = "DEMO_DETAIL_PAGE_SLIDE"
    /**
     * Listed under the slide comment, though its name points to the bottom area being shown rather
     * than a slide.
     */
    const val DEMO_DETAIL_BOTTOM_SHOW = "DEMO_DETAIL_BOTTOM_SHOW"

    // 批改完成页更多求助按钮点击
    const val ARTIFICIAL_ENTER_CLICK = "ARTIFICIAL_ENTER_CLICK"
    // 批改完成页更多求助强化展示
    const val ARTIFICIAL_ENTER_SHOW = "ARTIFICIAL_ENTER_SHOW"

    // 点击“反馈不满意，修改题干”，记录打点
    const val APPFEEDBACK_NOTMYQUESTION_GOUPLOAD = "APPFEEDBACK_NOTMYQUESTION_GOUPLOAD"
    // 点击“反馈不满意，下次再说”，记录打点
    const val APPFEEDBACK_NOTMYQUESTION_NEXTTIME = "APPFEEDBACK_NOTMYQUESTION_NEXTTIME"

}

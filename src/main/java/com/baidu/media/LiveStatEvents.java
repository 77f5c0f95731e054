/*
 * Declares a fixed catalogue of analytics events for live classes, replays, speech evaluation and
 * signalling as public static LogEvent fields. Each field is built once, in declaration order,
 * when the class is first initialized. Every constructor call gets a readable Chinese label and a
 * short event code. Some calls also pass StatLogger.instance as a third argument, and the rest use
 * the two-argument form. The class has no methods, so readers use the fields directly and share
 * one object per code across the process.
 */
package com.baidu.media;

/**
 * The fields are not final, so any code can reassign one, and every later reader then sees the
 * replacement. No two fields here carry the same code, so a new entry should be checked against
 * the existing codes before it is added.
 */
public class LiveStatEvents {

    /**
     * Degraded signal dispatch and consumption trace (signal number, rao code, trace id, signal
     * type ...), reported by the signal trace collector.
     */
    public static LogEvent stopc = new LogEvent("\u4fe1\u4ee4\u5206\u53d1\u6d88\u8d39\u964d\u7ea7\u57cb\u70b9", "stopc");
    /**
     * The add, update and remove crash events all sit in group N325 with tail _1. They differ only
     * in the middle number: 41, 42 and 43.
     */
    public static LogEvent wmsAddViewCrash = new LogEvent("WMS 添加 view crash", "YK_N325_41_1");

    public static LogEvent wmsUpdateViewCrash = new LogEvent("WMS 更新 view crash", "YK_N325_42_1");

    public static LogEvent wmsRemoveViewCrash = new LogEvent("WMS 移除 view crash", "YK_N325_43_1");

    /**
     * The hook outcome is split into two events with text codes rather than the numbered YK_N
     * form, so success and failure are counted under separate codes.
     */
    public static LogEvent hookWmsSuccess = new LogEvent("hook wms 成功", "YK_HOOK_WMS_SUCCESS");

    public static LogEvent hookWmsFail = new LogEvent("hook wms 失败", "YK_HOOK_WMS_FAIL");

    /**
     * Both background-user events share the prefix YK_N371_0 and differ only in the last number: 3
     * for users who sent the live room to the background, and 1 for users who stayed in the
     * background over a minute.
     */
    public static LogEvent liveBackgroundBehaviorUser = new LogEvent("直播间切后台行为用户", "YK_N371_0_3");

    public static LogEvent backgroundOverMinuteUser = new LogEvent("后台一分钟以上用户", "YK_N371_0_1");

    /**
     * Start and success are separate events. The share of hotfix installs that complete is
     * therefore the count under LIVE_HOTFIX_APPLY_SUCCESS divided by the count under
     * LIVE_HOTFIX_NEED_APPLY.
     */
    public static LogEvent hotfixInstallStart = new LogEvent("热修复开始安装", "LIVE_HOTFIX_NEED_APPLY");

    public static LogEvent hotfixInstallSuccess = new LogEvent("热修复安装成功", "LIVE_HOTFIX_APPLY_SUCCESS");

    /**
     * Codes in the KZ_N4 replay group follow one pattern: the middle number picks the page element
     * and the last digit the kind of action. Tail _1 marks a page or float being shown and _2 an
     * entry being clicked, as in KZ_N4_0_1 for entering the page and KZ_N4_7_2 for the exit
     * button.
     */
    public static LogEvent replayEnterClassroomPage = new LogEvent("回放:页面中进入回放教室界面", "KZ_N4_0_1");

    public static LogEvent replayExitButtonClassroomEntry = new LogEvent("回放:退出按钮中点击“退出教室”入口", "KZ_N4_7_2");

    public static LogEvent replayTangtangTestEntry = new LogEvent("回放:堂堂测入口中点击“堂堂测”入口", "KZ_N4_5_2");

    public static LogEvent replayInteractiveQuestionEntry = new LogEvent("回放:互动题入口中点击“互动题”入口", "KZ_N4_6_2");

    public static LogEvent replayMoreEntry = new LogEvent("回放:更多入口中点击“更多”入口", "KZ_N4_8_2");

    public static LogEvent replayEyeProtectOpenEntry = new LogEvent("回放:开启护眼模式入口中点击“开启护眼模式”入口", "KZ_N4_9_2");

    public static LogEvent replayEyeProtectCloseEntry = new LogEvent("回放:关闭护眼模式入口中点击“关闭护眼模式”入口", "KZ_N4_10_2");

    public static LogEvent replayScreenshotEntry = new LogEvent("回放:截图入口中点击“截图”入口", "KZ_N4_11_2");

    public static LogEvent replayMarkEntry = new LogEvent("回放:标记入口中点击“标记”入口", "KZ_N4_12_2");

    public static LogEvent replayClarityswitchEntry = new LogEvent("回放:清晰度切换入口中点击切换清晰度", "KZ_N4_13_2");

    public static LogEvent replayPauseEntry = new LogEvent("回放:暂停入口中点击“暂停”入口（左下角icon或视频页面区域）", "KZ_N4_14_2");

    public static LogEvent replayContinuePlayEntry = new LogEvent("回放:继续播放入口中点击“继续播放”入口（左下角icon或视频页面区域）", "KZ_N4_15_2");

    /**
     * The drag gesture shares element 0 with the page-enter event but ends in _4, so only the last
     * digit separates it from KZ_N4_0_1.
     */
    public static LogEvent replayPageDragLongPress = new LogEvent("回放:页面（拖拽）中长按向左/右拖拽", "KZ_N4_0_4");

    public static LogEvent replayKnowledgePointEntry = new LogEvent("回放:知识点打点入口中点击“知识点打点”入口", "KZ_N4_16_2");

    public static LogEvent replayChapterCatalogEntry = new LogEvent("回放:本章目录入口中点击“本章目录”入口", "KZ_N4_2_2");

    public static LogEvent replayMarkListEntry = new LogEvent("回放:标记列表入口中点击“标记列表”入口", "KZ_N4_17_2");

    public static LogEvent replaySpeedSwitchEntry = new LogEvent("回放:倍速切换入口中点击“倍速切换”入口", "KZ_N4_18_2");

    public static LogEvent replayFullscreenEntry = new LogEvent("回放:讲义全屏入口中点击“讲义全屏”入口", "KZ_N4_19_2");

    public static LogEvent replayExitFullscreenEntry = new LogEvent("回放:退出讲义全屏入口中点击“退出讲义全屏”入口", "KZ_N4_20_2");

    public static LogEvent replayInteractiveListFloat = new LogEvent("回放:互动题列表浮窗中进入互动题列表浮窗", "KZ_N4_21_1");

    public static LogEvent replayInteractiveCardEntry = new LogEvent("回放:互动题卡片中点击“互动题卡片”入口", "KZ_N4_22_2");

    public static LogEvent replayOptionCardFloat = new LogEvent("回放:选项卡浮窗中展示互动题作答页", "KZ_N4_23_1");

    public static LogEvent replayOptionSelectEntry = new LogEvent("回放:选择选项入口中点击选择“选项”入口", "KZ_N4_24_2");

    public static LogEvent replaySubmitEntry = new LogEvent("回放:提交入口中点击“提交”入口", "KZ_N4_25_2");

    public static LogEvent replayCollapseDownEntry = new LogEvent("回放:向下收起入口中点击“向下收起”入口", "KZ_N4_26_2");

    public static LogEvent replayExpandUpEntry = new LogEvent("回放:向上展开入口中点击“向上展开”入口", "KZ_N4_27_2");

    public static LogEvent replayAnswerResultPageShow = new LogEvent("回放:展示互动题作答结果页中展示互动题作答结果页", "KZ_N4_28_1");

    public static LogEvent replayCloseEntry = new LogEvent("回放:关闭入口中点击“关闭”入口", "KZ_N4_29_2");

    public static LogEvent replayMarkSelectFloat = new LogEvent("回放:标记选择浮窗中展示添加标记选择页", "KZ_N4_34_1");

    public static LogEvent replayMarkCloseEntry = new LogEvent("回放:关闭按钮中点击“标记关闭”入口", "KZ_N4_35_2");

    public static LogEvent replayMarkOptionEntry = new LogEvent("回放:标记选项按钮中点击“选择标记选项”入口", "KZ_N4_36_2");

    public static LogEvent replayCatalogFloatShow = new LogEvent("回放:本章目录浮窗中展示本章目录页", "KZ_N4_37_1");

    public static LogEvent replayCatalogCardEntry = new LogEvent("回放:目录卡片入口中点击“目录卡片”入口", "KZ_N4_3_2");

    public static LogEvent replayMarkListFloat = new LogEvent("回放:标记列表浮窗中点击进入标记列表页", "KZ_N4_38_1");

    public static LogEvent replayMarkCardEntry = new LogEvent("回放:标记卡片中点击“标记卡片”入口", "KZ_N4_39_2");

    public static LogEvent replayEditEntry = new LogEvent("回放:编辑按钮中点击“编辑”入口", "KZ_N4_40_2");

    public static LogEvent replayCompleteEntry = new LogEvent("回放:完成按钮中点击“完成”入口", "KZ_N4_41_2");

    public static LogEvent replayDeleteEntry = new LogEvent("回放:删除按钮中点击“删除”入口", "KZ_N4_42_2");

    public static LogEvent replayMarkDeleteConfirmFloat = new LogEvent("回放:标记删除确认弹窗中弹窗显示删除确认页", "KZ_N4_43_1");

    public static LogEvent replayCancelEntry = new LogEvent("回放:取消入口中点击“取消”入口", "KZ_N4_44_2");

    public static LogEvent replayConfirmEntry = new LogEvent("回放:确认入口中点击“确认”入口", "KZ_N4_45_2");

    /**
     * Playback time is the only KZ_N4 event with tail _7. It is declared last even though its
     * element number, 4, is among the lowest in the group.
     */
    public static LogEvent replayStudentEnterPlayback = new LogEvent("回放:实际播放时长中学生进入回放", "KZ_N4_4_7");

    /**
     * The four student-name dialog events share group N258. Element 0 with tail _1 is the dialog
     * being shown, and elements 1 to 3 with tail _2 are the show, hide and close buttons.
     */
    public static LogEvent classLiveShowStudentNameDialog = new LogEvent("课中直播展示学生姓名弹窗展现", "YK_N258_0_1");

    public static LogEvent classLiveStudentNameDialogClick = new LogEvent("课中直播展示学生姓名弹窗显示按钮点击", "YK_N258_1_2");

    public static LogEvent classLiveStudentNameDialogHideClick = new LogEvent("课中直播展示学生姓名弹窗不显示按钮点击", "YK_N258_2_2");

    public static LogEvent classLiveStudentNameCloseClick = new LogEvent("课中直播展示学生姓名弹窗关闭按钮点击", "YK_N258_3_2");

    /**
     * This is the first field to pass StatLogger.instance. That field is read once, when this
     * class is initialized, so this event keeps whatever reference it held then, and a later
     * reassignment of StatLogger.instance does not reach it.
     */
    public static LogEvent oneToOneTableDialogShow = new LogEvent("一对一表扬 弹窗 展现", "YK_N294_24_1", StatLogger.instance);

    /**
     * The course-recommend float and the tutor-contact float each come as a show/click pair in
     * group N157, using elements 74 and 75 with tails _1 and _2.
     */
    public static LogEvent classCourseRecommendFloatShow = new LogEvent("课中课程推荐悬浮按钮-展现", "YK_N157_74_1");

    public static LogEvent classCourseRecommendFloatClick = new LogEvent("课中课程推荐悬浮按钮-点击", "YK_N157_74_2");

    public static LogEvent wechatFloatShow = new LogEvent("加督学微信浮层-展现", "YK_N157_75_1");

    public static LogEvent wechatFloatClick = new LogEvent("加督学微信浮层-点击", "YK_N157_75_2");

    /**
     * Select-video show and button click share element 54 in group N110 with tails _1 and _2. The
     * dialog and the actual pick use elements 56 and 57.
     */
    public static LogEvent selectVideoShow = new LogEvent("选择视频-展现", "YK_N110_54_1");

    public static LogEvent replayTopLeftBack = new LogEvent("回放左上角返回", "YK_N110_60_2");

    public static LogEvent selectVideoButtonClick = new LogEvent("选择视频按钮-点击", "YK_N110_54_2");

    public static LogEvent selectVideoDialogShow = new LogEvent("选择视频弹窗-展现", "YK_N110_56_1");

    public static LogEvent selectVideoClick = new LogEvent("选择视频-点击", "YK_N110_57_2");

    public static LogEvent liveClassMarkClick = new LogEvent("直播教室标记-点击", "YK_N157_102_2");

    public static LogEvent liveClassTangtangResultShow = new LogEvent("直播教室查看堂堂测结果展现", "YK_N157_118_1");

    public static LogEvent liveClassTangtangResultClick = new LogEvent("直播教室查看堂堂测结果点击", "YK_N157_118_2");

    /**
     * The N390 replay-mark events keep the _1 show and _2 click tails. Element 2 has both for
     * teacher and own marks, element 5 is the speed dialog being shown, and element 8 is the speed
     * switch click.
     */
    public static LogEvent replayKeyPointMarkClick = new LogEvent("回放:一课_APP_课程回放打点页面_重点标记_点击", "YK_N390_1_2");

    public static LogEvent replayTeacherMarkShow = new LogEvent("回放:一课_APP_课程回放打点页面_老师标记&我的标记_展现", "YK_N390_2_1");

    public static LogEvent replayTeacherMarkClick = new LogEvent("回放:一课_APP_课程回放打点页面_老师标记&我的标记_点击", "YK_N390_2_2");

    public static LogEvent replayMarkListPlayClick = new LogEvent("回放:一课_APP_课程回放打点页面_标记列表-播放按钮_点击", "YK_N390_3_2");

    public static LogEvent replayTeacherOnlyClick = new LogEvent("回放:一课_APP_课程回放打点页面_只看老师按钮_点击", "YK_N390_4_2");

    public static LogEvent replaySpeedDialogShow = new LogEvent("回放：一课_APP_课程回放打点页面_倍速弹窗_展现", "YK_N390_5_1");

    public static LogEvent replaySpeedSwitchClick = new LogEvent("回放：一课_APP_课程回放打点页面_倍速切换_点击", "YK_N390_8_2");

    /**
     * This field and the next carry the same label but different codes, YK_N138_29_1 and
     * YK_N138_29_1_2. Anything keyed on the label alone cannot tell the two apart.
     */
    public static LogEvent lessonPageH5Stats = new LogEvent("上课页H5改版统计", "YK_N138_29_1");

    public static LogEvent lessonPageH5Stats2 = new LogEvent("上课页H5改版统计", "YK_N138_29_1_2");

    /**
     * The voice-evaluation events take N325 codes 7 through 16 in declaration order. They run from
     * start, through the stream, server and result returns, to end, failure, PCM-to-MP3 conversion
     * and socket setup. Every one passes StatLogger.instance.
     */
    public static LogEvent englishVoiceEvalStart = new LogEvent("小英语音测评开始", "YK_N325_7_1", StatLogger.instance);

    /**
     * Per its label, this stream-return event is reported once per evaluation, unlike the
     * server-return event that follows.
     */
    public static LogEvent englishVoiceEvalMediaReturn =
            new LogEvent("小英语音测评流媒体返回，只打一次", "YK_N325_8_1", StatLogger.instance);

    /**
     * The label ties this event to every server return with status 0, so a single evaluation can
     * produce several of them.
     */
    public static LogEvent englishVoiceEvalServerReturn =
            new LogEvent("小英语音测评服务端返回，每次返回都打点status==0", "YK_N325_9_1", StatLogger.instance);

    /**
     * The label narrows this event to status 0 with final true, a subset of the server returns
     * above. For example, three status-0 returns where only the last is final give three
     * server-return events and one result event.
     */
    public static LogEvent englishVoiceEvalResultReturn =
            new LogEvent("小英语音测评结果返回，条件是status==0&&final==true", "YK_N325_10_1", StatLogger.instance);

    public static LogEvent englishVoiceEvalEnd = new LogEvent("小英语音测评结束", "YK_N325_11_1", StatLogger.instance);

    public static LogEvent englishVoiceEvalServerFail = new LogEvent("小英语音测端上失败的情况", "YK_N325_12_1", StatLogger.instance);

    public static LogEvent englishVoiceEvalPcmToMp3Success =
            new LogEvent("小英语音测pcm转化mp3成功的点", "YK_N325_13_1", StatLogger.instance);

    public static LogEvent englishVoiceEvalSocketCreate = new LogEvent("小英语音测建立socket的点", "YK_N325_14_1", StatLogger.instance);

    public static LogEvent englishVoiceEvalSocketSuccess =
            new LogEvent("小英语音测socket建立成功", "YK_N325_15_1", StatLogger.instance);

    public static LogEvent englishVoiceEvalSocketFirstData =
            new LogEvent("小英语音测socket数据传输第一次", "YK_N325_16_1", StatLogger.instance);

    public static LogEvent androidBlackScreenAnomalyLog =
            new LogEvent("Android黑屏检测出现异常日志", "YK_N325_27_1", StatLogger.instance);

    /**
     * Unlike the black-screen log just above, this anomaly event uses the two-argument
     * constructor.
     */
    public static LogEvent androidLiveAnomalyLogic = new LogEvent("android直播间异常逻辑打点", "YK_N325_40_1");

    public static LogEvent aiImageInfoLog = new LogEvent("AI识别图片信息打点", "YK_N325_45_1", StatLogger.instance);

    public static LogEvent liveMemoryMonitor = new LogEvent("直播间内内存监控", "YK_N325_48_1", StatLogger.instance);

    /**
     * Code 47 is declared after 48 in group N325, and unlike the memory event it omits
     * StatLogger.instance.
     */
    public static LogEvent connectSuccessRate = new LogEvent("连麦成功率打点", "YK_N325_47_1");

    /**
     * The N409 evaluation events split by middle number, and every one passes StatLogger.instance.
     * Element 0 is address routing, element 1 covers start steps, engine failures and stop (tails
     * 1 to 7), and element 2 covers cancel, errors and callbacks (tails 1 to 5).
     */
    public static LogEvent evalServiceAddressRoute = new LogEvent("评测服务地址路由", "YK_N409_0_1", StatLogger.instance);

    public static LogEvent localRecordEvalStart = new LogEvent("本地录音评测开始", "YK_N409_1_1", StatLogger.instance);

    public static LogEvent wsEvalThirdStreamStart = new LogEvent("ws评测三方流开始", "YK_N409_1_2", StatLogger.instance);

    public static LogEvent wsEvalRecorderStart = new LogEvent("ws评测录音机开始", "YK_N409_1_3", StatLogger.instance);

    public static LogEvent evalLocalPcmStart = new LogEvent("评测本地pcm数据开始", "YK_N409_1_4", StatLogger.instance);

    public static LogEvent evalEngineCreateFail = new LogEvent("评测引擎创建失败", "YK_N409_1_5", StatLogger.instance);

    public static LogEvent evalEngineStartFail = new LogEvent("评测引擎开始失败", "YK_N409_1_6", StatLogger.instance);

    public static LogEvent evalStop = new LogEvent("评测stop", "YK_N409_1_7", StatLogger.instance);

    public static LogEvent evalCancel = new LogEvent("评测取消", "YK_N409_2_1", StatLogger.instance);

    public static LogEvent evalRecordFail = new LogEvent("评测录音失败", "YK_N409_2_2", StatLogger.instance);

    public static LogEvent evalUnknownError = new LogEvent("未知错误", "YK_N409_2_3", StatLogger.instance);

    public static LogEvent evalCallbackFinalResult = new LogEvent("评测回调最终结果", "YK_N409_2_4", StatLogger.instance);

    public static LogEvent evalCallbackContentProblem =
            new LogEvent("评测回调内容有问题", "YK_N409_2_5", StatLogger.instance);

    /**
     * The N411 events all pass StatLogger.instance and keep the _2 click and _1 show rule. The
     * follow, signup, intro and trial buttons end in _2, while the recommended-course page ends in
     * _1.
     */
    public static LogEvent liveFollowTeacherClick =
            new LogEvent("直播间关注老师按钮点击", "YK_N411_5_2", StatLogger.instance);

    public static LogEvent limitedTimeSignupClick =
            new LogEvent("限时抢报按钮点击", "YK_N411_6_2", StatLogger.instance);

    public static LogEvent recommendCourseShow =
            new LogEvent("推荐课程页面展现", "YK_N411_7_1", StatLogger.instance);

    public static LogEvent courseIntroEntryClick =
            new LogEvent("课程介绍入口点击", "YK_N411_10_2", StatLogger.instance);

    public static LogEvent trialSignupClick =
            new LogEvent("试看立即报名按钮点击", "YK_N411_12_2", StatLogger.instance);

    public static LogEvent sideListenCountdownSignupClick =
            new LogEvent("旁听倒计时立即报名按钮点击", "YK_N411_13_2", StatLogger.instance);

    /**
     * This field and productMaterial2 share a label but use groups N420 and N421. The trailing 2
     * in the field name appears in neither code.
     */
    public static LogEvent productMaterial =
            new LogEvent("品宣素材", "YK_N420_0_3");

    public static LogEvent productMaterial2 =
            new LogEvent("品宣素材", "YK_N421_0_3");


    // 直播间三分屏关闭
    public static LogEvent sceneThreeSplitLiveClose = new LogEvent("直播场景 三分屏直播间点击收起", "B0C_064");
    // 直播间三分屏打开
    public static LogEvent sceneThreeSplitLiveOpen = new LogEvent("直播场景 三分屏直播间点击打开", "B1I_952");

    // 巩固练习弹窗展现
    public static LogEvent intensiveExerciseDialogShow = new LogEvent("巩固练习弹窗_展现", "B1I_946");
    // 巩固练习弹窗去练习
    public static LogEvent intensiveExerciseDialogSkip = new LogEvent("巩固练习弹窗_去练习", "B1I_947");
    // 巩固练习弹窗关闭
    public static LogEvent intensiveExerciseDialogClose = new LogEvent("巩固练习弹窗_关闭", "B1I_948");
    // 巩固练习弹窗退出直播间
    public static LogEvent intensiveExerciseDialogExitLive = new LogEvent("巩固练习弹窗_退出直播间", "B1I_949");

    // 老师下课巩固练习弹窗展现
    public static LogEvent teacherOffClassIntensiveShow = new LogEvent("老师下课_巩固练习弹窗_展现", "B1I_950");
    // 老师下课巩固练习弹窗现在就去
    public static LogEvent teacherOffClassIntensiveGoNow = new LogEvent("老师下课_巩固练习弹窗_现在就去", "B1I_951");


    // 通用互动-收到信令
    public static LogEvent generalInteractionReceive = new LogEvent("通用互动-收到信令", "BRG_1367", StatLogger.instance);

    // 通用互动-曝光
    public static LogEvent generalInteractionExpose = new LogEvent("通用互动-曝光", "BRG_1368", StatLogger.instance);

    // 通用互动-点击提交
    public static LogEvent generalInteractionSubmitClick = new LogEvent("通用互动-点击提交", "BRG_1369", StatLogger.instance);

    // 通用互动-提交成功
    public static LogEvent generalInteractionSubmitSuccess = new LogEvent("通用互动-提交成功", "BRG_1370", StatLogger.instance);

    /**
     * The three C9D events are numbered 366, 369 and 385 in declaration order, and only this first
     * one passes StatLogger.instance.
     */
    public static LogEvent useMediaSdkService =
            new LogEvent("使用流媒体SDK服务", "C9D_366", StatLogger.instance);

    public static LogEvent androidMmkvSpaceAnalysis =
            new LogEvent("Android端mmkv占用空间分析", "C9D_369");

    public static LogEvent downloadPageReload =
            new LogEvent("下载页重新加载", "C9D_385");

    /**
     * The FLU events run 001 to 010 in declaration order, and none passes StatLogger.instance.
     * Codes 001 to 003 are the mark-dialog choices, 004 is the float's mark button, and 005 to 010
     * are the key-mark collection with its teacher, mine, play and delete actions.
     */
    public static LogEvent markDialogVeryImportant = new LogEvent("标记弹窗-很重要", "FLU_001");
    public static LogEvent markDialogNotHeard = new LogEvent("标记弹窗-没听懂", "FLU_002");
    public static LogEvent markDialogCustom = new LogEvent("标记弹窗-自定义", "FLU_003");
    public static LogEvent floatMarkButton = new LogEvent("浮层-标记按钮", "FLU_004");
    public static LogEvent videoKeyMarkSetCollection = new LogEvent("视频-重点标记集合", "FLU_005");
    public static LogEvent videoKeyMarkSetTeacher = new LogEvent("视频-重点标记集合-老师标记", "FLU_006");
    public static LogEvent videoKeyMarkSetMine = new LogEvent("视频-重点标记集合-我的标记", "FLU_007");
    public static LogEvent videoKeyMarkSetTeacherPlay = new LogEvent("视频-重点标记集合-老师标记播放", "FLU_008");
    public static LogEvent videoKeyMarkSetDelete = new LogEvent("视频-重点标记集合-删除", "FLU_009");
    public static LogEvent videoKeyMarkSetMinePlay = new LogEvent("视频-重点标记集合-我的标记播放", "FLU_010");

    /**
     * 新模型命中
     */
    public static LogEvent speechSdkNewModelHit =
            new LogEvent("语音sdk技术打点-新模型命中", "D94_022");

    /**
     * The two signal events use FJV_001 for in-app transfer and FJV_002 for long-connection
     * receipt. Both pass StatLogger.instance, like the general-interaction events above.
     */
    public static LogEvent signalInnerTransferPoint =
            new LogEvent("信令-端内流转点位", "FJV_001", StatLogger.instance);

    public static LogEvent signalLongConnectReceive =
            new LogEvent("信令-长连接收到点位", "FJV_002", StatLogger.instance);
}

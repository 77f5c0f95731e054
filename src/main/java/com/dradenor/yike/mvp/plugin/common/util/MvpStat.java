/*
 * Defines the statistics events of a live classroom as public static NamedValue constants, each
 * built from a readable Chinese label and a key string, and some also from a StatLogger group. All
 * constants are created once, when the class is first loaded. The two static methods act on
 * StatLogger's GROUP_DEFAULT parameters: setCommonParams stores one key/value pair, and
 * resetParams passes the same group to StatLogger.reset. Both methods first offer the call to
 * Robust's PatchProxy through changeQuickRedirect, and return early when the proxy reports the
 * call as supported.
 */
package com.dradenor.yike.mvp.plugin.common.util;

import static com.baidu.media.StatLogger.GROUP_DEFAULT;
import static com.baidu.media.StatLogger.GROUP_SIGN;

import com.baidu.media.NamedValue;
import com.baidu.media.StatLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MvpStat {
    /**
     * Robust's PatchProxy reads this hook in both methods below. While it is left null,
     * PatchProxy.proxy reports the call as unsupported and each method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Device-check page: 0_1 is the page being shown, and 1_2, 2_2 and 3_2 are its camera,
     * microphone and close buttons. These four use the two-argument constructor, so no group is
     * passed, unlike the GROUP_DEFAULT and GROUP_SIGN entries further down.
     */
    public static NamedValue YK_N293_0_1 = new NamedValue("设备检测:页面展示", "YK_N293_0_1");
    public static NamedValue YK_N293_1_2 = new NamedValue("设备检测:“开启摄像头”按钮", "YK_N293_1_2");
    public static NamedValue YK_N293_2_2 = new NamedValue("设备检测:“开启麦克风”按钮", "YK_N293_2_2");
    public static NamedValue YK_N293_3_2 = new NamedValue("设备检测:“关闭”按钮", "YK_N293_3_2");

    /**
     * Team-up page load success and its enter-classroom button. The late-arrival version of the
     * same page follows with its own N301 keys.
     */
    public static NamedValue YK_N300_0_1 = new NamedValue("组队：页面加载成功", "YK_N300_0_1");
    public static NamedValue YK_N300_2_2 = new NamedValue("组队：“进入教室”按钮", "YK_N300_2_2");

    public static NamedValue YK_N301_0_1 = new NamedValue("组队迟到：页面加载成功", "YK_N301_0_1");
    public static NamedValue YK_N301_1_2 = new NamedValue("组队迟到：“进入教室”按钮", "YK_N301_1_2");

    /**
     * Courseware download page: page load, download success and failure, and the refresh buttons
     * on three failure pages (download, unzip, request). Then the back dialog being shown and its
     * exit click. Keys in this family share the N298 prefix, and the label names the step.
     */
    public static NamedValue YK_N298_0_1 = new NamedValue("下载页：页面加载成功", "YK_N298_0_1");
    public static NamedValue YK_N298_5_1 = new NamedValue("下载页：下载成功", "YK_N298_5_1");
    public static NamedValue YK_N298_6_1 = new NamedValue("下载页：下载失败", "YK_N298_6_1");
    public static NamedValue YK_N298_1_1 = new NamedValue("下载页：下载失败页“刷新”按钮", "YK_N298_1_1");
    public static NamedValue YK_N298_2_1 = new NamedValue("下载页：解压失败页“刷新”按钮", "YK_N298_2_1");
    public static NamedValue YK_N298_3_1 = new NamedValue("下载页：请求接口失败页“刷新”按钮", "YK_N298_3_1");
    public static NamedValue YK_N298_4_1 = new NamedValue("下载页：下载课件-返回弹窗展现", "YK_N298_4_1");
    public static NamedValue YK_N298_4_2 = new NamedValue("下载页：下载课件-返回弹，点击退出", "YK_N298_4_2");
    /**
     * Keys outside the YK_N scheme: skipped sign-in shown as success, automatic grouping shown,
     * and a CDN switch on the download page.
     */
    public static NamedValue DU8_012 = new NamedValue("跳过签到-展示“签到成功”", "DU8_012");
    public static NamedValue DU8_013 = new NamedValue("跳过分组-展示“已为您自动分组”", "DU8_013");
    public static NamedValue DU8_014 = new NamedValue("下载页：切换CDN", "DU8_014");
    /**
     * MD5 check failure on the download page. It sits with the download events but uses the EOA
     * key family.
     */
    public static NamedValue EOA_001 = new NamedValue("下载页：MD5校验失败", "EOA_001");

    /**
     * Storage dialogs on the download page: low phone space shown, low usable space shown with its
     * quit-live-room click, and cache cleanup success shown.
     */
    public static NamedValue YK_N298_7_1 = new NamedValue("下载页手机空间不足提示弹窗展现", "YK_N298_7_1");
    public static NamedValue YK_N298_8_1 = new NamedValue("下载页可用空间不足提示弹窗展现", "YK_N298_8_1");
    public static NamedValue YK_N298_8_2 = new NamedValue("下载页可用空间不足退出直播间点击", "YK_N298_8_2");
    public static NamedValue YK_N298_9_1 = new NamedValue("下载页缓存清理成功展现", "YK_N298_9_1");

    /**
     * Playback controls: speed from the live-room overlay, drag start and end on the replay
     * progress bar, a single tap on the bar, and the interaction type at a bar node. No group is
     * passed for these four.
     */
    public static NamedValue YK_N294_83_2 = new NamedValue("直播间蒙层-倍速", "YK_N294_83_2");
    public static NamedValue YK_N294_84_2 = new NamedValue("回放进度条开始拖动时间-结束时间", "YK_N294_84_2");
    public static NamedValue YK_N294_85_2 = new NamedValue("单次点击进度条时间（回放进度时间）", "YK_N294_85_2");
    public static NamedValue YK_N294_86_2 = new NamedValue("回放进度条中节点处互动类型", "YK_N294_86_2");

    /**
     * Red-packet events, all tagged GROUP_DEFAULT. That is the same group that setCommonParams and
     * resetParams act on.
     */
    public static NamedValue YK_N294_14_1 = new NamedValue("普通红包：展现", "YK_N294_14_1", GROUP_DEFAULT);
    public static NamedValue YK_N294_14_2 = new NamedValue("普通红包：点击", "YK_N294_14_2", GROUP_DEFAULT);
    public static NamedValue YK_N294_15_1 = new NamedValue("普通红包：已领取", "YK_N294_15_1", GROUP_DEFAULT);
    public static NamedValue YK_N294_49_1 = new NamedValue("普通红包：领取失败", "YK_N294_49_1", GROUP_DEFAULT);
    public static NamedValue YK_N294_16_1 = new NamedValue("手速红包-未领取", "YK_N294_16_1", GROUP_DEFAULT);
    /**
     * This quick red-packet entry uses the E37 family while its neighbours stay in N294. The field
     * name matches its key, so code that selects this field gets the E37 key.
     */
    public static NamedValue YK_E37_36_1 = new NamedValue("手速红包-领取中，第一次点击", "YK_E37_36_1", GROUP_DEFAULT);
    public static NamedValue YK_N294_17_2 = new NamedValue("手速红包-开始倒计时结束，领取中展现", "YK_N294_17_2", GROUP_DEFAULT);
    public static NamedValue YK_N294_18_1 = new NamedValue("手速红包-个人领取结果弹窗：弹窗", "YK_N294_18_1", GROUP_DEFAULT);
    public static NamedValue YK_N294_20_1 = new NamedValue("手速红包领取失败弹窗：弹窗", "YK_N294_20_1", GROUP_DEFAULT);
    public static NamedValue YK_N294_21_2 = new NamedValue("手速红包领取失败弹窗：“重新领取”按钮", "YK_N294_21_2", GROUP_DEFAULT);
    public static NamedValue YK_N294_19_1 = new NamedValue("手速红包-小组领取结果弹窗", "YK_N294_19_1", GROUP_DEFAULT);
    public static NamedValue YK_N294_77_1 = new NamedValue("红包退出询问弹窗展现", "YK_N294_77_1", GROUP_DEFAULT);
    public static NamedValue YK_N294_78_2 = new NamedValue("红包退出询问弹窗退出按钮点击", "YK_N294_78_2", GROUP_DEFAULT);
    /**
     * Oral-question events with no group argument: missing recording permission, the
     * enable-permission action, and a toast being shown.
     */
    public static NamedValue YK_N294_50_1 = new NamedValue("口述题：口述题-无录音权限", "YK_N294_50_1");
    public static NamedValue YK_N294_51_2 = new NamedValue("口述题：开启权限", "YK_N294_49_1");
    public static NamedValue YK_N294_43_1 = new NamedValue("口述题：toast展示", "YK_N294_43_1");

    /**
     * Camera permission guidance: an advice dialog and a plain request dialog, each with a shown
     * event (_1) and a click event (_2).
     */
    public static NamedValue YK_N294_55_1 = new NamedValue("权限：引导权限申请及建议-摄像头-展现", "YK_N294_55_1", GROUP_DEFAULT);
    public static NamedValue YK_N294_56_2 = new NamedValue("权限：引导权限申请及建议-摄像头-点击", "YK_N294_56_2", GROUP_DEFAULT);
    public static NamedValue YK_N294_57_1 = new NamedValue("权限：引导权限申请-摄像头-展现", "YK_N294_57_1", GROUP_DEFAULT);
    public static NamedValue YK_N294_58_2 = new NamedValue("权限：引导权限申请-摄像头-点击", "YK_N294_58_2", GROUP_DEFAULT);

    /**
     * Same four-event pattern as the camera block above, here for the microphone.
     */
    public static NamedValue YK_N294_59_1 = new NamedValue("权限：引导权限申请及建议-麦克风-展现", "YK_N294_59_1", GROUP_DEFAULT);
    public static NamedValue YK_N294_60_2 = new NamedValue("权限：引导权限申请及建议-麦克风-点击", "YK_N294_60_2", GROUP_DEFAULT);
    public static NamedValue YK_N294_61_1 = new NamedValue("权限：引导权限申请-麦克风-展现", "YK_N294_61_1", GROUP_DEFAULT);
    public static NamedValue YK_N294_62_2 = new NamedValue("权限：引导权限申请-麦克风-点击", "YK_N294_62_2", GROUP_DEFAULT);

    /**
     * Team-up page new-user guide, shown and skipped. Unlike the N300 entries at the top, these
     * two carry GROUP_DEFAULT.
     */
    public static NamedValue YK_N300_1_1 = new NamedValue("组队页新手引导", "YK_N300_1_1", GROUP_DEFAULT);
    public static NamedValue YK_N300_3_2 = new NamedValue("组队页新手引导-跳过", "YK_N300_3_2", GROUP_DEFAULT);

    /**
     * In-lesson treasure chest, closed and opened, both in GROUP_DEFAULT. The course-home opened
     * entry right after them has no group argument.
     */
    public static NamedValue YK_N294_33_1 = new NamedValue("课中-宝箱-未打开", "YK_N294_33_1", GROUP_DEFAULT);
    public static NamedValue YK_N294_34_1 = new NamedValue("课中-宝箱-已打开", "YK_N294_34_1", GROUP_DEFAULT);
    public static NamedValue YK_N122_30_1 = new NamedValue("课程主页-宝箱-已打开", "YK_N122_30_1");

    /**
     * Live-room entry, the live-room error page being shown, and the leave-classroom dialog with
     * its leave click.
     */
    public static NamedValue YK_N294_0_1 = new NamedValue("进入到直播间", "YK_N294_0_1", GROUP_DEFAULT);
    public static NamedValue YK_N294_103_1 = new NamedValue("直播间-页面去了外太空", "YK_N294_103_1", GROUP_DEFAULT);
    public static NamedValue YK_N294_1_1 = new NamedValue("离开教室弹窗展现", "YK_N294_1_1", GROUP_DEFAULT);
    public static NamedValue YK_N294_1_2 = new NamedValue("离开教室弹窗离开按钮点击", "YK_N294_1_2", GROUP_DEFAULT);

    /**
     * Courseware-loaded state, then help-centre clicks for black screen or stutter, forced end and
     * backup courseware. Last is the confirm button that quits the classroom when switching
     * courseware.
     */
    public static NamedValue YK_E37_127_1 = new NamedValue("课件加载完成状态", "YK_E37_127_1", GROUP_DEFAULT);
    public static NamedValue YK_N294_94_2 = new NamedValue("帮助中心-黑屏/卡顿点击", "YK_N294_94_2", GROUP_DEFAULT);
    public static NamedValue YK_N294_95_2 = new NamedValue("帮助中心-强制结束点击", "YK_N294_95_2", GROUP_DEFAULT);
    public static NamedValue YK_N294_96_2 = new NamedValue("帮助中心-使用灾备课件点击", "YK_N294_96_2", GROUP_DEFAULT);
    public static NamedValue YK_N294_97_1 = new NamedValue("切换课件-退出教室确定按钮", "YK_N294_97_1", GROUP_DEFAULT);
    /**
     * The sign-in events from here to YK_N299_1_2 are the only entries tagged GROUP_SIGN. Neither
     * method at the bottom of the class passes GROUP_SIGN to StatLogger.
     */
    public static NamedValue YK_N296_1_1 = new NamedValue("拍照签到页展现", "YK_N296_1_1", GROUP_SIGN);
    public static NamedValue YK_N296_2_2 = new NamedValue("拍照签到页点击拍一张按钮", "YK_N296_2_2", GROUP_SIGN);
    public static NamedValue YK_N296_4_1 = new NamedValue("拍照签到页照片确认页展现", "YK_N296_4_1", GROUP_SIGN);
    public static NamedValue YK_N296_5_2 = new NamedValue("拍照签到页照片确认页签到按钮", "YK_N296_5_2", GROUP_SIGN);

    /**
     * Avatar sign-in page shown and its sign-in click.
     */
    public static NamedValue YK_N297_0_1 = new NamedValue("形象签到页展现", "YK_N297_0_1", GROUP_SIGN);
    public static NamedValue YK_N297_1_2 = new NamedValue("形象签到页点击签到", "YK_N297_1_2", GROUP_SIGN);

    /**
     * Sign-in result page shown. Its next-step button is YK_N299_1_2, further down.
     */
    public static NamedValue YK_N299_0_1 = new NamedValue("签到结果页展现", "YK_N299_0_1", GROUP_SIGN);

    /**
     * Camera permission dialog during sign-in and its go-enable click.
     */
    public static NamedValue YK_N296_6_1 = new NamedValue("签到引导权限申请开启摄像头弹窗", "YK_N296_6_1", GROUP_SIGN);
    public static NamedValue YK_N296_7_2 = new NamedValue("签到引导权限申请开启摄像头弹窗去开启", "YK_N296_7_2", GROUP_SIGN);

    /**
     * Switching to cartoon-avatar sign-in, first from the photo page and then from the photo
     * confirm page.
     */
    public static NamedValue YK_N296_8_2 = new NamedValue("拍照签到页卡通形象签到按钮点击", "YK_N296_8_2", GROUP_SIGN);
    public static NamedValue YK_N296_10_2 = new NamedValue("照片确认页卡通形象签到按钮点击", "YK_N296_10_2", GROUP_SIGN);

    public static NamedValue YK_N296_9_2 = new NamedValue("重拍按钮点击", "YK_N296_9_2", GROUP_SIGN);
    public static NamedValue YK_N296_11_2 = new NamedValue("形象签到页拍照签到按钮点击", "YK_N296_11_2", GROUP_SIGN);

    public static NamedValue YK_N299_1_2 = new NamedValue("签到结果页下一步按钮", "YK_N299_1_2", GROUP_SIGN);

    /**
     * Live overlay buttons: help centre, eye-protection mode, screenshot and full screen.
     */
    public static NamedValue YK_N294_65_2 = new NamedValue("直播蒙层-帮助中心", "YK_N294_65_2", GROUP_DEFAULT);
    public static NamedValue YK_N294_66_2 = new NamedValue("直播蒙层-护眼模式", "YK_N294_66_2", GROUP_DEFAULT);
    public static NamedValue YK_N294_67_2 = new NamedValue("直播蒙层-截图", "YK_N294_67_2", GROUP_DEFAULT);
    public static NamedValue YK_N294_68_2 = new NamedValue("直播蒙层-全屏", "YK_N294_68_2", GROUP_DEFAULT);

    /**
     * Mobile-data check dialog shown and its continue click, the network loading indicator, and
     * fast mode in the toolbar. Then a course marketing dialog and a recommend floating button,
     * shown and clicked.
     */
    public static NamedValue YK_N294_63_1 = new NamedValue("流量检测弹窗-展现成功", "YK_N294_63_1", GROUP_DEFAULT);
    public static NamedValue YK_N294_64_2 = new NamedValue("流量检测弹窗-点击继续", "YK_N294_64_2", GROUP_DEFAULT);
    public static NamedValue YK_N328_0_1 = new NamedValue("一课_APP_网络加载中loading展现_页面_展现", "YK_N328_0_1", GROUP_DEFAULT);
    public static NamedValue YK_N294_87_2 = new NamedValue("工具栏-极速模式", "YK_N294_87_2", GROUP_DEFAULT);
    public static NamedValue YK_N294_80_1 = new NamedValue("拉新课程营销弹窗-展现", "YK_N294_80_1", GROUP_DEFAULT);
    public static NamedValue YK_N294_82_1 = new NamedValue("课程推荐悬浮按钮-展现", "YK_N294_82_1", GROUP_DEFAULT);
    public static NamedValue YK_N294_82_2 = new NamedValue("课程推荐悬浮按钮-点击", "YK_N294_82_2", GROUP_DEFAULT);

    /**
     * Real-name prompt dialog: shown, then its three exits (confirm, not now and close), each with
     * its own key.
     */
    public static NamedValue YK_N294_98_1 = new NamedValue("真名提示弹窗-展现", "YK_N294_98_1", GROUP_DEFAULT);
    public static NamedValue YK_N294_99_2 = new NamedValue("真名提示弹窗-确认-点击", "YK_N294_99_2", GROUP_DEFAULT);
    public static NamedValue YK_N294_100_2 = new NamedValue("真名提示弹窗-暂不-点击", "YK_N294_100_2", GROUP_DEFAULT);
    public static NamedValue YK_N294_101_2 = new NamedValue("真名提示弹窗-关闭-点击", "YK_N294_101_2", GROUP_DEFAULT);

    /**
     * A device-check event with no group argument, apart from the N293 page events at the top.
     */
    public static NamedValue YK_N293_4_1 = new NamedValue("设备检测", "YK_N293_4_1");

    /**
     * Marks that the PPT view uses the X5 kernel. Its key is a word, not a numbered code.
     */
    public static NamedValue YK_PPTVIEW_USE_X5 = new NamedValue("使用x5内核", "YK_PPTVIEW_USE_X5");

    /**
     * Time to the courseware-ready callback after entering the live room, and the case where no
     * callback arrives. The two share the 3 number and differ only in the last suffix.
     */
    public static NamedValue YK_N325_3_1 = new NamedValue("进入直播间后CoursewareReady回调时间", "YK_N325_3_1", GROUP_DEFAULT);
    public static NamedValue YK_N325_3_3 = new NamedValue("进入直播间后没有回调", "YK_N325_3_3", GROUP_DEFAULT);

    /**
     * Classroom entry prompts: device not supported, device not recommended, and fast mode turned
     * on automatically.
     */
    public static NamedValue YK_N293_5_1 = new NamedValue("一课app_进入教室_设备不支持提示", "YK_N293_5_1", GROUP_DEFAULT);
    public static NamedValue YK_N294_177_3 = new NamedValue("一课app_进入教室_设备不推荐提示", "YK_N294_177_3", GROUP_DEFAULT);
    public static NamedValue YK_N293_7_1 = new NamedValue("一课app_进入教室_自动开启极速模式提示", "YK_N293_7_1", GROUP_DEFAULT);

    /**
     * Chat bullet events: the speak button, quick interaction, the recording overlay and its
     * cancel, send success and failure toasts, and the settings button.
     */
    public static NamedValue YK_N294_111_2 = new NamedValue("弹幕点击说话”按钮", "YK_N294_111_2", GROUP_DEFAULT);
    public static NamedValue YK_N294_112_2 = new NamedValue("快捷互动”点击", "YK_N294_112_2", GROUP_DEFAULT);
    public static NamedValue YK_N294_113_1 = new NamedValue("“弹幕录音中”浮层", "YK_N294_113_1", GROUP_DEFAULT);
    public static NamedValue YK_N294_113_2 = new NamedValue("“弹幕录音中”取消按钮", "YK_N294_113_2", GROUP_DEFAULT);
    public static NamedValue YK_N294_114_1 = new NamedValue("“弹幕发送成功toast", "YK_N294_114_1", GROUP_DEFAULT);
    public static NamedValue YK_N294_115_1 = new NamedValue("“弹幕发送失败toast", "YK_N294_115_1", GROUP_DEFAULT);
    public static NamedValue YK_N294_116_2 = new NamedValue("“直播间_弹幕设置按钮", "YK_N294_116_2", GROUP_DEFAULT);

    public static NamedValue YK_N294_176_2 = new NamedValue("“直播间_只看老师按钮点击", "YK_N294_176_2", GROUP_DEFAULT);

    /**
     * Little-lecturer interaction: marks made only for students on stage, the stage shown,
     * pick-me, end interaction, and the off-stage style.
     */
    public static NamedValue YK_N294_121_1 = new NamedValue("“直播间_小讲师_仅上台学生打点", "YK_N294_121_1", GROUP_DEFAULT);
    public static NamedValue YK_N294_122_1 = new NamedValue("“直播间_小讲师_讲台展现", "YK_N294_122_1", GROUP_DEFAULT);
    public static NamedValue YK_N294_122_2 = new NamedValue("“直播间_小讲师_选我", "YK_N294_122_2", GROUP_DEFAULT);
    public static NamedValue YK_N294_123_2 = new NamedValue("“直播间_小讲师_结束互动", "YK_N294_123_2", GROUP_DEFAULT);
    public static NamedValue YK_N294_124_1 = new NamedValue("“直播间_小讲师_下台样式", "YK_N294_124_1", GROUP_DEFAULT);

    /**
     * Voice bullet events share the 157 number and differ only by last suffix (1, 6, 4, 2).
     * Submission and recognition results have their own numbers, 162 and 163.
     */
    public static NamedValue YK_N294_157_1 = new NamedValue("语音弹幕_麦克风展现", "YK_N294_157_1", GROUP_DEFAULT);
    public static NamedValue YK_N294_157_6 = new NamedValue("语音弹幕_长按麦克风", "YK_N294_157_6", GROUP_DEFAULT);
    public static NamedValue YK_N294_157_4 = new NamedValue("语音弹幕_上滑取消发送", "YK_N294_157_4", GROUP_DEFAULT);
    public static NamedValue YK_N294_157_2 = new NamedValue("语音弹幕_发送小于1秒", "YK_N294_157_2", GROUP_DEFAULT);
    public static NamedValue YK_N294_162_1 = new NamedValue("语音弹幕_提交结果", "YK_N294_162_1", GROUP_DEFAULT);
    public static NamedValue YK_N294_163_1 = new NamedValue("语音弹幕_识别结果", "YK_N294_163_1", GROUP_DEFAULT);

    /**
     * AI features: SDK init status, attention and leaving-seat changes, the focus reminder dialog
     * and its close button. Then gesture-recognition steps: received, shown, in progress and
     * recognized.
     */
    public static NamedValue YK_N294_147_0 = new NamedValue("新老AI_SDK初始化情况", "YK_N294_147_0", GROUP_DEFAULT);
    public static NamedValue YK_N294_147_1 = new NamedValue("AI注意力及离席初次及后续状态后变化时进行打点", "YK_N294_147_1", GROUP_DEFAULT);
    public static NamedValue YK_N294_148_3 = new NamedValue("智能关注提醒弹窗", "YK_N294_148_3", GROUP_DEFAULT);
    public static NamedValue YK_N294_149_2 = new NamedValue("智能关注提醒弹窗-关闭按钮", "YK_N294_149_2", GROUP_DEFAULT);
    public static NamedValue YK_N294_150_1 = new NamedValue("手势识别互动-学生端信令接受成功", "YK_N294_150_1", GROUP_DEFAULT);
    public static NamedValue YK_N294_151_3 = new NamedValue("收到手势识别互动－真实展现", "YK_N294_151_3", GROUP_DEFAULT);
    public static NamedValue YK_N294_152_3 = new NamedValue("手势识别互动-互动中", "YK_N294_152_3", GROUP_DEFAULT);
    public static NamedValue YK_N294_153_3 = new NamedValue("手势识别互动-识别成功", "YK_N294_153_3", GROUP_DEFAULT);
    /**
     * Group showcase: gesture and manual confirmation received, the confirm button, ready shown,
     * the preparation page, and everyone ready. Each key is given explicitly, so 189 coming before
     * 188 in the file has no effect.
     */
    public static NamedValue YK_N294_184_1 = new NamedValue("小组亮相-手势识别互动接收成功", "YK_N294_184_1", GROUP_DEFAULT);
    public static NamedValue YK_N294_185_1 = new NamedValue("小组亮相-手势识别互动-识别成功", "YK_N294_185_1", GROUP_DEFAULT);
    public static NamedValue YK_N294_186_1 = new NamedValue("小组亮相-手动确认互动接受成功", "YK_N294_186_1", GROUP_DEFAULT);
    public static NamedValue YK_N294_187_2 = new NamedValue("小组亮相-手动确认确认按钮", "YK_N294_187_2", GROUP_DEFAULT);
    public static NamedValue YK_N294_189_1 = new NamedValue("小组亮相-手动确认准备完成展现", "YK_N294_189_1", GROUP_DEFAULT);
    public static NamedValue YK_N294_188_1 = new NamedValue("小组亮相-准备页面", "YK_N294_188_1", GROUP_DEFAULT);
    public static NamedValue YK_N294_190_1 = new NamedValue("小组亮相-全员准备完成", "YK_N294_190_1", GROUP_DEFAULT);

    /**
     * Not-recommended device marks for two course types, in the same N325 family as the courseware
     * callback events.
     */
    public static NamedValue YK_N325_5_1 = new NamedValue("小数不推荐设备打点", "YK_N325_5_1", GROUP_DEFAULT);
    public static NamedValue YK_N325_6_1 = new NamedValue("小英不推荐设备打点", "YK_N325_6_1", GROUP_DEFAULT);
    /**
     * Video link-up with the teacher: video box shown, connecting toast, success, teacher ended,
     * failure toast, and shrink clicks. Then the permission dialog shown, its go-enable click and
     * its close click.
     */
    public static NamedValue YK_N354_0_1 = new NamedValue("视频框的展现", "YK_N354_0_1", GROUP_DEFAULT);
    public static NamedValue YK_N355_0_1 = new NamedValue("老师正在与你连接中toast提示", "YK_N355_0_1", GROUP_DEFAULT);
    public static NamedValue YK_N356_0_1 = new NamedValue("连麦成功", "YK_N356_0_1", GROUP_DEFAULT);
    public static NamedValue YK_N357_0_1 = new NamedValue("老师结束了本次连麦toast", "YK_N357_0_1", GROUP_DEFAULT);
    public static NamedValue YK_N361_0_1 = new NamedValue("连麦失败toast提示“网络不给力，连麦失败啦”", "YK_N361_0_1", GROUP_DEFAULT);
    public static NamedValue YK_N358_0_2 = new NamedValue("视频框点击“缩小”的次数", "YK_N358_0_2", GROUP_DEFAULT);
    public static NamedValue YK_N359_0_1 = new NamedValue("权限弹窗的展现", "YK_N359_0_1", GROUP_DEFAULT);
    public static NamedValue YK_N359_0_2 = new NamedValue("权限弹窗点击“去开启”", "YK_N359_0_2", GROUP_DEFAULT);
    public static NamedValue YK_N360_0_2 = new NamedValue("权限弹窗点击“关闭”", "YK_N360_0_2", GROUP_DEFAULT);


    /**
     * Classroom init result, then the black-screen funnel: start load, app ready and courseware
     * ready.
     */
    public static NamedValue YK_N325_17_1 = new NamedValue("直播间教室初始化结果", "YK_N325_17_1", GROUP_DEFAULT);
    /**
     * From here the field names describe the funnel stage while the keys are numbered N325 codes.
     * The key numbers (31, 28, 29) do not follow the order of the fields.
     */
    public static NamedValue YK_N325_START_LOAD = new NamedValue("黑屏漏斗开始加载", "YK_N325_31_1", GROUP_DEFAULT);
    public static NamedValue YK_N325_APP_READY = new NamedValue("黑屏漏斗appready", "YK_N325_28_1", GROUP_DEFAULT);
    public static NamedValue YK_N325_COURSE_WARE_READY = new NamedValue("黑屏漏斗coursewareReady", "YK_N325_29_1", GROUP_DEFAULT);

    /**
     * Container load time, load timeout, and recovery after a retry on timeout.
     */
    public static NamedValue C9D_352 = new NamedValue("容器加载时间", "C9D_352", GROUP_DEFAULT);
    public static NamedValue C9D_353 = new NamedValue("容器加载超时", "C9D_353", GROUP_DEFAULT);
    public static NamedValue C9D_354 = new NamedValue("容器加载超时重试后恢复", "C9D_354", GROUP_DEFAULT);
    /**
     * Device SoC info. It is the only C9D entry with no group argument.
     */
    public static NamedValue C9D_390 = new NamedValue("设备SoC信息", "C9D_390");

    /**
     * UI config file download and parse success, then two sets of signal-received, shown and
     * interface-result marks. E8A_043 and E8A_048 have the same label but different keys, so only
     * the key tells them apart.
     */
    public static NamedValue E8A_020 = new NamedValue("ui配置文件下载成功", "E8A_020", GROUP_DEFAULT);
    public static NamedValue E8A_021 = new NamedValue("ui配置文件文件解析成功", "E8A_021", GROUP_DEFAULT);
    public static NamedValue E8A_043 = new NamedValue("接收信令点位", "E8A_043", GROUP_DEFAULT);
    public static NamedValue E8A_044 = new NamedValue("展示点位", "E8A_044", GROUP_DEFAULT);
    public static NamedValue E8A_045 = new NamedValue("参与点位", "E8A_045", GROUP_DEFAULT);
    public static NamedValue E8A_046 = new NamedValue("接口成功", "E8A_046", GROUP_DEFAULT);
    public static NamedValue E8A_047 = new NamedValue("接口失败", "E8A_047", GROUP_DEFAULT);
    public static NamedValue E8A_048 = new NamedValue("接收信令点位", "E8A_048", GROUP_DEFAULT);
    public static NamedValue E8A_049 = new NamedValue("展示成功点位", "E8A_049", GROUP_DEFAULT);

    /**
     * Stream funnels: push/pull init start, success and failure; push start, success and failure;
     * play start, first frame and error.
     */
    public static NamedValue E8A_031 = new NamedValue("推拉流开始初始化", "E8A_031", GROUP_DEFAULT);
    public static NamedValue E8A_032 = new NamedValue("推拉流初始化成功", "E8A_032", GROUP_DEFAULT);
    public static NamedValue E8A_033 = new NamedValue("推拉流初始化失败", "E8A_033", GROUP_DEFAULT);
    public static NamedValue E8A_037 = new NamedValue("推流成功率开始推流", "E8A_037", GROUP_DEFAULT);
    public static NamedValue E8A_038 = new NamedValue("推流成功率推流成功", "E8A_038", GROUP_DEFAULT);
    public static NamedValue E8A_039 = new NamedValue("推流成功率推流失败", "E8A_039", GROUP_DEFAULT);
    public static NamedValue E8A_040 = new NamedValue("播放成功率开始播放", "E8A_040", GROUP_DEFAULT);
    public static NamedValue E8A_041 = new NamedValue("播放成功率播放首帧", "E8A_041", GROUP_DEFAULT);
    public static NamedValue E8A_042 = new NamedValue("播放成功率播放报错", "E8A_042", GROUP_DEFAULT);
    /**
     * Crash marks, split by main or secondary and by live lesson or streaming SDK.
     */
    public static NamedValue C9D_365 = new NamedValue("主要流媒体sdk发生崩溃", "C9D_365", GROUP_DEFAULT);
    public static NamedValue C9D_364 = new NamedValue("主要直播课发生崩溃", "C9D_364", GROUP_DEFAULT);
    public static NamedValue C9D_367 = new NamedValue("次要直播课发生崩溃", "C9D_367", GROUP_DEFAULT);
    public static NamedValue C9D_368 = new NamedValue("次要流媒体sdk发生崩溃", "C9D_368", GROUP_DEFAULT);

    /**
     * Voice link-up, one request in order: shown, click with permission, and streaming hand-raise
     * success or failure. Then the backend hand-raise report, being picked and starting to push,
     * the push call result and the backend call result. Last come the on-mic result, off-mic and
     * end signals.
     */
    public static NamedValue F3J_001 = new NamedValue("语音连麦功能_展现", "F3J_001", GROUP_DEFAULT);
    public static NamedValue F3J_002 = new NamedValue("语音连麦功能_有权限后的点击", "F3J_002", GROUP_DEFAULT);
    public static NamedValue F3J_003 = new NamedValue("语音连麦功能_流媒体举手成功", "F3J_003", GROUP_DEFAULT);
    public static NamedValue F3J_004 = new NamedValue("语音连麦功能_流媒体举手失败", "F3J_004", GROUP_DEFAULT);
    public static NamedValue F3J_005 = new NamedValue("语音连麦功能_调用后端接口上报举手状态成功", "F3J_005", GROUP_DEFAULT);
    public static NamedValue F3J_006 = new NamedValue("语音连麦功能_调用后端接口上报举手状态失败", "F3J_006", GROUP_DEFAULT);
    public static NamedValue F3J_007 = new NamedValue("语音连麦功能_自己被连麦开始调用流媒体接口推流", "F3J_007", GROUP_DEFAULT);
    public static NamedValue F3J_008 = new NamedValue("语音连麦功能_自己被连麦调用流媒体推流接口成功", "F3J_008", GROUP_DEFAULT);
    public static NamedValue F3J_009 = new NamedValue("语音连麦功能_自己被连麦调用流媒体推流接口成功失败", "F3J_009", GROUP_DEFAULT);
    public static NamedValue F3J_010 = new NamedValue("语音连麦功能_自己被连麦调用后端接口成功", "F3J_010", GROUP_DEFAULT);
    public static NamedValue F3J_011 = new NamedValue("语音连麦功能_自己被连麦调用后端接口失败", "F3J_011", GROUP_DEFAULT);
    public static NamedValue F3J_012 = new NamedValue("语音连麦功能_收到上麦结果信令", "F3J_012", GROUP_DEFAULT);
    public static NamedValue F3J_013 = new NamedValue("语音连麦功能_上麦结果信令中自己被连麦", "F3J_013", GROUP_DEFAULT);
    public static NamedValue F3J_014 = new NamedValue("语音连麦功能_上麦结果信令他人被连麦", "F3J_014", GROUP_DEFAULT);
    public static NamedValue F3J_015 = new NamedValue("语音连麦功能_下麦信令", "F3J_015", GROUP_DEFAULT);
    public static NamedValue F3J_016 = new NamedValue("语音连麦功能_结束信令", "F3J_016", GROUP_DEFAULT);

    /**
     * Rebuild handling: check whether to restore, run the restore logic, or leave the live room
     * directly. As in the funnel block, the field names differ from the C9D keys they carry.
     */
    public static NamedValue RESTORE_CHECK = new NamedValue("重建检查是否恢复", "C9D_370", GROUP_DEFAULT);
    public static NamedValue RESTORE_CHECK_QUIT = new NamedValue("重建执行直播间恢复逻辑", "C9D_371", GROUP_DEFAULT);
    public static NamedValue RESTORE_CHECK_BACK = new NamedValue("重建直接退出直播间", "C9D_372", GROUP_DEFAULT);

    /**
     * Picture-in-picture use, then the on-stage flow: the join button, on-stage success and
     * finished speaking.
     */
    public static NamedValue GGG_001 = new NamedValue("用户使用画中画功能", "GGG_001", GROUP_DEFAULT);
    public static NamedValue H0H_001 = new NamedValue("上台开始前-我要上台按钮", "H0H_001", GROUP_DEFAULT);
    public static NamedValue H0H_002 = new NamedValue("上台进行中-上台成功", "H0H_002", GROUP_DEFAULT);
    public static NamedValue H0H_003 = new NamedValue("上台结束时-我说完了", "H0H_003", GROUP_DEFAULT);

    /**
     * Video upload success, and the time from start to upload success.
     */
    public static NamedValue H0H_004 = new NamedValue("上传视频状态为成功", "H0H_004", GROUP_DEFAULT);
    public static NamedValue H0H_005 = new NamedValue("开始到上传成功的时间值", "H0H_005", GROUP_DEFAULT);

    /**
     * Chat box send, hot-word send, teacher-only mode, and quick-tab send and close.
     */
    public static NamedValue HVR_002 = new NamedValue("聊天输入框_发送", "HVR_002", GROUP_DEFAULT);
    public static NamedValue HVR_003 = new NamedValue("具体热词发送", "HVR_003", GROUP_DEFAULT);
    public static NamedValue HVR_004 = new NamedValue("只看老师功能", "HVR_004", GROUP_DEFAULT);
    public static NamedValue HVR_005 = new NamedValue("快捷选项卡发送", "HVR_005", GROUP_DEFAULT);
    public static NamedValue HVR_006 = new NamedValue("快捷选项卡关闭", "HVR_006", GROUP_DEFAULT);

    /**
     * Video speech signal received and ended, then the start and end of an in-lesson stream switch
     * to a clip.
     */
    public static NamedValue J97_001 = new NamedValue("收到视频发言信令", "J97_001", GROUP_DEFAULT);
    public static NamedValue J97_002 = new NamedValue("结束视频发言信令", "J97_002", GROUP_DEFAULT);

    public static NamedValue J97_005 = new NamedValue("课中口播切流素材开始", "J97_005", GROUP_DEFAULT);
    public static NamedValue J97_006 = new NamedValue("课中口播切流素材结束", "J97_006", GROUP_DEFAULT);

    /**
     * New praise board, and the result of each TTS playback.
     */
    public static NamedValue I5I_002 = new NamedValue("新版表扬榜", "I5I_002", GROUP_DEFAULT);
    public static NamedValue I5I_003 = new NamedValue("tts播放结果统计", "I5I_003", GROUP_DEFAULT);

    public static NamedValue HVR_007 = new NamedValue("口播切流", "HVR_007", GROUP_DEFAULT);

    /**
     * Clarity tool click, and the recommended-clarity toast clicked and shown.
     */
    public static NamedValue GGG_008 = new NamedValue("点击工具栏-清晰度", "GGG_008", GROUP_DEFAULT);
    public static NamedValue GGG_009 = new NamedValue("清晰度推荐切换-toast-点击", "GGG_009", GROUP_DEFAULT);
    public static NamedValue GGG_010 = new NamedValue("清晰度推荐切换-toast-展示", "GGG_010", GROUP_DEFAULT);

    /**
     * Digital-human device support range.
     */
    public static NamedValue K81_007 = new NamedValue("数字人设备支持范围", "K81_007", GROUP_DEFAULT);

    /**
     * Marks that the live-room router could not be reached.
     */
    public static NamedValue IJ5_004 = new NamedValue("直播间路由router调不到", "IJ5_004", GROUP_DEFAULT);

    /**
     * Download failure caused by a permission problem, retry on a backup path, entering class
     * through the backup path, and unzip failure. Only EBP_03 passes GROUP_DEFAULT; the other
     * three have no group argument.
     */
    public static NamedValue EBP_01 = new NamedValue("权限异常下载失败", "EBP_01");
    public static NamedValue EBP_02 = new NamedValue("使用备用路径重试", "EBP_02");
    public static NamedValue EBP_03 = new NamedValue("使用备用路径进入教室", "EBP_03", GROUP_DEFAULT);
    public static NamedValue EBP_04 = new NamedValue("进教室解压失败", "EBP_04");

    /**
     * Passes only GROUP_DEFAULT to StatLogger.reset; this method never names GROUP_SIGN. It takes
     * no input, so it has no empty or null case of its own.
     */
    public static void resetParams() {
        // PatchProxy.proxy gets an empty argument array, a null target, the hook, true as the
        // static flag, this method's number, and its parameter and return types. If the result
        // reports the call as supported, the proxy has handled it and the reset below is skipped.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 70776, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StatLogger.reset(GROUP_DEFAULT);
    }

    /**
     * Stores one key/value pair in StatLogger's GROUP_DEFAULT parameters, the group of every field
     * declared with GROUP_DEFAULT above. No null or empty check is made here, so such input is
     * passed on to StatLogger as given.
     */
    public static void setCommonParams(String key, String value) {
        // Same early return as in resetParams. Here both strings go into the argument array, with
        // String.class twice as their types, so a redirect receives the caller's key and value.
        if (PatchProxy.proxy(new Object[]{key, value}, null, changeQuickRedirect, true, 70775, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        StatLogger.setParams(GROUP_DEFAULT, key, value);
    }
}

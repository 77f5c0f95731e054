/*
 * Gathers integer signal codes for live-class plugins on top of those inherited from SignCodes,
 * and adds static equality and range tests over them. Most members are constants. Each predicate
 * compares a code against fixed numbers, so any constant placed inside 34000–35999 passes
 * isEasyClassCode and any inside 36000–36999 passes isInteractCode, whatever its name. Nested
 * interfaces group codes per feature, and their fields are implicitly public static final. Some
 * values repeat under different names, so a test on the number alone cannot tell those names
 * apart.
 */
package com.dradenor.yike.mvp.plugin.plugin.lcs;

import com.baidu.media.SignCodes;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LcsCode extends SignCodes {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int SIGN_NO_SEND_BARRAGE = 31045;
    public static final int SIGN_NO_USER_SCORE = 31027;

    public static final int MVP_RANKING = 32000;  //排行榜消息

    /**
     * 回放数据源过滤：鼠标信息
     */
    public static boolean isPlayBackFilterSign(long msg) {
        // When PatchProxy reports isSupported, its Boolean replaces the check below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(msg)}, null, changeQuickRedirect, true, 74144, new Class[]{long.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Otherwise the answer comes from isMouseCode, so 34010 is the only value this filters.
        return isMouseCode(msg);
    }

    /**
     * Both bounds are inclusive: 34000 and 35999 (MVP_PPT_H5_END_SIGN) return true and 36000
     * returns false. Codes such as MVP_PPT_H5_mouse_SIGN 34010, MVP_TIMER_SIGN 34300 and
     * MVP_COCOS_SYNC 35901 fall inside.
     */
    public static boolean isEasyClassCode(int code) {
        return code >= 34000 && code <= 35999;
    }

    /**
     * This is the inclusive band from MVP_INTERACT_START_SIGN 36000 to MVP_INTERACT_END_SIGN
     * 36999. Nine-digit codes such as MVP_INTERACT_COMMON_WEB_SPEAK 360020112 lie far above it and
     * return false, as do 37xxx codes such as SIGN_NO_FORBID_STU 37021.
     */
    public static boolean isInteractCode(int code) {
        return code >= 36000 && code <= 36999;
    }

    /**
     * Matches exactly SIGN_NO_VIDEO_MIC_UP 36011 and SIGN_NO_VIDEO_MIC_OFF 36012, and both of
     * these also pass isInteractCode. The math mic codes 36018–36022 return false.
     */
    public static boolean isMicCode(int code) {
        return code == 36011 || code == 36012;
    }

    /**
     * Takes a long, so an int code widens when passed in. Only 34010, the same value as
     * MVP_PPT_H5_mouse_SIGN, returns true, and that value also passes isEasyClassCode.
     */
    public static boolean isMouseCode(long msg) {
        return msg == 34010L;
    }

    public final static int SIGN_NO_PT_TIPS = 83220;
    public final static int SIGN_NO_ON_ENCOURAGE = 83204;
    public final static int SIGN_NO_MEETING_USER_STATUS = 31060;
    public final static int SIGN_NO_NOTIFY_LESSON_STATUS = 31009;
    /**
     * Holds 83208, the same value as SIGN_IMC_HANDS_UP_ENCOURAGE, so a received 83208 matches both
     * names, and the two cannot be separate case labels in one switch.
     */
    public final static int SIGN_NO_HAND_RECGNISE_RESULT = 83208;

    public final static int SIGN_NO_INTERACT_RESULT = 83205;

    public final static int SIGN_NO_BOOK_SPEAK_START = 36123;
    public final static int SIGN_NO_BOOK_SPEAK_END = 36124;
    public static final int SIGN_RECEIVE_IMC_SCORE_MESSAGE = 83214;
    public static final int SIGN_RECEIVE_SCORE_MESSAGE = 83206;

    /**
     * This nine-digit value lies outside every range tested by this class's predicates.
     */
    public static final int MVP_INTERACT_COMMON_WEB_ZGK_START = 360020017;

    public static final int MVP_MYSTERIOUS_TIPS_START = 35006;

    public static final int MVP_INTERACT_COMMON_WEB_SPEAK = 360020112;

    public static final int PRIMARY_BOOK_SPEAK_END = 36129;
    public static final int PRIMARY_BOOK_SPEAK_START = 36128;
    public static final int SIGN_NO_RECEIVE_INTERACT_RESULT_STATE = 37003;
    public static final int SIGN_NO_RECEIVE_HOT_WORD = 37002;//热词信息下发
    public static final int SIGN_CHAT_QUICK_REPLY_CARD = 36121;
    public static final int SIGN_ANIMATION_VIEW = 36110;
    public static final int SIGN_ANIMATION_1V1 = 36111;
    public static final int SIGN_NO_ONLY_TEACHER_CTL_MSG = 36122; //只允许老师控制的消息
    /**
     * 私聊
     */
    public static final int SIGN_NO_PRIVATE_CHAT = 83210;

    public static final int SIGN_NO_CAMERA_START_FULL = 36008;
    public static final int SIGN_NO_CAMERA_END_FULL = 36009;

    public static final int SIGN_NO_PERSONAL_SPEECH_START = 36130;
    public static final int SIGN_NO_PERSONAL_SPEECH_END = 36131;

    public static final int SIGN_NO_NOTIFY_MESSAGE = 33001;

    public static final int SIGN_NO_START_BARRAGE = 36014;//通知学生开启弹幕
    public static final int SIGN_NO_STOP_BARRAGE = 36015;//通知学生关闭弹幕

    /**
     * The two values that isMicCode matches.
     */
    public static final int SIGN_NO_VIDEO_MIC_UP = 36011;
    public static final int SIGN_NO_VIDEO_MIC_OFF = 36012;

    public final static int SIGN_NO_MATH_VIDEO_MIC_START = 36018;
    public final static int SIGN_NO_MATH_VIDEO_MIC_OFF = 36019;
    public final static int SIGN_NO_MATH_VIDEO_MIC_PICKON = 36020;
    public final static int SIGN_NO_MATH_VIDEO_MIC_PICKOFF = 36021;
    public final static int SIGN_NO_MATH_VIDEO_MIC_REQUEST = 36022;

    public static final int SIGN_NO_HAND_RECGNISE_START = 36016;
    public static final int SIGN_NO_HAND_RECGNISE_CANCEL = 36017;
    /**
     * 直播热词
     ******/
    public static final int SIGN_NO_SEND_START_GROUP = 36023;
    public static final int SIGN_NO_SEND_UPDATE_GROUP = 36024;
    public static final int SIGN_NO_SEND_END_GROUP = 36025;
    public static final int SIGN_NO_SEND_BUBBLE_GROUP = 36026;

    public static final int SIGN_NO_BRANCH_START = 36211;
    public static final int SIGN_NO_BRANCH_END = 36212;

    public static final int SIGN_NO_CLASS_NOTE_START = 36126;//课堂笔记
    public static final int SIGN_NO_CLASS_NOTE_END = 36127;//课堂笔记

    public static final int SIGN_NO_ON_STAGE_STAR = 83202;

    public static final int SIGN_NO_ON_STAGE_END = 83203;

    //语音上麦状态
    public static final int SIGN_NO_ON_STAGE_STATE = 36013;
    public static final int SIGN_NO_ON_STAGE_NO_BODY = 83221;

    public static final int SIGN_NO_COURSE_SUMMARY = 36125;

    public static final int SIGN_NO_ENTRY_ANIMATION = 37020;

    public final static int SIGN_NO_FORBID_STU = 37021;//禁言学生

    public static final int SIGN_NO_NOTIFY_NO_BOOK = 51004;

    public final static int SIGN_NO_NOTIFY_SHUTTING_UP_ON = 33002; // 禁言打开
    public final static int SIGN_NO_NOTIFY_SHUTTING_UP_OFF = 33003; // 禁言关闭

    public final static int SIGN_NO_UPDATE_LIVE_GROUPINFO = 37010;

    public final static int SIGN_NO_TUTOR_ONLINE_STATUS = 37011;

    public final static int SIGN_NO_USER_ENTER = 37006;

    public final static int SIGN_NO_STREAM_BP = 38001;

    public final static int SIGN_NO_TEACHER_CAMERA_STATE = 37004;

    public final static int SIGN_NO_STUDENT_STATUS = 37001;

    public final static int SIGN_NO_USER_LABEL = 52001;

    public static final int SIGN_NO_NOTIFY_COMMENT_TOP_MESSAGE = 36117;
    public static final int SIGN_NO_NOTIFY_RED_BAG_OPEN = 36003;
    public static final int SIGN_NO_NOTIFY_RED_BAG_CLOSE = 36004;
    public static final int SIGN_NO_NOTIFY_RED_BAG_RESULT = 36005;

    public static final int SIGN_NO_NOTIFY_H5_PLUGIN = 51000;
    public static final int SIGN_NO_NOTIFY_LESSON_RECOMMEND_OPEN = 51006;
    public static final int SIGN_NO_NOTIFY_LESSON_RECOMMEND_CLOSE = 51007;

    public static final int SIGN_NO_SCHULTE = 34500;
    public static final int MVP_TIMER_SIGN = 34300; // 计时器信令
    public static final int LBP_SIGN_NO_SCHULTE_OPEN = 34511; //舒尔特开启
    public static final int LBP_SIGN_NO_SCHULTE_UPDATA = 34512; //舒尔特数据更新
    public static final int LBP_SIGN_NO_SCHULTE_CLOSE = 34513; //舒尔特关闭

    /**
     * The lower bound of isInteractCode. MVP_INTERACT_END_SIGN is the inclusive upper bound.
     */
    public static final int MVP_INTERACT_START_SIGN = 36000;// 互动插件启动信令
    /**
     * The TYPE_ values (100–112 here, plus TYPE_ZGK 17) sit far below every signal band, so each
     * range predicate returns false for them.
     */
    public static final int TYPE_YES = 100;

    public static final int MVP_INTERACT_QUESTION = 34200;

    public static final int MVP_INTERACT_COLLECTIVE_SPEAK_CHANGE_STATUS = 36113; //切换集体口语答题状态
    public static final int TYPE_ZGK = 17;

    public static final int MVP_INTERACT_END_SIGN = 36999;// 互动插件结束信令

    public static final int MVP_FULL_SCREEN = 34700;

    public static final int MVP_COCOS_SYNC = 35901;

    public static final int MVP_TEST_START = 36006;
    public static final int MVP_TEST_CLOSE = 36007;

    public static final int MVP_GROUP = 37005;

    // 气泡发言
    public final static int SIGN_NO_REC_BULLET_CHAT_DATA = 83201;//接收气泡发言数据
    public final static int SIGN_NO_BULLET_CHAT_STATUS = 83200;//气泡发言状态

    public static final int TYPE_HAND_REC_RESULT = 110;
    public static final int TYPE_INTERACT_PRAISE = 106; //点赞
    /**
     * The upper bound of isEasyClassCode's band, so this code itself counts as an easy-class code.
     */
    public final static int MVP_PPT_H5_END_SIGN = 35999;
    public static final int TYPE_PRAISE = 105;
    public final static int MVP_PPT_H5_mouse_SIGN = 34010;//鼠标状态变化信令
    public final static int MVP_PPT_H5_Pen_stroke_SIGN = 34011;
    public static final int TYPE_CHOOSE = 104;
    // 切换麦克风
    public final static int SIGN_NO_MUTE_AUDIO_STREAM = 37007;
    //切换摄像头
    public final static int SIGN_NO_MUTE_VIDEO_STREAM = 37008;
    public static final int TYPE_TOTAL_MARK = 107;

    public static final int TYPE_VOTE = 101;  //投票
    public static final int TYPE_VOTE_RESULT = 103; // 投票结果

    public static final int TYPE_INSERT = 102;

    public static final int SIGN_NO_FORCE_PUSH_STREAM = 37111;
    public static final int TYPE_GROUPTALK = 112;//组内讨论
    public static final int MVP_PRAISE = 36001;   // 表扬信令
    /**
     * Equals SIGN_NO_HAND_RECGNISE_RESULT (83208).
     */
    public final static int SIGN_IMC_HANDS_UP_ENCOURAGE = 83208;

    public final static int SIGN_NO_JIANG_LIAN_START = 36134;
    public final static int SIGN_NO_JIANG_LIAN_END = 36135;

    public final static int SIGN_NO_AIBX_TASK_PROGRESS = 36132;//任务进度汇报

    public final static int SIGN_NO_AIBX_BOX_APPEAR = 36133;

    public static final int SIGN_NO_NOTIFY_QUESTION_ANSWER_FINISH = 31046;

    public static final int MVP_MYSTERIOUS_TIPS = 35005;

    /**
     * Consecutive codes 38010–38015, read as VideoMultiMicCode.SIGN_START_MIC and so on. None
     * falls in a band this class tests.
     */
    public interface VideoMultiMicCode {
        int SIGN_START_INTERACT = 38010;
        int SIGN_START_MIC = 38011;
        int SIGN_CHANGE_MIC = 38012;
        int SIGN_CHANGE_CAMERA = 38013;
        int SIGN_END_MIC = 38014;
        int SIGN_END_INTERACT = 38015;
    }

    /**
     * The lianmai and answer codes occupy 36027–36034, all inside isInteractCode's band. The rank
     * codes 71002–71004 and 37009 lie outside it.
     */
    public interface SsrSignalCode {
        /**
         * Set by a static method call, so unlike its neighbours it is not a compile-time constant.
         * It cannot be a switch case label and is not inlined into other classes, and its value
         * 36027 is fixed when the interface initializes.
         */
        int SIGN_NO_LIANMAI_START = beginSignNoLianmaiStart();
        int SIGN_NO_LIANMAI_END = 36030;

        int SIGN_NO_LIANMAI_STREAM_SUCCESS = 36028;
        int SIGN_NO_LIANMAI_STREAM_FAILURE = 36029;

        int SIGN_NO_ANSWER_START = 36031;
        int SIGN_NO_ANSWER_END = 36034;
        int SIGN_NO_ANSWER_STREAM_SUCCESS = 36032;
        int SIGN_NO_ANSWER_STREAM_FAILURE = 36033;

        int SIGN_NO_RANK_UPDATE_TRIGGER = 71002;
        int SIGN_NO_RANK_UPDATE = 71003;
        int SIGN_NO_RANK_SWITCH_STREAM_MODE_2_UP = 37009;
        int SIGN_NO_RANK_SWITCH_STREAM_MODE_2_DOWN = 71004;

        /**
         * Lists the eight codes 36027–36034 in order, which are the values of
         * SIGN_NO_LIANMAI_START through SIGN_NO_ANSWER_END. 36027 is written as a literal, so it
         * does not follow beginSignNoLianmaiStart if that method changes. The array reference is
         * final but its elements are not.
         */
        int[] restoreCodes = {36027, 36028, 36029, 36030, 36031, 36032, 36033, 36034};

        /**
         * A static interface method whose only use here is to supply SIGN_NO_LIANMAI_START's
         * value.
         */
        static int beginSignNoLianmaiStart() {
            return 36027;
        }
    }

    /**
     * The values 34203, 34204 and 34211 lie in isEasyClassCode's band, not in the interact band.
     */
    public static interface OnWallSignalCode {
        int SIGN_NO_WALL_CHAT = 34203;
        int SIGN_NO_WALL_ANSWER = 34204;
        int SIGN_NO_WALL_DRAW = 34211;
    }

    /**
     * RANGE_START and RANGE_END equal the first and last specific codes, so an inclusive test
     * between them covers all six codes, 36220 through 36225, each of which also passes
     * isInteractCode.
     */
    public interface DigitalHumanLcsCode {
        int RANGE_START = 36220;
        int RANGE_END = 36225;
        int VOICE_SLICE_START = 36220;
        int VOICE_SLICE_END = 36221;
        int SINGLE_ROUND_START = 36222;
        int SINGLE_ROUND_END = 36223;
        int MULTI_ROUND_START = 36224;
        int MULTI_ROUND_END = 36225;
    }

    public interface VideoRecordLcsCode {
        int SIGN_VIDEO_RECORD = 36112;
    }

    /**
     * START through MICOFF are 36100–36103, inside the interact band, while CHOSEN 83226 lies
     * outside every band here.
     */
    public interface AudioMicLcsCode {
        int START = 36100;
        int END = 36101;
        int MICON = 36102;
        int MICOFF = 36103;
        int CHOSEN = 83226;
    }

    /**
     * Three consecutive codes, 36104–36106, all inside the interact band.
     */
    public interface MixTestLcsCode {
        int START = 36104;
        int COMMIT = 36105;
        int CLOSE = 36106;
    }

}

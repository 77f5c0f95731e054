/*
 * Holds the per-room style configuration that the server sends as one JSON string, and turns that
 * string into typed objects with Gson. transfer reads the raw text from the room's template
 * config, parses it into a StyleConfigDTO and stores the result back on that same template config
 * object, so other code reads the parsed flags from there. Each top-level field is a nested holder
 * class bound to its JSON key through @SerializedName, and most holders wrap a single integer
 * switch or type code. isSwitchOn turns an int code into a boolean.
 */
package com.baidu.homework.livecommon.baseroom.model;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Holders without an initializer stay null when their key is missing from the JSON, so readers
 * must null-check both the holder and its Integer field. The few holders created inline keep their
 * defaults when the key is missing.
 */
public class StyleConfigDTO implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect; // Robust 热修复补丁重定向

    /**
     * The field is a primitive int, so a missing show_switch reads as 0 rather than null and can
     * go straight into isSwitchOn.
     */
    public static class SportSwitch implements Serializable{
        @SerializedName("show_switch")
        public int type;
    }

    /**
     * The default of 0 comes from the field initializer. Gson builds these static nested classes
     * through their implicit no-arg constructor, so the initializer runs and a missing key leaves
     * 0.
     */
    public static class ShowNotWatchingToast implements Serializable{
        @SerializedName("show_switch")
        public Integer showSwitch = 0;
    }

    public static class ShowTeacherChat implements Serializable{
        @SerializedName("show_switch")
        public Integer showSwitch = 0;
    }

    public static class ChatTop implements Serializable{
        @SerializedName("show_switch")
        public Integer showSwitch = 0;
    }

    /**
     * canredo is a primitive int with default 0, so a present classtest_conf object without
     * canredo still yields 0.
     */
    public static class ClassTestConf implements Serializable{

        @SerializedName("canredo")
        public int canredo = 0;
    }
    
    public static class LiveInclassexamrankDTO implements Serializable {
        @SerializedName("jumpStyle")
        public Integer jumpStyle;
    }

    public static class InteractYesnoCardDTO implements Serializable {
        @SerializedName("showType")
        public Integer showType;
    }

    public static class InteractSpeechDTO implements Serializable {
        @SerializedName("showType")
        public Integer showType;
    }

    public static class ContainerConf implements Serializable { //0：teach,1:lcs
        @SerializedName("type")
        public Integer type;
    }

    public static class showSwitchDTO implements  Serializable {
        @SerializedName("show_switch")
        public Integer showSwitch;
    }

    public static class LiveMarkListDTO implements Serializable { // 数据控制
        @SerializedName("show_switch")
        public Integer showSwitch;
    }

    public static class LiveMarkEntryDTO implements Serializable { // 入口控制
        @SerializedName("show_switch")
        public Integer showSwitch;
    }

    public static class InteractInclassexamDTO implements Serializable { // 音频、题目数据控制
        @SerializedName("gotoStyle")
        public Integer gotoStyle;
    }

    /**
     * The three switches are read independently, and each one is null when its key is absent even
     * if interact_red itself is present.
     */
    public static class InteractRedDTO implements Serializable {
        @SerializedName("normalRedFirstAnswerSwitch")
        public Integer normalRedFirstAnswerSwitch;
        @SerializedName("clickRedShowListSwitch")
        public Integer clickRedShowListSwitch;
        @SerializedName("clickRedFirstAnswerSwitch")
        public Integer clickRedFirstAnswerSwitch;
    }

    public static class InteractOptionCardDTO implements Serializable {
        @SerializedName("answerResultStyle")
        public Integer answerResultStyle;
    }

    public static class InteractBlankCardDTO implements Serializable {
        @SerializedName("answerResultStyle")
        public Integer answerResultStyle;
    }

    public static class IpadAdaptDTO implements Serializable {
        @SerializedName("adaptSwitch")
        public Integer adaptSwitch;
    }

    public static class InteractVoiceDTO implements Serializable {
        @SerializedName("historySwitch")
        public Integer historySwitch;
    }

    public static class ClaritySwitchDTO implements Serializable {
        @SerializedName("show_switch")
        public Integer showSwitch;
    }

    public static class SpeedSwitchDTO implements Serializable {
        @SerializedName("show_switch")
        public Integer showSwitch;
    }

    public static class HelpCenterDTO implements Serializable {
        @SerializedName("show_switch")
        public Integer showSwitch;
    }

    public static class FastModeDTO implements Serializable {
        @SerializedName("show_switch")
        public Integer showSwitch;
    }

    public static class IsliveConfDTO implements Serializable {
        @SerializedName("type")
        public Integer type;//没字段：正常走界面，0：播放无进度条界面、1：有进度条界面，
    }

    public static class PlaybackCompletePrompt implements Serializable {
        @SerializedName("type")
        public Integer type; //0 走正常逻辑，1，直接拦截，不展示结束页
    }

    public static class PlaybackPlayInvisible implements Serializable {
        @SerializedName("type")
        public Integer type; //0 走正常逻辑，1，不会退后台继续播放
    }

    public static class ProgressbarVisibleDTO implements Serializable {
        @SerializedName("type")
        public Integer type; //0 走正常逻辑，1，判断回放进度条
    }

    public static class FullScreenConfigDTO implements Serializable {
        @SerializedName("show_switch")
        public Integer showSwitch;
    }

    public static class NetConfigDTO implements Serializable {
        @SerializedName("show_switch")
        public Integer showSwitch;
    }

    public static class GuideConfigDTO implements Serializable { //引导页相关配置
        @SerializedName("guide_style")
        public Integer guideStyle;//0没字段：引导useGuide，1:不引导useNoGuide
        @SerializedName("show_switch")
        public Integer showSwitch; //0：直接拦截
    }

    public static class PlaybackUploadProgressDTO implements Serializable { //LESB: playback_upload_progress
        @SerializedName("type")
        public Integer type; //0没字段：默认takeBehavior，1：直接强制加载预览图progressbar从zero开始
    }

    public static class SignoLcsChannelDTO implements Serializable { //LESB: signo_lcs_channel, 0 or null:请求next，1 请求end
        @SerializedName("type")
        public Integer type;
    }

    public static class SignoLocalSourceDTO implements Serializable { //LESB: signo_local_source , 0 or null:请求next，1 请求end
        @SerializedName("type")
        public Integer type;
    }

    public static class RefreshBtnFunsDTO implements Serializable { // 4.人机互动环节 -- 刷新音视频拉流按钮
        @SerializedName("statusloop")
        public Integer statusloop; //0无字段 网络检测完成，停止刷新音视频拉流, 1网络检测完成，继续刷新音视频拉流
    }

    public static class HasLessonStatusDTO implements Serializable { // 5.进房后是否进入hasLessonStatus状态 1新逻辑需要进入 0默认值原逻辑不需要进入
        @SerializedName("type")
        public Integer type;
    }

    /**
     * Unlike FastmodeStudentStreamDTO, these fields are primitive ints, so absent keys read as 0
     * instead of null.
     */
    public static class FastmodeOwnStreamDTO implements Serializable { // 学生极速模式下自己的音视频预览与推流控制
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("preview")
        public int preview;
        @SerializedName("audio")
        public int audio;
        @SerializedName("video")
        public int video;

        @Override
        public String toString() {
            // If a patch redirect is installed and reports support, its string is returned and the
            // default formatting below is skipped.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13306,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // With preview=1, audio=0 and video=1 this returns "{preview=1, audio=0, video=1}".
            return "{"
                    + "preview=" + preview
                    + ", audio=" + audio
                    + ", video=" + video
                    + '}';
        }
    }

    public static class FastmodeStudentStreamDTO implements Serializable { // 学生极速模式下看其他学生的音视频预览与推流控制
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("audio")
        public Integer audio;
        @SerializedName("video")
        public Integer video;

        @Override
        public String toString() {
            // Same patch check as the other toString methods. Only an unsupported result falls
            // through to the built-in formatting.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13307,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Boxed fields that were missing print as null. For example, audio absent and video=1
            // gives "{audio=null, video=1}".
            return "{"
                    + "audio=" + audio
                    + ", video=" + video
                    + '}';
        }
    }

    public static class ProgressbarFinishHide implements Serializable { // 全屏小窗模式下progress 是否需要隐藏
        @SerializedName("type")
        public Integer type;
    }

    public static class UseNtpTimeDTO implements Serializable { //获取ntp开关
        @SerializedName("type")
        public Integer type;
    }

    public static class InteractionFullyRestoredDTO implements Serializable { //人机互动恢复页开关
        @SerializedName("type")
        public Integer type;
    }

    public static class UsesLiveTimerDTO implements Serializable { //是否使用直播时间逻辑播放
        @SerializedName("type")
        public Integer type;
    }

    public static class ShowEndPageDTO implements Serializable { //是否展示回放结束页
        @SerializedName("type")
        public Integer type;
    }

    public static class PrivateChatDTO implements Serializable { // 控制底部私聊入口展示，1：展示私聊气泡；2：私聊按钮；3：两种样式均不展示
        @SerializedName("type")
        public Integer type;
    }

    public static class ControlBarChatMoreDTO implements Serializable { // 控制底部公聊更多功能入口展示，0：不展示；1：展示
        /**
         * The JSON key is show_switch even though the field is named type, and the same holds for
         * the three control-bar holders below. The annotation, not the field name, decides which
         * key is read.
         */
        @SerializedName("show_switch")
        public Integer type;
    }

    public static class ControlBarChatHotWordDTO implements Serializable { // 控制底部公聊热询框展示，0：不展示；1：展示
        @SerializedName("show_switch")
        public Integer type;
    }

    public static class ControlBarChatInputDTO implements Serializable { // 控制底部输入框的展示，0：不展示；1：展示
        @SerializedName("show_switch")
        public Integer type;
    }

    public static class ControlBarLabelDTO implements Serializable { // 控制底部贴片区域，0：不展示；1：展示
        @SerializedName("show_switch")
        public Integer type;
    }

    public static class PlaybackShowNotStartedDTO implements Serializable { // 控制回放的未开始页，0（默认）：原有逻辑，1：走直播逻辑都不展示
        @SerializedName("type")
        public Integer type;
    }

    public static class CheckEndOnResumeDTO implements Serializable { // 控制回放onResume中的结束逻辑（原有逻辑，播放结束，提示功课未完成等），0（默认）：原有逻辑，1：走直播逻辑都不展示
        @SerializedName("type")
        public Integer type;
    }

    public static class LcrHDOpenDTO implements Serializable { // 控制是否支持android4.0之前系统打开硬解，0（默认）：原有逻辑（支持），1：只有Android4.0之后支持
        @SerializedName("type")
        public Integer type;

        @SerializedName("seq_pause")
        public Integer seq_pause; // 等于1时支持打开硬解下的快速方式的seqPause
    }

    public static class LcrVersionDTO implements Serializable { // 控制使用SDK是新版还是老版本的配置项 0,未指定的，是老的config ; 1,是新的 liveConfigV3
        @SerializedName("type")
        public Integer type;
    }

    public static class ControlBarTypeDTO implements Serializable { // 控制直播头部title条展示样式 0,默认（和以前样式一样） ; 1，去除答疑去除检测去除头像
        @SerializedName("type")
        public Integer type;
    }
    
    public static class TimeStampDTO implements Serializable { // 控制视频时间戳来源，0：使用当前时间戳来请求数据；1：使用视频时间戳请求数据
        @SerializedName("type")
        public Integer type;
    }

    public static class TeacherStreamconfDTO implements Serializable { // 控制老师流配置即是否开启medio，0(默认)：使用，1：不使用
        @SerializedName("type")
        public Integer type;
    }

    public static class HotwordDTO implements Serializable{ //controlBar_hotword
        @SerializedName("isNewHotWord")
        public Integer isNewHotWord; //1:新样式 0:老样式
    }

    @SerializedName("clarity_switch")
    public ClaritySwitchDTO claritySwitch;

    /**
     * Created inline, so it is never null after parsing when the key is absent, and showSwitch_v2
     * then reads 0. The older claritySwitch has no default and can be null.
     */
    @SerializedName("clarity_switch_v2")
    public ClaritySwitchDTOV2 claritySwitchV2 = new ClaritySwitchDTOV2();

    public static class ClaritySwitchDTOV2 implements Serializable {
       @SerializedName("show_switch")
        public Integer showSwitch_v2 = 0; //0:不展示 1：展示
    }

    @SerializedName("speed_switch")
    public SpeedSwitchDTO speedSwitch;

    @SerializedName("help_center")
    public HelpCenterDTO helpCenter;

    @SerializedName("interact_red")
    public InteractRedDTO interactRed;

    @SerializedName("fast_mode")
    public FastModeDTO fastMode;

    @SerializedName("islive_conf")
    public IsliveConfDTO isliveConf;

    @SerializedName("playback_complete_prompt")
    public PlaybackCompletePrompt playbackCompletePrompt;

    @SerializedName("playback_play_invisible")
    public PlaybackPlayInvisible playbackPlayInvisible;

    @SerializedName("progressbar_visible")
    public ProgressbarVisibleDTO progressbarVisible;

    @SerializedName("fullscreen_switch")
    public FullScreenConfigDTO fullScreenConfig;

    @SerializedName("interact_option_card")
    public InteractOptionCardDTO interactOptionCard;

    @SerializedName("interact_blank_card")
    public InteractBlankCardDTO interactBlankCard;

    @SerializedName("ipad_adapt")
    public IpadAdaptDTO ipadAdapt;

    @SerializedName("interact_voice")
    public InteractVoiceDTO interactVoice;

    @SerializedName("net_config")
    public NetConfigDTO netConfig;

    @SerializedName("fastmode_student_stream")
    public FastmodeStudentStreamDTO fastmodeStudentStream;

    @SerializedName("fastmode_own_stream")
    public FastmodeOwnStreamDTO fastmodeOwnStream;

    @SerializedName("teacher_streamconf")
    public TeacherStreamconfDTO teacherStreamconf;

    @SerializedName("interact_yesno_card")
    public InteractYesnoCardDTO interactYesnoCard;

    @SerializedName("interact_speech")
    public InteractSpeechDTO interactSpeech;

    @SerializedName("interact_inclassexam")
    public InteractInclassexamDTO inclassexamDTO;

    @SerializedName("live_mark_list")
    public LiveMarkListDTO liveMarkList;

    @SerializedName("live_mark_entry")
    public LiveMarkEntryDTO liveMarkEntry;

    /**
     * Reuses LiveMarkEntryDTO but binds to a separate key, so the live entry switch and the plain
     * entry switch are parsed and checked independently.
     */
    @SerializedName("live_mark_entry_live")
    public LiveMarkEntryDTO liveMarkEntryLive;

    @SerializedName("live_inclassexamrank")
    public LiveInclassexamrankDTO liveInclassexamrank;

    @SerializedName("container_conf")
    public ContainerConf containerConfDTO;

    /**
     * Uses the generic showSwitchDTO holder. The value sits in showSwitch and is null when
     * live_mark_list_type lacks show_switch.
     */
    @SerializedName("live_mark_list_type")
    public showSwitchDTO liveMarkListType;

    @SerializedName("hotword")
    public HotwordDTO hotwordDTO;
    
    @SerializedName("use_ntp_time")
    public UseNtpTimeDTO useNtpTimeConf;

    @SerializedName("guide_config")
    public GuideConfigDTO guideConfig;//引导页相关配置

    @SerializedName("playback_upload_progress")
    public PlaybackUploadProgressDTO playbackUploadProgress;

    /**
     * Created inline so callers can read canredo without a null check when classtest_conf is
     * absent.
     */
    @SerializedName("classtest_conf")
    public ClassTestConf classtestConfDTO = new ClassTestConf();

    @SerializedName("signo_lcs_channel")
    public SignoLcsChannelDTO signoLcsChannel;

    @SerializedName("signo_local_source")
    public SignoLocalSourceDTO signoLocalSource;

    /**
     * Left as a raw map with no typed holder. With Gson's default handling, JSON numbers inside
     * arrive as Double, nested objects as maps and arrays as lists. The whole map is null when the
     * key is absent.
     */
    @SerializedName("signo_filter_blacklist")
    public HashMap<String, Object> signoFilterBlacklist;

    @SerializedName("refresh_btn_funs")
    public RefreshBtnFunsDTO refreshBtnFuns;

    @SerializedName("has_lesson_status")
    public HasLessonStatusDTO hasLessonStatus;

    @SerializedName("progressbar_hide_on_finish")
    public ProgressbarFinishHide progressFinishHide;

    @SerializedName("interaction_fully_restored")
    public InteractionFullyRestoredDTO interactionRestoredConf;

    @SerializedName("vodUsesLiveTimer")
    public UsesLiveTimerDTO vodUsesLiveTimer;

    @SerializedName("show_endpage_conf")
    public ShowEndPageDTO showEndPageConf;

    @SerializedName("privatechat")
    public PrivateChatDTO privateChatShow;

    @SerializedName("controlBar_more")
    public ControlBarChatMoreDTO controlBarMoreConf;

    @SerializedName("controlBar_hotword")
    public ControlBarChatHotWordDTO controlBarHotWord;

    @SerializedName("controlBar_chatinput")
    public ControlBarChatInputDTO controlBarChatInput;

    @SerializedName("controlBar_label")
    public ControlBarLabelDTO controlBarLabel;

    @SerializedName("controlBar_type")
    public ControlBarTypeDTO controlBarType;

    @SerializedName("playbackShowNotStarted")
    public PlaybackShowNotStartedDTO playbackShowNotStarted;

    @SerializedName("checkEndOnResume")
    public CheckEndOnResumeDTO checkEndOnResume;

    @SerializedName("lcrHDOpen")
    public LcrHDOpenDTO lcrHDOpen;

    /**
     * These four holders are created inline, so their switches default to 0 instead of the holder
     * being null.
     */
    @SerializedName("is_sport_room")
    public  SportSwitch sportRoom = new SportSwitch();

    @SerializedName("show_not_watching_toast")
    public  ShowNotWatchingToast showNotWatchingToast = new ShowNotWatchingToast();

    @SerializedName("show_teacher_chat")
    public  ShowTeacherChat showTeacherChat = new ShowTeacherChat();

    @SerializedName("chatTop")
    public  ChatTop chatTop = new ChatTop();
    
    @SerializedName("timestamp_sync")
    public TimeStampDTO timeStampSyncType;

    @SerializedName("lcrVersion")
    public LcrVersionDTO lcrVersion;

    /**
     * Only the exact value 1 counts as on. For example, isSwitchOn(1) is true, while
     * isSwitchOn(0), isSwitchOn(2) and isSwitchOn(-1) are all false. Passing one of the null
     * Integer fields here throws NullPointerException on unboxing, so check for null first.
     */
    public static boolean isSwitchOn(int type){
        return type == 1 ? true : false;
    }

    /**
     * 将 studentTplConf 中的 styleConf JSON 解析为 styleConfigDTO
     */
    public static void transfer(TeachingInitroom teachingInitroom) {
        // When a patch redirect handles the call, the whole parse is skipped and styleConfigDTO is
        // left as the patch sets it.
        if (PatchProxy.proxy(new Object[]{teachingInitroom}, null, changeQuickRedirect, true, 13305,
                new Class[]{TeachingInitroom.class}, void.class).isSupported) {
            return;
        }
        // A null room, a null template config, or a null or empty styleConf does nothing. In those
        // cases styleConfigDTO keeps whatever value it already had rather than being cleared.
        if (teachingInitroom != null && teachingInitroom.studentTplConf != null &&
                !TextUtils.isEmpty(teachingInitroom.studentTplConf.styleConf)){
            // Logs the full raw configuration string at debug level under the tag devlog before
            // parsing.
            Log.d("devlog" , "transfer: " + teachingInitroom.studentTplConf.styleConf);
            // A new Gson instance is built on each call. The TypeToken resolves to the plain
            // StyleConfigDTO type. Malformed JSON makes Gson throw an unchecked exception that is
            // not caught here, so it leaves transfer and the previous styleConfigDTO stays in
            // place.
            teachingInitroom.studentTplConf.styleConfigDTO = new Gson().fromJson(teachingInitroom.studentTplConf.styleConf ,
                    new TypeToken<StyleConfigDTO>(){}.getType());
        }
    }

}

/*
 * Builds and wires the live classroom screen. The constructor creates, in order, the media
 * controller bar, the H5 plugin bridge, the live UI plugin (which supplies the video player
 * plugin) and a long row of feature plugins, and registers each one's message parser through
 * registerReceiver so that room signals reach it. Other features are built only when initPlugin is
 * called with their signal number, or when interaction recovery calls recoverRedbag or
 * recoverTest. The callbacks handed to plugins read shared fields such as liveUiPlugin and
 * mMediaControlPlugin, and onDestroy sets those fields to null, which is why most callbacks check
 * them first. Leaving the room goes through exitClassRoom, which chooses between an evaluation, an
 * exit page, a confirm dialog or a direct call to exit(), and exit() sets the activity result and
 * finishes the activity.
 */
package com.dradenor.yike.screen;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.media.LiveLessonParams;
import com.baidu.media.LiveStatEvents;
import com.baidu.media.LiveStatEvents2;
import com.baidu.media.VoiceRepeatHandler;
import com.baidu.media.HostConfig;
import com.baidu.media.AbstractSignalConsumer;
import com.baidu.media.CardInfo;
import com.baidu.media.PluginParams;
import com.baidu.media.AnswerDialogListener;
import com.baidu.media.TaggedLogger;
import com.baidu.media.PlayerManager;
import com.baidu.media.MuteControl;
import com.baidu.media.BizTypeHelper;
import com.baidu.media.InteractListener;
import com.baidu.media.AutoReEntryParser;
import com.baidu.media.SoundManager;
import com.baidu.media.ScreenshotView;
import com.baidu.media.LessonRecommendHandler;
import com.baidu.media.LivingRecordHelper;
import com.baidu.media.H5PluginRequest;
import com.baidu.media.ClassFinishChecker;
import com.baidu.media.DuxueweixinHandler;
import com.baidu.media.ParentViewProvider;
import com.baidu.media.PlayerConfig2;
import com.baidu.media.LiveLessonRouter;
import com.baidu.media.LessonStatReporter;
import com.baidu.media.LoadingSoundView;
import com.baidu.media.ImpAdCallback;
import com.baidu.media.MicConfig;
import com.baidu.media.SettingsStore;
import com.baidu.media.MicPlayerListener;
import com.baidu.media.HybridPreferenceUtil;
import com.baidu.media.PopupManager;
import com.baidu.media.LiveEvaluationHelper;
import com.baidu.media.MicMessageConsumer;
import com.baidu.media.LiveComponent;
import com.baidu.media.LiveRoomCallbacks;
import com.baidu.media.LiveTestMessageHandler;
import com.baidu.media.SwitchConfigs;
import com.baidu.media.LiveTestPresenter;
import com.baidu.media.PtTipsMessageHandler;
import com.baidu.media.StatsReporter;
import com.baidu.media.ShowingCallback;
import com.baidu.media.ConfigWrapper;
import com.baidu.media.AdRequest;
import com.baidu.media.SinglePraiseParams;
import com.baidu.media.RecommendCourseHandler;
import com.baidu.media.DanmuChatMessageHandler;
import com.baidu.media.ConfigKeys;
import com.baidu.media.ChatMessageTask;
import com.baidu.media.MultiPraiseShowListener;
import com.baidu.media.LessonType;
import com.baidu.media.PopupContainer;
import com.baidu.media.LogoutParams;
import com.baidu.media.ViewPositionable;
import com.baidu.media.LiveSession;
import com.baidu.media.DanmuPluginCallback;
import com.baidu.media.SellCountDownInputer;
import com.baidu.media.SignInMessage;
import com.baidu.media.QuestionPickUpParser;
import com.baidu.media.AdLessonStatusHandler;
import com.baidu.media.LogoutListener;
import com.dradenor.yike.mvp.dialog.RealNameDialog;
import com.baidu.media.CountDownCallback;
import com.baidu.media.ViewStack;
import com.baidu.media.PageJumpHelper;
import com.baidu.media.CountTimeCallback;
import com.baidu.media.ConfigKey;
import com.baidu.media.StatEventGroup;
import com.baidu.media.LessonPlayerCallback;
import com.baidu.media.TextPosition2;
import com.baidu.media.RealNameCheck;
import com.baidu.media.H5PluginUtil3;
import com.baidu.media.ViewState;
import com.baidu.media.LectureZoneCapture;
import com.baidu.media.LectureViewHost;
import com.baidu.media.SheetDialogFactory;
import com.baidu.media.LessonStateController;
import com.baidu.media.LiveContext;
import com.baidu.media.LectureZoneProvider;
import com.baidu.media.BaseLayer2;
import com.baidu.media.LiveActivityTask;
import com.baidu.media.AppContext2;
import com.baidu.media.KeyValueStore;
import com.baidu.media.Logger11;
import com.baidu.media.KeyValueBuilder;
import com.baidu.media.LigatureDragHandler;
import com.baidu.media.StreamSession;
import com.baidu.media.RedBagCallback;
import com.baidu.media.PageContext;
import com.baidu.media.LiveLessonCallback;
import com.baidu.media.LigatureModel;
import com.baidu.homework.common.net.model.v1.Courselessoncontent;
import com.baidu.homework.common.net.model.v1.Lessonstatus;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.ui.dialog.MessageDialogBuilder;
import com.baidu.homework.common.ui.dialog.core.AlertController;
import com.baidu.homework.common.ui.dialog.core.BaseDialogModifier;
import com.baidu.homework.common.ui.dialog.widget.CustomDialogButton;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.RoomBaseActivity;
import com.baidu.homework.livecommon.baseroom.flow.StepManager;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.Signalrestore;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.homework.livecommon.baseroom.model.switchvalue.ImpAdConfig;
import com.baidu.homework.livecommon.baseroom.model.switchvalue.MarketPopopConfig;
import com.baidu.homework.livecommon.baseroom.model.switchvalue.RecommendConfig;
import com.baidu.homework.livecommon.impad.ImpAdPlugin;
import com.baidu.homework.livecommon.pangtingtips.PtTipsPlugin;
import com.baidu.homework.livecommon.sell.SellBubblePlugin;
import com.baidu.homework.livecommon.sellcountdown.SellCountDownPlugin;
import com.baidu.homework.livecommon.sellcountdown.SellCountDown;
import com.baidu.homework.livecommon.unviewcountdown.CountDownLonelyPlugin;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.homework.livecommon.widget.CustomRoundAngleImagView;
import com.google.gson.reflect.TypeToken;
import com.syronix.airclass.live.plugin.ad.ADPlugin;
import com.syronix.airclass.live.plugin.chatroom.ChatRoomFragment;
import com.syronix.airclass.live.plugin.clock.ClockPlugin;
import com.syronix.airclass.live.plugin.counttime.CountTimePlugin;
import com.syronix.airclass.live.plugin.duxueweixin.DuxueweixinPlugin;
import com.syronix.airclass.live.plugin.h5questionpickup.QuestionPickUpPlugin;
import com.syronix.airclass.live.plugin.homework.HomeworkStatusPlugin;
import com.syronix.airclass.live.plugin.intelligentconcern.IntelligentConcernPlugin;
import com.syronix.airclass.live.plugin.lessonrecommend.LessonRecommendPlugin;
import com.syronix.airclass.live.plugin.ligutre.LigatureDragPlugin;
import com.syronix.airclass.live.plugin.livetest.LiveTestEntryPlugin;
import com.syronix.airclass.live.plugin.logout.LogoutPlugin;
import com.syronix.airclass.live.plugin.logout.LogoutMessageHandler;
import com.syronix.airclass.live.plugin.mic.MicPlugin;
import com.syronix.airclass.live.plugin.multipraise.MultiPraiseController;
import com.syronix.airclass.live.plugin.questioncard.QuestionCardParser;
import com.syronix.airclass.live.plugin.questioncard.QuestionCardPlugin;
import com.syronix.airclass.live.plugin.recommendcourse.RecommendCoursePlugin;
import com.syronix.airclass.live.plugin.redbag.RedBagPlugin;
import com.syronix.airclass.live.plugin.signin.SignInController;
import com.syronix.airclass.live.plugin.singlepraise.SinglePraisePlugin;
import com.syronix.airclass.live.plugin.base.BasePluginPresenter;
import com.syronix.airclass.live.plugin.voicedanmu.DanmuChatPlugin;
import com.syronix.airclass.live.plugin.voicerepeat.VoiceRepeatPlugin;
import com.syronix.airclass.live.plugin.whethercard.WhetherCardController;
import com.syronix.plugin.H5PluginConfig;
import com.syronix.plugin.H5PluginController;
import com.syronix.plugin.listener.IGetLectureAreaListener;
import com.syronix.plugin.model.H5DataBuilder;
import com.syronix.plugin.model.H5PluginData;
import com.dradenor.streamplayer.StreamPlayer;
import com.dradenor.yike.screen.change.TeacherChangeParser;
import com.dradenor.yike.screen.data.LiveRoomCommonData;
import com.dradenor.yike.screen.lcs.RoomMessageDispatcher;
import com.dradenor.yike.screen.lcs.delay.MessageDelayManager;
import com.dradenor.yike.screen.plugin.bar.ScreenMediaControllerParser;
import com.dradenor.yike.screen.plugin.bar.ScreenMediaControllerPlugin;
import com.dradenor.yike.screen.plugin.bar.input.ScreenMediaControllerRequester;
import com.dradenor.yike.screen.plugin.bar.module.ControllerInfo;
import com.dradenor.yike.screen.plugin.check.StatusCheckPlugin;
import com.dradenor.yike.screen.plugin.nextlive.NextLiveNotifyPlugin;
import com.dradenor.yike.screen.plugin.nextlive.input.NextLiveNotifyInfo;
import com.dradenor.yike.screen.plugin.nextlive.input.NextLiveNotifyRequest;
import com.dradenor.yike.screen.plugin.video.ScreenVideoPlayerPlugin;
import com.dradenor.yike.screen.plugin.video.ScreenVideoplayerParser;
import com.dradenor.yike.screen.plugin.video.input.VideoPlayerRequester;
import com.dradenor.yike.screen.plugin.videoui.ScreenLiveUiPlugin;
import com.dradenor.yike.screen.plugin.videoui.VideoUiPluginInfo;
import com.dradenor.yike.screen.plugin.videoui.input.ScreenLiveUiRequester;
import com.dradenor.yike.screen.window.DragWindow;
import com.dradenor.yike.screen.window.H5RoomWindow;
import com.dradenor.yike.screen.window.LiveRoomWindowManager;
import com.dradenor.yike.screen.window.MicWindow;
import com.dradenor.yike.screen.window.MultiPraiseWindow;
import com.dradenor.yike.screen.window.QuestionCardWindow;
import com.dradenor.yike.screen.window.RecmendWindow;
import com.dradenor.yike.screen.window.SignInWindow;
import com.dradenor.yike.screen.window.VoiceRepeatWindow;
import com.dradenor.yike.screen.window.YesAndNoWindow;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveRoomPresenter extends RoomPluginPresenter {
    public final static TaggedLogger Status_Log = new TaggedLogger("RoomLessonStatus", true);
    /**
     * Tag passed with every "start register signal" log line that initPlugin writes through
     * intelligentConcernLog.
     */
    private static final String Tag = "presenter";

    /**
     * Room data given to the constructor. Almost every callback below reads it, and onDestroy
     * still reads it after the plugin fields are cleared, so it is never set to null here.
     */
    public LiveRoomData lessonData;

    /**
     * UI
     */
    public ScreenLiveUiPlugin liveUiPlugin;

    /**
     * 其他状态组件
     */
    private LessonRecommendPlugin lessonRecommendPlugin; //课程推荐

    /**
     * Built first in the constructor by initMediaControllerPlugin. The UI plugin's requester and
     * the question card's getViewIndex read its control-view index from it. Several callbacks hide
     * it when a popup appears, and onDestroy sets it to null.
     */
    private ScreenMediaControllerPlugin mMediaControlPlugin;

    /**
     * Not built here: it is taken from liveUiPlugin.getVideoPresenter(), so it exists only after
     * the UI plugin has been created.
     */
    private ScreenVideoPlayerPlugin videoPlugin;

    private LogoutPlugin logoutPlugin;

    /**
     * Built by initPlugin(31031). recoverRedbag builds it on demand when no signal has created it
     * yet.
     */
    private RedBagPlugin mRegBagPresenter;

    /**
     * Built in the constructor. onDestroy calls release() on it before setting the field to null.
     */
    private QuestionCardPlugin cardPlugin;

    /**
     * Built by initPlugin for sign 31035 or 31037. Each call replaces the field with a new
     * instance and adds one more DragWindow to the window manager.
     */
    private LigatureDragPlugin dragPlugin;

    private VoiceRepeatPlugin repeatPlugin;

    /**
     * Created on the first showRealNameDialog call and then reused. Later calls only refresh its
     * view with the given name.
     */
    private RealNameDialog realNameDialog;

    /**
     * Built by initPlugin for sign 31025 or 31044. recoverTest builds it when absent, choosing
     * 31044 for MATH_LIVE lessons.
     */
    private LiveTestEntryPlugin liveTestEntryPlugin;

    private MicPlugin micPlugin;

    private RecommendCoursePlugin recommendCoursePlugin;

    /**
     * Stays null until showSignin runs, and each showSignin call replaces it with a new
     * controller. That is why every reader, including the UI requester and the H5 callbacks,
     * checks it first.
     */
    public SignInController signInController;

    private WhetherCardController whetherCardController;

    private SinglePraisePlugin singlePraiseController;

    private MultiPraiseController multiPraiseController;

    /**
     * Consulted by exitClassRoom and showEvaluationDialog. When isHitStrategy() is true, the
     * plugin shows its own dialog and the normal exit or evaluation path is skipped.
     */
    private NextLiveNotifyPlugin notifyPlugin;

    /**
     * Built in the constructor. recoverNobook and onRecoverEnd use it without a null check, so
     * they depend on the constructor having run.
     */
    private QuestionPickUpPlugin pickUpPlugin;

    /**
     * Stays null unless refresh() finds a live or math-live lesson with the switch at 1, a
     * non-empty rule string and roomMode other than 1. While it is null, question card closes,
     * ligature commits and mic endings feed it nothing.
     */
    private IntelligentConcernPlugin intelligentConcernPlugin;

    private PtTipsPlugin ptTipsPlugin;

    private DanmuChatPlugin danmuChatPlugin; //语音弹幕plugin

    private ADPlugin adPlugin;

    private HomeworkStatusPlugin mHomeworkStatusPlugin;

    /**
     * Built in the constructor. The delayed refresh() passes it the start time and countdown
     * switch to show its view.
     */
    private CountTimePlugin countTimePlugin;

    /**
     * Exists only when the IMPADSWITCH config is on, has a value, and has both url and requestUrl.
     * When it exists, initPTCountDown and initAdCountDownPlugin return early, so it excludes both
     * other countdown plugins.
     */
    private ImpAdPlugin mImpAdPlugin; //实验pt
    /**
     * Built by initAdCountDownPlugin only when neither mImpAdPlugin nor mSellCountDownPlugin
     * exists and pangtingConfig.duration is positive with time still left.
     */
    CountDownLonelyPlugin mCountDownLonelyPlugin;
    /**
     * Built by initPTCountDown only when mImpAdPlugin is null, the MARKETCOUNTDOWNTOAST switch is
     * 1, and time is left. The sell bubble checks canShow() on it before showing itself.
     */
    private SellCountDownPlugin mSellCountDownPlugin;
    /**
     * One timer shared by the three countdown plugins. Each plugin's initTimer callback builds it
     * through initAdCountDowner the first time it is asked and returns the same instance
     * afterwards.
     */
    private SellCountDown mAdTimer; // 广告使用的倒计时器， ImpAdPlugin使用了此类

    /**
     * Exists only when the RECOMMENDSWITCH status is 1 (see recommendShowingForLong).
     */
    private SellBubblePlugin mSellBubblePlugin;
    /**
     * Bound to the main looper, so posted work runs on the UI thread. onDestroy removes every
     * callback and message on it, which drops the delayed refresh and the ad plugin creation if
     * they have not run yet.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * H5Plugin
     */
    private H5PluginController h5PluginController;
    /**
     * Set by initH5Plugin during construction and cleared in onDestroy after releaseHandler. The
     * back key, onResume and loadStatusWebView all check it for null.
     */
    public H5PluginUtil3 h5PluginUtil;
    /**
     * Set by setExitWithCourse. It is reset to false when the dialog from showExitDialog2 is
     * dismissed or cancelled, so that dialog appears at most once for each setExitWithCourse call.
     */
    private boolean isExitWithCourse = false;// 是否是带课单的退出弹窗
    /**
     * Becomes true when the dialog from showExitDialog2 closes in any way. From then on,
     * exitClassRoom calls exit() directly, unless the evaluation branch checked before it takes
     * over.
     */
    private boolean exitWithOutDialog = false;// 是否直接走退出教室流程（不在显示退出二次确认对话框）
    /**
     * An empty value picks the plain banner, and the second button then opens the recommend page
     * instead of jumping to a course sheet.
     */
    private String exitCourseSheetUrl = "";
    /**
     * 智能关注的开关开启日志
     */
    private TaggedLogger intelligentConcernLog = new TaggedLogger("IntelligentConcern", true);
    /**
     * 当前已播放的广告地址
     */
    private String playedADUrl = "";

    /**
     * 课堂评价页面
     */
    private LiveEvaluationHelper evaluateUtil;

    /**
     * Builds the message dialogs used by showExitDialog and showLessonPayedDia.
     */
    SheetDialogFactory mDialogUtil = new SheetDialogFactory();

    /**
     * The order of steps matters. The controller bar and the H5 bridge come first, because the UI
     * plugin's requester and the H5 callbacks refer to them. The video plugin can only be read
     * once the UI plugin exists. The countdown initializers run last, in a fixed order, so that
     * each can see which ones ran before it. The activity must be a LiveRoomActivity, because the
     * next-live and teacher-change parsers cast it.
     */
    public LiveRoomPresenter(final LiveBaseActivity activity, final LiveRoomData mainData, H5PluginController h5PluginController) {
        super(activity);

        // Clears any listener still attached to the shared SoundManager before this room adds its
        // own sounds. onDestroy releases the manager.
        SoundManager.getInstance().setListener(null);
        this.h5PluginController = h5PluginController;
        this.lessonData = mainData;
        evaluateUtil = new LiveEvaluationHelper(activity);
        // Binds the status-check singleton to this course and lesson. onDestroy releases it.
        StatusCheckPlugin.getINSTANCE().init(activity, mainData.courseId, mainData.lessonId);

        // 初始化log相关的信息
        PlayerConfig2.Builder config = new PlayerConfig2.Builder()
                .setDebug(false)
                .setUid("" + AppContext2.getInstance().getUid())
                .setLessonId("" + mainData.lessonId);

        // Player logging is keyed by the current uid and the lessonId, both turned into strings by
        // concatenating with "". PlayerManager.release() in onDestroy undoes this.
        PlayerManager.getInstance().setConfig(config.build());

        // The window manager holds the H5 controller only through a WeakReference, so the
        // registration does not keep the controller reachable. The other windows added below
        // follow the same pattern.
        LiveRoomWindowManager.getInstance().add(new H5RoomWindow(new WeakReference<H5PluginController>(this.h5PluginController)));

        // 推流条|底部播放条初始化
        initMediaControllerPlugin(activity);
        // 初始化H5插件
        initH5Plugin();

        // Copies the lesson fields that the video UI needs. The two stuExtData reads require
        // lessonData.stuExtData to be non-null at this point.
        VideoUiPluginInfo pluginInfo = new VideoUiPluginInfo();
        pluginInfo.cdnDotSwitch = lessonData.cdnDotSwitch;
        pluginInfo.courseId = lessonData.courseId;
        pluginInfo.lessonId = lessonData.lessonId;
        pluginInfo.type = lessonData.getProductType();
        pluginInfo.splitScreenSwitch = lessonData.splitScreenSwitch;
        pluginInfo.clarityCdnList = lessonData.clarityCdnList;
        pluginInfo.hardDecodeSwitch = lessonData.hardDecodeSwitch;
        pluginInfo.avatarWidth = lessonData.avatarWidth;
        pluginInfo.avatarHeight = lessonData.avatarHeight;
        pluginInfo.classId = lessonData.classId;
        pluginInfo.courseType = lessonData.courseType;
        pluginInfo.assistantId = lessonData.assistantUid;
        pluginInfo.isNewStudent = lessonData.stuExtData.isNewStudent;
        pluginInfo.isFocusStudent = lessonData.stuExtData.isFocusStudent;
        pluginInfo.hotword = lessonData.hotword;
        pluginInfo.chatSwitch = lessonData.chatSwitch;
        pluginInfo.chatWordCount = lessonData.chatWordCount;
        pluginInfo.chatInterval = lessonData.chatInterval;
        pluginInfo.stuExtData = lessonData.stuExtStr;
        pluginInfo.scorePrivilegeInfo = lessonData.scorePrivilegeInfo;
        pluginInfo.nodeId = lessonData.nodeId;
        pluginInfo.nodeName = lessonData.nodeName;
        pluginInfo.isNode = lessonData.isNode;
        pluginInfo.liveStage = lessonData.liveStage;
        pluginInfo.policyId = lessonData.policyId;
        pluginInfo.liveRoomId = lessonData.liveRoomId;

        liveUiPlugin = new ScreenLiveUiPlugin(activity, activity.mBaseContentView, pluginInfo,
                new VideoPlayerRequesterImp(), new ScreenLiveUiRequester() {
            @Override
            public void registerChatRoom(ChatRoomFragment chatRoomFragme, int[] pids) {
                // Registers the chat fragment as the receiver for the given pids, with false as
                // the second argument.
                registerReceiver(pids, false, chatRoomFragme);
            }

            @Override
            public int getControllerIndex() {
                // Falls back to index 0 when the controller bar is gone, for example after
                // onDestroy.
                if (mMediaControlPlugin == null) {
                    return 0;
                } else {
                    return mMediaControlPlugin.getControlViewIndex();
                }
            }

            @Override
            public void showAndHideController() {
                if (mMediaControlPlugin == null) {
                    return;
                }
                mMediaControlPlugin.showAndHide();
            }

            @Override
            public void showSignInView(int type) {
                // Restarts sign-in only when a sign-in message already exists and belongs to a
                // LIVE_LESSON. Its width is set to the real screen width before restarting; the
                // type argument is not read.
                if (signInController != null && signInController.getSignInInfo() != null
                        && signInController.getSignInInfo().mType == LessonType.LIVE_LESSON) {
                    SignInMessage signInInfo = signInController.getSignInInfo();
                    Point point = ScreenDensityUtil.getRealScreenSize(activity);
                    signInInfo.width = point.x;
                    signInController.startSignIn(signInInfo);
                }
            }

        });
        // Must follow the UI plugin's creation, since the video plugin comes from it. Everything
        // below that uses videoPlugin relies on this assignment.
        videoPlugin = liveUiPlugin.getVideoPresenter();
        ScreenVideoplayerParser videoParser = new ScreenVideoplayerParser(videoPlugin, mainData.lessonId);
        registerReceiver(videoParser);

        multiPraiseController = new MultiPraiseController(activity);
        LiveRoomWindowManager.getInstance().add(new MultiPraiseWindow(new WeakReference<>(multiPraiseController)));
        LiveLessonParams lessonParams = new LiveLessonParams(activity,
                lessonData.lessonId, lessonData.courseId, lessonData.getProductType());
        // The multi-praise presenter is registered as an H5 native receiver rather than through
        // registerReceiver. Its lecture zone is the material layout, or null once the UI plugin
        // has been cleared.
        registerH5NativeReceiver(multiPraiseController.createPresenter(lessonParams, new LectureZoneProvider() {
            @Override
            public ViewGroup captureLectureZone() {
                if (liveUiPlugin != null) {
                    return liveUiPlugin.getMaterialLay();
                }
                return null;
            }
        }));

        // The cast requires the activity to be a LiveRoomActivity, otherwise construction fails
        // with a ClassCastException. exitLive routes into exit(), the same path the video
        // requester uses.
        notifyPlugin = new NextLiveNotifyPlugin(new NextLiveNotifyInfo((LiveRoomActivity) activity,
                lessonData.lessonId, lessonData.courseId, lessonData.getProductType(), lessonData.switching),
                new NextLiveNotifyRequest() {
                    @Override
                    public void exitLive() {
                        exit();
                    }
                });

        pickUpPlugin = new QuestionPickUpPlugin(new LessonStateController(activity, lessonData.lessonId,
                lessonData.courseId, lessonData.classId, lessonData.getProductType()), new BaseLayer2() {
        });
        // Question pick-up signals are parsed into pickUpPlugin, which recoverNobook and
        // onRecoverEnd later drive directly.
        registerReceiver(new QuestionPickUpParser(pickUpPlugin));

        // When a multi-praise view appears, the controller bar and more-bar are hidden and the
        // lowest-level room window is closed, so the praise view does not overlap them.
        multiPraiseController.setListener(new MultiPraiseShowListener() {
            @Override
            public void onShowing() {
                if (mMediaControlPlugin != null) {
                    mMediaControlPlugin.hideControllerAndMorebar();
                }
                LiveRoomWindowManager.getInstance().closeLowestLevel(true);
            }
        });

        // The message delay follows the server-provided videoBufferTime and the timer starts at
        // once. onDestroy stops it.
        MessageDelayManager.getInstance().updateDelayTimeSecond(lessonData.videoBufferTime, "server");
        MessageDelayManager.getInstance().startTimer();

        // The same server buffer time caps the stream player's buffer, keeping message delay and
        // video delay in step.
        videoPlugin.updateStreamPlayerMaxBuf(lessonData.videoBufferTime, "server");
        // 语音弹幕
        DanmuChatPlugin danmuPlugin = new DanmuChatPlugin(activity, new DanmuPluginCallback() {
            @Override
            public void initPlugin(BasePluginPresenter danmuChatPlugin) {
                liveUiPlugin.setDanmuChatPlugin((DanmuChatPlugin) danmuChatPlugin);
            }

            @Override
            public ViewGroup getParentView() {
                return liveUiPlugin.getMaterialLay();
            }
        });
        registerReceiver(new DanmuChatMessageHandler(danmuPlugin));

        // The init-room cache must already hold this course and lesson, with appConfig.adMaterial
        // and both preClass and postClass present, or the reads below throw.
        TeachingInitroom initroom = InitRoomCache.getInstance().getValue(lessonData.courseId, lessonData.lessonId);
        //广告信息配置
        final TeachingInitroom.AppConfig.AdMaterial adMaterial = initroom.appConfig.adMaterial;
        // The ad plugin is created only when both URLs are non-empty and neither URL's stored play
        // count is greater than ADPlugin.urlLimit. Because the test is strictly greater, a count
        // equal to the limit still gets the plugin; with a limit of 3, a count of 4 on either URL
        // skips it.
        String preClassAdUrl = adMaterial.preClass.url;
        String postClassAdUrl = adMaterial.postClass.url;

        if (TextUtils.isEmpty(preClassAdUrl) || TextUtils.isEmpty(postClassAdUrl)) {
        } else if ((KeyValueStore.getIntForUser(preClassAdUrl) > ADPlugin.urlLimit)
                || (KeyValueStore.getIntForUser(postClassAdUrl) > ADPlugin.urlLimit)) {
        } else {
            // Creation is posted to the main handler, so it runs after the constructor returns. If
            // onDestroy runs first, removeCallbacksAndMessages drops it and adPlugin stays null.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    //新的广告弹窗
                    adPlugin = new ADPlugin(activity,
                            new AdRequest() {
                                @Override
                                public ViewGroup getParentView() {
                                    if (liveUiPlugin != null) {
                                        return liveUiPlugin.getMaterialLay();
                                    }
                                    return null;
                                }

                                @Override
                                public void played(String url) {
                                    // Repeated reports for the URL already counted are ignored, so
                                    // one URL is counted only once in a row.
                                    if (playedADUrl.equals(url)) {
                                        return;
                                    }
                                    playedADUrl = url;
                                    // Stores the per-user play count under the ad URL itself.
                                    // Later rooms compare this stored number with
                                    // ADPlugin.urlLimit before creating the plugin.
                                    int count = KeyValueStore.getIntForUser(url) + 1;
                                    /**
                                     * 保留用户使用此地址的次数
                                     */
                                    KeyValueStore.putIntForUser(url, count);
                                    // lessonStatus is read when the ad plays, not when the plugin
                                    // was created. Any status other than 0 or 2 logs no event.
                                    if (lessonData.lessonStatus == 0) {
                                        //课前广告
                                        StatEventGroup.logEvent(LiveStatEvents.productMaterial, "lessonID", String.valueOf(lessonData.lessonId), "courseID", String.valueOf(lessonData.courseId));
                                    } else if (lessonData.lessonStatus == 2) {
                                        //课后广告
                                        StatEventGroup.logEvent(LiveStatEvents.productMaterial2, "lessonID", String.valueOf(lessonData.lessonId), "courseID", String.valueOf(lessonData.courseId));
                                    }
                                }
                            }, lessonData.lessonStatus, adMaterial, lessonData.courseId, lessonData.lessonId);
                    // The lesson-status handler is registered only here, after the plugin exists,
                    // so rooms without ads never parse those signals.
                    registerReceiver(new AdLessonStatusHandler(adPlugin));
                }
            });
        }
        // The card plugin draws into the UI plugin's full container. Its getViewIndex reads
        // mMediaControlPlugin without a null check, so it relies on the controller bar still being
        // set.
        cardPlugin = QuestionCardPlugin.createLive(new CardInfo(activity, lessonData.lessonId,
                lessonData.courseId, lessonData.getProductType(), 0,
                lessonData.classId), new ViewStack() {
            public ViewGroup getParentView() {
                return liveUiPlugin.getFullContainer();
            }

            @Override
            public int getViewIndex() {
               return  mMediaControlPlugin.getControlViewIndex();
            }

            @Override
            public void close(CardInfo.QuestionItem item) {
                // Results are reported only when intelligent concern is running and an item is
                // given.
                if (intelligentConcernPlugin == null || item == null) {
                    return;
                }

                TextPosition2 textPosition = new TextPosition2();
                textPosition.offset = item.getQuestionId();

                if (item.getIndex() == -1) {
                    textPosition.column = 1;
                } else {
                    textPosition.column = item.isUserResultCorrect() ? 3 : 2;
                }

                textPosition.line = item.getIndex();
                intelligentConcernPlugin.handleRuleUpdate(textPosition);
            }

            @Override
            public void closeLowestLevel() {
                LiveRoomWindowManager.getInstance().closeLowestLevel(true);
            }
        });
        LiveRoomWindowManager.getInstance().add(new QuestionCardWindow(new WeakReference<QuestionCardPlugin>(cardPlugin)));
        QuestionCardParser cardPraser = new QuestionCardParser(cardPlugin);
        registerReceiver(cardPraser);
        // A logout signal parsed by LogoutMessageHandler ends in doLogout(), which stops video and
        // message handling for this room.
        logoutPlugin = new LogoutPlugin(new
                LogoutParams(activity, lessonData.lessonId,
                lessonData.courseId, lessonData.getProductType(), lessonData.milliSecond),
                new LogoutListener() {
                    @Override
                    public void onLogout() {
                        doLogout();
                    }
                });
        registerReceiver(new LogoutMessageHandler(logoutPlugin));

        // The last parameter is true when the current room mode is 1, the same mode that other
        // code here treats as the no-evaluation room.
        lessonRecommendPlugin =
                new LessonRecommendPlugin(activity,
                        new LessonRecommendPlugin.LessonRecommendParams(lessonData.teacherUid,
                                lessonData.courseId, lessonData.courseType, lessonData.lessonId,
                                1 == RoomData.getCurrentRoomMode(lessonData.courseId, lessonData.lessonId)),
                        new ParentViewProvider() {
                            @Override
                            public ViewGroup getParetView() {
                                return liveUiPlugin.getFullContainer();
                            }
                        });
        registerReceiver(new LessonRecommendHandler(lessonRecommendPlugin));
        /**
         * 微信学习插件
         */
        DuxueweixinPlugin duxueweixinPlugin = new DuxueweixinPlugin(activity, new ParentViewProvider() {
            @Override
            public ViewGroup getParetView() {
                return liveUiPlugin != null ? liveUiPlugin.getFullContainer() : null;
            }
        }, lessonData.courseId, lessonData.teacherUid, lessonData.lessonId);
        registerReceiver(new DuxueweixinHandler(duxueweixinPlugin));
        // Casts the activity to LiveRoomActivity in the same way as the next-live plugin.
        registerReceiver(new TeacherChangeParser((LiveRoomActivity) activity));

        // Shows its view in the full stream layout. getHeadViewWidth reads liveUiPlugin without a
        // guard, unlike getParentView.
        countTimePlugin = new CountTimePlugin(activity, mainData.start,
                mainData.countDownSwitch, new CountTimeCallback() {
            @Override
            public ViewGroup getParentView() {
                if (liveUiPlugin != null) {
                    return liveUiPlugin.getFullStreamLay();
                }
                return null;
            }

            @Override
            public int getHeadViewWidth() {
                return liveUiPlugin.getVideoStreamWidth();
            }
        });

        // refresh() runs about 1000 ms later on the main handler, and is skipped if the activity
        // is already finishing. onDestroy removing the handler's callbacks also cancels it.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    refresh();
                }
            }
        }, 1000);

        // The auto re-entry parser is bound to this course and lesson.
        AutoReEntryParser entryParser = new AutoReEntryParser(activity, mainData.courseId, mainData.lessonId);
        registerReceiver(entryParser);
        // The countdown setup order matters. The ImpAd plugin is tried first, the PT countdown
        // runs only without ImpAd, the lonely countdown runs only when neither of those exists,
        // and the sell bubble then checks the PT countdown. So at most one of the three countdown
        // plugins is created.
        initImplAdPlugin(activity, mainData);

        initPTCountDown(activity, mainData);

        initAdCountDownPlugin(activity, mainData);

        initSellBubblePlugin(activity, mainData);

        initHomeworkPlugin(activity, mainData);
    }


    /**
     * Applies the lesson data to the running room: watermark and lesson status go to the video
     * plugin, intelligent concern may start, the clarity view updates, chat speaking is set off
     * with 20, and the count-time view shows.
     */
    private void refresh() {
        // 设置水印状态
        videoPlugin.setWatermarkStatus(lessonData.watermarkStatus);
        // 改变课程状态
        videoPlugin.updateLessonStatus(lessonData.lessonStatus, lessonData.restartTime);
        /**
         * 直播课程检测是否可以开启智能关注功能
         */
        if (lessonData.getProductType() == LessonType.LIVE_LESSON || lessonData.getProductType() == LessonType.MATH_LIVE) {
            // Intelligent concern needs the switch at 1 and a non-empty rule string; otherwise
            // only a log line is written.
            if (lessonData.intelligentAttentionSwitch == 1 && !TextUtils.isEmpty(lessonData.intelligentAttention)) {
                // In room mode 1 the early return also skips the clarity update, the chat status
                // and the countdown view further down.
                if (lessonData.roomMode == 1) {
                    intelligentConcernLog.e("intelligentConcern", "旁听直播间不支持此消息类型");
                    return;
                } else {
                    intelligentConcernLog.d("intelligentConcern", "开启智能关注功能");
                    // 创建智能关注模块
                    intelligentConcernPlugin = new IntelligentConcernPlugin(new PluginParams(activity,
                            lessonData.lessonId, lessonData.courseId, lessonData.getProductType(),liveUiPlugin.getMaterialLay()));
                    // The plugin's helper is registered as a receiver, and then the rules are
                    // loaded from lessonData.intelligentAttention.
                    registerReceiver(intelligentConcernPlugin.createHelper());
                    // 加载配置
                    intelligentConcernPlugin.loadConfig(lessonData.intelligentAttention);
                }
            } else {
                intelligentConcernLog.d("intelligentConcern", "智能关注开关未打开或规则url为空");
            }
        }
        // 更新清晰度分线
        mMediaControlPlugin.updateClarityView();

        // The chat presenter may not exist yet, so it is checked before the speak status is set.
        if(liveUiPlugin.getChatRoomFragme().getChatPresenter()!=null){
            liveUiPlugin.getChatRoomFragme().getChatPresenter().setSpeakStatus(false, 20);
        }

        // Reads start and countDownSwitch from lessonData again, which by now may hold values
        // later than the ones given to the constructor.
        countTimePlugin.showCountdownView(lessonData.start, lessonData.countDownSwitch);
    }

    /**
     * 初始化推流条
     * @param activity
     */
    private void initMediaControllerPlugin(final LiveBaseActivity activity) {
        // Copies the lesson fields the controller bar needs. initMediaControllerPlugin runs before
        // the UI plugin exists, so only lessonData is read here.
        ControllerInfo controllerInfo = new ControllerInfo();
        controllerInfo.productType = lessonData.getProductType();
        controllerInfo.splitScreenSwitch = lessonData.splitScreenSwitch;
        controllerInfo.clarityCdnList = lessonData.clarityCdnList;
        controllerInfo.lessonName = lessonData.lessonName;
        controllerInfo.roomType = lessonData.roomType;
        controllerInfo.start = lessonData.start;
        controllerInfo.videoTotalLength = lessonData.videoTotalLength;
        controllerInfo.signSwitch = lessonData.signSwitch;
        controllerInfo.lessonId = lessonData.lessonId;
        controllerInfo.courseId = lessonData.courseId;
        controllerInfo.conventionTxt = lessonData.conventionTxt;

        mMediaControlPlugin = new ScreenMediaControllerPlugin(activity, controllerInfo, new ScreenMediaControllerRequester() {
            @Override
            public void returnClick() {
                // The return button takes the same path as the hardware back key.
                exitClassRoom();
            }

            @Override
            public void testBtnCLick() {
                // Math-live lessons hide the test container (see below), so the test button stops
                // the live test entry only for other product types.
                if (lessonData.getProductType() != LessonType.MATH_LIVE &&liveTestEntryPlugin != null) {
                    liveTestEntryPlugin.stop();
                }
            }

            @Override
            public boolean getShowLiveTestTips() {
                // The bar shows live-test tips only while the test entry plugin exists and is
                // showing.
                return liveTestEntryPlugin != null && liveTestEntryPlugin.isShowing();
            }

            @Override
            public void chatBtnCLick(View v) {
                if (videoPlugin == null) {
                    return;
                }
                liveUiPlugin.showChatRoom(v);
            }

            @Override
            public void changeCliarity(int clarity) {
                if (videoPlugin == null) {
                    return;
                }
                videoPlugin.changeClarity(clarity);
            }

            @Override
            public void changeCDNLine(boolean useTestUrl) {
                if (videoPlugin == null) {
                    return;
                }
                // Switches to the next CDN line with the fixed arguments false and 3.
                videoPlugin.changeCDNLine(false, 3);
            }

            @Override
            public boolean capture() {
                if (videoPlugin != null) {
                    return videoPlugin.capture();
                }
                return false;
            }

            @Override
            public void showRecommendCourse() {
                // Logs the click, then opens LiveRoomCommonData.recommendUrl in the H5 controller.
                StatsReporter.logCommonEvent("YK_N157_52_2");
                if (h5PluginController != null) {
                    h5PluginController.show(LiveRoomCommonData.recommendUrl);
                }
            }

            @Override
            public void closeH5Question() {
                // Hides the H5 layer for each pid listed in lessonData.interactPid. Nothing
                // happens when that list is null or the activity or controller is gone.
                if (getActivity() == null || h5PluginController == null)
                    return;

                List<Integer> pids = lessonData.interactPid;
                if (pids != null) {
                    for (int pid : pids) {
                        Logger11.info("live closeH5Question pid [ " + pid + " ]");
                        h5PluginController.hide(pid);
                    }
                }
            }

            @Override
            public void onHide() {
                // When the bar hides, the plugins placed near it relayout. The same happens on
                // onShow, each plugin through its own method.
                if (mSellBubblePlugin != null) {
                    mSellBubblePlugin.refreshLayout();
                }
                if (mSellCountDownPlugin != null) {
                    mSellCountDownPlugin.onConfigChanged();
                }

                if (mImpAdPlugin != null) {
                    mImpAdPlugin.updateLayout();
                }
            }

            @Override
            public void onShow() {
                if (mSellBubblePlugin != null) {
                    mSellBubblePlugin.onLayoutChanged();
                }

                if (mSellCountDownPlugin != null) {
                    mSellCountDownPlugin.onControlbarChanged();
                }

                if (mImpAdPlugin != null) {
                    mImpAdPlugin.refreshLayout();
                }
            }

            @Override
            public void interactRecover() {
                // Interaction recovery is delegated to the activity's recover manager, and only
                // when the activity is a LiveRoomActivity.
                if (activity instanceof LiveRoomActivity) {
                    ((LiveRoomActivity) activity).mRecoverManager.interactRecover();
                }
            }

            @Override
            public int getScreenRight() {
                // Reports 0 as the screen right edge once the UI plugin is gone.
                return liveUiPlugin != null ? liveUiPlugin.getScreenRight() : 0;
            }
        });

        // Math-live lessons hide the test container from the start.
        if (lessonData.getProductType() == LessonType.MATH_LIVE) {
            mMediaControlPlugin.setTestContainerVisibility(false);
        }

        ScreenMediaControllerParser controllerParser = new ScreenMediaControllerParser(mMediaControlPlugin, lessonData.getProductType());
        registerReceiver(controllerParser);

        // isLive is true only when the video plugin's lesson status is 1 and it is playing. It is
        // false when the plugin is missing.
        LiveLessonCallback callback = new LiveLessonCallback() {
            @Override
            public boolean isLive() {
                if (videoPlugin == null) {
                    return false;
                }
                return videoPlugin.getLessonStatus() == 1
                        && videoPlugin.isPlaying();
            }

            @Override
            public void syncLessonStatus() {
                if (videoPlugin != null) {
                    videoPlugin.syncLessonStatus();
                }
            }

            @Override
            public void onFinish() {
                // Finishing the clock clears any sign-in state, if a controller exists.
                if (signInController != null) {
                    signInController.clearSignIn();
                }
            }
        };

        StreamSession session = new StreamSession(activity, lessonData.lessonId, lessonData.courseId,
                lessonData.getProductType(), lessonData.start);

        // The clock plugin is given the stream session and the callback above.
        ClockPlugin clockPlugin = new ClockPlugin(session, callback);
    }

    /**
     * True only when the RECOMMENDSWITCH status for this course and lesson is exactly 1. It
     * decides whether the sell bubble exists and what closeLessonRecommend does.
     */
    private boolean recommendShowingForLong() {
        return SwitchConfigs.getSwitchStatus(lessonData.courseId, lessonData.lessonId, ConfigKeys.RECOMMENDSWITCH) ==
                1;
    }

    private void initSellBubblePlugin(LiveBaseActivity activity, LiveRoomData data) {
        if (!recommendShowingForLong()) {
            return;
        }

        // Reads the RECOMMENDSWITCH config with a Gson TypeToken so that value comes back as a
        // RecommendConfig.
        ConfigWrapper recommendConfig = SwitchConfigs.getSwitchConfig(data.courseId, data.lessonId,
                ConfigKeys.RECOMMENDSWITCH, new TypeToken<RecommendConfig>() {
                }.getType());

        // A null config value gives the bubble an empty recommend string instead of failing.
        RecommendConfig value = (RecommendConfig) recommendConfig.value;
        mSellBubblePlugin = new SellBubblePlugin(activity, data.lessonId, data.courseId, 0,
                value != null ? value.recommend : "", new LectureViewHost() {
            @Override
            public ViewGroup getBubbleParentView() {
                return liveUiPlugin != null ? liveUiPlugin.getMaterialLay() : null;
            }

            @Override
            public ViewGroup getRecommendParentView() {
                return liveUiPlugin != null ? liveUiPlugin.getFullContainer() : null;
            }

            @Override
            public boolean isControlbarShowing() {
                return mMediaControlPlugin == null ? false : mMediaControlPlugin.isShowing();
            }
        });

        // Showing is posted, so it runs after construction. By then initPTCountDown has run, and
        // the bubble stays hidden when the sell countdown reports that it can show.
        activity.post(new Runnable() {
            @Override
            public void run() {
                if (mSellCountDownPlugin != null && mSellCountDownPlugin.canShow()) {
                    // 礼包可展示时不展示气泡
                    return;
                }
                mSellBubblePlugin.show();
            }
        });
    }

    private void initHomeworkPlugin(LiveBaseActivity activity, LiveRoomData data) {
        // The homework plugin gets the start time and the total video length. onDestroy releases
        // it and clears the field.
        mHomeworkStatusPlugin = new HomeworkStatusPlugin(activity, data.lessonId, data.courseId,
                data.start, data.videoTotalLength);
    }

    /**
     * 初始化实验的旁听
     *
     * @param activity
     * @param mainData
     */
    private void initImplAdPlugin(LiveBaseActivity activity, LiveRoomData mainData) {
        // The pangtingConfig duration and the server-side curcalcDuration are read before the
        // switch is checked, so the init-room cache entry must exist even when the switch is off.
        final ConfigWrapper impadConfig = SwitchConfigs.getSwitchConfig(mainData.courseId, mainData.lessonId,
                ConfigKeys.IMPADSWITCH, new TypeToken<ImpAdConfig>() {
                }.getType());

        TeachingInitroom initroom = InitRoomCache.getInstance().getValue(mainData.courseId, mainData.lessonId);
        long duration = initroom.appConfig.pangtingConfig.duration;
        long curcalcDuration = initroom.studentInfo.curcalcDuration;

        // No plugin is created when the config is missing, its status is not 1, or its value is
        // null; the config is logged instead.
        if ((impadConfig == null) || (impadConfig.status != 1) || (impadConfig.value == null)) {
            ImpAdPlugin.logger.e("init", "开关未打开或数开关数据为空，不初始化：" + impadConfig);

        } else {
            final ImpAdConfig data = (ImpAdConfig) impadConfig.value;
            //检验一下数据的正确性
            if (checkParseDataValid(data)) {
                // liveStage is narrowed to int. subjectId is fetched from the init-room cache a
                // second time.
                H5PluginRequest h5PluginRequest = new H5PluginRequest(activity, mainData.lessonId, mainData.courseId, mainData.liveRoomId, (int) mainData.liveStage, 0, mainData.roomMode,
                        data.url, data.requestUrl,
                        mainData.teacherUid, InitRoomCache.getInstance().getValue(mainData.courseId, mainData.lessonId).courseInfo.subjectId, duration, curcalcDuration);

                ImpAdCallback callback = new ImpAdCallback() {
                    @Override
                    public ViewGroup getAdParentView() {
                        return liveUiPlugin != null ? liveUiPlugin.getMaterialLay() : null;
                    }

                    @Override
                    public boolean isControlbarShowing() {
                        return mMediaControlPlugin == null ? false : mMediaControlPlugin.isShowing();
                    }

                    @Override
                    public SellCountDown initTimer() {
                        // The shared timer is created on the first request, so whichever countdown
                        // asks first builds it.
                        if (mAdTimer == null) {
                            initAdCountDowner(activity, mainData);
                        }
                        return mAdTimer;
                    }

                    @Override
                    public void onCountEnd() {
                        // When the count ends, the exit page shows first, and then message
                        // handling stops and the lesson is marked status 2 by ptEndClearData.
                        showImpExitPage();
                        ptEndClearData();
                    }
                };

                mImpAdPlugin = new ImpAdPlugin(h5PluginRequest, callback);
            }
        }
    }

    /**
     * 初始化旁听倒计时器
     *
     * @param activity
     * @param mainData
     */
    private void initAdCountDowner(LiveBaseActivity activity, LiveRoomData mainData) {
        // Keeps a single shared timer even when several countdown callbacks ask for it.
        if (mAdTimer != null) {
            return;
        }

        TeachingInitroom initroom = InitRoomCache.getInstance().getValue(mainData.courseId, mainData.lessonId);
        TeachingInitroom.AppConfig.PangtingConfig pangtingConfig = initroom.appConfig.pangtingConfig;

        long duration = pangtingConfig.duration;
        long usedTime = initroom.studentInfo.curcalcDuration;
        long realUsedTime = 0;
        int localUsed = SellCountDown.elapsedSeconds(mainData.courseId, mainData.lessonId);
        SellCountDown.LOG.e("init", "倒计时时长，localUsed: " + localUsed + ", usedTime: " + usedTime);
        if (localUsed > usedTime) {
            realUsedTime = localUsed - usedTime;
            usedTime = localUsed;
        }

        // Usage is uploaded only while the video plugin exists and its lesson status is not 2.
        mAdTimer = new SellCountDown(mainData.lessonId, mainData.courseId, mainData.liveRoomId, (int) mainData.liveStage, duration, usedTime, (int) realUsedTime, new SellCountDown.UploadTimeChecker() {
            @Override
            public boolean needUploadTime() {
                return videoPlugin != null && videoPlugin.getLessonStatus() != 2;
            }
        });
    }




    /**
     * 判断数据是否有效 不是空
     *
     * @param config
     * @return
     */
    private boolean checkParseDataValid(ImpAdConfig config) {
        // Both the page url and the request url must be non-empty for the ImpAd plugin to be
        // built.
        return !TextUtils.isEmpty(config.url) && !TextUtils.isEmpty(config.requestUrl);
    }

    /**
     * Runs before the UI plugin is created, so every callback set here checks liveUiPlugin for
     * null before use.
     */
    private void initH5Plugin() {
        h5PluginUtil = new H5PluginUtil3(h5PluginController, mHandler, new LiveLessonParams(activity,
                lessonData.lessonId, lessonData.courseId, lessonData.getProductType()));
        h5PluginUtil.bindActivity(activity);

        h5PluginUtil.setLectureAreaListener(new IGetLectureAreaListener() {

            @Override
            public ViewGroup getCustomParent(int sign) {
                // No sign gets a custom parent; H5 layers fall back to the lecture area.
                return null;
            }

            @Override
            public ViewGroup getLectureArea() {
                if (liveUiPlugin != null) {
                    return liveUiPlugin.getMaterialLay();
                }
                return null;
            }

        });

        h5PluginUtil.setCallback(new H5PluginUtil3.H5PluginCallback() {
            @Override
            public void onErrorWhenShow(String url, String msg) {
                // A failed show rebinds the controller listener so the bar responds again.
                if (null != liveUiPlugin) {
                    liveUiPlugin.bindControllerListener(true);
                }
            }

            /**
             * 隐藏控件
             * @param config
             */
            @Override
            public void onHided(H5PluginConfig config) {
                // Hiding any H5 layer rebinds the controller listener and clears the sign-in
                // update, then gives the hidden config to the live test entry.
                if (null != liveUiPlugin) {
                    liveUiPlugin.bindControllerListener(true);
                }

                if (signInController != null) {
                    signInController.updateSignIn(null);
                }
                if (liveTestEntryPlugin != null) {
                    liveTestEntryPlugin.setConfig(config);
                }
                // 如果当前隐藏的是签到界面，则显示实名登记
                if (config != null && lessonData != null && lessonData.signData != null &&
                        config.url.contains(lessonData.signData.pageUrl) && lessonData.popupStatus == 1) {
                    // The real-name dialog follows only when the hidden page's url contains the
                    // sign-in page url and popupStatus is 1.
                    showRealNameDialog(lessonData.studentName);
                }
            }

            /**
             * 显示控件
             * @param config
             */
            @Override
            public void onShowing(H5PluginConfig config) {
                // For pid 1000 the web view's parent is hidden and kept in webViewP.
                // startAnswerAnim makes it visible again when its animation ends.
                if (config.lcsModel.pid == 1000) {
                    webViewP = (ViewGroup) config.webView.getParent();
                    // 先隐藏，动画结束后再显示
                    webViewP.setVisibility(View.INVISIBLE);
                }

                // Each H5 layer that shows closes the lowest-level room window and hides the
                // controller bar and more-bar.
                LiveRoomWindowManager.getInstance().closeLowestLevel(true);
                if (mMediaControlPlugin != null) {
                    mMediaControlPlugin.hideControllerAndMorebar();
                }
                // While the sign-in page itself is showing (same url and id), the controller
                // listener is unbound. onHided binds it again.
                if (liveUiPlugin != null && signInController != null && signInController.getSignInInfo() != null) {
                    SignInMessage signInInfo = signInController.getSignInInfo();
                    String url = signInInfo.url;
                    int id = signInInfo.id;
                    if (TextUtils.equals(config.url, url) && config.id == id) {
                        liveUiPlugin.bindControllerListener(false);
                    }
                }
            }

            @Override
            public void notifyNothing() {
            }

        });
    }

    /**
     * Holds the parent hidden by onShowing until startAnswerAnim's end listener shows it and sets
     * the field back to null.
     */
    private ViewGroup webViewP;

    /**
     * The back key is consumed: the H5 layer is told with 2, then the exit flow starts. Other keys
     * return false so the activity handles them.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (h5PluginUtil != null) {
                h5PluginUtil.dispatchKeyButton(2);
            }
            exitClassRoom();
            return true;
        } else {
            return false;
        }
    }

    /**
     * The idle handler runs once, the first time the current thread's queue becomes idle, and
     * returning false removes it. The civilization dialog shows only if it has not been shown
     * before and the controller bar still exists.
     */
    public void showDialogAfterRender() {
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                if (!SettingsStore.isCivilizationShown() && mMediaControlPlugin != null) {
                    mMediaControlPlugin.showCiviliaztionDialog();
                }
                return false;
            }
        });
    }

    /**
     * On resume the H5 util rechecks its plugins.
     */
    @Override
    public void onResume() {
        if (h5PluginUtil != null) {
            h5PluginUtil.checkPlugins();
        }
    }

    /**
     * Ends the room. It clears the popup queue, releases the H5 handler, cancels everything posted
     * to mHandler, and sets the plugin fields to null so that late callbacks find nothing. Only
     * some plugins get an explicit release. lessonData is still read afterwards for the exit
     * event, so it must not be cleared before that point.
     */
    @Override
    public void onDestroy() {
        Logger11.info("LiveRoomPresenter.onDestroy ");


        PopupManager.getInstance().clear();
        if (h5PluginUtil != null) {
            h5PluginUtil.releaseHandler();
        }
        // Drops pending posts such as the delayed refresh and the ad plugin creation, so they
        // cannot run against the cleared fields.
        mHandler.removeCallbacksAndMessages(null);
        liveUiPlugin = null;
        mMediaControlPlugin = null;
        videoPlugin = null;
        logoutPlugin = null;
        mRegBagPresenter = null;
        if (cardPlugin != null) {
            cardPlugin.release();
        }
        cardPlugin = null;
        if (dragPlugin != null) {
            dragPlugin.release();
        }
        adPlugin = null;
        dragPlugin = null;
        repeatPlugin = null;
        liveTestEntryPlugin = null;
        micPlugin = null;
        recommendCoursePlugin = null;
        signInController = null;
        whetherCardController = null;
        singlePraiseController = null;
        MessageDelayManager.getInstance().stopTimer();
        h5PluginController = null;
        h5PluginUtil = null;

        // The exit event is reported with the course and lesson ids from lessonData.
        LiveStatEvents2.reportEvent(LiveStatEvents2.exitEvent, lessonData.courseId, lessonData.lessonId);
        // Writes -1 to the HYBRID_LIVE_USE_NEW_CACHE preference.
        HybridPreferenceUtil.putInt(ConfigKey.HYBRID_LIVE_USE_NEW_CACHE, -1);

        if (evaluateUtil != null) {
            evaluateUtil.release();
        }

        StatusCheckPlugin.getINSTANCE().release();
        SoundManager.getInstance().release();

        if (mHomeworkStatusPlugin != null) {
            mHomeworkStatusPlugin.release();
            mHomeworkStatusPlugin = null;
        }

        PlayerManager.getInstance().release();
    }


    /**
     * The video plugin's requester. Its private constructor means only this presenter can create
     * it; the constructor passes it to the UI plugin.
     */
    public class VideoPlayerRequesterImp implements VideoPlayerRequester {
        private VideoPlayerRequesterImp() {
        }

        @Override
        public boolean exitRoom() {
            exit();
            return true;
        }

        @Override
        public boolean isStopPlay() {
            // Playback may stop unless a class test is running. isClassTesting is set through the
            // live test plugin's setIsClassTesting callback.
            return !isClassTesting;
        }

        /**
         * Builds the mic plugin for the given stream player, registers its window and a player
         * listener, and registers its message consumer. Setting isMicPluginInit and calling
         * recoverMic before the listener is attached applies a mic recovery that was requested
         * before the plugin existed.
         */
        @Override
        public MicPlugin initMicPlugin(StreamPlayer player) {

            long uid = AppContext2.getInstance().getUid();
            final MicConfig micConfig = new MicConfig(activity,
                    lessonData.lessonId, lessonData.courseId, lessonData.courseType, lessonData.getProductType(),
                    uid, lessonData.classId, player, String.valueOf(lessonData.teacherUid),
                    lessonData.splitScreenSwitch == 1,lessonData.liveRoomId, lessonData.teacherAvatar);

            micPlugin = new MicPlugin(micConfig, new LiveRoomCallbacks() {
                @Override
                public void closeLowestLevel(boolean hasOpt) {
                    LiveRoomWindowManager.getInstance().closeLowestLevel(hasOpt);
                }

                @Override
                public void finishMic(boolean isMaster) {
                    // 开启了智能关注功能
                    if (intelligentConcernPlugin != null) {
                        // A badge is shown only when intelligent concern is running and isMaster
                        // is true.
                        if (isMaster) {
                            // 展示徽标
                            intelligentConcernPlugin.showDefaultBadge();
                        }
                    }

                }

                @Override
                public String getStreamUrl() {
                    // Reads the video plugin's static stream URL, not a per-instance value.
                    return ScreenVideoPlayerPlugin.mStreamUrl;
                }

                @Override
                public void addSplitScreenHandsView(View handsUpView) {
                    liveUiPlugin.addSplitScreenHandsView(handsUpView);
                }

                @Override
                public int getLessonStatus() {
                    return videoPlugin.getLessonStatus();
                }

                @Override
                public FrameLayout getMicMemberViewParentView() {
                    return liveUiPlugin.getMicMemberViewParentView();
                }

                @Override
                public boolean judgeIsLogout() {
                    return logoutPlugin != null && logoutPlugin.judgeIsLogout();
                }

                @Override
                public void privilegeChange(int hasMicPrivilege) {
                    // Writes the new mic privilege into lessonData, so later getPrivilegeInfo
                    // calls return the updated value.
                    lessonData.scorePrivilegeInfo.hasMicPrivilege = hasMicPrivilege;
                }

                @Override
                public Courselessoncontent.ScorePrivilegeInfo getPrivilegeInfo() {
                    return lessonData.scorePrivilegeInfo;
                }
            });

            LiveRoomWindowManager.getInstance().add(new MicWindow(new WeakReference<MicPlugin>(micPlugin)));
            MicPlayerListener listener = new MicPlayerListener(activity, micConfig, micPlugin, new
                    ScreenshotView() {
                        @Override
                        public void screenShot(Bitmap screenShot, long time) {
                            // Forwards the screenshot to the controller bar without a null check.
                            mMediaControlPlugin.screenShot(screenShot, time);
                        }

                        @Override
                        public void hideLoadingViewAndTeacherDefaultIcon() {
                            // Hides the loading view, hides the teacher default icon only in
                            // split-screen mode, and dismisses buffering, each only while the
                            // needed plugins still exist.
                            if (mMediaControlPlugin != null && videoPlugin != null) {
                                videoPlugin.hideLoadingView();
                            }
                            if (lessonData.splitScreenSwitch == 1 && null != videoPlugin) {
                                videoPlugin.hideTeacherDefaultIcon();
                            }
                            if(videoPlugin != null){
                                videoPlugin.dismissBufferingView();
                            }
                        }
                    });

            // Must be set before recoverMic, which does nothing until the plugin is marked ready.
            isMicPluginInit = true;
            recoverMic();
            player.SetMicPlayerCallback(listener);

            MicMessageConsumer consumer = new MicMessageConsumer(micPlugin);
            registerReceiver(consumer);

            return micPlugin;
        }

        @Override
        public void screenShot(Bitmap screenShot, long time) {
            mMediaControlPlugin.screenShot(screenShot, time);

        }

        @Override
        public void clarityChanged(int clarity) {
            mMediaControlPlugin.clarityChanged(clarity);
        }

        /**
         * Called from the video side when it wants the evaluation. Room mode 1 shows an exit page
         * instead. A matching next-live strategy shows its own dialog. Otherwise the class-finish
         * check decides whether a fund supervision dialog comes before the evaluation.
         */
        @Override
        public void showEvaluationDialog() {
            if (1 == RoomData.getCurrentRoomMode(lessonData.courseId, lessonData.lessonId)) {
                // 旁听直播间不展示评价弹窗
                intelligentConcernLog.e("ShowEvaluationDialog", "旁听直播间不展示评价弹窗");
                // With ImpAd, the countdown pauses and its exit page shows. Otherwise the lonely
                // timer is cancelled, the sell countdown is reset and the PT end page shows.
                if (mImpAdPlugin != null) {
                    mImpAdPlugin.pauseCountdown();
                    showImpExitPage();
                } else {
                    CountDownLonelyPlugin timePlugin = mCountDownLonelyPlugin;
                    if (timePlugin != null) {
                        timePlugin.cancelTimer();
                    }
                    if (mSellCountDownPlugin != null) {
                        mSellCountDownPlugin.reset();
                    }
                    showPTEndView();
                }
                return;
            }

            if (notifyPlugin != null && notifyPlugin.isHitStrategy()) {
                notifyPlugin.outClassShowDialog();
                return;
            }

            // If the class counts as finished, the user must tap through the fund supervision
            // dialog. The click marks it finished and then the same evaluation check runs.
            ClassFinishChecker.checkFinishClass(activity, lessonData.lessonId, lessonData.courseId, lessonData.liveRoomId, 1,
                    new ClassFinishChecker.FinishClassCallback() {
                        @Override
                        public void finishClassResult(boolean isFinish) {
                            if (isFinish) {
                                showFundSupervisionDialog(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ClassFinishChecker.markFinished(lessonData.lessonId, 1);

                                        // The evaluation appears only in the last room of the
                                        // lesson and only when SettingsStore still allows it; both
                                        // values are logged first.
                                        boolean isLastRoom = RoomData.isLastRoomId(lessonData.courseId, lessonData.lessonId, lessonData.liveRoomId);
                                        boolean shouldShow = SettingsStore.shouldShowEvaluation(lessonData.lessonId, lessonData.courseId);
                                        RoomBaseActivity.L.e("evaluate", new KeyValueBuilder("判断评价：").append2("isLastRoom", isLastRoom).append2("shouldShow", shouldShow).build());

                                        if (isLastRoom && shouldShow) {
                                            ShowEvaluationDialog();
                                        }
                                    }
                                });
                            } else {
                                boolean isLastRoom = RoomData.isLastRoomId(lessonData.courseId, lessonData.lessonId, lessonData.liveRoomId);
                                boolean shouldShow = SettingsStore.shouldShowEvaluation(lessonData.lessonId, lessonData.courseId);
                                RoomBaseActivity.L.e("evaluate", new KeyValueBuilder("判断评价：").append2("isLastRoom", isLastRoom).append2("shouldShow", shouldShow).build());

                                if (isLastRoom && shouldShow) {
                                    ShowEvaluationDialog();
                                }
                            }
                        }
                    });
        }

        @Override
        public void stopMic(boolean isStop, String stopMicReason, String stopMicId, boolean isTakeMic) {
            // Stopping goes through the plugin only when a hands-up view exists. Otherwise the mic
            // is hung up with the given reason and id.
            if (isStop) {
                if (micPlugin != null && micPlugin.getHandsUpView() != null) {
                    micPlugin.stopMic(stopMicId);
                }
            } else {
                if (micPlugin != null ) {
                    micPlugin.hangupMic(stopMicReason, stopMicId, isTakeMic);
                    // On the "classover" id the hands-up view is hidden too, when it exists,
                    // as in the stop branch above.
                    if ("classover".equals(stopMicId) && micPlugin.getHandsUpView() != null) {
                        micPlugin.getHandsUpView().hideHandsUp();
                    }
                }
            }
        }

        @Override
        public boolean isLogout() {
            // Same test as the mic callback's judgeIsLogout: true only after doLogout has set the
            // flag on an existing logout plugin.
            return logoutPlugin != null && logoutPlugin.judgeIsLogout();
        }

        @Override
        public void loadStatusWebView(int type, String url) {
            // Only the status type is forwarded to the H5 util.
            if (h5PluginUtil != null) {
                h5PluginUtil.notifyLessonStatus(type);
            }
        }

        @Override
        public void hideControllerAndMorebar() {

        }
    }


    /**
     * Set only by initMicPlugin.
     */
    private boolean isMicPluginInit = false;
    /**
     * Set from outside this class. recoverMic acts once both flags are true. For example, if the
     * flag is set before the mic plugin is created, initMicPlugin's own recoverMic call shows the
     * hands-up view; if it is set later, the caller must call recoverMic again.
     */
    public boolean isRecoverMicStatus = false;
    /**
     * Makes recovery happen only once per presenter, even if recoverMic is called again.
     */
    private boolean isDoneMicRecover = false;

    public void recoverMic() {
        // The hands-up view is shown only when the plugin is ready, recovery is requested and it
        // has not been done yet.
        if (isMicPluginInit && isRecoverMicStatus && !isDoneMicRecover) {
            if (micPlugin != null) {
                micPlugin.showHandsUpView(true);
                isDoneMicRecover = true;
            }
        }
    }


    /**
     * Updated by the live test entry's setIsClassTesting and read by isStopPlay.
     */
    private boolean isClassTesting = false;

    public LiveTestEntryPlugin getLiveTestEntryPlugin() {
        return liveTestEntryPlugin;
    }

    public void recoverNobook(Lessonstatus.NobookInfo nobookInfoData) {
        InteractRecoverManager.L.e("interactRecover", "恢复nobook");
        // Sends the nobook url, interaction type and description to the pick-up plugin built in
        // the constructor.
        pickUpPlugin.sendStatus(nobookInfoData.nobookUrl, nobookInfoData.interactType, nobookInfoData.nobookDesc);
    }


    public void recoverRedbag(String redEnvelopeTheme) {
        InteractRecoverManager.L.e("interactRecover", "恢复红包 redEnvelopeTheme = " + redEnvelopeTheme);
        // Builds the red bag plugin through the normal signal path if no signal has created it
        // yet, so showRedBag below has a target.
        if (mRegBagPresenter == null) {
            initPlugin(31031);
        }

        LiveLessonRouter.sendLiveTag(new LiveLessonParams(activity,
                lessonData.lessonId, lessonData.courseId, lessonData.getProductType()), 0, 0, "从短连接过来，要展示红包");
        mRegBagPresenter.showRedBag(redEnvelopeTheme);
    }


    /**
     * 恢复课堂测
     *
     * @param examInfo
     */
    public void recoverTest(Lessonstatus.ExamInfo examInfo) {
        InteractRecoverManager.L.e("interactRecover", "恢复堂堂测");
        // Uses sign 31044 for math-live and 31025 otherwise; both cases of initPlugin build the
        // same live test entry and handler.
        if (liveTestEntryPlugin == null) {
            if (lessonData.getProductType() == LessonType.MATH_LIVE){
                initPlugin(31044);
            }else {
                initPlugin(31025);
            }
        }
        liveTestEntryPlugin.showLiveTest(examInfo);
    }

    /**
     * Runs after recovery data is applied. It restores the shut-up state, refreshes the bar, shows
     * sign-in when signinStatus is 1, preloads the nobook lab page unless signCode is 51004, and
     * offers the real-name dialog when signCode is 0 and popupStatus is 1.
     */
    public void onRecoverEnd(int shutupStatus, Signalrestore.FeatureStatus.Chat shutupData, Signalrestore.FeatureStatus.Nobook nobookData, int signCode) {
        InteractRecoverManager.L.e("interactRecover", "恢复结束，开始展示");
        liveUiPlugin.setmShutupStatus(shutupStatus);
        liveUiPlugin.setShutUpStatus(shutupData);
        mMediaControlPlugin.updateAttr();
        if (lessonData.signData != null && lessonData.signData.signinStatus == 1) {
            LiveLessonRouter.sendLiveTag(new LiveLessonParams(activity,
                    lessonData.lessonId, lessonData.courseId, lessonData.getProductType()), 0, 0, "从短连接过来，展示签到");
            showSignin();
        }

        // Preloading also needs nobookPreloadType to be 1 and a non-empty empty-lab url;
        // nobookData must not be null here.
        if (signCode != 51004 && nobookData.nobookPreloadType == 1 && !TextUtils.isEmpty(nobookData.nobookLabEmptyUrl)) {
            pickUpPlugin.sendAnswer(nobookData.nobookLabEmptyUrl, nobookData.interactType);
        }

        if (signCode == 0 && lessonData.popupStatus == 1) {
            showRealNameDialog(lessonData.studentName);
        }
    }

    /**
     * Decides how leaving works. The evaluation branch is taken first, when liveStage is 3 and an
     * evaluation is still due, and it does not call exit(). After that, a previously closed
     * course-sheet dialog causes a direct exit, the course-sheet dialog is shown if requested, a
     * class already at status 2 exits, a next-live strategy shows its dialog, and otherwise the
     * confirm dialog appears.
     */
    public void exitClassRoom() {
        // With liveStage 3 and an evaluation due, the user sees the fund supervision dialog (if
        // the class is finished) and the evaluation, but stays in the room.
        if (3 == lessonData.liveStage && SettingsStore.shouldShowEvaluation(lessonData.lessonId, lessonData.courseId)) {
            ClassFinishChecker.checkFinishClass(activity, lessonData.lessonId, lessonData.courseId, lessonData.liveRoomId, 1,
                    new ClassFinishChecker.FinishClassCallback() {
                        @Override
                        public void finishClassResult(boolean isFinish) {
                            if (isFinish) {
                                showFundSupervisionDialog(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ClassFinishChecker.markFinished(lessonData.lessonId, 1);
                                        ShowEvaluationDialog();
                                    }
                                });
                            } else {
                                ShowEvaluationDialog();
                            }
                        }
                    });
            return;
        }

        // Set when the dialog from showExitDialog2 was closed, so a second back press leaves
        // without asking again.
        if (exitWithOutDialog) {
            Logger11.info("已显示过退出询问的对话框，本次直接退出！");
            exit();
            return;
        }

        if (isExitWithCourse) {
            showExitDialog2();
        } else {
            // A lesson status of 2 on the video plugin leaves without any dialog.
            if (videoPlugin != null && videoPlugin.getLessonStatus() == 2) {
                Logger11.info("已下课，退出教室");
                exit();
                return;
            }

            if (notifyPlugin != null && notifyPlugin.isHitStrategy()) {
                notifyPlugin.exitClassShowDialog();
                return;
            }

            showExitDialog();
        }
    }

    /**
     * Does nothing in room mode 1. Otherwise it shows the evaluation for this lesson and records
     * with SettingsStore that it was shown.
     */
    private void ShowEvaluationDialog() {
        if (1 == RoomData.getCurrentRoomMode(lessonData.courseId, lessonData.lessonId)) {
            // 旁听直播间不展示评价弹窗
            intelligentConcernLog.e("ShowEvaluationDialog", "旁听直播间不展示评价弹窗");
            return;
        }
        if (evaluateUtil != null) {
            evaluateUtil.showEvaluation(activity, lessonData.lessonId, 1);
            SettingsStore.recordEvaluation(lessonData.lessonId, lessonData.courseId);
        }
    }

    /**
     * The dialog cannot be closed by touching outside, and its single button dismisses it and then
     * runs clickListener. A back press still cancels it through the platform's default, and in
     * that case the listener is not run.
     */
    private void showFundSupervisionDialog(View.OnClickListener clickListener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final Dialog dialog = new Dialog(activity, R.style.CommonDialog);
        View dialog_view = LayoutInflater.from(activity).inflate(R.layout.dialog_fund_supervision, null);
        View close = dialog_view.findViewById(R.id.action_i_get_it);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                clickListener.onClick(v);
            }
        });
        dialog.setContentView(dialog_view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * For the first three exit attempts on a course and lesson, the ImpAd exit page is tried
     * first, and the attempt is counted only when that page actually shows. For example, a stored
     * count of 2 shows the page and stores 3; the next attempt sees 3, skips the page and gets the
     * confirm dialog.
     */
    private void showExitDialog() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        int exitCount = SettingsStore.getExitPromptCount(lessonData.courseId, lessonData.lessonId);
        if (exitCount < 3) {
            boolean show = showImpExitPage();
            if (show) {
                SettingsStore.setExitPromptCount(lessonData.courseId, lessonData.lessonId, exitCount + 1);
                return;
            }
        }

        // Adjusts the dialog's message padding and gives the right button the red background.
        BaseDialogModifier modifier = new BaseDialogModifier();
        modifier.addModify(new BaseDialogModifier.IDialogModify() {
            @Override
            public void modify(AlertController dialog, View contentView) {
                ((RelativeLayout) contentView.findViewById(R.id.dialog_message_area)).setPadding(0, ScreenDensityUtil.dpToPx(24.0F), 0, ScreenDensityUtil.dpToPx(11.0F));
                ((CustomDialogButton) contentView.findViewById(R.id.button1)).setBackgroundResource(R.drawable.common_button_dialog_red_n);
            }
        });

        MessageDialogBuilder builder = mDialogUtil.messageDialog(activity)
                .modifier(modifier)
                .title("提示")
                .message("确认要退出教室吗？")
                .leftButton("取消")
                .rightButton("退出");

        builder.clickListener(new DialogUtil.ButtonClickListener() {
            @Override
            public void OnLeftButtonClick() {
                LessonStatReporter.reportWithIds("KZ_N51_8_2");
            }

            @Override
            public void OnRightButtonClick() {
                Logger11.info("确认退出教室");
                LessonStatReporter.reportWithIds("KZ_N51_7_2");

                // After confirming, the class-finish check may insert the fund supervision dialog;
                // exit() runs either after that dialog's button or directly.
                ClassFinishChecker.checkFinishClass(activity, lessonData.lessonId, lessonData.courseId, lessonData.liveRoomId, 1,
                        new ClassFinishChecker.FinishClassCallback() {
                            @Override
                            public void finishClassResult(boolean isFinish) {
                                if (isFinish) {
                                    showFundSupervisionDialog(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            ClassFinishChecker.markFinished(lessonData.lessonId, 1);
                                            exit();
                                        }
                                    });
                                } else {
                                    exit();
                                }
                            }
                        });
            }
        });
        builder.show();
    }

    /**
     * The course-sheet exit dialog. Whether dismissed by a button or cancelled by touching outside
     * or pressing back, it clears isExitWithCourse and sets exitWithOutDialog, so the next
     * exitClassRoom leaves directly.
     */
    private void showExitDialog2() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        View dialog_view = LayoutInflater.from(activity).inflate(R.layout.dialog_exit, null);
        final Dialog dialog = new Dialog(activity, R.style.CommonDialog);
        dialog.setContentView(dialog_view);
        dialog.setCanceledOnTouchOutside(true);

        CustomRoundAngleImagView imageView = (CustomRoundAngleImagView) dialog_view.findViewById(R.id.top_iv);
        TextView btn1 = (TextView) dialog_view.findViewById(R.id.btn_1);
        TextView btn2 = (TextView) dialog_view.findViewById(R.id.btn_2);
        ImageView delimiter = (ImageView) dialog_view.findViewById(R.id.delimiter);

        // A non-empty course sheet url picks the second banner and changes what the buttons do.
        if (!TextUtils.isEmpty(exitCourseSheetUrl)) {
            imageView.setImageResource(R.drawable.exit_class_room_banner_2);
        } else {
            imageView.setImageResource(R.drawable.exit_class_room_banner);
        }

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                LiveRoomPresenter.this.isExitWithCourse = false;
                LiveRoomPresenter.this.exitWithOutDialog = true;
            }
        });

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                LiveRoomPresenter.this.isExitWithCourse = false;
                LiveRoomPresenter.this.exitWithOutDialog = true;
            }
        });

        // The delimiter image closes the dialog, which triggers the dismiss listener's flag
        // changes.
        delimiter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The first button logs the event that matches the sheet state, then closes the dialog and
        // exits.
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(exitCourseSheetUrl)) {
                    StatsReporter.logCommonEvent("KZ_N51_4_2");
                } else {
                    StatsReporter.logCommonEvent("YK_N157_51_2");
                }
                dialog.dismiss();
                exit();
            }
        });

        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a sheet url, the second button opens it through PageJumpHelper and exits.
                // Without one, it shows the recommend H5 page and the user stays in the room.
                if (!TextUtils.isEmpty(exitCourseSheetUrl)) {
                    StatsReporter.logCommonEvent("KZ_N51_4_2");
                    Logger11.info("确认要退出教室，跳转选课单");
                    PageJumpHelper.pageJumpByCache(getActivity(), exitCourseSheetUrl);
                    dialog.dismiss();
                    exit();
                } else {
                    StatsReporter.logCommonEvent("YK_N157_50_2");
                    dialog.dismiss();
                    h5PluginController.show(LiveRoomCommonData.recommendUrl);
                }
            }
        });

        dialog.show();
    }

    /**
     * 展示实验pt的页面
     * 这是一个在退出教室中弹窗出来的页面
     *
     * @return
     */
    private boolean showImpExitPage() {
        if (h5PluginController == null || mImpAdPlugin == null || TextUtils.isEmpty(mImpAdPlugin.getImpAdInfo(1, null)) ) {
            ImpAdPlugin.logger.e("showImpExitPage", "没有退出的imp广告");
            return false;
        }

        String url = "";
        // The url comes from the IMPADSWITCH config again, only when its status is 1 and its value
        // is set.
        ConfigWrapper config = SwitchConfigs.getSwitchConfig(lessonData.courseId, lessonData.lessonId, ConfigKeys.IMPADSWITCH, new TypeToken<ImpAdConfig>() {}.getType());
        if ((config != null) && (config.status == 1) && (config.value != null)) {
            url = ((ImpAdConfig) config.value).url;
        }

        H5PluginConfig topConfig = h5PluginController.getTopShowWebInfo();

        if (!TextUtils.isEmpty(url)) {
            // Marks the page as opened on leaving by appending outRoom=1 with the right separator.
            // For example, "page" becomes "page?outRoom=1" and "page?a=1" becomes
            // "page?a=1&outRoom=1".
            url = url.contains("?") ? (url + "&outRoom=1") : (url + "?outRoom=1");
        }
        ImpAdPlugin.logger.e("showImpExitPage", "显示的广告地址：" + url);

        if (!TextUtil.isEmpty(url) ) {
            // The top layer's url is compared with the url after outRoom is appended, so a page
            // already open this way is not opened twice.
            if((topConfig != null) && (TextUtils.equals(topConfig.url, url))) {
                ImpAdPlugin.logger.e("showImpExitPage", "已经显示了广告");
                return true;
            }

            // All room windows and H5 layers are closed before the page opens at the top level, so
            // nothing stays above it.
            LiveRoomWindowManager.getInstance().closeAll();
            h5PluginController.hideAll();
            H5PluginData h5PluginConfig = new H5DataBuilder().opType(1)
                    .url(url)
                    .showArea(false, true)
                    .showLevelTop()
                    .build();
            h5PluginController.optPlugin(h5PluginConfig);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Shows the end page and then stops message handling and marks the lesson ended; it is used
     * when the remaining time is used up.
     */
    private void pangTingEnd() {
        showPTEndView();
        ptEndClearData();
    }

    /**
     * Opens the MARKETINGPOPUPSWITCH page at the top level, after closing all windows and H5
     * layers. h5PluginController must still be set.
     */
    private void showPTEndView() {
        String showUrl = "";
        ConfigWrapper config = SwitchConfigs.getSwitchConfig(lessonData.courseId, lessonData.lessonId, ConfigKeys.MARKETINGPOPUPSWITCH, new TypeToken<MarketPopopConfig>() {
        }.getType());
        if ((config != null) && (config.status == 1) && (config.value != null)) {
            showUrl = ((MarketPopopConfig) config.value).url;
        }

        // Because && binds tighter than ||, the test below returns when the url is empty, or when
        // a top layer exists and already shows that url.
        H5PluginConfig topConfig = h5PluginController.getTopShowWebInfo();
        // 地址为空或之前已经展示过了
        if (TextUtil.isEmpty(showUrl) || (topConfig != null) && (TextUtils.equals(topConfig.url, showUrl))) {
            SellCountDownPlugin.logger.e("onCountEnd", "已经在展示了或地址为空，showUrl: " + showUrl);
            return;
        }

        LiveRoomWindowManager.getInstance().closeAll();
        h5PluginController.hideAll();
        H5PluginData h5PluginConfig = new H5DataBuilder().opType(1)
                .url(showUrl)
                .showArea(false, true)
                .showLevelTop()
                .build();
        h5PluginController.optPlugin(h5PluginConfig);
    }

    private void ptEndClearData() {
        // Messages are disabled before the dispatcher is released, and the video plugin is moved
        // to status 2 with the reason "ptcountend" in between.
        RoomMessageDispatcher.getInstance().disableMsg();
        if (videoPlugin != null) {
            videoPlugin.updateLessonStatus(2, "ptcountend");
        }
        RoomMessageDispatcher.release();
    }

    /**
     * Builds the sell countdown only when there is no ImpAd plugin and the MARKETCOUNTDOWNTOAST
     * switch is 1. A duration of 0 or less means nothing is configured. If the used time reaches
     * the duration, the room ends at once through pangTingEnd.
     */
    private void initPTCountDown(LiveBaseActivity activity, LiveRoomData mainData) {
        if (mImpAdPlugin != null) {
            return;
        }

        if (SwitchConfigs.getSwitchStatus(mainData.courseId, mainData.lessonId, ConfigKeys.MARKETCOUNTDOWNTOAST) != 1) {
            return;
        }

        TeachingInitroom initroom = InitRoomCache.getInstance().getValue(mainData.courseId, mainData.lessonId);
        TeachingInitroom.AppConfig.PangtingConfig pangtingConfig = initroom.appConfig.pangtingConfig;
        long duration = pangtingConfig.duration;
        long usedTime = initroom.studentInfo.curcalcDuration;
        String url = pangtingConfig.payorderUrl;
        if (duration > 0) {
            // For example, a duration of 1800 with 1800 used ends at once; with 600 used, the
            // plugin is built and given both numbers, leaving 1200.
            if (duration - usedTime <= 0) {
                SellCountDownPlugin.logger.e("init", "没有旁听时长了, duration: " + duration + ", usedTime: " + usedTime);
                pangTingEnd();
                return;
            } else {
                SellCountDownPlugin.logger.e("init", "初始化旁听倒计时，duration: " + duration + ", usedTime: " + usedTime);

                SellCountDownInputer inputer = new SellCountDownInputer(activity, mainData.lessonId, mainData.courseId,
                        mainData.liveRoomId, 0, (int) mainData.liveStage,
                        duration, usedTime, url);
                // The callbacks tie the plugin to this room: bar visibility, the material layout
                // as parent, the shared timer, the end of the countdown and the paid-lesson
                // dialog.
                LessonPlayerCallback callback = new LessonPlayerCallback() {
                    @Override
                    public boolean isControlbarShowing() {
                        return mMediaControlPlugin == null ? false : mMediaControlPlugin.isShowing();
                    }

                    @Override
                    public ViewGroup getParentView() {
                        return liveUiPlugin != null ? liveUiPlugin.getMaterialLay() : null;
                    }

                    @Override
                    public SellCountDown initTimer() {
                        if (mAdTimer == null) {
                            initAdCountDowner(activity, mainData);
                        }
                        return mAdTimer;
                    }

                    @Override
                    public void onCountEnd() {
                        pangTingEnd();
                    }

                    @Override
                    public void onLessonPayed() {
                        showLessonPayedDia();
                    }
                };

                mSellCountDownPlugin = new SellCountDownPlugin(inputer, callback);
            }
        } else {
            SellCountDownPlugin.logger.e("init", "未配置旁听");
            return;
        }
    }

    /**
     * 旁听中有试听课支付
     */
    private void showLessonPayedDia() {
        BaseDialogModifier modifier = new BaseDialogModifier();
        modifier.addModify(new BaseDialogModifier.IDialogModify() {
            @Override
            public void modify(AlertController dialog, View contentView) {
                ((RelativeLayout) contentView.findViewById(R.id.dialog_message_area)).setPadding(0, ScreenDensityUtil.dpToPx(24.0F), 0, ScreenDensityUtil.dpToPx(11.0F));
                ((CustomDialogButton) contentView.findViewById(R.id.button1)).setBackgroundResource(R.drawable.common_button_dialog_red_n);
            }
        });

        MessageDialogBuilder builder = mDialogUtil.messageDialog(activity).modifier(modifier)
                .title("同学，请点击按钮重进直播间哦")
                .canceledOnTouchOutside(false)
                .rightButton("重进");

        builder.clickListener(new DialogUtil.ButtonClickListener() {
            @Override
            public void OnLeftButtonClick() {

            }

            @Override
            public void OnRightButtonClick() {
                // Builds a ChatMessageTask locally with sigNo 31097 and a JSON body holding
                // randomDelay and toastTips, and sends it through the room dispatcher with 1 as
                // the second argument.
                ChatMessageTask chatMessageTask = new ChatMessageTask();
                chatMessageTask.sigNo = 31097;
                chatMessageTask.data = "{\"randomDelay\": 1,\"toastTips\": \"数据加载中……\"}";
                RoomMessageDispatcher.getInstance().doDispatchMessage(chatMessageTask, 1);
            }
        });
        builder.show();
    }

    /**
     * Creates the PT tips plugin, registers its handler and returns it, so that initPlugin(83220)
     * can hand the handler back.
     */
    private PtTipsMessageHandler initPtTipsPlugin() {
        ptTipsPlugin = new PtTipsPlugin(activity);
        PtTipsMessageHandler messageHandler = new PtTipsMessageHandler(ptTipsPlugin);
        registerReceiver(messageHandler);
        return messageHandler;
    }

    /**
     * The last-resort countdown. It runs only when neither the ImpAd nor the sell countdown plugin
     * exists, and it uses the same duration and used-time rules as initPTCountDown, ending the
     * room at once when no time is left.
     */
    private void initAdCountDownPlugin(LiveBaseActivity activity, LiveRoomData mainData) {
        if ((mImpAdPlugin != null) || (mSellCountDownPlugin != null)) {
            return;
        }

        TeachingInitroom initroom = InitRoomCache.getInstance().getValue(mainData.courseId, mainData.lessonId);
        long duration = initroom.appConfig.pangtingConfig.duration;
        long usedTime = initroom.studentInfo.curcalcDuration;
        if (duration > 0) {
            if (duration - usedTime <= 0) {
                CountDownLonelyPlugin.LOG.e("init", "没有旁听时长了, duration: " + duration + ", usedTime: " + usedTime);
                pangTingEnd();
                return;
            } else {
                CountDownLonelyPlugin.LOG.e("init", "初始化旁听倒计时，duration: " + duration + ", usedTime: " + usedTime);

                // The session carries liveStage as an int and the room mode. The callbacks share
                // the one timer and end the room through pangTingEnd.
                mCountDownLonelyPlugin = new CountDownLonelyPlugin(new LiveSession(activity,
                        mainData.lessonId, mainData.courseId, mainData.liveRoomId,
                        (int) mainData.liveStage, mainData.roomMode, duration, usedTime), new CountDownCallback() {
                    @Override
                    public SellCountDown initTimer() {
                        if (mAdTimer == null) {
                            initAdCountDowner(activity, mainData);
                        }
                        return mAdTimer;
                    }

                    @Override
                    public void onCountEnd() {
                        pangTingEnd();
                    }
                });
            }
        } else {
            CountDownLonelyPlugin.LOG.e("init", "未配置旁听");
            return;
        }
    }

    /**
     * Builds the feature plugin for a signal number, registers its consumer and returns it so the
     * caller can deliver the first message. Unknown numbers return null. Each call builds a new
     * instance and replaces the stored field, so calling it twice for one sign registers two
     * consumers.
     */
    public InteractListener initPlugin(final int sign) {
        intelligentConcernLog.e(Tag, "LiveRoomPresenter.initPlugin sign = [" + sign + "]");

        switch (sign) {
            case 31020: {
                intelligentConcernLog.e(Tag, "singlePraiseController start register signal " + sign);
                singlePraiseController = new SinglePraisePlugin(new SinglePraiseParams(activity, lessonData.lessonId, lessonData.courseId, lessonData.getProductType()));
                AbstractSignalConsumer presenter = singlePraiseController.createPresenter();
                registerReceiver(presenter);
                return presenter;
            }

            case 31008: {
                intelligentConcernLog.e(Tag, "WhetherCardController start register signal " + sign);
                // Yes/no cards get their own window. Every button, submit and show event hides the
                // controller bar.
                whetherCardController = new WhetherCardController(activity);
                LiveRoomWindowManager.getInstance().add(new YesAndNoWindow(new WeakReference<>(whetherCardController)));
                AbstractSignalConsumer presenter = whetherCardController.createSignalConsumer(new LiveLessonParams(activity,
                        lessonData.lessonId, lessonData.courseId, lessonData.getProductType()));
                registerReceiver(presenter);
                whetherCardController.setCallback(new AnswerDialogListener() {
                    @Override
                    public void onNoBtnCLickListener(View v) {
                        if (mMediaControlPlugin != null) {
                            mMediaControlPlugin.hideControllerAndMorebar();
                        }
                    }

                    @Override
                    public void onYesBtnClickListener(View v) {
                        if (mMediaControlPlugin != null) {
                            mMediaControlPlugin.hideControllerAndMorebar();
                        }
                    }

                    @Override
                    public void onSubmitAnswerSuccess() {
                        if (mMediaControlPlugin != null) {
                            mMediaControlPlugin.hideControllerAndMorebar();
                        }
                    }

                    @Override
                    public void onShowing() {
                        if (mMediaControlPlugin != null) {
                            mMediaControlPlugin.hideControllerAndMorebar();
                        }
                        LiveRoomWindowManager.getInstance().closeLowestLevel(true);
                    }
                });
                return presenter;
            }

            case 31013: {
                intelligentConcernLog.e(Tag, "LiveTestEntryPlugin start register signal " + sign);
                // The recommend course view is placed in the activity's content view rather than
                // in the UI plugin.
                recommendCoursePlugin = new RecommendCoursePlugin(new LiveComponent(activity, lessonData.lessonId, lessonData.courseId, lessonData.classId, lessonData.getProductType()), new ViewPositionable() {
                    @Override
                    public ViewGroup getPositionView() {
                        return (ViewGroup) activity.findViewById(android.R.id.content);
                    }

                    @Override
                    public void updateAttr() {
                        // Sets the shared hasRecommend flag before asking the bar to refresh, so
                        // the bar sees the new value.
                        LiveRoomCommonData.hasRecommend = 1;
                        if (mMediaControlPlugin != null) {
                            mMediaControlPlugin.updateAttr();
                        }
                    }
                });

                RecommendCourseHandler presenter = new RecommendCourseHandler(recommendCoursePlugin);
                LiveRoomWindowManager.getInstance().add(new RecmendWindow(new WeakReference<>(recommendCoursePlugin)));
                registerReceiver(presenter);
                return presenter;
            }

            case 31025:
            case 31044:{
                intelligentConcernLog.e(Tag, "LiveTestEntryPlugin start register signal " + sign);
                // Both signs build the same entry plugin, linked to the controller bar's test
                // container and to the shared popup queue.
                liveTestEntryPlugin = LiveTestEntryPlugin.createForLive(new LiveTestPresenter(activity, lessonData.lessonId,
                        lessonData.courseId, lessonData.classId, lessonData.getProductType()), new PopupContainer() {
                    @Override
                    public void dismissTestPopuWindow() {
                        if (mMediaControlPlugin != null) {
                            mMediaControlPlugin.dismissTestPopuWindow();
                        }
                    }

                    @Override
                    public void setIsClassTesting(boolean isClassTesting) {
                        // This flag is what isStopPlay reports to the video plugin.
                        LiveRoomPresenter.this.isClassTesting = isClassTesting;
                    }

                    @Override
                    public void setTestContainerVisibility(boolean show) {
                        if (mMediaControlPlugin != null) {
                            mMediaControlPlugin.setTestContainerVisibility(show);
                        }
                    }

                    @Override
                    public void showOrHideSelf(boolean show) {
                        if (mMediaControlPlugin != null) {
                            if (show) {
                                mMediaControlPlugin.showSelf();
                            } else {
                                mMediaControlPlugin.hideSelf();
                            }
                        }
                    }

                    @Override
                    public void updateAttr() {
                        mMediaControlPlugin.updateAttr();
                    }

                    @Override
                    public ViewGroup getParentView() {
                        return liveUiPlugin.getFullContainer();
                    }

                    @Override
                    public void onClose() {
                        // Closing the test lets the popup manager show the next queued popup;
                        // showing the test hides all popups.
                        PopupManager.getInstance().showNextPopup(null);
                    }

                    @Override
                    public void onShow() {
                        PopupManager.getInstance().hideAllPopups(null);
                    }

                    @Override
                    public void closeLowestLevel(boolean hasopt) {
                        LiveRoomWindowManager.getInstance().closeLowestLevel(true);
                    }
                }, h5PluginController);
                LiveTestMessageHandler handler = new LiveTestMessageHandler(liveTestEntryPlugin);
                registerReceiver(handler);
                return handler;

            }

            case 31031: {
                intelligentConcernLog.e(Tag, "RedBagPlugin start register signal " + sign);
                // The red bag is placed in the activity's content view. beforeShow uses
                // mMediaControlPlugin without a null check.
                mRegBagPresenter = new RedBagPlugin(new LiveActivityTask(activity, lessonData.lessonId,
                        lessonData.courseId, lessonData.getProductType()), new RedBagCallback() {
                    @Override
                    public void beforeShow() {
                        mMediaControlPlugin.hideControllerAndMorebar();
                        LiveRoomWindowManager.getInstance().closeLowestLevel(true);
                    }

                    @Override
                    public ViewGroup getPositionView() {
                        return (ViewGroup) activity.findViewById(android.R.id.content);
                    }

                });
                com.syronix.airclass.live.plugin.redbag.RedBagMessageHandler handler = new com.syronix.airclass.live.plugin.redbag.RedBagMessageHandler(mRegBagPresenter);
                registerReceiver(handler);
                return handler;

            }

            case 31035:
            case 31037: {
                intelligentConcernLog.e(Tag, "LigatureDragPlugin start register signal " + sign);
                // Copies the node fields into a NodeData for the drag plugin's context.
                Lessonstatus.NodeData nodeData = new Lessonstatus.NodeData();
                nodeData.isNode = lessonData.isNode;
                nodeData.nodeName = lessonData.nodeName;
                nodeData.nodeId = lessonData.nodeId;
                dragPlugin = new LigatureDragPlugin(new LiveContext(activity, lessonData.lessonId,
                        lessonData.courseId, lessonData.getProductType(), lessonData.classId, nodeData), new LigatureModel() {
                    @Override
                    public void closeLowestLevel() {
                        LiveRoomWindowManager.getInstance().closeLowestLevel(true);
                    }

                    @Override
                    public boolean isEyeShow() {
                        return mMediaControlPlugin.getEyeShow();
                    }

                    // Maps the commit result for the concern rules: offset is the width, line is
                    // the bitrate, and column is 3 when muted and visible, 2 when muted and not
                    // visible, and 1 when not muted.
                    @Override
                    public void onCommitFinish(ViewState vs) {
                        if (intelligentConcernPlugin != null) {
                            if (vs != null) {
                                TextPosition2 textPosition = new TextPosition2();
                                textPosition.offset = vs.width;
                                if (vs.muted) {
                                    textPosition.column = vs.visible ? 3 : 2;
                                } else {
                                    textPosition.column = 1;
                                }
                                textPosition.line = vs.bitrate;
                                intelligentConcernPlugin.handleRuleUpdate(textPosition);
                            }
                        }
                    }
                });

                LigatureDragHandler ligatureDragHandler = new LigatureDragHandler(dragPlugin);
                registerReceiver(ligatureDragHandler);
                LiveRoomWindowManager.getInstance().add(new DragWindow(new WeakReference<>(dragPlugin)));
                return ligatureDragHandler;

            }

            case 31034: {
                intelligentConcernLog.e(Tag, "repeatPlugin start register signal " + sign);
                repeatPlugin = new VoiceRepeatPlugin(new PageContext(activity, lessonData.lessonId,
                        lessonData.courseId, lessonData.getProductType()), new MuteControl() {
                    @Override
                    public void controlMute(boolean mute) {
                        // Repeat-after-me mute toggles the video plugin directly, so it requires
                        // the video plugin to still exist.
                        videoPlugin.setMuteState(mute);
                    }
                });

                VoiceRepeatHandler voiceRepeatHandler = new VoiceRepeatHandler(repeatPlugin);
                registerReceiver(voiceRepeatHandler);
                LiveRoomWindowManager.getInstance().add(new VoiceRepeatWindow(new WeakReference<>(repeatPlugin)));
                return voiceRepeatHandler;
            }

            // Sign 83220 builds the PT tips plugin and returns its handler.
            case 83220:
                intelligentConcernLog.e(Tag, "ptTipsPlugin start register signal: " + sign);
                return initPtTipsPlugin();
        }
        return null;
    }

    public void submitSuccess() {
        // Reports success to the live test entry with a null argument, only when it exists.
        if (liveTestEntryPlugin != null){
            liveTestEntryPlugin.submitSuccess(null);
        }
    }

    public void startAnswerAnim(final HybridWebView.ReturnCallback returnCallback, int animType) {
        int type = animType;
        LiveRoomData lessonData = this.lessonData;
        // The animation type is replaced by 3 whenever BizTypeHelper reports type three for this
        // course and lesson.
        if (BizTypeHelper.isBizTypeThree(lessonData.courseId, lessonData.lessonId)) {
            type = 3;
        }
        // The sound animation plays over the full container. When it ends, the H5 side is answered
        // with an empty string and the web view hidden by onShowing becomes visible again.
        LoadingSoundView loadingSoundView = new LoadingSoundView(activity, liveUiPlugin.getFullContainer(), type);
        loadingSoundView.setOnEndListener(new LoadingSoundView.OnEndListener() {
            @Override
            public void onEnd() {
                if (returnCallback != null) {
                    returnCallback.call("");
                }
                //动画播放完成继续显示webView
                if (webViewP != null) {
                    webViewP.setVisibility(View.VISIBLE);
                }
                // Cleared after use so a later animation does not show an old view.
                webViewP = null;
            }
        });
        loadingSoundView.play();
    }

    public void videoOnResume() {
        Logger11.info("live LiveActivity : videoOnResume");
        if (videoPlugin != null) {
            // Shows the loading view before resuming playback.
            videoPlugin.showLoading();
            videoPlugin.onResume();
        }
    }

    /**
     * Shows loading, stops the live stream if it is on, and stops the mic with reason "exit".
     */
    public void videoOnPause() {
        if (videoPlugin != null) {
            videoPlugin.showLoading();
        }
        if (videoPlugin != null && videoPlugin.isOnLive()) {
            videoPlugin.stopLive();
        }
        if (micPlugin != null) {
            micPlugin.stopMic("exit");
        }
    }

    public void updateScore() {

    }

    /**
     * Leaves the room. It returns result code 8713 with the lesson and course ids, stops the live
     * stream and the mic, ends the step log and finishes the activity. It returns at once when
     * there is no activity.
     */
    public void exit() {
        if (activity == null) {
            return;
        }

        HostConfig.warmUp();
        Intent i = new Intent();
        i.putExtra("live_class_lesson_id", lessonData.lessonId);
        i.putExtra("live_class_course_id", lessonData.courseId);
        activity.setResult(8713, i);

        if (videoPlugin != null && videoPlugin.isOnLive()) {
            videoPlugin.stopLive();
        }
        if (micPlugin != null) {
            micPlugin.stopMic("exit");
        }
        StepManager.endLogRecord("player exit");
        activity.finish();
    }

    /**
     * Makes the next exitClassRoom show the course-sheet dialog from showExitDialog2 with this
     * url.
     */
    public void setExitWithCourse(String courseSheetUrl) {
        this.isExitWithCourse = true;
        this.exitCourseSheetUrl = courseSheetUrl;
    }

    public LiveRoomData getLessonData() {
        return lessonData;
    }

    public ScreenMediaControllerPlugin getMediaControlPlugin() {
        return mMediaControlPlugin;
    }

    public ScreenVideoPlayerPlugin getVideoPlugin() {
        return videoPlugin;
    }

    public ImpAdPlugin getImpPlugin() {
        return mImpAdPlugin;
    }

    public QuestionPickUpPlugin getPickUpPlugin() {
        return pickUpPlugin;
    }

    public void showRealNameDialog(String studentName) {
        // Nothing happens for an empty name or when RealNameCheck says the dialog was already
        // shown.
        if (TextUtils.isEmpty(studentName) || RealNameCheck.isRealNameDialogShown()) {
            return;
        }
        if (realNameDialog == null) {
            realNameDialog = new RealNameDialog();
            realNameDialog.init(activity, lessonData.lessonId);
        }

        // The view is re-initialized with the current name each time, even when the dialog
        // instance is reused.
        realNameDialog.initView(studentName);
        realNameDialog.show();
    }

    public void showRightBottomEntrance() {
        if (signInController!=null) {
            signInController.showSignIn();
        }
    }

    /**
     * Each call replaces signInController with a new controller and adds another SignInWindow. The
     * first show hides the bar, unbinds the controller listener and closes the lowest window; a
     * failed show binds the listener again.
     */
    public void showSignin() {
        signInController = new SignInController(activity, h5PluginController, new LectureZoneCapture() {
            @Override
            public ViewGroup captureLectureZone() {
                if (liveUiPlugin != null) {
                    return liveUiPlugin.getMaterialLay();
                }
                return null;
            }
        });

        LiveRoomWindowManager.getInstance().add(new SignInWindow(new WeakReference<>(signInController)));
        signInController.forwardEvent(new ShowingCallback() {
            @Override
            public void onShowing() {
                if (mMediaControlPlugin != null) {
                    mMediaControlPlugin.hideSelf();
                }

                if (liveUiPlugin != null) {
                    liveUiPlugin.bindControllerListener(false);
                }

                LiveRoomWindowManager.getInstance().closeLowestLevel(true);
            }

            @Override
            public void onShowingFail() {
                if (liveUiPlugin != null) {
                    liveUiPlugin.bindControllerListener(true);
                }
            }
        });
        // createSignInInfo can return null when there is no sign data or the JSON fails.
        signInController.startSignIn(createSignInInfo());
    }

    /**
     * Builds the sign-in message from lessonData.signData, returning null when it is missing or a
     * JSON put fails. Only LIVE_LESSON messages get the real screen width; all are not full
     * screen, use id 0 and the sign page url.
     */
    private SignInMessage createSignInInfo() {
        if (lessonData.signData == null) {
            return null;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("isFirst", lessonData.signData.isFirst);
            params.put("studentLevel", lessonData.signData.studentLevel);
            params.put("lessonId", lessonData.lessonId);
            params.put("courseId", lessonData.courseId);
            params.put("classCommonData", lessonData.classCommonData);
            // The deer flag carries the BizTypeHelper type-three check for this course and lesson.
            params.put("deer", BizTypeHelper.isBizTypeThree(lessonData.courseId, lessonData.lessonId));

            SignInMessage signInfo = new SignInMessage(activity, lessonData.lessonId, lessonData.courseId, lessonData.getProductType());

            if (signInfo.mType == LessonType.LIVE_LESSON) {
                Point point = ScreenDensityUtil.getRealScreenSize(activity);
                signInfo.width = point.x;
            }
            signInfo.fullScreen = false;
            signInfo.id = 0;
            signInfo.url = lessonData.signData.pageUrl;
            signInfo.params = params;
            return signInfo;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }


    public void closeLessonRecommend() {
        if (lessonRecommendPlugin != null) {
            // When the long recommend switch is on and the bubble exists, the bubble is shown and
            // the dialog is left as it is; otherwise the dialog is dismissed.
            if (recommendShowingForLong()) {
                if (mSellBubblePlugin != null) {
                    mSellBubblePlugin.show();
                } else {
                    lessonRecommendPlugin.dismissDialog();
                }
            } else {
                lessonRecommendPlugin.dismissDialog();
            }
        }
        // The class intro dialog on the bar is closed in either case.
        if (mMediaControlPlugin != null) {
            mMediaControlPlugin.closeClassIntroDialog();
        }
    }

    /**
     * Handles being logged out. It shows the logout view and sets the flag read by isLogout,
     * closes all windows, disables and releases the message dispatcher, stops the video with a
     * reason string, and resets and disables living recording.
     */
    public void doLogout() {
        if (logoutPlugin != null) {
            logoutPlugin.show();
            logoutPlugin.setLogout(true);
        }

        LiveRoomWindowManager.getInstance().closeAll();

        // Messages are disabled before the video stops and before the dispatcher is released, so
        // no message handled in between restarts anything.
        RoomMessageDispatcher.getInstance().disableMsg();
        if (videoPlugin != null) {
            videoPlugin.stop("kick out the classroom");
        }
        Logger11.info("LogoutPresenter.sendEvent");
        RoomMessageDispatcher.release();
        LivingRecordHelper.getInstance().reset();
        LivingRecordHelper.getInstance().setEnabled(false);
    }

}

/*
 * Builds the overlay control bar for a live lesson screen and keeps its buttons, timers and chat
 * controls in step with shared room state. The constructor inflates the layout, wires the click
 * handlers and then picks one of three layouts: the book-style ("Xin") bar, the People bar or the
 * default mix bar, chosen through BigReaderStateUtil checks. showControlBar is the single entry
 * for visibility. Showing the bar schedules an automatic hide after 5000 ms through
 * MediaTimeHandler, starts the lesson timer and may show one-time guide popups; hiding undoes
 * this. Most buttons share one click listener that forwards work to LiveControlBarRequest and room
 * services. The book-style chat controls share timeCountDown, mIsInShutUp and isBookDanmuOn with
 * ChatShutViewModel observers to coordinate mute and the input cooldown.
 */
package com.dradenor.yike.mvp.plugin.bar;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.baidu.media.LiveStatEvents;
import com.baidu.media.OverlayController;
import com.baidu.media.DialogActions;
import com.baidu.media.ToastUtils;
import com.baidu.media.ControllerProvider;
import com.baidu.media.AppLogger;
import com.baidu.media.LiveLogger;
import com.baidu.media.ActivityUtils2;
import com.baidu.media.SwitchConfigs;
import com.baidu.media.ConfigWrapper;
import com.baidu.media.ConfigKeys;
import com.baidu.media.StatEventGroup;
import com.baidu.media.AppContext2;
import com.baidu.media.LivingRoomLogger;
import com.baidu.homework.common.net.model.v1.AiConcernSubmit;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.utils.DateUtils;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.base.PluginPresenterV2;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.StyleConfigDTO;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.homework.livecommon.baseroom.model.switchvalue.CourseIntroConfig;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.preference.LiveLessonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.model.RecordVideoViewModel;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.user.UserService;
import com.syronix.widget.GradientAppCompatTextView;
import com.dradenor.yike.mvp.aidetect.AiModel;
import com.dradenor.yike.mvp.chat.IChatComponentService;
import com.dradenor.yike.mvp.chatbook.BigReaderStateUtil;
import com.dradenor.yike.mvp.chatbook.ChatShutViewModel;
import com.dradenor.yike.mvp.chatbook.IBookChatComponentServiceImpl;
import com.dradenor.yike.mvp.dialog.MvpHelpCenterDialogHelper;
import com.dradenor.yike.mvp.mix.banxue.IBanxueClassUnStartComponentService;
import com.dradenor.yike.mvp.mix.service.chat2.IMixChat2Service;
import com.dradenor.yike.mvp.plugin.bar.input.LiveControlBarInfo;
import com.dradenor.yike.mvp.plugin.bar.input.LiveControlBarRequest;
import com.dradenor.yike.mvp.plugin.bar.utils.PopupWindowHelper;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.plugin.player.IPlayControllerComponentService;
import com.dradenor.yike.mvp.plugin.plugin.base.BaseInfo;
import com.dradenor.yike.mvp.plugin.plugin.branch.service.IBranchStatusSyncService;
import com.dradenor.yike.mvp.plugin.plugin.dialog.MvpExitDialogHelper;
import com.dradenor.yike.mvp.plugin.plugin.dialog.OnDialogBtnClickListener;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.MessageModel;
import com.dradenor.yike.mvp.plugin.plugin.lessonrecommend.view.LessonRecommendDialog;
import com.dradenor.yike.mvp.record.service.score.MixScoreLog;
import com.dradenor.yike.mvp.record.widget.PauseResumeWidget;
import com.dradenor.yike.mvp.util.BgDrawableUtil;
import com.dradenor.yike.mvp.util.ChangeSkinUtil;
import com.dradenor.yike.mvp.util.L;
import com.dradenor.yike.mvp.util.deviceperformance.MvpDevPerCheckHelper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Presenter built on PluginPresenterV2 whose lifecycle overrides forward resume and stop to the
 * lesson timer and tear the bar down on destroy; it owns the inflated root view and every widget
 * reference below.
 */
public class LiveControlBar extends PluginPresenterV2 {
    /**
     * Nearly every method first asks PatchProxy whether changeQuickRedirect supplies a replacement
     * for the call, identified by its integer id. If it does, the method returns at once, or
     * returns the proxy's result for non-void methods, and the body below never runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * delayHide, doHide and MediaTimeHandler use the literals 5000 and 101 rather than these
     * names, so the literals and these constants must be kept equal by hand.
     */
    private static final int DELAY_HANDLE_HIDE = 5000;
    private static final int MSG_HANDLE_HIDE = 101;
    private ImageView big_book_danmu;
    private RelativeLayout big_book_bottom_chat_container;
    private LinearLayout big_book_bottom_emoji_container;
    private ImageView big_book_only_teacher;
    private TextView big_book_bottom_time_tv;
    private LessonRecommendDialog classInfoDialog;
    private ImageView book_bar_top_label;
    private ImageView book_bar_top_score_iv;
    private TextView book_bar_top_score_tv;
    private View book_bar_top_score_tv_container;
    private ImageView emoji_image1;
    private ImageView emoji_image2;
    private ImageView emoji_image3;
    private ImageView emoji_image4;
    private ImageView emoji_image5;
    private ImageView emoji_image6;
    /**
     * Created afresh by showTestTipWindow each time the one-time test tip is shown.
     */
    private PopupWindowHelper testPopupWindow;
    private TextView big_book_chat_tip;
    private TextView book_bar_course_name;
    protected ImageView clearChatMsgIv;
    private ImageView book_top_quit_iv;
    private ImageView book_bar_top_more;
    /**
     * Anchored to mIvClassIntro by showClassIntroWindow and dismissed by doHide if still showing.
     */
    private PopupWindowHelper classInfoPopuWindow;
    /**
     * Created lazily and reused; anchored to mLabelList and dismissed by doHide if still showing.
     */
    private PopupWindowHelper labelGuidePopup;
    protected GradientAppCompatTextView book_bar_top_defination;
    /**
     * Shown in the book-style layout only when BigReaderStateUtil says the bottom pause button is
     * needed.
     */
    private PauseResumeWidget book_btn_pause_resume;
    protected ImageView mIvFastMode;
    protected ImageView mCbFullscreen;
    protected ViewGroup mSectionBottomRight;
    protected ViewGroup scoreSection;
    private TextView mTimer;
    protected TextView mLabelList;
    private ImageView mIvClassIntro;
    protected TextView mBookLabelList;
    protected ImageView mImgLabelTag;
    protected ImageView mIvHelpcenter;
    private ImageView mCbEyeProton;
    private ImageView mIvScreenshot;
    protected ViewGroup mRootView;
    private TextView mTvScroe;
    private ImageView mIvScore;
    private View mTestContainer;

    /**
     * Masks laid over the book-style chat input and emoji bar while chat is closed, muted or
     * cooling down; cover2 is the mute-specific mask that replaces the plain chat cover during a
     * mute.
     */
    private View big_book_bottom_chat_container_cover;
    private View big_book_bottom_chat_container_cover2;
    private View big_book_bottom_emoji_container_cover;

    protected GradientAppCompatTextView mTvDefinition;
    protected TextView mTvSpeed;

    private View mBookTopContainer; // 听读顶部容器
    private View mBarTopLayout;
    private View mMixTopContainer; // 混合视频顶部区域容器
    private View mMixMiddleContainer; // 混合视频中部区域容器
    private View mMixBottomContainer; // 混合视频底部区域容器，用于操作栏居于底部的形态
    private View lin_btm_pause_parent; // 底部操作栏的父容器
    /**
     * Layer above the bottom bar; the book-style layout sets a 64dp bottom margin on it and the
     * People layout hides it.
     */
    private View ll_mvp_control_bar_bottom_topLayer;
    private View mBookBottomContainer; // 听读底部容器
    private View mBarBottomLayout;
    private TextView mName;
    protected ImageView mBtnResumeAndPause;
    protected ImageView mOnlyTeacherChat; // 点击可切换查看全部发言/只看老师发言的状态
    private ImageView mQuitBtn;

    /**
     * Posts the delayed auto-hide message; it holds this bar only weakly.
     */
    private MediaTimeHandler mTimeHandler;
    /**
     * Drives the lesson clock text; paused and resumed by the lifecycle callbacks and released in
     * onDestroy.
     */
    private AbsLiveTimerManager mLiveTimer;

    /**
     * Last visibility applied by showControlBar, which returns early when asked for the state it
     * already has; it stays true while a hide is deferred by isOperating.
     */
    private boolean mIsShow = false;
    private LiveControlBarRequest mRequest;
    private LiveControlBarInfo mInfo;
    private LiveBaseActivity mActivity;
    /**
     * Shared click dispatcher: it compares the clicked view by identity against the bar's fields,
     * so a view registered here without a matching branch does nothing. Book-style widgets get
     * their own lambdas in initBookListener.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 70324, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // Both the mix quit button and the book-style quit icon end in mRequest.quitPage().
            if (view == mQuitBtn) {
                if (mRequest != null) {
                    mRequest.quitPage();
                }
            } else if (view == mIvHelpcenter) {
                // The "whether_playback" value is always "0" here.
                StatEventGroup.onEvent(MvpStat.YK_N294_65_2, "whether_playback", String.valueOf(0));
                showHelpCenter();
            } else if (view == mCbEyeProton) {
                StatEventGroup.onEvent(MvpStat.YK_N294_66_2, "whether_playback", String.valueOf(0));
                eyeClick();
            } else if (view == mIvScreenshot) {
                // Screenshots are ignored while a video recording is running, matching the greyed
                // icon set by the recording observer; capture(false) is a plain screenshot while
                // the label tag below calls capture(true).
                if (!isInVideoRecord() && mRequest != null) {
                    StatEventGroup.onEvent(MvpStat.YK_N294_67_2, "whether_playback", String.valueOf(0));
                    mRequest.capture(false);
                }
            } else if (view == mImgLabelTag) {
                // Marking is refused with the same toast in four cases, checked in order:
                // companion-study class without a first frame yet, an open branch, a fake-live
                // book lesson whose second stage has not started, and an end-style second stage
                // that has finished playing.
                if (SwitchConfigs.getSwitchStatus(mInfo.mCourseId, mInfo.mLessonId, ConfigKeys.IS_BANXUE) == 1) {
                    IBanxueClassUnStartComponentService banxueService = ControllerProvider.getInstance().getManager(IBanxueClassUnStartComponentService.class);
                    if (banxueService != null && !banxueService.hasFirstFrame()) {
                        ToastUtils.showShortToast("暂不支持标记～");
                        return;
                    }
                }
                // A failure while looking up the branch service is only printed, and marking
                // continues as if no branch were open.
                try {
                    IBranchStatusSyncService branchService = ControllerProvider.getInstance().getManager(IBranchStatusSyncService.class);
                    if (branchService != null && branchService.provideBranchOpen()) {
                        ToastUtils.showShortToast("暂不支持标记～");
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // For a fake-live book lesson, the second stage must have started; if it is
                // end-style, marking is also refused once its playback has finished.
                BigReaderStateUtil bigReaderStateUtil = BigReaderStateUtil.INSTANCE;
                if (bigReaderStateUtil.isBigReadBookFakeLive(mInfo.mCourseId, mInfo.mLessonId)) {
                    if (!bigReaderStateUtil.hasFaveLiveTwoStart(mInfo.mCourseId, mInfo.mLessonId)) {
                        ToastUtils.showShortToast("暂不支持标记～");
                        return;
                    }
                    if (bigReaderStateUtil.isLiveTwoEndStyle(mInfo.mCourseId, mInfo.mLessonId)) {
                        IPlayControllerComponentService playService = ControllerProvider.getInstance().getManager(IPlayControllerComponentService.class);
                        if (playService != null && playService.hasLiveTwoPlayFinish()) {
                            ToastUtils.showShortToast("暂不支持标记～");
                            return;
                        }
                    }
                }
                // The capture is only made and logged when a request handler exists; the stat
                // event carries lesson and course ids as strings.
                if (mRequest != null) {
                    mRequest.capture(true);
                    StatisticsBase.onNlogStatEvent(LiveStatEvents.floatMarkButton.value,
                            new String[]{"lessonID", "" + mInfo.mLessonId, "courseID", "" + mInfo.mCourseId});
                }
            } else if (view == mLabelList) {
                if (mRequest != null) {
                    mRequest.showLabelList();
                    StatisticsBase.onNlogStatEvent(LiveStatEvents.videoKeyMarkSetCollection.value,
                            new String[]{"lessonID", "" + mInfo.mLessonId, "courseID", "" + mInfo.mCourseId});
                }
            } else if (view == mIvClassIntro) {
                showClassInfo();
            } else if (view == mCbFullscreen) {
                // While recording, the fullscreen click is ignored entirely; a manual toggle
                // clears mAutoFullScreen so later logic knows the state was chosen by the user.
                if (!isInVideoRecord()) {
                    fullScreen();
                    mAutoFullScreen = false;
                }
            } else if (view == mTestContainer) {
                if (mRequest != null) {
                    mRequest.testBtnCLick();
                }
            } else if (view == clearChatMsgIv) {
                showDisablesendmsgDialog();
            } else if (view == mIvFastMode) {
                // During recording, fast mode can be switched off but not on: the click returns
                // only when the playing flag, which this class uses as the fast-mode state, is
                // false.
                if (isInVideoRecord() && !LivingRoomViewModel.getInstance(mActivity).playing.getValue()) {
                    LiveLogger.log("tag5 在录视频时候没开启极速模式，就不让开了");
                    return;
                }
                // Debounce of 2000 ms measured from the last accepted click. Example: an accepted
                // click at t=10000 ms followed by one at 11500 gives 1500 < 2000, so the second is
                // ignored; a click at 12100 is accepted.
                if (System.currentTimeMillis() - fastModeClickTime < FAST_CLICK_TIME_INTERVAL) {
                    LiveLogger.log("LiveControlBar:极速模式连续点击");
                    return;
                }
                // The timestamp is updated before the null and clickability checks, so even a
                // click that ends up doing nothing restarts the 2000 ms window.
                fastModeClickTime = System.currentTimeMillis();
                if (mRequest != null) {
                    // When the button has been made unclickable through setFastModeBtnUnableToast,
                    // control falls through to the toast at the end instead of toggling.
                    if (fastModeBtnClickable) {
                        MutableLiveData<Boolean> fastModeData = LivingRoomViewModel.getInstance(mActivity).playing;
                        // Two sources of truth: on normal devices the current state is whether
                        // MvpDevPerCheckHelper has this lesson id stored as fast mode; on
                        // low-performance devices it is the local isFastMode field, which starts
                        // true to match initFastMode.
                        if (!MvpDevPerCheckHelper.isDevLowPerFastMode(mActivity)) {
                            if (MvpDevPerCheckHelper.isFastMode(mInfo.mLessonId)) {
                                MvpDevPerCheckHelper.cancleFastMode();
                                changeFastModeIcon(false);
                                mRequest.clikeFastMode(mIvFastMode, false);
                                fastModeData.setValue(false);
                                // open_status reports the state before the click: "1" when fast
                                // mode is being turned off, "0" when it is being turned on.
                                StatEventGroup.onEvent(MvpStat.YK_N294_87_2, "whether_playback", "0", "open_status", "1");
                            } else {
                                MvpDevPerCheckHelper.setFastModeLessionId(mInfo.mLessonId);
                                changeFastModeIcon(true);
                                mRequest.clikeFastMode(mIvFastMode, true);
                                fastModeData.setValue(true);
                                StatEventGroup.onEvent(MvpStat.YK_N294_87_2, "whether_playback", "0", "open_status", "0");
                            }
                        } else if (isFastMode) {
                            MvpDevPerCheckHelper.cancleFastMode();
                            changeFastModeIcon(false);
                            mRequest.clikeFastMode(mIvFastMode, false);
                            fastModeData.setValue(false);
                            isFastMode = false;
                            StatEventGroup.onEvent(MvpStat.YK_N294_87_2, "whether_playback", "0", "open_status", "1");
                        } else {
                            MvpDevPerCheckHelper.setFastModeLessionId(mInfo.mLessonId);
                            changeFastModeIcon(true);
                            mRequest.clikeFastMode(mIvFastMode, true);
                            fastModeData.setValue(true);
                            isFastMode = true;
                            StatEventGroup.onEvent(MvpStat.YK_N294_87_2, "whether_playback", "0", "open_status", "0");
                        }
                        // The toast and log read back the LiveData value set just above, so they
                        // reflect the new state.
                        if (fastModeData.getValue()) {
                            ToastUtils.showShortToast("已开启极速模式");
                            AppLogger.LOG.e("switchFastMode", "开启极速模式");
                        } else {
                            ToastUtils.showShortToast("已关闭极速模式");
                            AppLogger.LOG.e("switchFastMode", "已关闭极速模式");
                        }
                        // Reports the new state to AiModel as action 1, with "1" for on and "0"
                        // for off.
                        AiModel.submitUserStatus(mInfo.mCourseId, mInfo.mLessonId, mInfo.liveRoomId,
                                AiModel.generateSubmitContent(new AiConcernSubmit.Action(1, fastModeData.getValue() ? "1" : "0")));
                        // Returns so the unclickable-button message below is only reached when
                        // fastModeBtnClickable is false.
                        return;
                    }
                    L.e("fastmode", "极速模式按钮不可点击：" + fastmodeUnableToast);
                    // A null or empty message means the refused click shows no toast.
                    if (fastmodeUnableToast != null && !fastmodeUnableToast.isEmpty()) {
                        ToastUtils.showShortToast(fastmodeUnableToast);
                    }
                }
            } else if (view == mOnlyTeacherChat) {
                // Toggles from the current field value; changeOnlyTeacherChatIcon stores the new
                // value and notifies the chat service.
                changeOnlyTeacherChatIcon(!isShowTeacherChatOnly);
            }
        }
    };
    /**
     * Receives the new chat-disabled state after the user confirms the dialog in
     * showDisablesendmsgDialog; it may be unset, in which case only the chat service is told.
     */
    private IControlDisablesendMsgBtn iControlDisablesendMsgBtn;
    /**
     * Created lazily by eyeClick or initEyeProtect and reused afterwards.
     */
    private OverlayController eyePresenter;

    /**
     * One dialog instance reused for both the close-chat and open-chat confirmations; its text is
     * rewritten on each showDisablesendmsgDialog call.
     */
    private MvpExitDialogHelper exitDialog;

    // 倒计时秒数，-1表示未在倒计时
    private int timeCountDown = -1;
    /**
     * True from a mute signal (value 2) until a cancel signal (value 1); while true, the danmu
     * toggle, the teacher-only toggle and the chat tip ignore clicks.
     */
    private boolean mIsInShutUp = false;
    /**
     * Set when a running cooldown is cancelled by a click or a mute; the cancel path then posts
     * false to getHasStartCountDown, and the observer uses this flag to swallow that one false so
     * it does not hide the covers the caller has just arranged.
     */
    private boolean hasNotDealBook = false; // 定时器被取消后，忽略下一次倒计时结束的通知
    /**
     * Six-second cooldown ticking once per second. The label shows the timeCountDown field rather
     * than millisUntilFinished: the observer sets it to 5 before start, and each tick prints the
     * value and then decrements it, so the label counts 5s, 4s and so on.
     */
    private CountDownTimer startCountDownTimer = new CountDownTimer(6 * 1000, 1 * 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (PatchProxy.proxy(new Object[]{millisUntilFinished}, this, changeQuickRedirect, false, 70318, new Class[]{long.class}, Void.TYPE).isSupported) {
                return;
            }
            L.d("tag5", "onTick timeCountDown= " + timeCountDown);
            big_book_chat_tip.setText(timeCountDown + "s后可输入");
            timeCountDown--;
        }

        @Override
        public void onFinish() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70319, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            L.d("tag5", "计时器结束 timeCountDown= ");
            big_book_chat_tip.setText("点我聊天");
            // Posting false lets the countdown observer hide the covers and restore the tip
            // colour, unless hasNotDealBook is set.
            ChatShutViewModel.get(mActivity).getHasStartCountDown().postValue(false);
            // Going back to -1 re-enables the emoji buttons and the chat tip, which both refuse
            // input while the counter is 0 or more.
            timeCountDown = -1;
        }
    };

    protected boolean isDefinitionShow = false;
    private boolean mIsNeedReCover = false;
    private boolean isBookDanmuOn = true; // 弹幕的开启和关闭 true:开
    /**
     * Flipped by the book-style teacher-only button after the chat service has been told the new
     * mode.
     */
    private boolean isBookOnlyTeacherOn = false; // 只看老师评论的 false:查看全部评论

    // 禁言开关状态
    public boolean disablesendmsg = false;

    /**
     * Chosen once in the constructor from the live type; it supplies the two icon resources the
     * chat on/off button switches between.
     */
    private LiveControlBarConfig config;

    /**
     * Fast-mode state used only on low-performance devices; other devices read the state from
     * MvpDevPerCheckHelper.
     */
    private boolean isFastMode = true;
    /**
     * Mix-layout "teacher only" state, exposed through isShowTeacherChatOnly() and updated only by
     * changeOnlyTeacherChatIcon.
     */
    private boolean isShowTeacherChatOnly = false;

    private long fastModeClickTime = 0L;
    private final long FAST_CLICK_TIME_INTERVAL = 2000L;
    /**
     * Set through setFastModeBtnUnableToast; when false, fast-mode clicks only show
     * fastmodeUnableToast.
     */
    private boolean fastModeBtnClickable = true;
    /**
     * Set through setFullScreenBtnClickable; when false, fullScreen() only shows
     * fullScreenBtnUnableToast.
     */
    private boolean fullScreenBtnClickable = true;
    private String fastmodeUnableToast;
    private String fullScreenBtnUnableToast;
    /**
     * Cleared whenever the user taps the fullscreen button.
     */
    public boolean mAutoFullScreen = false;
    /**
     * While true, hide requests are turned into a fresh 5 s delay instead of hiding, see
     * showControlBar.
     */
    private boolean isOperating = false;

    /**
     * The order matters here: mInfo and config must be set before initView, which reads both, and
     * initListener and initBarType need the views that initView looks up.
     */
    public LiveControlBar(LiveControlBarInfo info, LiveControlBarRequest mRequest, ViewGroup rootView) {
        super(info.mActivity);
        mActivity = info.mActivity;
        mInfo = info;
        // HX live types get the HX icon set for the chat toggle; every other type uses MATH.
        if (RoomData.isHxType(info.liveType)) {
            config = LiveControlBarConfig.HX;
        } else {
            config = LiveControlBarConfig.MATH;
        }
        this.mRequest = mRequest;
        initView();
        initListener();
        initBarType();
        // The root was inflated without a parent, so it is attached here with match-parent size
        // and then hidden until showControlBar(true).
        rootView.addView(mRootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mRootView.setVisibility(View.GONE);//默认情况下都不显示
        // Chat input is enabled only while the bar is visible; doShow sets this to true and doHide
        // back to false.
        LivingRoomViewModel.getInstance(info.mActivity).chatEnabled.setValue(false);
        // The recording cancel state being true means a recording is running, the same test
        // isInVideoRecord uses. The bar greys the fast-mode, fullscreen and screenshot icons for
        // it and restores the normal icons when it turns false; a null value is ignored.
        RecordVideoViewModel.of(mActivity).getCancelState().observe(mActivity, isShow -> {
            if (isShow == null) {
                return;
            }
            if (isShow) {
                // The fast-mode icon keeps its current image when fast mode is already on, because
                // the click handler still allows turning it off during recording.
                if (LivingRoomViewModel.getInstance(mActivity).playing.getValue()) {
                    //录视频中，开启了极速模式，应能关闭
                    LivingRoomLogger.debug("LiveControlBar", "当前是在录视频中，开启了极速模式,支持关闭");
                } else {
                    //没有开启极速模式，需要灰化
                    LivingRoomLogger.debug("LiveControlBar", "当前是在录视频中，极速模式没开启，则设置为灰");
                    mIvFastMode.setImageResource(R.drawable.icon_jisumoshi_gray);
                }
                // 当正在录像的时候，全屏按钮不可点击
                mCbFullscreen.setImageResource(R.drawable.icon_fullscreen_gray);
                // 当正在录像的时候，截图按钮不可点击
                mIvScreenshot.setImageResource(R.drawable.icon_screenshort_gray);
            } else {
                mIvFastMode.setImageResource(R.drawable.icon_jisu);
                mCbFullscreen.setImageResource(R.drawable.full_screen_btn_img);
                mIvScreenshot.setImageResource(R.drawable.icon_screenshort);

            }

        });

    }

    /**
     * Layout inflated by initView; a subclass can supply a different one.
     */
    public int getLayout() {
        return R.layout.fragment_instanceroom_mvp_live_control_bar;
    }

    /**
     * Hook called by initView with the inflated root after the base views are found; empty here.
     */
    public void setUpView(ViewGroup view) {
    }

    public LiveControlBarRequest getRequest() {
        return mRequest;
    }

    /**
     * Inflates the root and looks up every widget for all three layouts; the book-style fields
     * come from the same layout, and initBarType later decides which containers show.
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70267, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflating with a null parent means the root carries no layout params of its own, which
        // is why the constructor passes them to addView.
        mRootView = (ViewGroup) LayoutInflater.from(mInfo.mActivity).inflate(getLayout(), null);
        mBarTopLayout = mRootView.findViewById(R.id.ll_control_bar_top_layout);
        mMixTopContainer = mRootView.findViewById(R.id.ll_mvp_control_bar_top_layout);
        mMixMiddleContainer = mRootView.findViewById(R.id.ll_mvp_control_bar_middle_layout);
        mMixBottomContainer = mRootView.findViewById(R.id.ll_mvp_control_bar_bgl_bottom_layout);
        lin_btm_pause_parent = mRootView.findViewById(R.id.lin_btm_pause_parent);
        ll_mvp_control_bar_bottom_topLayer = mRootView.findViewById(R.id.ll_mvp_control_bar_bottom_topLayer);
        mBookTopContainer = mRootView.findViewById(R.id.rlayout_up);
        mBookBottomContainer = mRootView.findViewById(R.id.llayout_up);
        mTestContainer = mRootView.findViewById(R.id.test_container);
        mBtnResumeAndPause = mRootView.findViewById(R.id.btn_resume_and_pause);
        mQuitBtn = mRootView.findViewById(R.id.btn_quit);
        mName = mRootView.findViewById(R.id.tv_name);
        mTimer = mRootView.findViewById(R.id.tv_timer);
        mIvHelpcenter = mRootView.findViewById(R.id.img_help_center);
        clearChatMsgIv = (ImageView) mRootView.findViewById(R.id.clear_chat_msg_iv);
        // The initial icon is the "selected" variant, matching disablesendmsg starting false;
        // confirming the dialog swaps between the two config icons.
        clearChatMsgIv.setImageResource(config.disableSendMsgSelectedIconRes);
        mCbEyeProton = mRootView.findViewById(R.id.iv_eye_protect);
        mIvScreenshot = mRootView.findViewById(R.id.iv_screenshot);
        mImgLabelTag = mRootView.findViewById(R.id.img_label_tag);
        mIvClassIntro = (ImageView) mRootView.findViewById(R.id.iv_recommend);
        mCbFullscreen = mRootView.findViewById(R.id.cb_fullscreen);
        mLabelList = mRootView.findViewById(R.id.label_list);
        mTvDefinition = mRootView.findViewById(R.id.btn_definition);
        mTvSpeed = mRootView.findViewById(R.id.btn_speed);
        mIvFastMode = mRootView.findViewById(R.id.tv_jisu_mode);
        mOnlyTeacherChat = mRootView.findViewById(R.id.only_teacher_chat);
        mBarBottomLayout = mRootView.findViewById(R.id.ll_control_bar_bottom_layout);
        scoreSection = mRootView.findViewById(R.id.right_score_section);
        mTvScroe = mRootView.findViewById(R.id.tv_score);
        mIvScore = mRootView.findViewById(R.id.iv_score);

        mBookLabelList = (TextView) mRootView.findViewById(R.id.mvp_book_bar_top_label_list);
        book_top_quit_iv = (ImageView) mRootView.findViewById(R.id.book_top_quit_iv);
        book_bar_course_name = (TextView) mRootView.findViewById(R.id.book_bar_course_name);
        book_bar_top_more = (ImageView) mRootView.findViewById(R.id.book_bar_top_more);
        book_bar_top_score_tv = (TextView) mRootView.findViewById(R.id.book_bar_top_score_tv);
        book_bar_top_score_tv_container = mRootView.findViewById(R.id.book_bar_top_score_tv_container);
        book_bar_top_score_iv = (ImageView) mRootView.findViewById(R.id.book_bar_top_score_iv);
        book_bar_top_label = (ImageView) mRootView.findViewById(R.id.book_bar_top_label);
        book_btn_pause_resume = (PauseResumeWidget) mRootView.findViewById(R.id.book_bar_btn_pause_resume);

        big_book_bottom_time_tv = (TextView) mRootView.findViewById(R.id.big_book_bottom_time_tv);
        big_book_bottom_emoji_container = (LinearLayout) mRootView.findViewById(R.id.big_book_bottom_emoji_container);
        big_book_bottom_chat_container = (RelativeLayout) mRootView.findViewById(R.id.big_book_bottom_chat_container);
        big_book_danmu = (ImageView) mRootView.findViewById(R.id.big_book_danmu);
        big_book_only_teacher = (ImageView) mRootView.findViewById(R.id.big_book_only_teacher);
        big_book_chat_tip = (TextView) mRootView.findViewById(R.id.big_book_chat_tip);

        book_bar_top_defination = (GradientAppCompatTextView) mRootView.findViewById(R.id.mvp_book_bar_top_defination);

        emoji_image1 = (ImageView) mRootView.findViewById(R.id.big_book_bottom_emoji1);
        emoji_image2 = (ImageView) mRootView.findViewById(R.id.big_book_bottom_emoji2);
        emoji_image3 = (ImageView) mRootView.findViewById(R.id.big_book_bottom_emoji3);
        emoji_image4 = (ImageView) mRootView.findViewById(R.id.big_book_bottom_emoji4);
        emoji_image5 = (ImageView) mRootView.findViewById(R.id.big_book_bottom_emoji5);
        emoji_image6 = (ImageView) mRootView.findViewById(R.id.big_book_bottom_emoji6);

        big_book_bottom_chat_container_cover = mRootView.findViewById(R.id.big_book_bottom_chat_container_cover);
        big_book_bottom_chat_container_cover2 = mRootView.findViewById(R.id.big_book_bottom_chat_container_cover2);
        big_book_bottom_emoji_container_cover = mRootView.findViewById(R.id.big_book_bottom_emoji_container_cover);

        // These two calls must come after the lookups above because they set mIvFastMode and
        // mIvClassIntro directly.
        initFastMode();
        initClassIntro();
        mName.setText(mInfo.mCourseName);
        // The score is shown as plain digits in both the mix and book-style score views;
        // updateScore later changes both.
        mTvScroe.setText(mInfo.score + "");
        if (book_bar_top_score_tv != null) {
            book_bar_top_score_tv.setText(mInfo.score + "");
        }

        setUpView(mRootView);

        //拦截点击控制条的事件
        View.OnClickListener intercept = v -> {
        };
        // The empty listener makes both bars clickable, so taps on their empty areas are consumed
        // here instead of reaching views behind the overlay.
        mBarTopLayout.setOnClickListener(intercept);
        mBarBottomLayout.setOnClickListener(intercept);

        // Must run after the lookups because the timer writes into either mTimer or
        // big_book_bottom_time_tv depending on the layout.
        mLiveTimer = configLiveTimeManager();

        mTimeHandler = configAutoDelayHideControlBarDelegate();

        // The dialog is prepared once here and reused by showDisablesendmsgDialog.
        exitDialog = new MvpExitDialogHelper();
        exitDialog.init(mActivity);
        // Runs last because it needs both score icon views found above.
        changeCurrencySkin();
    }


    /**
     * Routes the mix-layout buttons to the shared dispatcher; the label views are null-checked
     * because a subclass layout from getLayout may omit them.
     */
    private void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70274, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mQuitBtn.setOnClickListener(onClickListener);
        mIvHelpcenter.setOnClickListener(onClickListener);
        mCbEyeProton.setOnClickListener(onClickListener);
        mIvScreenshot.setOnClickListener(onClickListener);
        if (null != mImgLabelTag) {
            mImgLabelTag.setOnClickListener(onClickListener);
        }
        mCbFullscreen.setOnClickListener(onClickListener);
        if (null != mLabelList) {
            mLabelList.setOnClickListener(onClickListener);
        }
        mTestContainer.setOnClickListener(onClickListener);
        clearChatMsgIv.setOnClickListener(onClickListener);
        mIvFastMode.setOnClickListener(onClickListener);
        mOnlyTeacherChat.setOnClickListener(onClickListener);
        mIvClassIntro.setOnClickListener(onClickListener);
    }

    /**
     * Low-performance devices always start with the selected icon; other devices show the icon for
     * whether this lesson id is stored as fast mode.
     */
    private void initFastMode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70272, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!MvpDevPerCheckHelper.isDevLowPerFastMode(mActivity)) {
            changeFastModeIcon(MvpDevPerCheckHelper.isFastMode(mInfo.mLessonId));
        } else {
            changeFastModeIcon(true);
        }
    }

    /**
     * Off state with a running recording shows the grey icon, which overrides the normal icon set
     * just before; the on state is never greyed.
     */
    private void changeFastModeIcon(boolean isFastMode) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isFastMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 70281, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isFastMode) {
            mIvFastMode.setImageResource(R.drawable.icon_jisu_selected);
        } else {
            mIvFastMode.setImageResource(R.drawable.icon_jisu);
            if (isInVideoRecord()) {
                mIvFastMode.setImageResource(R.drawable.icon_jisumoshi_gray);
            }
        }
    }

    /**
     * Shows the class intro button only when the COURSEINTROSWITCH switch is 1 for this course and
     * lesson.
     */
    private void initClassIntro() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70271, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (getClassIntroSwitch()) {
            mIvClassIntro.setVisibility(View.VISIBLE);
        } else {
            mIvClassIntro.setVisibility(View.GONE);
        }
    }

    /**
     * Any switch value other than 1, including an absent one, counts as off.
     */
    private boolean getClassIntroSwitch() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70255, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : SwitchConfigs.getSwitchStatus(mInfo.mCourseId, mInfo.mLessonId, ConfigKeys.COURSEINTROSWITCH) == 1;
    }

    /**
     * Same as showControlBar(isShow), including the isOperating deferral.
     */
    public void changeControlBarStatus(boolean isShow) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 70294, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        showControlBar(isShow);
    }

    /**
     * Flips the bar using mIsShow; a hide may still be deferred while isOperating is true.
     */
    public void changeControlBarStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70293, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showControlBar(!mIsShow);
    }

    /**
     * Only dismisses a dialog that already exists and is showing; the dialog object is kept for
     * reuse.
     */
    public void closeClassIntroDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70259, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (classInfoDialog != null && classInfoDialog.isShowing()) {
            classInfoDialog.dismiss();
        }
    }

    public void setTestContainerVisibility(boolean visibility) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(visibility ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 70273, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mTestContainer != null) {
            mTestContainer.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    public void setiControlDisablesendMsgBtn(IControlDisablesendMsgBtn iControlDisablesendMsgBtn) {
        this.iControlDisablesendMsgBtn = iControlDisablesendMsgBtn;
    }

    /**
     * Clickable restores the icon from the shared playing flag; unclickable forces the grey icon.
     * The message is stored for the click handler and may be null.
     */
    public void setFastModeBtnUnableToast(boolean fastModeClickable, String fastmodeUnableToast) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(fastModeClickable ? (byte) 1 : (byte) 0), fastmodeUnableToast}, this, changeQuickRedirect, false, 70258, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.fastModeBtnClickable = fastModeClickable;
        if (fastModeClickable) {
            changeFastModeIcon(LivingRoomViewModel.getInstance(mActivity).playing.getValue());
        } else {
            mIvFastMode.setImageResource(R.drawable.icon_jisumoshi_gray);
        }
        this.fastmodeUnableToast = fastmodeUnableToast;
    }

    /**
     * Only stores the flag and message; the icon is not changed here.
     */
    public void setFullScreenBtnClickable(boolean clickable, String fullScreenBtnUnableToast) {
        this.fullScreenBtnClickable = clickable;
        this.fullScreenBtnUnableToast = fullScreenBtnUnableToast;
    }

    /**
     * Shows the label-list guide at most once, guarded by a stored preference. It is skipped in
     * the book-style layout, when no init-room data is cached, or when the live mark list is
     * missing or switched off.
     */
    private void showLabelGuide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70289, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        BigReaderStateUtil bigReaderStateUtil = BigReaderStateUtil.INSTANCE;
        BaseInfo baseInfo = this.mInfo;
        if (bigReaderStateUtil.isXinControllerBar(baseInfo.mCourseId, baseInfo.mLessonId)) {
            return;
        }
        InitRoomCache instance = InitRoomCache.getInstance();
        BaseInfo baseInfo2 = this.mInfo;
        TeachingInitroom teachingInitroom = instance.getValue(baseInfo2.mCourseId, baseInfo2.mLessonId);
        if (teachingInitroom == null) {
            return;
        }
        StyleConfigDTO.LiveMarkListDTO liveMarkListDTO = teachingInitroom.studentTplConf.styleConfigDTO.liveMarkList;
        if (liveMarkListDTO == null || !StyleConfigDTO.isSwitchOn(liveMarkListDTO.showSwitch)) {
            return;
        }
        LiveCommonPreference liveCommonPreference = LiveCommonPreference.KEY_LIVE_SHOW_LABEL_LIST_GUIDE;
        if (!LivePreferenceUtils.getBoolean(liveCommonPreference)) {
            if (labelGuidePopup == null) {
                labelGuidePopup = new PopupWindowHelper();
            }
            View inflate = View.inflate(mActivity, R.layout.fragment_instanceroom_mvp_label_guide_layout, null);
            ImageView imageView = (ImageView) inflate.findViewById(R.id.iv_class_intro_tip);
            // With downloaded skins of type 1, the guide image is replaced by a png built from the
            // skin path and tipsImg name. Example: path "/skins/a" and name "tip" load
            // "/skins/a/tip.png"; either value being empty keeps the layout's own image.
            if (ChangeSkinUtil.getSkinsDownloadType() == 1) {
                String str = ChangeSkinUtil.getInClassByJsonObject().sign.tipsImg;
                String inclassSkinPath = ChangeSkinUtil.getInclassSkinPath();
                if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(inclassSkinPath)) {
                    ChangeSkinUtil.setIvDrawable(imageView, null, null, null, new BitmapDrawable(mActivity.getResources(), ChangeSkinUtil.loadPic(inclassSkinPath + File.separator + str + ".png")));
                }
            }
            labelGuidePopup.showPopupWindow(mActivity, mLabelList, PopupWindowHelper.LABEL_LIST_LOCATION, inflate);
            // The flag is written right after the popup is shown, so the guide does not appear on
            // later shows.
            LivePreferenceUtils.putBoolean(liveCommonPreference, true);
        }
    }

    /**
     * One-time intro guide anchored to the class intro button; it is skipped once the preference
     * is set or when the button is not visible.
     */
    private void showClassIntroWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70288, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LiveCommonPreference liveCommonPreference = LiveCommonPreference.KEY_LIVE_SHOW_CLASS_INTRO_GUIDE;
        if (LivePreferenceUtils.getBoolean(liveCommonPreference) || mIvClassIntro.getVisibility() != View.VISIBLE) {
            return;
        }
        classInfoPopuWindow = new PopupWindowHelper();
        classInfoPopuWindow.showPopupWindow(mActivity, mIvClassIntro, PopupWindowHelper.SIGN_LOCATION, LayoutInflater.from(mActivity).inflate(R.layout.fragment_instanceroom_mvp_class_intro_guide_layout, null));
        LivePreferenceUtils.putBoolean(liveCommonPreference, true);
    }

    /**
     * One-time tip anchored to the test button; doShow calls it only when
     * mRequest.getShowLiveTestTips() is true.
     */
    public void showTestTipWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70287, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LiveLessonPreference liveLessonPreference = LiveLessonPreference.KEY_LIVE_TEST_ANSWER_LOOK_TIPS;
        if (LivePreferenceUtils.getBoolean(liveLessonPreference)) {
            return;
        }
        testPopupWindow = new PopupWindowHelper();
        View inflate = LayoutInflater.from(mActivity).inflate(R.layout.fragment_instanceroom_mvp_live_control_bar_test_tip, null);
        inflate.findViewById(R.id.test_tip).setBackgroundResource(R.drawable.mvp_test_tip_arrow_bg);
        testPopupWindow.showPopupWindow(mActivity, mTestContainer, PopupWindowHelper.LIVE_TEST_LOCATION, inflate);
        LivePreferenceUtils.putBoolean(liveLessonPreference, true);
    }

    /**
     * Applies the same text and colouring to both the mix and book-style definition views. The
     * gradient is used only when both colors and position are non-null; otherwise the text is
     * solid white.
     */
    public void updateDefinitionSummary(CharSequence summary, int[] colors, float[] position) {
        if (PatchProxy.proxy(new Object[]{summary, colors, position}, this, changeQuickRedirect, false, 70266, new Class[]{CharSequence.class, int[].class, float[].class}, Void.TYPE).isSupported) {
            return;
        }
        if (mTvDefinition != null) {
            if (colors != null && position != null) {
                mTvDefinition.setGradientColor(colors, position);
            } else {
                mTvDefinition.setDefaultColor(Color.parseColor("#FFFFFF"));
            }
            mTvDefinition.setText(summary);
        }
        if (book_bar_top_defination != null) {
            if (colors != null && position != null) {
                book_bar_top_defination.setGradientColor(colors, position);
            } else {
                book_bar_top_defination.setDefaultColor(Color.parseColor("#FFFFFF"));
            }
            book_bar_top_defination.setText(summary);
        }
    }

    public boolean isDefinitionViewVisible() {
        return isDefinitionShow;
    }

    /**
     * Keeps mInfo.score in sync with the shown value and writes it as plain digits to both score
     * views.
     */
    public void updateScore(int score) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(score)}, this, changeQuickRedirect, false, 70265, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        MixScoreLog.L.e("LiveControlBar", "蒙层显示学分：score=" + score);
        if (mInfo != null) {
            mInfo.score = score;
        }
        if (mTvScroe != null) {
            mTvScroe.setText(score + "");
        }
        if (book_bar_top_score_tv != null) {
            book_bar_top_score_tv.setText(score + "");
        }
    }

    /**
     * Toggles the bar's own eye-protection overlay. It does nothing beyond a toast when the
     * platform's eye protection is already on, and nothing when the activity is finished or the
     * overlay reports isShowing().
     */
    private void eyeClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70262, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (ServiceProvider.get(UserService.class).isEyeProtectOpened()) {
            ToastUtils.showShortToast("已开启护眼模式");
            L.e("eyeclick", "平台护眼模式已开启, 不处理....");
            return;
        }
        if (ActivityUtils2.isActivityFinished(mActivity) || mActivity == null || mActivity.isFinishing()) {
            return;
        }
        if (eyePresenter == null) {
            eyePresenter = new OverlayController(mActivity);
        }
        if (eyePresenter.isShowing()) {
            return;
        }
        // The bar treats isPaused() as "overlay on", as initEyeProtect does, so this branch stops
        // it and shows the icon initEyeProtect uses for the off state.
        if (eyePresenter.isPaused()) {
            L.e("eyeClick", "护眼模式关闭");
            eyePresenter.stop();
            mCbEyeProton.setImageResource(R.drawable.icon_eyeprotect_selected);
            return;
        }
        L.e("eyeClick", "护眼模式打开");
        eyePresenter.start();
        mCbEyeProton.setImageResource(R.drawable.fullscreen_iv_eye_protect_on);
    }

    /**
     * Cancels the pending auto-hide, stops the timer display, hides the root, disables chat and
     * closes the intro and label guide popups if they are showing.
     */
    private void doHide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70292, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mTimeHandler != null) {
            mTimeHandler.removeMessages(101);
            // The timer is stopped only inside the handler check; both objects are created
            // together in initView.
            mLiveTimer.stopTime();
        }
        mRootView.setVisibility(View.GONE);
        LivingRoomViewModel.getInstance(mActivity).chatEnabled.setValue(false);
        if (classInfoPopuWindow != null && classInfoPopuWindow.isShowing()) {
            classInfoPopuWindow.dismiss();
        }
        if (labelGuidePopup != null && labelGuidePopup.isShowing()) {
            labelGuidePopup.dismiss();
        }
    }

    /**
     * delayHide runs first so the 5 s auto-hide clock starts when the bar appears. The eye and
     * fullscreen icons are refreshed because their state may change while the bar is hidden.
     */
    private void doShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70285, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        delayHide();
        mLiveTimer.startTime();
        mRootView.setVisibility(View.VISIBLE);
        LivingRoomViewModel.getInstance(mActivity).chatEnabled.setValue(true);
        initEyeProtect();
        initFullScreenIcon();
        if (mRequest.getShowLiveTestTips()) {
            showTestTipWindow();
        }
        showClassIntroWindow();
        showLabelGuide();
    }

    /**
     * Shows the "on" icon when either the bar's overlay reports isPaused() or the platform's eye
     * protection is on.
     */
    private void initEyeProtect() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70263, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (eyePresenter == null) {
            eyePresenter = new OverlayController(mActivity);
        }
        boolean flag = eyePresenter.isPaused() || ServiceProvider.get(UserService.class).isEyeProtectOpened();
        mCbEyeProton.setImageResource(flag ? R.drawable.fullscreen_iv_eye_protect_on : R.drawable.icon_eyeprotect_selected);
    }


    private void initFullScreenIcon() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70290, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        flushFullScreenIcon();
    }

    /**
     * During a recording the grey icon set by the recording observer is left alone; otherwise the
     * icon follows mRequest.isFullScreen(). Nothing changes when mRequest is null.
     */
    public void flushFullScreenIcon() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70291, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isInVideoRecord()) {
            LivingRoomLogger.debug("showControlBar", "当前在录视频，不切换全屏图片");
        } else if (mRequest != null) {
            //更新全屏按钮
            if (mRequest.isFullScreen()) {
                mCbFullscreen.setImageResource(2131234699);
            } else {
                mCbFullscreen.setImageResource(R.drawable.full_screen_btn_img);
            }
        }
    }

    /**
     * Reads the recording cancel state; a null value counts as not recording.
     */
    private boolean isInVideoRecord() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70254, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        Boolean bool = RecordVideoViewModel.of(mActivity).getCancelState().getValue();
        return bool != null && bool.booleanValue();
    }

    /**
     * The stat reads isFullScreen() right after asking the request to toggle: "1" when it now
     * reports full screen.
     */
    public void fullScreen() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70261, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (mRequest == null) {
            LivingRoomLogger.debug("fullScreen", "mRequest为空");
            return;
        } else if (fullScreenBtnClickable) {
            mRequest.fullScreen(mCbFullscreen);
            StatEventGroup.onEvent(MvpStat.YK_N294_68_2, "open_status", mRequest.isFullScreen() ? "1" : "0");
        } else {
            if (!TextUtils.isEmpty(fullScreenBtnUnableToast)) {
                ToastUtils.showShortToast(fullScreenBtnUnableToast);
            }
        }
    }

    /**
     * Removing before sending keeps at most one hide message queued, so each call restarts the
     * full 5000 ms. Example: shown at t=0 and called again at t=3000 ms, the bar hides at t=8000
     * ms.
     */
    private void delayHide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70286, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mTimeHandler != null) {
            mTimeHandler.removeMessages(101);
            mTimeHandler.sendEmptyMessageDelayed(101, 5000);
        }
    }

    // 初始化控制条显示逻辑
    private void initBarType() {
        // Decides which containers are visible. The book-style branch returns early, so the
        // trailing block that shows the mix top and hides the book containers applies only to the
        // People and default layouts.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70275, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        BigReaderStateUtil bigReaderStateUtil = BigReaderStateUtil.INSTANCE;
        BaseInfo baseInfo = this.mInfo;
        if (bigReaderStateUtil.isXinControllerBar(baseInfo.mCourseId, baseInfo.mLessonId)) {
            // This branch expects InitRoomCache to already hold data for the lesson, since its
            // style config and emoji words are read directly.
            InitRoomCache instance = InitRoomCache.getInstance();
            BaseInfo baseInfo2 = this.mInfo;
            TeachingInitroom teachingInitroom = instance.getValue(baseInfo2.mCourseId, baseInfo2.mLessonId);
            StyleConfigDTO styleConfigDTO = teachingInitroom.studentTplConf.styleConfigDTO;
            mMixTopContainer.setVisibility(View.GONE);
            mMixMiddleContainer.setVisibility(View.VISIBLE);
            lin_btm_pause_parent.setVisibility(View.GONE);
            mBookTopContainer.setVisibility(View.VISIBLE);
            mBookBottomContainer.setVisibility(View.VISIBLE);

            boolean isNeedShow = bigReaderStateUtil.isShowBottomPauseButton(baseInfo.mCourseId, baseInfo.mLessonId);
            book_btn_pause_resume.setVisibility(isNeedShow ? View.VISIBLE : View.GONE);

            // Half-transparent black backgrounds with a 100 corner radius and no stroke for the
            // chat and emoji bars.
            big_book_bottom_chat_container.setBackgroundDrawable(BgDrawableUtil.INSTANCE.createGradientBackground(Color.parseColor("#80000000"), 100.0f, 0, 0));
            big_book_bottom_emoji_container.setBackgroundDrawable(BgDrawableUtil.INSTANCE.createGradientBackground(Color.parseColor("#80000000"), 100.0f, 0, 0));

            // Loads one emoji image per configured word into the emoji bar's children in order.
            // Words beyond the child count are skipped; for example, 8 words with 6 children load
            // only the first 6.
            List<TeachingInitroom.RoomInfoItem.EmotWordItem> emotWords = teachingInitroom.appConfig.emotWords;
            int count = big_book_bottom_emoji_container.getChildCount();
            for (int i = 0; i < emotWords.size(); i++) {
                String url = emotWords.get(i).content.urls.png;
                if (i < count) {
                    ImageView imageView = (ImageView) big_book_bottom_emoji_container.getChildAt(i);
                    Glide.with(mActivity).load(url).into(imageView);
                }
            }

            // Raises the layer above the bottom bar by 64dp in this layout.
            RelativeLayout.LayoutParams paramsTwo = (RelativeLayout.LayoutParams) ll_mvp_control_bar_bottom_topLayer.getLayoutParams();
            paramsTwo.bottomMargin = ScreenDensityUtil.dpToPx(64.0f);
            ll_mvp_control_bar_bottom_topLayer.setLayoutParams(paramsTwo);

            // Observers and listeners are attached before initViewVisiable decides which
            // book-style parts are shown.
            initShutViewModel();

            initBookListener();

            initViewVisiable(styleConfigDTO);

            book_bar_course_name.setText(mInfo.mCourseName);
            //调整学分背景
            book_bar_top_score_tv_container.setBackgroundDrawable
                    (BgDrawableUtil.INSTANCE.createGradientBackground(Color.parseColor("#33000000"), 100.0f, ScreenDensityUtil.dpToPx(1.0f), Color.parseColor("#33FFFFFF")));

            // Later label updates come from ChatShutViewModel; empty URLs are ignored, so the
            // image loaded from mInfo.mLabelUrl in initBookListener stays.
            ChatShutViewModel.get(mActivity).getBookLabelUrl().observe(mActivity, labelUrl -> {
                MixScoreLog.L.e("tag5", "xin label url= " + labelUrl);
                if (!TextUtils.isEmpty(labelUrl)) {
                    Glide.with(mActivity).load(labelUrl).into(book_bar_top_label);
                }
            });
            return;
        } else if (bigReaderStateUtil.isPeopleControllerBar(baseInfo.mCourseId, baseInfo.mLessonId)) {
            // People layout: the bottom bar with pause and fullscreen is shown, and the timer,
            // score, test, definition, speed and top layer are hidden. Each view is null-checked
            // because a subclass layout may omit it.
            if (mMixMiddleContainer != null) {
                mMixMiddleContainer.setVisibility(View.GONE);
            }
            if (mMixBottomContainer != null) {
                mMixBottomContainer.setVisibility(View.VISIBLE);
            }
            if (lin_btm_pause_parent != null) {
                lin_btm_pause_parent.setVisibility(View.VISIBLE);
            }
            if (mBarBottomLayout != null) {
                mBarBottomLayout.setVisibility(View.VISIBLE);
            }
            if (mCbFullscreen != null) {
                mCbFullscreen.setVisibility(View.VISIBLE);
            }
            if (mTimer != null) {
                mTimer.setVisibility(View.GONE);
            }
            if (scoreSection != null) {
                scoreSection.setVisibility(View.GONE);
            }
            if (mTestContainer != null) {
                mTestContainer.setVisibility(View.GONE);
            }
            if (mTvDefinition != null) {
                mTvDefinition.setVisibility(View.GONE);
            }
            if (mTvSpeed != null) {
                mTvSpeed.setVisibility(View.GONE);
            }
            if (ll_mvp_control_bar_bottom_topLayer != null) {
                ll_mvp_control_bar_bottom_topLayer.setVisibility(View.GONE);
            }
        } else {
            // Default mix layout: middle area and bottom pause parent visible.
            if (mMixMiddleContainer != null) {
                mMixMiddleContainer.setVisibility(View.VISIBLE);
            }
            if (lin_btm_pause_parent != null) {
                lin_btm_pause_parent.setVisibility(View.VISIBLE);
            }
        }
        // Shared by the People and default layouts only.
        if (mMixTopContainer != null) {
            mMixTopContainer.setVisibility(View.VISIBLE);
        }
        if (mBookTopContainer != null) {
            mBookTopContainer.setVisibility(View.GONE);
        }
        if (mBookBottomContainer != null) {
            mBookBottomContainer.setVisibility(View.GONE);
        }
    }

    // 控制条各个功能的显示-涉及听读
    private void initViewVisiable(StyleConfigDTO styleConfigDTO) {
        // Each style entry whose type (or showSwitch_v2) is 1 makes its view visible, and any
        // other value hides it. A missing entry leaves the more, definition and label views at
        // their layout default but hides the chat input and hot-word bars.
        if (PatchProxy.proxy(new Object[]{styleConfigDTO}, this, changeQuickRedirect, false, 70277, new Class[]{StyleConfigDTO.class}, Void.TYPE).isSupported) {
            return;
        }

        if (styleConfigDTO.controlBarMoreConf != null) {
            book_bar_top_more.setVisibility(styleConfigDTO.controlBarMoreConf.type == 1 ? View.VISIBLE : View.GONE);
        }

        if (styleConfigDTO.claritySwitchV2 != null) {
            book_bar_top_defination.setVisibility(styleConfigDTO.claritySwitchV2.showSwitch_v2 == 1 ? View.VISIBLE : View.GONE);
        }

        if (styleConfigDTO.controlBarLabel != null) {
            book_bar_top_label.setVisibility(styleConfigDTO.controlBarLabel.type == 1 ? View.VISIBLE : View.GONE);
        }

        if (styleConfigDTO.controlBarChatInput != null) {
            big_book_bottom_chat_container.setVisibility(styleConfigDTO.controlBarChatInput.type == 1 ? View.VISIBLE : View.GONE);
        } else {
            big_book_bottom_chat_container.setVisibility(View.GONE);
        }

        if (styleConfigDTO.controlBarHotWord != null) {
            big_book_bottom_emoji_container.setVisibility(styleConfigDTO.controlBarHotWord.type == 1 ? View.VISIBLE : View.GONE);
        } else {
            big_book_bottom_emoji_container.setVisibility(View.GONE);
        }

    }


    // 听读课堂点击发送不同表情
    private void sendEmojiMsg(EmojiModel emojiModel) {
        // Sends a hot-word emoji as a chat message, but only while danmu is on and no cooldown is
        // running (timeCountDown is -1).
        if (PatchProxy.proxy(new Object[]{emojiModel}, this, changeQuickRedirect, false, 70278, new Class[]{EmojiModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isBookDanmuOn || timeCountDown >= 0) {
            return;
        }
        // The model carries the current uid, the student type and the emoji's content, URLs, icon
        // id and pack id.
        MessageModel messageModel = new MessageModel(AppContext2.getInstance().getUid(), MessageModel.uType_STUDENT,
                emojiModel.getContent(), emojiModel.getEmojiUrls(), emojiModel.getIconId(), emojiModel.getPackId(), 3);
        IBookChatComponentServiceImpl bookChatService = ControllerProvider.getInstance().getManager(IBookChatComponentServiceImpl.class);
        bookChatService.sendNew(messageModel);
    }

    private EmojiModel getEmojiUrl(int index) {
        // Reads the emoji words for this lesson from InitRoomCache; for a null list or an index
        // past its end, the returned model has no fields set.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(index)}, this, changeQuickRedirect, false, 70279, new Class[]{Integer.TYPE}, EmojiModel.class);
        if (proxy.isSupported) {
            return (EmojiModel) proxy.result;
        }
        InitRoomCache instance = InitRoomCache.getInstance();
        BaseInfo baseInfo = this.mInfo;
        List<TeachingInitroom.RoomInfoItem.EmotWordItem> emotWords = instance.getValue(baseInfo.mCourseId, baseInfo.mLessonId).appConfig.emotWords;
        EmojiModel model = new EmojiModel();
        if (emotWords != null && index < emotWords.size()) {
            model.setEmojiUrls(emotWords.get(index).content);
            model.setContent(emotWords.get(index).word);
            model.setIconId(emotWords.get(index).iconId);
            model.setPackId(emotWords.get(index).packId);
        }
        return model;
    }


    /**
     * 听读课堂-相关listener
     */
    private void initBookListener() {
        // Listeners for the book-style layout only; initBarType calls this only in that layout.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70276, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        big_book_danmu.setOnClickListener(view -> {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 70311, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // Danmu cannot be toggled while the teacher has chat muted.
            if (mIsInShutUp) {
                return;
            }
            IBookChatComponentServiceImpl bookChatService = ControllerProvider.getInstance().getManager(IBookChatComponentServiceImpl.class);
            // A running cooldown is cancelled first. hasNotDealBook makes the countdown observer
            // ignore the false posted next, so the covers set by the toggle below stay as they
            // are.
            if (timeCountDown > -1) {
                startCountDownTimer.cancel();
                hasNotDealBook = true;
                ChatShutViewModel.get(mActivity).getHasStartCountDown().postValue(false);
                timeCountDown = -1;
                MixScoreLog.L.e("tag5", "取消定时器");
            }
            // Turning danmu off hides the chat container, greys the tip and shows both covers;
            // turning it on reverses each of these.
            if (isBookDanmuOn) {
                ToastUtils.showShortToast("弹幕已关闭");
                isBookDanmuOn = false;
                bookChatService.isBookDanmuOpen(false);
                bookChatService.hideContainerView();
                big_book_danmu.setImageResource(R.drawable.big_book_danmu_close);
                big_book_chat_tip.setText("聊天区已关闭");
                big_book_chat_tip.setTextColor(Color.parseColor("#66868686"));
                big_book_bottom_emoji_container_cover.setVisibility(View.VISIBLE);
                big_book_bottom_chat_container_cover.setVisibility(View.VISIBLE);
            } else {
                ToastUtils.showShortToast("弹幕已开启");
                isBookDanmuOn = true;
                bookChatService.isBookDanmuOpen(true);
                bookChatService.showContainerView();
                big_book_danmu.setImageResource(R.drawable.big_book_danmu_open);
                big_book_chat_tip.setText("点我聊天");
                big_book_chat_tip.setTextColor(Color.parseColor("#868686"));
                big_book_bottom_emoji_container_cover.setVisibility(View.GONE);
                big_book_bottom_chat_container_cover.setVisibility(View.GONE);
            }
        });

        big_book_only_teacher.setOnClickListener(view -> {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 70310, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (mIsInShutUp) {
                return;
            }
            IBookChatComponentServiceImpl bookChatService = ControllerProvider.getInstance().getManager(IBookChatComponentServiceImpl.class);
            // The service call and icon use the old value and the flag is flipped afterwards, so
            // the stored flag always matches the last mode sent.
            if (isBookOnlyTeacherOn) {
                bookChatService.closeOnlyTeacher();
                big_book_only_teacher.setImageResource(R.drawable.big_book_total_comment);
                ToastUtils.showShortToast("已关闭只看老师评论");
            } else {
                bookChatService.showOnlyTeacher();
                big_book_only_teacher.setImageResource(R.drawable.big_book_only_teacher_comment);
                ToastUtils.showShortToast("已开启只看老师评论");
            }
            isBookOnlyTeacherOn = !isBookOnlyTeacherOn;
        });

        big_book_chat_tip.setOnClickListener(view -> {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 70309, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // The keyboard opens only when danmu is on, no cooldown is running and the teacher has
            // not muted chat.
            if (!isBookDanmuOn || timeCountDown >= 0) {
                return;
            }
            if (mIsInShutUp) {
                return;
            }
            IBookChatComponentServiceImpl bookChatService = ControllerProvider.getInstance().getManager(IBookChatComponentServiceImpl.class);
            bookChatService.showKeybordView();
        });

        book_top_quit_iv.setOnClickListener(view -> {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 70308, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (mRequest != null) {
                mRequest.quitPage();
            }
        });

        // In this layout the "more" icon opens the same help center as the mix help button.
        book_bar_top_more.setOnClickListener(view -> {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 70307, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            showHelpCenter();
        });

        // The six emoji views map to word indexes 0 to 5 of the init-room emoji list.
        emoji_image1.setOnClickListener(view -> {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 70306, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            sendEmojiMsg(getEmojiUrl(0));
        });

        emoji_image2.setOnClickListener(view -> {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 70305, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            sendEmojiMsg(getEmojiUrl(1));
        });

        emoji_image3.setOnClickListener(view -> {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 70304, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            sendEmojiMsg(getEmojiUrl(2));
        });

        emoji_image4.setOnClickListener(view -> {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 70303, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            sendEmojiMsg(getEmojiUrl(3));
        });

        emoji_image5.setOnClickListener(view -> {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 70302, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            sendEmojiMsg(getEmojiUrl(4));
        });

        emoji_image6.setOnClickListener(view -> {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 70301, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            sendEmojiMsg(getEmojiUrl(5));
        });

        // Darker masks than the bar backgrounds, so covered parts read as disabled.
        big_book_bottom_chat_container_cover2.setBackgroundDrawable(BgDrawableUtil.INSTANCE.createGradientBackground(Color.parseColor("#66000000"), 100.0f, 0, 0));
        big_book_bottom_chat_container_cover.setBackgroundDrawable(BgDrawableUtil.INSTANCE.createGradientBackground(Color.parseColor("#66000000"), 100.0f, 0, 0));
        big_book_bottom_emoji_container_cover.setBackgroundDrawable(BgDrawableUtil.INSTANCE.createGradientBackground(Color.parseColor("#66000000"), 100.0f, 0, 0));
        // The empty listener consumes taps on the emoji cover so the emoji buttons beneath cannot
        // be pressed while it is shown.
        big_book_bottom_emoji_container_cover.setOnClickListener(view -> {
        });

        mBookLabelList.setOnClickListener(view -> {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 70300, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (mRequest != null) {
                mRequest.showLabelList();
            }
        });

        // Initial label image; later changes arrive through the getBookLabelUrl observer added in
        // initBarType.
        if (!TextUtils.isEmpty(mInfo.mLabelUrl)) {
            Glide.with(mActivity).load(mInfo.mLabelUrl).into(book_bar_top_label);
        }
    }

    /**
     * Registers three observers bound to the activity's lifecycle: teacher mute, chat cooldown and
     * eye-protection requests. Together they drive the covers and the shared cooldown state.
     */
    private void initShutViewModel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70280, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MixScoreLog.L.e("tag5", "controller bar init Shut ViewModel");
        IBookChatComponentServiceImpl bookChatService = ControllerProvider.getInstance().getManager(IBookChatComponentServiceImpl.class);
        // Value 2 starts a mute and 1 ends it; any other value, including the 0 posted back here,
        // changes nothing. Example: after a 2 is handled, the posted 0 arrives, timeCountDown is
        // already -1, and neither branch runs.
        ChatShutViewModel.get(mActivity).isShutOn().observe(mActivity, integer -> {
            if (PatchProxy.proxy(new Object[]{integer}, this, changeQuickRedirect, false, 70333, new Class[]{Integer.class}, Void.TYPE).isSupported) {
                return;
            }
            MixScoreLog.L.e("tag5", "老师禁言integer= " + integer);
            if (integer == null) {
                return;
            }
            // Any mute signal cancels a running cooldown the same way the danmu toggle does.
            if (timeCountDown > -1) {
                startCountDownTimer.cancel();
                hasNotDealBook = true;
                ChatShutViewModel.get(mActivity).getHasStartCountDown().postValue(false);
                timeCountDown = -1;
                MixScoreLog.L.e("tag5", "取消定时器");
            }
            IBookChatComponentServiceImpl shutChatService = ControllerProvider.getInstance().getManager(IBookChatComponentServiceImpl.class);
            // The mute-specific cover2 replaces the plain chat cover, the emoji cover is shown and
            // the chat container is hidden.
            if (integer == 2) { // 开启禁言
                mIsInShutUp = true;
                ChatShutViewModel.get(mActivity).isShutOn().postValue(0); // 复位禁言状态
                big_book_bottom_chat_container_cover.setVisibility(View.VISIBLE);
                big_book_bottom_emoji_container_cover.setVisibility(View.VISIBLE);
                String shut_tip = "老师禁言中";
                big_book_chat_tip.setText(shut_tip);

                shutChatService.hideContainerView();
                big_book_bottom_chat_container_cover2.setVisibility(View.VISIBLE);
                big_book_bottom_chat_container_cover.setVisibility(View.GONE);
            } else if (integer == 1) { // 取消禁言
                mIsInShutUp = false;
                ChatShutViewModel.get(mActivity).isShutOn().postValue(0); // 复位禁言状态
                big_book_bottom_chat_container_cover2.setVisibility(View.GONE);

                if (isBookDanmuOn) {
                    big_book_chat_tip.setText("点我聊天");
                    big_book_bottom_emoji_container_cover.setVisibility(View.GONE);
                    big_book_bottom_chat_container_cover.setVisibility(View.GONE);
                    shutChatService.showContainerView();
                } else {
                    big_book_chat_tip.setText("聊天区已关闭");
                    big_book_bottom_emoji_container_cover.setVisibility(View.VISIBLE);
                    big_book_bottom_chat_container_cover.setVisibility(View.VISIBLE);
                }

            }
        });

        // True starts or restarts the cooldown: the counter is set to 5 and the timer is cancelled
        // before start, so it always runs the full 6 s. False hides the covers unless
        // hasNotDealBook asks to skip that one notification.
        ChatShutViewModel.get(mActivity).getHasStartCountDown().observe(mActivity, yesOrNo -> {
            if (PatchProxy.proxy(new Object[]{yesOrNo}, this, changeQuickRedirect, false, 70320, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                return;
            }
            if (yesOrNo) {
                big_book_chat_tip.setTextColor(Color.parseColor("#66868686"));
                big_book_bottom_chat_container_cover.setVisibility(View.VISIBLE);
                big_book_bottom_emoji_container_cover.setVisibility(View.VISIBLE);
                timeCountDown = 5;
                startCountDownTimer.cancel();
                startCountDownTimer.start();
            } else {
                if (hasNotDealBook) {
                    hasNotDealBook = false;
                    return;
                }
                big_book_chat_tip.setTextColor(Color.parseColor("#868686"));
                big_book_bottom_chat_container_cover.setVisibility(View.GONE);
                big_book_bottom_emoji_container_cover.setVisibility(View.GONE);
            }
        });

        // 响应点击eyeHelpOpen的操作
        ChatShutViewModel.get(mActivity).getHasClickEyeHelpOpen().observe(mActivity, open -> {
            if (PatchProxy.proxy(new Object[]{open}, this, changeQuickRedirect, false, 70322, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                return;
            }
            eyeClick();
        });
    }

    public AbsLiveTimerManager getLiveTimer() {
        return mLiveTimer;
    }

    /**
     * The handler holds this bar only weakly and is bound to the looper of the thread that builds
     * the bar.
     */
    public MediaTimeHandler configAutoDelayHideControlBarDelegate() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70270, new Class[0], MediaTimeHandler.class);
        return proxy.isSupported ? (MediaTimeHandler) proxy.result : new MediaTimeHandler(this);
    }

    /**
     * Shows the clock in the book-style time view or in mTimer. The start time is given in seconds
     * and converted to milliseconds, so 60 becomes 60000; the total time is passed unchanged. The
     * field is also assigned here, and initView assigns it again from the return value.
     */
    public AbsLiveTimerManager configLiveTimeManager() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70269, new Class[0], AbsLiveTimerManager.class);
        if (proxy.isSupported) {
            return (AbsLiveTimerManager) proxy.result;
        }
        BigReaderStateUtil bigReaderStateUtil = BigReaderStateUtil.INSTANCE;
        BaseInfo baseInfo = this.mInfo;
        boolean isXinControllerBar = bigReaderStateUtil.isXinControllerBar(baseInfo.mCourseId, baseInfo.mLessonId);
        mLiveTimer = new LiveTimerManager(mInfo.mActivity, isXinControllerBar ? big_book_bottom_time_tv : mTimer, mInfo.mStartTime * 1000L, mInfo.mTotalTime, isXinControllerBar);
        return mLiveTimer;
    }

    public boolean isShowTeacherChatOnly() {
        return isShowTeacherChatOnly;
    }

    /**
     * Marks an ongoing user operation on the bar; see showControlBar for its effect on hiding.
     */
    public void setIsOperating(boolean isOperating) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isOperating ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 70283, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LivingRoomLogger.debug("setIsOperating", "isOperating:" + isOperating);
        this.isOperating = isOperating;
    }

    /**
     * A hide request while isOperating is true only restarts the 5 s delay and leaves mIsShow
     * true, so the auto-hide retries every 5 s until the flag clears. Example: operating at t=0
     * gives a retry at t=5000 ms.
     */
    public void showControlBar(boolean show) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 70284, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported || mIsShow == show) {
            return;
        }
        if (show) {
            doShow();
        } else {
            LivingRoomLogger.debug("showControlBar", "isOperating:" + isOperating);
            if (this.isOperating) {
                delayHide();
                return;
            } else {
                doHide();
            }
        }
        mIsShow = show;
    }

    /**
     * Lets the lesson timer resume when the screen resumes.
     */
    @Override
    public void onResume(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 70298, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onResume(owner);
        MixScoreLog.L.e("tag5", "controller bar onResume");
        AbsLiveTimerManager absLiveTimerManager = mLiveTimer;
        if (absLiveTimerManager != null) {
            absLiveTimerManager.barTimerOnResume();
        }
    }

    /**
     * Lets the lesson timer pause its updates when the screen stops.
     */
    @Override
    public void onStop(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 70297, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onStop(owner);
        MixScoreLog.L.e("tag5", "controller bar onStop");
        AbsLiveTimerManager absLiveTimerManager = mLiveTimer;
        if (absLiveTimerManager != null) {
            absLiveTimerManager.barTimerOnStop();
        }
    }

    /**
     * Releases the timer, empties and detaches the root view, and clears every queued handler
     * message so a pending hide cannot reach the torn-down views. mRootView is nulled only when it
     * had a parent.
     */
    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 70296, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy(owner);
        if (mLiveTimer != null) {
            mLiveTimer.release();
            mLiveTimer = null;
        }
        if (mRootView != null) {
            mRootView.removeAllViews();
        }
        if (mRootView != null && mRootView.getParent() != null) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
            mRootView = null;
        }
        if (mTimeHandler != null) {
            mTimeHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Returns the same view configLiveTimeManager gives the timer.
     */
    public TextView getTimeView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70295, new Class[0], TextView.class);
        if (proxy.isSupported) {
            return (TextView) proxy.result;
        }
        BigReaderStateUtil bigReaderStateUtil = BigReaderStateUtil.INSTANCE;
        BaseInfo baseInfo = this.mInfo;
        return bigReaderStateUtil.isXinControllerBar(baseInfo.mCourseId, baseInfo.mLessonId) ? big_book_bottom_time_tv : mTimer;
    }

    /**
     * Opens a new help center dialog on each call, unless the activity is finished. Its callbacks
     * gate refresh on lesson state and forward the other actions to mRequest.
     */
    private void showHelpCenter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70264, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (ActivityUtils2.isActivityFinished(mActivity) || mActivity == null || mActivity.isFinishing()) {
            return;
        }

        MvpHelpCenterDialogHelper helpCenterDialog = new MvpHelpCenterDialogHelper();
        LiveControlBarInfo liveControlBarInfo = this.mInfo;
        helpCenterDialog.init(mActivity, liveControlBarInfo.mCourseId, liveControlBarInfo.mLessonId, liveControlBarInfo.showBpSwitch);
        helpCenterDialog.setListener(new MvpHelpCenterDialogHelper.OnDialogClickListener() {
            // 刷新
            @Override
            public void refresh() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70326, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                BigReaderStateUtil bigReaderStateUtil = BigReaderStateUtil.INSTANCE;
                // A fake-live book lesson cannot be refreshed before its second stage starts.
                if (bigReaderStateUtil.isBigReadBookFakeLive(mInfo.mCourseId, mInfo.mLessonId)
                        && !bigReaderStateUtil.hasFaveLiveTwoStart(mInfo.mCourseId, mInfo.mLessonId)) {
                    ToastUtils.showShortToast("老师授课状态下才能刷新哦");
                    return;
                }
                if (bigReaderStateUtil.isShowPreCourseWhenPlayBack(mInfo.mCourseId, mInfo.mLessonId)) { // 即数字人
                    TeachingInitroom teachingInitroom = InitRoomCache.getInstance().getValue(mInfo.mCourseId, mInfo.mLessonId);
                    if (teachingInitroom != null) {
                        // The lesson start is stored in seconds and compared in milliseconds with
                        // approximate server time. Example: a start of 1000 s and a server time of
                        // 999500 ms give 1000000 - 999500 = 500 > 0, so the refresh is silently
                        // dropped.
                        long lessonTime = teachingInitroom.courseInfo.lessonStartTime * 1000L;
                        if (lessonTime - DateUtils.getApproximateServerTimeMillis() > 0) {// 数字人还未上课
                            L.e("", "数字人还没开始上课");
                            return;
                        } else {
                            // End-style lessons also refuse a refresh once playback has finished
                            // or once playStopTime has passed on the device clock.
                            if (bigReaderStateUtil.isPeopleEndStyle(mInfo.mCourseId, mInfo.mLessonId)) {
                                IPlayControllerComponentService manager = ControllerProvider.getInstance().getManager(IPlayControllerComponentService.class);
                                if (manager != null && manager.hasLiveTwoPlayFinish()) { // 数字人已经播放完成了
                                    L.e("", "数字人已经播放完成了");
                                    return;
                                }

                                long endTime = teachingInitroom.courseInfo.playStopTime * 1000L;
                                if (System.currentTimeMillis() > endTime) {
                                    L.e("", "数字人已经下课");
                                    return;
                                }
                            }
                        }
                    }
                }
                // Reached only when none of the checks above returned.
                if (mRequest != null) {
                    mRequest.refresh(0);
                }
            }

            // Forwards the toggle value unchanged to mRequest.
            @Override
            public void switchBpLecture(boolean isOpen) {
                if (PatchProxy.proxy(new Object[]{Byte.valueOf(isOpen ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 70328, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (mRequest != null) {
                    mRequest.switchBpLecture(isOpen);
                }
            }

            // 强制结束互动
            @Override
            public void forceEndInteract() {
                // Forwards to mRequest.forceCloseInteract(); nothing happens without a request
                // handler.
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70327, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (mRequest != null) {
                    mRequest.forceCloseInteract();
                }
            }
        });
        // Shown after the listener is attached, so the callbacks above are in place before any
        // button can be tapped.
        helpCenterDialog.show();
    }

    /**
     * The dialog and its URL are created on the first click only; later clicks reuse it and call
     * refresh. The bar is then hidden, subject to the isOperating deferral.
     */
    private void showClassInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70256, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (classInfoDialog == null) {
            classInfoDialog = new LessonRecommendDialog(mActivity, getClassIntroUrl());
        }
        classInfoDialog.show();
        classInfoDialog.refresh();
        showControlBar(false);
    }

    /**
     * Parses the COURSEINTROSWITCH config as CourseIntroConfig and returns its url; a missing
     * config or value gives an empty string.
     */
    private String getClassIntroUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70257, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        BaseInfo baseInfo = this.mInfo;
        ConfigWrapper configWrapper = SwitchConfigs.getSwitchConfig(baseInfo.mCourseId, baseInfo.mLessonId, ConfigKeys.COURSEINTROSWITCH, new TypeToken<CourseIntroConfig>() {
        }.getType());
        if (configWrapper == null || configWrapper.value == null) {
            return "";
        }
        return ((CourseIntroConfig) configWrapper.value).url;
    }

    /**
     * Stores the new mode, swaps the icon, shows a long toast and, when the mix chat service
     * exists, tells it the new mode.
     */
    private void changeOnlyTeacherChatIcon(boolean isShow) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 70282, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // 切换是否查看老师发言的状态
        isShowTeacherChatOnly = isShow;
        if (isShow) {
            ToastUtils.showLongToast("只看老师发言");
            mOnlyTeacherChat.setImageResource(R.drawable.mvp_book_only_teacher_checked);
        } else {
            ToastUtils.showLongToast("查看全部发言");
            mOnlyTeacherChat.setImageResource(R.drawable.mvp_book_only_teacher_uncheck);
        }
        IMixChat2Service mixChatService = ControllerProvider.getInstance().getManager(IMixChat2Service.class);
        if (mixChatService != null) {
            mixChatService.updateOnlySeeTeacherCtlStatus(isShow);
        }
    }

    /**
     * Only makes the bottom container visible; nothing else in the People layout changes.
     */
    public void showSeekWhenPeopleDebug() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70299, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mMixBottomContainer != null) {
            mMixBottomContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handler for the auto-hide message. It keeps only a weak reference, so a queued delayed
     * message does not keep the bar alive.
     */
    public static class MediaTimeHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<LiveControlBar> mActivityReference;

        public MediaTimeHandler(LiveControlBar activity) {
            mActivityReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 70335, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            // A collected bar or any message other than 101 is ignored.
            LiveControlBar activity = mActivityReference.get();
            if (activity == null || msg.what != 101) {
                return;
            }
            // Goes through showControlBar, so an ongoing operation defers the hide again.
            activity.showControlBar(false);
        }
    }

    /**
     * Callback set through setiControlDisablesendMsgBtn and told the new disabled state after each
     * confirmed change.
     */
    public interface IControlDisablesendMsgBtn {
        void disablesendMsg(boolean isDisable);
    }

    /**
     * The dialog text depends on the current state: closing chat when it is on, reopening it when
     * it is off. The stat event is only sent for the closing prompt, and the state changes only on
     * confirm.
     */
    public void showDisablesendmsgDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70260, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        exitDialog.getTitle().setGravity(Gravity.CENTER);
        if (!disablesendmsg) {
            exitDialog.updateAttrs("关闭后，将无法看到聊天内容，\n确认关闭吗？", null, "取消", "确认");
            StatEventGroup.onEvent(MvpStat.YK_N294_116_2);
        } else {
            exitDialog.updateAttrs("开启后，将显示聊天内容，\n确认开启吗？", null, "取消", "开启");
        }
        exitDialog.setListener(new OnDialogBtnClickListener() {
            @Override
            public void onConfirmClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70325, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Confirm flips disablesendmsg and sets the config icon for the new state; cancel
                // leaves everything unchanged.
                if (!disablesendmsg) {
                    disablesendmsg = true;
                    clearChatMsgIv.setImageResource(config.disableSendMsgIconRes);
                } else {
                    disablesendmsg = false;
                    clearChatMsgIv.setImageResource(config.disableSendMsgSelectedIconRes);
                }

                if (iControlDisablesendMsgBtn != null) {
                    iControlDisablesendMsgBtn.disablesendMsg(disablesendmsg);
                }

                IChatComponentService chatService = ControllerProvider.getInstance().getManager(IChatComponentService.class);
                if (chatService != null) {
                    // The chat service is enabled exactly when sending is not disabled.
                    chatService.enableChatService(!disablesendmsg);
                }
            }

            @Override
            public void onCancelClick() {
            }

            @Override
            public void onCloseBtnClick() {
                DialogActions.closeDialog(this);
            }
        });
        exitDialog.show();
    }

    /**
     * Applies the skin's currency image to both the mix and book-style score icons.
     */
    private void changeCurrencySkin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70268, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //币的换肤
        String imgName = ChangeSkinUtil.getInClassByJsonObject().currencyView.commonCurrencyView.normalCurrencyImg80;
        ChangeSkinUtil.changeCurrencySkinByViewAndImg(true, mIvScore, imgName);
        ChangeSkinUtil.changeCurrencySkinByViewAndImg(true, book_bar_top_score_iv, imgName);
    }
}

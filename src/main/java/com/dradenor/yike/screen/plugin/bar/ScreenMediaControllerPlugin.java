/*
 * Builds a media-controller overlay on top of the activity's content view, with top and bottom
 * bars for back, more, help, test, chat, screenshot, mark, class intro, score and clarity. Showing
 * it starts the time display, turns on immersive mode and shows one-time tip popups. A handler
 * hides it again five seconds later, and hiding dismisses those popups and tells the requester.
 * Clicks go through inner listener classes to ScreenMediaControllerRequester, which also captures
 * frames; the frame comes back through screenShot, where labelFlag decides between the mark window
 * and a saved screenshot. checkInitPart creates views, then the timer and more-button plugin, then
 * the window controller, and releaseSelf tears them down. Most methods first call PatchProxy.proxy
 * and return at once when it reports the call as supported.
 */
package com.dradenor.yike.screen.plugin.bar;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.media.MathLiveStyleConfig;
import com.baidu.media.LiveStatEvents;
import com.baidu.media.ToastUtils;
import com.baidu.media.ButtonStyle;
import com.baidu.media.LessonStatReporter;
import com.baidu.media.DefaultIconIds;
import com.baidu.media.LessonLabelHelper;
import com.baidu.media.LiveHelperDialog;
import com.baidu.media.PopupTipWindow;
import com.baidu.media.SwitchConfigs;
import com.baidu.media.ConfigWrapper;
import com.baidu.media.ConfigKeys;
import com.baidu.media.FullScreenController;
import com.baidu.media.LiveTimerManager;
import com.baidu.media.StatLogger;
import com.baidu.media.ChatLog2;
import com.baidu.homework.common.net.model.v1.Courselessoncontent;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.switchvalue.CourseIntroConfig;
import com.baidu.homework.livecommon.helper.LiveHelper;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.preference.LiveLessonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.plugin.base.BasePluginPresenter;
import com.syronix.airclass.live.plugin.lessonrecommend.view.LessonRecommendDialog;
import com.dradenor.yike.screen.data.LiveRoomCommonData;
import com.dradenor.yike.screen.plugin.bar.input.ScreenMediaControllerRequester;
import com.dradenor.yike.screen.plugin.bar.module.ControllerInfo;
import com.dradenor.yike.screen.plugin.bar.module.more.ScreenMoreBtnPlugin;
import com.dradenor.yike.screen.window.ClassInfoWidown;
import com.dradenor.yike.screen.window.ControllerWindow;
import com.dradenor.yike.screen.window.LiveRoomWindowManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ScreenMediaControllerPlugin extends BasePluginPresenter {

    /**
     * Passed to each PatchProxy.proxy call made from this class's own methods; every nested class
     * declares its own field of the same name for its calls.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Values written into labelFlag. screenShot compares the flag only against TAKE_LABLE: a match
     * opens the mark window, and any other value, including TAKE_SHOTSCREEN and the initial 0,
     * saves the frame as a screenshot.
     */
    public static int TAKE_LABLE = 0x02;
    public static int TAKE_SHOTSCREEN = 0x01;
    private ImageView mShotScreen;
    private ImageView mLabelImg;
    private ImageView mClassInfoImg;
    /**
     * Created in checkInitViewModel and bound to the media_current_time text view; showSelf starts
     * it, hideSelf cancels its ticks and releaseSelf stops it and sets it to null.
     */
    private LiveTimerManager mLiveTimerManager;
    private FragmentActivity mActivity;
    private View mRootView;
    private ViewGroup mBaseView;

    /**
     * True from the first-show branch of showSelf until hideSelf runs. Both methods check it so
     * that repeated calls do not redo the show or hide work.
     */
    private boolean mShowing;
    /**
     * The only message code MediaTimeHandler acts on; it makes the handler call hideSelf.
     */
    private static final int MSG_HANDLE_HIDE = 101;
    /**
     * 5000 ms. showSelf and the chat and mark clicks remove any pending hide message and post a
     * new one, so the bars vanish five seconds after the most recent of these actions.
     */
    private final static int DELAY_HANDLE_HIDE = 1000 * 5;
    /**
     * Created in checkInitSystemPart; releaseSelf clears its queue and sets it to null.
     */
    private MediaTimeHandler mMediaTimeHandler;
    /**
     * Switches the window to immersive mode when the bars show and back to full screen when they
     * hide.
     */
    private FullScreenController mMediaWindowManager;

    /**
     * Source of course and lesson ids, lesson name, product type, switch values and the clarity
     * list used throughout the class.
     */
    private ControllerInfo controllerInfo;

    //chat
    private PopupTipWindow chatPopupWindow;
    /**
     * Only read when splitScreenSwitch is 1; each chat click flips it. Starting from false, the
     * first click shows the chat_animation_hide icon and sets it to true; the next shows
     * chat_animation_show and sets it back to false.
     */
    private boolean chatFlag = false;

    //help
    private PopupTipWindow helpPopupWindow;
    /**
     * Created by showTestTipWindow; dismissed by dismissTestPopuWindow and by hideSelf.
     */
    private PopupTipWindow testPopupWindow;
    private PopupTipWindow signPopuWindow;
    private PopupTipWindow classInfoPopuWindow;
    private PopupTipWindow clarityPopupWindow;
    /**
     * Built on first use in showHelpViewDialog. dismissHelpViewDialog releases it and sets it to
     * null, so the next help click builds a fresh one.
     */
    private LiveHelperDialog liveHelperDialog;
    /**
     * Set by initControllerConfig from the product type. The tip popups take their background
     * resources from it, so it stays null when the product type matches none of the four handled
     * cases.
     */
    private ButtonStyle mConfig;
    /**
     * Built on the first mark click or the first showLabelWindow call, whichever comes first, and
     * reused afterwards.
     */
    private LessonLabelHelper liveLessonLabelHelper;
    /**
     * Written by the screenshot and mark clicks before a capture is requested, and read later in
     * screenShot when the captured frame arrives.
     */
    private int labelFlag;

    //score
    private PopupTipWindow scorePopupWindow;

    /**
     * Created in checkInitViewModel with a MorebtnPluginRequester, which lets the more panel show
     * this controller again and forward clarity changes.
     */
    private ScreenMoreBtnPlugin mMoreBtnPlugin;

    /**
     * Created once with the intro URL read at that moment; later opens reuse the same dialog and
     * URL.
     */
    private LessonRecommendDialog classInfoDialog;


    /**
     * mediacontroller ui 曝露
     */
    private View mFullContainer;
    private View mBottomBarContainer;
    private View mTopBarContainer;
    private View mTestContainer;
    private View mBackBtn;
    private TextView mChatView;
    private ImageView scoreImg;


    private ImageView toolBarBottomBg;
    private ImageView toolBarTopBg;
    private TextView mTitleTv;
    private TextView mRankScoreValueNew;

    private View mMoreContainer;
    private View mHelpBtn;

    private LinearLayout mClarityContainer;

    private LinearLayout mMiddleToolBar;

    /**
     * One instance shared by every clarity TextView that initClarityView builds; it finds the
     * option from the view's clarity_index tag.
     */
    private ClarityClickListener clarityClickListener = new ClarityClickListener();

    /**
     * Receives button actions, performs frame captures, is told on show and hide, and supplies the
     * right edge used to place the middle toolbar.
     */
    private ScreenMediaControllerRequester mediaControllerRequester;


    /**
     * The activity is cast to LiveBaseActivity, so passing any other FragmentActivity throws
     * ClassCastException. silenceInit builds every view in the hidden state, and then the
     * controller is registered with the window manager only through a WeakReference.
     */
    public ScreenMediaControllerPlugin(FragmentActivity responsiveActivity, ControllerInfo mControllerInfo, ScreenMediaControllerRequester mediaControllerRequester) {
        super((LiveBaseActivity) responsiveActivity);
        this.mActivity = responsiveActivity;
        this.mediaControllerRequester = mediaControllerRequester;
        this.controllerInfo = mControllerInfo;
        silenceInit();
        LiveRoomWindowManager.getInstance().add(new ControllerWindow(new WeakReference<>(this)));
    }


    private void checkInitPart() {
        // Order matters: the view step must run first because checkInitViewModel looks up
        // media_current_time inside mRootView. Each step returns early when its fields already
        // exist, so showSelf and updateAttr can call this freely, and after releaseSelf has set
        // those fields to null the next call builds them again.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 79364, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        checkInitViewPart();
        //监测数据准备相关
        checkInitViewModel();
        //检测各种系统配置
        checkInitSystemPart();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    /**
     * 检查并初始化配置系统的变量
     */
    private void checkInitSystemPart() {
        // Returns early only when both objects exist. If either is missing, both are created
        // again; for example, after releaseSelf has set the handler to null, a new
        // FullScreenController also replaces the old one.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 79373, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mMediaWindowManager != null && mMediaTimeHandler != null) {
            return;
        }
        mMediaWindowManager = new FullScreenController(mActivity);
        mMediaTimeHandler = new MediaTimeHandler(this);
    }


    /**
     * 监测有关于ViewModel层次的配置初始化
     */
    private void checkInitViewModel() {
        // Same pattern as the system step: the timer and the more-button plugin are both rebuilt
        // if either one is null. The timer is seeded with the start time and total video length
        // from controllerInfo.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 79372, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mLiveTimerManager != null && mMoreBtnPlugin != null) {
            return;
        }
        mLiveTimerManager = new LiveTimerManager(mActivity, ((TextView) mRootView.findViewById(R.id.media_current_time)), controllerInfo.start, controllerInfo.videoTotalLength);
        mMoreBtnPlugin = new ScreenMoreBtnPlugin(mActivity, controllerInfo, new MorebtnPluginRequester());
    }


    /**
     * 初始化View视图部分
     */
    private void checkInitViewPart() {
        // The inflated root is added as a child of android.R.id.content, so it is drawn over the
        // activity's own layout. Field lookups must finish before initLocalEvent, setLocalValue
        // and initControllerConfig, because all three use those fields.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 79365, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mBaseView != null && mRootView != null) {
            return;
        }
        mBaseView = mActivity.findViewById(android.R.id.content);
        mRootView = View.inflate(mActivity, R.layout.layout_new_live_schoolbag_mediacontroller_new, null);
        mBaseView.addView(mRootView);
        mFullContainer = mRootView.findViewById(R.id.full_container);
        mFullContainer.setVisibility(View.VISIBLE);
        mTopBarContainer = mRootView.findViewById(R.id.toolbar_top);
        mBackBtn = mRootView.findViewById(R.id.finish_btn);
        mTitleTv = mRootView.findViewById(R.id.title_tv);
        mMoreContainer = mRootView.findViewById(R.id.more_ll_btn);
        mHelpBtn = mRootView.findViewById(R.id.help_ll_btn);
        toolBarTopBg = mRootView.findViewById(R.id.tool_bar_top_bg);
        mBottomBarContainer = mRootView.findViewById(R.id.toolbar_tv);
        mRankScoreValueNew = mRootView.findViewById(R.id.tv_score);
        scoreImg = mRootView.findViewById(R.id.score_img);
        mTestContainer = mRootView.findViewById(R.id.test_ll_btn);
        mChatView = mRootView.findViewById(R.id.chat_tv);
        mClarityContainer = mRootView.findViewById(R.id.clarity_ll_btn);
        toolBarBottomBg = mRootView.findViewById(R.id.tool_bar_bottom_bg);
        mShotScreen = mRootView.findViewById(R.id.img_shotscreen);
        mLabelImg = mRootView.findViewById(R.id.mark_img);
        mClassInfoImg = mRootView.findViewById(R.id.class_info_img);
        mMiddleToolBar = mRootView.findViewById(R.id.middle_tool_bar);
        initLocalEvent();
        setLocalValue();
        initControllerConfig();
    }

    private void initControllerConfig() {
        // Runs after setLocalValue, so the score icon's image is set after its visibility has
        // already been decided.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 79366, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Math live and math playback use MathLiveStyleConfig; live lesson and playback use
        // DefaultIconIds. Any other type leaves mConfig and the score icon unchanged.
        switch (controllerInfo.productType) {
            case MATH_LIVE:
            case MATH_PLAY_BACK:
                mConfig = new MathLiveStyleConfig();
                scoreImg.setImageResource(mConfig.getScoreIconRes());
                break;
            case LIVE_LESSON:
            case PLAY_BACK:
                mConfig = new DefaultIconIds();
                scoreImg.setImageResource(mConfig.getScoreIconRes());
                break;
        }
    }


    /**
     * 初始化本地数据源
     */
    private void initLocalEvent() {
        // One listener serves all ten views and dispatches on the view id; the clarity options use
        // ClarityClickListener instead.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 79371, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MyMediaCLickListener listener = new MyMediaCLickListener();
        mTopBarContainer.setOnClickListener(listener);
        mBackBtn.setOnClickListener(listener);
        mMoreContainer.setOnClickListener(listener);
        mHelpBtn.setOnClickListener(listener);
        mBottomBarContainer.setOnClickListener(listener);
        mTestContainer.setOnClickListener(listener);
        mChatView.setOnClickListener(listener);
        mShotScreen.setOnClickListener(listener);
        mLabelImg.setOnClickListener(listener);
        mClassInfoImg.setOnClickListener(listener);
    }


    /**
     * mediacontroller 上面所有的子控制View的设置visible
     */
    private void setControllerViewVisible(boolean flag) {

        // Hides or shows the bars, their backgrounds and the screenshot button together. The
        // boolean is passed to PatchProxy boxed as a Byte of 1 or 0. mShowing is not touched here,
        // so callers must keep it in step themselves.
        if (PatchProxy.proxy(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 79374, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }

        mTopBarContainer.setVisibility(flag ? View.VISIBLE : View.GONE);
        mBottomBarContainer.setVisibility(flag ? View.VISIBLE : View.GONE);
        toolBarTopBg.setVisibility(flag ? View.VISIBLE : View.GONE);
        toolBarBottomBg.setVisibility(flag ? View.VISIBLE : View.GONE);
        mShotScreen.setVisibility(flag ? View.VISIBLE : View.GONE);

        // The mark icon follows the flag only when signSwitch is 1, and the class-intro icon only
        // when its switch is on; otherwise each stays GONE even while the bars show. The sign and
        // class-intro tips check for VISIBLE, so they are not shown while their icon is switched
        // off.
        if (controllerInfo.signSwitch == 1) {
            mLabelImg.setVisibility(flag ? View.VISIBLE : View.GONE);
        } else {
            mLabelImg.setVisibility(View.GONE);
        }

        if (getClassIntroSwitch()) {
            mClassInfoImg.setVisibility(flag ? View.VISIBLE : View.GONE);
        } else {
            mClassInfoImg.setVisibility(View.GONE);
        }
    }

    private boolean getClassIntroSwitch() {
        // Reads the course-intro switch for this course and lesson on every call, with no caching,
        // so a changed switch takes effect on the next visibility change. Only a status of exactly
        // 1 counts as on.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 79375, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            int switchStatus = SwitchConfigs.getSwitchStatus(controllerInfo.courseId, controllerInfo.lessonId, ConfigKeys.COURSEINTROSWITCH);
            return switchStatus == 1;
        }
    }

    private String getClassIntroUrl() {
        // Reads the same course-intro key, parsed through Gson's TypeToken into CourseIntroConfig,
        // and returns its url field. It returns an empty string when the config or its value is
        // missing.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 79376, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            ConfigWrapper<CourseIntroConfig> switchConfig = SwitchConfigs.getSwitchConfig(controllerInfo.courseId, controllerInfo.lessonId, ConfigKeys.COURSEINTROSWITCH,
                    new TypeToken<CourseIntroConfig>() {
                    }.getType());
            if (switchConfig != null && switchConfig.value != null) {
                return switchConfig.value.url;
            }
            return "";
        }
    }


    /**
     * 设置默认的弹数数据
     */
    private void setLocalValue() {

        // Refreshes the title and the score area; updateAttr calls it again to pick up new data.
        // The score shows only when SCORE_PERMISSION is enabled and courseScore is at least 0. For
        // example, a score of 12 shows "+12", while a negative score hides both the number and its
        // icon.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79369, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        boolean isAvailable = SwitchConfigs.isSwitchEnabled(controllerInfo.courseId, controllerInfo.lessonId, ConfigKeys.SCORE_PERMISSION);
        mTitleTv.setText(controllerInfo.lessonName);
        //分数显示
        if (isAvailable && LiveRoomCommonData.courseScore >= 0) {
            mRankScoreValueNew.setVisibility(View.VISIBLE);
            scoreImg.setVisibility(View.VISIBLE);
            mRankScoreValueNew.setText("+" + LiveRoomCommonData.courseScore);
            ChatLog2.log("nmediamanager score show " + LiveRoomCommonData.courseScore);
        } else {
            mRankScoreValueNew.setVisibility(View.GONE);
            scoreImg.setVisibility(View.GONE);
            ChatLog2.log("nmediamanager score gone ");
        }
        mMoreContainer.setVisibility(View.VISIBLE);
    }


    /**
     * Inner class, so it reads and writes the outer plugin's fields directly.
     */
    public class MyMediaCLickListener implements View.OnClickListener {

        public static ChangeQuickRedirect changeQuickRedirect;

        MyMediaCLickListener() {
        }

        @Override
        public void onClick(View v) {

            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 79418, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            int i = v.getId();
            // Clicks on the two bar containers are consumed with no action, so a tap on empty bar
            // space does not reach the views underneath.
            if (i == R.id.toolbar_top || i == R.id.toolbar_tv) {

            } else if (i == R.id.more_ll_btn) {
                // hideSelf returns early when the bars are not showing, so the pending hide
                // message is removed again here before the more panel takes over.
                LessonStatReporter.reportWithIds("KZ_N51_13_2");
                hideSelf();
                mMoreBtnPlugin.showMoreBtn();
                mMediaTimeHandler.removeMessages(MSG_HANDLE_HIDE);
            } else if (i == R.id.help_ll_btn) {
                // Any help tip still on screen is closed before the help dialog opens, so the two
                // are never shown at once.
                if (helpPopupWindow != null && helpPopupWindow.isShowing()) {
                    helpPopupWindow.dismiss();
                }
                LessonStatReporter.reportWithIds("KZ_N51_9_2");
                showHelpViewDialog();

            } else if (i == R.id.test_ll_btn) {
                mediaControllerRequester.testBtnCLick();
            } else if (i == R.id.img_shotscreen) {
                LessonStatReporter.reportWithIds("KZ_N51_20_2");
                // Setting the flag before the capture makes screenShot save the returned frame as
                // an image instead of opening the mark window.
                labelFlag = TAKE_SHOTSCREEN;
                StatisticsBase.onNlogStatEvent("LIVE_NEW_SCREENSHOT_CLICKED", "lesson_id", controllerInfo.lessonId + "");
                ScreenMediaControllerPlugin.this.hideSelf();
                ScreenMediaControllerPlugin.this.takeShotScreen();
            } else if (i == R.id.finish_btn) {
                LessonStatReporter.reportWithIds("KZ_N51_6_2");
                ScreenMediaControllerPlugin.this.mediaControllerRequester.returnClick();
            } else if (i == R.id.chat_tv) {
                StatisticsBase.onNlogStatEvent("LIVE_CHAT_SWITCH_CLICKED", "lesson_id", controllerInfo.lessonId + "");
                // The chat tip is closed on the first chat click. When split screen is off, the
                // icon is always reset to chat_animation_show and chatFlag is left unchanged.
                if (chatPopupWindow != null && chatPopupWindow.isShowing()) {
                    chatPopupWindow.dismiss();
                }
                if (controllerInfo.splitScreenSwitch == 1) {
                    Drawable drawable;
                    if (chatFlag) {
                        drawable = mActivity.getResources().getDrawable(R.drawable.chat_animation_show);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mChatView.setCompoundDrawables(null, null, drawable, null);
                    } else {
                        drawable = mActivity.getResources().getDrawable(R.drawable.chat_animation_hide);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mChatView.setCompoundDrawables(null, null, drawable, null);
                    }
                    chatFlag = !chatFlag;
                } else {
                    Drawable drawable = mActivity.getResources().getDrawable(R.drawable.chat_animation_show);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mChatView.setCompoundDrawables(null, null, drawable, null);
                }
                // The requester acts on the click after the icon has changed. The auto-hide timer
                // then restarts so the bars stay up for another five seconds.
                mediaControllerRequester.chatBtnCLick(v);
                if (mMediaTimeHandler != null) {
                    mMediaTimeHandler.removeMessages(MSG_HANDLE_HIDE);
                    mMediaTimeHandler.sendEmptyMessageDelayed(MSG_HANDLE_HIDE, DELAY_HANDLE_HIDE);
                }
            } else if (i == R.id.mark_img) {
                StatLogger.logEvent(LiveStatEvents.liveClassMarkClick
                        , "courseID", controllerInfo.courseId + ""
                        , "lessonID", controllerInfo.lessonId + "",
                        "liveRoomstate", controllerInfo.roomType + "");
                // hideSelf has already cleared mShowing, so the hide message posted below later
                // finds nothing to hide unless the bars are shown again in the meantime.
                hideSelf();
                labelFlag = TAKE_LABLE;
                if (liveLessonLabelHelper == null) {
                    liveLessonLabelHelper = new LessonLabelHelper(new LablePluginRequester());
                }
                if (mMediaTimeHandler != null) {
                    mMediaTimeHandler.removeMessages(MSG_HANDLE_HIDE);
                    mMediaTimeHandler.sendEmptyMessageDelayed(MSG_HANDLE_HIDE, DELAY_HANDLE_HIDE);
                }
                // The mark is only recorded when the helper allows it and the requester accepts
                // the capture; a refused capture shows a toast and skips onMarkClicked.
                if (liveLessonLabelHelper.canTakeLabel()) {
                    if (!mediaControllerRequester.capture()) {
                        ToastUtils.showShortResToast(R.string.takelabel);
                        return;
                    }
                    liveLessonLabelHelper.onMarkClicked(controllerInfo.lessonId, mLabelImg, LessonLabelHelper.liveMarkType);
                }
            } else if (i == R.id.class_info_img) {
                // Opens the intro first and then logs the click with the live room id and room
                // mode for this course and lesson.
                showClassIntro();
                StatLogger.logEvent(LiveStatEvents.courseIntroEntryClick
                        , "courseID", controllerInfo.courseId + ""
                        , "lessonID", controllerInfo.lessonId + ""
                        , "liveRoomId", RoomData.getLiveRoomId(controllerInfo.courseId, controllerInfo.lessonId) + ""
                        , "roomMode", RoomData.getCurrentRoomMode(controllerInfo.courseId, controllerInfo.lessonId) + "");
            }
        }
    }


    //help封装了
    public void showHelpViewDialog() {
        // Hides the bars, builds the dialog once with help callbacks, and updates the course and
        // lesson on every call. The style config is applied only when canShowHelp returns true.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 79391, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        hideSelf();
        if (liveHelperDialog == null) {
            liveHelperDialog = new LiveHelperDialog();
            liveHelperDialog.init(mActivity, new HelpPluginRequessster());
        }
        liveHelperDialog.setCourseInfo(controllerInfo.courseId, controllerInfo.lessonId);
        if (liveHelperDialog.canShowHelp()) {
            setHelpConfig();
        }
    }

    public void setHelpConfig() {

        // Same product-type mapping as initControllerConfig; any other type leaves the dialog's
        // config unset.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79392, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        switch (controllerInfo.productType) {
            case MATH_LIVE:
            case MATH_PLAY_BACK:
                liveHelperDialog.setConfig(new MathLiveStyleConfig());
                break;
            case LIVE_LESSON:
            case PLAY_BACK:
                liveHelperDialog.setConfig(new DefaultIconIds());
                break;
        }
    }

    public void dismissHelpViewDialog() {
        // Releasing and setting the field to null makes the next showHelpViewDialog build and init
        // a new dialog.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 79393, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (liveHelperDialog != null) {
            liveHelperDialog.release();
            liveHelperDialog = null;
        }
    }


    private void showChatTipsWindow() {
        // Each tip method shows its popup at most once, keyed by a stored preference that is set
        // to true right after showing. This one also marks the score guide as shown, so once the
        // chat tip has appeared the score tip never does.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 79400, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!LivePreferenceUtils.getBoolean(LiveCommonPreference.KEY_LIVE_SHOW_CHAT_GUIDE)) {
            chatPopupWindow = new PopupTipWindow();
            View view = LayoutInflater.from(mActivity).inflate(R.layout.chat_tips_container, null);
            view.findViewById(R.id.tips_container).setBackgroundResource(mConfig.getChatBgRes());
            chatPopupWindow.showAt(mActivity, mChatView, PopupTipWindow.POSITION_CHAT, view);
            LivePreferenceUtils.putBoolean(LiveCommonPreference.KEY_LIVE_SHOW_SCORE_GUIDE, true);
            LivePreferenceUtils.putBoolean(LiveCommonPreference.KEY_LIVE_SHOW_CHAT_GUIDE, true);
        }
    }

    private void showClassIntroWindow() {
        // The guide flag is written only when the tip is actually shown. While the icon is hidden,
        // the flag stays false and the tip can still appear on a later show.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 79397, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!LivePreferenceUtils.getBoolean(LiveCommonPreference.KEY_LIVE_SHOW_CLASS_INTRO_GUIDE) && (mClassInfoImg.getVisibility() == View.VISIBLE)) {
            classInfoPopuWindow = new PopupTipWindow();
            View view = LayoutInflater.from(mActivity).inflate(R.layout.class_info_tips_container, null);
            classInfoPopuWindow.showAt(mActivity, mClassInfoImg, PopupTipWindow.POSITION_ICON, view);
            LivePreferenceUtils.putBoolean(LiveCommonPreference.KEY_LIVE_SHOW_CLASS_INTRO_GUIDE, true);
        }
    }

    private void showHelpTipsWindow() {

        // Anchored to the help button, with its background taken from mConfig.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 79398, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!LivePreferenceUtils.getBoolean(LiveCommonPreference.KEY_LIVE_SHOW_HELP_GUIDE)) {
            helpPopupWindow = new PopupTipWindow();
            View view = LayoutInflater.from(mActivity).inflate(R.layout.help_tips_container, null);
            view.findViewById(R.id.tips_container).setBackgroundResource(mConfig.getHelpBgRes());
            helpPopupWindow.showAt(mActivity, mHelpBtn, PopupTipWindow.POSITION_HELP, view);
            LivePreferenceUtils.putBoolean(LiveCommonPreference.KEY_LIVE_SHOW_HELP_GUIDE, true);
        }

    }

    private void showSignTipsWindow() {
        // Same visibility rule as the class-intro tip: it waits until the mark icon is visible.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 79396, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!LivePreferenceUtils.getBoolean(LiveCommonPreference.KEY_LIVE_SHOW_NEW_SIGN_GUIDE) && (mLabelImg.getVisibility() == View.VISIBLE)) {
            signPopuWindow = new PopupTipWindow();
            View view = LayoutInflater.from(mActivity).inflate(R.layout.sign_tips_container, null);
            signPopuWindow.showAt(mActivity, mLabelImg, PopupTipWindow.POSITION_ICON, view);
            LivePreferenceUtils.putBoolean(LiveCommonPreference.KEY_LIVE_SHOW_NEW_SIGN_GUIDE, true);
        }
    }


    private void showScoreTipsWindow() {
        // showSelf calls this only while the score text is visible, so the tip always points at a
        // shown value.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 79399, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!LivePreferenceUtils.getBoolean(LiveCommonPreference.KEY_LIVE_SHOW_SCORE_GUIDE)) {
            scorePopupWindow = new PopupTipWindow();
            View view = LayoutInflater.from(mActivity).inflate(R.layout.score_tips_container, null);
            view.findViewById(R.id.tips_container).setBackgroundResource(mConfig.getScoreBgRes());
            scorePopupWindow.showAt(mActivity, mRankScoreValueNew, PopupTipWindow.POSITION_SCORE, view);
            LivePreferenceUtils.putBoolean(LiveCommonPreference.KEY_LIVE_SHOW_SCORE_GUIDE, true);
        }
    }

    /**
     * 截屏
     */

    private void takeShotScreen() {

        // Only logs and asks for a capture. The frame arrives later through screenShot, which sees
        // labelFlag set to TAKE_SHOTSCREEN and saves it; if capture returns false, a toast is
        // shown and nothing else happens.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 79395, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        StatisticsBase.onNlogStatEvent(
                "LIVE_LESSON_SCREEN_SHOT_CLICKED",
                "lesson_id", controllerInfo.lessonId + ""
        );
        if (!mediaControllerRequester.capture()) {
            ToastUtils.showShortResToast(R.string.takescreen);
        }
    }

    /**
     * @param: core显示出来的排名的分数
     * @return: void
     */
    public void showRankInfo(int core) {
        // The receive event is logged for every call. A score of 0 is ignored; any other value,
        // for example 8, is stored in LiveRoomCommonData.courseScore and shown as "+8". Visibility
        // is not changed, so the score stays hidden if setLocalValue hid it.
        if (PatchProxy.proxy(new Object[]{core}, this, changeQuickRedirect, false, 79394, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        StatisticsBase.onNlogStatEvent(
                "LIVE_LCS_RECEIVE",
                "signNo", "31027",
                "sign", "SIGN_NO_NOTIFY_RANK_SHOW_TOAST",
                "lesson", controllerInfo.lessonId + ""
        );
        if (core != 0) {
            LiveRoomCommonData.courseScore = core;
            mRankScoreValueNew.setText("+" + core);
        }
    }

    public void screenShot(Bitmap bitmap, long currentPosition) {
        // Called with the captured frame and the playback position. The branch depends on which
        // button last set labelFlag.
        if (PatchProxy.proxy(new Object[]{bitmap, currentPosition}, this, changeQuickRedirect, false, 79390, new Class[]{Bitmap.class, long.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TAKE_LABLE == labelFlag) {
            showLabelWindow(bitmap, currentPosition);
        } else {
            LiveHelper.saveScreenshot(mActivity, bitmap, true);
        }
    }

    /**
     * Callback handed to LessonLabelHelper so that the helper can close this controller.
     */
    public class LablePluginRequester implements LessonLabelHelper.HideController {

        public static ChangeQuickRedirect changeQuickRedirect;

        private LablePluginRequester() {

        }

        public void setControllerTrigger(boolean flag) {

        }

        @Override
        public void hideController() {
            // Routes the helper's request to hideSelf, so it has no effect when the bars are
            // already hidden.
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79413, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            hideSelf();
        }
    }

    /**
     * Callback handed to ScreenMoreBtnPlugin; it lets the more panel bring the bars back and
     * forward clarity and recommendation actions.
     */
    public class MorebtnPluginRequester implements ScreenMoreBtnPlugin.MorePopupCallback {

        public static ChangeQuickRedirect changeQuickRedirect;

        private MorebtnPluginRequester() {

        }

        @Override
        public void showController() {
            // The more-button click hid the bars before opening the panel; this restores them
            // through showSelf, including a new five-second timer.
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79415, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            showSelf();
        }

        @Override
        public void changeClarity(int index) {
            if (PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 79416, new Class[]{int.class}, Void.TYPE).isSupported) {
                return;
            }
            mediaControllerRequester.changeCliarity(index);

        }

        @Override
        public void showRecommendCourse() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79417, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            mediaControllerRequester.showRecommendCourse();
        }
    }

    /**
     * Callback given to the help dialog; each method forwards the dialog's action to the
     * requester.
     */
    public class HelpPluginRequessster implements LiveHelperDialog.HelpCallback {

        public static ChangeQuickRedirect changeQuickRedirect;

        private HelpPluginRequessster() {
        }

        @Override
        public void closeH5Question() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79411, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            mediaControllerRequester.closeH5Question();

        }

        @Override
        public void changeCDNLine(boolean is_change_clarity) {

            if (PatchProxy.proxy(new Object[]{new Byte(is_change_clarity ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 79410, new Class[]{boolean.class},
                    Void.TYPE).isSupported) {
                return;
            }
            mediaControllerRequester.changeCDNLine(false);
        }

        @Override
        public void interactRecover() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79412, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            mediaControllerRequester.interactRecover();
        }

    }
    public void dismissTestPopuWindow() {
        // Only a test tip that is currently on screen is dismissed; the instance is kept.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 79381, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (testPopupWindow != null && testPopupWindow.isShowing()) {
            testPopupWindow.dismiss();
        }
    }

    /**
     * 隐藏或者显示mediaController
     */
    public void showAndHide() {
        // Toggles based on mShowing, so a tap while hidden shows the bars and resets the auto-hide
        // timer.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 79382, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mShowing) {
            hideSelf();
        } else {
            showSelf();
        }
    }


    public void setTestContainerVisibility(boolean isFulScreen) {

        if (PatchProxy.proxy(new Object[]{new Byte(isFulScreen ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 79370, new Class[]{boolean.class},
                Void.TYPE).isSupported) {
            return;
        }
        if (mTestContainer != null) {
            mTestContainer.setVisibility(View.GONE);
        }
    }

    public void silenceInit() {
        // Builds everything and then hides the child views directly. mShowing stays false and
        // onHide is not called, so the first showSelf runs the full show sequence.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 79363, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        checkInitPart();
        setControllerViewVisible(false);
    }

    public void showSelf() {
        // The hide timer restarts on every call, even while already showing, so repeated calls
        // keep the bars up. The first-show work below runs only when the bars were hidden.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 79384, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        checkInitPart();
        mMediaTimeHandler.removeMessages(MSG_HANDLE_HIDE);
        mMediaTimeHandler.sendEmptyMessageDelayed(MSG_HANDLE_HIDE, DELAY_HANDLE_HIDE);

        if (!mShowing) {
            mShowing = true;
            // Immersive mode and button brightness are set before the views become visible.
            mMediaWindowManager.setImmersive(true, mRootView);
            mMediaWindowManager.setButtonBrightness(true);
            setControllerViewVisible(true);
            mLiveTimerManager.start();
            if (mMoreBtnPlugin != null) {
                mMoreBtnPlugin.setEyeProtectFullScreen(false);
            }
            // The tips are tried in order: score, sign, class intro and help. The clarity view is
            // rebuilt before its tip is checked, so that tip depends on the visibility
            // updateClarityView has just set.
            if (mRankScoreValueNew != null && mRankScoreValueNew.getVisibility() == View.VISIBLE) {
                showScoreTipsWindow();
            }
            showSignTipsWindow();
            showClassIntroWindow();
            showHelpTipsWindow();
            updateClarityView();
            if (mClarityContainer != null && mClarityContainer.getVisibility() == View.VISIBLE) {
                showClarityTipsWindow();
            }
            if (mediaControllerRequester != null) {
                mediaControllerRequester.onShow();
            }
        }

    }

    public boolean isShowing() {
        return mShowing;
    }

    public void hideSelf() {


        // Returns early when the bars are not showing or the parts it needs are missing. After
        // releaseSelf has set the timer manager to null, for example, this returns before touching
        // anything.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 79386, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        if (!mShowing || mFullContainer == null || mLiveTimerManager == null || mMediaWindowManager == null) {
            return;
        }

        if (mMediaTimeHandler != null) {
            mMediaTimeHandler.removeMessages(MSG_HANDLE_HIDE);
        }
        // mShowing is cleared before any view work, so a hide message or callback arriving during
        // the rest of this method returns early.
        mShowing = false;
        mMediaWindowManager.setFullScreen(true);
        setControllerViewVisible(false);
        mLiveTimerManager.cancelTicks();

        if (mMoreBtnPlugin != null) {
            mMoreBtnPlugin.setEyeProtectFullScreen(true);
        }

        // All seven tip popups are closed here, so none of them outlives the bars it points to.
        if (chatPopupWindow != null && chatPopupWindow.isShowing()) {
            chatPopupWindow.dismiss();
        }
        if (helpPopupWindow != null && helpPopupWindow.isShowing()) {
            helpPopupWindow.dismiss();
        }
        if (scorePopupWindow != null && scorePopupWindow.isShowing()) {
            scorePopupWindow.dismiss();
        }
        if (testPopupWindow != null && testPopupWindow.isShowing()) {
            testPopupWindow.dismiss();
        }
        if (signPopuWindow != null && signPopuWindow.isShowing()) {
            signPopuWindow.dismiss();
        }
        if (classInfoPopuWindow != null && classInfoPopuWindow.isShowing()) {
            classInfoPopuWindow.dismiss();
        }
        if (clarityPopupWindow != null && clarityPopupWindow.isShowing()) {
            clarityPopupWindow.dismiss();
        }
        if (mediaControllerRequester != null) {
            mediaControllerRequester.onHide();
        }
    }


    public void initClarityView(List<Courselessoncontent.ClarityCdnListItem> clarityCdnList, FragmentActivity activity, int clarityCheckedIndex) {
        // Rebuilds the option grid with two options per row. For five options: i=0 starts row one
        // with no margin, i=1 joins it, i=2 starts row two with a 15 dp top margin, and i=4 starts
        // row three. The checked index must be a valid position in the list, because it is used to
        // pick the view painted green.
        if (PatchProxy.proxy(new Object[]{clarityCdnList, activity, clarityCheckedIndex}, this, changeQuickRedirect, false, 79367, new Class[]{List.class, FragmentActivity.class,
                int.class}, Void.TYPE).isSupported) {
            return;
        }
        mClarityContainer.removeAllViews();
        // This first container is replaced at i=0 before any option is added, so it is never
        // attached.
        LinearLayout container = new LinearLayout(activity);
        List<TextView> list = new ArrayList<>();
        for (int i = 0; i < clarityCdnList.size(); i++) {
            TextView tv = new TextView(activity);
            tv.setTextSize(12);
            tv.setText(clarityCdnList.get(i).title);
            tv.setTextColor(activity.getResources().getColor(R.color.no_check_clarity));
            // The tag gives the option's list index to ClarityClickListener.
            tv.setTag(R.id.clarity_index, i);
            tv.setOnClickListener(clarityClickListener);
            tv.setIncludeFontPadding(false);
            tv.setGravity(Gravity.CENTER);
            list.add(tv);
            // two clarity options per row
            if (i % 2 == 0) {
                container = new LinearLayout(activity);
                LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                if (i / 2 >= 1) {
                    containerParams.setMargins(0, ScreenDensityUtil.dpToPx(15), 0, 0);
                }
                mClarityContainer.addView(container, containerParams);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Each option is 48 dp wide and fills its row's height.
            params.width = ScreenDensityUtil.dpToPx(48);
            params.height = LinearLayout.LayoutParams.MATCH_PARENT;
            container.addView(tv, params);
        }
        list.get(clarityCheckedIndex).setTextColor(Color.parseColor("#4CC65F"));
    }

    public void updateClarityView() {
        // Clarity options show only when xengCourse is 1 and split screen is off. In that case the
        // grid is rebuilt from LiveRoomCommonData.clarityCheckedIndex on every call.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 79368, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (controllerInfo.xengCourse == 1 && controllerInfo.splitScreenSwitch != 1) {
            initClarityView(controllerInfo.clarityCdnList, mActivity, LiveRoomCommonData.clarityCheckedIndex);
            mClarityContainer.setVisibility(View.VISIBLE);
        } else {
            mClarityContainer.setVisibility(View.GONE);
        }
        // A right edge of 0 leaves the toolbar margin unchanged. For example, with a 1920 px
        // screen and a right edge of 1800, left is 120 and the right margin becomes 120 px plus 20
        // dp; an edge at or beyond the screen width gives left of 0 or less and is ignored.
        if (mediaControllerRequester.getScreenRight() != 0) {
            int screenWidth = ScreenDensityUtil.getScreenWidth();
            RelativeLayout.LayoutParams toolBarParams = (RelativeLayout.LayoutParams) mMiddleToolBar.getLayoutParams();
            int left = screenWidth - mediaControllerRequester.getScreenRight();
            if (left > 0) {
                toolBarParams.setMargins(0, 0, left + ScreenDensityUtil.dpToPx(20), 0);
            }
        }
    }

    /**
     * 判断护眼模式是否显示
     */
    public boolean getEyeShow() {
        // Returns false when the more-button plugin has not been created yet or has been released.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 79388, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (mMoreBtnPlugin != null) {
            return mMoreBtnPlugin.isShowEyeProtect();
        }
        return false;
    }


    /**
     * 获取mediacontroller在父布局中的位置
     */
    public int getControlViewIndex() {
        // Returns -1 when the root view does not exist or is not attached to a parent; otherwise
        // it returns its position among the parent's children.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 79387, new Class[]{}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int index = -1;
        if (mRootView != null && mRootView.getParent() != null) {
            index = ((ViewGroup) mRootView.getParent()).indexOfChild(mRootView);
        }
        return index;
    }

    public void hideControllerAndMorebar() {

        // Closes both the bars and the more panel.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 79385, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        hideSelf();
        if (mMoreBtnPlugin != null) {
            mMoreBtnPlugin.closeMoreBtn();
        }
    }


    public void showLabelWindow(final Bitmap bitmap, final long position) {

        // Creates the label helper if needed and then posts showLabel to the main looper, so it
        // runs on the main thread whichever thread calls this. The bitmap and position are
        // captured final for the posted Runnable.
        if (PatchProxy.proxy(new Object[]{bitmap, position}, this, changeQuickRedirect, false, 79389, new Class[]{Bitmap.class, long.class}, Void.TYPE).isSupported) {
            return;
        }
        if (liveLessonLabelHelper == null) {
            liveLessonLabelHelper = new LessonLabelHelper(new LablePluginRequester());
        }
        Handler mainThread = new Handler(Looper.getMainLooper());
        mainThread.post(new Runnable() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79408, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                liveLessonLabelHelper.showLabel(bitmap, mActivity, mLabelImg, 4000, position, controllerInfo.lessonId, LessonLabelHelper.liveMarkType);
            }
        });
    }

    private void showClarityTipsWindow() {

        // A one-time tip anchored to the clarity container; it also logs a statistics event when
        // shown.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 79402, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!LivePreferenceUtils.getBoolean(LiveCommonPreference.KEY_LIVE_CHANGE_CLARITY_TIPS)) {
            clarityPopupWindow = new PopupTipWindow();
            View view = LayoutInflater.from(mActivity).inflate(R.layout.changeclarity_tips_container, null);
            view.findViewById(R.id.tips_container).setBackgroundResource(mConfig.getClarityBgRes());
            clarityPopupWindow.showAt(mActivity, mClarityContainer, PopupTipWindow.POSITION_CLARITY, view);
            LivePreferenceUtils.putBoolean(LiveCommonPreference.KEY_LIVE_CHANGE_CLARITY_TIPS, true);
            StatisticsBase.onNlogStatEvent("YK_N141_11_1");
        }
    }

    public void showCiviliaztionDialog() {
        // Does nothing when the more-button plugin is absent.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 79403, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mMoreBtnPlugin != null) {
            mMoreBtnPlugin.showCivilizationConventionDialog();
        }
    }

    public void clarityChanged(int clarity) {
        // Forwards the new clarity to the more panel only; the inline clarity grid is not
        // refreshed here.
        if (PatchProxy.proxy(new Object[]{clarity}, this, changeQuickRedirect, false, 79405, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mMoreBtnPlugin != null) {
            mMoreBtnPlugin.clarityChanged(clarity);
        }
    }


    public void hidemChatView() {
        // INVISIBLE keeps the chat view's space in the layout, unlike GONE.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 79383, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        mChatView.setVisibility(View.INVISIBLE);
    }

    public void showTestTipWindow() {
        // A one-time tip stored under a lesson preference key rather than a common one, anchored
        // to the test button.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 79401, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!LivePreferenceUtils.getBoolean(LiveLessonPreference.KEY_LIVE_TEST_ANSWER_LOOK_TIPS)) {
            testPopupWindow =  new PopupTipWindow();
            View view = LayoutInflater.from(mActivity).inflate(R.layout.test_tips_container, null);
            view.findViewById(R.id.tips_container).setBackgroundResource(mConfig.getTestBgRes());
            testPopupWindow.showAt(mActivity, mTestContainer, PopupTipWindow.POSITION_TEST, view);
            LivePreferenceUtils.putBoolean(LiveLessonPreference.KEY_LIVE_TEST_ANSWER_LOOK_TIPS, true);

        }
    }

    public class ClarityClickListener implements View.OnClickListener {

        public static ChangeQuickRedirect changeQuickRedirect;

        ClarityClickListener() {
        }

        @Override
        public void onClick(View v) {

            // A tap on the option that is already checked does nothing. This listener never writes
            // LiveRoomCommonData.clarityCheckedIndex itself, so the highlight after the next
            // rebuild follows whatever value that field holds then.
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 79409, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            int index = (int) v.getTag(R.id.clarity_index);
            if (LiveRoomCommonData.clarityCheckedIndex != index) {
                LessonStatReporter.reportWithIds("KZ_N51_19_2");

                mediaControllerRequester.changeCliarity(index);

                ScreenMediaControllerPlugin.this.hideSelf();
                // Logs the clarity value of the list item at the tapped index, so the list must
                // still match the options that were built.
                StatisticsBase.onNlogStatEvent("YK_N141_18_2", "videoTest", controllerInfo.clarityCdnList.get(index).clarity + "", "lessonID", controllerInfo.lessonId + "");
            }
        }
    }

    /**
     * A static nested class holding the plugin through a WeakReference, so pending messages do not
     * keep the plugin reachable. The no-argument Handler constructor binds it to the looper of the
     * thread that runs checkInitSystemPart.
     */
    public static class MediaTimeHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<ScreenMediaControllerPlugin> mActivityReference;

        MediaTimeHandler(ScreenMediaControllerPlugin activity) {
            mActivityReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 79414, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }

            // The plugin may already have been collected when a delayed message fires; in that
            // case the message is dropped.
            ScreenMediaControllerPlugin activity = mActivityReference.get();
            if (activity == null) {
                return;
            }

            switch (msg.what) {
                case MSG_HANDLE_HIDE: {
                    activity.hideSelf();
                    break;
                }
            }
        }
    }

    private void showClassIntro() {
        // The dialog is created once, then shown and reloaded on every call. A new ClassInfoWidown
        // wrapping it is added to the window manager each time, and the bars are hidden last.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 79379, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (classInfoDialog == null) {
            classInfoDialog = new LessonRecommendDialog(mActivity, getClassIntroUrl());
        }
        classInfoDialog.show();
        classInfoDialog.reloadPage();
        LiveRoomWindowManager.getInstance().add(new ClassInfoWidown(new WeakReference<LessonRecommendDialog>(classInfoDialog)));
        hideSelf();
    }

    public void closeClassIntroDialog() {
        // Dismissing keeps the instance, so the next showClassIntro reuses it.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 79378, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (classInfoDialog != null) {
            classInfoDialog.dismiss();
        }
    }

    public void updateAttr() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 79380, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // checkInitPart makes sure mMoreBtnPlugin exists before it is dereferenced here, including
        // after a release.
        checkInitPart();
        setLocalValue();
        mMoreBtnPlugin.updateMoreBtn();
    }

    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 79377, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The base-class release hook delegates to releaseSelf.
        releaseSelf();
    }

    public void releaseSelf() {

        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 79404, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Detaches the overlay and clears every queued message so no hide fires later. The timer
        // and more-button plugin are then stopped and set to null, labels are dismissed and the
        // help dialog is released. mMediaWindowManager is kept, and hideSelf returns early
        // afterwards because the timer manager is null.
        if (mBaseView != null && mRootView != null) {
            mBaseView.removeView(mRootView);
            mRootView = null;
            mBaseView = null;
        }
        if (mMediaTimeHandler != null) {
            mMediaTimeHandler.removeCallbacksAndMessages(null);
        }
        mMediaTimeHandler = null;
        if (mLiveTimerManager != null) {
            mLiveTimerManager.stop();
            mLiveTimerManager = null;
        }
        if (mMoreBtnPlugin != null) {
            mMoreBtnPlugin.releaseMoreBtn();
            mMoreBtnPlugin = null;
        }
        if (liveLessonLabelHelper != null) {
            liveLessonLabelHelper.dismissAll();
        }
        dismissHelpViewDialog();

    }
}

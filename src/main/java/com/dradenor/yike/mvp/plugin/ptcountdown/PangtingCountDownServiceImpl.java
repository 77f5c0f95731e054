/*
 * Drives a lesson's sell countdown and reacts when it runs out or the class ends. The constructor
 * stores the lesson identifiers and timing. It builds a SellCountDownPlugin whose callback
 * supplies the container view, a lazily created SellCountDown timer, and the end and purchase
 * hooks. It then registers a user-status listener, which onDestroy removes. When the countdown
 * ends, pangTingEnd shows a marketing H5 page and then clears signalling, video and avatar state;
 * when liveStatus reaches 2, onClassOver only resets the plugin and shows the page. Most methods
 * first ask PatchProxy whether the call is redirected and return early if so.
 */
package com.dradenor.yike.mvp.plugin.ptcountdown;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.media.ComponentHost;
import com.baidu.media.ConfigKeys;
import com.baidu.media.ConfigWrapper;
import com.baidu.media.ControllerProvider;
import com.baidu.media.DialogActions;
import com.baidu.media.LessonPlayerCallback;
import com.baidu.media.SellCountDownInputer;
import com.baidu.media.SwitchConfigs;
import com.baidu.media.LiveCommonHelper;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentServiceV2;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel;
import com.baidu.homework.livecommon.baseroom.model.switchvalue.MarketPopopConfig;
import com.baidu.homework.livecommon.sellcountdown.SellCountDown;
import com.baidu.homework.livecommon.sellcountdown.SellCountDownPlugin;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.plugin.lcs.dispatcher.SignalMessageDispatcher;
import com.syronix.plugin.H5PluginConfig;
import com.syronix.plugin.H5PluginController;
import com.syronix.plugin.model.H5PluginData;
import com.syronix.plugin.model.H5DataBuilder;
import com.dradenor.yike.mvp.aidetect.service.IAiDetectComponentService;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.message.MvpMessageDispather;
import com.dradenor.yike.mvp.plugin.plugin.dialog.MvpExitDialogHelper;
import com.dradenor.yike.mvp.plugin.plugin.dialog.OnDialogBtnClickListener;
import com.dradenor.yike.mvp.students.me.math.service.IOwnerComponentService;
import com.dradenor.yike.mvp.students.others.hx.service.IGroupStudentsComponentService;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.video.message.MediaMessage;
import com.dradenor.yike.mvp.view.BaseAvatarView;

public class PangtingCountDownServiceImpl extends AbsComponentServiceV2 implements IPangtingCountDownService {
    /**
     * Static redirect handle passed to every PatchProxy.proxy call in this class and its anonymous
     * callbacks. When a call reports isSupported, the method returns, or returns the redirected
     * result, without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private SellCountDownPlugin mPlugin;
    private MvpVideoPlayerPresenter videoPlugin;
    private H5PluginController mH5PluginController;
    private long lessonId;
    private long courseId;
    private long liveRoomId;
    private int liveStage;
    private long duration;
    /**
     * usedTime starts as the caller's value, but initAdCountDowner moves it forward when the
     * locally recorded elapsed value is larger.
     */
    private long usedTime;
    private UserStatusManager userStatusManager;
    private UserStatusManager.UserStatusChangeListener mStatusChangeListener;

    public PangtingCountDownServiceImpl(ComponentHost host, long lessonId, long courseId, long liveRoomId, int liveStage, long duration, long usedTime, String extDate,
                                        ViewGroup courseWareContainer,
                                        UserStatusManager userStatusManager,
                                        MvpVideoPlayerPresenter videoPlayerPresenter, H5PluginController h5PluginController) {
        super(host);
        this.lessonId = lessonId;
        this.courseId = courseId;
        this.liveRoomId = liveRoomId;
        this.liveStage = liveStage;
        this.duration = duration;
        this.usedTime = usedTime;
        mH5PluginController = h5PluginController;
        this.userStatusManager = userStatusManager;
        this.videoPlugin = videoPlayerPresenter;
        // The plugin is built before the status listener is registered, so the plugin already
        // exists when onLessonStatusUpdate first calls onClassOver.
        initPlugin(this.lessonId, this.courseId, this.liveRoomId, this.liveStage, this.duration, this.usedTime, extDate, courseWareContainer);
        mStatusChangeListener = new UserStatusManager.DefaultUserStatusChangeListenerImpl() {
            @Override
            public void onLessonStatusUpdate() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75473, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                UserStatusManager userStatusManager1 = userStatusManager;
                // This reads the constructor argument, not the field. Only a liveStatus of exactly
                // 2 triggers onClassOver, and each later update that still reports 2 runs it
                // again.
                if (userStatusManager1 != null && userStatusManager1.liveStatus == 2) {
                    onClassOver();
                }
            }
        };
        // Pairs with removeChangeListener in onDestroy, which detaches this same listener
        // instance.
        this.userStatusManager.addChangeListener(mStatusChangeListener);
    }

    /**
     * Single timer shared with the plugin through initTimer, and created at most once by
     * initAdCountDowner.
     */
    private SellCountDown mAdTimer;

    private void initAdCountDowner() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75470, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Keeps the timer single: a second call leaves both the existing timer and usedTime
        // untouched.
        if (mAdTimer != null) {
            return;
        }
        final long currentClientTs = SellCountDown.elapsedSeconds(courseId, lessonId);
        int delta = 0;
        // Reconciles the caller's usedTime with the locally recorded elapsed value for this course
        // and lesson. With usedTime 120 and a local value of 150, delta becomes 30 and usedTime
        // becomes 150. With a local value of 100, delta stays 0 and usedTime stays 120, so it is
        // never moved back.
        if (currentClientTs > usedTime) {
            delta = (int) (currentClientTs - usedTime);
            usedTime = currentClientTs;
        }
        // The timer gets the reconciled usedTime, the delta, and a checker it can ask whether time
        // should be uploaded.
        mAdTimer = new SellCountDown(this.lessonId, courseId, liveRoomId, liveStage, duration,
                this.usedTime, delta, new SellCountDown.UploadTimeChecker() {
            @Override
            public boolean needUploadTime() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75479, new Class[0], Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // Uploading is refused when there is no status manager or liveStatus is 2; any
                // other status allows it.
                return userStatusManager == null ? false : userStatusManager.liveStatus != 2;
            }
        });
    }

    private void initPlugin(final long lessonId, long courseId, long liveRoomId, int liveStage, long duration, long usedTime, String extDate, final ViewGroup courseWareContainer) {
        if (PatchProxy.proxy(new Object[]{new Long(lessonId), new Long(courseId), new Long(liveRoomId), new Integer(liveStage), new Long(duration), new Long(usedTime), extDate, courseWareContainer}, this, changeQuickRedirect, false, 75462, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE, Integer.TYPE, Long.TYPE, Long.TYPE, String.class, ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        // The host context is cast to LiveBaseActivity, and this same activity is captured for the
        // chat-enabled lookup in isControlbarShowing.
        final LiveBaseActivity activity = (LiveBaseActivity) getControllerProvider().getContext();
        // The inputer gets the constructor values plus a fixed 1 after liveRoomId. The callback
        // links the plugin back to this service for the parent view, the timer, countdown end and
        // purchase events.
        mPlugin = new SellCountDownPlugin(new SellCountDownInputer(activity, lessonId, courseId, liveRoomId, 1, liveStage, duration, usedTime, extDate),
                new LessonPlayerCallback() {
                    @Override
                    public ViewGroup getParentView() {
                        return courseWareContainer;
                    }

                    @Override
                    public SellCountDown initTimer() {
                        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75476, new Class[0], SellCountDown.class);
                        if (result.isSupported) {
                            return (SellCountDown) result.result;
                        }
                        // The timer is built on first request, so the reconciliation reads the
                        // local elapsed value at that moment rather than at construction.
                        if (mAdTimer == null) {
                            initAdCountDowner();
                        }
                        return mAdTimer;
                    }

                    @Override
                    public boolean isControlbarShowing() {
                        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75474, new Class[0], Boolean.TYPE);
                        if (result.isSupported) {
                            return (Boolean) result.result;
                        }
                        // Reports the room view model's current chatEnabled value as the
                        // control-bar state.
                        return LivingRoomViewModel.getInstance(activity).chatEnabled.getValue();
                    }

                    @Override
                    public void onCountEnd() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75475, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // Countdown expiry runs the full end path: the end page first, then the
                        // data clearing.
                        pangTingEnd();
                    }

                    /**
                     * 购课弹框
                     */
                    @Override
                    public void onLessonPayed() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75477, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // Uses the host context rather than the LiveBaseActivity captured above;
                        // showPayedDialog itself returns when the activity is null or finishing.
                        Activity activity = (Activity) controllerProvider.getContext();
                        showPayedDialog(activity);
                    }
                });
    }

    private void pangTingEnd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75464, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unlike onClassOver, which only resets the plugin and shows the page, this path also
        // clears lesson state afterwards.
        showPTEndView(courseId, lessonId, mH5PluginController);
        ptEndClearData(userStatusManager, videoPlugin, controllerProvider);
    }

    /**
     * A null status manager or video presenter is skipped, but controllerProvider is queried
     * without a check, so callers must pass a non-null host.
     */
    public static void ptEndClearData(UserStatusManager userStatusManager, MvpVideoPlayerPresenter videoPlugin, ComponentHost controllerProvider) {
        if (PatchProxy.proxy(new Object[]{userStatusManager, videoPlugin, controllerProvider}, null, changeQuickRedirect, true, 75465, new Class[]{UserStatusManager.class, MvpVideoPlayerPresenter.class, ComponentHost.class}, Void.TYPE).isSupported) {
            return;
        }
        if (userStatusManager != null) {
            // Passes 2, the same number the constructor's listener compares liveStatus against.
            userStatusManager.updateLessonStatus(2);
        }

        SignalMessageDispatcher.getInstance().release();

        if (videoPlugin != null) {
            videoPlugin.releaseSDK();
        }

        IOwnerComponentService ownerMgr = controllerProvider.getManager(IOwnerComponentService.class);
        IGroupStudentsComponentService groupMgr = controllerProvider.getManager(IGroupStudentsComponentService.class);
        BaseAvatarView view = null;
        // The owner service's avatar is used first. The group service is asked for the current
        // uid's avatar only when there is no owner service, and with neither no avatar is reset.
        if (ownerMgr != null) {
            view = ownerMgr.getOwnerAvatarView();
        } else if (groupMgr != null) {
            view = groupMgr.queryUserAvatarView(LiveCommonHelper.getInstance().getUid());
        }

        if (view != null) {
            view.reset();
        }

        // The AI detect service comes from the ControllerProvider singleton, not from the
        // controllerProvider argument, and hand detection is force-quit only when it is present.
        IAiDetectComponentService aiDetectComponentService = ControllerProvider.getInstance().getManager(IAiDetectComponentService.class);
        if (aiDetectComponentService != null) {
            aiDetectComponentService.forceQuitHand();
        }
    }


    public static void showPTEndView(long courseId, long lessonId, H5PluginController h5PluginController) {
        if (PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId), h5PluginController}, null, changeQuickRedirect, true, 75466, new Class[]{Long.TYPE, Long.TYPE, H5PluginController.class}, Void.TYPE).isSupported) {
            return;
        }

        // Reads the marketing popup switch for this course and lesson, deserialised as
        // MarketPopopConfig through the TypeToken.
        ConfigWrapper switchConfig = SwitchConfigs.getSwitchConfig(courseId, lessonId, ConfigKeys.MARKETINGPOPUPSWITCH, new TypeToken<MarketPopopConfig>() {
        }.getType());
        String showUrl = "";
        // The URL is taken only when the switch status is 1 and a value exists; otherwise showUrl
        // stays empty and the else branch below just logs.
        if (switchConfig != null && 1 == switchConfig.status && switchConfig.value != null) {
            showUrl = ((MarketPopopConfig) switchConfig.value).url;
        }

        // With a null controller nothing is shown, though the switch config has already been read.
        if (h5PluginController != null) {
            H5PluginConfig topShowWeb = h5PluginController.getTopShowWebInfo();
            // Opens the page only for a non-empty URL that is not already the top web page. If the
            // URL is already showing on top, the else branch logs and leaves it, so repeated end
            // events do not reopen it. Otherwise all H5 pages are hidden first and the URL is
            // opened at the top level.
            if (!TextUtil.isEmpty(showUrl) && (topShowWeb == null || !TextUtils.equals(topShowWeb.url, showUrl))) {
                h5PluginController.hideAll();
                H5PluginData config = new H5DataBuilder().opType(1).url(showUrl).showArea(false, true).showLevelTop().build();
                h5PluginController.optPlugin(config);
            } else {
                SellCountDownPlugin.logger.e("onCountEnd", "已经在展示了或地址为空，showUrl: " + showUrl);
            }
        }
    }

    @Override
    public boolean canShow() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75467, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Returns false until the plugin exists; after that the plugin decides.
        return mPlugin != null ? mPlugin.canShow() : false;
    }

    @Override
    public void onClassOver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75468, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Resets the plugin but, unlike pangTingEnd, leaves lesson status, signalling and video
        // untouched before showing the end page.
        if (mPlugin != null) {
            mPlugin.reset();
        }
        showPTEndView(courseId, lessonId, mH5PluginController);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 75469, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        // Removes the listener added in the constructor, so later status updates no longer reach
        // onClassOver on this destroyed service.
        super.onDestroy(owner);
        if (userStatusManager != null) {
            userStatusManager.removeChangeListener(mStatusChangeListener);
        }
    }

    @Override
    public void showPayedDialog(Activity context) {
        // Shows nothing for a redirected call, a null activity or one that is already finishing.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 75463, new Class[]{Activity.class}, Void.TYPE).isSupported || context == null || context.isFinishing()) {
            return;
        }
        MvpExitDialogHelper dialogHelper = new MvpExitDialogHelper();

        dialogHelper.init(context);

        String descriptions = "同学，请点击按钮重进直播间哦";
        String confirmText = "重进";
        // Title and cancel text are null, so only the description and the confirm label are set.
        String cancelText = null;
        String title = null;
        dialogHelper.updateAttrs(descriptions, title, cancelText, confirmText);

        dialogHelper.setListener(new OnDialogBtnClickListener() {
            @Override
            public void onConfirmClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75478, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Confirm builds a media message flagged isFake and dispatches it through
                // MvpMessageDispather with the fixed signal number and JSON payload below.
                MediaMessage mediaMessage = new MediaMessage();
                mediaMessage.isFake = true;
                mediaMessage.sig_no = 31097;
                mediaMessage.msg = "{\"randomDelay\": 1,\"toastTips\": \"数据加载中……\"}";
                MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
            }

            @Override
            public void onCancelClick() {
            }

            @Override
            public void onCloseBtnClick() {
                // Close is passed to DialogActions together with this listener.
                DialogActions.onCloseBtnClick(this);
            }
        });
        // Outside-touch cancelling is turned off before show is called.
        dialogHelper.setOutsideTouchCancel(false);
        dialogHelper.show();
    }
}

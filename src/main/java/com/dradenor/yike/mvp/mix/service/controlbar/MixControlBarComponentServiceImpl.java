/*
 * Control bar service for a mixed playback room, built on the shared control bar base class.
 * Almost every visibility and behaviour choice comes from the room template config in
 * InitRoomCache for this course and lesson. Each read of that config sits in a try/catch, so a
 * null link anywhere in the chain gives that method's fallback instead of a crash.
 * configComponentDiffConfigure lazily creates the seek bar controller and the button extension and
 * returns an anonymous configure object that reads the cached config. onLayoutInflated on that
 * object adds the seek widget, initialises the controller, and connects speed changes to the play
 * controller. The same controller is later used by the debug hook and released in onDestroy.
 * Methods first offer the call to Robust's PatchProxy and return early when a patch handles it.
 */
package com.dradenor.yike.mvp.mix.service.controlbar;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.model.StyleConfigDTO;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.media.ComponentHost;
import com.baidu.media.ControlBarDiffDefaults;
import com.baidu.media.ControllerProvider;
import com.baidu.media.StatLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.animation.ILivingRoomComponentAnimExecutorDispatchComponentService;
import com.dradenor.yike.mvp.chatbook.BigReaderStateUtil;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.plugin.bar.AbsLiveTimerManager;
import com.dradenor.yike.mvp.plugin.bar.LiveControlBar;
import com.dradenor.yike.mvp.plugin.bar.service.AbsControlBarComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.bar.service.ControlBarComponentDiffConfigure;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.plugin.player.IPlayControllerComponentService;
import com.dradenor.yike.mvp.record.interact.InteractAssistant;
import com.dradenor.yike.mvp.record.service.controlbar.RecordLiveTimeManager;
import com.dradenor.yike.mvp.record.service.controlbar.RecordSeekBarController;
import com.dradenor.yike.mvp.record.widget.RecordSeekWidget;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

public class MixControlBarComponentServiceImpl extends AbsControlBarComponentServiceImpl {
    private static final String TAG = "MIX_ControlBar";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created on the first configComponentDiffConfigure call and reused after that; the configure
     * object hands it the bar style, root view and speed callback.
     */
    private MixControlBarBtnExt mixControlBarBtnExt;
    /**
     * Null until configComponentDiffConfigure runs, which is why the debug hook and onDestroy
     * check it. It is initialised in onLayoutInflated and released in onDestroy.
     */
    private RecordSeekBarController recordSeekBarController;

    public MixControlBarComponentServiceImpl(ComponentHost host, MvpVideoPlayerPresenter videoPlayerPresenter, ViewGroup hostView, UserStatusManager userStatusManager, long courseId, long lessonId, boolean netControllerYidui) {
        super(host, videoPlayerPresenter, hostView, userStatusManager, courseId, lessonId, netControllerYidui);
    }

    @Override
    public boolean isNeedStatusLoop() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67123, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // The cache may have no entry for this course and lesson, so initData can be null.
        TeachingInitroom initData = InitRoomCache.getInstance().getValue(courseId, lessonId);
        // The status loop runs only when statusloop is 1. Without cached init data or config it never runs.
        try {
            // Any missing link in the chain throws and falls into the catch. For example, a null
            // statusloop throws a NullPointerException on intValue(), and the method returns
            // false.
            return initData != null && initData.studentTplConf.styleConfigDTO.refreshBtnFuns.statusloop.intValue() == 1;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void forceFinishAllInteracts(String source) {
        if (PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 67125, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base class finishes its interacts first; the InteractAssistant call then also
        // force-finishes its interact, passing null as the argument.
        super.forceFinishAllInteracts(source);
        InteractAssistant.forceFinishInteract(null);
    }

    @Override
    public void setFullScreenBtnClickable(boolean clickable, String reason) {
        // The boolean argument is packed as a byte, 1 or 0, for the proxy's argument array.
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(clickable ? (byte) 1 : (byte) 0), reason}, this, changeQuickRedirect, false, 67124, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setFullScreenBtnClickable(clickable, reason);
        // Full screen is restored only when the inherited flag shows it was on before being forced
        // off and the button is being made clickable again. Passing false never restores.
        if (this.beforeForceLastIsFullScreen && clickable) {
            recoveryFull();
        }
    }

    /**
     * Switches back to full screen only when the animation service exists and is currently in
     * normal-screen state. The flag is cleared in every case, so one forced exit leads to at most
     * one restore attempt.
     */
    public void recoveryFull() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67126, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ILivingRoomComponentAnimExecutorDispatchComponentService animService = ControllerProvider.getInstance().getManager(ILivingRoomComponentAnimExecutorDispatchComponentService.class);
        if (animService != null && animService.isInNormalScreenStatus()) {
            animService.switchBetweenFullAndNormal(true);
        }
        this.beforeForceLastIsFullScreen = false;
    }

    @Override
    public ControlBarComponentDiffConfigure configComponentDiffConfigure(final Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 67122, new Class[]{Context.class}, ControlBarComponentDiffConfigure.class);
        if (result.isSupported) {
            return (ControlBarComponentDiffConfigure) result.result;
        }
        // Created lazily, so calling this method more than once keeps one controller. The
        // configure object below reads this field rather than a local copy.
        if (this.recordSeekBarController == null) {
            this.recordSeekBarController = new RecordSeekBarController(this.courseId, this.lessonId);
        }
        if (this.mixControlBarBtnExt == null) {
            this.mixControlBarBtnExt = new MixControlBarBtnExt();
        }
        // data is captured by the anonymous configure object, but its fields are read each time a
        // method runs. A null data makes every read below fall back.
        final TeachingInitroom data = InitRoomCache.getInstance().getValue(this.courseId, this.lessonId);
        boolean initShowScore = false;
        // Score display is on only when the inspire switch is 1 and inspireType is 1. For example,
        // inspire 1 with type 2 gives false, and missing data also gives false.
        try {
            TeachingInitroom.StudentTplConf.Domain domain = data.studentTplConf.selfDomain;
            if (domain.showSwitch.inspire == 1 && domain.inspireType == 1) {
                initShowScore = true;
            }
        } catch (Exception e) {
        }
        // Computed once here, so visibleScoreFunComponent keeps this answer for the whole life of
        // the configure object.
        final boolean finalInitShowScore = initShowScore;
        return new ControlBarComponentDiffConfigure() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onLayoutInflated(ViewGroup hostView) {
                if (PatchProxy.proxy(new Object[]{hostView}, this, changeQuickRedirect, false, 67131, new Class[]{ViewGroup.class}, Void.TYPE).isSupported) {
                    return;
                }
                FrameLayout progressContainer = (FrameLayout) hostView.findViewById(R.id.view_control_bar_progress_view_container);
                // The seek widget fills the container's width and sits centred vertically.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER_VERTICAL;
                RecordSeekWidget recordSeekWidget = new RecordSeekWidget(hostView.getContext());
                progressContainer.addView(recordSeekWidget, params);
                MixControlBarComponentServiceImpl.this.recordSeekBarController.init(hostView);
                // If the speedSwitch read throws, isBookStyle is set to false before
                // isXinControllerBar is ever called. If the speedSwitch read succeeds but
                // isXinControllerBar throws, showSpeedSwitch keeps the value it already read while
                // isBookStyle becomes false.
                boolean showSpeedSwitch = false;
                boolean isBookStyle;
                try {
                    showSpeedSwitch = StyleConfigDTO.isSwitchOn(data.studentTplConf.styleConfigDTO.speedSwitch.showSwitch);
                    isBookStyle = BigReaderStateUtil.INSTANCE.isXinControllerBar(MixControlBarComponentServiceImpl.this.courseId, MixControlBarComponentServiceImpl.this.lessonId);
                } catch (Exception e) {
                    isBookStyle = false;
                }
                // Book style uses a different speed view id. If the chosen view is not in the
                // layout, the step is skipped.
                View speed = hostView.findViewById(isBookStyle ? R.id.view_control_bar_float_speed_book : R.id.view_control_bar_float_speed);
                if (speed != null) {
                    speed.setVisibility(showSpeedSwitch ? View.VISIBLE : View.GONE);
                }
                // The extension gets the bar style before its root view and the speed callback.
                if (MixControlBarComponentServiceImpl.this.mixControlBarBtnExt != null) {
                    MixControlBarComponentServiceImpl.this.mixControlBarBtnExt.setBookBarStyle(isBookStyle);
                    MixControlBarComponentServiceImpl.this.mixControlBarBtnExt.setRootView(hostView);
                    MixControlBarComponentServiceImpl.this.mixControlBarBtnExt.setRequest(new MixControlBarBtnExt.Companion.Request() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void setSpeed(float speed) {
                            if (PatchProxy.proxy(new Object[]{new Float(speed)}, this, changeQuickRedirect, false, 67139, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Speed changes take effect only if a play controller service is
                            // registered.
                            IPlayControllerComponentService service = ControllerProvider.getInstance().getManager(IPlayControllerComponentService.class);
                            if (service != null) {
                                service.setPlaySpeed(speed);
                            }
                            // The stat is logged even when no play controller service exists. Ids
                            // and speed are turned into strings by concatenation.
                            StatLogger.log(MvpStat.YK_N294_83_2, "courseID", MixControlBarComponentServiceImpl.this.courseId + "", "lessonID", MixControlBarComponentServiceImpl.this.lessonId + "", "playback_speed", speed + "");
                        }
                    });
                }
                // The bottom pause button starts visible. playbackPlayInvisible with type 1 hides
                // it; a null config, or any other type, leaves the choice to BigReaderStateUtil.
                // An exception anywhere, for example from a null data or a null type, keeps it
                // visible.
                View bottom_pause = hostView.findViewById(R.id.view_control_bar_float_pause_bottom);
                if (bottom_pause != null) {
                    boolean visible = true;
                    try {
                        StyleConfigDTO.PlaybackPlayInvisible playInvisibleConfig = data.studentTplConf.styleConfigDTO.playbackPlayInvisible;
                        if (playInvisibleConfig == null || playInvisibleConfig.type.intValue() != 1) {
                            visible = BigReaderStateUtil.INSTANCE.isShowBottomPauseButton(MixControlBarComponentServiceImpl.this.courseId, MixControlBarComponentServiceImpl.this.lessonId);
                        } else {
                            visible = false;
                        }
                    } catch (Exception e3) {
                    }
                    bottom_pause.setVisibility(visible ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public int getLayout() {
                return R.layout.live_playback_liveengine_control_bar;
            }

            @Override
            public boolean visibleScoreFunComponent() {
                // Returns the value fixed at configure time and does not go through the proxy.
                return finalInitShowScore;
            }

            @Override
            public boolean visibleOnlyTeacherChatComponent() {
                PatchProxyResult result2 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67138, new Class[0], Boolean.TYPE);
                if (result2.isSupported) {
                    return ((Boolean) result2.result).booleanValue();
                }
                // Hidden when the showTeacherChat config is missing.
                boolean z = false;
                try {
                    if (StyleConfigDTO.isSwitchOn(data.studentTplConf.styleConfigDTO.showTeacherChat.showSwitch)) {
                        z = true;
                    }
                    return z;
                } catch (Exception e) {
                    return false;
                }
            }

            @Override
            public boolean visibleLabelListFunComponent() {
                PatchProxyResult result2 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67137, new Class[0], Boolean.TYPE);
                if (result2.isSupported) {
                    return ((Boolean) result2.result).booleanValue();
                }
                try {
                    // The label list is hidden when liveMarkList config is missing.
                    return StyleConfigDTO.isSwitchOn(data.studentTplConf.styleConfigDTO.liveMarkList.showSwitch);
                } catch (Exception e) {
                    return false;
                }
            }

            @Override
            public boolean visibleKeyLabelFunComponent() {
                PatchProxyResult result2 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67136, new Class[0], Boolean.TYPE);
                if (result2.isSupported) {
                    return ((Boolean) result2.result).booleanValue();
                }
                // Shown if either liveMarkEntry or liveMarkEntryLive is switched on. The reads are
                // caught separately, so a missing first config still lets the second decide.
                try {
                    if (StyleConfigDTO.isSwitchOn(data.studentTplConf.styleConfigDTO.liveMarkEntry.showSwitch)) {
                        return true;
                    }
                } catch (Exception e) {
                }
                try {
                    return StyleConfigDTO.isSwitchOn(data.studentTplConf.styleConfigDTO.liveMarkEntryLive.showSwitch);
                } catch (Exception e2) {
                    return false;
                }
            }

            @Override
            public boolean visibleHelpCenterFunComponent() {
                PatchProxyResult result2 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67135, new Class[0], Boolean.TYPE);
                if (result2.isSupported) {
                    return ((Boolean) result2.result).booleanValue();
                }
                // Help center, full screen and fast mode default to visible when their config is
                // missing. The other config-driven switches here default to hidden.
                try {
                    return StyleConfigDTO.isSwitchOn(data.studentTplConf.styleConfigDTO.helpCenter.showSwitch);
                } catch (Exception e) {
                    return true;
                }
            }

            @Override
            public boolean visibleFullScreenComponent() {
                PatchProxyResult result2 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67134, new Class[0], Boolean.TYPE);
                if (result2.isSupported) {
                    return ((Boolean) result2.result).booleanValue();
                }
                try {
                    return StyleConfigDTO.isSwitchOn(data.studentTplConf.styleConfigDTO.fullScreenConfig.showSwitch);
                } catch (Exception e) {
                    return true;
                }
            }

            @Override
            public boolean visibleFastModeFunComponent() {
                PatchProxyResult result2 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67133, new Class[0], Boolean.TYPE);
                if (result2.isSupported) {
                    return ((Boolean) result2.result).booleanValue();
                }
                try {
                    return StyleConfigDTO.isSwitchOn(data.studentTplConf.styleConfigDTO.fastMode.showSwitch);
                } catch (Exception e) {
                    return true;
                }
            }

            @Override
            public boolean visibleClearChatMsgFunComponent() {
                // The clear-chat-messages function is always hidden in this room.
                return false;
            }

            @Override
            public boolean visibleDefinitionFunComponent() {
                PatchProxyResult result2 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67129, new Class[0], Boolean.TYPE);
                if (result2.isSupported) {
                    return ((Boolean) result2.result).booleanValue();
                }
                // Only the v2 clarity switch counts. A null claritySwitchV2 or a failed read
                // leaves definition switching hidden.
                boolean visible = false;
                try {
                    StyleConfigDTO.ClaritySwitchDTOV2 claritySwitchV2 = data.studentTplConf.styleConfigDTO.claritySwitchV2;
                    if (claritySwitchV2 != null) {
                        visible = StyleConfigDTO.isSwitchOn(claritySwitchV2.showSwitch_v2);
                    }
                } catch (Exception e) {
                }
                return visible;
            }

            @Override
            public boolean visibleSpeedFunComponent() {
                // The answer comes from ControlBarDiffDefaults, which is given this configure
                // object.
                return ControlBarDiffDefaults.shouldShowFullscreenButton(this);
            }

            @Override
            public boolean visiblePauseAndResumeFunComponent() {
                PatchProxyResult result2 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67130, new Class[0], Boolean.TYPE);
                if (result2.isSupported) {
                    return ((Boolean) result2.result).booleanValue();
                }
                try {
                    // Pause and resume are shown only for isliveConf type 0. Missing config prints
                    // the trace and hides them.
                    return data.studentTplConf.styleConfigDTO.isliveConf.type == 0;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }

            @Override
            public AbsLiveTimerManager configLiveTimeManager(LiveControlBar mHost) {
                PatchProxyResult result2 = PatchProxy.proxy(new Object[]{mHost}, this, changeQuickRedirect, false, 67132, new Class[]{LiveControlBar.class}, AbsLiveTimerManager.class);
                if (result2.isSupported) {
                    return (AbsLiveTimerManager) result2.result;
                }
                // isCustomLive starts from isliveConf type 1. A fake big-read live clears it and
                // sets fake. The style-VOD check can then force it back to true. For example, type
                // 1 with fake true gives a RecordLiveTimeManager with fake set, while type 0 with
                // isStyleVodUsesLiveTimer true gives null.
                boolean fake = false;
                boolean isCustomLive = false;
                try {
                    isCustomLive = data.studentTplConf.styleConfigDTO.isliveConf.type == 1;
                    if (isCustomLive) {
                        fake = BigReaderStateUtil.INSTANCE.isBigReadBookFakeLive(MixControlBarComponentServiceImpl.this.courseId, MixControlBarComponentServiceImpl.this.lessonId);
                        if (fake) {
                            isCustomLive = false;
                        }
                    }
                    if (BigReaderStateUtil.INSTANCE.isStyleVodUsesLiveTimer(MixControlBarComponentServiceImpl.this.courseId, MixControlBarComponentServiceImpl.this.lessonId)) {
                        isCustomLive = true;
                    }
                } catch (Exception e) {
                    // An exception keeps whatever values were set before it. For example, type 1,
                    // not fake, and then a throw in the style-VOD check leaves isCustomLive true,
                    // so the method returns null.
                    e.printStackTrace();
                }
                // only non-live styles get the record timer
                if (isCustomLive) {
                    return null;
                }
                return new RecordLiveTimeManager(context, mHost.getTimeView(), fake, MixControlBarComponentServiceImpl.this.courseId, MixControlBarComponentServiceImpl.this.lessonId);
            }

            @Override
            public LiveControlBar.MediaTimeHandler configAutoDelayHideControlBarDelegate(LiveControlBar mHost) {
                // The media time handler comes from ControlBarDiffDefaults, which is given this
                // configure object and the host bar.
                return ControlBarDiffDefaults.createMediaTimeHandler(this, mHost);
            }
        };
    }

    @Override
    public void debugForceVisibleSeekBarForLbp() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67127, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does nothing if configComponentDiffConfigure has not run yet, because the controller is
        // still null.
        RecordSeekBarController recordSeekBarController = this.recordSeekBarController;
        if (recordSeekBarController != null) {
            recordSeekBarController.debugVisibleSeekBar();
        }
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 67128, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        // Runs the base cleanup first, then releases the seek bar controller. The field is not
        // cleared afterwards.
        super.onDestroy(owner);
        RecordSeekBarController recordSeekBarController = this.recordSeekBarController;
        if (recordSeekBarController != null) {
            recordSeekBarController.release();
        }
    }
}

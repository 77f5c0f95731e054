/*
 * Keeps the recorded-lesson player's video definition (quality level) in step across the play
 * controller, the control bar and the definition toast service. On construction it registers a
 * player listener and reads the lesson's preloaded definition list into definitionInfo, then shows
 * the current level on the control bar. switchDefinition throttles user requests, updates
 * definitionInfo and asks the play controller to switch. The listener then reports success or
 * failure, and uses definitionSwitchTag so that it acts only on switches this service started.
 * Every service is fetched from ControllerProvider when it is needed, and a null lookup means that
 * step is skipped, except that control bar updates retry briefly.
 */
package com.dradenor.yike.mvp.plugin.teacher;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.media.ComponentHost;
import com.baidu.media.ControllerProvider;
import com.baidu.media.LivingRoomLogger;
import com.baidu.media.PlayerListenerAdapter;
import com.baidu.media.ServiceLabel;
import com.baidu.media.TaggedLogger;
import com.baidu.media.ToastUtils;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.PreloadingCache;
import com.baidu.homework.livecommon.baseroom.model.StyleConfigDTO;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.homework.livecommon.baseroom.model.TeachingPreloading;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.chatbook.BigReaderStateUtil;
import com.dradenor.yike.mvp.hx.teacher.service.IMixPlayerDefinitionService;
import com.dradenor.yike.mvp.mix.service.half.entity.DefinitionInfo;
import com.dradenor.yike.mvp.plugin.bar.service.IControlBarComponentService;
import com.dradenor.yike.mvp.plugin.player.IPlayControllerComponentService;
import com.dradenor.yike.mvp.service.definition.IDefinitionToastComponentService;
import com.dradenor.zms.constants.ZmsEngineStreamDefinition;

@ServiceLabel(name = "录播-清晰度")
public class MixPlayerDefinitionServiceImpl extends AbsComponentService implements IMixPlayerDefinitionService {
    private static final String TAG = "MixPlayerDefinitionService";
    /**
     * Patch hook read by the PatchProxy checks that open the methods below; when a check reports
     * isSupported, the patched result is used and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final TaggedLogger L = new TaggedLogger(TAG, true);
    protected long courseId;
    protected long lessonId;
    /**
     * Parsed definition list for the lesson, holding the current type; it stays null when the
     * preload cache has no definition string, and then switchDefinition does nothing and bar
     * updates stop early.
     */
    private DefinitionInfo definitionInfo;
    /**
     * Time in ms of the last switch request that passed the 3-second throttle; the starting 0 lets
     * the first request through.
     */
    private long lastChangeDEFTime = 0;
    /**
     * Two colors with stops 0 and 1, passed to the control bar only when the current type is FHD
     * with a non-empty icon.
     */
    private int[] colors = new int[]{Color.parseColor("#D4B4FF"), Color.parseColor("#9AD5FF")};
    private float[] positions = new float[]{0f, 1f};
    private boolean definitionSwitchTag = false; // 是否正在切换清晰度

    /**
     * Field initializers, including videoListener, run before this body, so the listener is
     * non-null when initService registers it; the listener is registered before the bar is first
     * updated.
     */
    public MixPlayerDefinitionServiceImpl(ComponentHost componentHost, long courseId, long lesId) {
        super(componentHost);
        this.courseId = courseId;
        this.lessonId = lesId;
        initService();
        initBarDefinition();
    }

    // 大阅读伪直播且第二段尚未开始时返回 true
    private boolean hasStopShowText() {
        // Like the other methods here, the body runs only when no patch handles this call.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75801, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        BigReaderStateUtil bigReaderStateUtil = BigReaderStateUtil.INSTANCE;
        if (bigReaderStateUtil.isBigReadBookFakeLive(this.courseId, this.lessonId)) {
            return !bigReaderStateUtil.hasFaveLiveTwoStart(this.courseId, this.lessonId);
        }
        return false;
    }

    private void initBarDefinition() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75797, new Class[0], Void.TYPE).isSupported) {
            // Only the preload cache is read, and only once; if it has no mixRoomVideoInfo or an
            // empty definition string, definitionInfo stays null.
            TeachingPreloading value = PreloadingCache.getInstance().getValue(this.courseId, this.lessonId);
            if (value != null) {
                TeachingPreloading.MixRoomVideoInfo mixRoomVideoInfo = value.mixRoomVideoInfo;
                if (mixRoomVideoInfo != null && !TextUtils.isEmpty(mixRoomVideoInfo.definition)) {
                    DefinitionInfo definitionInfo = DefinitionInfo.getDefinitionInfo(value.mixRoomVideoInfo.definition);
                    this.definitionInfo = definitionInfo;
                    if (definitionInfo != null) {
                        // Called before the bar update, which reads currType and shows nothing
                        // when currType is null.
                        definitionInfo.findDefaultType();
                        updateControlBarDefinitionTag();
                    }
                }
            }
        }
    }

    private void initService() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75796, new Class[0], Void.TYPE).isSupported) {
            // If the play controller service is not registered yet, no listener is added, so no
            // switch callbacks reach this service.
            IPlayControllerComponentService iPlayControllerComponentService = ControllerProvider.getInstance().getManager(IPlayControllerComponentService.class);
            if (iPlayControllerComponentService != null) {
                iPlayControllerComponentService.addVideoListener(this.videoListener);
            }
        }
    }

    // 显示清晰度
    private void updateControlBarDefinitionTag() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75798, new Class[0], Void.TYPE).isSupported) {
            // 控制栏服务未就绪时每 50ms 重试，最多 10 次
            class DefinitionTagUpdater {
                public static ChangeQuickRedirect changeQuickRedirect;

                /**
                 * Attempts 0 through 9 look up the control bar, so with 50 ms between them the bar
                 * is tried at most 10 times over about 450 ms; a null definitionInfo or currType
                 * ends the chain at once, with no retry.
                 */
                void retryUpdateTag(final int retryCount) {
                    if (PatchProxy.proxy(new Object[]{Integer.valueOf(retryCount)}, this, changeQuickRedirect, false, 75808, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (retryCount < 10 && MixPlayerDefinitionServiceImpl.this.definitionInfo != null && MixPlayerDefinitionServiceImpl.this.definitionInfo.currType != null) {
                        // The cases are checked in order: FHD with a non-empty icon shows the
                        // title with the colors; any other type with a non-empty resolution shows
                        // the resolution; everything else, such as FHD without an icon or a type
                        // with an empty resolution, shows the plain title.
                        IControlBarComponentService iControlBarComponentService = ControllerProvider.getInstance().getManager(IControlBarComponentService.class);
                        if (iControlBarComponentService != null) {
                            // 是否是 超高清
                            if (MixPlayerDefinitionServiceImpl.this.definitionInfo.currType.definitionType.equals("FHD") && MixPlayerDefinitionServiceImpl.this.definitionInfo.currType.icon != null && !MixPlayerDefinitionServiceImpl.this.definitionInfo.currType.icon.isEmpty()) {
                                iControlBarComponentService.updateDefinitionSummary(MixPlayerDefinitionServiceImpl.this.definitionInfo.currType.title, MixPlayerDefinitionServiceImpl.this.colors, MixPlayerDefinitionServiceImpl.this.positions);
                                return;
                            }

                            // 不是超高清：需要显示 分辨率
                            if (!MixPlayerDefinitionServiceImpl.this.definitionInfo.currType.getResolution().isEmpty() && !MixPlayerDefinitionServiceImpl.this.definitionInfo.currType.definitionType.equals("FHD")) {
                                iControlBarComponentService.updateDefinitionSummary(MixPlayerDefinitionServiceImpl.this.definitionInfo.currType.getResolution(), null, null);
                                return;
                            }

                            // 其余情况显示标题
                            iControlBarComponentService.updateDefinitionSummary(MixPlayerDefinitionServiceImpl.this.definitionInfo.currType.title, null, null);
                            return;
                        }
                        // The control bar is not registered yet, so the next attempt is scheduled
                        // on the handler 50 ms later.
                        MixPlayerDefinitionServiceImpl.this.prepareHandler();
                        MixPlayerDefinitionServiceImpl.this.handler.postDelayed(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                // The retry is dropped when the host context is null or its
                                // Activity is finishing, so no lookup runs after the page closes;
                                // the cast expects the context to be an Activity.
                                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75809, new Class[0], Void.TYPE).isSupported && MixPlayerDefinitionServiceImpl.this.controllerProvider.getContext() != null && !((Activity) MixPlayerDefinitionServiceImpl.this.controllerProvider.getContext()).isFinishing()) {
                                    retryUpdateTag(retryCount + 1);
                                }
                            }
                        }, 50L);
                        return;
                    }
                }
            }

            // Starts the chain at attempt 0.
            new DefinitionTagUpdater().retryUpdateTag(0);
        }
    }

    @Override
    public void onDestroy(LifecycleOwner lifecycleOwner) {
        if (!PatchProxy.proxy(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 75799, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            super.onDestroy(lifecycleOwner);
        }
    }

    @Override
    public void switchDefinition(String definition) {
        // Ignored when no definition list was loaded or when the requested type is null or empty.
        if (!PatchProxy.proxy(new Object[]{definition}, this, changeQuickRedirect, false, 75800, new Class[]{String.class}, Void.TYPE).isSupported && this.definitionInfo != null && !TextUtils.isEmpty(definition)) {
            boolean hasStopShowText = hasStopShowText();
            long currentTimeMillis = System.currentTimeMillis();
            // Example: last accepted at 10000 ms and a call at 12500 ms gives 2500 < 3000, so the
            // call is rejected and lastChangeDEFTime stays 10000; a call at 13000 passes.
            if (currentTimeMillis - lastChangeDEFTime < 3000) {
                // Both messages come from the same 3-second rejection; only the wording depends on
                // hasStopShowText.
                if (hasStopShowText) {
                    ToastUtils.showShortToast("老师授课状态下才能切换清晰度哦");
                } else {
                    ToastUtils.showShortToast("不要切换的太快哦");
                }
                L.error("switchDefinition", "切换清晰度");
                return;
            }
            // Stamped before the same-type check, so a request for the type already in use also
            // starts a new 3-second window.
            lastChangeDEFTime = currentTimeMillis;
            if (definition.equals(this.definitionInfo.getCurrentDefinitionType())) {
                L.error("switchDefinition", "相同清晰度，不切换");
                return;
            }
            L.error("switchDefinition", "切换清晰度新方式 definitionType = " + definition);
            this.definitionInfo.switchType(definition);
            // Marks this switch as started here, so the listener's end and fail callbacks act on
            // it.
            this.definitionSwitchTag = true;
            // While hasStopShowText is true the bar is not updated here; the switch-end callback
            // updates it.
            if (!hasStopShowText) {
                updateControlBarDefinitionTag();
            }
            IPlayControllerComponentService iPlayControllerComponentService = ControllerProvider.getInstance().getManager(IPlayControllerComponentService.class);
            if (iPlayControllerComponentService != null) {
                // The switch-end and switch-fail callbacks in videoListener handle the outcome of
                // this request.
                iPlayControllerComponentService.switchVideoDefinition(definition);
            }
        }
    }

    /**
     * Player callbacks registered with the play controller; they share definitionSwitchTag and
     * definitionInfo with switchDefinition.
     */
    private final PlayerListenerAdapter videoListener = new PlayerListenerAdapter() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onInputStreamEndSwitchDefinition() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75804, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            super.onInputStreamEndSwitchDefinition();
            LivingRoomLogger.debug(MixPlayerDefinitionServiceImpl.TAG, "切换清晰度结束 definitionSwitchTag = " + MixPlayerDefinitionServiceImpl.this.definitionSwitchTag);
            // Only a switch started by switchDefinition refreshes the bar and shows the success
            // toast with the new type's title; the tag is cleared afterwards in every case.
            if (MixPlayerDefinitionServiceImpl.this.definitionSwitchTag) {
                MixPlayerDefinitionServiceImpl.this.updateControlBarDefinitionTag();
                IDefinitionToastComponentService iDefinitionToastComponentService = ControllerProvider.getInstance().getManager(IDefinitionToastComponentService.class);
                if (iDefinitionToastComponentService != null) {
                    iDefinitionToastComponentService.showSuccess("已成功切换至 ", MixPlayerDefinitionServiceImpl.this.definitionInfo.currType.title);
                }
            }
            MixPlayerDefinitionServiceImpl.this.definitionSwitchTag = false;
        }

        @Override
        public void onInputStreamSwitchDefinitionFail(ZmsEngineStreamDefinition zmsEngineStreamDefinition) {
            if (PatchProxy.proxy(new Object[]{zmsEngineStreamDefinition}, this, changeQuickRedirect, false, 75806, new Class[]{ZmsEngineStreamDefinition.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onInputStreamSwitchDefinitionFail(zmsEngineStreamDefinition);
            // With no pending switch the failure is ignored. Otherwise the stream definition
            // reported here is mapped back to a type name and, when that name is non-empty,
            // definitionInfo and the bar are set to it, so the bar follows the player rather than
            // the requested type.
            if (MixPlayerDefinitionServiceImpl.this.definitionSwitchTag) {
                MixPlayerDefinitionServiceImpl.this.definitionSwitchTag = false;
                String streamDefinitionToType = DefinitionInfo.streamDefinitionToType(zmsEngineStreamDefinition);
                if (!streamDefinitionToType.isEmpty()) {
                    MixPlayerDefinitionServiceImpl.this.definitionInfo.switchType(streamDefinitionToType);
                    MixPlayerDefinitionServiceImpl.this.updateControlBarDefinitionTag();
                }
                LivingRoomLogger.debug(MixPlayerDefinitionServiceImpl.TAG, "onInputStreamSwitchDefinitionFail 清晰度切换失败");
                IDefinitionToastComponentService iDefinitionToastComponentService = ControllerProvider.getInstance().getManager(IDefinitionToastComponentService.class);
                if (iDefinitionToastComponentService != null) {
                    iDefinitionToastComponentService.showFailed("清晰度切换失败，请稍后重试");
                }
            }
        }

        @Override
        public void onInputStreamNeedSwitchDefinition() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75805, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            super.onInputStreamNeedSwitchDefinition();
            LivingRoomLogger.debug(MixPlayerDefinitionServiceImpl.TAG, "onInputStreamNeedSwitchDefinition 检测到卡顿，需要切换清晰度");
            // A stall tip is offered only when init-room data is cached and has a claritySwitchV2
            // config; a null config shows no tip at all.
            IDefinitionToastComponentService iDefinitionToastComponentService = ControllerProvider.getInstance().getManager(IDefinitionToastComponentService.class);
            if (iDefinitionToastComponentService != null) {
                TeachingInitroom value = InitRoomCache.getInstance().getValue(MixPlayerDefinitionServiceImpl.this.courseId, MixPlayerDefinitionServiceImpl.this.lessonId);
                if (value != null) {
                    StyleConfigDTO.ClaritySwitchDTOV2 claritySwitchDTOV2 = value.studentTplConf.styleConfigDTO.claritySwitchV2;
                    if (claritySwitchDTOV2 == null) {
                        return;
                    }
                    if (StyleConfigDTO.isSwitchOn(claritySwitchDTOV2.showSwitch_v2) && MixPlayerDefinitionServiceImpl.this.definitionInfo != null) {
                        iDefinitionToastComponentService.showTip(MixPlayerDefinitionServiceImpl.this.definitionInfo.getToastDefinitionTypeName(), MixPlayerDefinitionServiceImpl.this.definitionInfo.getToastDefinitionType());
                    } else {
                        // With the switch off or no definition info, the tip is still shown, but
                        // with empty name and type.
                        iDefinitionToastComponentService.showTip("", "");
                    }
                }
            }
        }

        @Override
        public void onInputStreamPackReceivePerBytes(int i, boolean z) {
            if (!PatchProxy.proxy(new Object[]{new Integer(i), new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 75807, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                super.onInputStreamPackReceivePerBytes(i, z);
                // The receive rate i is logged only when z is true; the message labels it kb/s.
                if (z) {
                    LivingRoomLogger.debug(MixPlayerDefinitionServiceImpl.TAG, "拉流卡顿，回调数据接收速率：" + i + "kb/s");
                }
            }
        }
    };
}

/*
 * Replaces the recorded-lesson service's requester with one that decides when gesture recognition
 * may run. It checks device support, fast mode, room mode and camera permission. The requester
 * reads shared state: lrvm's playing and cameraOn values, roomMode, aiDistinguishSwitch, the
 * isSupportDevice flag, diffConfigure and plugin. Camera permission results do not come back as
 * return values; they are posted to lrvm.cameraOn. startAiHand and stopAiHand lock and unlock the
 * control bar's fast-mode button, so they are meant to be called as a pair.
 */
package com.dradenor.yike.mvp.plugin.aidetect;

import android.Manifest;
import android.view.ViewGroup;

import com.baidu.media.ComponentHost;
import com.baidu.media.ControllerProvider;
import com.baidu.media.PermissionHelper2;
import com.baidu.media.ToastUtils;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.permission.api.IPermissionCheckService;
import com.baidu.homework.router.service.IApplyPermissionCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.router.ServiceFactory;
import com.dradenor.yike.mvp.aidetect.AiRequester;
import com.dradenor.yike.mvp.aidetect.AiViewConfig;
import com.dradenor.yike.mvp.plugin.bar.service.IControlBarComponentService;
import com.dradenor.yike.mvp.plugin.permission.dialog.PermissionHelper;
import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.service.IIntelligentConcernService;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

/**
 * 手势识别组件服务实现
 */
public class MixAiDetectComponentServiceImpl extends RecordAiDetectComponentServiceImpl {
    /**
     * Robust patch hook. When a patch for this class is loaded, PatchProxy.proxy can divert each
     * method before its own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public MixAiDetectComponentServiceImpl(ComponentHost host, MvpVideoPlayerPresenter videoPlayerPresenter, long courseId, long lessonId) {
        super(host, videoPlayerPresenter, courseId, lessonId);
    }

    @Override
    public AiRequester initAiRequester() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69826,
                new Class[0], AiRequester.class);
        if (proxyResult.isSupported) {
            return (AiRequester) proxyResult.result;
        }
        // The activity is captured once, when the requester is built, and grantCamera reuses it
        // later. The host context must be a LiveBaseActivity, or this cast throws.
        LiveBaseActivity activity = (LiveBaseActivity) getControllerProvider().getContext();
        return new AiRequester() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public MvpVideoPlayerPresenter getVideoPresenter() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69830,
                        new Class[0], MvpVideoPlayerPresenter.class);
                if (result.isSupported) {
                    return (MvpVideoPlayerPresenter) result.result;
                }
                return videoPlayerPresenter;
            }

            @Override
            public ViewGroup getContainer() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69831,
                        new Class[0], ViewGroup.class);
                if (result.isSupported) {
                    return (ViewGroup) result.result;
                }
                return getAiParentView();
            }

            @Override
            public boolean canRecognise() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69834,
                        new Class[0], boolean.class);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // Fast mode is assumed whenever lrvm, its playing value or that value's content is
                // null. For example, a null lrvm gives isFastMode = true, so the fast-mode preview
                // check below decides the result.
                boolean isFastMode = (lrvm != null && lrvm.playing != null
                        && lrvm.playing.getValue() != null) ? lrvm.playing.getValue() : true;
                // Device support is checked first, so an unsupported device shows the
                // low-performance toast even when fast mode is also on.
                if (!isSupportDevice()) {
                    ToastUtils.showTextToastLayout("当前设备性能较低，暂不支持手势识别互动哦");
                    return false;
                } else if (isFastMode) {
                    // In fast mode, recognition is allowed only when the room's
                    // fastmodeOwnStream.preview equals 1. The room cache entry for courseId and
                    // lessonId and every nested object on this chain must be present.
                    boolean enable = InitRoomCache.getInstance().getValue(courseId, lessonId)
                            .studentTplConf.styleConfigDTO.fastmodeOwnStream.preview == 1;
                    if (enable) {
                        return true;
                    } else {
                        ToastUtils.showTextToastLayout("当前设备处于极速模式，暂时无法参与互动哦");
                        return false;
                    }
                } else {
                    return true;
                }
            }

            @Override
            public boolean supportDistance() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69840,
                        new Class[0], boolean.class);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // roomMode 1 turns distance detection off. Otherwise all three device and switch
                // conditions must hold. supportConcern below uses the identical condition.
                return roomMode != 1 && isSupportDevice() && aiDistinguishSwitch == 1 && isAutoAiSupportDevice();
            }

            @Override
            public boolean supportConcern() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69841,
                        new Class[0], boolean.class);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                return roomMode != 1 && isSupportDevice() && aiDistinguishSwitch == 1 && isAutoAiSupportDevice();
            }

            @Override
            public void onRecognisedNear(String text) {
                if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 69833,
                        new Class[]{String.class}, void.class).isSupported) {
                    return;
                }
                // If no concern service is registered, the text is dropped without any fallback.
                IIntelligentConcernService tag = ControllerProvider.getInstance().getManager(IIntelligentConcernService.class);
                if (tag != null) {
                    tag.tooNear(text);
                }
            }

            @Override
            public void onRecognisedConcern(int status) {

            }

            @Override
            public boolean hasPermission() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69832,
                        new Class[0], boolean.class);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // Returns false when the permission service is unavailable. getCameraPermission
                // below performs the same camera check.
                IPermissionCheckService service = ServiceFactory.getService(IPermissionCheckService.class);
                return service != null ? service.hasPermissions(Manifest.permission.CAMERA) : false;
            }

            @Override
            public boolean getCameraPermission() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69837,
                        new Class[0], boolean.class);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                IPermissionCheckService service = ServiceFactory.getService(IPermissionCheckService.class);
                return service != null ? service.hasPermissions(Manifest.permission.CAMERA) : false;
            }

            @Override
            public boolean isFastMode() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69836,
                        new Class[0], boolean.class);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // Here the playing value is unboxed directly, with no default, so lrvm, playing
                // and its value must all be non-null.
                return lrvm.playing.getValue();
            }

            @Override
            public void grantCamera() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69835, new Class[0],
                        void.class).isSupported) {
                    return;
                }
                // The outcome is reported through lrvm.cameraOn: true on success,
                // false on failure or permanent denial. postValue lets these callbacks arrive off
                // the main thread.
                PermissionHelper helper = new PermissionHelper(activity);
                helper.applyCameraPermissionWithDialog(activity, new IApplyPermissionCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onPermissionSuccess() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69844, new Class[0],
                                void.class).isSupported) {
                            return;
                        }
                        lrvm.cameraOn.postValue(true);
                    }

                    @Override
                    public void onPermissionFail() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69845, new Class[0],
                                void.class).isSupported) {
                            return;
                        }
                        lrvm.cameraOn.postValue(false);
                    }

                    @Override
                    public void onPermissionCancel() {
                        // This handler has no patch check and passes the callback itself to
                        // PermissionHelper2.applyPermission.
                        PermissionHelper2.applyPermission(this);
                    }

                    @Override
                    public void onHasAlwaysDeniedPermissionFail() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69846, new Class[0],
                                void.class).isSupported) {
                            return;
                        }
                        lrvm.cameraOn.postValue(false);
                    }
                });
                // The plugin is marked as granting as soon as the request is issued, and nothing
                // in this method sets it back.
                if (plugin != null) {
                    plugin.setGrantingStatus(true);
                }
            }

            @Override
            public void startAiHand() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69842, new Class[0],
                        void.class).isSupported) {
                    return;
                }
                // Fast mode is made unclickable while hand recognition runs. stopAiHand makes it
                // clickable again, and either call does nothing if the control bar service is
                // missing.
                IControlBarComponentService service = ControllerProvider.getInstance().getManager(IControlBarComponentService.class);
                if (service != null) {
                    service.setFastModeBtnClickable(false, "手势识别不可以使用极速模式: enable = false ");
                }
            }

            @Override
            public void stopAiHand() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69843, new Class[0],
                        void.class).isSupported) {
                    return;
                }
                IControlBarComponentService service = ControllerProvider.getInstance().getManager(IControlBarComponentService.class);
                if (service != null) {
                    service.setFastModeBtnClickable(true, "手势识别不可以使用极速模式: enable = true ");
                }
            }

            @Override
            public boolean isSupportDevice() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69838,
                        new Class[0], boolean.class);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // This returns the shared isSupportDevice flag, which canRecognise,
                // supportDistance and supportConcern all consult through this method.
                return isSupportDevice;
            }

            @Override
            public AiViewConfig getAiViewConfig() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69839,
                        new Class[0], AiViewConfig.class);
                if (result.isSupported) {
                    return (AiViewConfig) result.result;
                }
                // Without a diff configurator the view config falls back to MATH, which is also
                // what the recorded-lesson configurator returns.
                return diffConfigure == null ? AiViewConfig.MATH : diffConfigure.configAiView();
            }
        };
    }
}

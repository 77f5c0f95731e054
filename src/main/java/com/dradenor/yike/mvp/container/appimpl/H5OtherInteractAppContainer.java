/*
 * Runs an H5 interactive webview container whose target status is always ACTIVE. The constructor
 * sets NONE toward ACTIVE, then either takes the native creation path or runs notifyStatus and
 * updateContent. updateContent creates from NONE, boots from LOADED, releases from DESTROYED and
 * rebuilds from any other state. When the lifecycle reports an error, the container marks itself
 * ready, hides the courseware, leaves full screen, hides the floating button, resets to NONE and
 * releases, then doRestore may ask the activity to restore the interaction using per-user flags
 * keyed by interactId. The source type picks the web view settings (wide viewport for 110, 111 and
 * 400–419, no initial scale for 112 and 113) and which containers can be restored.
 */
package com.dradenor.yike.mvp.container.appimpl;

import com.baidu.media.ControllerProvider;
import com.baidu.media.LiveDataView;
import com.baidu.media.LiveKvUtils;
import com.baidu.media.SignalModel;
import com.baidu.media.SwitchConfig2;
import com.baidu.media.SwitchKey;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.animation.ILivingRoomComponentAnimExecutorDispatchComponentService;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.base.ContainerLevel;
import com.dradenor.yike.mvp.container.base.ContainerStatus;
import com.dradenor.yike.mvp.container.impl.ContainerViewWebImpl;
import com.dradenor.yike.mvp.container.lifecycle.DefaultLifeParamGetterImpl;
import com.dradenor.yike.mvp.container.lifecycle.ILifeParamGetter;
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalUtil;
import com.dradenor.yike.mvp.container.util.SignalTraceCollectorAssistant;
import com.dradenor.yike.mvp.plugin.ppt.service.ICourseWareComponentService;
import com.dradenor.yike.mvp.plugin.ppt.service.IFloatingButtonComponentService;
import com.dradenor.yike.mvp.record.uiconfig.IClassRoomContainerService;

import org.json.JSONObject;

public class H5OtherInteractAppContainer
extends BaseWebviewAppContainer {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Supplies the index path for creation and the biz data for boot parameters; release sets it
     * to null.
     */
    protected ContainerParam param;
    private int sourceType;
    private SignalModel lcsModel;
    /**
     * Set only by the constructor that takes a SignalModel; with the other constructor it stays 0.
     */
    private long interactId;

    public H5OtherInteractAppContainer(ContainerManager containerManager, String id, ContainerLevel containerLevel, ContainerParam param, int sourceType) {
        super(containerManager, id, containerLevel, sourceType);
        this.param = param;
        this.sourceType = sourceType;
        this.currentStatus = ContainerStatus.NONE;
        // The target is fixed at ACTIVE, so updateContent's switch only has an ACTIVE case.
        this.shouldStatus = ContainerStatus.ACTIVE;
        // On the native path creation starts at once, and the status pass below is skipped.
        if (this.useNativeContainer) {
            this.invokeCreateForNa();
            return;
        }
        this.log(" H5OtherInteractAppContainer\u6784\u9020\u65b9\u6cd5 sourceType:" + this.sourceType + ",shouldStatus:" + this.shouldStatus + ",currentStatus" + this.currentStatus);
        this.notifyStatus();
        this.updateContent();
    }

    public H5OtherInteractAppContainer(ContainerManager containerManager, String id, ContainerLevel containerLevel, ContainerParam containerParam, int sourceType, SignalModel signalModel) {
        // The delegated constructor runs the whole first status pass before lcsModel and
        // interactId are assigned, so during that pass lcsModel is null and interactId is 0.
        this(containerManager, id, containerLevel, containerParam, sourceType);
        this.lcsModel = signalModel;
        this.interactId = SignalUtil.getInteractId(this.lcsModel);
    }

    /**
     * When the animation service reports the screen is not normal, it switches back to normal and
     * stops; otherwise it asks the classroom service to leave full screen. Either service may be
     * absent, in which case that step does nothing.
     */
    private void closeFullScreen() {
        PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64246, new Class[0], Void.TYPE);
        if (!patch.isSupported) {
            ILivingRoomComponentAnimExecutorDispatchComponentService animService = ControllerProvider.getInstance().getManager(ILivingRoomComponentAnimExecutorDispatchComponentService.class);
            if (animService == null) return;
            if (!animService.isInNormalScreenStatus()) {
                animService.switchBetweenFullAndNormal(false);
                return;
            }
            IClassRoomContainerService classRoomService = ControllerProvider.getInstance().getManager(IClassRoomContainerService.class);
            if (classRoomService == null) return;
            classRoomService.fullScreen(false);
        }
    }

    private void doRestore() {
        PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64243, new Class[0], Void.TYPE);
        if (patch.isSupported) return;
        // Per-user flags decide whether to restore. For example, with interactId 7 and a different
        // stored last id, both keys for 7 are cleared and restore may run, storing 7. A later
        // error for 7 finds last equal to 7: if the key suffixed with 7 is set, it is cleared and
        // restore is skipped; otherwise restore runs again.
        if (LiveKvUtils.getLongForUser("H5_TIMEOUT_LAST_KEY") == this.interactId) {
            if (LiveKvUtils.getBoolForUser("H5_TIMEOUT_KEY_" + this.interactId)) {
                LiveKvUtils.removeForUser("H5_TIMEOUT_KEY_" + this.interactId);
                return;
            }
        } else {
            LiveKvUtils.removeForUser("H5_TIMEOUT_KEY_" + this.interactId);
            LiveKvUtils.removeForUser("H5_TIMEOUT_LAST_KEY");
        }
        // Only source types 110, 111 and 400 through 419 are restored, and only when the activity
        // is a LiveDataView.
        if (this.sourceType != 110 && this.sourceType != 111 && (this.sourceType < 400 || this.sourceType > 419)) return;
        if (this.containerManager == null) return;
        if (!(this.containerManager.activity instanceof LiveDataView)) return;
        ((LiveDataView)this.containerManager.activity).doRestoreForH5Container(this.interactId);
        LiveKvUtils.putLongForUser("H5_TIMEOUT_LAST_KEY", this.interactId);
    }

    /**
     * Hides the courseware component through ICourseWareComponentService; it does nothing when
     * that service is absent.
     */
    private void showLBPVideo() {
        PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64245, new Class[0], Void.TYPE);
        if (patch.isSupported) {
            return;
        }
        ICourseWareComponentService courseWareService = ControllerProvider.getInstance().getManager(ICourseWareComponentService.class);
        if (courseWareService == null) return;
        courseWareService.visibilityCourseWareComponent(false);
    }

    @Override
    public void cycleOnError(String error) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 64242, new Class[]{String.class}, Void.TYPE);
        if (patch.isSupported) return;
        super.cycleOnError(error);
        // Only for one specific error text, and only once per model, the signal is traced as
        // arrived and consumed; clearing lcsModel keeps the trace from repeating.
        if ("LOAD\u72b6\u6001\u5207\u6362\u8d85\u65f6".equals(error) && this.lcsModel != null) {
            this.log("H5OtherInteractAppContainer \u5bb9\u5668\u52a0\u8f7d\u8d85\u65f6\u8865\u6253\u70b9\uff0ccycleOnError " + error + ",packageId:" + this.lcsModel.signalId + ",sign_no:" + this.lcsModel.sigNo);
            SignalTraceCollectorAssistant.traceFeOrCocosArrivedConsumed(this.lcsModel);
            this.lcsModel = null;
        }
        // Marked ready so this failed container no longer holds up the manager's readiness check.
        this.isSelfReady = true;
        this.showLBPVideo();
        this.closeFullScreen();
        IFloatingButtonComponentService floatingButtonService = ControllerProvider.getInstance().getManager(IFloatingButtonComponentService.class);
        if (floatingButtonService != null) {
            floatingButtonService.updateTips(null);
            floatingButtonService.hide(true);
        }
        // The status is reset to NONE before the readiness check. release runs before doRestore,
        // which reads only interactId and sourceType, fields this class's release leaves as they
        // are.
        this.currentStatus = ContainerStatus.NONE;
        this.containerManager.containerReadyCheck();
        this.release();
        this.doRestore();
    }

    @Override
    public ILifeParamGetter getParamGetter() {
        ILifeParamGetter paramGetter;
        PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64239, new Class[0], ILifeParamGetter.class);
        if (patch.isSupported) {
            return (ILifeParamGetter)patch.result;
        }
        // The default getter supplies the pause, resume and destroy parameters; only boot is
        // overridden, adding param.biz to the common parameters.
        paramGetter = new DefaultLifeParamGetterImpl(){
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public JSONObject getBootParam() {
                PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64247, new Class[0], JSONObject.class);
                if (patch.isSupported) {
                    return (JSONObject)patch.result;
                }
                return DefaultLifeParamGetterImpl.appendBizParam2CommonParam(H5OtherInteractAppContainer.this.param.biz);
            }
        };
        return paramGetter;
    }

    @Override
    public void invokeCreateForNa() {
        PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64237, new Class[0], Void.TYPE);
        if (patch.isSupported) return;
        super.invokeCreateForNa();
        // After the base native setup, it loads the app's index page from param.
        this.invokeCreate(this.param.appInfo.indexPath);
    }

    @Override
    public void notifyStatus() {
        boolean defaultReady = false;
        PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64238, new Class[0], Void.TYPE);
        if (patch.isSupported) return;
        super.notifyStatus();
        boolean selfReady = defaultReady;
        // Ready only once currentStatus has reached shouldStatus, which is ACTIVE unless changed
        // elsewhere.
        if (this.currentStatus == this.shouldStatus) {
            selfReady = true;
        }
        this.isSelfReady = selfReady;
        this.log(" H5OtherInteractAppContainer\u6784\u9020\u65b9\u6cd5 isSelfReady:" + this.isSelfReady);
        this.containerManager.containerReadyCheck();
    }

    @Override
    public void release() {
        PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64244, new Class[0], Void.TYPE);
        if (patch.isSupported) return;
        super.release();
        this.lcsModel = null;
        // Nulls param, so any later updateContent or invokeCreateForNa that reads param.appInfo
        // depends on it being set again.
        this.param = null;
    }

    @Override
    public void setContainerViewWeb() {
        PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64241, new Class[0], Void.TYPE);
        if (patch.isSupported) return;
        super.setContainerViewWeb();
        // Source types 110, 111 and 400 through 419 get a wide viewport with overview mode, and X5
        // is turned off when the kernel switch matches 1.
        if (this.sourceType == 110 || this.sourceType == 111 || this.sourceType >= 400 && this.sourceType <= 419) {
            if (this.containerViewWeb != null && this.containerViewWeb instanceof ContainerViewWebImpl) {
                ((ContainerViewWebImpl)this.containerViewWeb).setUseWideViewPort(true);
                ((ContainerViewWebImpl)this.containerViewWeb).setLoadWithOverviewMode(true);
                if (SwitchConfig2.getSwitch(SwitchKey.deerKernelSwitch).match == 1L) {
                    ((ContainerViewWebImpl)this.containerViewWeb).setUseX5Kit(false);
                }
            }
        }
        // Source types 112 and 113 disable the initial scale; other types stop here.
        if (this.sourceType != 112 && this.sourceType != 113) return;
        if (this.containerViewWeb == null) return;
        if (!(this.containerViewWeb instanceof ContainerViewWebImpl)) return;
        ((ContainerViewWebImpl)this.containerViewWeb).setNeedInitialScale(false);
    }

    @Override
    public void updateContent() {
        PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64240, new Class[0], Void.TYPE);
        if (patch.isSupported) return;
        StringBuilder builder = new StringBuilder().append(" H5OtherInteractAppContainer container updateContent ");
        ContainerStatus viewStatus = this.containerViewWeb == null ? null : this.containerViewWeb.getContainerStatus();
        this.log(builder.append(viewStatus).append(" ### ").append(this.shouldStatus).append(" , ").append(this.currentStatus).toString());
        // While the view is in a half status, no step is taken.
        if (this.containerViewWeb != null && this.containerViewWeb.getContainerStatus().isHalfStatus()) return;
        // At target, only readiness is refreshed.
        if (this.shouldStatus == this.currentStatus) {
            this.notifyStatus();
            return;
        }
        // Only the ACTIVE target is handled; any other target returns without action.
        switch (this.shouldStatus) {
            default: {
                return;
            }
            case ACTIVE: {
                if (this.currentStatus == ContainerStatus.NONE) {
                    this.invokeCreate(this.param.appInfo.indexPath);
                    return;
                }
                if (this.currentStatus == ContainerStatus.LOADED) {
                    this.invokeBoot();
                    return;
                }
                // A DESTROYED container is released rather than rebuilt; any other state, such as
                // PAUSED, is rebuilt.
                if (this.currentStatus == ContainerStatus.DESTROYED) {
                    this.release();
                    return;
                }
                this.invokeRebuild();
                return;
            }
        }
    }

}

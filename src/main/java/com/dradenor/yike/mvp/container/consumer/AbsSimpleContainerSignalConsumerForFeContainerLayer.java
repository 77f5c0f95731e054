/*
 * Base for signal consumers whose signals are handled inside the container layer rather than the
 * signal layer. Subclasses call up to the injectCreate, injectReset, injectUpdate and
 * injectDestroy hooks, and each hook records a trace dot for its signal. containerReady,
 * containerSwitchReady and injectDestroy find the app container stored under
 * configCreateContainerId() through the shared containerManager and act on it. Reset and destroy
 * also dismiss the loading view from the mix split resource service. Update closes the ranking
 * component and calls the close-H5 callback given to setCloseH5PluginCallback.
 */
package com.dradenor.yike.mvp.container.consumer;

import androidx.annotation.CallSuper;

import com.baidu.media.ControllerProvider;
import com.baidu.media.SignalModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.appimpl.BaseWebviewAppContainer;
import com.dradenor.yike.mvp.container.base.AbsAppContainer;
import com.dradenor.yike.mvp.container.lifecycle.ICloseH5PluginCallback;
import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog;
import com.dradenor.yike.mvp.container.util.SignalTraceCollectorAssistant;
import com.dradenor.yike.mvp.plugin.plugin.ranking.service.IRankingComponentService;
import com.dradenor.yike.mvp.plugin.ppt.service.IMixSplitResLoadComponentService;

/**
 * 绑定信令到容器,但是信令消费在容器层里面,而不是信令层。
 */
public abstract class AbsSimpleContainerSignalConsumerForFeContainerLayer extends AbsSimpleContainerSignalConsumer{
    /**
     * Static redirect read by every PatchProxy.proxy call in this class; when a call reports
     * isSupported, its result is returned and the method body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null until setCloseH5PluginCallback is called, and injectUpdate skips the close step
     * while it is null.
     */
    private ICloseH5PluginCallback closeH5PluginCallback;

    public AbsSimpleContainerSignalConsumerForFeContainerLayer(ContainerManager containerManager) {
        super(containerManager);
    }

    /**
     * 纯转发
     */
    private void traceDotSignal(SignalModel signal) {
        if (PatchProxy.proxy(new Object[]{signal}, this, changeQuickRedirect, false, 64414, new Class[]{SignalModel.class}, Void.TYPE).isSupported) {
            return;
        }
        SignalTraceCollectorAssistant.trace2ContainerLayer(signal);
    }

    /**
     * Stores isSelfReady on the container kept under configCreateContainerId(). Nothing is stored
     * when the manager is null or no such container exists yet, so a call made before the
     * container is created leaves no flag behind.
     */
    public void containerReady(boolean isSelfReady) {
        AbsAppContainer container;
        if (PatchProxy.proxy(new Object[]{new Byte(isSelfReady ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 64409, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ContainerManager manager = this.containerManager;
        if (manager != null && (container = manager.obtainAppContainer(configCreateContainerId())) != null) {
            container.isSelfReady = isSelfReady;
            RecoverLog.d("C-Consumer", " containerReady() " + container.getClass().getSimpleName() + "  isSelfReady : " + container.isSelfReady);
        }
    }

    /**
     * Uses the same lookup and null handling as containerReady, then hands off to
     * readyCurrentContainer; it is silently ignored when the manager or the container is missing.
     */
    public void containerSwitchReady() {
        AbsAppContainer container;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64410, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ContainerManager manager = this.containerManager;
        if (manager != null && (container = manager.obtainAppContainer(configCreateContainerId())) != null) {
            container.readyCurrentContainer();
        }
    }

    /**
     * 提供给子类
     */
    public boolean injectCreate(SignalModel signal) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{signal}, this, changeQuickRedirect, false, 64408, new Class[]{SignalModel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The create hook only logs and traces, and returns true unless the redirect supplies
        // another value.
        RecoverLog.d("C-Consumer", " injectCreate() " + getClass().getSimpleName());
        traceDotSignal(signal);
        return true;
    }

    /**
     * Subclasses that override this must call super, so that the loading view is dismissed, a
     * webview container's view is destroyed and the signal is traced.
     */
    @CallSuper
    public boolean injectDestroy(SignalModel signal) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{signal}, this, changeQuickRedirect, false, 64413, new Class[]{SignalModel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        RecoverLog.d("C-Consumer", ">> injectDestroy() " + getClass().getSimpleName() + " >  size: " + 1);
        removeLoadingView();
        AbsAppContainer container = this.containerManager.obtainAppContainer(configCreateContainerId());
        // Only a BaseWebviewAppContainer has its web view destroyed here; other existing
        // containers are left as they are.
        if (container != null) {
            //如果是 h5容器
            if (container instanceof BaseWebviewAppContainer) {
                BaseWebviewAppContainer baseWebviewAppContainer = (BaseWebviewAppContainer) container;
                // Any exception thrown by destroy is printed and swallowed, so the trace and the
                // true return below still happen.
                try {
                    baseWebviewAppContainer.containerViewWeb.destroy(SignalTraceCollectorAssistant.appendTraceDot(null, signal));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (signal != null) { // 容器不存在的情况下，直接打点
            RecoverLog.d("C-Consumer", ">> injectDestroy()  没有找到容器，手动打上fe的点位 FJV_001 ro = " + 4 + " , ro = 3,class:" + getClass().getSimpleName());
            // 因为没有容器存在，所以这里需要手动打 FJV_001
            SignalTraceCollectorAssistant.traceFeOrCocosArrivedConsumed(signal);
        }
        // The signal is traced on every path, including when no container exists and the signal is
        // null.
        traceDotSignal(signal);
        return true;
    }

    /**
     * 提供给子类
     */
    @CallSuper
    public boolean injectReset(SignalModel signal) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{signal}, this, changeQuickRedirect, false, 64412, new Class[]{SignalModel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        RecoverLog.d("C-Consumer", ">> injectReset() " + getClass().getSimpleName());
        // Reset clears the loading view but, unlike destroy, leaves the container itself in place.
        removeLoadingView();
        traceDotSignal(signal);
        return true;
    }

    @CallSuper
    public boolean injectUpdate(SignalModel signal) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{signal}, this, changeQuickRedirect, false, 64411, new Class[]{SignalModel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The signal is traced before the ranking component and the H5 plugin are closed; the
        // ranking step is skipped when ControllerProvider has no ranking service.
        traceDotSignal(signal);
        IRankingComponentService iRankingComponentService = ControllerProvider.getInstance().getManager(IRankingComponentService.class);
        if (iRankingComponentService != null) {
            iRankingComponentService.closeRank();
        }
        if (this.closeH5PluginCallback != null) {
            this.closeH5PluginCallback.closeH5Plugin();
        }
        return true;
    }

    /**
     * Shared by reset and destroy; it does nothing when ControllerProvider has no mix split
     * resource manager registered.
     */
    public void removeLoadingView() {
        IMixSplitResLoadComponentService iMixSplitResLoadComponentService;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64415, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if ((iMixSplitResLoadComponentService = ControllerProvider.getInstance().getManager(IMixSplitResLoadComponentService.class)) != null) {
            iMixSplitResLoadComponentService.dismissAllView();
        }
    }

    /**
     * Replaces any earlier callback; passing null turns off the close step in injectUpdate.
     */
    public void setCloseH5PluginCallback(ICloseH5PluginCallback iCloseH5PluginCallback) {
        this.closeH5PluginCallback = iCloseH5PluginCallback;
    }
}

/*
 * Runs a Cocos-based view as one container owned by a PreClassContainerManager. The invoke*
 * methods ask ContainerViewNaCocosImpl to load, boot, pause, resume or destroy. The view reports
 * back through lifeCallback, which records currentStatus and calls the subclass hooks, ending in
 * updateContent. setShouldStatus sets the target state, and notifyStatus sets isSelfReady to
 * whether currentStatus matches it. invokeCreate must run before invokeBoot, invokePause,
 * invokeResume and invokeDestroy, because those use containerNaCocosView directly. release drops
 * every reference, so the container is not used afterwards.
 */
package com.dradenor.yike.mvp.container.preappImpl;

import android.content.Intent;
import android.view.View;

import com.baidu.media.LiveLog2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.container.base.AbsAppContainer;
import com.dradenor.yike.mvp.container.base.ContainerLevel;
import com.dradenor.yike.mvp.container.base.ContainerStatus;
import com.dradenor.yike.mvp.container.base.data.ContainerInfoBuilder;
import com.dradenor.yike.mvp.container.consumer.AbsSimpleContainerSignalConsumer;
import com.dradenor.yike.mvp.container.impl.ContainerViewNaCocosImpl;
import com.dradenor.yike.mvp.container.impl.cocos.CocosInstallManager;
import com.dradenor.yike.mvp.container.impl.cocos.data.CocosPackageInfo;
import com.dradenor.yike.mvp.container.lifecycle.ILifeCallback;
import com.dradenor.yike.mvp.container.lifecycle.ILifeParamGetter;
import com.dradenor.yike.mvp.container.lifecycle.LifeCallbackAdapter;
import com.dradenor.yike.mvp.plugin.ppt.util.FeAction;
import com.dradenor.yike.mvp.resourcedown.core.download.DownPathConfig;

import java.io.File;

public abstract class PreBaseNaCocosAppContainer extends AbsAppContainer {
    /**
     * Passed to every PatchProxy.proxy call in this class. When the returned result has
     * isSupported set, the method skips its own body and, for value methods, returns proxy.result
     * instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    protected static final String TAG = "PreCocosNaContainer";
    protected static final int MAX_CONTAINER_LOAD_TIME = 40000;//配置超时40秒
    /**
     * Given to the container view as its status listener in invokeCreate, so every lifecycle event
     * of the view arrives here. release sets it to null.
     */
    private ILifeCallback lifeCallback;
    /**
     * Holds the view received in onViewCreated, which the manager shows as content; destroyView
     * removes it from the manager and clears it.
     */
    private View cocosView;
    private CocosInstallManager.CpkInfo cpkInfo;
    /**
     * Created by invokeCreate and set back to null by destroyView and release. Methods that check
     * it for null do nothing while no view exists.
     */
    protected ContainerViewNaCocosImpl containerNaCocosView;
    protected boolean isRecoverPage = false;
    //标记当前时间戳
    protected long containerCreateTime;
    //容器初始化的开始时间
    protected long startInitTime;
    /**
     * Chooses the download directory that getContainerRootPath passes to
     * DownPathConfig.getContainerResource.
     */
    protected int resourcesType;

    /**
     * Starts with both currentStatus and shouldStatus at NONE and isSelfReady true, so a new
     * container counts as ready before any target is set.
     */
    public PreBaseNaCocosAppContainer(PreClassContainerManager preClassContainerManager,
                                      String containerId, ContainerLevel containerLevel, int resourceType) {
        super(preClassContainerManager, containerId);
        this.containerLevel = containerLevel;
        this.resourcesType = resourceType;
        this.shouldStatus = this.currentStatus = ContainerStatus.NONE;
        this.lifeCallback =
                new LifeCallbackAdapter(containerId) {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    // Order matters: currentStatus becomes ACTIVE before
                    // receiveBootstrapBeforeUpdate, so the hooks and updateContent all see the new
                    // state.
                    public void onActive() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64755, new Class[0], Void.TYPE)
                                .isSupported) {
                            return;
                        }
                        super.onActive();
                        // Every callback except onUpdated clears isUpdateStatus; only onUpdated
                        // sets it to true.
                        PreBaseNaCocosAppContainer.this.isUpdateStatus = false;
                        PreBaseNaCocosAppContainer.this.currentStatus = ContainerStatus.ACTIVE;
                        PreBaseNaCocosAppContainer.this.receiveBootstrapBeforeUpdate();
                        PreBaseNaCocosAppContainer.this.updateContent();
                        PreBaseNaCocosAppContainer.this.receiveBootstrapAfterUpdate();
                    }

                    // destroyView runs before updateContent, so updateContent sees
                    // containerNaCocosView as null and currentStatus as DESTROYED.
                    public void onDestroyed() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64759, new Class[0], Void.TYPE)
                                .isSupported) {
                            return;
                        }
                        super.onDestroyed();
                        PreBaseNaCocosAppContainer.this.isUpdateStatus = false;
                        PreBaseNaCocosAppContainer.this.currentStatus = ContainerStatus.DESTROYED;
                        PreBaseNaCocosAppContainer.this.destroyView();
                        PreBaseNaCocosAppContainer.this.updateContent();
                    }

                    // The subclass hook runs first, then readiness is forced to true whatever
                    // shouldStatus is, the view is paused, stopped and torn down, and the status
                    // drops to NONE.
                    public void onError(final ContainerStatus containerStatus, final String str) {
                        if (PatchProxy.proxy(new Object[]{containerStatus, str}, this,
                                changeQuickRedirect, false, 64760, new Class[]{ContainerStatus.class, String.class}, Void.TYPE)
                                .isSupported) {
                            return;
                        }
                        super.onError(containerStatus, str);
                        runtimeInitError(containerStatus, str);
                        PreBaseNaCocosAppContainer.this.isUpdateStatus = false;
                        LiveLog2.d(TAG, str + ",\u5f3a\u5236ready,\u91cd\u7f6e\u5bb9\u5668");
                        PreBaseNaCocosAppContainer.this.isSelfReady = true;
                        errorToDestroyView();
                        PreBaseNaCocosAppContainer.this.currentStatus = ContainerStatus.NONE;
                        // A retry happens only while the target is still ACTIVE and the manager's
                        // shared recoverCount is below 4. For example, a count of 3 still retries
                        // and raises it to 4; from then on errors end at NONE with no retry.
                        if (PreBaseNaCocosAppContainer.this.shouldStatus == ContainerStatus.ACTIVE && PreBaseNaCocosAppContainer.this.preClassContainerManager.recoverCount < 4) {
                            PreBaseNaCocosAppContainer.this.preClassContainerManager.recoverCount++;
                            // The container registered under the same id is looked up again.
                            // Calling setShouldStatus(ACTIVE) on it recomputes readiness and calls
                            // updateContent, now from NONE.
                            AbsAppContainer obtainAppContainer = PreBaseNaCocosAppContainer.this.preClassContainerManager.obtainAppContainer(containerId);
                            if (obtainAppContainer instanceof PreBaseNaCocosAppContainer) {
                                PreBaseNaCocosAppContainer.this.log("PreCocosNaContainercuotiben \u8bfe\u4e0b\u5bb9\u5668\u8d85\u65f6\u91cd\u8bd5\uff1acontainer recover because of change state timeout");
                                obtainAppContainer.setShouldStatus(ContainerStatus.ACTIVE);
                            }
                        }
                    }

                    // updateContent runs while the status is already LOADED, and only after that
                    // does receiveLoad run.
                    public void onLoaded() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64756, new Class[0], Void.TYPE)
                                .isSupported) {
                            return;
                        }
                        super.onLoaded();
                        PreBaseNaCocosAppContainer.this.isUpdateStatus = false;
                        PreBaseNaCocosAppContainer.this.currentStatus = ContainerStatus.LOADED;
                        PreBaseNaCocosAppContainer.this.updateContent();
                        PreBaseNaCocosAppContainer.this.receiveLoad();
                    }

                    public void onPaused() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64757, new Class[0], Void.TYPE)
                                .isSupported) {
                            return;
                        }
                        super.onPaused();
                        PreBaseNaCocosAppContainer.this.isUpdateStatus = false;
                        PreBaseNaCocosAppContainer.this.currentStatus = ContainerStatus.PAUSED;
                        PreBaseNaCocosAppContainer.this.updateContent();
                    }

                    // currentStatus is left unchanged; the subclass reset hook runs, then the
                    // runtime is paused if a view exists.
                    public void onReset() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64758, new Class[0], Void.TYPE)
                                .isSupported) {
                            return;
                        }
                        super.onReset();
                        PreBaseNaCocosAppContainer.this.isUpdateStatus = false;
                        PreBaseNaCocosAppContainer.this.log("PreCocosNaContainerkeyan-\u6536\u5230onReset:");
                        PreBaseNaCocosAppContainer.this.receiveReset();
                        PreBaseNaCocosAppContainer.this.pauseRuntime();
                    }

                    // currentStatus is not changed here. isUpdateStatus is set before notifyStatus
                    // recomputes readiness, and the runtime plays last.
                    public void onUpdated() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64761, new Class[0], Void.TYPE)
                                .isSupported) {
                            return;
                        }
                        super.onUpdated();
                        PreBaseNaCocosAppContainer.this.receiveUpdate();
                        PreBaseNaCocosAppContainer.this.log("PreCocosNaContainerkeyan-\u6536\u5230onUpdated:");
                        PreBaseNaCocosAppContainer.this.isUpdateStatus = true;
                        PreBaseNaCocosAppContainer.this.notifyStatus();
                        PreBaseNaCocosAppContainer.this.playRuntime();
                    }

                    public void onViewCreated(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 64762, new Class[]{View.class}, Void.TYPE)
                                .isSupported) {
                            return;
                        }
                        super.onViewCreated(view);
                        // After release the manager is null, so a view that arrives late is
                        // neither kept nor added.
                        if (PreBaseNaCocosAppContainer.this.preClassContainerManager != null) {
                            runtimeInitSuc();
                            PreBaseNaCocosAppContainer.this.log("PreCocosNaContainercuotiben-onViewCreated\u5c06runTime gameview\u6dfb\u52a0\u5230\u5bb9\u5668\u5c42:");
                            PreBaseNaCocosAppContainer.this.cocosView = view;
                            PreBaseNaCocosAppContainer.this.preClassContainerManager.addContentView(view);
                        }
                    }
                };
        this.isSelfReady = true;
    }

    /**
     * Used by onError, invokeRebuild and release. It pauses and stops the view before destroyView
     * clears its resources and sets the field to null.
     */
    private void errorToDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64746, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        ContainerViewNaCocosImpl containerViewNaCocosImpl = this.containerNaCocosView;
        if (containerViewNaCocosImpl != null) {
            containerViewNaCocosImpl._pause();
            this.containerNaCocosView.stop();
        }
        destroyView();
    }

    //cocos 容器开始plauy
    private void playRuntime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64736, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        if (this.containerNaCocosView != null) {
            this.containerNaCocosView.checkAndPlay();
        }
    }

    /**
     * cocos容器暂停
     */
    private void pauseRuntime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64737, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        if (this.containerNaCocosView != null) {
            this.containerNaCocosView.checkAndPause();
        }
    }

    @Override
    public String containerCreatedId() {
        return this.containerId;
    }

    /**
     * cocos 容器开始初始化
     */
    abstract public void runtimeInitStart();

    /**
     * cocos 容器出错
     */
    abstract public void runtimeInitError(final ContainerStatus err_code, final String err_msg);

    //启动cocos引擎加载成功
    abstract public void runtimeInitSuc();

    /**
     * cocos 容器销毁
     *
     */
    public void destroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64747, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        PreClassContainerManager preClassContainerManager = this.preClassContainerManager;
        if (preClassContainerManager != null) {
            preClassContainerManager.removeContentView(this.cocosView);
            this.cocosView = null;
        }

        if (this.containerNaCocosView != null) {
            this.containerNaCocosView.clearResource();
            this.containerNaCocosView = null;
        }
        this.containerCreateTime = 0L;
    }

    public ContainerViewNaCocosImpl getContainerNaCocosImpl() {
        return this.containerNaCocosView != null ? this.containerNaCocosView : null;
    }

    /**
     * Builds the path as the resource directory for resourcesType followed by File.separator, so a
     * directory "X" becomes "X/" on Android. invokeCreate uses it as the game path.
     */
    public String getContainerRootPath() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64735, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : DownPathConfig.getContainerResource(this.resourcesType) + File.separator;
    }

    public AbsSimpleContainerSignalConsumer getSignalConsumer() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64739, new Class[0], AbsSimpleContainerSignalConsumer.class);
        return proxy.isSupported ? (AbsSimpleContainerSignalConsumer) proxy.result : super.getSignalConsumer();
    }

    /**
     * The action is sent by its JS name with the JSON text unchanged. The call is logged even when
     * no view exists, and in that case it is dropped.
     */
    public void injectData(FeAction feAction, String jsonParams) {
        if (PatchProxy.proxy(new Object[]{feAction, jsonParams}, this, changeQuickRedirect, false, 64750, new Class[]{FeAction.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        log("PreCocosNaContainerkeyan injectData: fun = " + feAction + ", data = " + jsonParams);
        if (this.containerNaCocosView != null) {
            this.containerNaCocosView.runNormalCommand(feAction.getJsName(), jsonParams);
        }
    }

    /**
     * Needs the view that invokeCreate built; boot progress comes back through lifeCallback.
     */
    @Override
    public void invokeBoot() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64741, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        log("PreCocosNaContainercontainer invokeBoot");
        this.containerNaCocosView.bootStrap();
    }

    /**
     * Builds the view with this container's activity, lifeCallback and param getter. It takes the
     * timeout from getContainerLoadTimeout, so subclasses can override it. A listener sends the
     * view's init-start signal to runtimeInitStart, and the create time is recorded after load()
     * is called.
     */
    public void invokeCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64740, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        log("PreCocosNaContainerkeyan-invokeCreate");
        final CocosPackageInfo cocosPackageInfo = new CocosPackageInfo();
        cocosPackageInfo.gamePath = getContainerRootPath();
        ContainerViewNaCocosImpl containerViewNaCocosImpl = new ContainerViewNaCocosImpl(new ContainerInfoBuilder(this.preClassContainerManager.activity).setStatusListener(this.lifeCallback).setParamGetter(getParamGetter()).build(), cocosPackageInfo);
        this.containerNaCocosView = containerViewNaCocosImpl;
        containerViewNaCocosImpl.preTimeOut = getContainerLoadTimeout();
        this.containerNaCocosView.setContainerType(this.containerId);
        this.containerNaCocosView.setInitStartListener(new ContainerViewNaCocosImpl.InitStartListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onInitStartListener() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64763, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                PreBaseNaCocosAppContainer.this.runtimeInitStart();
            }
        });
        this.containerNaCocosView.load();
        this.containerCreateTime = System.currentTimeMillis();
    }

    /**
     * Only asks the view to destroy itself; currentStatus changes later, when onDestroyed arrives.
     */
    final public void invokeDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64744, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        this.containerNaCocosView.destroy();
        log("PreCocosNaContainercontainer invokeDestroy");
    }

    final public void invokePause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64743, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        this.containerNaCocosView.pause();
        log("PreCocosNaContainercontainer invokePause");
    }

    /**
     * notifyStatus runs first, so readiness is computed against the old currentStatus. Then the
     * view is torn down, the status is reset to NONE, and updateContent decides what to do from
     * there.
     */
    public void invokeRebuild() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64745, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        log("PreCocosNaContainercontainer invokeRebuild: curStatus = " + this.currentStatus + ", shouldStatus = " + this.shouldStatus);
        notifyStatus();
        errorToDestroyView();
        this.currentStatus = ContainerStatus.NONE;
        updateContent();
    }

    final public void invokeResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64742, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        this.containerNaCocosView.resume();
        log("PreCocosNaContainercontainer invokeResume");
    }

    /**
     * Sets readiness to whether the two states are equal. For example, shouldStatus ACTIVE with
     * currentStatus LOADED gives false, and both ACTIVE gives true.
     */
    public void notifyStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64738, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("PreCocosNaContainercontainer notifyStatus: isMatch status = ");
        sb.append(this.currentStatus == this.shouldStatus);
        log(sb.toString());
        this.isSelfReady = this.currentStatus == this.shouldStatus;
    }

    /**
     * The result goes to the base class first and then, if a view exists, to the Cocos view.
     */
    public void onGetActivityResult(int i, int i2, Intent intent) {
        if (PatchProxy.proxy(new Object[]{new Integer(i), new Integer(i2), intent}, this, changeQuickRedirect, false, 64749, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onGetActivityResult(i, i2, intent);
        if (this.containerNaCocosView != null) {
            this.containerNaCocosView.onGetActivityResult(i, i2, intent);
        }
    }

    /**
     * A page change clears both the update flag and the recover flag, so the new page starts with
     * neither set.
     */
    public void onPageChange(String str, boolean z) {
        if (PatchProxy.proxy(new Object[]{str, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 64748, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onPageChange(str, z);
        this.isUpdateStatus = false;
        this.isRecoverPage = false;
    }

    /**
     * The view is torn down before preClassContainerManager is set to null, because destroyView
     * needs the manager to remove cocosView.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64751, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.release();
        errorToDestroyView();
        this.currentStatus = ContainerStatus.NONE;
        this.lifeCallback = null;
        this.pageId = null;
        this.containerNaCocosView = null;
        this.cpkInfo = null;
        this.preClassContainerManager = null;
    }

    /**
     * Ignores its argument, so the level given to the constructor stays in place.
     */
    public void setContainerLevel(ContainerLevel containerLevel) {
    }

    /**
     * The target is stored before notifyStatus compares it with currentStatus, and updateContent
     * then acts on the new target. The create time is also reset to 0.
     */
    public void setShouldStatus(final ContainerStatus containerStatus) {
        if (PatchProxy.proxy(new Object[]{containerStatus}, this, changeQuickRedirect, false, 64734, new Class[]{ContainerStatus.class}, Void.TYPE).isSupported) {
            return;
        }
        this.containerCreateTime = 0L;
        log("PreCocosNaContainer-setShouldStatus,status:" + containerStatus + ",shouldStatus:" + this.shouldStatus + ",currentStatus" + this.currentStatus);
        this.shouldStatus = containerStatus;
        notifyStatus();
        updateContent();
    }

    public abstract boolean isRecordType();

    /**
     * Called after the status changes in onActive, onDestroyed, onLoaded and onPaused, and from
     * invokeRebuild, setShouldStatus and the error retry.
     */
    abstract public void updateContent();

    @Override
    public abstract void receiveReset();

    @Override
    public abstract void receiveLoad();

    @Override
    abstract public void receiveUpdate();

    @Override
    abstract public void receiveBootstrapBeforeUpdate();

    abstract public void receiveBootstrapAfterUpdate();

    /**
     * Default load timeout, given as 10000 in the same unit as MAX_CONTAINER_LOAD_TIME.
     * invokeCreate copies it to preTimeOut on each new view.
     */
    public int getContainerLoadTimeout() {
        return 10000;
    }

    /**
     * Called on each invokeCreate, and its result is built into that view's container info.
     */
    abstract public ILifeParamGetter getParamGetter();
}

/*
 * Drives one Cocos-based app container through its lifecycle and keeps its actual status
 * (currentStatus) in step with the requested one (shouldStatus). invokeCreate builds a
 * ContainerViewNaCocosImpl and hands it lifeCallback, so each engine event (loaded, active,
 * paused, updated, reset, destroyed, error) updates currentStatus and calls back into the subclass
 * hooks and the shared ContainerManager. notifyStatus sets isSelfReady to whether the two statuses
 * match and asks the manager to re-check overall readiness. On error the view is torn down, and
 * some containers are retried. release either destroys the view at once or stops it first and
 * destroys it once a stop callback or a 3000 ms timeout arrives, on the main thread.
 */
package com.dradenor.yike.mvp.container.appimpl;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.baidu.media.AppContext2;
import com.baidu.media.DebugLog2;
import com.baidu.media.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.brivolix.containermanager.NaContainerManager;
import com.brivolix.containermanager.callback.CocosInitTimeoutCallback;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.base.AbsAppContainer;
import com.dradenor.yike.mvp.container.base.ContainerLevel;
import com.dradenor.yike.mvp.container.base.ContainerStatus;
import com.dradenor.yike.mvp.container.base.data.ContainerInfoBuilder;
import com.dradenor.yike.mvp.container.consumer.AbsSimpleContainerSignalConsumer;
import com.dradenor.yike.mvp.container.impl.ContainerViewNaCocosImpl;
import com.dradenor.yike.mvp.container.impl.cocos.CocosInstallManager;
import com.dradenor.yike.mvp.container.impl.cocos.data.CocosPackageInfo;
import com.dradenor.yike.mvp.container.lifecycle.ICloseByAiCallback;
import com.dradenor.yike.mvp.container.lifecycle.ILifeCallback;
import com.dradenor.yike.mvp.container.lifecycle.ILifeParamGetter;
import com.dradenor.yike.mvp.container.lifecycle.LifeCallbackAdapter;
import com.dradenor.yike.mvp.container.util.ContainerSwitchUtils;
import com.dradenor.yike.mvp.container.util.LectureInfoUtil;
import com.dradenor.yike.mvp.plugin.ppt.util.FeAction;
import com.dradenor.yike.mvp.resourcedown.core.download.DownPathConfig;
import com.zybruntime.lib.EndCallback;

import java.io.File;

public abstract class BaseNaCocosAppContainer extends AbsAppContainer {
    /**
     * Every method below starts with the same guard: when this static is non-null and
     * PatchProxy.isSupport accepts the method's numeric index, the call is routed through
     * PatchProxy.accessDispatch or accessDispatchVoid and the normal body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    protected static final String TAG = "CocosNaContainer";
    /**
     * How long releaseAfterStopOnMainThread waits for the view's stop callback before it destroys
     * the view anyway.
     */
    private static final long RELEASE_STOP_TIMEOUT_MS = 3000L;
    /**
     * The live engine view. It is created in invokeCreate and set back to null by destroyView, so
     * most methods check it for null first.
     */
    protected ContainerViewNaCocosImpl containerNaCocosView;
    protected long startInitTime;
    /**
     * Set to the wall-clock time right after load() in invokeCreate. It is reset to 0 by
     * setShouldStatus and destroyView.
     */
    protected long containerCreateTime;
    /**
     * Evaluates to 40000.
     */
    protected static final int MAX_CONTAINER_LOAD_TIME = 40 * 1000;
    private CocosInstallManager.CpkInfo cpkInfo;
    private ILifeCallback lifeCallback;
    /**
     * Bound to the main looper, so the posted release steps and the timeout runnable all run on
     * the UI thread.
     */
    private final Handler releaseHandler = new Handler(Looper.getMainLooper());
    /**
     * Pending fallback posted by releaseAfterStopOnMainThread. finishRelease removes it and clears
     * it, so it fires only when no stop callback came first.
     */
    private Runnable releaseTimeoutRunnable;
    /**
     * releaseStarted and releaseFinished are never cleared in this class, so the
     * release-after-stop sequence starts at most once and finishes at most once per instance.
     */
    private boolean releaseStarted;
    private boolean releaseFinished;
    /**
     * Set by closeContainerByNative. When true, release skips the stop-and-wait path and destroys
     * the view at once.
     */
    private boolean releaseImmediately;
    protected boolean isRecoverPage = false;    //容器出错重试时置为true，切页时重置

    protected int resourcesType;  //容器资源类型，用于拼接容器资源路径

    public BaseNaCocosAppContainer(ContainerManager containerManager, String containerId, ContainerLevel level, int resourcesType) {
        // resourcesType is passed to the superclass and also kept here, because
        // getContainerRootPath builds the resource path from it.
        super(containerManager, containerId, resourcesType);
        this.containerLevel = level;
        this.resourcesType = resourcesType;
        this.currentStatus = ContainerStatus.NONE;
        this.shouldStatus = ContainerStatus.NONE;
        // Receives the engine's lifecycle events for this container. Each handler records the new
        // currentStatus and then calls the subclass hooks, so the order of the statements inside
        // each handler matters.
        lifeCallback = new LifeCallbackAdapter(containerId) {

            @Override
            public void onUpdated() {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 64137, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 64137, new Class[0], Void.TYPE);
                } else {
                    super.onUpdated();
                    // Unlike the other handlers, this one sets isUpdateStatus to true.
                    // notifyStatus then recomputes readiness before playRuntime resumes the view.
                    receiveUpdate();
                    log("CocosNaContainerkeyan-收到onUpdated:");
                    isUpdateStatus = true;
                    notifyStatus();
                    playRuntime();
                }
            }

            @Override
            public void onLoaded() {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 64132, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 64132, new Class[0], Void.TYPE);
                } else {
                    super.onLoaded();

                    // currentStatus must be LOADED before updateContentWrap runs, so that the
                    // update step sees the new state.
                    isUpdateStatus = false;
                    currentStatus = ContainerStatus.LOADED;

                    updateContentWrap();
                    log("CocosNaContainerkeyan-收到onLoaded:");
                    receiveLoad();


                }
            }

            @Override
            public void onDestroyed() {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 64135, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 64135, new Class[0], Void.TYPE);
                } else {
                    super.onDestroyed();
                    receiveDestroy();
                    // The view is removed and cleared first, and then updateContentWrap runs
                    // against the DESTROYED status.
                    isUpdateStatus = false;
                    currentStatus = ContainerStatus.DESTROYED;
                    destroyView();
                    updateContentWrap();
                }
            }

            @Override
            public void onActive() {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 64131, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 64131, new Class[0], Void.TYPE);
                } else {
                    super.onActive();
                    isUpdateStatus = false;
                    currentStatus = ContainerStatus.ACTIVE;
                    // Ordering is fixed: the before-update hook runs, then updateContentWrap with
                    // status ACTIVE, then the subclass's receiveBootstrapAfterUpdate.
                    receiveBootstrapBeforeUpdate();
                    updateContentWrap();
                    receiveBootstrapAfterUpdate();
                }
            }

            @Override
            public void onViewCreated(View view) {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 64138, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 64138, new Class[]{View.class}, Void.TYPE);
                } else {
                    super.onViewCreated(view);
                    // Without a layout manager the view is not attached and runtimeInitSuc is not
                    // reported.
                    if (containerManager.containerLayoutManager != null) {
                        runtimeInitSuc();
                        log("CocosNaContainerkeyan-onViewCreated将runTime gameview添加到容器层:");
                        containerManager.containerLayoutManager.addContentView(view, containerLevel, containerId, null);
                    }
                }
            }

            @Override
            public void onPaused() {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 64133, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 64133, new Class[0], Void.TYPE);
                } else {
                    super.onPaused();
                    isUpdateStatus = false;
                    currentStatus = ContainerStatus.PAUSED;
                    updateContentWrap();
                }
            }

            @Override
            public void onReset() {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 64134, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 64134, new Class[0], Void.TYPE);
                } else {
                    super.onReset();
                    isUpdateStatus = false;
                    log("CocosNaContainerkeyan-收到onReset:");
                    // The view is paused with checkAndPause after the reset is handled. The status
                    // is not changed here.
                    receiveReset();
                    pauseRuntime();
                }
            }

            @Override
            public void onError(ContainerStatus shouldStatus, String errorDetail) {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{shouldStatus, errorDetail}, this, changeQuickRedirect, false, 64136, new Class[]{ContainerStatus.class, String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{shouldStatus, errorDetail}, this, changeQuickRedirect, false, 64136, new Class[]{ContainerStatus.class, String.class}, Void.TYPE);
                } else {
                    super.onError(shouldStatus, errorDetail);
                    runtimeInitError(errorDetail);
                    isUpdateStatus = false;
                    DebugLog2.logDebug(errorDetail + ",强制ready,重置容器");
                    // isSelfReady is forced to true so that one failed container does not stall
                    // containerReadyCheck. The view is then destroyed and the status reset to
                    // NONE.
                    isSelfReady = true;
                    errorToDestroyView();
                    currentStatus = ContainerStatus.NONE;
                    containerManager.containerReadyCheck();

                    // A retry happens only if the container was meant to be ACTIVE, the subclass
                    // says isRecordType, and recoverCount is below 4. For example, with
                    // recoverCount at 3 a non-EGL error passes the check and raises it to 4, so
                    // the next such error takes the else branch.
                    if (BaseNaCocosAppContainer.this.shouldStatus == ContainerStatus.ACTIVE && isRecordType() && containerManager.recoverCount < 4) {
                        // A null errorDetail, or one that contains "EGL", still retries but does
                        // not use up the shared counter.
                        if (errorDetail != null && !errorDetail.contains("EGL")) {
                            containerManager.recoverCount ++;
                        }

                        // The manager is looked up again by containerId, and the retry runs on
                        // whatever instance it returns.
                        AbsAppContainer absAppContainer = containerManager.obtainAppContainer(containerId);
                        if (absAppContainer instanceof BaseNaCocosAppContainer) {
                            log("CocosNaContainer 容器超时重试：container recover because of change state timeout");
                            absAppContainer.onPageChange(pageId, isResumeStatus);
                            // This is set after onPageChange, because onPageChange clears
                            // isRecoverPage on this class.
                            isRecoverPage = true;
                            absAppContainer.setShouldStatus(ContainerStatus.ACTIVE);
                            // The retry count is shown as a toast only in QA or debug builds.
                            if(AppContext2.isQaOrDebug()){
                                ToastUtils.showLongToast("自研容器加载超时，重试"+containerManager.recoverCount+"次");
                            }
                        }
                    } else {

                        log("CocosNaContainer容器重启超过次数 container shouldStatus" + BaseNaCocosAppContainer.this.shouldStatus + " isRecordType() = " + isRecordType());
                        // Once retries run out, or the container is not eligible for retry, the
                        // failure goes to loadErrorListener if one is set.
                        if(BaseNaCocosAppContainer.this.loadErrorListener != null) {
                            BaseNaCocosAppContainer.this.loadErrorListener.loadError(BaseNaCocosAppContainer.this);
                        }
                    }
                }
            }

        };
        // A new container starts out ready (NONE matches NONE), so it does not block the manager's
        // readiness check.
        isSelfReady = true;

        // The init-timeout callback is registered on the NaContainerManager singleton only when
        // useNativeContainer is set. It reports the failure straight to loadErrorListener, without
        // any retry.
        if (useNativeContainer) {
            NaContainerManager.getInstance().setInitTimeoutCallback(new CocosInitTimeoutCallback() {
                @Override
                public void initTimeout() {
                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 64139, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 64139, new Class[0], Void.TYPE);
                    } else {
                        log("CocosNaContainer容器重启超过次数");
                        if(BaseNaCocosAppContainer.this.loadErrorListener != null) {
                            BaseNaCocosAppContainer.this.loadErrorListener.loadError(BaseNaCocosAppContainer.this);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void setContainerLevel(ContainerLevel level) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{level}, this, changeQuickRedirect, false, 64096, new Class[]{ContainerLevel.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{level}, this, changeQuickRedirect, false, 64096, new Class[]{ContainerLevel.class}, Void.TYPE);
            return;
        }
        // Setting the same level again is a no-op. A new level is always stored, but it is pushed
        // to the layout manager only when both the manager and its layout manager exist.
        if (this.containerLevel == level) {
            return;
        }

        containerLevel = level;
        if (null == containerManager || null == containerManager.containerLayoutManager) {
            return;
        }
        containerManager.containerLayoutManager.setContentLevelById(this.containerId, containerLevel);
    }

    @Override
    public void setShouldStatus(ContainerStatus status) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{status}, this, changeQuickRedirect, false, 64094, new Class[]{ContainerStatus.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{status}, this, changeQuickRedirect, false, 64094, new Class[]{ContainerStatus.class}, Void.TYPE);
            return;
        }
        // containerCreateTime goes back to 0 first. shouldStatus is then stored before
        // notifyStatus, so readiness is worked out against the new target before updateContent
        // runs.
        containerCreateTime = 0;
        log("CocosNaContainer-setShouldStatus,status:" + status + ",shouldStatus:" + shouldStatus + ",currentStatus" + currentStatus);
        shouldStatus = status;
        notifyStatus();
        updateContent();
    }

    @Override
    public void setShouldStatusOnly(ContainerStatus status) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{status}, this, changeQuickRedirect, false, 64095, new Class[]{ContainerStatus.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{status}, this, changeQuickRedirect, false, 64095, new Class[]{ContainerStatus.class}, Void.TYPE);
            return;
        }
        super.setShouldStatusOnly(status);
        shouldStatus = status;
    }

    @Override
    public AbsSimpleContainerSignalConsumer getSignalConsumer() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 64101, new Class[0], AbsSimpleContainerSignalConsumer.class))
            return (AbsSimpleContainerSignalConsumer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 64101, new Class[0], AbsSimpleContainerSignalConsumer.class);
        else
            return super.getSignalConsumer();
    }

    @Override
    public String containerCreatedId() {
        return containerId;
    }

    public String getContainerRootPath() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 64097, new Class[0], String.class))
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 64097, new Class[0], String.class);
        else
            return DownPathConfig.getContainerResource(resourcesType) + File.separator;
    }

    @Override
    public void closeContainerByNative(int code) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(code)}, this, changeQuickRedirect, false, 64108, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(code)}, this, changeQuickRedirect, false, 64108, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        super.closeContainerByNative(code);
        // NaContainerManager.isReleasing decides both whether an init error is reported and
        // whether release destroys the view at once.
        boolean isWindowSimpleClass = NaContainerManager.getInstance().isReleasing;
        // Only the codes 0, 10, 30, 50, 80 and 91 are reported through runtimeInitError, with the
        // text from getErrorStr, and only while no release is in progress.
        if (!isWindowSimpleClass && (code == 0 || code == 10 || code == 30 || code == 50 || code == 80 || code == 91)) {
            runtimeInitError(getErrorStr(code));
        }
        // If the manager is already releasing, releaseImmediately stays false and release may take
        // the stop-and-wait path. Otherwise the view is destroyed at once.
        releaseImmediately = !isWindowSimpleClass;
        release();
    }

    //暂停并停止容器后直接销毁视图
    private void errorToDestroyView() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 64109, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 64109, new Class[0], Void.TYPE);
            return;
        }
        // The view is paused and stopped without waiting for any callback, and then destroyView
        // removes and clears it at once. If there is no view, only destroyView runs.
        if (containerNaCocosView != null) {
            containerNaCocosView._pause();
            containerNaCocosView.stop();
        }
        destroyView();
    }

    /**
     * 在主线程停止容器，stop回调后异步回收容器，超时(3s)未回调则兜底销毁
     */
    private void releaseAfterStop() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 64110, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 64110, new Class[0], Void.TYPE);
            return;
        }
        // The view must be stopped on the UI thread, so calls from other threads are posted to
        // releaseHandler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            releaseAfterStopOnMainThread();
        } else {
            releaseHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 64142, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 64142, new Class[0], Void.TYPE);
                    } else {
                        releaseAfterStopOnMainThread();
                    }
                }
            });
        }
    }

    private void releaseAfterStopOnMainThread() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 64111, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 64111, new Class[0], Void.TYPE);
            return;
        }
        // Only the first call gets past this point, even if release is triggered more than once.
        if (releaseStarted) {
            return;
        }
        releaseStarted = true;

        // The view is captured now, so later callbacks can tell whether containerNaCocosView has
        // been replaced since the release began.
        ContainerViewNaCocosImpl releasingView = containerNaCocosView;
        releaseTimeoutRunnable = new Runnable() {
            @Override
            public void run() {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 64143, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 64143, new Class[0], Void.TYPE);
                } else {
                    log("CocosNaContainer release等待stop回调超时，执行兜底销毁");
                    finishRelease(releasingView);
                }
            }
        };
        // The fallback is posted before stop is called, so a stop that never calls back still ends
        // in finishRelease after 3000 ms.
        releaseHandler.postDelayed(releaseTimeoutRunnable, RELEASE_STOP_TIMEOUT_MS);

        // With no view there is nothing to stop. finishRelease(null) runs at once and also cancels
        // the fallback that was just posted.
        if (releasingView == null) {
            finishRelease(null);
            return;
        }

        try {
            releasingView._pause();
            // Success and failure are handled the same way: either one finishes the release on the
            // main thread.
            releasingView.stop(new EndCallback() {
                @Override
                public void onEndSuccess() {
                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 64144, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 64144, new Class[0], Void.TYPE);
                    } else {
                        finishReleaseOnMainThread(releasingView);
                    }
                }

                @Override
                public void onEndFail() {
                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 64145, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 64145, new Class[0], Void.TYPE);
                    } else {
                        finishReleaseOnMainThread(releasingView);
                    }
                }
            });
        } catch (Exception e) {
            logError("CocosNaContainer release调用stop异常，执行兜底销毁", e);
            finishReleaseOnMainThread(releasingView);
        }
    }

    private void finishReleaseOnMainThread(final ContainerViewNaCocosImpl releasingView) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{releasingView}, this, changeQuickRedirect, false, 64112, new Class[]{ContainerViewNaCocosImpl.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{releasingView}, this, changeQuickRedirect, false, 64112, new Class[]{ContainerViewNaCocosImpl.class}, Void.TYPE);
            return;
        }
        // Stop callbacks may arrive on another thread. finishRelease is only ever run on the main
        // looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            finishRelease(releasingView);
        } else {
            releaseHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 64146, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 64146, new Class[0], Void.TYPE);
                    } else {
                        finishRelease(releasingView);
                    }
                }
            });
        }
    }

    private void finishRelease(ContainerViewNaCocosImpl releasingView) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{releasingView}, this, changeQuickRedirect, false, 64113, new Class[]{ContainerViewNaCocosImpl.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{releasingView}, this, changeQuickRedirect, false, 64113, new Class[]{ContainerViewNaCocosImpl.class}, Void.TYPE);
            return;
        }
        // Whichever comes first (the stop callback, the exception path or the timeout) finishes
        // the release, and any later arrival returns here.
        if (releaseFinished) {
            return;
        }
        releaseFinished = true;
        if (releaseTimeoutRunnable != null) {
            releaseHandler.removeCallbacks(releaseTimeoutRunnable);
            releaseTimeoutRunnable = null;
        }
        // If the captured view is still the current one, it is fully removed. If invokeCreate has
        // since made a new view, only the old one's resources are cleared and the new view stays.
        // If releasingView is null while a new view exists, nothing is done.
        if (containerNaCocosView == releasingView) {
            destroyView();
        } else if (releasingView != null) {
            releasingView.clearResource();
        }
    }

    public void destroyView() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 64114, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 64114, new Class[0], Void.TYPE);
            return;
        }
        // The layout entry is removed by containerId even when containerNaCocosView is already
        // null, so this can be called more than once.
        if (containerManager.containerLayoutManager != null) {
            containerManager.containerLayoutManager.removeContentViewById(containerId);
        }

        if (containerNaCocosView != null) {
            containerNaCocosView.clearResource();
            containerNaCocosView = null;
        }
        containerCreateTime = 0;
    }

    @Override
    public void invokeBoot() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 64103, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 64103, new Class[0], Void.TYPE);
            return;
        }
        log("CocosNaContainercontainer invokeBoot");
        // Expects containerNaCocosView to have been created by invokeCreate.
        containerNaCocosView.bootStrap();
    }

    private void pauseRuntime() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 64099, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 64099, new Class[0], Void.TYPE);
            return;
        }
        if (containerNaCocosView != null) {
            // checkAndPause and checkAndPlay on the view are only called when a view exists.
            // onReset and onUpdated reach them through these helpers.
            containerNaCocosView.checkAndPause();
        }
    }

    private void playRuntime() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 64098, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 64098, new Class[0], Void.TYPE);
            return;
        }
        if (containerNaCocosView != null) {
            containerNaCocosView.checkAndPlay();
        }
    }

    public final void invokeResume() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 64104, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 64104, new Class[0], Void.TYPE);
            return;
        }
        // invokeResume, invokePause and invokeDestroy call the view directly, so they expect
        // invokeCreate to have run.
        containerNaCocosView.resume();
        log("CocosNaContainercontainer invokeResume");
    }

    public final void invokePause() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 64105, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 64105, new Class[0], Void.TYPE);
            return;
        }
        containerNaCocosView.pause();
        log("CocosNaContainercontainer invokePause");
    }

    public void invokeDestroy() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 64106, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 64106, new Class[0], Void.TYPE);
            return;
        }
        containerNaCocosView.destroy();
        log("CocosNaContainercontainer invokeDestroy");
    }

    public void invokeCreate() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 64102, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 64102, new Class[0], Void.TYPE);
            return;
        }
        log("CocosNaContainerkeyan-invokeCreate");
        CocosPackageInfo cocosPackageInfo = new CocosPackageInfo();
        LectureInfoUtil lectureInfoUtil = containerManager.lectureInfoUtil;
        // The lecture path comes from the course and lesson ids kept by the manager's
        // lectureInfoUtil, and the game path from getContainerRootPath.
        cocosPackageInfo.lecturePath = DownPathConfig.getLectureResourceByCourseAndLesson(lectureInfoUtil.courseId, lectureInfoUtil.lessonId);
        cocosPackageInfo.gamePath = getContainerRootPath();
        // The view is given lifeCallback and the subclass's getParamGetter, which is how engine
        // events come back into this class.
        containerNaCocosView = new ContainerViewNaCocosImpl(
                new ContainerInfoBuilder(containerManager.activity).setStatusListener(lifeCallback).setParamGetter(getParamGetter()).build(),
                cocosPackageInfo, useNativeContainer);
        containerNaCocosView.setContainerType(containerId);

        // The init-start listener is set before load(), so runtimeInitStart can be reported for
        // this load.
        containerNaCocosView.setInitStartListener(new ContainerViewNaCocosImpl.InitStartListener() {
            @Override
            public void onInitStartListener() {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 64140, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 64140, new Class[0], Void.TYPE);
                } else {
                    runtimeInitStart();
                }
            }
        });
        containerNaCocosView.load();
        // This timestamp is taken after load() has been called.
        containerCreateTime = System.currentTimeMillis();

        // When the view asks to close, aiCloseContainer is called.
        containerNaCocosView.setCloseByAiCallback(new ICloseByAiCallback() {
            @Override
            public void closeContainerByAi() {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 64141, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 64141, new Class[0], Void.TYPE);
                } else {
                    aiCloseContainer();
                }
            }
        });
    }

    public void invokeRebuild() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 64107, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 64107, new Class[0], Void.TYPE);
            return;
        }
        log("CocosNaContainercontainer invokeRebuild: curStatus = " + currentStatus + ", shouldStatus = " + shouldStatus);
        // Readiness is computed while the old status is still set. The view is then destroyed and
        // the status reset to NONE, so updateContent starts again from scratch.
        notifyStatus();
        errorToDestroyView();

        currentStatus = ContainerStatus.NONE;
        updateContent();
    }

    @Override
    public void onPageChange(String pageId, boolean isResume) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{pageId, new Byte(isResume ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 64115, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{pageId, new Byte(isResume ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 64115, new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        super.onPageChange(pageId, isResume);
        // A page change clears both the in-progress update flag and the recovery flag. onError
        // therefore sets isRecoverPage again only after calling this.
        isUpdateStatus = false;
        isRecoverPage = false;
    }

    @Override
    public void onGetActivityResult(int requestCode, int resultCode, Intent data) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 64116, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 64116, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onGetActivityResult(requestCode, resultCode, data);
        // The activity result is forwarded to the view only while one exists.
        if (containerNaCocosView != null) {
            containerNaCocosView.onGetActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void injectData(FeAction action, String json) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{action, json}, this, changeQuickRedirect, false, 64117, new Class[]{FeAction.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{action, json}, this, changeQuickRedirect, false, 64117, new Class[]{FeAction.class, String.class}, Void.TYPE);
            return;
        }
        // The call is logged even when no view exists to receive it. When there is a view, the
        // action's getJsName is the command name and json is the payload.
        log("CocosNaContainerkeyan injectData: fun = " + action + ", data = " + json);
        if (containerNaCocosView != null) {
            containerNaCocosView.runNormalCommand(action.getJsName(), json);
        }
    }

    public void notifyStatus() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 64100, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 64100, new Class[0], Void.TYPE);
            return;
        }
        log("CocosNaContainercontainer notifyStatus: isMatch status = " + (currentStatus == shouldStatus));
        // isSelfReady is true exactly when the two statuses match. For example, shouldStatus
        // ACTIVE with currentStatus LOADED gives false until onActive arrives.
        isSelfReady = (currentStatus == shouldStatus);
        containerManager.containerReadyCheck();
    }

    @Override
    public void release() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 64118, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 64118, new Class[0], Void.TYPE);
            return;
        }
        super.release();
        // The stop-then-destroy path is used only when releaseImmediately is false and
        // ContainerSwitchUtils allows it. Otherwise the view is torn down at once.
        if (!releaseImmediately && ContainerSwitchUtils.enableCocosReleaseAfterStop()) {
            releaseAfterStop();
        } else {
            errorToDestroyView();
        }
        // These fields are reset right away, even if the stop-and-wait path is still waiting to
        // destroy the view.
        currentStatus = ContainerStatus.NONE;
        lifeCallback = null;
        pageId = null;
        cpkInfo = null;
    }

    /**
     * May return null before invokeCreate and after destroyView.
     */
    public ContainerViewNaCocosImpl getContainerNaCocosImpl() {
        if (containerNaCocosView != null) {
            return containerNaCocosView;
        }
        return null;
    }

    /**
     * Decides whether onError may retry by reloading the container as ACTIVE.
     */
    public abstract boolean isRecordType();

    /**
     * Called from the view's init-start listener, which is registered in invokeCreate.
     */
    public abstract void runtimeInitStart();

    /**
     * Called from onViewCreated just before the engine view is added to the layout, and only when
     * a layout manager exists.
     */
    public abstract void runtimeInitSuc();

    /**
     * Called from onError with its detail text, and from closeContainerByNative for the listed
     * codes.
     */
    public abstract void runtimeInitError(String errorMessage);

    /**
     * Called from onActive after updateContentWrap has seen the ACTIVE status.
     */
    public abstract void receiveBootstrapAfterUpdate();

    /**
     * Read once in invokeCreate when the view's container info is built.
     */
    public abstract ILifeParamGetter getParamGetter();
}

/*
 * Drives a web-backed app container through its lifecycle. invokeCreate builds a
 * ContainerViewWebImpl with lifeCallback as its status listener, and the view reports back through
 * that callback's onViewCreated, onLoaded, onActive, onUpdated, onPaused, onReset, onError and
 * onDestroyed overrides. Each of these sets currentStatus or isUpdateStatus and then calls the
 * inherited updateContentWrap or the matching receive hook. The view is added to
 * containerManager.containerLayoutManager hidden, is made visible in onActive, and is removed by
 * destroyView, which also drops containerViewWeb. The invoke methods forward commands to
 * containerViewWeb, so they need invokeCreate to have run; subclasses supply getParamGetter and
 * may override the empty hooks.
 */
package com.dradenor.yike.mvp.container.appimpl;

import android.content.Intent;
import android.view.View;

import androidx.annotation.CallSuper;

import com.baidu.media.DebugLog2;
import com.baidu.media.SignalModel;
import com.baidu.media.StatLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.base.AbsAppContainer;
import com.dradenor.yike.mvp.container.base.AbsLifeCycleContainerView;
import com.dradenor.yike.mvp.container.base.ContainerLevel;
import com.dradenor.yike.mvp.container.base.ContainerStatus;
import com.dradenor.yike.mvp.container.base.data.ContainerInfoBuilder;
import com.dradenor.yike.mvp.container.impl.ContainerViewWebImpl;
import com.dradenor.yike.mvp.container.lifecycle.ICloseByAiCallback;
import com.dradenor.yike.mvp.container.lifecycle.ILifeCallback;
import com.dradenor.yike.mvp.container.lifecycle.ILifeParamGetter;
import com.dradenor.yike.mvp.container.lifecycle.LifeCallbackAdapter;
import com.dradenor.yike.mvp.container.util.SignalTraceCollectorAssistant;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.plugin.ppt.util.FeAction;

public abstract class BaseWebviewAppContainer extends AbsAppContainer {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Status listener handed to the view builder in invokeCreate; release sets it to null.
     */
    public ILifeCallback lifeCallback;
    /**
     * Set to true only in onUpdated; onActive, onLoaded, onPaused, onDestroyed, onPageChange and
     * invokeDestroyDirect reset it to false, and notifyStatus logs it.
     */
    public boolean isUpdateStatus;
    /**
     * Millisecond timestamp taken in invokeCreate; zero means no load time is pending. onActive
     * clears it after reporting, and destroyView and setShouldStatus clear it too.
     */
    private long containerCreateTime;
    /**
     * Upper bound in milliseconds for reporting load time: an activation 40000 ms or more after
     * creation is not logged.
     */
    private static final int MAX_CONTAINER_LOAD_TIME = 40000;
    /**
     * Null before invokeCreate and after destroyView; invokeBoot, invokeResume, invokePause and
     * both invokeDestroy forms call it directly, so they need it set, while injectData,
     * onGetActivityResult and setContainerLevel check for null.
     */
    public AbsLifeCycleContainerView containerViewWeb;
    protected int resourcesType;

    /**
     * resourcesType goes to the superclass and is also kept here for the load-time and error
     * events; the container starts with currentStatus and shouldStatus both NONE.
     */
    public BaseWebviewAppContainer(ContainerManager containerManager, String containerId, ContainerLevel containerLevel, int resourcesType) {
        super(containerManager, containerId,resourcesType);
        isUpdateStatus = false;
        this.containerLevel = containerLevel;
        this.resourcesType = resourcesType;
        // Adapter bound to containerId; each override first lets PatchProxy take over the call,
        // then runs the adapter's own method before updating this container.
        lifeCallback = new LifeCallbackAdapter(containerId) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onViewCreated(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 64180, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onViewCreated(view);
                // Subclasses can wrap or replace the root view here before it is added to the
                // layout.
                view = hookViewCreated(view);
                // The view is added hidden, so nothing shows before onActive; without a layout
                // manager the view is not attached at all.
                if (containerManager.containerLayoutManager != null) {
                    log("container onViewCreated, invisible");
                    containerManager.containerLayoutManager.addContentView(view, BaseWebviewAppContainer.this.containerLevel, containerId, null);
                    containerManager.containerLayoutManager.setVisibleById(containerId, false);
                }
            }

            @Override
            public void onActive() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64173, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.onActive();
                isUpdateStatus = false;
                log("container onActive");
                currentStatus = ContainerStatus.ACTIVE;
                //添加埋点，可见加载时间
                long nowTime = System.currentTimeMillis();
                // Example: created at 1000 ms and active at 3500 ms reports a loadTime of 2500. A
                // zero timestamp or a gap of 40000 ms or more skips the event, and resetting to 0
                // makes it fire at most once per creation.
                if (containerCreateTime > 0 && (nowTime - containerCreateTime) < MAX_CONTAINER_LOAD_TIME) {
                    StatLogger.onEvent(MvpStat.C9D_352, "loadType", resourcesType + "", "loadTime", (nowTime - containerCreateTime) + "");
                    containerCreateTime = 0;
                }
                if (containerManager.containerLayoutManager != null) {
                    log("container visible");
                    containerManager.containerLayoutManager.setVisibleById(containerId, true);
                }
                // The bootstrap hook runs after the view is made visible and before
                // updateContentWrap.
                receiveBootstrapBeforeUpdate();
                updateContentWrap();
            }

            @Override
            public void onLoaded() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64174, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.onLoaded();
                isUpdateStatus = false;
                log("container onLoaded");
                currentStatus = ContainerStatus.LOADED;
                // Unlike onActive, the hook here runs after updateContentWrap.
                updateContentWrap();
                receiveLoad();
            }

            @Override
            public void onReset() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64179, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.onReset();
                // Only forwards to receiveReset; currentStatus and isUpdateStatus stay unchanged.
                receiveReset();
            }

            @Override
            public void onUpdated() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64178, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.onUpdated();
                // receiveUpdate runs before the flag turns true, so code in it still sees the
                // previous value.
                receiveUpdate();
                isUpdateStatus = true;
                updateContentWrap();
            }

            @Override
            public void onError(ContainerStatus status, String errorMsg) {
                if (PatchProxy.proxy(new Object[]{status, errorMsg}, this, changeQuickRedirect, false, 64177, new Class[]{ContainerStatus.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onError(status, errorMsg);

                // The listener is told before the status is forced, so it still sees the status
                // the container had when the error arrived.
                if (loadErrorListener != null) {
                    loadErrorListener.loadError(BaseWebviewAppContainer.this);
                }
                log(" WebView容器 container onError: " + errorMsg + " error recoverCount " + containerManager.recoverCount);
                DebugLog2.logDebug(errorMsg + "，强制ready");
                // Copies shouldStatus into currentStatus, so the two match when
                // containerReadyCheck runs just after.
                currentStatus = shouldStatus;
                containerManager.containerReadyCheck();
                StatLogger.onEvent(MvpStat.C9D_353,
                        "loadType", resourcesType + "",
                        "pageId", BaseWebviewAppContainer.this.pageId,
                        "retryTimes", containerManager.recoverCount + "",
                        "shouldStatus", shouldStatus + "",
                        "lessonID", containerManager.lessonId + "");
                // Subclass hook, called last after the error event has been logged.
                cycleOnError(errorMsg);
            }

            @Override
            public void onPaused() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64175, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.onPaused();
                isUpdateStatus = false;
                log("container onPaused");
                currentStatus = ContainerStatus.PAUSED;
                updateContentWrap();
            }

            @Override
            public void onDestroyed() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64176, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.onDestroyed();
                // receiveDestroy runs before destroyView, while containerViewWeb is still set.
                receiveDestroy();
                isUpdateStatus = false;
                log("container onDestroyed");
                currentStatus = ContainerStatus.DESTROYED;
                destroyView();
                updateContentWrap();
            }
        };
        currentStatus = ContainerStatus.NONE;
        shouldStatus = currentStatus;
        log("container init");
    }

    public final void invokeCreate(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 64154, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every container url gets isContainer=1 appended as a query part.
        url = url + "?isContainer=1";
        // lifeCallback becomes the view's status listener, which is how the lifecycle overrides
        // above get called; useNativeContainer comes from the superclass.
        containerViewWeb = new ContainerViewWebImpl(new ContainerInfoBuilder(containerManager.activity)
                .setStatusListener(lifeCallback)
                .setParamGetter(getParamGetter())
                .setId(containerId)
                .build(), url,useNativeContainer);
        // Subclass hook that runs after the view exists but before load() starts it.
        setContainerViewWeb();
        containerViewWeb.load();
        // Taken after load() returns; onActive measures the load time from here.
        containerCreateTime = System.currentTimeMillis();
        log("container invokeCreate: " + url);
        // A close request of this kind from the view is handed to aiCloseContainer on this
        // container.
        containerViewWeb.setCloseByAiCallback(new ICloseByAiCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void closeContainerByAi() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64181, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                aiCloseContainer();
            }
        });

    }

    /**
     * Empty hook for subclasses.
     */
    public void invokeCreateForNa() {

    }

    public void setContainerViewWeb() {

    }

    @Override
    public final void invokeBoot() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64155, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        containerViewWeb.bootStrap();
        log("container invokeBoot");
    }

    public final void invokeResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64156, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        containerViewWeb.resume();
        log("container invokeResume");
    }

    public final void invokePause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64157, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        containerViewWeb.pause();
        log("container invokePause");
    }

    public final void invokeDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64158, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        containerViewWeb.destroy();
        log("container invokeDestroy");
    }

    @Override
    public void invokeDestroy(SignalModel signalModel) {
        if (PatchProxy.proxy(new Object[]{signalModel}, this, changeQuickRedirect, false, 64159, new Class[]{SignalModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // The trace passed to destroy is built from signalModel with a null base.
        containerViewWeb.destroy(SignalTraceCollectorAssistant.appendTraceDot(null, signalModel));
        log("container invokeDestroy");
    }

    /**
     * Tears down locally without the web view's destroy step: the status becomes DESTROYED, the
     * view is removed, and updateContent is called rather than updateContentWrap.
     */
    public void invokeDestroyDirect() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64147, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        log("container invokeDestroyDirect");
        isUpdateStatus = false;
        currentStatus = ContainerStatus.DESTROYED;
        destroyView();
        updateContent();
    }

    /**
     * Like invokeDestroyDirect, but it resets both currentStatus and shouldStatus to NONE and only
     * logs through notifyStatus; updateContent is not called.
     */
    public void invokeDestroyDirectHalf() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64148, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        destroyView();
        shouldStatus = currentStatus = ContainerStatus.NONE;
        notifyStatus();
    }

    /**
     * Same reset to NONE as invokeDestroyDirectHalf, without notifyStatus.
     */
    public void invokeDestroyInteractWeb() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64149, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        destroyView();
        shouldStatus = currentStatus = ContainerStatus.NONE;
    }

    public final void invokeRebuild() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64161, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // notifyStatus runs before the teardown, so the log shows the statuses as they were before
        // the rebuild.
        log("container invokeRebuild: curStatus = " + currentStatus + ", shouldStatus = " + shouldStatus);
        notifyStatus();
        destroyView();
        // shouldStatus is kept, so updateContent runs with a current status of NONE and the old
        // target status.
        currentStatus = ContainerStatus.NONE;
        updateContent();
    }

    /**
     * Supplies the ILifeParamGetter handed to the view builder in invokeCreate.
     */
    public abstract ILifeParamGetter getParamGetter();

    /**
     * Returns the view unchanged unless a subclass overrides it.
     */
    public View hookViewCreated(View rootView) {
        return rootView;
    }

    public void destroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64162, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        log("container destroyView");
        // clearResource runs before the reference is dropped; a second call finds null here and
        // only repeats the layout removal and the timestamp reset.
        if (containerViewWeb != null) {
            containerViewWeb.clearResource();
            containerViewWeb = null;
        }
        if (containerManager.containerLayoutManager != null) {
            containerManager.containerLayoutManager.removeContentViewById(containerId);
        }
        containerCreateTime = 0;
    }

    @Override
    public void setContainerLevel(ContainerLevel containerLevel) {
        if (PatchProxy.proxy(new Object[]{containerLevel}, this, changeQuickRedirect, false, 64150, new Class[]{ContainerLevel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only a real change is applied. The layout is updated when a view exists; otherwise the
        // stored level is used when onViewCreated adds the view.
        if (this.containerLevel != containerLevel) {
            this.containerLevel = containerLevel;
            if (containerViewWeb != null && containerManager.containerLayoutManager != null) {
                containerManager.containerLayoutManager.setContentLevelById(containerId, containerLevel);
            }
        }
    }

    /**
     * Only logs here; overrides must call super, as the annotation requires.
     */
    @CallSuper
    public void notifyStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64151, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        log("container notifyStatus: isMatch status = " + (currentStatus == shouldStatus) + ", isUpdateStatus = " + isUpdateStatus);
    }

    @Override
    @CallSuper
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64166, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // super.release runs first; then the view is torn down, the status goes to NONE, and
        // lifeCallback and pageId are cleared.
        super.release();
        log("container release");
        destroyView();
        currentStatus = ContainerStatus.NONE;
        lifeCallback = null;
        pageId = null;
    }

    public void cycleOnError(String errorMsg) {

    }

    @Override
    public final void onPageChange(String param, boolean isBack) {
        if (PatchProxy.proxy(new Object[]{param, new Byte(isBack ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 64165, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onPageChange(param, isBack);
        log("container onPageChange = " + param);
        // A page change clears the updated flag, so isUpdateStatus stays true only until the next
        // page change.
        isUpdateStatus = false;
    }

    @Override
    public void injectData(FeAction action, String args) {
        if (PatchProxy.proxy(new Object[]{action, args}, this, changeQuickRedirect, false, 64163, new Class[]{FeAction.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        log("injectData: fun = " + action + ", data = " + args);
        if (containerViewWeb != null) {
            // getJsName gives the command name run in the web view with args as its data; when
            // there is no view the command is dropped.
            containerViewWeb.runNormalCommand(action.getJsName(), args);
        }
    }

    @Override
    public void onGetActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 64164, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onGetActivityResult(requestCode, resultCode, data);
        if (containerViewWeb != null) {
            containerViewWeb.onGetActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final String containerCreatedId() {
        return containerId;
    }

    /**
     * NA层让容器强制进行生命周期切换
     */
    @Override
    public void closeContainerByNative(int curStatusType) {
        if(PatchProxy.proxy(new Object[]{new Integer(curStatusType)}, this, changeQuickRedirect, false, 64160, new Class[]{Integer.TYPE}, Void.TYPE).isSupported){
            return;
        }
        super.closeContainerByNative(curStatusType);
        // These status codes are treated as a failure: the listener is notified, and cycleOnError
        // gets the text from getErrorStr; any other code goes straight to release.
        if (curStatusType == 0 || curStatusType == 10 || curStatusType == 30
                || curStatusType == 80 || curStatusType == 91
        ){
            if(loadErrorListener != null) {
                loadErrorListener.loadError(BaseWebviewAppContainer.this);
            }
            cycleOnError(getErrorStr(curStatusType));
        }
        // Runs for every code, so the container always ends with status NONE and no view.
        release();
    }

    @Override
    public void setShouldStatus(ContainerStatus status) {
        if (PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 64152, new Class[]{ContainerStatus.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clearing the timestamp means an onActive reached after this call reports no load time
        // until invokeCreate sets a new one.
        containerCreateTime = 0;
        log("container setShouldStatus " + status);
        shouldStatus = status;
        notifyStatus();
        updateContent();
    }

    @Override
    public void setShouldStatusOnly(ContainerStatus status) {
        if (PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 64153, new Class[]{ContainerStatus.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setShouldStatusOnly(status);
        // Stores the target without notifyStatus or updateContent, unlike setShouldStatus.
        shouldStatus = status;
    }
}

/*
 * Drives one web-backed container through its lifecycle. invokeCreate builds a
 * ContainerViewWebImpl with lifeCallback as its status listener and starts loading. invokeBoot,
 * invokePause, invokeResume and invokeDestroy then forward to that view. The view reports back
 * through lifeCallback, which records currentStatus, sets or clears isUpdateStatus, and calls the
 * subclass's updateContent and, where relevant, receiveBootstrap, receiveUpdate or receiveReset.
 * setShouldStatus records the target status, and notifyStatus logs it against currentStatus. The
 * invoke methods other than invokeCreate and invokeRebuild dereference containerViewWeb unchecked,
 * so they need a prior invokeCreate.
 */
package com.dradenor.yike.mvp.container.preappImpl;

import android.content.Intent;
import android.view.View;

import androidx.annotation.CallSuper;

import com.baidu.media.DebugLog2;
import com.baidu.media.StatLogger;
import com.dradenor.yike.mvp.container.base.AbsAppContainer;
import com.dradenor.yike.mvp.container.base.AbsLifeCycleContainerView;
import com.dradenor.yike.mvp.container.base.ContainerLevel;
import com.dradenor.yike.mvp.container.base.ContainerStatus;
import com.dradenor.yike.mvp.container.base.data.ContainerInfoBuilder;
import com.dradenor.yike.mvp.container.impl.ContainerViewWebImpl;
import com.dradenor.yike.mvp.container.lifecycle.ILifeCallback;
import com.dradenor.yike.mvp.container.lifecycle.ILifeParamGetter;
import com.dradenor.yike.mvp.container.lifecycle.LifeCallbackAdapter;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.plugin.ppt.util.FeAction;

public abstract class PreBaseWeAppContainer extends AbsAppContainer {
    /**
     * 40,000 ms; a create-to-active gap at or above this is not reported.
     */
    private static final int MAX_CONTAINER_LOAD_TIME = 1000 * 40;
    protected int resourcesType;
    public AbsLifeCycleContainerView containerViewWeb;
    public ILifeCallback lifeCallback;
    public boolean isUpdateStatus = false;
    private View cocosView;
    /**
     * Epoch millis stamped in invokeCreate; zero means no measurement is pending. It is reset
     * after reporting, in destroyView and in setShouldStatus, so only an uninterrupted
     * create-to-active run is reported.
     */
    private long containerCreateTime;

    public PreBaseWeAppContainer(PreClassContainerManager presenter, String containerId
            , ContainerLevel level, int resourcesType) {
        super(presenter, containerId);
        this.containerLevel = level;
        this.resourcesType = resourcesType;
        // Each status callback clears isUpdateStatus except onUpdated, which sets it. It then
        // stores the new status before updateContent runs, so the subclass sees the current state.
        lifeCallback = new LifeCallbackAdapter(containerId) {

            @Override
            public void onLoaded() {
                super.onLoaded();
                isUpdateStatus = false;
                log("container onLoaded");
                currentStatus = ContainerStatus.LOADED;
                updateContent();
            }

            @Override
            public void onPaused() {
                super.onPaused();
                isUpdateStatus = false;
                log("container onPaused");
                currentStatus = ContainerStatus.PAUSED;
                updateContent();
            }

            @Override
            public void onActive() {
                super.onActive();
                isUpdateStatus = false;
                log("container onActive");
                currentStatus = ContainerStatus.ACTIVE;
                //统计加载时间上报
                long localTime = System.currentTimeMillis();
                // Example: created at 1,000,000 and active at 1,003,500 reports loadTime 3500 with
                // resourcesType as loadType. A gap of 40,000 or more is dropped, and zeroing keeps
                // a later onActive from reporting again.
                if (containerCreateTime > 0 && (localTime - containerCreateTime) < MAX_CONTAINER_LOAD_TIME) {
                    StatLogger.logEvent(MvpStat.C9D_352, "loadType", resourcesType + "",
                            "loadTime", (localTime - containerCreateTime) + "");
                    containerCreateTime = 0;
                }
                updateContent();
                // Bootstrap handling follows updateContent, so it runs with currentStatus already
                // ACTIVE.
                receiveBootstrap();
            }

            @Override
            public void onUpdated() {
                super.onUpdated();
                // currentStatus is left unchanged here; the flag lets updateContent tell an update
                // from a status change.
                isUpdateStatus = true;
                updateContent();
                receiveUpdate();
            }

            @Override
            public void onDestroyed() {
                super.onDestroyed();
                isUpdateStatus = false;
                log("container onDestroyed");
                currentStatus = ContainerStatus.DESTROYED;
                // The view is torn down before updateContent, so the subclass sees DESTROYED with
                // containerViewWeb already null.
                destroyView();
                updateContent();
            }

            @Override
            public void onError(ContainerStatus status, String message) {
                super.onError(status, message);
                if (loadErrorListener != null) {
                    loadErrorListener.loadError(PreBaseWeAppContainer.this);
                }
                DebugLog2.logDebug(message + "，强制ready");
                // The error is absorbed by forcing currentStatus to the target status, so both now
                // match and the container proceeds as ready. loadErrorListener is told first, then
                // the subclass hook runs.
                currentStatus = shouldStatus;
                cycleOnError(status, message);
            }

            @Override
            public void onViewCreated(View view) {
                super.onViewCreated(view);
                // The created view is kept and attached only when a manager exists; otherwise
                // cocosView stays null.
                if (preClassContainerManager != null) {
                    cocosView = view;
                    preClassContainerManager.addContentView(view);
                }
            }

            @Override
            public void onReset() {
                super.onReset();
                receiveReset();
            }
        };
        currentStatus = ContainerStatus.NONE;
        shouldStatus = ContainerStatus.NONE;
        log("container init");
    }

    @Override
    public final String containerCreatedId() {
        return containerId;
    }

    /**
     * 创建容器
     *
     * @param bizUrl 去除容器参数
     */
    public final void invokeCreate(String bizUrl) {
        // The marker query parameter is always appended to the given URL.
        String newUrl = bizUrl + "?isContainer=1";
        containerViewWeb = new ContainerViewWebImpl(new ContainerInfoBuilder(preClassContainerManager.activity)
                .setStatusListener(lifeCallback)
                .setParamGetter(getParamGetter())
                .setId(containerId)
                .build(), newUrl);
        // Hook runs after the view object exists but before load(), so a subclass can configure
        // containerViewWeb first.
        setContainerViewWeb();
        containerViewWeb.load();
        containerCreateTime = System.currentTimeMillis();
        log("container invokeCreate: " + newUrl);
    }

    /**
     * No-op by default; see invokeCreate for when it runs.
     */
    public void setContainerViewWeb() {

    }

    public abstract void receiveBootstrap();

    @Override
    public void receiveReset() {

    }

    @Override
    public abstract void receiveUpdate();

    @Override
    public abstract void updateContent();

    /**
     * Boot前获取数据
     */
    public abstract ILifeParamGetter getParamGetter();

    public void destroyView() {
        log("container destroyView");
        if (preClassContainerManager != null) {
            // The manager removes the view attached in onViewCreated, and the reference is dropped
            // so a rebuild can attach a fresh one.
            preClassContainerManager.removeContentView(cocosView);
            cocosView = null;
        }
        if (containerViewWeb != null) {
            containerViewWeb.clearResource();
            containerViewWeb = null;
        }
        // Clearing the stamp here stops a rebuilt or released container from reporting a stale
        // load time.
        containerCreateTime = 0;
    }

    @Override
    public void injectData(FeAction fun, String data) {
        log("injectData: fun = " + fun + ", data = " + data);
        if (containerViewWeb != null) {
            // The action's JS name is the command; data is silently dropped when no view exists.
            containerViewWeb.runNormalCommand(fun.getJsName(), data);
        }
    }

    @Override
    public final void invokeBoot() {
        containerViewWeb.bootStrap();
        log("container invokeBoot");
    }

    public final void invokePause() {
        containerViewWeb.pause();
        log("container invokePause");
    }

    public final void invokeResume() {
        containerViewWeb.resume();
        log("container invokeResume");
    }

    /**
     * notifyStatus runs before teardown so it logs the pre-rebuild state. Status then returns to
     * NONE and updateContent is called, leaving the subclass free to create the container again.
     */
    public final void invokeRebuild() {
        log("container invokeRebuild: curStatus = " + this.currentStatus + ", shouldStatus = " + this.shouldStatus);
        notifyStatus();
        destroyView();
        currentStatus = ContainerStatus.NONE;
        updateContent();
    }

    public final void invokeDestroy() {
        containerViewWeb.destroy();
        log("container invokeDestroy");
    }

    /**
     * Overridden as a no-op, so the level fixed in the constructor cannot be changed through this
     * method.
     */
    @Override public void setContainerLevel(ContainerLevel containerLevel) {

    }

    @Override
    public void setShouldStatus(ContainerStatus shouldStatus) {
        // Changing the target cancels any pending load-time measurement.
        containerCreateTime = 0;
        log("container setShouldStatus " + shouldStatus);
        this.shouldStatus = shouldStatus;
        notifyStatus();
        updateContent();
    }

    /**
     * 发生错误时的回调，子类按需处理
     */
    public void cycleOnError(ContainerStatus status, String message) {

    }

    @CallSuper
    public void notifyStatus() {
        log("container notifyStatus: isMatch status = " + (currentStatus == shouldStatus) + ", isUpdateStatus = " + isUpdateStatus);
    }

    @Override
    @CallSuper
    public void release() {
        super.release();
        log("container release");
        destroyView();
        currentStatus = ContainerStatus.NONE;
        // After release, the callback and page id are gone; the view was already cleared by
        // destroyView above.
        lifeCallback = null;
        pageId = null;
    }

    @Override
    public final void onPageChange(String pageName, boolean isPass) {
        super.onPageChange(pageName, isPass);
        log("container onPageChange = " + pageName);
        // A page change clears the update flag without touching currentStatus.
        isUpdateStatus = false;
    }

    @Override
    public void onGetActivityResult(int requestCode, int resultCode, Intent data) {
        super.onGetActivityResult(requestCode, resultCode, data);
        // Activity results reach the web view only while one exists.
        if (containerViewWeb != null) {
            containerViewWeb.onGetActivityResult(requestCode, resultCode, data);
        }
    }
}

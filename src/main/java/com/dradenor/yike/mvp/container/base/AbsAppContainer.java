/*
 * Defines the abstract base for a content container that registers itself by containerId with a
 * ContainerManager or a PreClassContainerManager when built, and removes itself in release. If the
 * three-argument constructor finds the native container switch on, it builds a
 * NaContainerInterface that the native side drives through bootstrap, update, reset, destroy,
 * receiveSignal and closeContainer. Each callback parses its signal and runs an overridable hook
 * on the main thread, posting through a main-looper Handler when called from another thread.
 * Subclasses report finished steps back through the receive methods, which pass sourceType to the
 * interface and set isSelfReady. Most methods begin with a PatchProxy guard that returns at once
 * when it reports isSupported.
 */
package com.dradenor.yike.mvp.container.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.CallSuper;

import com.baidu.media.SignalModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.brivolix.containermanager.NaContainerInterface;
import com.dradenor.yike.dot.util.GsonUtil;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.consumer.AbsSimpleContainerSignalConsumer;
import com.dradenor.yike.mvp.container.impl.cocos.callback.LoadErrorListener;
import com.dradenor.yike.mvp.container.impl.cocos.callback.OnDestroyListener;
import com.dradenor.yike.mvp.container.lifecycle.ICloseH5PluginCallback;
import com.dradenor.yike.mvp.container.preappImpl.PreClassContainerManager;
import com.dradenor.yike.mvp.container.util.ContainerSwitchUtils;
import com.dradenor.yike.mvp.container.util.ContainerUtil;
import com.dradenor.yike.mvp.plugin.ppt.util.FeAction;

import org.json.JSONObject;

/**
 * Subclasses must implement setShouldStatus, setContainerLevel and injectData; the many empty
 * methods are hooks that do nothing unless overridden.
 */
public abstract class AbsAppContainer {

    private static final String T = "AbsAppContainer";
    /**
     * Passed to every PatchProxy.proxy guard here; when a guard reports isSupported, a void method
     * returns at once and a String method returns the proxy's result instead of running its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Key used to register and remove this container with either manager, and embedded in every
     * log tag.
     */
    protected String containerId;
    /**
     * getRealStatus compares this with currentStatus and reports the status only when the two
     * agree.
     */
    public ContainerStatus shouldStatus;
    public ContainerStatus currentStatus;

    /**
     * Written only by onPageChange, together with isResumeStatus.
     */
    public String pageId;

    public boolean isResumeStatus = false;
    protected ContainerManager containerManager;
    protected ContainerLevel containerLevel;
    protected PreClassContainerManager preClassContainerManager;
    /**
     * Returned by canCapture; nothing here sets it, so it stays false unless a subclass changes
     * it.
     */
    protected boolean isUpdateStatus = false;
    protected LoadErrorListener loadErrorListener;
    protected OnDestroyListener onDestroyListener;
    /**
     * Bound to the main looper, so runnables posted from native callbacks run on the UI thread in
     * the order they were posted.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    // 表明此容器内部是否准备好
    public boolean isSelfReady = false;

    //容器source
    private int sourceType;
    //是否使用naContainer
    protected boolean useNativeContainer;

    /**
     * Stays null unless the three-argument constructor ran with the switch on; aiCloseContainer
     * and every receive method check it and do nothing while it is null.
     */
    public NaContainerInterface naContainerInterface;

    /**
     * The manager gets this object before any subclass constructor body runs, so it holds a partly
     * built container; a null manager throws NullPointerException here.
     */
    public AbsAppContainer(ContainerManager containerManager, String containerId) {
        this.containerManager = containerManager;
        this.containerId = containerId;
        containerManager.addAppContainer(this);
    }

    /**
     * Only preClassContainerManager is set on this path, so containerManager stays null and
     * readyCurrentContainer sets the flag without calling signalReady.
     */
    public AbsAppContainer(PreClassContainerManager preClassContainerManager, String containerId) {
        this.preClassContainerManager = preClassContainerManager;
        this.containerId = containerId;
        preClassContainerManager.addAppContainer(this);
    }

    /**
     * Chains to the two-argument constructor so registration happens first, and stores sourceType
     * before the callback exists because every report to native passes it.
     */
    public AbsAppContainer(ContainerManager containerManager, String containerId, final int sourceTypeValue) {
        this(containerManager, containerId);
        sourceType = sourceTypeValue;
        // The switch is read once, so useNativeContainer stays fixed for this container's life and
        // also gates updateContentWrap and readyCurrentContainer.
        useNativeContainer = ContainerSwitchUtils.useNativeContainer();
        if (useNativeContainer) {
            naContainerInterface = new NaContainerInterface() {
                @Override
                public void create(String signal) {

                }

                @Override
                public void bootstrap() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64324, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Clearing the flag first keeps the container reading as not ready until
                    // receiveBootstrapBeforeUpdate sets it again.
                    isSelfReady = false;
                    AbsAppContainer.this.log("AbsAppContainernative 调用bootstrap");
                    // Unlike the other callbacks, the boot hook runs on whatever thread native
                    // called from, with no hop to the main thread.
                    AbsAppContainer.this.invokeBoot();
                }

                @Override
                public void update(String signal) {
                    if (PatchProxy.proxy(new Object[]{signal}, this, changeQuickRedirect, false, 64325, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // This check only picks the log text; the real dispatch decision comes further
                    // down.
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        AbsAppContainer.this.log("AbsAppContainernative 调用update 当前在主线程");
                    } else {
                        AbsAppContainer.this.log("AbsAppContainernative 调用update 当前不在主线程");
                    }
                    isSelfReady = false;
                    AbsAppContainer.this.log("AbsAppContainernative 调用update signal:" + signal);
                    // A null signal still logs and clears isSelfReady, but no update hook runs.
                    if (signal != null) {
                        // Parsing runs on the calling thread; only the hook call moves to the main
                        // thread, and the model is final so the runnable can capture it.
                        final SignalModel model = GsonUtil.jsonToBean(signal, SignalModel.class);
                        // On the main thread the hook finishes before update returns; from a
                        // worker thread update returns first and the hook runs later from the main
                        // queue.
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            AbsAppContainer.this.updateByConsumer(model);
                        } else {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64330, new Class[0], Void.TYPE).isSupported) {
                                        return;
                                    }
                                    AbsAppContainer.this.updateByConsumer(model);
                                }
                            });
                        }
                    }
                }

                @Override
                public void reset(String signal) {
                    if (PatchProxy.proxy(new Object[]{signal}, this, changeQuickRedirect, false, 64326, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    isSelfReady = false;
                    AbsAppContainer.this.log("AbsAppContainernative 调用reset");
                    // There is no null check here, so whatever GsonUtil.jsonToBean returns for the
                    // signal goes straight to reset(SignalModel).
                    final SignalModel model = GsonUtil.jsonToBean(signal, SignalModel.class);
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        AbsAppContainer.this.reset(model);
                    } else {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64331, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                AbsAppContainer.this.reset(model);
                            }
                        });
                    }
                }

                @Override
                public void destroy(String signal) {
                    if (PatchProxy.proxy(new Object[]{signal}, this, changeQuickRedirect, false, 64327, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    AbsAppContainer.this.log("AbsAppContainernative 调用destroy");
                    isSelfReady = false;
                    // Parsed as in reset, with no null check on signal.
                    final SignalModel model = GsonUtil.jsonToBean(signal, SignalModel.class);

                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        // The base invokeDestroy only notifies onDestroyListener; subclasses may
                        // override it.
                        AbsAppContainer.this.invokeDestroy(model);
                    } else {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64332, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                AbsAppContainer.this.invokeDestroy(model);
                            }
                        });
                    }
                }

                @Override
                public void receiveSignal(String signal) {
                    if (PatchProxy.proxy(new Object[]{signal}, this, changeQuickRedirect, false, 64323, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    AbsAppContainer.this.log("AbsAppContainernative 调用receiveSignal:" + signal);
                    // The raw signal is turned into a string by
                    // ContainerSwitchUtils.getLcsModelArrayStr and handed to injectData with
                    // C_receiveSignal; unlike the lifecycle callbacks, isSelfReady is left
                    // unchanged.
                    final String signalArr = ContainerSwitchUtils.getLcsModelArrayStr(signal);
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        AbsAppContainer.this.injectData(FeAction.C_receiveSignal, signalArr);
                    } else {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64329, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                AbsAppContainer.this.injectData(FeAction.C_receiveSignal, signalArr);
                            }
                        });
                    }
                }

                @Override
                public void closeContainer(final int state) {
                    // The int is boxed only to fill the proxy's argument array.
                    if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 64328, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    AbsAppContainer.this.log("AbsAppContainernative closeContainer state:" + state);
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        AbsAppContainer.this.closeContainerByNative(state);
                    } else {
                        // post keeps the close behind any update, reset or destroy runnables
                        // already posted to the main thread, so those lifecycle steps run before
                        // the close.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64333, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                AbsAppContainer.this.closeContainerByNative(state);
                            }
                        });
                    }
                }
            };
            // Registers the callback with native under sourceType; native has no handle on this
            // container until this call.
            naContainerInterface.setLifecycleCallback(sourceType, naContainerInterface);
        }
    }

    /**
     * 设置容器状态
     */
    public abstract void setShouldStatus(ContainerStatus status);

    /**
     * Left empty so subclasses that do not need it can ignore it.
     */
    public void setShouldStatusOnly(ContainerStatus status) {
        // 空实现
    }

    /**
     * 设置容器等级
     */
    public abstract void setContainerLevel(ContainerLevel level);

    /**
     * Called only through updateContentWrap, and only when the native container is off.
     */
    public void updateContent() {

    }

    /**
     * 加载成功
     */
    public void receiveLoad() {
        // Unlike the other receive methods, a successful load report leaves isSelfReady unchanged.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64312, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        log("AbsAppContainerload成功，调用native naContainerInterface != null:" + (naContainerInterface != null));
        if (naContainerInterface != null) {
            log("AbsAppContainerload成功，调用native");
            naContainerInterface.loadSucess(sourceType);
        }
    }

    public void aiCloseContainer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64318, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (naContainerInterface != null) {
            naContainerInterface.aiCloseContainer(sourceType);
        }
    }

    /**
     * 通知native bootstrap成功
     */
    public void receiveBootstrapBeforeUpdate() {
        // isSelfReady becomes true only when native is in use; without it, readiness comes from
        // readyCurrentContainer.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64313, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (naContainerInterface != null) {
            naContainerInterface.bootstrapSuccess(sourceType);
            isSelfReady = true;
        }
    }

    public void receiveUpdate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64314, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (naContainerInterface != null) {
            naContainerInterface.updateSuccess(sourceType);
            isSelfReady = true;
        }
    }

    public void resetNativeByNotRealReset() {
        // Sends the same resetSuccess report and flag update as receiveReset.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64316, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (naContainerInterface != null) {
            naContainerInterface.resetSuccess(sourceType);
            isSelfReady = true;
        }
    }

    public void receiveReset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64315, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (naContainerInterface != null) {
            naContainerInterface.resetSuccess(sourceType);
            isSelfReady = true;
        }
    }

    public void receiveDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64317, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reports destroySuccess and sets isSelfReady to true, the same flag update the other
        // success reports make.
        if (naContainerInterface != null) {
            naContainerInterface.destroySuccess(sourceType);
            isSelfReady = true;
        }
    }


    /**
     * Subclasses must call super so the container is unregistered; both managers are checked
     * because either constructor may have set one.
     */
    @CallSuper
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64322, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != containerManager) {
            containerManager.removeContainer(containerId);
        }

        if (null != preClassContainerManager) {
            preClassContainerManager.removeContainer(containerId);
        }
    }

    public void update(JSONObject obj) {
    }

    public void reset() {

    }

    public void invokeBoot() {
    }

    public void update(SignalModel signal) {
    }

    /**
     * The native update callback drives this hook; update(SignalModel) is a separate hook that
     * nothing here calls.
     */
    public void updateByConsumer(SignalModel signal) {
    }

    public void reset(SignalModel reset) {
    }

    /**
     * Receives the state int from native unchanged.
     */
    public void closeContainerByNative(int i) {
    }

    /**
     * An override that skips super leaves onDestroyListener uncalled; with no listener set,
     * destroy does nothing here.
     */
    public void invokeDestroy(SignalModel signal) {
        if (PatchProxy.proxy(new Object[]{signal}, this, changeQuickRedirect, false, 64311, new Class[]{SignalModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (onDestroyListener != null) {
            onDestroyListener.onDestroy();
        }
    }

    public void doUpdate() {

    }

    /**
     * Among other actions, it receives native signals under C_receiveSignal, always on the main
     * thread.
     */
    public abstract void injectData(FeAction action, String data);


    /**
     * Returns early either when the guard reports isSupported or when the native container is on,
     * so in native mode updateContent never runs through this path.
     */
    public void updateContentWrap() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64310, new Class[0], Void.TYPE).isSupported
                || useNativeContainer) {
            return;
        }
        updateContent();
    }

    /**
     * Returns null unless overridden, so callers must handle a missing consumer.
     */
    public AbsSimpleContainerSignalConsumer getSignalConsumer() {
        return null;
    }

    /**
     * Traced: 80 gives the UPDATE timeout text, 0 and 10 both give the LOAD text, 30 BOOTSTRAP, 91
     * RESET, 50 DESTROY; any other value, such as 20, keeps the empty string and logs only the
     * prefix.
     */
    public String getErrorStr(int containerStatus) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(containerStatus)}, this, changeQuickRedirect, false, 64309, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String errorStr = "";
        switch (containerStatus) {
            case 80:
                errorStr = "UPDATE状态切换超时";
                break;
            case 0:
            case 10:
                errorStr = "LOAD状态切换超时";
                break;
            case 30:
                errorStr = "BOOTSTRAP状态切换超时";
                break;
            case 91:
                errorStr = "RESET状态切换超时";
                break;
            case 50:
                errorStr = "DESTROY状态切换超时";
                break;
            default:
                break;
        }
        log("AbsAppContainer生命周期，" + errorStr);
        return errorStr;
    }

    /**
     * A pending transition, where shouldStatus differs from currentStatus, reads as NONE; if both
     * are still null, null is returned.
     */
    public ContainerStatus getRealStatus() {
        if (shouldStatus == currentStatus) {
            return currentStatus;
        }
        return ContainerStatus.NONE;
    }

    /**
     * Returns the same id this container registered under.
     */
    public String containerCreatedId() {
        return containerId;
    }

    public void lessonFinish(Activity activity) {

    }

    public void onGetActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    public void setCloseH5PluginCallback(ICloseH5PluginCallback closeH5PluginCallback) {
    }

    public void releaseCloseH5PluginCallback() {
    }

    /**
     * Every message goes out through ContainerUtil.L.e at error level, under a tag that includes
     * containerId; a null id shows as "null" in the tag.
     */
    public void log(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 64320, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        ContainerUtil.L.e("Container_view_ContainerOpt_【" + containerId + "】", msg);
    }

    public void logError(String msg, Throwable tr) {
        if (PatchProxy.proxy(new Object[]{msg, tr}, this, changeQuickRedirect, false, 64321, new Class[]{String.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        ContainerUtil.L.e("Container_view_ContainerOpt_【" + containerId + "】", msg, tr);
    }

    /**
     * Subclasses must call super so pageId and isResumeStatus stay current for toString and other
     * readers.
     */
    @CallSuper
    public void onPageChange(String pageId, boolean isResumeStatus) {
        this.pageId = pageId;
        this.isResumeStatus = isResumeStatus;
    }

    /**
     * Passing null clears the listener.
     */
    public void setLoadErrorListener(LoadErrorListener loadErrorListener) {
        this.loadErrorListener = loadErrorListener;
    }

    /**
     * Passing null clears the listener, and invokeDestroy then skips the notification.
     */
    public void setOnDestroyListener(OnDestroyListener onDestroyListener) {
        this.onDestroyListener = onDestroyListener;
    }

    /**
     * Stays false unless a subclass changes isUpdateStatus.
     */
    public boolean canCapture() {
        return isUpdateStatus;
    }

    /**
     * Shows only the id, both statuses, pageId and the ready flag; sourceType and level are left
     * out.
     */
    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64308, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "AbsAppContainer{" +
                "containerId='" + containerId + '\'' +
                ", shouldStatus=" + shouldStatus +
                ", currentStatus=" + currentStatus +
                ", pageId='" + pageId + '\'' +
                ", isSelfReady=" + isSelfReady +
                '}';
    }

    /**
     * Non-native path for marking readiness; in native mode readiness comes from the receive
     * methods instead.
     */
    public void readyCurrentContainer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64319, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //使用nacontainer时，不需要自己调用signalReady，回调给native做
        if (useNativeContainer) {
            return;
        }
        // The flag is set before signalReady, so anything signalReady reads from this container
        // already sees it as ready; with only a pre-class manager, just the flag is set.
        isSelfReady = true;
        if (containerManager != null) {
            containerManager.signalReady();
        }
    }
}

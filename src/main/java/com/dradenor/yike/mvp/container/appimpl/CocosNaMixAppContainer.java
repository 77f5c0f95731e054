/*
 * Runs a Cocos course view for record-type lessons and keeps its lifecycle in step with the
 * container manager and the app's foreground state. While the app is in the background,
 * invokeBoot, update and reset only save which call was made (and the model); onResume replays
 * that call once the flag is cleared. Timing and error stats go through RuntimeStatUtils at each
 * stage: runtime init start, init success or error, load, bootstrap, update and reset, with start
 * times held in fields and closed by the matching receive callback. updateContent compares
 * shouldStatus with currentStatus, picks the next lifecycle call, and keeps the signal consumer
 * registered only while currentStatus is ACTIVE.
 */
package com.dradenor.yike.mvp.container.appimpl;

import com.baidu.media.AppContext2;
import com.baidu.media.SignalModel;
import com.baidu.media.ClassroomStatPoints;
import com.baidu.media.RoomSwitchUtils;
import com.baidu.media.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.base.AbsAppContainer;
import com.dradenor.yike.mvp.container.base.ContainerLevel;
import com.dradenor.yike.mvp.container.base.ContainerStatus;
import com.dradenor.yike.mvp.container.base.LifeOperate;
import com.dradenor.yike.mvp.container.consumer.AbsSimpleContainerSignalConsumer;
import com.dradenor.yike.mvp.container.consumer.InitBizContainerI;
import com.dradenor.yike.mvp.container.consumer.RecordCocosSignalConsumer;
import com.dradenor.yike.mvp.container.impl.ContainerViewNaCocosImpl;
import com.dradenor.yike.mvp.container.impl.cocos.CocosConfigManager;
import com.dradenor.yike.mvp.container.lifecycle.ICloseH5PluginCallback;
import com.dradenor.yike.mvp.container.lifecycle.ILifeParamGetter;
import com.dradenor.yike.mvp.container.parser.AppParser;
import com.dradenor.yike.mvp.container.util.ContainerSwitchUtils;
import com.dradenor.yike.mvp.container.util.RuntimeStatUtils;
import com.dradenor.yike.mvp.container.util.SignalTraceCollectorAssistant;
import com.dradenor.yike.mvp.event.RecordEvent;
import com.dradenor.yike.mvp.resourcedown.core.download.DownPathConfig;
import com.dradenor.yike.mvp.resourcedown.core.download.path.LecturePathManager;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * createBizContainer, required by InitBizContainerI, builds a new container of this class with the
 * same resourcesType. In every PatchProxy-guarded method, an isSupported result makes the method
 * return at once, with the proxy's result when it returns a value.
 */
public class CocosNaMixAppContainer extends BaseNaCocosAppContainer implements InitBizContainerI {
    // An update held back while in background is only replayed on resume within this time
    private static final long BACKGROUNDTIMEOUT = 60000L;
    /**
     * Static hook read by every PatchProxy.proxy call in this class, including the one in the
     * anonymous param getter, which has its own field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set in onPause and cleared in onResume; while true, invokeBoot, update and reset save their
     * call instead of running it.
     */
    private boolean inBackGround;
    /**
     * Model saved by a deferred update or reset and used by the replay in onResume;
     * runtimeInitError also traces it when it is non-null.
     */
    private SignalModel lastModel;
    /**
     * True when the app went to the background during runtime init; release then skips its own
     * quit-during-init stat, and onResume sends the re-entry stat and clears the flag.
     */
    private boolean pauseInContainerInit;
    /**
     * Used only to log how long the app stayed in the background.
     */
    private long pauseTime;
    /**
     * Start marks for the duration stats sent by receiveReset, receiveUpdate and release.
     */
    private long startResetTime;
    private long startUpdateTime;
    /**
     * Guards register and unregister so that repeated calls from updateContent register or
     * unregister the consumer only once per change.
     */
    private boolean isConsumerRegister = false;
    /**
     * True from the moment update() hands a model to the view until receiveUpdate or an
     * update-related runtime error; release reports an update still in flight.
     */
    private boolean isUpdating = false;
    /**
     * True from runtimeInitStart until receiveBootstrapBeforeUpdate or a load, bootstrap or
     * runtime init error.
     */
    private boolean isInitContainer = false;
    /**
     * The deferred call; NONE means nothing is pending. Only the latest one is kept, so a reset
     * deferred after an update replaces it.
     */
    private ContainerStatus lastInvokeFunction = ContainerStatus.NONE;
    /**
     * Zero means unset; onResume replays a deferred update only while lastResetTime is still zero.
     */
    private long lastUpdateTime = 0L;
    private long lastResetTime = 0L;
    /**
     * Set to null in release, so later calls to getSignalConsumer return null.
     */
    private RecordCocosSignalConsumer h5CocosSharkSignalConsumer;
    /**
     * Read once from the cached switch at construction and passed to every stat call.
     */
    private final boolean useNative;

    /**
     * Uses resource type 83 for the full constructor.
     */
    public CocosNaMixAppContainer(ContainerManager containerManager, String containerId) {
        this(containerManager, containerId, 83);
    }

    /**
     * Idempotent: does nothing unless the consumer is registered, then clears the flag.
     */
    private void unregister() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64195, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.isConsumerRegister) {
            this.h5CocosSharkSignalConsumer.unregister();
            this.isConsumerRegister = false;
        }
    }

    /**
     * The consumer is built with the runtime info that AppParser gives for the same resourcesType,
     * and this container as its owner.
     */
    public CocosNaMixAppContainer(ContainerManager containerManager, String containerId, int resourcesType) {
        super(containerManager, containerId, ContainerLevel.LEVEL_COCOS_INTERACT_DEFAULT, resourcesType);
        this.h5CocosSharkSignalConsumer = new RecordCocosSignalConsumer(containerManager, containerId, AppParser.getRuntimeInfo(resourcesType), this);
        this.useNative = ContainerSwitchUtils.getNativeSwitchByCache();
    }

    @Override
    public AbsAppContainer createBizContainer(ContainerManager containerManager, String uuid) {
        PatchProxyResult controller = PatchProxy.proxy(new Object[]{containerManager, uuid}, this, changeQuickRedirect, false,
                                                       64204, new Class[]{ContainerManager.class, String.class}, AbsAppContainer.class);
        if (controller.isSupported) {
            return (AbsAppContainer) controller.result;
        }
        // The copy shares the manager and resourcesType, but none of this instance's lifecycle or
        // timing state.
        return new CocosNaMixAppContainer(containerManager, uuid, resourcesType);
    }

    /**
     * Re-sends the view's own boot param as an update; no-op when no view exists.
     */
    @Override
    public void doUpdate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64196, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        log("CocosNaContainer" + "doUpdate-切页");
        if (this.containerNaCocosView != null) {
            ContainerViewNaCocosImpl containerViewNaCocosImpl = this.containerNaCocosView;
            containerViewNaCocosImpl.update(containerViewNaCocosImpl.getBootParam());
        }
    }

    /**
     * Builds a new getter on each call; only getBootParam returns data, the other three return
     * null.
     */
    @Override
    public ILifeParamGetter getParamGetter() {
        PatchProxyResult controller = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64193, new Class[0], ILifeParamGetter.class);
        if (controller.isSupported) {
            return (ILifeParamGetter) controller.result;
        }
        return new ILifeParamGetter() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public JSONObject getBootParam() {
                PatchProxyResult controller2 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64205, new Class[0], JSONObject.class);
                if (controller2.isSupported) {
                    return (JSONObject) controller2.result;
                }
                JSONObject jSONObject = new JSONObject();
                try {
                    // With the cosCpy switch on, the bundle and resources come from the lecture
                    // download paths and noCopyFile is 1; otherwise resources sit under the
                    // container root's "assets" and noCopyFile is 0. The switch is keyed by
                    // containerManager ids, while the paths use lectureInfoUtil ids.
                    if (RoomSwitchUtils.getSwitch(CocosNaMixAppContainer.this.containerManager.courseId,
                                                  CocosNaMixAppContainer.this.containerManager.lessonId,
                                                  RoomSwitchUtils.SwitchType.cosCpy)) {
                        String bundleRoot = LecturePathManager.getParentLBPRecordBundleUnzipPath(
                                CocosNaMixAppContainer.this.containerManager.lectureInfoUtil.courseId,
                                CocosNaMixAppContainer.this.containerManager.lectureInfoUtil.lessonId);
                        jSONObject.put("bundleUrl", "file://" + bundleRoot + File.separator);
                        String resourceUrl = DownPathConfig.getLectureResourceByCourseAndLesson(
                                CocosNaMixAppContainer.this.containerManager.lectureInfoUtil.courseId,
                                CocosNaMixAppContainer.this.containerManager.lectureInfoUtil.lessonId);
                        jSONObject.put("resourceUrl", "file://" + resourceUrl + File.separator);
                        jSONObject.put("internalProgramPath", "file://" + CocosNaMixAppContainer.this.getContainerRootPath());
                        jSONObject.put("noCopyFile", 1);
                    } else {
                        jSONObject.put("resourceUrl", "file://" + CocosNaMixAppContainer.this.getContainerRootPath() + "assets");
                        String jsPath = "file://" + CocosNaMixAppContainer.this.getContainerRootPath();
                        jSONObject.put("internalProgramPath", jsPath);
                        jSONObject.put("noCopyFile", 0);
                    }
                    // Set in both branches, after the branch-specific keys.
                    jSONObject.put("isHalfTrue", true);
                } catch (JSONException e) {
                    // On a JSONException the object is still returned with whatever keys were put
                    // before the failure.
                    e.printStackTrace();
                }
                return jSONObject;
            }

                @Override
                public JSONObject getResumeParam() {
                return null;
            }

                @Override
                public JSONObject getPauseParam() {
                return null;
            }

                @Override
                public JSONObject getDestroyParam() {
                return null;
            }
        };
    }

    /**
     * Returns null after release.
     */
    @Override
    public AbsSimpleContainerSignalConsumer getSignalConsumer() {
        return this.h5CocosSharkSignalConsumer;
    }

    @Override
    public void invokeBoot() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64200, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // In the foreground the boot runs at once; onResume clears inBackGround before calling
        // invokeBoot again, so the replay reaches super.invokeBoot instead of being deferred a
        // second time.
        if (!this.inBackGround) {
            super.invokeBoot();
            return;
        }
        log("CocosNaContainer" + "keyan mix 现在在后台，暂停执行boost");
        this.lastInvokeFunction = ContainerStatus.BOOTING;
    }

    /**
     * Marks the background state and pause time; if runtime init is in progress, reports a
     * quit-on-pause stat and flags the pause so release does not report the quit again.
     */
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64202, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.inBackGround = true;
        this.pauseTime = System.currentTimeMillis();
        if (this.containerManager != null && this.isInitContainer) {
            RuntimeStatUtils.stat(true, this.useNative, RecordEvent.INSTANCE.getE8A_024(), this.containerManager.getCourseId(), this.containerManager.getLessonId(), "error", "quitonpause", "lifecycle", "initing");
            RuntimeStatUtils.stat(true, this.useNative, RecordEvent.INSTANCE.getE8A_024(), this.containerManager.getCourseId(), this.containerManager.getLessonId(), "error", "quitonpause", "lifecycle", "initing");
            this.pauseInContainerInit = true;
        }
    }

    /**
     * Restores the view, then clears inBackGround before replaying, so the replayed update, reset
     * or boot is carried out rather than saved again.
     */
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64203, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.containerNaCocosView != null) {
            this.containerNaCocosView.doRestoreWhenResume();
        }
        this.inBackGround = false;
        long curTime = System.currentTimeMillis();
        if (this.lastInvokeFunction != ContainerStatus.NONE) {
            log("CocosNaContainer" + "回前台继续执行生命周期：" + this.lastInvokeFunction.toString() + "-inBackGroundTime-" + (curTime - this.pauseTime));
            switch (this.lastInvokeFunction) {
                case BOOTING:
                    invokeBoot();
                    break;
                case UPDATING:
                    // An update is replayed only with a saved model, no reset deferred in the same
                    // background period, and within BACKGROUNDTIMEOUT of when it was deferred.
                    // Example: deferred at t=0 and resumed at t=45000 gives 45000 ≤ 60000, so it
                    // replays; resumed at t=70000, the container is unblocked instead.
                    if (this.lastModel != null && this.lastResetTime == 0 && curTime - this.lastUpdateTime <= BACKGROUNDTIMEOUT) {
                        update(this.lastModel);
                        break;
                    } else {
                        log("CocosNaContainer" + "回前台因后台时间过长，不再恢复临界时发的题，解除容器阻塞");
                        // readyCurrentContainer releases the container without ever passing the
                        // stale update to the view.
                        readyCurrentContainer();
                        break;
                    }
                case RESETING:
                    // A deferred reset is replayed however long the app was away; the saved model
                    // may be null, which reset handles.
                    reset(this.lastModel);
                    break;
                default:
                    break;
            }
        }
        // All deferral state is cleared after any replay; the replay ran with inBackGround false,
        // so it did not write these fields, and nothing left over can be replayed twice.
        this.pauseTime = 0L;
        this.lastUpdateTime = 0L;
        this.lastResetTime = 0L;
        this.lastInvokeFunction = ContainerStatus.NONE;
        this.lastModel = null;
        // Sends the re-entry stat once for a pause that happened during init.
        if (this.containerManager != null && this.pauseInContainerInit) {
            RuntimeStatUtils.stat(true, this.useNative, RecordEvent.INSTANCE.getE8A_024(), this.containerManager.getCourseId(), this.containerManager.getLessonId(), "error", "enteronresume", "lifecycle", "initing");
            this.pauseInContainerInit = false;
        }
    }

    @Override
    public void receiveBootstrapAfterUpdate() {
        // The toast shows only when AppContext2.isQaOrDebug() is true.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64189, new Class[0], Void.TYPE).isSupported && AppContext2.isQaOrDebug()) {
            ToastUtils.showShortToast("CocosSDK容器");
        }
    }

    @Override
    public void receiveBootstrapBeforeUpdate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64188, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Calls super first, then reports init duration from startInitTime set in runtimeInitStart
        // (start 1000, now 4500 gives "3500") and ends the init phase.
        super.receiveBootstrapBeforeUpdate();
        long curTime = System.currentTimeMillis();
        if (this.containerManager != null) {
            RuntimeStatUtils.stat(true, this.useNative, RecordEvent.INSTANCE.getE8A_026(), this.containerManager.getCourseId(), this.containerManager.getLessonId(), "duration", String.valueOf(curTime - this.startInitTime));
            this.isInitContainer = false;
        }
    }

    @Override
    public void receiveLoad() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64190, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reports the load stat, then starts playback on the view, if one exists.
        super.receiveLoad();
        if (this.containerManager != null) {
            RuntimeStatUtils.stat(true, this.useNative, RecordEvent.INSTANCE.getE8A_025(), this.containerManager.getCourseId(), this.containerManager.getLessonId());
        }
        if (this.containerNaCocosView != null) {
            this.containerNaCocosView._play();
        }
    }

    @Override
    public void receiveReset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64192, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unblocks the container after super, then reports reset duration since reset() last
        // handed a model to the view.
        super.receiveReset();
        readyCurrentContainer();
        long endResetTime = System.currentTimeMillis();
        if (this.containerManager != null) {
            RuntimeStatUtils.stat(true, this.useNative, RecordEvent.INSTANCE.getE8A_030(), this.containerManager.getCourseId(), this.containerManager.getLessonId(), "duration", String.valueOf(endResetTime - this.startResetTime));
        }
    }

    @Override
    public void receiveUpdate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64191, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.receiveUpdate();
        // Ends the in-flight update before the stats, so a later release does not report it as
        // quit.
        this.isUpdating = false;
        // Courseware load time is reported once: the begin time is zeroed afterwards, so later
        // updates skip this stat.
        if (this.containerManager.getTimeOfCoursewareBeginLoad() > 0) {
            ClassroomStatPoints.reportEvent(ClassroomStatPoints.courseLoadSuccess, this.containerManager.getCourseId(), this.containerManager.getLessonId(), "duration", (System.currentTimeMillis() - this.containerManager.getTimeOfCoursewareBeginLoad()) + "");
            this.containerManager.setTimeOfCoursewareBeginLoad(0L);
        }
        long endUpdateTime = System.currentTimeMillis();
        if (this.containerManager != null) {
            RuntimeStatUtils.stat(true, this.useNative, RecordEvent.INSTANCE.getE8A_028(), this.containerManager.getCourseId(), this.containerManager.getLessonId(), "duration", String.valueOf(endUpdateTime - this.startUpdateTime));
        }
    }

    /**
     * Idempotent: registers the consumer only when it is not already registered.
     */
    public void register() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64194, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        log("CocosNaContainer" + "keyan register-注册cocos信令消费者，isConsumerRegister：" + this.isConsumerRegister);
        if (!this.isConsumerRegister) {
            this.h5CocosSharkSignalConsumer.register();
            this.isConsumerRegister = true;
        }
    }

    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64201, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Super runs first; the stats then report an init or update that had not finished, an init
        // being skipped when it was already reported on pause.
        super.release();
        if (this.containerManager != null) {
            if (this.isInitContainer && !this.pauseInContainerInit) {
                RuntimeStatUtils.stat(true, this.useNative, RecordEvent.INSTANCE.getE8A_024(), this.containerManager.getCourseId(), this.containerManager.getLessonId(), "error", "quit", "lifecycle", "init");
            }
            if (this.isUpdating) {
                RuntimeStatUtils.stat(true, this.useNative, RecordEvent.INSTANCE.getE8A_028(), this.containerManager.getCourseId(), this.containerManager.getLessonId(), "duration", String.valueOf(System.currentTimeMillis() - this.startUpdateTime), "error", "quit");
            }
        }
        // Both calls use the consumer, so they must run before it is set to null; the shared
        // traceId is then zeroed for the next runtime.
        unregister();
        releaseCloseH5PluginCallback();
        this.h5CocosSharkSignalConsumer = null;
        RuntimeStatUtils.traceId = 0L;
    }

    @Override
    public void releaseCloseH5PluginCallback() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64183, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clears the callback on the consumer too, if it still exists, since
        // setCloseH5PluginCallback passed it there.
        super.releaseCloseH5PluginCallback();
        if (this.h5CocosSharkSignalConsumer != null) {
            this.h5CocosSharkSignalConsumer.setCloseH5PluginCallback(null);
        }
    }

    @Override
    public void reset(SignalModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 64199, new Class[]{SignalModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // In the background the reset is only saved; lastResetTime also stops an earlier deferred
        // update from being replayed.
        if (this.inBackGround) {
            log("CocosNaContainer" + "keyan mix reset-结束答题，现在在后台，暂停透传结束答题");
            this.lastInvokeFunction = ContainerStatus.RESETING;
            this.lastModel = model;
            this.lastResetTime = System.currentTimeMillis();
            return;
        }
        log("CocosNaContainer" + "keyan lbp reset-结束答题");
        JSONObject data = new JSONObject();
        // A null model sends an empty object, which still gets trace dots added.
        if (model != null) {
            data = model.toJson();
        }
        JSONObject data2 = SignalTraceCollectorAssistant.appendTraceDot(data, model);
        if (this.containerNaCocosView != null) {
            // Only a view in UPDATED, RESETED or UPDATING gets the real reset, and that path
            // returns before the fallback steps below.
            if (this.containerNaCocosView.getContainerStatus() == ContainerStatus.UPDATED || this.containerNaCocosView.getContainerStatus() == ContainerStatus.RESETED || this.containerNaCocosView.getContainerStatus() == ContainerStatus.UPDATING) {
                if (this.containerManager != null) {
                    RuntimeStatUtils.stat(true, this.useNative, RecordEvent.INSTANCE.getE8A_029(), this.containerManager.getCourseId(), this.containerManager.getLessonId());
                    this.startResetTime = System.currentTimeMillis();
                }
                this.containerNaCocosView.reset(data2);
                return;
            } else {
                log("CocosNaContainer " + "keyan reset 结束答题 containerNaCocosView.getContainerStatus()=" + this.containerNaCocosView.getContainerStatus());
                // An ACTIVE view, where no update ran, gets resetNativeByNotRealReset instead; any
                // other status is only logged.
                if (this.containerNaCocosView.getContainerStatus() == ContainerStatus.ACTIVE) {
                    resetNativeByNotRealReset();
                }
            }
        } else {
            log("CocosNaContainer " + "keyan reset 结束答题 containerNaCocosView为null");
        }
        // Fallback for every path that did not forward the reset: unblock the container if it is
        // not ready yet, and record the trace points for the model by hand.
        if (!this.isSelfReady) {
            log("CocosNaContainer " + "keyan reset 还未发题 || 容器异常，解除阻塞");
            readyCurrentContainer();
        }
        if (model != null) {
            SignalTraceCollectorAssistant.trace2CocosContainerWrongForTmp(model);
            log("CocosNaContainer " + "keyan reset 容器异常，手动打上fe的点位 FJV_001 ro = 4 , ro = 3");
            SignalTraceCollectorAssistant.traceFeOrCocosArrivedConsumed(model);
        }
    }

    @Override
    public void runtimeInitError(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 64187, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A message starting with "runtime" is reported as is; otherwise the first lifecycle name
        // it contains, checked in the order load or bootstrap, then update, then reset, picks the
        // stat and which flag is cleared. Example: a message containing both the update and the
        // reset names is reported as an update error.
        if (message != null && this.containerManager != null) {
            if (message.startsWith("runtime")) {
                this.isInitContainer = false;
                RuntimeStatUtils.stat(true, this.useNative, RecordEvent.INSTANCE.getE8A_024(), this.containerManager.getCourseId(), this.containerManager.getLessonId(), "error", message);
            } else if (message.contains(LifeOperate.LOAD.getOperate()) || message.contains(LifeOperate.BOOTSTRAP.getOperate())) {
                this.isInitContainer = false;
                RuntimeStatUtils.stat(true, this.useNative, RecordEvent.INSTANCE.getE8A_024(), this.containerManager.getCourseId(), this.containerManager.getLessonId(), "error", "reload", "lifecycle", "init");
            } else if (message.contains(LifeOperate.UPDATE.getOperate())) {
                this.isUpdating = false;
                RuntimeStatUtils.stat(true, this.useNative, RecordEvent.INSTANCE.getE8A_024(), this.containerManager.getCourseId(), this.containerManager.getLessonId(), "error", "reload", "lifecycle", "update");
            } else if (message.contains(LifeOperate.RESET.getOperate())) {
                RuntimeStatUtils.stat(true, this.useNative, RecordEvent.INSTANCE.getE8A_024(), this.containerManager.getCourseId(), this.containerManager.getLessonId(), "error", "reload", "lifecycle", "reset");
            }
        }
        // The traceId is zeroed even when message or containerManager is null; a model saved
        // during the background is still traced as consumed.
        RuntimeStatUtils.traceId = 0L;
        if (this.lastModel != null) {
            log("CocosNaContainer" + "runtimeInitError 容器超时了补打点 packageId" + this.lastModel.signalId + ",sign_no:" + this.lastModel.sigNo);
            SignalTraceCollectorAssistant.traceFeOrCocosArrivedConsumed(this.lastModel);
        }
    }

    @Override
    public void runtimeInitStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64185, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Starts a new trace id and init timer; isInitContainer stays true until bootstrap or an
        // init error.
        RuntimeStatUtils.traceId = System.currentTimeMillis();
        if (this.containerManager != null) {
            this.startInitTime = System.currentTimeMillis();
            RuntimeStatUtils.stat(true, this.useNative, RecordEvent.INSTANCE.getE8A_022(), this.containerManager.getCourseId(), this.containerManager.getLessonId());
            this.isInitContainer = true;
            // A back click on the download page within 3000 ms before init start is reported as a
            // quit during init. Example: click at 10000, init at 12500 gives 2500 ≤ 3000. The
            // click time is then cleared so it counts only once.
            if (CocosConfigManager.downloadClickBackTime != 0 && this.startInitTime - CocosConfigManager.downloadClickBackTime <= 3000) {
                log("CocosNaContainer" + "在下载页点击了退出（倒计时1秒后杀进程）");
                RuntimeStatUtils.stat(true, this.useNative, RecordEvent.INSTANCE.getE8A_024(), this.containerManager.getCourseId(), this.containerManager.getLessonId(), "error", "quit", "lifecycle", "init");
                CocosConfigManager.downloadClickBackTime = 0L;
            }
        }
    }

    @Override
    public void runtimeInitSuc() {
        // Only reports the success stat; isInitContainer stays set until bootstrap.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64186, new Class[0], Void.TYPE).isSupported && this.containerManager != null) {
            RuntimeStatUtils.stat(true, this.useNative, RecordEvent.INSTANCE.getE8A_023(), this.containerManager.getCourseId(), this.containerManager.getLessonId());
        }
    }

    @Override
    public void setCloseH5PluginCallback(ICloseH5PluginCallback closeH5PluginCallback) {
        if (PatchProxy.proxy(new Object[]{closeH5PluginCallback}, this, changeQuickRedirect, false, 64182, new Class[]{ICloseH5PluginCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passes the callback to both super and the consumer, so it reaches both.
        super.setCloseH5PluginCallback(closeH5PluginCallback);
        if (this.h5CocosSharkSignalConsumer != null) {
            this.h5CocosSharkSignalConsumer.setCloseH5PluginCallback(closeH5PluginCallback);
        }
    }

    @Override
    public void update(SignalModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 64198, new Class[]{SignalModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Deferred updates are timed from the moment they are saved, which onResume checks against
        // BACKGROUNDTIMEOUT.
        if (this.inBackGround) {
            log("CocosNaContainer" + "keyan mix update-开始答题，现在在后台，暂停透传答题");
            this.lastInvokeFunction = ContainerStatus.UPDATING;
            this.lastModel = model;
            this.lastUpdateTime = System.currentTimeMillis();
            return;
        }
        log("CocosNaContainer" + "keyan lbp update-开始答题");
        // Without a view the update is dropped, not deferred, and isUpdating stays false.
        if (this.containerNaCocosView != null) {
            if (this.containerManager != null) {
                RuntimeStatUtils.stat(true, this.useNative, RecordEvent.INSTANCE.getE8A_027(), this.containerManager.getCourseId(), this.containerManager.getLessonId());
                this.startUpdateTime = System.currentTimeMillis();
            }
            // Trace dots are added to the model's JSON before it reaches the view; isUpdating is
            // set only after the dispatch.
            this.containerNaCocosView.update(SignalTraceCollectorAssistant.appendTraceDot(model.toJson(), model));
            this.isUpdating = true;
        }
    }

    @Override
    public void updateByConsumer(SignalModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 64197, new Class[]{SignalModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Runs the base handling first, then injects the model into the consumer if it still
        // exists.
        super.updateByConsumer(model);
        if (this.h5CocosSharkSignalConsumer != null) {
            this.h5CocosSharkSignalConsumer.injectUpdate(model);
        }
    }

    @Override
    public void updateContent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64184, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        log("CocosNaContainer" + "keyan:updateContent-" + this.containerId + " , " + (this.containerNaCocosView == null ? null : this.containerNaCocosView.getContainerStatus()) + " ### " + this.shouldStatus + " , " + this.currentStatus);
        // Nothing is done while the view is in a half status; registration and lifecycle calls
        // wait for a later pass.
        if (this.containerNaCocosView == null || !this.containerNaCocosView.getContainerStatus().isHalfStatus()) {
            String str = "" + this.containerId + " , " + (this.containerNaCocosView == null ? null : this.containerNaCocosView.getContainerStatus()) + " ### " + this.shouldStatus + " , " + this.currentStatus;
            log(str);
            // The consumer is registered only while currentStatus is ACTIVE, and unregistered in
            // any other status.
            if (this.currentStatus == ContainerStatus.ACTIVE) {
                register();
            } else {
                unregister();
            }
            if (this.shouldStatus != this.currentStatus) {
                log("CocosNaContainer ### shouldStatus:" + this.shouldStatus + " , currentStatus:" + this.currentStatus);
                switch (this.shouldStatus) {
                    // From NONE, create; from any status after LOADED (minus > 0), rebuild; from
                    // LOADED itself, nothing.
                    case LOADED:
                        if (this.currentStatus == ContainerStatus.NONE) {
                            invokeCreate();
                            return;
                        } else if (this.currentStatus.minus(ContainerStatus.LOADED) > 0) {
                            invokeRebuild();
                            return;
                        } else {
                            return;
                        }
                    // ACTIVE is reached step by step: create from NONE, boot from LOADED, resume
                    // from PAUSED, and rebuild from any other status.
                    case ACTIVE:
                        if (this.currentStatus == ContainerStatus.NONE) {
                            invokeCreate();
                            return;
                        } else if (this.currentStatus == ContainerStatus.LOADED) {
                            invokeBoot();
                            return;
                        } else if (this.currentStatus == ContainerStatus.PAUSED) {
                            invokeResume();
                            return;
                        } else {
                            invokeRebuild();
                            return;
                        }
                    // PAUSED from LOADED boots first rather than pausing; only an ACTIVE container
                    // gets invokePause.
                    case PAUSED:
                        if (this.currentStatus == ContainerStatus.NONE) {
                            invokeCreate();
                            return;
                        } else if (this.currentStatus == ContainerStatus.LOADED) {
                            invokeBoot();
                            return;
                        } else if (this.currentStatus == ContainerStatus.ACTIVE) {
                            invokePause();
                            return;
                        } else {
                            invokeRebuild();
                            return;
                        }
                    // A PAUSED container is resumed rather than destroyed; from any status other
                    // than PAUSED or ACTIVE, the target is lowered to LOADED and the container is
                    // rebuilt.
                    case DESTROYED:
                        if (this.currentStatus == ContainerStatus.PAUSED) {
                            invokeResume();
                            return;
                        } else if (this.currentStatus == ContainerStatus.ACTIVE) {
                            invokeDestroy();
                            return;
                        } else {
                            this.shouldStatus = ContainerStatus.LOADED;
                            invokeRebuild();
                            return;
                        }
                    default:
                        return;
                }
            } else {
                // When the two statuses already match, listeners are only notified of the current
                // status.
                notifyStatus();
            }
        }
    }

    /**
     * Always true for this container class.
     */
    @Override
    public boolean isRecordType() {
        return true;
    }
}

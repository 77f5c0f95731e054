/*
 * Drives an H5 page in a web view through its lifecycle for record-mode interaction, and passes
 * signals to it. The constructor resolves the app info for the resources type and builds a
 * RecordH5SignalConsumer bound to this container. updateContent then compares currentStatus with
 * shouldStatus and takes one lifecycle step, keeping the consumer registered only while the page
 * is ACTIVE. getParamGetter supplies boot parameters that point at local resource URLs, while
 * update and reset send signal JSON to the web view. On a page error the view is torn down. An
 * active page is then restarted, within a recovery limit that is shared on the ContainerManager.
 */
package com.dradenor.yike.mvp.container.appimpl;

import com.baidu.media.AppContext2;
import com.baidu.media.SignalModel;
import com.baidu.media.OfflineMixLocalStore;
import com.baidu.media.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.appimpl.info.BaseAppInfo;
import com.dradenor.yike.mvp.container.base.AbsAppContainer;
import com.dradenor.yike.mvp.container.base.ContainerLevel;
import com.dradenor.yike.mvp.container.base.ContainerStatus;
import com.dradenor.yike.mvp.container.consumer.InitBizContainerI;
import com.dradenor.yike.mvp.container.consumer.RecordH5SignalConsumer;
import com.dradenor.yike.mvp.container.impl.ContainerViewWebImpl;
import com.dradenor.yike.mvp.container.lifecycle.ICloseH5PluginCallback;
import com.dradenor.yike.mvp.container.lifecycle.ILifeParamGetter;
import com.dradenor.yike.mvp.container.parser.AppParser;
import com.dradenor.yike.mvp.container.util.SignalTraceCollectorAssistant;
import com.dradenor.yike.mvp.resourcedown.core.download.DownPathConfig;
import com.dradenor.yike.mvp.resourcedown.core.download.OfflineDownPathConfig;
import com.dradenor.yike.mvp.resourcedown.core.download.offlinepath.OfflineLecturePathManager;
import com.dradenor.yike.mvp.resourcedown.core.download.path.LecturePathManager;
import com.dradenor.yike.mvp.util.PlayerConfigUtil;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * H5 录制模式的互动容器
 * 层级为 ContainerLevel.LEVEL_COCOS_INTERACT_DEFAULT
 */

public class H5RecordAppContainer  extends BaseWebviewAppContainer implements InitBizContainerI {

    protected static final String TAG = "H5RecordContainer";

    /**
     * Static hook read by PatchProxy. Each method first calls PatchProxy.isSupport with its own
     * numeric id and argument types. When that returns true, the call goes to
     * PatchProxy.accessDispatch and its result is used instead of running the body below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Built in the constructor and registered or unregistered through registerSignal and
     * unRegisterSignal. release sets it to null, so the callback and update forwarding methods
     * check for null before using it.
     */
    private RecordH5SignalConsumer consumer;

    private long startUpdateTime;

    /**
     * True between a consumer.register() and the matching unregister(). This keeps repeated
     * updateContent calls from registering twice or unregistering a consumer that is not
     * registered.
     */
    private boolean isRegister = false;

    /**
     * 不建议直接调用 ， ContainerManager.obtainAppContainer()
     * @param containerManager
     * @param pageId
     */
    public H5RecordAppContainer(final ContainerManager containerManager, final String pageId) {
        // Delegates with a fixed resources type of 81, which then selects the app info below and
        // the resource paths in the boot parameters.
        this(containerManager, pageId, 81);
    }

    public H5RecordAppContainer(final ContainerManager containerManager, final String pageId, final int resourcesType) {
        super(containerManager, pageId, ContainerLevel.LEVEL_COCOS_INTERACT_DEFAULT , resourcesType);
        // Every invokeCreate call in this class loads this info's indexPath, so it has to be set
        // before any lifecycle step runs.
        h5InteractAppInfo = AppParser.getH5CommonAppInfo(resourcesType);
        // The consumer receives this container and the app info, so it is built after
        // h5InteractAppInfo is assigned and gets the resolved value rather than null.
        consumer = new RecordH5SignalConsumer(containerManager, pageId, h5InteractAppInfo, this);
        // Starts marked ready; notifyStatus and cycleOnError later overwrite this flag.
        isSelfReady = true;
    }

    @Override
    public AbsAppContainer createBizContainer (ContainerManager containerManager, String pageId) {
        if (PatchProxy.isSupport(new Object[]{containerManager, pageId}, this, changeQuickRedirect, false,
                64250, new Class[]{ContainerManager.class,String.class},AbsAppContainer.class)) {
            return (AbsAppContainer) PatchProxy.accessDispatch(new Object[]{containerManager,pageId}, this, changeQuickRedirect, false,
                    64250, new Class[]{ContainerManager.class,String.class},AbsAppContainer.class);
        };
        // The fresh container reuses this instance's resourcesType, so it resolves the same app
        // info and resource paths as the container that created it.
        return new H5RecordAppContainer(containerManager, pageId, resourcesType);
    }


    /**
     * Set to null by release(), so the invokeCreate paths that read indexPath must run before
     * release.
     */
    private BaseAppInfo h5InteractAppInfo;
    @Override
    public ILifeParamGetter getParamGetter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                64251, new Class[0],ILifeParamGetter.class)) {
            return (ILifeParamGetter) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    64251, new Class[0],ILifeParamGetter.class);
        };
            // Only boot parameters are supplied; the resume, pause and destroy getters all return
            // null.
            return new ILifeParamGetter() {
                @Override
                public JSONObject getBootParam() {
                    // Inside the anonymous getter, this is the getter object rather than the
                    // container, while changeQuickRedirect is still the container's static field.
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                            64265, new Class[0],JSONObject.class)) {
                        return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                                64265, new Class[0],JSONObject.class);
                    };
                    JSONObject data = new JSONObject();
                    try {
                        // Picks the path source: the offline mix-local stores when isMixLocal() is
                        // true, the regular download stores otherwise.
                        boolean localMix = OfflineMixLocalStore.Companion.getInstance().isMixLocal();
                        if (PlayerConfigUtil.getIsCloseWebViewFile()) {
                            if (localMix) {
                                // In each branch, the program path depends only on resourcesType,
                                // while the resource and bundle URLs use the course and lesson ids
                                // from containerManager.lectureInfoUtil. All three end with
                                // File.separator.
                                data.put("internalProgramPath", "zybliveprotocol://" + OfflineDownPathConfig.getContainerResource(resourcesType) + File.separator);
                                data.put("resourceUrl", "zybliveprotocol://" + OfflineDownPathConfig.getLectureResourceByCourseAndLesson(containerManager.lectureInfoUtil.courseId, containerManager.lectureInfoUtil.lessonId) + File.separator);
                                data.put("bundleUrl", "zybliveprotocol://" + OfflineLecturePathManager.getParentLBPRecordBundleUnzipPath(containerManager.lectureInfoUtil.courseId, containerManager.lectureInfoUtil.lessonId) + File.separator);
                            } else {
                                data.put("internalProgramPath", "zybliveprotocol://" + DownPathConfig.getContainerResource(resourcesType) + File.separator);
                                data.put("resourceUrl", "zybliveprotocol://" + DownPathConfig.getLectureResourceByCourseAndLesson(containerManager.lectureInfoUtil.courseId, containerManager.lectureInfoUtil.lessonId) + File.separator);
                                data.put("bundleUrl", "zybliveprotocol://" + LecturePathManager.getParentLBPRecordBundleUnzipPath(containerManager.lectureInfoUtil.courseId, containerManager.lectureInfoUtil.lessonId) + File.separator);
                            }
                        } else {
                            if (localMix) {
                                data.put("internalProgramPath", "file://" + OfflineDownPathConfig.getContainerResource(resourcesType) + File.separator);
                                data.put("resourceUrl", "file://" + OfflineDownPathConfig.getLectureResourceByCourseAndLesson(containerManager.lectureInfoUtil.courseId, containerManager.lectureInfoUtil.lessonId) + File.separator);
                                data.put("bundleUrl", "file://" + OfflineLecturePathManager.getParentLBPRecordBundleUnzipPath(containerManager.lectureInfoUtil.courseId, containerManager.lectureInfoUtil.lessonId) + File.separator);

                            } else {

                                data.put("internalProgramPath", "file://" + DownPathConfig.getContainerResource(resourcesType) + File.separator);
                                data.put("resourceUrl", "file://" + DownPathConfig.getLectureResourceByCourseAndLesson(containerManager.lectureInfoUtil.courseId, containerManager.lectureInfoUtil.lessonId) + File.separator);
                                data.put("bundleUrl", "file://" + LecturePathManager.getParentLBPRecordBundleUnzipPath(containerManager.lectureInfoUtil.courseId, containerManager.lectureInfoUtil.lessonId) + File.separator);
                            }
                        }
                        data.put("noCopyFile",1);
                        data.put("isHalfTrue",true);
                    } catch (JSONException e) {
                        // On a JSONException the stack trace is printed, and the partly filled
                        // object is still logged and returned, never null.
                        e.printStackTrace();
                    }
                    log("container getBootParam = " + data);
                    return data;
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

    @Override
    public void invokeCreateForNa() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 64253, new Class[0],void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 64253, new Class[0],void.class);
            return;
        };
        // Loads the index page directly, without the status comparison that updateContent does.
        invokeCreate(h5InteractAppInfo.indexPath);
    }

    @Override
    public void notifyStatus() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 64252, new Class[0],void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 64252, new Class[0],void.class);
            return;
        };
        super.notifyStatus();
        // Ready only when the page has reached shouldStatus. The flag is set before
        // containerReadyCheck so that the check sees the new value.
        this.isSelfReady = currentStatus == shouldStatus;
        containerManager.containerReadyCheck();
    }

    @Override
    public void receiveBootstrapBeforeUpdate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 64259, new Class[0],void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 64259, new Class[0],void.class);
            return;
        };
        super.receiveBootstrapBeforeUpdate();
        // 调试时提示当前容器类型
        if (AppContext2.isQaOrDebug()) {
            ToastUtils.showToast("CocosWebview容器");
        }
    }

    @Override
    public void receiveReset() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 64255, new Class[0],void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 64255, new Class[0],void.class);
            return;
        };
        super.receiveReset();
        // Unlike reset(msg), this calls readyCurrentContainer whatever isSelfReady is.
        readyCurrentContainer();
    }

    @Override
    public void cycleOnError(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 64260, new Class[]{String.class},void.class)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 64260, new Class[]{String.class},void.class);
            return;
        };
        super.cycleOnError(url);

        // After a load error the container is marked ready and its state drops to NONE before
        // containerReadyCheck runs, so the next updateContent starts again with invokeCreate.
        this.isUpdateStatus = false;
        this.isSelfReady = true;
        // 清除原有的页面，重置现有的状态机
        destroyView();
        this.currentStatus = ContainerStatus.NONE;
        containerManager.containerReadyCheck();

        // 如果正好是当前在使用状态的话，将其重新刷新
        if (shouldStatus == ContainerStatus.ACTIVE) {
            // 页面恢复次数达到上限后，就不进行重启动了
            if (containerManager.h5recoverCount < 4 && !useNativeContainer) {
                // The counter lives on the ContainerManager, so every container using that manager
                // shares it. Counts 0 to 3 allow a restart: at 3 one more restart runs and raises
                // the count to 4. Later errors then leave the page in NONE.
                containerManager.h5recoverCount ++;
                // The manager's container for containerId may be a different instance from this
                // one; the restart is applied only if it is an H5RecordAppContainer.
                AbsAppContainer cocosContainer = containerManager.obtainAppContainer(containerId);
                if (cocosContainer instanceof H5RecordAppContainer) {
                    log("H5RecordContainercontainer recover because of change state timeout");
                    // Reloads the same page with the current resume flag and sets the target to
                    // ACTIVE, so updateContent can drive it from NONE back to active.
                    cocosContainer.onPageChange(pageId, isResumeStatus);
                    cocosContainer.setShouldStatus(ContainerStatus.ACTIVE);
                }
            }
        }
    }

    @Override
    public void setContainerViewWeb() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 64258, new Class[0],void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 64258, new Class[0],void.class);
            return;
        };
        super.setContainerViewWeb();
        if (containerViewWeb != null) {
            // Only a ContainerViewWebImpl has its JS calls switched to evaluateJavascript; other
            // view types keep their default.
            if (containerViewWeb instanceof ContainerViewWebImpl) {
                ((ContainerViewWebImpl) containerViewWeb).setCallJsByevaluateJavascript(true);
            }
        }
    }


    public void registerSignal() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 64256, new Class[0],void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 64256, new Class[0],void.class);
            return;
        };
        // Returns early when already registered, so the consumer is never registered twice in a
        // row.
        if (isRegister) {
            return;
        }
        log("container registerSignal");
        consumer.register();
        isRegister = true;
    }

    public void unRegisterSignal() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 64257, new Class[0],void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 64257, new Class[0],void.class);
            return;
        };
        if (!isRegister) {
            return;
        }
        log("container unRegisterSignal");
        consumer.unregister();
        isRegister = false;
    }

    @Override
    public void release() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 64264, new Class[0],void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 64264, new Class[0],void.class);
            return;
        };
        super.release();
        h5InteractAppInfo = null;
        // Order matters here: the consumer's plugin callback is cleared and the consumer is
        // unregistered while the field is still set, and only then is it dropped to null.
        releaseCloseH5PluginCallback();
        unRegisterSignal();
        consumer = null;
    }

    @Override
    public void setCloseH5PluginCallback(ICloseH5PluginCallback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, false, 64248, new Class[]{ICloseH5PluginCallback.class},void.class)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, false, 64248, new Class[]{ICloseH5PluginCallback.class},void.class);
            return;
        };
        super.setCloseH5PluginCallback(callback);
        // The parent keeps the callback and the consumer also gets it, if one exists; after
        // release only the parent call has any effect.
        if (consumer != null) {
            consumer.setCloseH5PluginCallback(callback);
        }
    }

    @Override
    public void releaseCloseH5PluginCallback() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 64249, new Class[0],void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 64249, new Class[0],void.class);
            return;
        };
        super.releaseCloseH5PluginCallback();
        if (consumer != null) {
            consumer.setCloseH5PluginCallback(null);
        }
    }

    @Override
    public void updateContent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 64254, new Class[0],void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 64254, new Class[0],void.class);
            return;
        };
        log("container updateContent " + (containerViewWeb == null?null:containerViewWeb.getContainerStatus())+ " ### " + shouldStatus + " , " + currentStatus);
        // While the web view reports a half status, nothing changes, not even signal registration.
        if (containerViewWeb != null && containerViewWeb.getContainerStatus().isHalfStatus()) {
            return;
        }
        // Registration follows currentStatus, not shouldStatus, so the consumer listens only while
        // the page is actually ACTIVE.
        if (currentStatus == ContainerStatus.ACTIVE) {
            registerSignal();
        } else {
            unRegisterSignal();
        }
        // Target already reached: the method only recomputes readiness and notifies the manager.
        if (shouldStatus == currentStatus) {
            this.notifyStatus();
            return;
        }
        // Each call takes one step toward shouldStatus. Example: with shouldStatus ACTIVE and
        // currentStatus NONE, this call only invokes invokeCreate; the boot from LOADED happens on
        // a later call that sees that state.
        switch (shouldStatus) {
            // When currentStatus is neither NONE nor ahead of LOADED by
            // currentStatus.minus(LOADED), no step is taken.
            case LOADED:
                if (currentStatus == ContainerStatus.NONE) {
                    invokeCreate(h5InteractAppInfo.indexPath);
                } else if (currentStatus.minus(ContainerStatus.LOADED) > 0) {
                    invokeRebuild();
                }
                break;
            case ACTIVE:
                if (currentStatus == ContainerStatus.NONE) {
                    invokeCreate(h5InteractAppInfo.indexPath);
                } else if (currentStatus == ContainerStatus.LOADED) {
                    invokeBoot();
                } else if (currentStatus == ContainerStatus.PAUSED) {
                    invokeResume();
                } else {
                    invokeRebuild();
                }
                break;
            // Reaching PAUSED from NONE takes create, boot and then pause, one step per call.
            case PAUSED:
                if (currentStatus == ContainerStatus.NONE) {
                    invokeCreate(h5InteractAppInfo.indexPath);
                } else if (currentStatus == ContainerStatus.LOADED) {
                    invokeBoot();
                } else if (currentStatus == ContainerStatus.ACTIVE) {
                    invokePause();
                } else {
                    invokeRebuild();
                }
                break;
            // DESTROYED from PAUSED first resumes, so a later call sees ACTIVE and destroys. Any
            // other state rewrites the target to LOADED and rebuilds instead of destroying.
            case DESTROYED:
                if (currentStatus == ContainerStatus.PAUSED) {
                    invokeResume();
                } else if (currentStatus == ContainerStatus.ACTIVE) {
                    invokeDestroy();
                } else {
                    shouldStatus = ContainerStatus.LOADED;
                    invokeRebuild();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void updateByConsumer(SignalModel msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 64261, new Class[]{SignalModel.class},void.class)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 64261, new Class[]{SignalModel.class},void.class);
            return;
        };
        super.updateByConsumer(msg);
        if (consumer != null) {
            // Update signals are also passed to the consumer, unless release has already set it to
            // null.
            consumer.injectUpdate(msg);
        }
    }


    @Override
    public void reset(SignalModel msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 64263, new Class[]{SignalModel.class},void.class)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 64263, new Class[]{SignalModel.class},void.class);
            return;
        };
        super.reset(msg);
        log("H5RecordContainerkeyan lbp reset-结束答题");
        JSONObject jsonObject = new JSONObject();
        // A null msg yields an empty object, which is still passed to appendTraceDot.
        jsonObject = msg != null ? msg.toJson() : jsonObject;
        jsonObject = SignalTraceCollectorAssistant.appendTraceDot(jsonObject, msg);
        if (containerViewWeb != null) {
            // A view not yet in RESETED gets the reset and the method ends there. A view already
            // RESETED gets resetNativeByNotRealReset and falls through, as does a missing view.
            if (containerViewWeb.getContainerStatus() != ContainerStatus.RESETED) {
                containerViewWeb.reset(jsonObject);
                return;
            } else {
                resetNativeByNotRealReset();
            }
        }

        // The fall-through path did not send the signal to the page. It therefore unblocks a
        // container that is not ready, and records the trace points by hand when msg is not null.
        if (!isSelfReady) {
            log("H5RecordContainer keyan reset 还未发题 || 容器异常，解除阻塞");
            readyCurrentContainer();
        }

        if (msg != null) {
            log("H5RecordContainer keyan reset 容器异常，手动打上fe的点位 FJV_001 ro = 4 , ro = 3");
            SignalTraceCollectorAssistant.traceFeOrCocosArrivedConsumed(msg);
        }
    }

    @Override
    public void update(SignalModel msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 64262, new Class[]{SignalModel.class},void.class)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 64262, new Class[]{SignalModel.class},void.class);
            return;
        };
        super.update(msg);
        log("H5RecordContainerkeyan lbp update-开始答题");
        if (containerViewWeb != null) {
            // Unlike reset, msg must not be null here when a view exists, because toJson is called
            // on it directly.
            JSONObject jsonObject = msg.toJson();
            jsonObject = SignalTraceCollectorAssistant.appendTraceDot(jsonObject, msg);
            containerViewWeb.update(jsonObject);
        }
    }
}

/*
 * Runs an H5 web app inside a web view for the pre-class screen and drives it through a status
 * machine shared with its superclass. The constructor loads app info for the given type and marks
 * itself ready. `updateContent` compares `shouldStatus` with `currentStatus` and issues one step
 * toward the target: create from NONE with `indexPath`, boot from LOADED, resume or pause, or
 * otherwise rebuild. It calls `notifyStatus` once the two match. Results from the web side
 * (`receiveBootstrap`, `receiveUpdate`, `receiveReset`) and `cycleOnError` are passed back through
 * the manager's `containerReadyCallback` and `updateCallback`. `getParamGetter` supplies boot
 * parameters built from download paths for the fixed exercise-book course and lesson.
 */
package com.dradenor.yike.mvp.container.preappImpl;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.container.appimpl.info.BaseAppInfo;
import com.dradenor.yike.mvp.container.base.AbsLifeCycleContainerView;
import com.dradenor.yike.mvp.container.base.ContainerLevel;
import com.dradenor.yike.mvp.container.base.ContainerStatus;
import com.dradenor.yike.mvp.container.impl.ContainerViewWebImpl;
import com.dradenor.yike.mvp.container.lifecycle.ILifeParamGetter;
import com.dradenor.yike.mvp.container.parser.AppParser;
import com.dradenor.yike.mvp.resourcedown.core.download.DownPathConfig;
import com.dradenor.yike.mvp.resourcedown.core.download.path.LecturePathManager;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class PreH5WebAppContainer extends PreBaseWeAppContainer {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Resolved from `appInfoType` by `AppParser`; its `indexPath` is what `invokeCreate` loads. It
     * is nulled by `release`, so `updateContent` must not reach `invokeCreate` after release.
     */
    private BaseAppInfo h5InteractAppInfo;
    protected static final String TAG = "H5RecordContainer";

    public PreH5WebAppContainer(PreClassContainerManager manager, String containerId) {
        this(manager, containerId, 352);
    }

    public PreH5WebAppContainer(PreClassContainerManager manager, String containerId, int appInfoType) {
        super(manager, containerId, ContainerLevel.LEVEL_COCOS_INTERACT_DEFAULT, appInfoType);
        this.h5InteractAppInfo = AppParser.getH5CommonAppInfo(appInfoType);
        // Starts true; `notifyStatus` and `cycleOnError` set it again later.
        this.isSelfReady = true;
    }

    @Override
    public void cycleOnError(ContainerStatus status, String content) {
        if (!PatchProxy.proxy(new Object[]{status, content}, this, changeQuickRedirect, false, 64823, new Class[]{ContainerStatus.class, String.class}, Void.TYPE).isSupported) {
            super.cycleOnError(status, content);
            if (status == ContainerStatus.LOADING || status == ContainerStatus.BOOTING) {
                if (this.preClassContainerManager != null && this.preClassContainerManager.containerReadyCallback != null) {
                    this.preClassContainerManager.containerReadyCallback.onContainerTimeOut();
                }
            }

            if (status == ContainerStatus.UPDATING && this.preClassContainerManager != null && this.preClassContainerManager.updateCallback != null) {
                this.preClassContainerManager.updateCallback.onUpdateFail();
            }

            // Every error path ends the same way: the view is destroyed and the status drops to
            // NONE. The next `updateContent` toward LOADED, PAUSED or ACTIVE therefore starts
            // again with `invokeCreate`.
            this.isUpdateStatus = false;
            this.isSelfReady = true;
            this.destroyView();
            this.currentStatus = ContainerStatus.NONE;
        }
    }

    @Override
    public ILifeParamGetter getParamGetter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64816, new Class[0], ILifeParamGetter.class);
        if (result.isSupported) {
            return (ILifeParamGetter)result.result;
        } else {
            // Only the boot parameters are supplied; the resume, pause and destroy getters return
            // null.
            return new ILifeParamGetter() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public JSONObject getBootParam() {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64827, new Class[0], JSONObject.class);
                    if (result.isSupported) {
                        return (JSONObject)result.result;
                    } else {
                        JSONObject bootParam = new JSONObject();

                        try {
                            // `resourcesType` comes from the superclass and picks the container
                            // resource directory used as the program path.
                            String containerResource = DownPathConfig.getContainerResource(PreH5WebAppContainer.this.resourcesType);
                            String separator = File.separator;
                            bootParam.put("internalProgramPath", "zybliveprotocol://" + containerResource + separator);
                            // Resource and bundle paths use the manager's fixed course, lesson and
                            // file constants, not the `courseId` and `lessonId` fields of the
                            // manager instance.
                            bootParam.put("resourceUrl", "zybliveprotocol://" + DownPathConfig.getPptResourceByCourseAndLesson(PreClassContainerManager.EXERCISEBOOK_COURSE_ID, PreClassContainerManager.EXERCISEBOOK_LESSON_ID, PreClassContainerManager.EXERCISEBOOK_FILE_ID) + separator);
                            bootParam.put("bundleUrl", "zybliveprotocol://" + LecturePathManager.getParentLBPRecordBundleUnzipPath(PreClassContainerManager.EXERCISEBOOK_COURSE_ID, PreClassContainerManager.EXERCISEBOOK_LESSON_ID) + separator);
                            bootParam.put("noCopyFile", 1);
                            bootParam.put("isHalfTrue", true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        PreH5WebAppContainer.this.log("container getBootParam = " + bootParam);
                        return bootParam;
                    }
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
    }

    @Override
    public void notifyStatus() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64817, new Class[0], Void.TYPE).isSupported) {
            super.notifyStatus();
            // `isSelfReady` stays true only while the container sits at its target status, and
            // turns false whenever it still has a step to take.
            this.isSelfReady = this.currentStatus == this.shouldStatus;
        }
    }

    @Override
    public void receiveBootstrap() {
        // Called when the web side finishes booting; it tells the manager's ready callback, or
        // does nothing when either the manager or the callback is missing.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64818, new Class[0], Void.TYPE).isSupported) {
            if (this.preClassContainerManager != null && this.preClassContainerManager.containerReadyCallback != null) {
                this.preClassContainerManager.containerReadyCallback.onContainerReady();
            }

        }
    }

    @Override
    public void receiveReset() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64821, new Class[0], Void.TYPE).isSupported) {
            // The web side's reset confirmation marks this container ready again through the
            // superclass.
            this.readyCurrentContainer();
        }
    }

    @Override
    public void receiveUpdate() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64820, new Class[0], Void.TYPE).isSupported) {
            if (this.preClassContainerManager != null && this.preClassContainerManager.updateCallback != null) {
                this.preClassContainerManager.updateCallback.onUpdateSuccess();
            }

        }
    }

    @Override
    public void release() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64826, new Class[0], Void.TYPE).isSupported) {
            super.release();
            this.h5InteractAppInfo = null;
        }
    }

    @Override
    public void reset() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64825, new Class[0], Void.TYPE).isSupported) {
            // The superclass reset runs first. The web view then gets an empty-params reset only
            // when it is not already RESETED, which avoids a second reset.
            super.reset();
            this.log("H5RecordContainer" + "keyan lbp reset-结束答题");
            JSONObject params = new JSONObject();

            if (this.containerViewWeb != null && this.containerViewWeb.getContainerStatus() != ContainerStatus.RESETED) {
                this.containerViewWeb.reset(params);
            }

        }
    }

    @Override
    public void setContainerViewWeb() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64822, new Class[0], Void.TYPE).isSupported) {
            // After the superclass creates the view, calls into JavaScript are switched to
            // `evaluateJavascript`, but only when the view is a `ContainerViewWebImpl`.
            super.setContainerViewWeb();
            if (this.containerViewWeb != null && this.containerViewWeb instanceof ContainerViewWebImpl) {
                ((ContainerViewWebImpl)this.containerViewWeb).setCallJsByevaluateJavascript(true);
            }

        }
    }

    @Override
    public void update(JSONObject data) {
        if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 64824, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            // The superclass update runs before the data is forwarded. The outcome arrives later
            // through `receiveUpdate` on success, or through `cycleOnError` with UPDATING on
            // failure.
            super.update(data);
            this.log("H5RecordContainer" + "keyan lbp update-开始答题");
            if (this.containerViewWeb != null) {
                this.containerViewWeb.update(data);
            }

        }
    }

    @Override
    public void updateContent() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64819, new Class[0], Void.TYPE).isSupported) {
            this.log("container updateContent " + (this.containerViewWeb == null ? (ContainerStatus)null : this.containerViewWeb.getContainerStatus()) + " ### " + this.shouldStatus + " , " + this.currentStatus);
            // Does nothing while the view is in a half status, so no new step starts before the
            // one in progress ends; a null view counts as not busy.
            if (this.containerViewWeb == null || !this.containerViewWeb.getContainerStatus().isHalfStatus()) {
                if (this.shouldStatus == this.currentStatus) {
                    this.notifyStatus();
                } else {
                    // Each call issues at most one step. For example, with should=ACTIVE and
                    // current=NONE, `invokeCreate` runs; a later call that finds current=LOADED
                    // runs `invokeBoot`.
                    switch(this.shouldStatus) {
                    case ACTIVE:
                        if (this.currentStatus == ContainerStatus.NONE) {
                            this.invokeCreate(this.h5InteractAppInfo.indexPath);
                        } else if (this.currentStatus == ContainerStatus.LOADED) {
                            this.invokeBoot();
                        } else if (this.currentStatus == ContainerStatus.PAUSED) {
                            this.invokeResume();
                        } else {
                            this.invokeRebuild();
                        }
                        break;
                    case PAUSED: {
                        if (this.currentStatus == ContainerStatus.NONE) {
                            this.invokeCreate(this.h5InteractAppInfo.indexPath);
                        } else if (this.currentStatus == ContainerStatus.LOADED) {
                            this.invokeBoot();
                        } else if (this.currentStatus == ContainerStatus.ACTIVE) {
                            this.invokePause();
                        } else {
                            this.invokeRebuild();
                        }
                        break;
                    }
                    case LOADED: {
                        if (this.currentStatus == ContainerStatus.NONE) {
                            this.invokeCreate(this.h5InteractAppInfo.indexPath);
                        } else if (this.currentStatus.minus(ContainerStatus.LOADED) > 0) {
                            this.invokeRebuild();
                        }
                        break;
                    }
                    // From ACTIVE this destroys the view, and from PAUSED it resumes first. Any
                    // other status rewrites the target to LOADED and rebuilds.
                    case DESTROYED:
                        if (this.currentStatus == ContainerStatus.PAUSED) {
                            this.invokeResume();
                        } else if (this.currentStatus == ContainerStatus.ACTIVE) {
                            this.invokeDestroy();
                        } else {
                            this.shouldStatus = ContainerStatus.LOADED;
                            this.invokeRebuild();
                        }
                    }

                }
            }
        }
    }
}

/*
 * Drives an H5 lecture webview container toward its target status. updateContent compares
 * shouldStatus with currentStatus and picks one base-class step (create, boot, resume, pause,
 * destroy or rebuild), and it registers the signal consumer only while the current status is
 * ACTIVE. The constructor reads the H5 app info from AppParser and merges its signal numbers into
 * signalArray, which the inner consumer hands back as its register codes together with this
 * container's id. Boot parameters are built from the manager's lectureInfoUtil, the recovery flag
 * and the page's raw data. notifyStatus marks the container self-ready only when the two statuses
 * match, then asks the manager to recheck readiness.
 */
package com.dradenor.yike.mvp.container.appimpl;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.appimpl.info.H5AppInfo;
import com.dradenor.yike.mvp.container.base.ContainerLevel;
import com.dradenor.yike.mvp.container.base.ContainerStatus;
import com.dradenor.yike.mvp.container.consumer.AbsSimpleContainerSignalConsumer;
import com.dradenor.yike.mvp.container.lifecycle.ILifeParamGetter;
import com.dradenor.yike.mvp.container.parser.AppParser;
import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog;
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class H5LectureAppContainer
extends BaseWebviewAppContainer {
    /**
     * Robust patch redirect: each method passes it to PatchProxy.proxy, and when the result
     * reports isSupported the patched result is returned instead of running the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private H5AppInfo h5AppInfo;
    /**
     * Keeps registerSignal and unRegisterSignal idempotent, so repeated updateContent passes never
     * register or unregister the consumer twice.
     */
    private boolean isRegister;
    private H5LectureContainerSignalConsumer h5LectureContainerSignalConsumer;
    /**
     * Signal numbers merged once in the constructor and returned by the consumer's
     * getRegisterCode.
     */
    private int[] signalArray;

    @Override
    public ILifeParamGetter getParamGetter() {
        ILifeParamGetter paramGetter;
        PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64228, new Class[0], ILifeParamGetter.class);
        if (patch.isSupported) {
            return (ILifeParamGetter)patch.result;
        }
        // Only the boot step gets parameters; the pause, resume and destroy getters below return
        // null.
        paramGetter = new ILifeParamGetter(){
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public JSONObject getBootParam() {
                PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64234, new Class[0], JSONObject.class);
                if (patch.isSupported) {
                    return (JSONObject)patch.result;
                }
                JSONObject params = new JSONObject();
                // A JSONException stops the puts where it occurs and is only printed, so params
                // keeps the keys already added and is still returned.
                try {
                    params.put("width", H5LectureAppContainer.this.containerManager.lectureInfoUtil.lectureWidth);
                    params.put("height", H5LectureAppContainer.this.containerManager.lectureInfoUtil.lectureHeight);
                    params.put("resourceUrl", H5LectureAppContainer.this.containerManager.lectureInfoUtil.resourceUrl);
                    // Tells the page whether this boot is a recovery; isResumeStatus is inherited
                    // state.
                    params.put("isRecovery", H5LectureAppContainer.this.isResumeStatus);
                    // Looks up the page entry for this container's pageId and parses its rawData
                    // into a JSON object; a parse failure lands in the catch with the other four
                    // keys already set.
                    params.put("pageInfo", new JSONObject(H5LectureAppContainer.this.containerManager.lectureInfoUtil.h5PageMap.get(H5LectureAppContainer.this.pageId).rawData));
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
                H5LectureAppContainer.this.log("container getBootParam = " + params);
                return params;
            }

            @Override
            public JSONObject getPauseParam() {
                return null;
            }

            @Override
            public JSONObject getResumeParam() {
                return null;
            }

            @Override
            public JSONObject getDestroyParam() {
                return null;
            }
        };
        return paramGetter;
    }

    @Override
    public void notifyStatus() {
        boolean defaultReady = false;
        PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64229, new Class[0], Void.TYPE);
        if (patch.isSupported) return;
        super.notifyStatus();
        boolean selfReady = defaultReady;
        // Ready means the target has been reached; for example, should ACTIVE with current LOADED
        // leaves selfReady false.
        if (this.currentStatus == this.shouldStatus) {
            selfReady = true;
        }
        this.isSelfReady = selfReady;
        // The manager recomputes overall readiness from every container's isSelfReady, so this
        // must run after the flag is set.
        this.containerManager.containerReadyCheck();
    }

    public void registerSignal() {
        PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64231, new Class[0], Void.TYPE);
        if (patch.isSupported) return;
        if (this.isRegister) {
            return;
        }
        this.log("container registerSignal");
        // The consumer registers the codes from signalArray under this container's id.
        this.h5LectureContainerSignalConsumer.register();
        this.isRegister = true;
    }

    @Override
    public void release() {
        PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64233, new Class[0], Void.TYPE);
        if (patch.isSupported) return;
        // The consumer is nulled only after unRegisterSignal, because unregistering dereferences
        // it while isRegister is true.
        super.release();
        this.h5AppInfo = null;
        this.unRegisterSignal();
        this.h5LectureContainerSignalConsumer = null;
    }

    public void unRegisterSignal() {
        PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64232, new Class[0], Void.TYPE);
        if (patch.isSupported) return;
        if (!this.isRegister) {
            return;
        }
        this.log("container unRegisterSignal");
        this.h5LectureContainerSignalConsumer.unregister();
        this.isRegister = false;
    }

    @Override
    public void updateContent() {
        PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64230, new Class[0], Void.TYPE);
        if (patch.isSupported) return;
        String id = this.containerId;
        // The view status is logged twice, before and after the half-status check, to show whether
        // the pass went on.
        ContainerStatus containerStatus = this.containerViewWeb == null ? null : this.containerViewWeb.getContainerStatus();
        RecoverLog.d("LectureContainer", "" + id + " , " + containerStatus + " ### " + this.shouldStatus + " , " + this.currentStatus);
        // While the web view is in a half status the pass is skipped, leaving the signals and the
        // statuses untouched.
        if (this.containerViewWeb != null && this.containerViewWeb.getContainerStatus().isHalfStatus()) {
            return;
        }
        id = this.containerId;
        containerStatus = this.containerViewWeb != null ? this.containerViewWeb.getContainerStatus() : null;
        RecoverLog.d("LectureContainer>", "" + id + " , " + containerStatus + " ### " + this.shouldStatus + " , " + this.currentStatus);
        // Registration follows the status actually reached, not the target, so signals are
        // consumed only while ACTIVE.
        if (this.currentStatus == ContainerStatus.ACTIVE) {
            this.registerSignal();
        } else {
            this.unRegisterSignal();
        }
        // Already at target: only readiness is refreshed.
        if (this.shouldStatus == this.currentStatus) {
            this.notifyStatus();
            return;
        }
        // Each case issues one step toward shouldStatus and returns; targets not listed, such as
        // NONE, do nothing.
        switch (this.shouldStatus) {
            default: {
                return;
            }
            case LOADED: {
                if (this.currentStatus == ContainerStatus.NONE) {
                    this.invokeCreate(this.h5AppInfo.indexPath);
                    return;
                }
                // From any other state the container rebuilds only when minus reports a positive
                // difference from LOADED.
                if (this.currentStatus.minus(ContainerStatus.LOADED) <= 0) return;
                this.invokeRebuild();
                return;
            }
            case ACTIVE: {
                if (this.currentStatus == ContainerStatus.NONE) {
                    this.invokeCreate(this.h5AppInfo.indexPath);
                    return;
                }
                if (this.currentStatus == ContainerStatus.LOADED) {
                    this.invokeBoot();
                    return;
                }
                // From LOADED it boots and from PAUSED it resumes; any other state, for example
                // DESTROYED, is rebuilt.
                if (this.currentStatus == ContainerStatus.PAUSED) {
                    this.invokeResume();
                    return;
                }
                this.invokeRebuild();
                return;
            }
            case PAUSED: {
                if (this.currentStatus == ContainerStatus.NONE) {
                    this.invokeCreate(this.h5AppInfo.indexPath);
                    return;
                }
                // A PAUSED target that is still LOADED is booted first; only an ACTIVE container
                // is paused directly.
                if (this.currentStatus == ContainerStatus.LOADED) {
                    this.invokeBoot();
                    return;
                }
                if (this.currentStatus == ContainerStatus.ACTIVE) {
                    this.invokePause();
                    return;
                }
                this.invokeRebuild();
                return;
            }
            case DESTROYED: {
                // From PAUSED it resumes and from ACTIVE it destroys.
                if (this.currentStatus == ContainerStatus.PAUSED) {
                    this.invokeResume();
                    return;
                }
                if (this.currentStatus == ContainerStatus.ACTIVE) {
                    this.invokeDestroy();
                    return;
                }
                // From any other state the target is lowered to LOADED before rebuilding, so later
                // passes aim at LOADED rather than DESTROYED.
                this.shouldStatus = ContainerStatus.LOADED;
                this.invokeRebuild();
                return;
            }
        }
    }

    public H5LectureAppContainer(ContainerManager containerManager, String id) {
        // Registers at the lecture-show level with source type 101.
        super(containerManager, id, ContainerLevel.LEVEL_LECTURE_SHOW, 101);
        this.isRegister = false;
        this.h5AppInfo = AppParser.getH5AppInfo();
        // No extra signals are merged: the second argument is null.
        this.signalArray = SignalUtil.mergeSignals(this.h5AppInfo.signalNoList, null);
        this.h5LectureContainerSignalConsumer = new H5LectureContainerSignalConsumer(containerManager);
        // Starts as ready until the first notifyStatus recomputes the flag from the statuses.
        this.isSelfReady = true;
    }

    /**
     * Inner signal consumer bound to this container: it reports the container's id and signalArray
     * to the base consumer, which uses containerManager.
     */
    public class H5LectureContainerSignalConsumer
    extends AbsSimpleContainerSignalConsumer {
        public static ChangeQuickRedirect changeQuickRedirect;

        public H5LectureContainerSignalConsumer(ContainerManager containerManager) {
            super(containerManager);
        }

        @Override
        public String configCreateContainerId() {
            PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64235, new Class[0], String.class);
            if (patch.isSupported) {
                return (String)patch.result;
            }
            return H5LectureAppContainer.this.containerId;
        }

        @Override
        public int[] getRegisterCode() {
            PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64236, new Class[0], int[].class);
            if (patch.isSupported) {
                return (int[])patch.result;
            }
            return H5LectureAppContainer.this.signalArray;
        }
    }
}

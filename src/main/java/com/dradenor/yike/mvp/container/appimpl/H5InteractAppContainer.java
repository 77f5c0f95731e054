/*
 * Drives an H5 interactive web container toward its target status, one lifecycle step per
 * updateContent call. It keeps its signal consumer registered only while the current status is
 * ACTIVE. Boot parameters carry the lecture size, resource URL, a recovery flag and the page's raw
 * JSON. Readiness is simply current status equal to target; notifyStatus stores it in isSelfReady
 * and then asks the manager to recheck.
 */
package com.dradenor.yike.mvp.container.appimpl;

import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.appimpl.info.H5InteractAppInfo;
import com.dradenor.yike.mvp.container.base.ContainerLevel;
import com.dradenor.yike.mvp.container.base.ContainerStatus;
import com.dradenor.yike.mvp.container.consumer.H5InteractSignalConsumer;
import com.dradenor.yike.mvp.container.lifecycle.ILifeParamGetter;
import com.dradenor.yike.mvp.container.parser.AppParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * h5互动容器
 */
public class H5InteractAppContainer extends BaseWebviewAppContainer {


    private H5InteractAppInfo h5InteractAppInfo;

    private H5InteractSignalConsumer consumer;

    private boolean isRegister = false;

    /**
     * The phase value is used only to build the signal consumer.
     */
    public H5InteractAppContainer(ContainerManager containerManager, String containerId, int phase) {
        super(containerManager, containerId, ContainerLevel.LEVEL_H5_INTERACT_SHOW, 105);
        h5InteractAppInfo = AppParser.getH5InteractAppInfo();
        consumer = new H5InteractSignalConsumer(containerManager,containerId,phase);
        isSelfReady = true;
    }

    @Override
    public ILifeParamGetter getParamGetter() {
        return new ILifeParamGetter() {
            @Override
            public JSONObject getBootParam() {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("width", containerManager.lectureInfoUtil.lectureWidth);
                    jsonObject.put("height", containerManager.lectureInfoUtil.lectureHeight);
                    jsonObject.put("resourceUrl", containerManager.lectureInfoUtil.resourceUrl);
                    jsonObject.put("isRecovery", isResumeStatus);
                    // The page JSON is parsed again from its raw string. If parsing throws, the
                    // exception is caught and the object keeps the width, height, resourceUrl and
                    // isRecovery already put.
                    jsonObject.put("pageInfo", new JSONObject(containerManager.lectureInfoUtil.h5PageMap.get(pageId).rawData));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                log("container getBootParam = " + jsonObject);
                return jsonObject;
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
    }

    @Override
    public void notifyStatus() {
        super.notifyStatus();

        // Unlike the draw pad, there is no extra update flag; matching statuses alone mean ready.
        boolean isReady = (currentStatus == shouldStatus);
        isSelfReady = isReady;

        containerManager.containerReadyCheck();
    }

    public void registerSignal(){
        if (isRegister) return;
        log("container registerSignal");
        consumer.register();
        isRegister = true;
    }

    public void unRegisterSignal(){
        if (!isRegister) return;
        log("container unRegisterSignal");
        consumer.unregister();
        isRegister = false;
    }

    /**
     * 内容控制 交通指挥 红绿灯
     */
    @Override
    public void updateContent() {
        log("container updateContent " + (containerViewWeb==null? null : containerViewWeb.getContainerStatus()) + " ### " + this.shouldStatus + " , " + this.currentStatus);
        if (containerViewWeb != null) {
            if (containerViewWeb.getContainerStatus().isHalfStatus()) return;
        }

        // Registration follows the current status at the time of this call, before any transition
        // below, so a container that just left ACTIVE is unregistered here.
        if (this.currentStatus == ContainerStatus.ACTIVE) {
            registerSignal();
        } else {
            unRegisterSignal();
        }

        // When the statuses already match, the container only reports its status and takes no
        // lifecycle step.
        if (this.shouldStatus == this.currentStatus)  {
            notifyStatus();
        } else {
            switch (this.shouldStatus) {
                // Toward ACTIVE: from NONE the app is created, from LOADED booted and from PAUSED
                // resumed. Any other status triggers a rebuild.
                case ACTIVE: {
                    if (this.currentStatus == ContainerStatus.NONE) {
                        invokeCreate(h5InteractAppInfo.indexPath);
                        return;
                    }
                    if (this.currentStatus == ContainerStatus.LOADED) {
                        invokeBoot();
                        return;
                    }
                    if (this.currentStatus == ContainerStatus.PAUSED) {
                        invokeResume();
                        return;
                    }
                    invokeRebuild();
                    break;
                }
                // Toward PAUSED the steps match ACTIVE's up to booting, but from ACTIVE the app is
                // paused; any other status triggers a rebuild.
                case PAUSED: {
                    if (this.currentStatus == ContainerStatus.NONE) {
                        invokeCreate(h5InteractAppInfo.indexPath);
                        return;
                    }
                    if (this.currentStatus == ContainerStatus.LOADED) {
                        invokeBoot();
                        return;
                    }
                    if (this.currentStatus == ContainerStatus.ACTIVE) {
                        invokePause();
                        return;
                    }
                    invokeRebuild();
                    break;
                }
                case LOADED: {
                    if (this.currentStatus == ContainerStatus.NONE) {
                        invokeCreate(h5InteractAppInfo.indexPath);
                        return;
                    }
                    // A positive difference from LOADED means the container went past it, so it is
                    // rebuilt.
                    if (this.currentStatus.minus(ContainerStatus.LOADED) > 0) {
                        invokeRebuild();
                    }
                    break;
                }
                case DESTROYED: {
                    // A paused container is resumed first. For example, PAUSED resumes to ACTIVE,
                    // and the next call destroys it from ACTIVE.
                    if (this.currentStatus == ContainerStatus.PAUSED) {
                        invokeResume();
                        return;
                    }
                    if (this.currentStatus ==  ContainerStatus.ACTIVE) {
                        invokeDestroy();
                        return;
                    }
                    // From any other status the target is reset to LOADED before rebuilding, so
                    // later calls aim at LOADED instead of DESTROYED.
                    this.shouldStatus = ContainerStatus.LOADED;
                    invokeRebuild();
                    break;
                }
            }
        }

    }

    @Override
    public void release() {
        super.release();
        h5InteractAppInfo = null;
        // Unregistering must happen before the consumer is nulled, because unRegisterSignal()
        // calls into it when registered.
        unRegisterSignal();
        consumer = null;
    }
}

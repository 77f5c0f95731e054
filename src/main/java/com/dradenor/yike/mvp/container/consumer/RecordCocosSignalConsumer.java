/*
 * Routes the signals registered from the app info to one app container, looked up by the id given
 * to the constructor. injectCreate finds that container, or builds one through the factory. It
 * then posts a UI-thread operation that activates the container. injectReset and injectUpdate pass
 * the signal on to the container. When resource splitting is on for the lesson and the service
 * reports the signal's resource still has to be downloaded, injectUpdate starts that download and
 * returns false. The update then reaches the container later through onLoadSuccess. A non-empty
 * batch is never blocked.
 */
package com.dradenor.yike.mvp.container.consumer;

import com.baidu.media.ClassroomStatPoints;
import com.baidu.media.ControllerProvider;
import com.baidu.media.SignalModel;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.appimpl.info.BaseAppInfo;
import com.dradenor.yike.mvp.container.base.AbsAppContainer;
import com.dradenor.yike.mvp.container.base.ContainerLevel;
import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog;
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalUtil;
import com.dradenor.yike.mvp.container.util.ResSplitManager;
import com.dradenor.yike.mvp.container.util.oeperate.OpeInfo;
import com.dradenor.yike.mvp.container.util.oeperate.OpePriority;
import com.dradenor.yike.mvp.plugin.ppt.callback.ILoadSuccessCallback;
import com.dradenor.yike.mvp.plugin.ppt.service.IMixSplitResLoadComponentService;

import java.util.ArrayList;
import java.util.List;

/**
 * 主要负责Cocos互动教具的组件消费
 */
public class RecordCocosSignalConsumer extends AbsSimpleContainerSignalConsumerForFeContainerLayer implements ILoadSuccessCallback {
    private static final String TAG = "RecordCocosSignalConsumer";
    /**
     * Signal numbers this consumer registers for, built once in the constructor and returned by
     * getRegisterCode.
     */
    private int[] signalArray;
    private String containerId;
    /**
     * Factory used only when no container is registered under containerId; when it is null,
     * creation is skipped.
     */
    private InitBizContainerI initBizContainerI;

    public RecordCocosSignalConsumer(ContainerManager containerManager,String containerId,BaseAppInfo baseAppInfo,InitBizContainerI initBizContainerI) {
        super(containerManager);
        this.initBizContainerI = initBizContainerI;
        // The extra array is empty, so the registered codes come only from
        // baseAppInfo.signalNoList; baseAppInfo is dereferenced without a null check.
        signalArray = SignalUtil.mergeSignals(baseAppInfo.signalNoList,new int[]{});
        this.containerId = containerId;
    }

    @Override
    public String configCreateContainerId() {
        return containerId;
    }

    @Override
    public boolean shouldBlock(List<SignalModel> list) {
        // The parent's result is kept only for a null or empty list; any batch with at least one
        // signal is let through.
        boolean otherResult = super.shouldBlock(list);
        if (list != null && !list.isEmpty()) {
            return false;
        }
        return otherResult;
    }

    @Override
    public int[] getRegisterCode() {
        return signalArray;
    }

    @Override
    public boolean injectCreate(SignalModel signalModel) {
        // Without a manager there is nowhere to look up or build a container, so creation reports
        // failure.
        if(containerManager == null){
            return false;
        }
        AbsAppContainer absAppContainer = containerManager.obtainAppContainer(configCreateContainerId());
        if(absAppContainer == null){
            if (initBizContainerI != null) {
                // The new container is built under the fixed id "COCOS_LECTURE_ID_1", not under
                // containerId.
                absAppContainer = initBizContainerI.createBizContainer(containerManager,"COCOS_LECTURE_ID_1");
            }
        } else if(signalModel != null) {
            RecoverLog.d(TAG, "injectCreate 没有找到容器实例,packageId:" + signalModel.signalId + " sign_no:" + signalModel.sigNo);
        }
        if(absAppContainer != null){

            try {
                final AbsAppContainer finalContainer = absAppContainer;
                // Activation runs later on the UI handler, so this method returns before the
                // container is active.
                createUiHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        ArrayList<OpeInfo> ops = new ArrayList<>();
                        ops.add(OpeInfo.getActiveOpe(finalContainer, OpePriority.FIRST, "default", ContainerLevel.LEVEL_COCOS_INTERACT_DEFAULT,false));
                        // The manager and its runner are read again when the Runnable runs, not
                        // when it is posted, hence the second null check.
                        if (containerManager != null && containerManager.containerOpeRunner != null) {
                            containerManager.containerOpeRunner.reset();
                            containerManager.containerOpeRunner.run(ops);
                        }
                    }
                });
            } catch (Exception e) {
                // This catch covers only createUiHandler and post; an exception thrown inside
                // run() happens later, outside this try.
                e.printStackTrace();
            }

        }
        // True is returned whenever a manager exists, even if no container was found or built.
        return true;
    }

    @Override
    public boolean injectReset(SignalModel signalModel) {
        if(containerManager != null) {
            AbsAppContainer absAppContainer = containerManager.obtainAppContainer(configCreateContainerId());
            if (absAppContainer != null) {
                absAppContainer.reset(signalModel);
            } else if(signalModel != null) {
                RecoverLog.d(TAG, "injectReset 没有找到容器实例,packageId:" + signalModel.signalId + " sign_no:" + signalModel.sigNo);
            }else {
                RecoverLog.d(TAG, "injectReset 没有找到容器实例 model为null");
            }
        }
        // The parent's reset handling runs whether or not a container was found.
        return super.injectReset(signalModel);
    }

    @Override
    public boolean injectUpdate(SignalModel signalModel) {
        // The split-resource path applies only when the configuration for this lessonId is on.
        if (containerManager != null && ResSplitManager.getResourceSplitConfig(containerManager.lessonId)) {
            long tid = SignalUtil.parseTid(signalModel);
            IMixSplitResLoadComponentService loadComponentService = ControllerProvider.getInstance().getManager(IMixSplitResLoadComponentService.class);
            // The tid parsed from the signal is checked against the course and lesson to decide
            // whether its resource must be downloaded in class.
            if (loadComponentService != null && loadComponentService.checkNeedDownInClass(containerManager.getCourseId(), containerManager.getLessonId(), tid)) {
                containerSwitchReady();
                // This consumer is the callback, so the same signalModel comes back to
                // onLoadSuccess once the download is done.
                loadComponentService.startDownByTid(tid, signalModel, 1, this);
                // Returning false skips the load report, the container update and
                // super.injectUpdate on this path.
                return false;
            }
        }

        if (containerManager != null) {
            // The load start is reported and timestamped just before the container receives the
            // update.
            ClassroomStatPoints.reportEvent(ClassroomStatPoints.courseLoadStart, containerManager.getCourseId(), containerManager.getLessonId());
            containerManager.setTimeOfCoursewareBeginLoad(System.currentTimeMillis());
            AbsAppContainer absAppContainer = containerManager.obtainAppContainer(configCreateContainerId());
            if (absAppContainer != null) {
                absAppContainer.update(signalModel);
            } else if(signalModel != null){
                RecoverLog.d(TAG, "injectUpdate 没有找到容器实例,packageId:" + signalModel.signalId + " sign_no:" + signalModel.sigNo);
            }
        }
        return super.injectUpdate(signalModel);
    }

    @Override
    public void onLoadSuccess(SignalModel signalModel) {
        if (containerManager != null) {
            ClassroomStatPoints.reportEvent(ClassroomStatPoints.courseLoadStart, containerManager.getCourseId(), containerManager.getLessonId());
            containerManager.setTimeOfCoursewareBeginLoad(System.currentTimeMillis());
            AbsAppContainer absAppContainer = containerManager.obtainAppContainer(configCreateContainerId());
            if (absAppContainer != null) {
                // The container's ready flag is cleared before the deferred update is delivered;
                // this path does not call super.injectUpdate.
                absAppContainer.isSelfReady = false;
                RecoverLog.d(TAG, "split onLoadSuccess,update");
                absAppContainer.update(signalModel);
            }
        }
    }
}

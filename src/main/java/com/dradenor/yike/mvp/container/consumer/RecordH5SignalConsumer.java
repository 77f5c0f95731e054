/*
 * Drives one app container, identified by the id given to the constructor, from the signals listed
 * in the app info. It uses the same create, reset and update flow as the Cocos consumer. A missing
 * container is built through the factory under that same id. Activation is posted to the UI thread
 * as a single operation run by the manager's operation runner. When the lesson uses split
 * resources and the signal's resource is not yet local, injectUpdate hands the signal to the
 * download service and returns false. It completes later in onLoadSuccess. Non-empty batches are
 * never blocked.
 */
package com.dradenor.yike.mvp.container.consumer;

import androidx.annotation.NonNull;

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

public class RecordH5SignalConsumer extends AbsSimpleContainerSignalConsumerForFeContainerLayer implements ILoadSuccessCallback {
    private static final String TAG = "H5SignalConsumer";
    /**
     * Stays null when the constructor receives a null baseAppInfo, and getRegisterCode then
     * returns null.
     */
    private int[] signalArray;
    private InitBizContainerI initBizContainerI;
    private String containerId;

    public RecordH5SignalConsumer(ContainerManager containerManager, String containerId, @NonNull BaseAppInfo baseAppInfo, InitBizContainerI initBizContainerI) {
        super(containerManager);
        this.initBizContainerI = initBizContainerI;
        // @NonNull is only an annotation, so this check is what keeps a null argument from
        // throwing.
        if (baseAppInfo != null) {
            signalArray = SignalUtil.mergeSignals(baseAppInfo.signalNoList, new int[]{});
        }
        this.containerId = containerId;
    }

    @Override
    public String configCreateContainerId() {
        return containerId;
    }

    @Override
    public int[] getRegisterCode() {
        return signalArray;
    }


    @Override
    public boolean injectCreate(SignalModel signalModel) {
        if (containerManager == null) {
            return false;
        }
        AbsAppContainer absAppContainer = containerManager.obtainAppContainer(configCreateContainerId());
        if (absAppContainer == null && initBizContainerI != null) {
            // The container is built under the same id used for the lookup above.
            absAppContainer = initBizContainerI.createBizContainer(containerManager, containerId);
        }
        if (absAppContainer != null) {
            try {
                final AbsAppContainer finalContainer = absAppContainer;
                // The operation list is built and run on the UI handler; injectCreate returns true
                // before it runs.
                createUiHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        ArrayList<OpeInfo> ops = new ArrayList<>();
                        ops.add(OpeInfo.getActiveOpe(finalContainer, OpePriority.FIRST, "default", ContainerLevel.LEVEL_COCOS_INTERACT_DEFAULT,false));
                        // These references are checked when the Runnable runs, since the manager
                        // may have lost its runner by then.
                        if (containerManager != null && containerManager.containerOpeRunner != null) {
                            containerManager.containerOpeRunner.reset();
                            containerManager.containerOpeRunner.run(ops);
                        }
                    }
                });
            } catch (Exception e) {
                // Only failures from createUiHandler or post are caught here; errors inside run()
                // are raised later, outside this try.
                e.printStackTrace();
            }

        }
        return true;
    }

    @Override
    public boolean injectReset(SignalModel signalModel) {
        if (containerManager != null) {
            AbsAppContainer absAppContainer = containerManager.obtainAppContainer(configCreateContainerId());
            if (absAppContainer != null) {
                // A missing container is skipped without logging, and the parent's reset still
                // runs below.
                absAppContainer.reset(signalModel);
            }
        }
        return super.injectReset(signalModel);
    }

    @Override
    public boolean injectUpdate(SignalModel signalModel) {
        // When signalModel is null, both fields are logged as 0, so building the message does not
        // dereference null.
        RecoverLog.d(TAG, "injectUpdate : packageId=" + (signalModel != null ? signalModel.signalId : 0) + ",sign_no=" + (signalModel != null ? signalModel.sigNo : 0));
        if (containerManager != null && ResSplitManager.getResourceSplitConfig(containerManager.lessonId)) {
            // The tid comes from the signal and is used both to check whether a download is needed
            // and to start it.
            long tid = SignalUtil.parseTid(signalModel);
            IMixSplitResLoadComponentService loadComponentService = ControllerProvider.getInstance().getManager(IMixSplitResLoadComponentService.class);
            if (loadComponentService != null && loadComponentService.checkNeedDownInClass(containerManager.getCourseId(), containerManager.getLessonId(), tid)) {
                containerSwitchReady();
                // This consumer is the callback, so onLoadSuccess later receives this same
                // signalModel.
                loadComponentService.startDownByTid(tid, signalModel, 1, this);
                // False means nothing further happens here for now: no load report, no container
                // update, no call to super.
                return false;
            }
        }
        if (containerManager != null) {
            // The load start is reported and timestamped immediately before the container receives
            // the update.
            ClassroomStatPoints.reportEvent(ClassroomStatPoints.courseLoadStart, containerManager.getCourseId(), containerManager.getLessonId());
            containerManager.setTimeOfCoursewareBeginLoad(System.currentTimeMillis());
            AbsAppContainer absAppContainer = containerManager.obtainAppContainer(configCreateContainerId());
            if (absAppContainer != null) {
                absAppContainer.update(signalModel);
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
                // The ready flag is cleared before the deferred update is delivered; unlike
                // injectUpdate, this path does not call the parent.
                absAppContainer.isSelfReady = false;
                RecoverLog.d(TAG, "split onLoadSuccess,update");
                absAppContainer.update(signalModel);
            }
        }
    }

    @Override
    public boolean shouldBlock(List<SignalModel> list) {
        boolean otherResult = super.shouldBlock(list);
        // Any non-empty batch is let through; the parent's result matters only for a null or empty
        // list.
        if (list != null && !list.isEmpty()) {
            return false;
        }
        return otherResult;
    }
}

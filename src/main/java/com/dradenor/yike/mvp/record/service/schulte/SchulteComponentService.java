/*
 * Runs a Schulte-grid H5 interaction through the container framework. A nested signal consumer is
 * registered at construction unless that is turned off. It turns create signals into
 * createSchulteContainer, which builds a holder and then, on the handler, the container subclass.
 * Destroy signals, container destruction, closeSch and forceFinishNoneAnyFeedback all set the
 * service status to 0 and call the courseware visibility hook. Stat events carry courseId,
 * lessonId and pid 106, and every part uses one fixed container id.
 */
package com.dradenor.yike.mvp.record.service.schulte;

import com.baidu.media.SignalModel;
import com.baidu.media.ComponentHost;
import com.baidu.media.ControllerProvider;
import com.baidu.media.LivingRoomLogger;
import com.baidu.media.NamedValue;
import com.baidu.media.StatEventGroup;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.appimpl.ContainerParam;
import com.dradenor.yike.mvp.container.appimpl.H5OtherInteractAppContainer;
import com.dradenor.yike.mvp.container.appimpl.HolderContainer;
import com.dradenor.yike.mvp.container.base.ContainerLevel;
import com.dradenor.yike.mvp.container.base.ContainerStatus;
import com.dradenor.yike.mvp.container.consumer.AbsSimpleContainerSignalConsumerForFeContainerLayer;
import com.dradenor.yike.mvp.container.parser.AppParser;
import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog;
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalParser;
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalUtil;
import com.dradenor.yike.mvp.container.util.ContainerSwitchUtils;
import com.dradenor.yike.mvp.container.util.SignalTraceCollectorAssistant;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.plugin.ppt.service.ICourseWareComponentService;

import org.json.JSONException;
import org.json.JSONObject;

public class SchulteComponentService extends AbsComponentService implements ISchulteComponentService {

    private long courseId;
    private long lessonId;

    /* 容器化相关 */
    private ContainerManager containerManager;
    private H5OtherInteractAppContainer h5OtherInteractAppContainer;
    /**
     * Created in every constructor, so it is non-null after construction; only its registration
     * depends on which constructor is used.
     */
    private SchulteSignalConsumer schulteSignalConsumer;

    /**
     * When ifRegisterSignal is false the consumer is not registered, but createByNativeContainer
     * can still hand it a create signal directly.
     */
    public SchulteComponentService(ComponentHost host, long courseId, long lessonId, boolean ifRegisterSignal) {
        super(host);
        containerManager = ContainerManager.getInstance();
        prepareHandler();
        schulteSignalConsumer = new SchulteSignalConsumer(containerManager);
        if (ifRegisterSignal) {
            schulteSignalConsumer.register();
        }
        this.courseId = courseId;
        this.lessonId = lessonId;
    }

    /**
     * Behaves like the four-argument form with ifRegisterSignal set to true.
     */
    public SchulteComponentService(ComponentHost host, long courseId, long lessonId) {
        super(host);
        containerManager = ContainerManager.getInstance();
        prepareHandler();
        schulteSignalConsumer = new SchulteSignalConsumer(containerManager);
        schulteSignalConsumer.register();
        this.courseId = courseId;
        this.lessonId = lessonId;
    }

    @Override
    public void closeSch() {
        // Returns with no side effects when the service is not active.
        if (!isServiceActive()) {
            return;
        }
        LivingRoomLogger.debug("SchulteService", "closeSch ");
        setServiceStatus(0);
        // Teardown is posted to the same handler that builds the container in
        // createSchulteContainer, instead of running on the caller's thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                seekDestroySchulteContainer();
            }
        });

    }

    @Override
    public void forceFinishNoneAnyFeedback() {
        // Unlike closeSch, this is skipped entirely when the native container switch is on.
        if (ContainerSwitchUtils.useNativeContainer) {
            return;
        }
        if (!isServiceActive()) {
            return;
        }
        LivingRoomLogger.debug("SchulteService", "forceFinishNoneAnyFeedback222 ");
        setServiceStatus(0);
        handler.post(new Runnable() {
            @Override
            public void run() {
                seekDestroySchulteContainer();
            }
        });

    }

    @Override
    public void release() {
        // The container null check is needed because the container exists only after a create
        // signal has been handled on the handler.
        super.release();
        if (h5OtherInteractAppContainer != null) {
            h5OtherInteractAppContainer.release();
        }
        if (schulteSignalConsumer != null) {
            schulteSignalConsumer.unregister();
        }
    }

    /**
     * Ids become strings by concatenation with an empty string, and pid 106 matches the pid passed
     * to the container.
     */
    private void dealPerformance(NamedValue logEvent) {
        StatEventGroup.report(logEvent,
                "courseID", "" + courseId,
                "lessonID", "" + lessonId,
                "pid", "106",
                "isContainer", "true"
        );
    }

    /**
     * Shared reset for destroy signals and container destruction; unlike
     * seekDestroySchulteContainer, it does not release the container itself.
     */
    private void dealSchulteState() {
        setServiceStatus(0);
        showLBPVideo();
    }

    public class SchulteSignalConsumer extends AbsSimpleContainerSignalConsumerForFeContainerLayer {

        /**
         * Signal numbers come from the Schulte app info, merged with an empty extra list, and
         * getRegisterCode returns them for registration.
         */
        private int[] signalArray = SignalUtil.mergeSignals(AppParser.getH5SchulteAppInfo().signalNoList, new int[0]);

        public SchulteSignalConsumer(ContainerManager containerManager) {
            super(containerManager);
        }

        @Override
        public String configCreateContainerId() {
            // Ties the consumer to the same fixed id used for the holder container.
            return getContainerCreatedId();
        }

        @Override
        public int[] getRegisterCode() {
            return signalArray;
        }

        @Override
        public boolean injectCreate(SignalModel chatMessageTask) {
            // The base result is ignored, and the return value is whether createSchulteContainer
            // accepted the signal.
            super.injectCreate(chatMessageTask);
            return createSchulteContainer(chatMessageTask);
        }

        @Override
        public boolean injectDestroy(SignalModel chatMessageTask) {
            // State is reset before the base class handles the destroy.
            dealSchulteState();
            return super.injectDestroy(chatMessageTask);
        }
    }

    /**
     * Lets callers deliver a create signal by hand, which matters when the consumer was built
     * without registering.
     */
    public void createByNativeContainer(SignalModel chatMessageTask) {
        if(schulteSignalConsumer != null) {
            schulteSignalConsumer.injectCreate(chatMessageTask);
        }
    }

    private boolean createSchulteContainer(SignalModel chatMessageTask) {
        RecoverLog.e("录播", "创建Schulte");
        // A null signal returns false before any stat report or status change.
        if (chatMessageTask == null) {
            return false;
        }
        dealPerformance(MvpStat.E8A_048);
        setServiceStatus(1);
        JSONObject data = SignalParser.get(chatMessageTask).get_data_();
        // Missing data is only logged, and the container is still created with whatever pageInfo
        // holds.
        if (data == null) {
            RecoverLog.e("LBP", "舒尔特，入参为null");
        }
        JSONObject param = new JSONObject();
        try {
            param.put("pageInfo", data);
            // isRecovery is fixed to false on this path.
            param.put("isRecovery", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject traced = SignalTraceCollectorAssistant.appendTraceDot(param, chatMessageTask);
        // The holder is created synchronously under the fixed id, so the posted runnable can read
        // its id and param later.
        final HolderContainer hc = HolderContainer.createAndHolder(containerManager, getContainerCreatedId(),
                ContainerParam.create(null, traced, AppParser.getH5SchulteAppInfo())
        );
        // The container is built asynchronously, so this method returns true before
        // h5OtherInteractAppContainer is assigned; code reading the field right after the call can
        // still see null or an older container.
        handler.post(new Runnable() {
            @Override
            public void run() {
                h5OtherInteractAppContainer = new SchulteH5OtherInteractAppContainer(containerManager, hc.containerCreatedId(),
                        ContainerLevel.LEVEL_H5_INTERACT, hc.getParam(), 106);
            }
        });
        return true;
    }

    public class SchulteH5OtherInteractAppContainer extends H5OtherInteractAppContainer {

        public SchulteH5OtherInteractAppContainer(ContainerManager containerManager, String containerId, ContainerLevel containerLevel, ContainerParam containerParam, int pid) {
            super(containerManager, containerId, containerLevel, containerParam, pid);
        }

        /**
         * Resets service state before the base destroy runs.
         */
        @Override
        public void invokeDestroy(SignalModel task) {
            dealSchulteState();
            super.invokeDestroy(task);
        }

        @Override
        public void notifyStatus() {
            // After the base status notification, checks whether to report the display event.
            super.notifyStatus();
            dealRecordSchulte();
        }

        private void dealRecordSchulte() {
            // Reports only when the container is ready and active, courseId is positive and the id
            // is the Schulte one; for example, courseId 0 suppresses it. Nothing here stops it
            // from firing on every qualifying notifyStatus call.
            if (isSelfReady && courseId > 0 && currentStatus == ContainerStatus.ACTIVE && getContainerCreatedId().equals(containerId)) {
                StatEventGroup.report(MvpStat.E8A_049,
                        "courseID", "" + courseId,
                        "lessonID", "" + lessonId,
                        "pid", "106",
                        "isContainer", "true"
                );
                RecoverLog.e("LBP", "舒尔特展示成功点位");
            }
        }
    }

    /**
     * Besides the shared reset, this also releases the container if one has been built.
     */
    private void seekDestroySchulteContainer() {
        setServiceStatus(0);
        showLBPVideo();
        if (h5OtherInteractAppContainer != null) {
            h5OtherInteractAppContainer.release();
        }

    }

    /**
     * 展示视频容器
     */
    private void showLBPVideo() {
        // Passes false to the courseware component's visibility call, and does nothing when the
        // provider returns no manager.
        ICourseWareComponentService courseWare = ControllerProvider.getInstance().getManager(ICourseWareComponentService.class);
        if (courseWare != null) {
            courseWare.visibilityCourseWareComponent(false);
        }
    }

    /**
     * Fixed id shared by the consumer, the holder and the display check.
     */
    private String getContainerCreatedId() {
        return "comH5_containerId_mix_schulte";
    }

}

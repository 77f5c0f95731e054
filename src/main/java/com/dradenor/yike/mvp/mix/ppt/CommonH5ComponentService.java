/*
 * Runs one shared H5 interactive container for a single source type in the mix classroom. The
 * container can be started by incoming signals or by a direct call from business code. An inner
 * signal consumer takes the source type's signal numbers, can wait for a split resource package to
 * download, and then passes the signal to createSchulteContainer. That method releases an active
 * previous container, builds the launch parameters and constructs an H5OtherInteractAppContainer
 * on the handler. Service status is set to 1 on creation and back to 0 in dealCommonState, which
 * also restores video and hides the floating button. Lifecycle callbacks send play state to the
 * page for two source types, and release tears down both the container and the consumer
 * registration.
 */
package com.dradenor.yike.mvp.mix.ppt;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.media.ComponentHost;
import com.baidu.media.ControllerProvider;
import com.baidu.media.LiveCommonHelper;
import com.baidu.media.LivingRoomLogger;
import com.baidu.media.SignalModel;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.animation.ILivingRoomComponentAnimExecutorDispatchComponentService;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.appimpl.BaseWebviewAppContainer;
import com.dradenor.yike.mvp.container.appimpl.ContainerParam;
import com.dradenor.yike.mvp.container.appimpl.H5OtherInteractAppContainer;
import com.dradenor.yike.mvp.container.appimpl.HolderContainer;
import com.dradenor.yike.mvp.container.base.AbsLifeCycleContainerView;
import com.dradenor.yike.mvp.container.base.ContainerLevel;
import com.dradenor.yike.mvp.container.base.ContainerStatus;
import com.dradenor.yike.mvp.container.consumer.AbsSimpleContainerSignalConsumerForFeContainerLayer;
import com.dradenor.yike.mvp.container.impl.cocos.callback.LoadErrorListener;
import com.dradenor.yike.mvp.container.impl.cocos.callback.OnDestroyListener;
import com.dradenor.yike.mvp.container.parser.AppParser;
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalParser;
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalUtil;
import com.dradenor.yike.mvp.container.util.ContainerSwitchUtils;
import com.dradenor.yike.mvp.container.util.ResSplitManager;
import com.dradenor.yike.mvp.container.util.SignalTraceCollectorAssistant;
import com.dradenor.yike.mvp.plugin.ppt.callback.ILoadSuccessCallback;
import com.dradenor.yike.mvp.plugin.ppt.service.ICourseWareComponentService;
import com.dradenor.yike.mvp.plugin.ppt.service.IFloatingButtonComponentService;
import com.dradenor.yike.mvp.plugin.ppt.service.IMixSplitResLoadComponentService;
import com.dradenor.yike.mvp.record.uiconfig.IClassRoomContainerService;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * mix相关的公用H5容器需要的组件
 */
public class CommonH5ComponentService extends AbsComponentService {


    private static final String TAG = "CommonH5Container";
    /**
     * Singleton shared with the consumer and with every container built here; its lessonId also
     * decides whether the split-package check runs.
     */
    private ContainerManager containerManager;
    /**
     * When PatchProxy.isSupport reports a patch through this field, each guarded method runs the
     * patched body via accessDispatch instead of its own code.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private long courseId;
    private long lessonId;
    public CommonH5SignalConsumer commonH5SignalConsumer;
    /**
     * Selects the H5 app info, and with it the signal numbers, and forms the container id suffix;
     * the values 112 and 113 also turn on the play-state messages in onResume and onPause.
     */
    private int sourceType;
    /**
     * Most recently built container: each creation overwrites it, and release, lifecycle and
     * destroy paths read it; it stays null until the first posted creation runs.
     */
    private H5OtherInteractAppContainer h5OtherInteractAppContainer;
    /**
     * Read only when a container is built on the handler, so setting it affects containers created
     * after that point, not the one already running.
     */
    private LoadErrorListener loadErrorListener;

    /**
     * Always registers the consumer, so this service reacts to its source type's signals at once.
     */
    public CommonH5ComponentService(ComponentHost componentHost, long courseId, long lessonId, int sourceType) {
        super(componentHost);
        this.sourceType = sourceType;
        this.containerManager = ContainerManager.getInstance();
        prepareHandler();
        this.commonH5SignalConsumer = new CommonH5SignalConsumer(containerManager, sourceType);
        commonH5SignalConsumer.register();
        this.courseId = courseId;
        this.lessonId = lessonId;
    }

    /**
     * With register false the consumer is built but not registered, so containers can then be
     * started only through createByNativeContainer.
     */
    public CommonH5ComponentService(ComponentHost componentHost, long courseId, long lessonId, int sourceType, boolean register) {
        super(componentHost);
        this.sourceType = sourceType;
        this.containerManager = ContainerManager.getInstance();
        prepareHandler();
        this.commonH5SignalConsumer = new CommonH5SignalConsumer(containerManager, sourceType);
        if (register) {
            commonH5SignalConsumer.register();
        }
        this.courseId = courseId;
        this.lessonId = lessonId;
    }

    @Override
    public String appendIdByType() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 67018, new Class[0], String.class)) {
            return (String)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 67018, new Class[0], String.class);
        } else {
            // The source type as text is the id suffix, e.g. sourceType 112 gives "112".
            return String.valueOf(this.sourceType);
        }
    }


    /**
     * Signal consumer for this service's source type; it also acts as the load callback, so a
     * finished split-package download comes back through onLoadSuccess and creates the container
     * then.
     */
    public class CommonH5SignalConsumer extends AbsSimpleContainerSignalConsumerForFeContainerLayer implements ILoadSuccessCallback {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int[] signalArray;

        public CommonH5SignalConsumer(ContainerManager containerManager, int sourceType) {
            super(containerManager);
            // Signal numbers come from the H5 app info for the same sourceType that selects the
            // app container later.
            List<Integer> appSignalNo = AppParser.getH5CommonAppInfo(sourceType).signalNoList;
            // No extra numbers are merged in; the array built here is what getRegisterCode
            // reports.
            signalArray = SignalUtil.mergeSignals(appSignalNo, new int[0]);
            // The per-code log is written only in QA or debug builds.
            if (LiveCommonHelper.isQaOrDebug2()) {
                for (int code : signalArray) {
                    LivingRoomLogger.debug("C-Consumer", " CommonH5SignalConsumer消费器注册的信令号：" + code);
                }
            }
        }

        @Override
        public int[] getRegisterCode() {
            return signalArray;
        }

        @Override
        public String configCreateContainerId() {
            if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 67043, new Class[0], String.class)) {
                return (String)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 67043, new Class[0], String.class);
            } else {
                // Uses the outer service's id, so the consumer and the HolderContainer built in
                // createSchulteContainer name the same container.
                return getContainerCreatedId();
            }
        }

        @Override
        public boolean injectCreate(final SignalModel signalModel) {
            if (PatchProxy.isSupport(new Object[]{signalModel}, this, changeQuickRedirect, false, 67044, new Class[]{SignalModel.class}, Boolean.TYPE)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{signalModel}, this, changeQuickRedirect, false, 67044, new Class[]{SignalModel.class}, Boolean.TYPE);
            } else {
                // The base handling runs first on every path, including when creation is deferred
                // for a download.
                super.injectCreate(signalModel);
                //检测是否需要拉取的分包
                // 分包逻辑处理;
                if (containerManager != null && ResSplitManager.getResourceSplitConfig(containerManager.lessonId)) {
                    // The tid parsed from the signal decides which resource package the plugin
                    // must check and fetch.
                    final long currentTid = SignalUtil.parseTid(signalModel);
                    final IMixSplitResLoadComponentService plugin = ControllerProvider.getInstance().getManager(IMixSplitResLoadComponentService.class);
                    // With no plugin, or no download needed for this tid, control falls through to
                    // immediate creation below.
                    if (plugin != null && plugin.checkNeedDownInClass(containerManager.getCourseId(), containerManager.getLessonId(), currentTid)) {
                        // The download starts on the UI handler with this consumer as callback, so
                        // onLoadSuccess later calls createSchulteContainer with the same signal.
                        createUiHandler().post(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 67047, new Class[0], Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 67047, new Class[0], Void.TYPE);
                                } else {
                                    plugin.startDownByTid(currentTid, signalModel, 3, CommonH5SignalConsumer.this);
                                }
                            }
                        });
                        // Returns false because no container exists yet; it is created only after
                        // the download succeeds.
                        return false;
                    }
                } else {
                    LivingRoomLogger.debug("C-Consumer", "CommonH5SignalConsumer injectCreate 分包开关没有打开");
                }
                // Immediate path: the result is true once creation has been scheduled, or false
                // for a null signal.
                return createSchulteContainer(signalModel);
            }
        }

        @Override
        public boolean injectDestroy(SignalModel signalModel) {
            if (PatchProxy.isSupport(new Object[]{signalModel}, this, changeQuickRedirect, false, 67045, new Class[]{SignalModel.class}, Boolean.TYPE)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{signalModel}, this, changeQuickRedirect, false, 67045, new Class[]{SignalModel.class}, Boolean.TYPE);
            } else {
                // The service state is reset and video and button cleanup runs before the base
                // class handles the destroy.
                dealCommonState();
                super.injectDestroy(signalModel);
                // Always reports the destroy signal as handled.
                return true;
            }
        }

        @Override
        public void onLoadSuccess(SignalModel signalModel) {
            if (PatchProxy.isSupport(new Object[]{signalModel}, this, changeQuickRedirect, false, 67046, new Class[]{SignalModel.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{signalModel}, this, changeQuickRedirect, false, 67046, new Class[]{SignalModel.class}, Void.TYPE);
            } else {
                // Both values default to 0, so a null model is still logged before
                // createSchulteContainer returns false for it.
                long packageId = 0;
                int sign_no = 0;
                if (signalModel != null) {
                    packageId = signalModel.signalId;
                    sign_no = signalModel.sigNo;
                }
                LivingRoomLogger.debug("C-Consumer", "CommonH5SignalConsumer onLoadSuccess packageId:" + packageId + ",sign_no:" + sign_no);
                //分包加载成功后创建container
                createSchulteContainer(signalModel);
            }
        }


    }

    /**
     * 根据信令创建对应的H5容器
     */
    private boolean createSchulteContainer(final SignalModel signalModel) {
        if (PatchProxy.isSupport(new Object[]{signalModel}, this, changeQuickRedirect, false, 67020, new Class[]{SignalModel.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{signalModel}, this, changeQuickRedirect, false, 67020, new Class[]{SignalModel.class}, Boolean.TYPE);
        } else if (signalModel == null) {
            return false;
        } else {
            // The previous container's release is posted to the handler first. The creation
            // runnable is posted below on the same handler, so the old container is released
            // before the new one is constructed.
            releasePreContainerAndStatus();
            LivingRoomLogger.debug(TAG, "createSchulteContainer " + "创建" + signalModel.sigNo + "-对应的容器，soureType:" + sourceType);
            // Marks the service active; dealCommonState sets it back to 0.
            setServiceStatus(1);
            final JSONObject signoData = SignalParser.get(signalModel).get_data_();
            // A missing data object is only logged, and creation continues with the full signal
            // JSON in extra.
            if (signoData == null) {
                LivingRoomLogger.error(TAG, "H5通用容器，入参为null");
            }
            LivingRoomLogger.debug(TAG, "H5通用容器，signoData入参为:" + signoData);
            // The page gets the whole signal as "signoData", and "isRecovery" false marks a fresh
            // start rather than a restore.
            JSONObject extra=new JSONObject();
            try {
                extra.put("signoData",signalModel.toJson());
                extra.put("isRecovery",false);
            } catch (JSONException e) {
                // If a put fails, extra is still used, possibly without one or both keys.
                e.printStackTrace();
            }
            // Trace data from the signal is added first, then the resource parent path for this
            // course and lesson.
            extra = SignalTraceCollectorAssistant.appendTraceDot(extra, signalModel);
            extra = MixPPtParamsUtils.appendResourceParentPath(extra, courseId, lessonId);
            // Holder for this service's fixed container id; its param carries extra and the source
            // type's H5 app info, and is reused for the real container.
            final HolderContainer hc = HolderContainer.createAndHolder(containerManager, getContainerCreatedId(), ContainerParam.create(null, extra, AppParser.getH5CommonAppInfo(sourceType)));
            // The container is built on the handler, so the true returned below means the creation
            // is scheduled, not finished.
            handler.post(new Runnable() {
                             public static ChangeQuickRedirect changeQuickRedirect;

                             @Override
                             public void run() {
                                 if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 67038, new Class[0], Void.TYPE)) {
                                     PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 67038, new Class[0], Void.TYPE);
                                 } else {
                                     // Id and param are taken from the holder so both agree; the
                                     // signal model is passed so the container can use it
                                     // directly.
                                     h5OtherInteractAppContainer = new H5OtherInteractAppContainer(containerManager, hc.containerCreatedId(), ContainerLevel.LEVEL_H5_INTERACT, hc.getParam(), sourceType, signalModel);
                                     // The listener value at the moment this runnable runs is the
                                     // one attached.
                                     h5OtherInteractAppContainer.setLoadErrorListener(loadErrorListener);
                                     h5OtherInteractAppContainer.setOnDestroyListener(new OnDestroyListener() {
                                         public static ChangeQuickRedirect changeQuickRedirect;

                                         @Override
                                         public void onDestroy() {
                                             if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 67039, new Class[0], Void.TYPE)) {
                                                 PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 67039, new Class[0], Void.TYPE);
                                             } else {
                                                 // When the container is destroyed, the service
                                                 // status, video and floating button are reset, and
                                                 // the consumer's loading view is removed.
                                                 dealCommonState();
                                                 if (commonH5SignalConsumer != null) {
                                                     commonH5SignalConsumer.removeLoadingView();
                                                 }
                                             }
                                         }
                                     });
                                 }
                             }
                         });
            // Reported before the posted runnable has built the container.
            return true;
        }
    }

    /**
     * 业务主动调用，创建容器的方法
     */
    public void createByNativeContainer(SignalModel signalModel) {
        if(PatchProxy.isSupport(new Object[]{signalModel}, this, changeQuickRedirect, false, 67019, new Class[]{SignalModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{signalModel}, this, changeQuickRedirect, false, 67019, new Class[]{SignalModel.class}, Void.TYPE);
        } else {
            // Routed through injectCreate so the same split-package check and deferred creation
            // apply as for a real signal.
            if(commonH5SignalConsumer != null) {
                commonH5SignalConsumer.injectCreate(signalModel);
            }

        }
    }


    private void dealCommonState() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 67022, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 67022, new Class[0], Void.TYPE);
        } else {
            // Status goes back to 0 first, then video is restored, and the floating button is
            // hidden 3000 ms later.
            setServiceStatus(0);
            showLBPVideo();
            hideFloatButton();
        }
    }

    /**
     * 结束舒尔特矩阵
     */
    private void seekDestroySchulteContainer() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 67021, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 67021, new Class[0], Void.TYPE);
        } else {
            // Unlike dealCommonState, this leaves the service status and the floating button alone
            // and also leaves full screen.
            showLBPVideo();
            closeFullScreen();
            if (h5OtherInteractAppContainer != null) {
                h5OtherInteractAppContainer.release();
            }
        }
    }

    private String getContainerCreatedId() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 67023, new Class[0], String.class)) {
            return (String)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 67023, new Class[0], String.class);
        } else {
            // For example, sourceType 112 gives "comH5_containerId_mix_112", so each source type
            // has its own container id.
            return "comH5_containerId_mix_" + sourceType;
        }
    }

    /**
     * 在懒人三播中显示视频
     */
    private void showLBPVideo() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 67024, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 67024, new Class[0], Void.TYPE);
        } else {
            // Passes false to the courseware service's visibility call; with no such service
            // nothing happens.
            ICourseWareComponentService service = ControllerProvider.getInstance().getManager(ICourseWareComponentService.class);
            if (service != null) {
                service.visibilityCourseWareComponent(false);
            }

        }
    }

    //将全屏切换到小屏,最后一个判断需要，有可能插件没加载下来的情况
    private void closeFullScreen() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 67025, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 67025, new Class[0], Void.TYPE);
        } else {
            ILivingRoomComponentAnimExecutorDispatchComponentService animDispatchService = ControllerProvider.getInstance().
                    getManager(ILivingRoomComponentAnimExecutorDispatchComponentService.class);
            // With no animation service, nothing is switched at all.
            if (animDispatchService != null) {
                //如果进入课堂后在非正常大小内切换全屏，组件动画需要再从全屏切回非正常大小状态
                if (!animDispatchService.isInNormalScreenStatus()) {
                    // Returns early, so the classroom fullScreen(false) call is skipped in this
                    // case.
                    animDispatchService.switchBetweenFullAndNormal(false);
                    return;
                }
                //切换全屏和半屏模式
                IClassRoomContainerService classRoomContainerService = ControllerProvider.getInstance().
                        getManager(IClassRoomContainerService.class);
                if (classRoomContainerService != null) {
                    // Reached only when the animation service reports the normal screen status.
                    classRoomContainerService.fullScreen(false);
                }
            }
        }
    }

    private void hideFloatButton() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 67027, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 67027, new Class[0], Void.TYPE);
        } else {
            if (handler != null) {
                // The hide runs 3000 ms later; with no handler it is skipped.
                handler.postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 67041, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 67041, new Class[0], Void.TYPE);
                        } else {
                            //todo updateTips 放入隐藏后的回掉中去调用
                            IFloatingButtonComponentService iFloatingButtonComponentService = ControllerProvider.getInstance().getManager(IFloatingButtonComponentService.class);
                            if (iFloatingButtonComponentService != null) {
                                // Tips are cleared before the button is hidden.
                                iFloatingButtonComponentService.updateTips(null);
                                iFloatingButtonComponentService.hide(true);
                            }
                        }

                    }
                }, 3000);
            }
        }
    }

    /**
     * 销毁之前的容器和数据，隐藏浮窗，退出分屏
     */
    private void releasePreContainerAndStatus() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 67028, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 67028, new Class[0], Void.TYPE);
        } else if (h5OtherInteractAppContainer != null && h5OtherInteractAppContainer.currentStatus == ContainerStatus.ACTIVE && handler != null) {
            handler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 67042, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 67042, new Class[0], Void.TYPE);
                    } else {
                        //销毁之前的浮窗
                        IFloatingButtonComponentService iFloatingButtonComponentService = ControllerProvider.getInstance().getManager(IFloatingButtonComponentService.class);
                        // Floating button cleanup runs at once here, not with the 3000 ms delay
                        // used in hideFloatButton.
                        if (iFloatingButtonComponentService != null) {
                            iFloatingButtonComponentService.updateTips(null);
                            iFloatingButtonComponentService.hide(true);
                        }
                        //退出分屏
                        closeFullScreen();
                        showLBPVideo();
                        // Checked again because the field can change between posting and running
                        // this runnable.
                        if (h5OtherInteractAppContainer != null) {
                            h5OtherInteractAppContainer.release();
                        }
                    }

                }
            });
        }
    }


    @Override
    public void forceFinishNoneAnyFeedback() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 67026, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 67026, new Class[0], Void.TYPE);
        } else if (!ContainerSwitchUtils.useNativeContainer && isServiceActive()) {
            LivingRoomLogger.debug(TAG, "forceFinishNoneAnyFeedback");
            // Status is reset at once, while the container teardown is posted to the handler.
            setServiceStatus(0);
            handler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 67040, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 67040, new Class[0], Void.TYPE);
                    } else {
                        // This path does not hide the floating button; it only restores video,
                        // leaves full screen and releases the container.
                        seekDestroySchulteContainer();
                    }

                }
            });
        }
    }

    @Override
    public void onResume(LifecycleOwner lifecycleOwner) {
        if(PatchProxy.isSupport(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 67029, new Class[]{LifecycleOwner.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 67029, new Class[]{LifecycleOwner.class}, Void.TYPE);
        } else {
            super.onResume(lifecycleOwner);
            // Only source types 112 and 113 tell the page about play state; the message needs both
            // the container and its web view.
            if (sourceType == 112 || sourceType == 113) {
                //仅这两种来源类型需要通知网页播放状态
                BaseWebviewAppContainer webviewAppContainer = h5OtherInteractAppContainer;
                if (webviewAppContainer != null) {
                    AbsLifeCycleContainerView absLifeCycleContainerView = webviewAppContainer.containerViewWeb;
                    if (absLifeCycleContainerView != null) {
                        // Resume sends "true" under "JSNBPlayerStatus"; onPause sends "false".
                        absLifeCycleContainerView.runNormalCommand("JSNBPlayerStatus", "true");
                    }
                }
            }
        }
    }

    @Override
    public void onPause(LifecycleOwner lifecycleOwner) {
        if(PatchProxy.isSupport(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 67030, new Class[]{LifecycleOwner.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 67030, new Class[]{LifecycleOwner.class}, Void.TYPE);
        } else {
            super.onPause(lifecycleOwner);
            if (sourceType == 112 || sourceType == 113) {
                //仅这两种来源类型需要通知网页播放状态
                BaseWebviewAppContainer webviewAppContainer = h5OtherInteractAppContainer;
                if (webviewAppContainer != null) {
                    AbsLifeCycleContainerView absLifeCycleContainerView = webviewAppContainer.containerViewWeb;
                    if (absLifeCycleContainerView != null) {
                        // Pause sends "false", the counterpart of the "true" sent on resume.
                        absLifeCycleContainerView.runNormalCommand("JSNBPlayerStatus", "false");
                    }
                }
            }
        }
    }


    @Override
    public void release() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 67031, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 67031, new Class[0], Void.TYPE);
        } else {
            // Base release comes first, then the container, and last the consumer stops receiving
            // signals.
            super.release();
            if (h5OtherInteractAppContainer != null) {
                h5OtherInteractAppContainer.release();
            }
            if (commonH5SignalConsumer != null) {
                commonH5SignalConsumer.unregister();
            }
        }
    }

    public void setLoadErrorListener(LoadErrorListener errorListener) {
        // Takes effect on the next container built, not on one already running.
        this.loadErrorListener = errorListener;
    }
}

/*
 * Wires the recorded-room signal pipeline in one of two modes, chosen once in the constructor: the
 * Rust long connection or local signal files. In local mode, init first reloads the signal file
 * when the local-source switch is on and no signals are loaded yet. It then builds the dispatcher
 * parameter as an LBP room, with an LbpConfig (blacklist JSON, signal file path, disabled anchor
 * points, interaction-restored flag) and, when preloading rules are complete, an HdConfig. After
 * setting the Rust switch and initializing the dispatcher and ContainerManager, it creates a
 * RecordRoomSignalExecutor and hands it to the trigger singleton for that mode. onDestroy releases
 * the trigger chosen by the same flag.
 */
package com.dradenor.yike.mvp.container.signal.v2.service;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.media.ToastUtils;
import com.baidu.media.RustConnectionConfig;
import com.baidu.media.LiveLog2;
import com.baidu.media.ComponentHost;
import com.baidu.media.GsonHolder;
import com.baidu.media.RoomInitInfo;
import com.baidu.media.RustServiceUtil;
import com.baidu.media.AppContext2;
import com.baidu.homework.imsdk.common.net.model.rust.HdConfig;
import com.baidu.homework.imsdk.common.net.model.rust.LbpConfig;
import com.baidu.homework.imsdk.common.net.model.rust.RoomType;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentServiceV2;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.PreloadingCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.StepInfoCache;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.StyleConfigDTO;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.homework.livecommon.baseroom.model.TeachingPreloading;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.plugin.H5PluginController;
import com.dradenor.yike.mvp.chatbook.BigReaderStateUtil;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.presenter.ContainerBizInstanceI;
import com.dradenor.yike.mvp.container.presenter.ContainerPresenterFactory;
import com.dradenor.yike.mvp.container.presenter.IContainerPresenter;
import com.dradenor.yike.mvp.container.signal.v2.core.dispatcher.AbsSignalExecutor;
import com.dradenor.yike.mvp.container.signal.v2.core.dispatcher.RecordRoomSignalExecutor;
import com.dradenor.yike.mvp.message.MvpMessageDispather;
import com.dradenor.yike.mvp.message.MvpMessageDispatherParameter;
import com.dradenor.yike.mvp.record.service.controlbar.RecordSignalTrigger;
import com.dradenor.yike.mvp.record.service.controlbar.RecordSignalTriggerRust;
import com.dradenor.yike.mvp.record.signals.RecordSignalManager;
import com.dradenor.yike.mvp.resourcedown.core.download.DownPathConfig;
import com.dradenor.yike.mvp.video.StreamPlayerController;

import java.util.List;

import org.json.JSONArray;

/**
 * 录播间信令控制器服务实现，用于录播中...
 */
public class RecordRoomSignalDriverContainerComponentServiceImpl extends AbsComponentServiceV2 implements ISignalDriverContainerComponentService {

    /**
     * Log tag for the signal-file reload message and the initRustLiveTwoStyle error log.
     */
    private static final String TAG = "cs-signal-driver";

    public static ChangeQuickRedirect changeQuickRedirect;

    private AbsSignalExecutor signalExecutor; //执行者

    private long courseId;
    private long lessonId;
    /**
     * Set once in the constructor; init and onDestroy both branch on it, so the trigger that is
     * started and the one that is released always match.
     */
    private boolean isRustForLbp;//是否使用rust长连接
    private StreamPlayerController controller;
    private final static int key = -RecordRoomSignalDriverContainerComponentServiceImpl.class.getName().hashCode();

    /**
     * isRustForLbp is computed before init because init reads it right away.
     */
    public RecordRoomSignalDriverContainerComponentServiceImpl(ComponentHost host, StreamPlayerController controller,
            H5PluginController h5Controller, long courseId, long lessonId) {
        super(host);
        this.controller = controller;
        this.courseId = courseId;
        this.lessonId = lessonId;
        isRustForLbp = RustServiceUtil.isRustSignalAvailable(courseId, lessonId);
        init(h5Controller);
    }

    @NonNull
    private static String getDisablePoint(TeachingInitroom tiRoomData) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tiRoomData}, null, changeQuickRedirect, true, 65027, new Class[]{TeachingInitroom.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (tiRoomData == null || tiRoomData.interactInitConf.interactAnswerStatus.isEmpty()) {
            return "";
        }
        List<TeachingInitroom.InteractInitConf.InteractAnswerStatus> answerStatusList = tiRoomData.interactInitConf.interactAnswerStatus;
        JSONArray disablePoint = new JSONArray();
        for (TeachingInitroom.InteractInitConf.InteractAnswerStatus answerStatus : answerStatusList) {
            if (answerStatus.disablePlaybackAnchorPoint == 1) {
                disablePoint.put(answerStatus.interactId);
            }
        }
        return disablePoint.toString();
    }

    /**
     * The order matters here: the dispatcher is initialized before the H5 controller is set, and
     * the executor and manager must exist before the trigger is initialized.
     */
    private void init(H5PluginController h5Controller) {
        if (PatchProxy.proxy(new Object[]{h5Controller}, this, changeQuickRedirect, false, 65025, new Class[]{H5PluginController.class}, Void.TYPE).isSupported) {
            return;
        }
        // Runs before the handler is used later for the delayed debug toast.
        prepareHandler();
        LiveBaseActivity baseActivity = (LiveBaseActivity) controllerProvider.getContext();

        //非rust长连接时，本地信令源开关打开且尚未加载信令，则重新读取信令文件
        if (!isRustForLbp) {
            TeachingInitroom tiRoomData = InitRoomCache.getInstance().getValue_2(courseId, lessonId);
            try {
                if (tiRoomData != null) {
                    // Reloads only when the room's local-source switch is on and
                    // RecordSignalManager holds no signals, so signals that are already loaded are
                    // not read twice.
                    if (StyleConfigDTO.isSwitchOn(tiRoomData.studentTplConf.styleConfigDTO.signoLocalSource.type) && !RecordSignalManager.getInstance().hasSignals()) {
                        long liveRoomId = StepInfoCache.getInstance().getValue_2(courseId, lessonId).getLiveRoomId();
                        String filePath = DownPathConfig.getFullRecordSignalFileAbsolutePath(courseId, lessonId, liveRoomId);
                        LiveLog2.log(TAG, "重新读取信令文件- " + filePath);
                        RecordSignalManager.getInstance().initBySync(courseId,  lessonId, filePath);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        //设置信令初始参数(Mvp消息共用)
        MvpMessageDispatherParameter parameter = new MvpMessageDispatherParameter();
        parameter.setClassId(RoomInitInfo.create(courseId, lessonId).studentInfo.classId);
        parameter.setCourseId(courseId);
        parameter.setLessonId(lessonId);
        parameter.setGroupId(RoomInitInfo.create(courseId, lessonId).studentInfo.groupInfos.groupId);
        parameter.setRoomId(RoomData.getLiveRoomId(courseId, lessonId));   //直播房间roomId
        parameter.setLiveRoomId(RoomData.getLiveRoomId(courseId, lessonId));
        // The room type is LBP in both the Rust mode and the local mode.
        parameter.setRoomType(RoomType.LBP_ROOM);
        String signoFilterBlacklist = GsonHolder.getGson().toJson(RoomInitInfo.create(courseId, lessonId).initRoom.studentTplConf.styleConfigDTO.signoFilterBlacklist);
        // The live room id is read again here, outside the try block; it is also used for the
        // closing room-info log.
        long liveRoomId = StepInfoCache.getInstance().getValue_2(courseId, lessonId).getLiveRoomId();
        String filePath = DownPathConfig.getFullRecordSignalFileAbsolutePath(courseId, lessonId, liveRoomId);
        String allDisablePointShowTime = getDisablePoint(InitRoomCache.getInstance().getValue_2(courseId, lessonId));
        parameter.setLbpConfig(new LbpConfig(signoFilterBlacklist, true, filePath, allDisablePointShowTime, initRustLiveTwoStyle()));

        try {
            // HdConfig is set only when playVideoRules, segmentsSeq and tiInfo are all present;
            // otherwise the parameter carries no HdConfig. Parse errors are logged and ignored.
            TeachingPreloading preloadingContent = PreloadingCache.getInstance().getValueForce(courseId, lessonId);  //预下载模块信息
            if (preloadingContent != null) {
                if (preloadingContent.playVideoRules != null && preloadingContent.playVideoRules.segmentsSeq != null && preloadingContent.playVideoRules.tiInfo != null) {
                    Gson gson = new Gson();
                    parameter.setHdConfig(new HdConfig(BigReaderStateUtil.INSTANCE.isOpenLivePeople(courseId, lessonId), gson.toJson(preloadingContent.playVideoRules.segmentsSeq), gson.toJson(preloadingContent.playVideoRules.tiInfo)));
                }
            }
        }catch (Exception e){
            Log.i("tag5", "数字人数据解析异常");
        }
        // Both arguments take the same flag, and the switch is set before the dispatcher is
        // initialized.
        RustConnectionConfig.INSTANCE.setRustSwitch(isRustForLbp, isRustForLbp);
        MvpMessageDispather.init(parameter);

        //设置h5消息发送实现
        MvpMessageDispather.getInstance().initH5MessageController(h5Controller);

        //初始化容器管理器和业务容器
        ContainerManager mManager = ContainerManager.getInstance().init(baseActivity, courseId, lessonId, new ContainerBizInstanceI() {
            // Same presenter factory as in the live room, with a patch-redirect check in front.
            @Override
            public IContainerPresenter initBizContainer(ContainerManager myContainerManager, int containerId, long courseId, long lessonId) {

                PatchProxyResult result = PatchProxy.proxy(new Object[]{myContainerManager, containerId, courseId, lessonId}, this, changeQuickRedirect, false, 65032, new Class[]{ContainerManager.class, Integer.TYPE, Long.TYPE, Long.TYPE}, IContainerPresenter.class);
                if (result.isSupported) {
                    return (IContainerPresenter) result.result;
                }
                return ContainerPresenterFactory.getContainerPresenter(myContainerManager, containerId, courseId, lessonId);
            }
        });


        // Exactly one trigger singleton is initialized, and it receives both this executor and the
        // manager.
        signalExecutor = new RecordRoomSignalExecutor().reset(baseActivity, mManager, courseId, lessonId);
        if (isRustForLbp) {
            RecordSignalTriggerRust.getInstance().init(signalExecutor, mManager, courseId, lessonId);
        } else {
            RecordSignalTrigger.getInstance().init(signalExecutor, mManager, courseId, lessonId);
        }
        // In QA or debug builds only, a toast three seconds later shows whether the Rust
        // connection is on.
        if (AppContext2.isQaOrDebug()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65033, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    ToastUtils.showLongToast(isRustForLbp ? "rust长连接启用" : "rust长连接关闭");
                }
            }, 3000);
        }
        // The last argument is 2 when Rust is on and 0 otherwise.
        RustServiceUtil.logLiveRoomInfo(courseId, lessonId, liveRoomId, 1, isRustForLbp ? 2 : 0);
    }

    /**
     * Returns true only when interactionRestoredConf exists and its type is 1. A null config or a
     * type of 0 gives false. Any exception, such as a missing cache entry or a null type, is
     * logged and also gives false.
     */
    private boolean initRustLiveTwoStyle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65026, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        boolean isSwitchOn = false;
        try {
            TeachingInitroom tiRoomData = InitRoomCache.getInstance().getValue_2(courseId, lessonId);
            StyleConfigDTO.InteractionFullyRestoredDTO interactionFullyRestoredDTO = tiRoomData.studentTplConf.styleConfigDTO.interactionRestoredConf;
            if (interactionFullyRestoredDTO == null || interactionFullyRestoredDTO.type.intValue() != 1) {
                isSwitchOn = false;
            } else {
                isSwitchOn = true;
            }
        } catch (Exception e) {
            LiveLog2.LOGGER.e(TAG, "initRustLiveTwoStyle", e);
        }
        return isSwitchOn;
    }

    @Override
    public void logout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65030, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MvpMessageDispather.getInstance().disableMsg();
        MvpMessageDispather.release();
    }


    @Override
    public void onDestroy(LifecycleOwner lifecycleOwner) {
        if (PatchProxy.proxy(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 65031, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy(lifecycleOwner);
        MvpMessageDispather.getInstance().disableMsg();


        if (signalExecutor != null) {
            signalExecutor.release();
        }

        if (controller != null) {
            controller.removeListernr(key);
            controller = null;
        }
        if (isRustForLbp) {
            RecordSignalTriggerRust.getInstance().release();
        } else {
            RecordSignalManager.getInstance().release();
            RecordSignalTrigger.getInstance().release();
        }
    }


    @Override
    public void onResume(LifecycleOwner lifecycleOwner) {

        if (PatchProxy.proxy(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 65028, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onResume(lifecycleOwner);
        MvpMessageDispather.getInstance().checkConnect();
    }

    @Override
    public void onStop(LifecycleOwner lifecycleOwner) {
        if (PatchProxy.proxy(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 65029, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onStop(lifecycleOwner);
    }


}

/*
 * Builds the AI classroom's lecture containers for one course and lesson through a
 * ContainerManager. When ContainerSwitchUtils.useNativeContainer() is true, loadAppContainer
 * registers a creation callback with NaContainerManager and asks it to create the Cocos container;
 * the callback then builds the container for each sourceType it receives. Otherwise
 * loadAppContainer builds a CocosNaMixAppContainer or an H5RecordAppContainer itself and hands an
 * activation operation to the manager's containerOpeRunner. loadAppConsumer installs one
 * CommonH5ComponentService for each source type that ResourcesType.isMixProgramResource accepts in
 * the cached room info. Those services, and the containers built on the non-native path, report
 * failures to loadError, which posts a status request to IRoomLoadingService through the activity.
 */
package com.dradenor.course_ai.container;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.media.ControllerProvider;
import com.baidu.media.LiveAiRoomCache;
import com.baidu.media.RestoreHandler;
import com.baidu.media.SignalModel;
import com.baidu.homework.livecommon.baseroom.aienterroom.data.net.LiveAiRoomInfo;
import com.baidu.homework.livecommon.baseroom.model.SourceListItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.brivolix.containermanager.NaContainerManager;
import com.brivolix.containermanager.callback.CreateContainerCallback;
import com.dradenor.course_ai.service.IRoomLoadingService;
import com.dradenor.yike.dot.util.GsonUtil;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.appimpl.CocosNaMixAppContainer;
import com.dradenor.yike.mvp.container.appimpl.H5RecordAppContainer;
import com.dradenor.yike.mvp.container.base.AbsAppContainer;
import com.dradenor.yike.mvp.container.base.ContainerLevel;
import com.dradenor.yike.mvp.container.impl.cocos.callback.LoadErrorListener;
import com.dradenor.yike.mvp.container.presenter.IContainerPresenter;
import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog;
import com.dradenor.yike.mvp.container.util.ContainerOpeRunner;
import com.dradenor.yike.mvp.container.util.ContainerSwitchUtils;
import com.dradenor.yike.mvp.container.util.LectureInfoUtil;
import com.dradenor.yike.mvp.container.util.oeperate.OpeInfo;
import com.dradenor.yike.mvp.container.util.oeperate.OpePriority;
import com.dradenor.yike.mvp.mix.ppt.CommonH5ComponentService;
import com.dradenor.yike.mvp.resourcedown.core.download.DownPathConfig;
import com.dradenor.yike.mvp.resourcedown.core.download.DownloadResourceUtil;
import com.dradenor.yike.mvp.resourcedown.core.download.ResourcesType;

import java.util.ArrayList;
import java.util.List;

public class AiContainerPresenter  implements IContainerPresenter, LoadErrorListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "AiContainerPresenter";
    private ContainerManager containerManager;
    private int roomType;
    private long courseId;
    private long lessonId;
    /**
     * Page id passed to every container operation built here; it is never reassigned in this
     * class, so those operations always target "default".
     */
    private String pageId = "default";
    /**
     * Bound to the main looper so that native creation callbacks arriving on other threads can be
     * moved onto the main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public AiContainerPresenter(ContainerManager containerManager, int roomType, long courseId, long lessonId) {
        this.containerManager = containerManager;
        this.roomType = roomType;
        this.courseId = courseId;
        this.lessonId = lessonId;
        // Turns resource splitting on for this lesson; loadAppContainer reads the same setting to
        // decide whether a missing courseware resource stops it.
        DownloadResourceUtil.setResourceSplitConfig(lessonId, true);
        DownloadResourceUtil.setResourceSplitNeedDownInClass(lessonId, true);
    }

    @Override
    public void adjustH5Page(String pageId, boolean show, LectureInfoUtil lectureInfoUtil, ContainerOpeRunner runner) {

    }

    @Override
    public void loadAppContainer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46600, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.containerManager == null) {
            RecoverLog.e(TAG, "containerManager is null");
            return;
        }
        // Nothing is loaded while an activity that implements RestoreHandler reports that it is
        // restoring.
        if (this.containerManager.activity != null && (this.containerManager.activity instanceof RestoreHandler) && ((RestoreHandler) this.containerManager.activity).currentIsRestore()) {
            RecoverLog.e(TAG, "activity is restore");
            return;
        }
        boolean aiContainerSourceSplit = DownloadResourceUtil.getResourceSplitConfig(lessonId);
        // The pptResourceError abort applies only when resource splitting is off; with splitting
        // on, as the constructor sets it, loading continues even when that flag is set.
        if (!aiContainerSourceSplit && containerManager != null && containerManager.lectureInfoUtil != null && containerManager.lectureInfoUtil.pptResourceError) {
            RecoverLog.e(TAG, "loadAppContainer终止，因为课件资源不存在");
            return;
        }
        if (aiContainerSourceSplit) {
            RecoverLog.e(TAG, "当前分包：" + aiContainerSourceSplit);
        }
        // Computed once and used by both paths; it is true only when the SDK switch is on and the
        // room's packages include types 21 and 87.
        boolean isUseZybCocos = AiCocosContainerUtil.isUseZybCocos(courseId, lessonId);
        if(ContainerSwitchUtils.useNativeContainer()){

            // 原生容器按sourceType回调创建对应的容器
            NaContainerManager.getInstance().setCreateContainerCallBack(new CreateContainerCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void createContainer(int sourceType, String signalData) {
                    if (PatchProxy.proxy(new Object[]{new Integer(sourceType), signalData}, this, changeQuickRedirect, false, 46611, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    //回调在mainLooper 时直接处理，否则切换到 mMainLooper 处理
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        RecoverLog.e(TAG, "native container 创建容器sourceType：" + sourceType);
                        if (sourceType == 87) {
                            createCocosContainerforNa();
                        } else {
                            if (sourceType == 85) {
                                createCocosWebContainerForNa();
                            } else {
                                CommonH5ComponentService mixCommonService = new CommonH5ComponentService(ControllerProvider.getInstance(), courseId, lessonId, sourceType, false);
                                ((CommonH5ComponentService) mixCommonService.install()).createByNativeContainer(GsonUtil.jsonToBean(signalData, SignalModel.class));
                            }
                        }
                    } else {
                        RecoverLog.e(TAG, "native container 子线程回调创建容器sourceType：" + sourceType);
                        //暂停Na的Tick，切到主线程后再恢复
                        NaContainerManager.getInstance().pauseNativeTickByStop();
                        mainHandler.post(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46612, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                NaContainerManager.getInstance().restoreNativeTickByStart();
                                if (sourceType == 87) {
                                    createCocosContainerforNa();
                                } else {
                                    if (sourceType == 85) {
                                        createCocosWebContainerForNa();
                                    } else {
                                        CommonH5ComponentService mixCommonService = new CommonH5ComponentService(ControllerProvider.getInstance(), courseId, lessonId, sourceType, false);
                                        ((CommonH5ComponentService) mixCommonService.install()).createByNativeContainer(GsonUtil.jsonToBean(signalData, SignalModel.class));
                                    }
                                }
                            }
                        });
                    }
                }
            });
            // With the self-developed runtime the Cocos container is requested directly; otherwise
            // it is requested only if types 21 and 85 are both listed. Both requests pass 87 and
            // 85 and differ only in the boolean.
            if(isUseZybCocos){
                NaContainerManager.getInstance().createCocosContainer(isUseZybCocos, 87, 85 );
            }
            else{
                if(AiCocosContainerUtil.hasContainerSource(courseId, lessonId, 85)){
                    NaContainerManager.getInstance().createCocosContainer(isUseZybCocos, 87, 85 );
                }else{
                    RecoverLog.d(TAG, "AI 没有必备程序包，一般是本章节没有cocos题，不启动cocos容器");
                    // Without those packages no container is created, but the native manager is
                    // still marked ready.
                    NaContainerManager.getInstance().setContainerReady(true);
                }
            }
        }
        else{


            if(isUseZybCocos){
                // The type 87 resource path must be non-empty before the Cocos container is built.
                if (!checkAiNaCocosPackage()) {
                    RecoverLog.d(TAG, "不启动课件容器，因为没有87程序包");
                    return;
                }
                RecoverLog.e(TAG, " Ai Na runtime开始初始化");
                CocosNaMixAppContainer cocosNaMixAppContainer = new CocosNaMixAppContainer(containerManager, "COCOS_LECTURE_ID_1", 87);
                // Load failures of this container are reported back to loadError.
                cocosNaMixAppContainer.setLoadErrorListener(this);
                ArrayList<OpeInfo> opeInfos = new ArrayList<>();
                // Adds at most one update or activate operation for the container registered as
                // COCOS_LECTURE_ID_1; if the manager has no such container, the list stays empty.
                cocosStatusChangeNa(opeInfos);
                if (containerManager != null && containerManager.containerOpeRunner != null) {
                    // The runner is reset before the new operations run. When the manager or its
                    // runner is missing, the container is still constructed but no operation runs.
                    containerManager.containerOpeRunner.reset();
                    containerManager.containerOpeRunner.run(opeInfos);
                    RecoverLog.e(TAG, "keyan Ai Na runtime初始化成功");
                }
            }else{
                // On this path, types 21 and 85 must both be in the room's packages, and the type
                // 85 resource path must be non-empty, before the H5 record container is built.
                if (!AiCocosContainerUtil.hasContainerSource(courseId, lessonId, 85)) {
                    RecoverLog.d(TAG, "AI 没有必备程序包，一般是本章节没有cocos题，不启动cocos容器");
                    return;
                }
                if(TextUtils.isEmpty(DownPathConfig.getContainerResource(85))){
                    RecoverLog.d(TAG, "ai 不启动课件容器，因为没有85资源包");
                    return;
                }
                RecoverLog.e(TAG, "AI_Webview开始初始化");
                AbsAppContainer appContainer = new H5RecordAppContainer(containerManager, "H5_INTERACT_ID_1", 85);
                appContainer.setLoadErrorListener(this);
                ArrayList<OpeInfo> opeInfos = new ArrayList<>();
                // A single activate operation at FIRST priority for the page id, at the default
                // Cocos interaction level.
                opeInfos.add(OpeInfo.getActiveOpe(appContainer, OpePriority.FIRST, pageId, ContainerLevel.LEVEL_COCOS_INTERACT_DEFAULT, false));
                if (containerManager != null && containerManager.containerOpeRunner != null) {
                    containerManager.containerOpeRunner.reset();
                    containerManager.containerOpeRunner.run(opeInfos);
                    RecoverLog.e(TAG, "keyan AI_Webview初始化成功");
                }
            }

        }
    }

    @Override
    public void loadAppConsumer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46603, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        installMixCommonService();
    }


    /**
     * True when DownPathConfig has a non-empty container resource path for type 87; both the
     * native callback and the non-native path use this check.
     */
    private boolean checkAiNaCocosPackage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46607, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (TextUtils.isEmpty(DownPathConfig.getContainerResource(87))) {
            return false;
        }
        return true;
    }


    /**
     * Unlike the non-native path, this sets no load error listener and runs no operation; it calls
     * invokeCreate on the new container directly.
     */
    private void createCocosContainerforNa() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46601, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!checkAiNaCocosPackage()) {
            RecoverLog.d(TAG, "不启动课件容器，因为没有87程序包");
            return;
        }
        RecoverLog.e(TAG, " Ai Na runtime开始初始化");
        CocosNaMixAppContainer cocosNaMixAppContainer = new CocosNaMixAppContainer(containerManager, "COCOS_LECTURE_ID_1", 87);
        cocosNaMixAppContainer.invokeCreate();
    }

    /**
     * Native-path counterpart for type 85: it returns when the 85 resource path is empty,
     * otherwise it builds the H5 record container and calls invokeCreateForNa without a load error
     * listener.
     */
    private void createCocosWebContainerForNa() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46602, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(DownPathConfig.getContainerResource(85))) {
            RecoverLog.d(TAG, "ai 不启动课件容器，因为没有85资源包");
            return;
        }
        H5RecordAppContainer containerRunner = new H5RecordAppContainer(containerManager, "H5_INTERACT_ID_1", 85);
        containerRunner.invokeCreateForNa();
    }


    @Override
    public void loadError(AbsAppContainer absAppContainer) {
        if (PatchProxy.proxy(new Object[]{absAppContainer}, this, changeQuickRedirect, false, 46608, new Class[]{AbsAppContainer.class}, Void.TYPE).isSupported) {
            return;
        }
        // Skipped when there is no manager or activity, because the status update is posted
        // through the activity.
        if (containerManager == null || containerManager.activity == null) {
            return;
        }
        containerManager.activity.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46613, new Class[0], Void.TYPE).isSupported) {
                    // The log names the class of the failing container; if the room loading
                    // service is registered, it is then asked for status 1, 2.
                    RecoverLog.e(AiContainerPresenter.TAG, "容器操作超时:" + absAppContainer.getClass().getSimpleName() + "，展示重试按钮");
                    IRoomLoadingService tipsService = ControllerProvider.getInstance().getManager(IRoomLoadingService.class);
                    if (tipsService != null) {
                        tipsService.showStatus(1, 2);
                    }
                }
            }
        });
    }

    /**
     * Collects the distinct source types that ResourcesType.isMixProgramResource accepts, in
     * first-seen order. For package types [X, X, Y] with both accepted, it returns [X, Y]. It
     * returns an empty list when the room info, its sourceList or the package list is missing.
     */
    private List<Integer> getSourceTypeList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46605, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<Integer> list = new ArrayList<>();
        LiveAiRoomInfo aiRoomInfo = LiveAiRoomCache.INSTANCE.getAiRoomInfo(courseId, lessonId);
        if (aiRoomInfo != null && aiRoomInfo.sourceList != null && aiRoomInfo.sourceList.softwarePackageList != null) {
            for (SourceListItem item : (List<SourceListItem>) aiRoomInfo.sourceList.softwarePackageList) {
                int sourceType = item.sourceType;
                if (ResourcesType.isMixProgramResource(sourceType) && !list.contains(Integer.valueOf(sourceType))) {
                    list.add(Integer.valueOf(sourceType));
                    RecoverLog.e(TAG, "AiCollectSourceType：" + sourceType);
                }
            }
        }
        return list;
    }

    private void installMixCommonService() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46604, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RecoverLog.e(TAG, "初始化MixCommon容器");
        List<Integer> sourceTypeList = getSourceTypeList();
        // Each type gets its own service, built with the four-argument constructor and with this
        // presenter as its error listener; an empty list installs nothing.
        if (sourceTypeList.size() > 0) {
            for (Integer num : sourceTypeList) {
                RecoverLog.e(TAG, "初始化通用H5容器:" + num + " :CommonH5ComponentService安装，CommonH5SignalConsumer注册");
                CommonH5ComponentService mixCommonService = new CommonH5ComponentService(ControllerProvider.getInstance(), courseId, lessonId, num.intValue());
                mixCommonService.setLoadErrorListener(this);
                mixCommonService.install();
            }
        }
    }
    /*cocos 独立包 容器状态变化*/
    private void cocosStatusChangeNa(ArrayList<OpeInfo> opeInfos) {
        if (PatchProxy.proxy(new Object[]{opeInfos}, this, changeQuickRedirect, false, 46606, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        // Looks the container up by the same id used to construct it in loadAppContainer.
        CocosNaMixAppContainer appContainer = (CocosNaMixAppContainer) this.containerManager.obtainAppContainer("COCOS_LECTURE_ID_1");
        if (appContainer == null) {
            return;
        }
        // An update operation is chosen when OpeInfo reports that the container was already active
        // before the change; otherwise an activate operation is added. Both use FIRST priority and
        // pageId.
        if (OpeInfo.preChangeIsActive(appContainer)) {
            opeInfos.add(OpeInfo.getUpdate(appContainer, OpePriority.FIRST, this.pageId, ContainerLevel.LEVEL_COCOS_INTERACT_DEFAULT, false));
        } else {
            opeInfos.add(OpeInfo.getActiveOpe(appContainer, OpePriority.FIRST, this.pageId, ContainerLevel.LEVEL_COCOS_INTERACT_DEFAULT, false));
        }
    }
}

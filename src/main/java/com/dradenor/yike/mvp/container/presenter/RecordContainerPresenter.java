/*
 * Picks and starts the lesson's interactive containers for a record room and installs the services
 * that build components from signals. loadAppContainer first checks the manager, the restore state
 * and the resource errors. It then either drives the native container manager, by registering stat
 * and create-container callbacks and asking it to create the cocos container, or queues activation
 * operations on the ContainerManager's ContainerOpeRunner. Creation requests from the native side
 * are routed by source type to cocos, record web, Schulte or common H5 containers, and are always
 * handled on the main thread. Most methods first ask PatchProxy and return its result at once when
 * it reports the call as supported.
 */
package com.dradenor.yike.mvp.container.presenter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.media.SignalModel;
import com.baidu.media.ControllerProvider;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.plugin.H5PluginController;
import com.brivolix.containermanager.NaContainerManager;
import com.brivolix.containermanager.callback.CreateContainerCallback;
import com.brivolix.containermanager.callback.NativeEventStatCallback;
import com.dradenor.yike.dot.util.GsonUtil;
import com.dradenor.yike.mvp.AbsLiveRoomActivity;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.appimpl.CocosNaMixAppContainer;
import com.dradenor.yike.mvp.container.appimpl.H5RecordAppContainer;
import com.dradenor.yike.mvp.container.base.AbsAppContainer;
import com.dradenor.yike.mvp.container.base.ContainerLevel;
import com.dradenor.yike.mvp.container.base.ContainerStatus;
import com.dradenor.yike.mvp.container.impl.cocos.CocosConfigManager;
import com.dradenor.yike.mvp.container.lifecycle.ICloseH5PluginCallback;
import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog;
import com.dradenor.yike.mvp.container.util.ContainerOpeRunner;
import com.dradenor.yike.mvp.container.util.ContainerSwitchUtils;
import com.dradenor.yike.mvp.container.util.ContainerUtil;
import com.dradenor.yike.mvp.container.util.LectureInfoUtil;
import com.dradenor.yike.mvp.container.util.SignalTraceCollectorAssistant;
import com.dradenor.yike.mvp.container.util.oeperate.OpeInfo;
import com.dradenor.yike.mvp.container.util.oeperate.OpePriority;
import com.dradenor.yike.mvp.h5.H5MessageManager;
import com.dradenor.yike.mvp.mix.ppt.CommonH5ComponentService;
import com.dradenor.yike.mvp.mix.ppt.MixPPtParamsUtils;
import com.dradenor.yike.mvp.record.service.schulte.SchulteComponentService;
import com.dradenor.yike.mvp.resourcedown.core.download.DownPathConfig;
import com.dradenor.yike.mvp.resourcedown.core.download.DownloadResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the lesson identity given at construction; courseId and lessonId are passed unchanged to
 * every config lookup and component service it creates.
 */
public class RecordContainerPresenter implements IContainerPresenter {

    public static ChangeQuickRedirect changeQuickRedirect;

    private long lessonId;
    private long courseId;
    private int roomType;
    private static final String TAG = "ContainerManager";
    /**
     * Bound to the main looper, so runnables posted here run on the UI thread; the native create
     * callback uses it to hop off a worker thread.
     */
    private Handler mainHandler;
    /**
     * Page id passed with every OpeInfo this class builds; it is never reassigned here, so it
     * stays "default".
     */
    private String pageId = "default";
    /**
     * Static and shared by all instances; it is handed to each cocos and record web container
     * created for the native path, so those containers can hide the H5 plugins.
     */
    private static ICloseH5PluginCallback closeH5PluginCallback = new ICloseH5PluginCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void closeH5Plugin() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64862, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            closeH5PluginByController();
        }
    };

    private ContainerManager containerManager;

    /**
     * Only stores its arguments; no container is created until loadAppContainer runs.
     */
    public RecordContainerPresenter(ContainerManager containerManager, int roomType, long courseId, long lessonId) {
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.containerManager = containerManager;
        this.roomType = roomType;
        this.courseId = courseId;
        this.lessonId = lessonId;
    }


    private static void closeH5PluginByController() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 64858, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The controller can be absent, in which case there is nothing to hide and the call does
        // nothing.
        H5PluginController h5Controller = H5MessageManager.getInstance().getH5Controller();
        if (h5Controller != null) {
            h5Controller.hideAll();
        }
    }

    @Override
    public void adjustH5Page(String newRemoteUrl, boolean isMixWall, LectureInfoUtil lectureInfoUtil, ContainerOpeRunner
            containerOpeRunner) {

    }

    /**
     * Appends at most one operation to the caller's list: an update if the existing cocos
     * container is already active, otherwise an activation. Both use FIRST priority and the
     * default cocos interact level. If no container is registered under the id, the list is left
     * unchanged.
     */
    private void cocosStatusChangeNa(ArrayList<OpeInfo> opeInfos) {
        if (PatchProxy.proxy(new Object[]{opeInfos}, this, changeQuickRedirect, false, 64856, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        CocosNaMixAppContainer appContainer = (CocosNaMixAppContainer) containerManager.obtainAppContainer("COCOS_LECTURE_ID_1");
        if (appContainer != null) {
            if (OpeInfo.preChangeIsActive(appContainer)) {
                opeInfos.add(OpeInfo.getUpdate(appContainer, OpePriority.FIRST, pageId, ContainerLevel.LEVEL_COCOS_INTERACT_DEFAULT, false));
            } else {
                opeInfos.add(OpeInfo.getActiveOpe(appContainer, OpePriority.FIRST, pageId, ContainerLevel.LEVEL_COCOS_INTERACT_DEFAULT, false));
            }
        }
    }


    /**
     * 创建Cocos容器
     */
    private void createCocosContainer() {
        // Non-native path for the cocos lecture container, gated on resource 83 being present.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64852, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!checkNaCocosPackage()) {
            RecoverLog.d(TAG, "不启动课件容器，因为没有83程序包");
            return;
        }
        CocosNaMixAppContainer appContainer = new CocosNaMixAppContainer(containerManager, "COCOS_LECTURE_ID_1");
        ArrayList<OpeInfo> opeInfos = new ArrayList<>();
        // The operation list is filled from the container that the manager returns for the id, not
        // from the local variable built just above.
        cocosStatusChangeNa(opeInfos);
        if (containerManager != null) {
            ContainerOpeRunner containerOpeRunner = containerManager.containerOpeRunner;
            if (containerOpeRunner != null) {
                // Resetting before run means only this list is executed; if the manager or its
                // runner is null, no operation runs and nothing is logged.
                containerOpeRunner.reset();
                containerManager.containerOpeRunner.run(opeInfos);
                RecoverLog.e(TAG, "jdoe Na runtime初始化成功");
            }
        }
    }

    private void createCocosContainerforNa() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64850, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Native path entry, reached only from the create-container callback with source type 83.
        if (!checkNaCocosPackage()) {
            RecoverLog.d(TAG, "不启动课件容器，因为没有83程序包");
            return;
        }
        // If an earlier release reported failure, building a second container with the same id is
        // skipped.
        if (ContainerSwitchUtils.isOnEndFail()) {
            RecoverLog.d(TAG, "释放失败，暂不重建");
            return;
        }
        CocosNaMixAppContainer appContainer = new CocosNaMixAppContainer(containerManager, "COCOS_LECTURE_ID_1");
        // The container is forced to ACTIVE only and created directly, instead of going through
        // the operation runner as the non-native path does.
        appContainer.setShouldStatusOnly(ContainerStatus.ACTIVE);
        appContainer.invokeCreate();
        appContainer.setCloseH5PluginCallback(closeH5PluginCallback);
    }

    private boolean checkNaCocosPackage() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64857, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // True only when the resource lookup for 83 returns a non-empty path; both null and ""
        // count as missing.
        return !TextUtils.isEmpty(DownPathConfig.getContainerResource(83));
    }

    /**
     * 创建Cocos公共容器
     */
    private void createCocosWebContainer() {
        // Non-native path for the record web container, gated on resource 81 being present.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64853, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String recordPackagePath = DownPathConfig.getContainerResource(81);
        if (TextUtils.isEmpty(recordPackagePath)) {
            RecoverLog.d(TAG, "不启动课件容器，因为没有81资源包");
            return;
        }
        H5RecordAppContainer appContainer = new H5RecordAppContainer(containerManager, "H5_INTERACT_ID_1");

        ArrayList<OpeInfo> opeInfos = new ArrayList<>();
        // A single FIRST-priority activation for the new H5 container, at the same default level
        // that the cocos path uses.
        opeInfos.add(OpeInfo.getActiveOpe(appContainer, OpePriority.FIRST, pageId, ContainerLevel.LEVEL_COCOS_INTERACT_DEFAULT, false));
        if (containerManager != null) {
            ContainerOpeRunner containerOpeRunner = containerManager.containerOpeRunner;
            if (containerOpeRunner != null) {
                containerOpeRunner.reset();
                containerManager.containerOpeRunner.run(opeInfos);
                RecoverLog.e(TAG, "jdoe record_Webview初始化成功");
            }
        }
    }

    private void createCocosWebContainerForNa() {
        // Native counterpart of the record web container, called for source type 81 with the same
        // resource 81 check.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64851, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String recordPackagePath = DownPathConfig.getContainerResource(81);
        if (TextUtils.isEmpty(recordPackagePath)) {
            RecoverLog.d(TAG, "不启动课件容器，因为没有81资源包");
            return;
        }
        H5RecordAppContainer appContainer = new H5RecordAppContainer(containerManager, "H5_INTERACT_ID_1");
        appContainer.setShouldStatusOnly(ContainerStatus.ACTIVE);
        // Uses invokeCreateForNa rather than the operation runner, and then attaches the shared
        // close-plugin callback.
        appContainer.invokeCreateForNa();
        appContainer.setCloseH5PluginCallback(closeH5PluginCallback);
    }

    @Override
    public void loadAppContainer() {
        // Returns early in three cases: no manager; an AbsLiveRoomActivity that is restoring; or
        // resource splitting off while the lecture info flags a PPT resource error. With splitting
        // on, that error flag is not checked at all.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64849, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (containerManager == null) {
            RecoverLog.e(TAG, "containerManager is null");
            return;
        }
        LiveBaseActivity activity = containerManager.activity;
        if (activity != null &&
                activity instanceof AbsLiveRoomActivity &&
                ((AbsLiveRoomActivity) activity).currentIsRestore()) {
            RecoverLog.e(TAG, "activity is restore");
            return;
        }
        boolean resourceSplitConfig = DownloadResourceUtil.getResourceSplitConfig(lessonId);
        if (!resourceSplitConfig) {
            if (containerManager != null && containerManager.lectureInfoUtil != null && containerManager.lectureInfoUtil.pptResourceError) {
                RecoverLog.e(TAG, "loadAppContainer终止，因为课件资源不存在");
                return;
            }
        } else {
            RecoverLog.e(TAG, "当前分包：" + resourceSplitConfig);
        }
        // Read before the branch because both the native and the non-native paths choose their
        // container on it.
        boolean isZYBCocos = CocosConfigManager.isUseZYBCocos(courseId, lessonId);
        // The native path only registers callbacks and asks NaContainerManager to create
        // containers; the actual Java containers are built later, when it calls createContainer
        // back.
        if (ContainerSwitchUtils.useNativeContainer()) {
            //给NA设置一些回调
            NaContainerManager.getInstance().setApmSignalCallback(new NativeEventStatCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void stat(String bdpageinfoId) {
                    if (PatchProxy.proxy(new Object[]{bdpageinfoId}, this, changeQuickRedirect, false, 64863, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Converts the native page info id into a model array and forwards it to the
                    // trace collector.
                    SignalTraceCollectorAssistant.traceFeOrCocos2ContainerManagerLayer(ContainerSwitchUtils.getLcsModelArray(bdpageinfoId));
                }
            });
            NaContainerManager.getInstance().setApmSignalNotFoundCallback(new NativeEventStatCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void stat(String arrivedStr) {
                    if (PatchProxy.proxy(new Object[]{arrivedStr}, this, changeQuickRedirect, false, 64864, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The arrived string is parsed as JSON into a SignalModel before tracing; how
                    // a parse failure is handled is left to GsonUtil.
                    SignalTraceCollectorAssistant.traceFeOrCocosArrivedConsumed(GsonUtil.jsonToBean(arrivedStr, SignalModel.class));
                }
            });
            // Dispatch table: 83 builds the cocos container, 81 the record web container, and 106
            // a Schulte component. Any other value builds a common H5 component that receives that
            // source type.
            NaContainerManager.getInstance().setCreateContainerCallBack(new CreateContainerCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void createContainer(final int sourceType, final String jsonObject) {
                    if (PatchProxy.proxy(new Object[]{new Integer(sourceType), jsonObject}, this, changeQuickRedirect, false, 64865, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // On the main thread the request is handled at once; unlike the posted branch,
                    // the 83 case here does not release an existing cocos container first.
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        RecoverLog.e(TAG, "native container 主线程回调创建容器sourceType：" + sourceType);
                        if (sourceType == 83) {
                            createCocosContainerforNa();
                        } else if (sourceType == 81) {
                            createCocosWebContainerForNa();
                        } else if (sourceType == 106) {
                            // Plugins are hidden before the new component is created, so an H5
                            // plugin is not left over it; install() is called before
                            // createByNativeContainer so the service is set up first.
                            closeH5PluginByController();
                            ((SchulteComponentService) new SchulteComponentService(ControllerProvider.getInstance(), courseId, lessonId, false).install())
                                    .createByNativeContainer(GsonUtil.jsonToBean(jsonObject, SignalModel.class));
                        } else {
                            closeH5PluginByController();
                            ((CommonH5ComponentService) new CommonH5ComponentService(ControllerProvider.getInstance(), courseId, lessonId, sourceType, false).install())
                                    .createByNativeContainer(GsonUtil.jsonToBean(jsonObject, SignalModel.class));
                        }
                    } else {
                        // Off the main thread, the native tick is paused before posting and
                        // resumed inside the runnable, so it stays stopped until the main thread
                        // handles the request.
                        RecoverLog.e(TAG, "native container 子线程回调创建容器sourceType：" + sourceType);
                        //先暂停tick运转
                        NaContainerManager.getInstance().pauseNativeTickByStop();
                        mainHandler.post(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64866, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                //恢复tick运转
                                NaContainerManager.getInstance().restoreNativeTickByStart();

                                // An existing cocos container with the same id is released first,
                                // so a native request that repeats on a worker thread replaces the
                                // old container instead of adding a second one.
                                if (sourceType == 83) {
                                    AbsAppContainer obtainAppContainer = containerManager.obtainAppContainer("COCOS_LECTURE_ID_1");
                                    if (obtainAppContainer != null) {
                                        obtainAppContainer.release();
                                    }
                                    createCocosContainerforNa();
                                } else if (sourceType == 81) {
                                    createCocosWebContainerForNa();
                                } else if (sourceType == 106) {
                                    closeH5PluginByController();
                                    ((SchulteComponentService) new SchulteComponentService(ControllerProvider.getInstance(), courseId, lessonId, false).install())
                                            .createByNativeContainer(GsonUtil.jsonToBean(jsonObject, SignalModel.class));
                                } else {
                                    closeH5PluginByController();
                                    ((CommonH5ComponentService) new CommonH5ComponentService(ControllerProvider.getInstance(), courseId, lessonId, sourceType, false).install())
                                            .createByNativeContainer(GsonUtil.jsonToBean(jsonObject, SignalModel.class));
                                }
                            }
                        });
                    }

                }
            });
            // When isUseZYBCocos is true, creation is requested with the first flag true and no
            // lesson check. Otherwise the lesson decides: it either requests creation with false
            // or marks the native manager ready without a cocos container.
            if (isZYBCocos) {
                /** 直接开启课件直接启动cocos **/
                NaContainerManager.getInstance().createCocosContainer(true, 83, 81);
            } else {
                //根据当前题目情况判断是否要创建 cocos 容器
                if (ContainerUtil.needCocosContainerByLesson(courseId, lessonId)) {
                    NaContainerManager.getInstance().createCocosContainer(false, 83, 81);
                } else {
                    RecoverLog.d(TAG, "没有必备程序包，一般是本章节没有cocos题，不启动cocos容器");
                    // Marking the manager ready lets it go on even though no createContainer
                    // callback for 83 or 81 will come.
                    NaContainerManager.getInstance().setContainerReady(true);
                }
            }
        } else {
            // Same decision as the native branch, but the ZYB case runs the cocos container
            // through the operation runner and the lesson case starts the record web container.
            if (isZYBCocos) {
                createCocosContainer();
            } else {
                if (ContainerUtil.needCocosContainerByLesson(courseId, lessonId)) {
                    createCocosWebContainer();
                } else {
                    RecoverLog.d(TAG, "没有必备程序包，一般是本章节没有cocos题，不启动cocos容器");
                }
            }
        }
    }

    @Override
    public void loadAppConsumer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64854, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The Schulte service here uses the four-argument constructor, unlike the native callback,
        // which passes an extra false.
        new SchulteComponentService(ControllerProvider.getInstance(), courseId, lessonId).install();

        installMixCommonService();
    }

    private void installMixCommonService() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64855, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RecoverLog.e(TAG, "初始化MixCommon容器");
        // Source types come from a cache keyed by course and lesson; a null or empty list installs
        // no common H5 service.
        List<Integer> sourceTypeList = MixPPtParamsUtils.getSourceTypeListByCache(courseId, lessonId);
        if (sourceTypeList != null && sourceTypeList.size() > 0) {
            for (Integer sourceType : sourceTypeList) {
                RecoverLog.e(TAG, "初始化通用H5容器:" + sourceType);
                // One service per cached source type, so a type listed twice is installed twice.
                new CommonH5ComponentService(ControllerProvider.getInstance(), courseId, lessonId, sourceType.intValue()).install();
            }
        }
    }
}

/*
 * Sets up signal handling for a mixed live room entirely inside its constructor. It initialises
 * the shared ContainerManager with a callback that builds container presenters. It fills a
 * dispatcher parameter with class, group and room ids, then picks a Rust-interface or
 * native-interface recovery helper from two RustServiceUtil flags. The MixRoomSignalExecutor is
 * created before either helper enters the fast channel because it is handed to them. The global
 * MvpMessageDispather is initialised after that step and released in logout. onDestroy disables
 * messages and releases the executor, the player listener and both helpers, while onResume asks
 * the dispatcher to recheck its connection.
 */
package com.dradenor.yike.mvp.container.signal.v2.service.mix;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.media.ToastUtils;
import com.baidu.media.SignalChannelState;
import com.baidu.media.ComponentHost;
import com.baidu.media.RoomInitInfo;
import com.baidu.media.RustServiceUtil;
import com.baidu.media.AppContext2;
import com.baidu.media.SignalFlagReporter;
import com.baidu.homework.imsdk.common.net.model.rust.RoomType;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentServiceV2;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.plugin.H5PluginController;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.presenter.ContainerBizInstanceI;
import com.dradenor.yike.mvp.container.presenter.ContainerPresenterFactory;
import com.dradenor.yike.mvp.container.presenter.IContainerPresenter;
import com.dradenor.yike.mvp.container.signal.v2.core.dispatcher.AbsSignalExecutor;
import com.dradenor.yike.mvp.container.signal.v2.core.dispatcher.mix.MixRoomSignalExecutor;
import com.dradenor.yike.mvp.container.signal.v2.service.ISignalDriverContainerComponentService;
import com.dradenor.yike.mvp.message.MvpMessageDispather;
import com.dradenor.yike.mvp.message.MvpMessageDispatherParameter;
import com.dradenor.yike.mvp.message.bizimpl.recover.BizSignalRecoverInRoomNative;
import com.dradenor.yike.mvp.message.bizimpl.recover.BizSignalRecoverInRoomRust;
import com.dradenor.yike.mvp.video.StreamPlayerController;

public class MixRoomSignalDriverContainerComponentServiceImpl extends AbsComponentServiceV2 implements ISignalDriverContainerComponentService {
    private final static String TAG = "cs-signal-driver";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Negated hash of the class name, so every instance shares the same value; it is the key
     * removed from the player controller on destroy.
     */
    private final static int key = -MixRoomSignalDriverContainerComponentServiceImpl.class.getName().hashCode();
    private StreamPlayerController controller;
    private AbsSignalExecutor signalExecutor;
    private long courseId, lessonId;
    /**
     * Both helpers are always constructed in init, but isRustNewFeature decides which one enters
     * the room; onDestroy releases both.
     */
    private BizSignalRecoverInRoomNative bizSignalRecoverInRoomNative;
    private BizSignalRecoverInRoomRust bizSignalRecoverInRoomRust;

    public MixRoomSignalDriverContainerComponentServiceImpl(ComponentHost host, StreamPlayerController controller, H5PluginController h5Controller, long courseId, long lessonId) {
        super(host);
        this.controller = controller;
        this.courseId = courseId;
        this.lessonId = lessonId;
        // All setup runs here, so signal handling is active as soon as the object is constructed,
        // before install is called.
        init(h5Controller);
    }

    private void init(H5PluginController h5Controller) {
        if (PatchProxy.proxy(new Object[]{h5Controller}, this, changeQuickRedirect, false, 65036, new Class[]{H5PluginController.class}, Void.TYPE).isSupported) {
            return;
        }
        // Runs before the delayed debug toast further down posts through handler.
        prepareHandler();
        // The host context must be a LiveBaseActivity, otherwise this cast throws.
        LiveBaseActivity activity = (LiveBaseActivity)controllerProvider.getContext();
        ContainerManager manager = ContainerManager.getInstance().
                init(activity,courseId,lessonId, new ContainerBizInstanceI() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public IContainerPresenter initBizContainer(ContainerManager containerManager, int containerId,long courseId,long lessonId) {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{containerManager,Integer.valueOf(containerId) ,Long.valueOf(courseId) ,Long.valueOf(lessonId)}, this, changeQuickRedirect, false, 65041, new Class[]{ContainerManager.class, Integer.TYPE,Long.TYPE,Long.TYPE}, IContainerPresenter.class);
                        if (result.isSupported) {
                            return (IContainerPresenter) result.result;
                        }
                        return ContainerPresenterFactory.getContainerPresenter(containerManager,containerId,courseId,lessonId);
                    }
                });
        MvpMessageDispatherParameter dispatcherParameter=new MvpMessageDispatherParameter();
        dispatcherParameter.setClassId(RoomInitInfo.create(courseId,lessonId).studentInfo.classId);
        dispatcherParameter.setCourseId(courseId);
        dispatcherParameter.setLessonId(lessonId);
        dispatcherParameter.setGroupId(RoomInitInfo.create(courseId,lessonId).studentInfo.groupInfos.groupId);
        // If the live room lookup throws, both room id setters are skipped, and the
        // getLiveRoomId() read below returns whatever the parameter already held.
        try {
            dispatcherParameter.setRoomId(RoomData.getLiveRoomId(courseId, lessonId));
            dispatcherParameter.setLiveRoomId(RoomData.getLiveRoomId(courseId, lessonId));
        }catch (Exception e){}
        dispatcherParameter.setRoomType(RoomType.MIX_ROOM);
        long liveRoomId = dispatcherParameter.getLiveRoomId();
        bizSignalRecoverInRoomNative = new BizSignalRecoverInRoomNative(activity, controller, courseId, lessonId, liveRoomId);
        bizSignalRecoverInRoomRust = new BizSignalRecoverInRoomRust(controller);
        //信令是否用快通道
        boolean useFastRoomChannel = RustServiceUtil.isRustSignalEnabled(courseId, lessonId);
        //信令接口包括rust和native
        boolean isRustNewFeature = RustServiceUtil.isLiveLcrRustEnabled(courseId, lessonId) ;
        // Flags are reported before any channel is entered, so they are recorded even if entry
        // fails later.
        SignalFlagReporter.reportFlags(courseId, lessonId, useFastRoomChannel, isRustNewFeature);
        // Created ahead of the fast-channel branch because enterFastChannelRoom needs this
        // executor.
        signalExecutor = new MixRoomSignalExecutor().reset(activity, manager, courseId, lessonId);
        // Example: fast channel on with the Rust flag off updates the channel state, then the
        // native helper enters the fast channel. The same native helper later also registers for
        // recovery.
        if (useFastRoomChannel) {//信令是否用快通道
            SignalChannelState.INSTANCE.update(useFastRoomChannel, isRustNewFeature);
            if (isRustNewFeature) {
                //rust 接口信令
                bizSignalRecoverInRoomRust.enterFastChannelRoom(signalExecutor);
            } else {
                //native 接口信令
                bizSignalRecoverInRoomNative.enterFastChannelRoom(signalExecutor);
            }
            // Only in QA or debug builds, a toast appears 3000 ms later showing whether the Rust
            // long connection is on.
            if (AppContext2.isQaOrDebug()) {
                handler.postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65042, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        ToastUtils.showLongToast(isRustNewFeature ? "rust长连接启用" : "rust长连接关闭");
                    }
                }, 3000);

            }
        }
        // The dispatcher is initialised only after any fast-channel entry, and before enterRoom or
        // registerForRecover run below.
        MvpMessageDispather.init(dispatcherParameter);
        MvpMessageDispather.getInstance().initH5MessageController(h5Controller);
        // The Rust path enters the room itself and reports fast-channel entry only when both flags
        // are true. The native path only registers for recovery here.
        if (isRustNewFeature) {
            bizSignalRecoverInRoomRust.enterRoom();
            if (useFastRoomChannel) {
                SignalFlagReporter.reportFastChannelEntered(courseId, lessonId);
            }
        } else {
            bizSignalRecoverInRoomNative.registerForRecover();
        }
        //rust接口和信令
        RustServiceUtil.logLiveRoomInfo(lessonId, courseId, liveRoomId, 0, useFastRoomChannel ? isRustNewFeature ? 2 : 1 : 0);
    }

    @Override
    public void logout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65039, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Messages are disabled before the dispatcher singleton is released.
        MvpMessageDispather.getInstance().disableMsg();
        MvpMessageDispather.release();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 65040, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        // Runs after the base destroy. controller is nulled after its listener is removed, so a
        // repeated destroy skips that step; the helpers and executor are not nulled and would be
        // released again.
        super.onDestroy(owner);
        MvpMessageDispather.getInstance().disableMsg();
        if(signalExecutor!=null) {
            signalExecutor.release();
        }
        if (controller != null) {
            controller.removeListernr(key);
            controller = null;
        }
        if (bizSignalRecoverInRoomRust != null) {
            bizSignalRecoverInRoomRust.release();
        }
        if (bizSignalRecoverInRoomNative != null) {
            bizSignalRecoverInRoomNative.release();
        }
    }

    @Override
    public void onResume(LifecycleOwner lifecycleOwner) {
        if (PatchProxy.proxy(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 65037, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onResume(lifecycleOwner);
        // On each resume the dispatcher is asked to check its connection, since it may have
        // dropped while the screen was in the background.
        MvpMessageDispather.getInstance().checkConnect();
    }

    @Override
    public void onStop(LifecycleOwner lifecycleOwner) {
        if (PatchProxy.proxy(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 65038, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only forwards to the base class; no signal state changes on stop.
        super.onStop(lifecycleOwner);
    }
}

/*
 * Wires the live-room signal pipeline when the service is constructed. It fills the shared
 * MvpMessageDispather parameter from the room caches and connects the H5 controller. It then
 * initializes the ContainerManager singleton with a presenter factory, creates a
 * LivingRoomSignalExecutor, and registers a stream-player listener that feeds each media-info
 * packet into that executor. Lifecycle callbacks drive the rest: onResume rechecks the dispatcher
 * connection, onDestroy disables messages, releases the executor and detaches the listener, and
 * logout disables and then releases the dispatcher.
 */
package com.dradenor.yike.mvp.container.signal.v2.service;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.media.ComponentHost;
import com.baidu.media.RoomInitInfo;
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
import com.dradenor.yike.mvp.container.signal.v2.core.dispatcher.LivingRoomSignalExecutor;
import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog;
import com.dradenor.yike.mvp.message.MvpMessageDispather;
import com.dradenor.yike.mvp.message.MvpMessageDispatherParameter;
import com.dradenor.yike.mvp.video.StreamPlayerController;
import com.dradenor.yike.mvp.video.VideoListenerImpl;

/**
 * 直播间信令控制器服务实现，用于直播中...
 */
public class LivingRoomSignalDriverContainerComponentServiceImpl extends AbsComponentServiceV2 implements ISignalDriverContainerComponentService {

    /**
     * Log tag used for the media-info trace in the player listener.
     */
    private static final String TAG = "cs-signal-driver";

    /**
     * Static redirect consulted by every PatchProxy.proxy call in this class; when a call reports
     * isSupported, the patched result is used and the body below it is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created at the end of init and null-checked both in the media listener and in onDestroy.
     */
    private AbsSignalExecutor signalExecutor; //执行者

    private long courseId;
    private long lessonId;

    /**
     * Cleared in onDestroy after the listener is removed, so a repeated onDestroy skips the
     * removal.
     */
    private StreamPlayerController controller;
    /**
     * Listener key that ties the addListeners call in init to the removeListernr call in
     * onDestroy; both must use this same value.
     */
    private final static int key = -LivingRoomSignalDriverContainerComponentServiceImpl.class.getName().hashCode();

    /**
     * Fields are assigned before init runs, because init reads courseId, lessonId and controller.
     */
    public LivingRoomSignalDriverContainerComponentServiceImpl(ComponentHost host, StreamPlayerController controller,
            H5PluginController h5Controller, long courseId, long lessonId) {
        super(host);
        this.controller = controller;
        this.courseId = courseId;
        this.lessonId = lessonId;
        init(h5Controller);
    }

    private void init(H5PluginController h5Controller) {
        if (PatchProxy.proxy(new Object[]{h5Controller}, this, changeQuickRedirect, false, 65013, new Class[]{H5PluginController.class}, Void.TYPE).isSupported) {
            return;
        }
        // Assumes the host context is a LiveBaseActivity; any other context type fails this cast
        // with ClassCastException.
        LiveBaseActivity baseActivity = (LiveBaseActivity) controllerProvider.getContext();
        //设置信令初始参数(Mvp消息共用)
        MvpMessageDispatherParameter parameter= new MvpMessageDispatherParameter();
        parameter.setClassId(RoomInitInfo.create(courseId,lessonId).studentInfo.classId);
        parameter.setCourseId(courseId);
        parameter.setLessonId(lessonId);
        // The group id comes from the same RoomInitInfo source as the class id above.
        parameter.setGroupId(RoomInitInfo.create(courseId,lessonId).studentInfo.groupInfos.groupId);
        // roomId and liveRoomId both receive the same live room id.
        parameter.setRoomId(RoomData.getLiveRoomId(courseId,lessonId));   //直播房间roomId
        parameter.setLiveRoomId(RoomData.getLiveRoomId(courseId,lessonId));
        // The dispatcher must be initialized with the parameter before getInstance is used on the
        // next call.
        MvpMessageDispather.init(parameter);

        MvpMessageDispather.getInstance().initH5MessageController(h5Controller);

        // The anonymous factory builds each business container presenter through
        // ContainerPresenterFactory unless a patched result replaces it.
        ContainerManager mManager = ContainerManager.getInstance().init(baseActivity, courseId, lessonId, new ContainerBizInstanceI() {
            @Override
            public IContainerPresenter initBizContainer(ContainerManager myContainerManager, int containerId, long courseId, long lessonId) {

                PatchProxyResult result = PatchProxy.proxy(new Object[]{myContainerManager, containerId, courseId, lessonId}, this, changeQuickRedirect, false, 65018, new Class[]{ContainerManager.class, Integer.TYPE, Long.TYPE, Long.TYPE}, IContainerPresenter.class);
                if (result.isSupported) {
                    return (IContainerPresenter) result.result;
                }
                return ContainerPresenterFactory.getContainerPresenter(myContainerManager, containerId, courseId, lessonId);
            }
        });
        // reset returns the configured executor, and that return value is what gets stored.
        signalExecutor = new LivingRoomSignalExecutor().reset(baseActivity,mManager,courseId,lessonId);

        // Only onReload and onMediaInfo do work; onInitSuccess and onRoomConnectStateChange are
        // left empty.
        controller.addListeners(key, new VideoListenerImpl(){
            @Override
            public void onInitSuccess() {
            }

            @Override
            public void onReload() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65019, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.onReload();
            }

            @Override
            public void onMediaInfo(String streamID, long packId, String content) {
                if (PatchProxy.proxy(new Object[]{streamID, new Long(packId), content}, this, changeQuickRedirect, false, 65020, new Class[]{String.class, Long.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onMediaInfo(streamID, packId, content);
                RecoverLog.d(TAG,"LivingRoomSignalDriverContainerComponentServiceImpl onMediaInfo streamID = " + streamID + " , packageId: " + packId + " , content："+content);
                // The executor merges each payload by its packet id; the null check covers media
                // info that arrives before the executor is set.
                if(signalExecutor != null){
                    signalExecutor.mergeMediaMessage(packId,content);
                }
            }

            @Override
            public void onRoomConnectStateChange(int state) {

            }
        });
    }


    @Override
    public void logout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65016, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MvpMessageDispather.getInstance().disableMsg();
        MvpMessageDispather.release();
    }


    @Override
    public void onDestroy(LifecycleOwner lifecycleOwner) {
        if (PatchProxy.proxy(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 65017, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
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
    }


    @Override
    public void onResume(LifecycleOwner lifecycleOwner) {

        if (PatchProxy.proxy(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 65014, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onResume(lifecycleOwner);
        MvpMessageDispather.getInstance().checkConnect();
    }

    @Override
    public void onStop(LifecycleOwner lifecycleOwner) {
        if (PatchProxy.proxy(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 65015, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onStop(lifecycleOwner);
    }


}

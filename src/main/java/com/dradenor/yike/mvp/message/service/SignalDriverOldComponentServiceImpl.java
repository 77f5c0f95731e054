/*
 * Drives lesson signalling for courseware that runs outside the container. Construction wires the
 * recovery managers, the message dispatcher and a video listener, and the lifecycle and courseware
 * callbacks then drive those shared singletons using this course and lesson. A diff task is
 * started when the stream may have lost messages (reload, disconnect, stop) and ended when it
 * recovers (init success, student state restored, reconnect). onDestroy and logout both tear the
 * singletons down, but only onDestroy detaches the video listener.
 */
package com.dradenor.yike.mvp.message.service;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.media.ControllerProvider;
import com.baidu.media.ComponentHost;
import com.baidu.media.ComponentServiceName;
import com.baidu.media.RoomInitInfo;
import com.baidu.media.LivingRoomLogger;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentServiceV2;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.plugin.H5PluginController;
import com.dradenor.yike.mvp.message.MvpMessageDispather;
import com.dradenor.yike.mvp.message.MvpMessageDispatherParameter;
import com.dradenor.yike.mvp.message.recover.RecoverMessageManager;
import com.dradenor.yike.mvp.message.recover.data.DiffTaskManager;
import com.dradenor.yike.mvp.plugin.ppt.recover.RecoverManager;
import com.dradenor.yike.mvp.plugin.ppt.service.ICourseWareComponentService;
import com.dradenor.yike.mvp.plugin.ppt.util.FeAction;
import com.dradenor.yike.mvp.resourcedown.live.PageRecoveryStorage;
import com.dradenor.yike.mvp.video.MediaMsgHandler;
import com.dradenor.yike.mvp.video.StreamPlayerController;
import com.dradenor.yike.mvp.video.VideoListenerImpl;

// 非容器化的信令服务驱动
@ComponentServiceName(name = "非容器化信令驱动服务")
public class SignalDriverOldComponentServiceImpl extends AbsComponentServiceV2 implements ISignalDriverOldComponentService {
    /**
     * Robust patch hook: each method first asks PatchProxy with its own numeric id and returns
     * early, skipping the body, when the result reports the call as handled.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "cs-signal-driver";

    /**
     * Video controller the listener is registered on; onDestroy nulls it after removing the
     * listener, so a repeated onDestroy skips the removal.
     */
    private StreamPlayerController controller;
    private long courseId;
    private long lessonId;
    /**
     * Per-class listener key, the negated hash of this class name, so addListeners and
     * removeListernr address the same registration without keeping the listener object.
     */
    private static final int key = -SignalDriverOldComponentServiceImpl.class.getName().hashCode();

    /**
     * Runs init straight away, so the dispatcher and recovery managers are live once the
     * constructor returns; controller must be non-null because init registers a listener on it.
     */
    public SignalDriverOldComponentServiceImpl(ComponentHost controllerProvider, StreamPlayerController controller, H5PluginController h5Controller, long courseId, long lessonId) {
        super(controllerProvider);
        this.controller = controller;
        this.courseId = courseId;
        this.lessonId = lessonId;

        init(h5Controller);
    }

    private void init(H5PluginController h5Controller) {
        if (PatchProxy.proxy(new Object[]{h5Controller}, this, changeQuickRedirect, false, 66853, new Class[]{H5PluginController.class}, Void.TYPE).isSupported) {
            return;
        }
        // The host context must be a LiveBaseActivity or this cast throws ClassCastException; the
        // listener below captures the same activity for DiffTaskManager.addDiffEnd.
        LiveBaseActivity activity = (LiveBaseActivity) controllerProvider.getContext();
        // RecoverMessageManager takes the ids as strings, built by concatenating with an empty
        // string, while RecoverManager on the next line takes the raw longs.
        RecoverMessageManager.getInstance().init(activity, courseId + "", lessonId + "");
        RecoverManager.getInstance().init(activity, courseId, lessonId);
        MvpMessageDispatherParameter mvpMessageDispatherParameter = new MvpMessageDispatherParameter();
        // Class and group ids come from the room init info for this course and lesson; a missing
        // studentInfo or groupInfos throws here and aborts construction.
        mvpMessageDispatherParameter.setClassId(RoomInitInfo.create(courseId, lessonId).studentInfo.classId);
        mvpMessageDispatherParameter.setCourseId(courseId);
        mvpMessageDispatherParameter.setLessonId(lessonId);
        mvpMessageDispatherParameter.setGroupId(RoomInitInfo.create(courseId, lessonId).studentInfo.groupInfos.groupId);
        // Room id and live room id are both filled with the same live room id.
        mvpMessageDispatherParameter.setRoomId(RoomData.getLiveRoomId(courseId, lessonId));
        mvpMessageDispatherParameter.setLiveRoomId(RoomData.getLiveRoomId(courseId, lessonId));
        // The dispatcher is initialised with the parameter first, and only then is its instance
        // given the H5 controller.
        MvpMessageDispather.init(mvpMessageDispatherParameter);
        MvpMessageDispather.getInstance().initH5MessageController(h5Controller);

        // Turns player events into diff task boundaries and forwards media info to
        // MediaMsgHandler.
        controller.addListeners(key, new VideoListenerImpl() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onInitSuccess() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66861, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                DiffTaskManager.addDiffEnd(activity, SignalDriverOldComponentServiceImpl.this.lessonId);
            }

            @Override
            public void onMediaInfo(String type, long num, String value) {
                if (PatchProxy.proxy(new Object[]{type, new Long(num), value}, this, changeQuickRedirect, false, 66865, new Class[]{String.class, Long.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onMediaInfo(type, num, value);
                // The base listener handles the media info first, then its value and number are
                // dispatched as a message.
                MediaMsgHandler.getInstance().dispatchMsg(value, num);
            }

            @Override
            public void onReload() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66864, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.onReload();
                // A reload starts a diff task; onInitSuccess, onRestoreStudentState or a reconnect
                // with state 1 ends it.
                DiffTaskManager.addDiffStart();
            }

            @Override
            public void onRestoreStudentState() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66863, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.onRestoreStudentState();
                LivingRoomLogger.debug(TAG, "diff添加，课中老师拉流成功，停止任务");
                DiffTaskManager.addDiffEnd(activity, SignalDriverOldComponentServiceImpl.this.lessonId);
            }

            @Override
            public void onRoomConnectStateChange(int state) {
                if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 66862, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // State 0 starts a diff task and state 1 ends it; any other state value is
                // ignored.
                if (state == 0) {
                    LivingRoomLogger.debug(TAG, "diff添加，断网，开始任务");
                    DiffTaskManager.addDiffStart();
                } else if (state == 1) {
                    LivingRoomLogger.debug(TAG, "diff添加，断网拉流成功，停止任务");
                    DiffTaskManager.addDiffEnd(activity, SignalDriverOldComponentServiceImpl.this.lessonId);
                }
            }
        });
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 66857, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onResume(owner);
        MvpMessageDispather.getInstance().checkConnect();
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 66858, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onStop(owner);
        LivingRoomLogger.debug(TAG, "diff添加，onStop，开始任务");
        // Stopping starts a diff task; onResume does not end it, only the video listener events
        // do.
        DiffTaskManager.addDiffStart();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 66860, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy(owner);
        // Teardown order: stop message handling, release recovered messages, clear diff tasks and
        // stored page recovery, detach the video listener, then release RecoverManager; unlike
        // logout, the dispatcher itself is not released here.
        MvpMessageDispather.getInstance().disableMsg();
        RecoverMessageManager.getInstance().release();
        DiffTaskManager.reset();
        PageRecoveryStorage.clearData();
        if (controller != null) {
            controller.removeListernr(key);
            controller = null;
        }
        RecoverManager.getInstance().release();
    }

    @Override
    public void logout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66859, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Releases the dispatcher and both recovery managers, but leaves the video listener
        // registered and DiffTaskManager untouched until onDestroy.
        MvpMessageDispather.getInstance().disableMsg();
        RecoverMessageManager.getInstance().release();
        MvpMessageDispather.release();
        RecoverManager.getInstance().release();
    }

    @Override
    public void onCourseWareReadyToReceive() { // 非容器化ppt已经准备好接收数据驱动接口
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66854, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LivingRoomLogger.debug(TAG, "onCourseWareReadyToReceive -- ");
        // The courseware is ready for data, so RecoverManager finishes its recovery.
        RecoverManager.getInstance().completeRecover();
    }

    @Override
    public void onCourseWareLoadSuccess() { // 非容器化ppt加载成功接口
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66855, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LivingRoomLogger.debug(TAG, "onCourseWareLoadSuccess -- ");
        // After the courseware loads, RecoverManager runs its runner before the message sender
        // starts.
        RecoverManager.getInstance().runRunner();
        RecoverMessageManager.getInstance().startMessageSender();
    }

    @Override
    public void requestInjectDataToCourseWare(FeAction feAction, String str) {
        if (PatchProxy.proxy(new Object[]{feAction, str}, this, changeQuickRedirect, false, 66856, new Class[]{FeAction.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Looks up the courseware service from the global ControllerProvider on each call; if none
        // is registered the data is dropped, but the log line still runs.
        ICourseWareComponentService courseWareComponentService = ControllerProvider.getInstance().getManager(ICourseWareComponentService.class);
        if (courseWareComponentService != null) {
            courseWareComponentService.injectData2CourseWare(feAction.getJsName(), str);
        }
        // feAction must be non-null, because getJsName is called here even when no courseware
        // service exists.
        LivingRoomLogger.debug(TAG, "call js [ " + feAction.getJsName() + " ]");
    }
}

/*
 * Sets up signal handling for a regular live room. reset prepares the shared courseware dispatcher
 * and container consumer, then sends a first flip-page signal once. The signal is routed through a
 * fake LCS callback into the message dispatcher. If the user-status manager reports live status 4,
 * sending waits until a status update shows status 1. The waiting listener is kept in a field so
 * release can unregister it.
 */
package com.dradenor.yike.mvp.container.signal.v2.core.dispatcher;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.media.SignalModel;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.signal.v2.core.courseware.CourseWareSignalMessageDispatcher;
import com.dradenor.yike.mvp.container.signal.v2.core.courseware.LivingRoomCourseWareSignalModuleConfigure;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.inter.act.IActivity;
import com.dradenor.yike.mvp.message.MvpMessageDispather;

/**
 * Description 常规直播间信令执行分发者
 */
public class LivingRoomSignalExecutor extends AbsSignalExecutor {

    /**
     * Set only on the deferred path in reset (status 4); stays null otherwise, so release skips
     * unregistering.
     */
    private UserStatusManager.UserStatusChangeListener listener;

    @Override
    public ISignalRecoverTrigger configSignalRecoverTrigger() {
        return new LivingRoomSignalRecoverTrigger();
    }

    @Override
    public void release() {
        super.release();
        if (listener != null) {
            // Any exception while reaching the status manager is swallowed, and the field is still
            // cleared afterwards.
            try {
                if (activity instanceof IActivity) {
                    ((IActivity) activity).getData().mUserStatusManager.removeChangeListener(listener);
                }
            } catch (Exception e) {
            }
            listener = null;
        }

    }

    @Override
    public AbsSignalExecutor reset(LiveBaseActivity activity, ContainerManager containerManager, long roomId, long lessonId) {
        super.reset(activity, containerManager, roomId, lessonId);
        // The dispatcher singleton must be reset before either path calls
        // triggerSendFirstFlipPageSignal on it.
        CourseWareSignalMessageDispatcher.getInstance().reset(activity, containerManager, new LivingRoomCourseWareSignalModuleConfigure(containerManager, roomId, lessonId),
                roomId, lessonId);
        containerManager.registerContainerConsumer();

        // 普通课应该首次先补发一次翻页信令
        if (activity instanceof IActivity && ((IActivity) activity).getData() != null) {
            final UserStatusManager usm = ((IActivity) activity).getData().mUserStatusManager;
            if (usm != null) {
                final int status = usm.liveStatus;
                // with live status 4 the flip-page signal is deferred until the status changes to 1
                if (status == 4) {
                    usm.addChangeListener(listener = new UserStatusManager.DefaultUserStatusChangeListenerImpl() {
                        // Guards against repeated status updates while liveStatus stays 1, so the
                        // signal goes out only once.
                        private boolean isDone = false;

                        @Override
                        public void onLessonStatusUpdate() {
                            // status is the value captured in reset, so it is 4 on this path.
                            if (!isDone && status == 4 && usm.liveStatus == 1) {
                                isDone = true;
                                CourseWareSignalMessageDispatcher.getInstance().triggerSendFirstFlipPageSignal(new CourseWareSignalMessageDispatcher.FakeFlipPageLcs() {
                                    @Override
                                    public void callbackLcsModel(SignalModel task) {
                                        MvpMessageDispather.getInstance().doDispatchMessage(task);
                                    }
                                });
                            }
                        }
                    });
                    // Returning here skips the immediate send below; the listener sends the signal
                    // later.
                    return this;
                }
            }
        }

        // Reached when the activity is not an IActivity, its data or status manager is null, or
        // status is not 4.
        CourseWareSignalMessageDispatcher.getInstance().triggerSendFirstFlipPageSignal(new CourseWareSignalMessageDispatcher.FakeFlipPageLcs() {
            @Override
            public void callbackLcsModel(SignalModel task) {
                MvpMessageDispather.getInstance().doDispatchMessage(task);
            }
        });
        return this;
    }

}

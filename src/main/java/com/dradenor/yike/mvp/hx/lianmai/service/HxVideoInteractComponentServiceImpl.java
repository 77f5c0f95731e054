/*
 * Runs a video co-mic session in a live classroom by linking a mic plugin to the shared video
 * player and the room's view tree. Construction builds a VideoMicPlugin from an inputer and an
 * anonymous VideoMicRequester, then registers a VideoMicParser on it as a receiver. The
 * requester's micOn publishes an active room state, installs student and teacher video listeners
 * under two fixed keys and starts the audio strategy. Its micOff removes those listeners,
 * publishes an inactive state, restores audio and removes the overlay container. The requester
 * also supplies surface views, avatar types, sizes and an overlay container placed over the
 * teacher avatar, and onDestroy repeats micOff's cleanup.
 */
package com.dradenor.yike.mvp.hx.lianmai.service;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.media.SignalModel;
import com.baidu.media.ComponentHost;
import com.baidu.media.ComponentInfo;
import com.baidu.media.ControllerProvider;
import com.baidu.media.LivingRoomLogger;
import com.baidu.media.UserItem2;
import com.baidu.homework.common.net.model.v1.VideoMicUpLcs;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel;
import com.baidu.homework.livecommon.widget.ViewTreeUtils;
import com.dradenor.yike.mvp.common.videolistener.AbsPreviewModeStudentVideoListenerImpl;
import com.dradenor.yike.mvp.common.videolistener.CommonTeacherVideoListenerImpl;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.hx.lianmai.VideoMicInputer;
import com.dradenor.yike.mvp.hx.lianmai.VideoMicParser;
import com.dradenor.yike.mvp.hx.lianmai.VideoMicPlugin;
import com.dradenor.yike.mvp.hx.lianmai.VideoMicRequester;
import com.dradenor.yike.mvp.hx.lianmai.minitors.VideoInteractStudentsVideoListenerImpl;
import com.dradenor.yike.mvp.hx.lianmai.minitors.VideoInteractTeacherVideoListenerImpl;
import com.dradenor.yike.mvp.hx.lianmai.view.VideoInteractComponent;
import com.dradenor.yike.mvp.hx.teacher.service.ITeacherAvatarComponentService;
import com.dradenor.yike.mvp.plugin.lianmai.service.IBaseVideoInteractComponentService;
import com.dradenor.yike.mvp.students.others.hx.service.IGroupStudentsComponentService;
import com.dradenor.yike.mvp.util.InClassSizeUtils;
import com.dradenor.yike.mvp.util.Size;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.view.BaseVideoAvatarView;
import com.dradenor.yike.mvp.view.HxLiveUserAvatarView;
import com.dradenor.yike.mvp.view.TeacherVideoAvatarView;

import java.util.HashMap;
import java.util.List;

@ComponentInfo(name = "小英视频连麦")
@Deprecated
public class HxVideoInteractComponentServiceImpl extends AbsComponentService implements IBaseVideoInteractComponentService{

    private static final String TAG = "HxVideoInteractService";
    /**
     * Each key is the negated hash of a listener class name, so it is fixed for the class. micOn
     * adds the listeners under these keys, and micOff and onDestroy remove them by the same keys.
     */
    private final static int studentKey = -VideoInteractStudentsVideoListenerImpl.class.getName().hashCode();
    private final static int teacherKey = -VideoInteractTeacherVideoListenerImpl.class.getName().hashCode();
    private UserStatusManager userStatusManager;
    private MvpVideoPlayerPresenter videoPlayerPresenter;
    /**
     * Set in micOn and kept so micOff or onDestroy can release it; null while no session is
     * active.
     */
    private VideoInteractStudentsVideoListenerImpl videoInteractStudentVideoListener;
    private VideoMicParser parser;
    private long lessonId, courseId;
    private VideoMicPlugin plugin;
    private TeacherVideoAvatarView teacherAvatarView;
    /**
     * Root that getParentView adds the VideoInteractComponent overlay to and cleanContainer
     * removes it from.
     */
    private ViewGroup roomRealRootContainer;


    /**
     * The fields are assigned before init() because init reads lessonId, courseId and
     * userStatusManager. The teacher avatar lookup here can still return null;
     * tryGetTeacherAvatarView retries on later calls.
     */
    public HxVideoInteractComponentServiceImpl(ComponentHost host, MvpVideoPlayerPresenter presenter, ViewGroup roomRealRootContainer, UserStatusManager statusManager, long courseId, long lessonId) {
        super(host);
        this.videoPlayerPresenter = presenter;
        this.roomRealRootContainer = roomRealRootContainer;
        this.userStatusManager = statusManager;
        teacherAvatarView = tryGetTeacherAvatarView();
        this.courseId = courseId;
        this.lessonId = lessonId;
        init();
    }

    private void init() {
        // Casts the host context, so the host must be a LiveBaseActivity or this throws
        // ClassCastException.
        LiveBaseActivity activity = (LiveBaseActivity) getControllerProvider().getContext();
        plugin = new VideoMicPlugin(new VideoMicInputer(activity, lessonId, courseId, userStatusManager.getTeacherInfo()), initRequester());
        parser = new VideoMicParser(plugin);
        // onDestroy unregisters this same parser instance, so it must stay in the field until
        // then.
        plugin.registerReceiver(parser);
    }

    /**
     * Builds the callbacks the plugin uses to start and end a mic session and to look up views,
     * sizes and user state owned by other components.
     */
    private VideoMicRequester initRequester() {
        return new VideoMicRequester() {
            @Override
            public void micOn(String streamId, TeacherVideoAvatarView parentView, HxLiveUserAvatarView hxLiveUserAvatarView) {
                LiveBaseActivity activity = (LiveBaseActivity) getControllerProvider().getContext();
                // roomId comes from the avatar view's streamId, not from the streamId argument,
                // and both view types are cast from their currentType fields.
                LivingRoomViewModel.RoomState state = LivingRoomViewModel.RoomState.create();
                state.active = true;
                state.roomId = hxLiveUserAvatarView.streamId;
                state.teacherStatus = (TeacherVideoAvatarView.TeacherType)parentView.currentType;
                state.studentStatus = (HxLiveUserAvatarView.OtherStuType)hxLiveUserAvatarView.currentType;
                LivingRoomViewModel.getInstance((FragmentActivity) controllerProvider.getContext()).pendingState.setValue(state);

                // The assignment inside the call stores the listener in the field, so micOff can
                // release it later.
                videoPlayerPresenter.addListeners(studentKey, videoInteractStudentVideoListener = new VideoInteractStudentsVideoListenerImpl(activity, videoPlayerPresenter, userStatusManager) {
                    @Override
                    public BaseVideoAvatarView queryStudentAvatarView(String streamId) {
                        // Returns the mic avatar only when its streamId matches the queried
                        // stream; otherwise returns null, including when no avatar exists.
                        BaseVideoAvatarView view = plugin.getMicingStudentAvatarView();
                        if (view != null) {
                            if (streamId.equals(view.streamId)){
                                return view;
                            }
                        }
                        return null;
                    }

                    @Override
                    public BaseVideoAvatarView queryOwnerAvatarView() {
                        // Querying the owner view clears the static flag as a side effect. It
                        // stays false until micOff or onDestroy sets it back to true.
                        AbsPreviewModeStudentVideoListenerImpl.isOriginalStatus = false;
                        return plugin.getMicingStudentAvatarView();
                    }
                });
                videoPlayerPresenter.addListeners(teacherKey, new VideoInteractTeacherVideoListenerImpl(activity, videoPlayerPresenter, userStatusManager) {
                    @Override
                    public BaseVideoAvatarView queryTeacherAvatarView() {
                        // Like the student listener, this clears a static flag that only micOff
                        // and onDestroy restore.
                        CommonTeacherVideoListenerImpl.isOriginalStatus = false;
                        return teacherVideoAvatarView;
                    }
                });
                parentView.setMicingStatus(2);
                // The presenter's mic status is updated only when the local user is the one going
                // on mic, and it uses the streamId argument.
                if (userStatusManager.getOwnUserInfo().streamId.equals(hxLiveUserAvatarView.streamId)) {
                    videoPlayerPresenter.updateUserMicStatus(streamId, true, null);
                }
                LivingRoomLogger.error("Stream_Mute_Remote", "连麦前：恢复音频 #### start");
                // Paired with after() in micOff, so every session start must be followed by a
                // micOff to restore audio.
                userStatusManager.getAudioStrategy().before();
            }

            @Override
            public void micOff(VideoMicUpLcs message, TeacherVideoAvatarView.TeacherType teacherStatus, HxLiveUserAvatarView.OtherStuType studentStatus) {
                // Resets the static flags before the listeners are removed, so the common
                // listeners see the original state again.
                AbsPreviewModeStudentVideoListenerImpl.isOriginalStatus = true;
                CommonTeacherVideoListenerImpl.isOriginalStatus = true;
                videoPlayerPresenter.removeListernr(studentKey);
                videoPlayerPresenter.removeListernr(teacherKey);
                if (videoInteractStudentVideoListener != null) {
                    videoInteractStudentVideoListener.release();
                    videoInteractStudentVideoListener = null;
                }
                LivingRoomViewModel.RoomState state = LivingRoomViewModel.RoomState.create();
                state.active = false;
                state.roomId = message.streamId;
                state.teacherStatus = teacherStatus;
                state.studentStatus = studentStatus;
                LivingRoomViewModel.getInstance((FragmentActivity) controllerProvider.getContext()).pendingState.setValue(state);
                // Streams in the user list were already playing before the session, so they stay
                // subscribed and only the local user's mic status is turned off. Any other stream
                // was subscribed on demand by getStudentSurfaceView, so it is unsubscribed and
                // cleaned here.
                if (hasStreamId(message.streamId)) {
                    if (userStatusManager.getOwnUserInfo().streamId.equals(message.streamId)) {
                        videoPlayerPresenter.updateUserMicStatus(message.sessionId, false, null);
                    }
                }else{
                    videoPlayerPresenter.unsubscribeAndCleanStreamId(message.streamId);
                }
                LivingRoomLogger.error("Stream_Mute_Remote", "连麦前：恢复音频 #### start");
                userStatusManager.getAudioStrategy().after();
                // Removes the overlay that getParentView created, so the next session builds a new
                // one.
                cleanContainer();
            }

            @Override
            public Size getTeacherVideoSize() {
                ITeacherAvatarComponentService teacherAvatarComponentService = controllerProvider.getManager(ITeacherAvatarComponentService.class);
                if (teacherAvatarComponentService != null) {
                    return teacherAvatarComponentService.getTeacherAvatarSize();
                }
                // Returns a 0x0 size when no teacher avatar service is registered.
                return new Size(0, 0);
            }

            @Override
            public boolean isCurGroup(String streamId) {
                return hasStreamId(streamId);
            }

            @Override
            public TeacherVideoAvatarView.TeacherType getTeacherType() {
                // The catch covers both a null teacher view and a failed cast; either case returns
                // null.
                try {
                    return (TeacherVideoAvatarView.TeacherType) tryGetTeacherAvatarView().currentType;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public SurfaceView getTeacherSurfaceView() {
                // Looks up the teacher's surface by the teacher streamId. It then detaches the
                // surface from the original teacher avatar before returning it, since an Android
                // view can have only one parent. The detach happens even when the lookup found
                // nothing.
                HashMap<String, SurfaceView> allSurfaceView = videoPlayerPresenter.getAllSurfaceView();
                String teacherStreamId = userStatusManager.getTeacherInfo().streamId;
                SurfaceView teacherSurfaceView = null;
                if (allSurfaceView != null) {
                    teacherSurfaceView = allSurfaceView.get(teacherStreamId);
                }
                BaseVideoAvatarView originTeacherAvatarView = tryGetTeacherAvatarView();
                if (originTeacherAvatarView != null) {
                    originTeacherAvatarView.removeSurfaceView();
                }
                return teacherSurfaceView;
            }

            @Override
            public SurfaceView getStudentSurfaceView(String streamId, String viewName) {
                // Null or empty ids return null. Streams of listed users already have a surface in
                // the presenter's map. Any other stream is subscribed on demand, and micOff later
                // unsubscribes it.
                if (TextUtils.isEmpty(streamId)) {
                    return null;
                }
                if (hasStreamId(streamId)) {
                    HashMap<String, SurfaceView> allSurfaceView = videoPlayerPresenter.getAllSurfaceView();
                    return allSurfaceView == null ? null : allSurfaceView.get(streamId);
                }
                return videoPlayerPresenter.subscribeStreamId(streamId, viewName);
            }

            @Override
            public HxLiveUserAvatarView.OtherStuType getStudentType(String streamId) {
                // Falls back to NO_VIDEO when the stream has no known user, when the group
                // students service is missing, or when it has no avatar for that uid.
                UserItem2 userItem = userStatusManager.getUserItemByStreamid(streamId);
                if (userItem == null) {
                    LivingRoomLogger.error(TAG, "not found user -> streamId: " + streamId);
                    return HxLiveUserAvatarView.OtherStuType.NO_VIDEO;
                }
                IGroupStudentsComponentService groupStudentsService = ControllerProvider.getInstance().getManager(IGroupStudentsComponentService.class);
                HxLiveUserAvatarView view;
                if (groupStudentsService == null) {
                    view = null;
                } else {
                    view = (HxLiveUserAvatarView) groupStudentsService.queryUserAvatarView(userItem.uid);
                }
                return view == null ? HxLiveUserAvatarView.OtherStuType.NO_VIDEO : (HxLiveUserAvatarView.OtherStuType) view.getStudenStatus();
            }

            @Override
            public UserStatusManager.TeacherInfo getTeacherInfo() {
                return userStatusManager.getTeacherInfo();
            }

            @Override
            public UserStatusManager getStatusManager() {
                return userStatusManager;
            }

            @Override
            public ViewGroup getParentView() {
                // Reuses an existing overlay, so repeated calls never stack more than one
                // VideoInteractComponent in the root.
                ViewGroup container = (ViewGroup) ViewTreeUtils.findChild(roomRealRootContainer, new ViewTreeUtils.ViewMatcher() {
                    @Override
                    public boolean instanceOf(View view) {
                        return view instanceof VideoInteractComponent;
                    }
                });
                if (container != null) {
                    return container;
                }
                container = new VideoInteractComponent(roomRealRootContainer.getContext());
                int[] leftTop = new int[2];
                View teacherView = tryGetTeacherAvatarView();
                if (teacherView == null) {
                    // Without a teacher avatar the overlay is simply pinned to the right edge at
                    // its wrapped size.
                    roomRealRootContainer.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT));
                    return container;
                }
                teacherView.getLocationOnScreen(leftTop);
                int[] containerTop = new int[2];
                roomRealRootContainer.getLocationOnScreen(containerTop);
                // align the container's top right corner with the teacher avatar, shifted outwards by a fixed margin
                ViewGroup.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) lp;
                params.gravity = Gravity.RIGHT;
                // For example, a teacher view at screen (900,120) with width 200 inside a root at
                // (0,80) with width 1280 gives topMargin 120−80=40 and rightMargin
                // (0+1280)−(900+200)=180. Both margins are then reduced by the same dimension,
                // which moves the overlay up and to the right. The measured widths are 0 before
                // layout, which would skew rightMargin.
                params.topMargin = leftTop[1] - containerTop[1];
                params.rightMargin = (containerTop[0] + roomRealRootContainer.getMeasuredWidth()) - (leftTop[0] + teacherView.getMeasuredWidth());
                params.topMargin -= InClassSizeUtils.getDimen(2131166363);
                params.rightMargin -= InClassSizeUtils.getDimen(2131166363);
                roomRealRootContainer.addView(container, params);
                return container;
            }
        };
    }

    /**
     * Acts as "is this stream in the current group" for isCurGroup, getStudentSurfaceView and
     * micOff. It does a linear scan of the user list and returns false for null or empty ids.
     */
    private boolean hasStreamId(String streamId) {
        if (TextUtils.isEmpty(streamId)) {
            return false;
        }
        List<UserStatusManager.UserItem> userList = userStatusManager.getUserList();
        for (UserStatusManager.UserItem user : userList) {
            if (streamId.equals(user.streamId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Lazily caches the teacher avatar found under the teacher service's component. Once a view is
     * found it is kept. While the lookup returns null, each call queries the service again.
     */
    private TeacherVideoAvatarView tryGetTeacherAvatarView() {
        if (teacherAvatarView == null) {
            ITeacherAvatarComponentService teacherAvatarComponentService = ControllerProvider.getInstance().getManager(ITeacherAvatarComponentService.class);
            if (teacherAvatarComponentService != null) {
                teacherAvatarView = (TeacherVideoAvatarView) ViewTreeUtils.findDescendant(teacherAvatarComponentService.queryTeacherAvatarComponent(), new ViewTreeUtils.ViewMatcher() {
                    @Override
                    public boolean instanceOf(View view) {
                        return view instanceof TeacherVideoAvatarView;
                    }
                });
            }
        }
        return teacherAvatarView;
    }

    @Override
    public void close(String from, SignalModel task) {
        // For each listed user it refreshes only the score on that user's avatar. Users without an
        // avatar, or calls made with no group students service registered, are skipped.
        List<UserStatusManager.UserItem> userList = userStatusManager.getUserList();
        HxLiveUserAvatarView userAvatarView;
        for (UserStatusManager.UserItem userItem : userList) {
            IGroupStudentsComponentService groupStudentsService = ControllerProvider.getInstance().getManager(IGroupStudentsComponentService.class);
            if (groupStudentsService == null) {
                userAvatarView = null;
            } else {
                userAvatarView = (HxLiveUserAvatarView) groupStudentsService.queryUserAvatarView(userItem.uid);
            }
            if (userAvatarView != null) {
                userAvatarView.updateScoreOnly(userItem.score);
            }
        }
    }

    @Override
    public void updateOtherUserStatus(UserStatusManager.UserItem userItem) {

    }

    private HxLiveUserAvatarView queryStudentAvatarView(long uid) {
        return (HxLiveUserAvatarView) ControllerProvider.getInstance().getManager(IGroupStudentsComponentService.class).queryUserAvatarView(uid);
    }

    @Override
    public void onStop(LifecycleOwner lifecycleOwner) {
        super.onStop(lifecycleOwner);
    }

    @Override
    public void onDestroy(LifecycleOwner lifecycleOwner) {
        super.onDestroy(lifecycleOwner);
        // The parser is unregistered from the same plugin it was registered on in init, and then
        // dropped.
        if (plugin != null) {
            plugin.unRegisterReceiver(parser);
            parser = null;
        }
        // The flags are static, so they are reset here in case the room is destroyed mid-session
        // without a micOff. Otherwise they would outlive this component.
        AbsPreviewModeStudentVideoListenerImpl.isOriginalStatus = true;
        CommonTeacherVideoListenerImpl.isOriginalStatus = true;
        if (videoPlayerPresenter != null) {
            videoPlayerPresenter.removeListernr(studentKey);
            videoPlayerPresenter.removeListernr(teacherKey);
        }
        // Same release as micOff, so a session still open at destroy does not leave its listener
        // active.
        if (videoInteractStudentVideoListener != null) {
            videoInteractStudentVideoListener.release();
            videoInteractStudentVideoListener = null;
        }
        cleanContainer();

    }

    /**
     * Removes any VideoInteractComponent child of the root, which is the overlay made by
     * getParentView. It is called from both micOff and onDestroy.
     */
    private void cleanContainer() {
        ViewTreeUtils.removeChild(roomRealRootContainer, new ViewTreeUtils.ViewMatcher() {
            @Override
            public boolean instanceOf(View view) {
                return view instanceof VideoInteractComponent;
            }
        });
    }
}

/*
 * Reports a learner's camera and microphone status for a live lesson to AiModel, driven by video
 * player callbacks and by the room's cameraOn LiveData. attach builds the listener and then
 * registers it with the presenter. The constructor resolves the live room id and subscribes the
 * camera observer, so the observer is in place before any player callback can arrive. The
 * first-frame and error callbacks send a type-2 action, and each camera change sends a type-5
 * action carrying the current audio permission. release detaches the observer only while the
 * Activity is not finished.
 */
package com.dradenor.yike.mvp.common.videolistener;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.baidu.homework.common.net.model.v1.AiConcernSubmit;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.media.ActivityUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.aidetect.AiModel;
import com.dradenor.yike.mvp.plugin.permission.util.PermissionCheckUtil;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.video.VideoListenerImpl;

public class StatusUploadVideoListenerImpl extends VideoListenerImpl{
    /**
     * Patch hook checked by PatchProxy.proxy at the top of each method; when the result reports
     * isSupported, the method returns that result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private long courseId;
    private long lessonId;
    private long liveRoomId;
    private Context context;

    /**
     * The constructor is private, so this factory is the only way to build the listener. context
     * must be a FragmentActivity, or the casts in the constructor and in the observer throw
     * ClassCastException.
     */
    public static StatusUploadVideoListenerImpl attach(Context context, MvpVideoPlayerPresenter mvpVideoPlayerPresenter,
                                                          long courseId, long lessonId){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, mvpVideoPlayerPresenter, courseId, lessonId}, null, changeQuickRedirect, true,
                63661, new Class[]{Context.class, MvpVideoPlayerPresenter.class, long.class, long.class},
                StatusUploadVideoListenerImpl.class);
        if(result.isSupported){
            return (StatusUploadVideoListenerImpl) result.result;
        }
        // The key depends only on the class name, so every instance of this listener is registered
        // under the same negative hash value.
        int key = - StatusUploadVideoListenerImpl.class.getName().hashCode();
        StatusUploadVideoListenerImpl listener = new StatusUploadVideoListenerImpl(context, courseId, lessonId);
        mvpVideoPlayerPresenter.addListeners(key, listener);
        return listener;
    }

    private StatusUploadVideoListenerImpl(Context context, long courseId, long lessonId){
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.context = context;
        // Computed once here, and reused by every submission below.
        this.liveRoomId = RoomData.getLiveRoomId(courseId, lessonId);
        LivingRoomViewModel livingRoomViewModel = LivingRoomViewModel.getInstance((FragmentActivity) context);
        // cameraObserver is a field initializer, so it is already assigned when this line runs.
        // Because the Activity is the owner, LiveData removes the observer on destroy, and if
        // cameraOn already holds a value, it is delivered once the Activity is started.
        livingRoomViewModel.cameraOn.observe((LifecycleOwner) context, cameraObserver);
    }

    @Override
    public void onFirstFrameCaptured() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63663, new Class[0], Void.TYPE).isSupported){
            return;
        }
        super.onFirstFrameCaptured();
        // A captured first frame sends action type 2 with "1". Both error callbacks below send the
        // same type with "0".
        AiModel.submitUserStatus(courseId, lessonId, liveRoomId, AiModel.generateSubmitContent(new AiConcernSubmit.Action(2, "1")));
    }

    @Override
    public void onInitError(int errorCode, String errorMsg) {
        if(PatchProxy.proxy(new Object[]{errorCode, errorMsg}, this, changeQuickRedirect, false, 63662, new Class[]{int.class, String.class},
                Void.TYPE).isSupported){
            return;
        }
        super.onInitError(errorCode, errorMsg);
        AiModel.submitUserStatus(courseId, lessonId, liveRoomId, AiModel.generateSubmitContent(new AiConcernSubmit.Action(2, "0")));
    }

    @Override
    public void onCameraOpenError() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63664, new Class[0], Void.TYPE).isSupported){
            return;
        }
        super.onCameraOpenError();
        AiModel.submitUserStatus(courseId, lessonId, liveRoomId, AiModel.generateSubmitContent(new AiConcernSubmit.Action(2, "0")));
    }

    public void release(){
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63665, new Class[0], Void.TYPE).isSupported){
            return;
        }
        // For a finished context nothing is removed here and cameraObserver keeps its reference;
        // removal is left to the lifecycle binding made in the constructor.
        if(ActivityUtils2.isContextFinished(context)){
            return;
        }
        LivingRoomViewModel livingRoomViewModel = LivingRoomViewModel.getInstance((FragmentActivity) context);
        livingRoomViewModel.cameraOn.removeObserver(cameraObserver);
        // The anonymous observer holds this listener, and through it the Activity; dropping the
        // field releases that reference.
        cameraObserver = null;
    }

    /**
     * Anonymous inner class that reads courseId, lessonId, liveRoomId and context from the
     * enclosing listener, and has its own patch hook.
     */
    private Observer<Boolean> cameraObserver = new Observer<Boolean>() {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public void onChanged(@Nullable Boolean isCameraOpen) {
            if(PatchProxy.proxy(new Object[]{isCameraOpen}, this, changeQuickRedirect, false, 63666, new Class[]{Boolean.class},
                    Void.TYPE).isSupported){
                return;
            }
            // Both branches build the same type-5 action, so the value depends only on audio
            // permission ("1" granted, "0" denied), read at the moment of each change.
            if(isCameraOpen){
                boolean isMicrophonePermissionsOpen = PermissionCheckUtil.hasAudioPermissions((Activity) context);
                AiModel.submitUserStatus(
                    courseId,
                    lessonId,
                    liveRoomId,
                    AiModel.generateSubmitContent(new AiConcernSubmit.Action(5, isMicrophonePermissionsOpen ? "1" : "0"))
                );
            } else {
                boolean isMicrophonePermissionsOpen = PermissionCheckUtil.hasAudioPermissions((Activity) context);
                AiModel.submitUserStatus(
                        courseId,
                        lessonId,
                        liveRoomId,
                        AiModel.generateSubmitContent(new AiConcernSubmit.Action(5, isMicrophonePermissionsOpen ? "1" : "0"))
                );
            }
        }
    };
}

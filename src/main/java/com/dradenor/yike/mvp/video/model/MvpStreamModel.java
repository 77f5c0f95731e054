/*
 * Reports a student's online, stream, speed-mode, camera and mic state for one lesson through
 * TeachingStatusupload, and skips the upload when nothing relevant changed. uploadStatus checks
 * permissions and swaps invalid values for the previously sent ones. It then decides whether to
 * send based on meeting mode, records the new state in the last* fields, and sends unless the
 * class is marked finished. The network listeners set lastUploadStatusSuccess, which meeting mode
 * reads on the next call. Teacher overrides stored by setTeacherControlCameraStatusAndMicStatus
 * apply only in meeting mode.
 */
package com.dradenor.yike.mvp.video.model;

import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.TeachingStatusupload;
import com.baidu.homework.permission.api.IPermissionCheckService;
import com.baidu.media.AppContext2;
import com.baidu.media.ConfigKeys;
import com.baidu.media.NetRequestSender;
import com.baidu.media.SwitchConfigs;
import com.baidu.media.TaggedLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.router.ServiceFactory;

public class MvpStreamModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int liveType = 0;
    private long lessonId, courseId;
    private long groupId;
    private boolean isAfterClass = false;
    private long liveRoomId;

    /**
     * -1 means nothing recorded yet, so a first call with valid 0 or 1 values never matches these
     * and passes the unchanged-state checks.
     */
    private int lastOnlineStatus = -1;
    private int lastStreamStatus = -1;
    private int lastSpeedModelStatus = -1;
    private int lastCameraPermission = -1;
    private int lastMicPermission = -1;
    private int lastCameraStatus = -1;
    private int lastMicStatus = -1;
    /**
     * -1 means no teacher override; any other value replaces the matching camera or mic status in
     * meeting mode.
     */
    private int teacherControlCameraStatus = -1;
    private int teacherControlAudioStatus = -1;

    /**
     * False until an upload succeeds; in meeting mode a false value forces a resend even when the
     * state is unchanged.
     */
    private boolean lastUploadStatusSuccess;

    private TaggedLogger log = new TaggedLogger("mvp_stream_sdk", true);

    /**
     * Parameters come in the order lessonId, groupId, courseId, so callers must not swap lesson
     * and course ids.
     */
    public MvpStreamModel(int liveType, long lessonId, long groupId, long courseId, long liveRoomId) {
        this.lessonId = lessonId;
        this.groupId = groupId;
        this.liveType = liveType;
        this.courseId = courseId;
        this.liveRoomId = liveRoomId;
    }

    /**
     * Meeting mode is on only when the MEETING_MODE switch for this course and lesson equals 1.
     */
    private boolean isMeetingMode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78764, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return SwitchConfigs.getSwitchStatus(courseId, lessonId, ConfigKeys.MEETING_MODE) == 1;
    }

    /**
     * Once true, uploadStatus still updates the recorded state but sends nothing.
     */
    public void setAfterClass(boolean afterClass) {
        if (PatchProxy.proxy(new Object[]{new Byte(afterClass ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 78763, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.log.e("uploadStatus", "设置下课状态为：" + afterClass);

        this.isAfterClass = afterClass;
    }

    public void setTeacherControlCameraStatusAndMicStatus(int teacherControlCameraStatus, int teacherControlMicStatus) {
        this.teacherControlCameraStatus = teacherControlCameraStatus;
        this.teacherControlAudioStatus = teacherControlMicStatus;
    }

    public void uploadStatus(final String streamId, int onlineStatus, int streamStatus, int speedModeStatus, int cameraStatus, int micStatus) {
        int cameraPermission;
        int micPermission;
        Integer boxedOnlineStatus = onlineStatus;
        Integer boxedStreamStatus = streamStatus;
        Integer boxedSpeedModeStatus = speedModeStatus;
        Integer boxedCameraStatus = cameraStatus;
        Integer boxedMicStatus = micStatus;
        // The body runs only when no patch handles the call; the boxed copies exist only to be
        // passed to the proxy.
        if (!PatchProxy.proxy(new Object[]{streamId, boxedOnlineStatus, boxedStreamStatus, boxedSpeedModeStatus, boxedCameraStatus, boxedMicStatus}, this, changeQuickRedirect, false, 78765, new Class[]{String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            IPermissionCheckService permissionCheckService = ServiceFactory.getService(IPermissionCheckService.class);
            // Without the service both permissions are reported as 0 and the camera and mic
            // statuses pass through unchanged.
            if (permissionCheckService != null) {
                // 1: permission granted, 2: permission denied
                cameraPermission = permissionCheckService.hasPermissions("android.permission.CAMERA") ? 1 : 2;
                micPermission = permissionCheckService.hasPermissions("android.permission.RECORD_AUDIO") ? 1 : 2;
                // A missing permission forces the matching device status to 2; for example, a
                // denied camera with cameraStatus 1 is sent as 2.
                if (!permissionCheckService.hasPermissions("android.permission.CAMERA")) {
                    cameraStatus = 2;
                }
                if (!permissionCheckService.hasPermissions("android.permission.RECORD_AUDIO")) {
                    micStatus = 2;
                }
            } else {
                micPermission = 0;
                cameraPermission = 0;
            }
            // Only 0 and 1 are accepted; anything else reuses the last value, e.g. onlineStatus 5
            // after an earlier 1 is sent as 1, or as -1 before any call.
            if (!(onlineStatus == 0 || onlineStatus == 1)) {
                onlineStatus = this.lastOnlineStatus;
            }
            if (!(streamStatus == 0 || streamStatus == 1)) {
                streamStatus = this.lastStreamStatus;
            }
            // Meeting mode compares all seven values and skips only if the previous upload
            // succeeded; outside it only online and stream status are compared, whatever the last
            // result was.
            if (isMeetingMode()) {
                if (this.lastUploadStatusSuccess && this.lastOnlineStatus == onlineStatus && this.lastStreamStatus == streamStatus && this.lastSpeedModelStatus == speedModeStatus && this.lastCameraPermission == cameraPermission && this.lastMicPermission == micPermission && this.lastCameraStatus == cameraStatus && this.lastMicStatus == micStatus) {
                    this.log.e("uploadStatus", "会议模式，状态不变，停止上传");
                    return;
                }
                // Applied after the comparison above, so that check sees the incoming status while
                // the overridden value is what gets stored and sent.
                if (!(this.teacherControlCameraStatus == -1 || this.teacherControlCameraStatus == cameraStatus)) {
                    cameraStatus = this.teacherControlCameraStatus;
                }
                if (!(this.teacherControlAudioStatus == -1 || this.teacherControlAudioStatus == micStatus)) {
                    micStatus = this.teacherControlAudioStatus;
                }
            } else if (this.lastOnlineStatus == onlineStatus && this.lastStreamStatus == streamStatus) {
                this.log.e("uploadStatus", "状态不变，停止上传");
                return;
            }
            // State is stored before the after-class check and before any response, so later calls
            // compare against it even when nothing was sent or the send failed.
            this.lastOnlineStatus = onlineStatus;
            this.lastStreamStatus = streamStatus;
            this.lastSpeedModelStatus = speedModeStatus;
            this.lastCameraPermission = cameraPermission;
            this.lastMicPermission = micPermission;
            this.lastCameraStatus = cameraStatus;
            this.lastMicStatus = micStatus;
            if (this.isAfterClass) {
                this.log.e("uploadStatus", "已下课，停止上传");
                return;
            }
            this.log.e("uploadStatus", "streamId: " + streamId + "\tonlineStatus: " + onlineStatus + "\tstreamStatus: " + streamStatus + "\tspeedModelStatus: " + speedModeStatus + "\tcameraStatus: " + cameraStatus + "\tmicStatus: " + micStatus);
            // The builder takes stream status before online status, the reverse of this method's
            // parameter order.
            TeachingStatusupload.Input input = TeachingStatusupload.Input.buildInput(this.lessonId, this.courseId, streamStatus, onlineStatus, this.groupId, this.liveRoomId, speedModeStatus, cameraStatus, micStatus, cameraPermission, micPermission);
            // The listeners only set the success flag; with an unchanged state, a failed upload is
            // retried only in meeting mode.
            Net.SuccessListener<TeachingStatusupload> successListener = new Net.SuccessListener<TeachingStatusupload>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(TeachingStatusupload teachingStatusupload) {
                    if (!PatchProxy.proxy(new Object[]{teachingStatusupload}, this, changeQuickRedirect, false, 78766, new Class[]{TeachingStatusupload.class}, Void.TYPE).isSupported) {
                        MvpStreamModel.this.log.e("uploadStatus", "上传结果成功");
                        MvpStreamModel.this.lastUploadStatusSuccess = true;
                    }
                }
            };
            Net.ErrorListener errorListener = new Net.ErrorListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onErrorResponse(NetError error) {
                    if (!PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 78768, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                        MvpStreamModel.this.log.e("uploadStatus", "上传结果失败");
                        MvpStreamModel.this.lastUploadStatusSuccess = false;
                    }
                }
            };
            NetRequestSender.request(AppContext2.getApplication(), input, successListener, errorListener);
        }
    }
}

/*
 * Tracks camera and microphone permission state for an activity and pushes it to registered
 * IPermissionChange listeners. check reads both permissions, reports each as 1 or 0, and the first
 * time both are granted sends allPermissionOpen once for this manager. openCameraPermission and
 * openMicPermission set isOpenPermission before requesting, so a grant that leads back into check
 * reports true. All methods share the listener list and the two flags.
 */
package com.dradenor.yike.mvp.plugin.permission.check;

import android.Manifest;
import android.app.Activity;

import com.baidu.media.PermissionHelper2;
import com.baidu.homework.permission.api.IPermissionCheckService;
import com.baidu.homework.router.service.IApplyPermissionCallback;
import com.dradenor.router.ServiceFactory;
import com.dradenor.yike.mvp.plugin.permission.util.LogCat;
import com.dradenor.yike.mvp.plugin.permission.util.PermissionCheckUtil;

import java.util.ArrayList;
import java.util.List;

public class PermissionCheckManger {
    /**
     * Set true only by the two open methods and cleared only at the end of check, so a failed or
     * cancelled request leaves it true until the next check.
     */
    private boolean isOpenPermission = false;
    /**
     * One-way latch: once allPermissionOpen has been sent it is never sent again by this instance,
     * and release does not reset it.
     */
    private boolean hasUpdatedPermissionStatus = false;
    private List<IPermissionChange> permissionChanges = new ArrayList<>();

    public PermissionCheckManger() {
    }


    /**
     * Null is ignored; a listener registered twice is stored twice and gets each callback twice.
     */
    public void registerListener(IPermissionChange permissionChange) {
        if (permissionChanges == null) {
            permissionChanges = new ArrayList<>();
        }
        if (permissionChange != null) {
            permissionChanges.add(permissionChange);
        }
    }

    /**
     * Removes one stored copy of the listener.
     */
    public void unRegisterListener(IPermissionChange permissionChange) {
        if (permissionChange != null && permissionChanges != null) {
            permissionChanges.remove(permissionChange);
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        // Clears listeners only; both flags keep their values.
        if (permissionChanges != null) {
            permissionChanges.clear();
        }
    }

    /**
     * 更新麦克风状态
     */
    private void updateAudioStatus(int status) {
        if (permissionChanges != null && !permissionChanges.isEmpty()) {
            for (IPermissionChange permissionChange : permissionChanges) {
                permissionChange.audioStatusChange(status);
            }
        }
    }

    /**
     * 更新摄像机状态
     */
    private void updateCameraStatus(int status) {
        if (permissionChanges != null && !permissionChanges.isEmpty()) {
            for (IPermissionChange permissionChange : permissionChanges) {
                permissionChange.cameraStatusChange(status);
            }
        }
    }

    /**
     * 更新所有权限
     */
    private void updatePermissionStatus() {
        // The latch is set even when no listener is registered, so a listener added after the
        // first full grant never receives allPermissionOpen.
        hasUpdatedPermissionStatus = true;
        if (permissionChanges != null && !permissionChanges.isEmpty()) {
            for (IPermissionChange permissionChange : permissionChanges) {
                permissionChange.allPermissionOpen(isOpenPermission);
            }
        }
    }

    /**
     * 权限检测
     */
    public void check(final Activity activity) {
        LogCat.e("check start");
        // Status codes sent to listeners are 1 for granted and 0 for not granted.
        boolean hasCameraDevice = PermissionCheckUtil.hasCameraPermissions(activity);
        if (hasCameraDevice) {
            updateCameraStatus(1);
        } else {
            updateCameraStatus(0);
        }
        boolean hasAudioDevice = PermissionCheckUtil.hasAudioPermissions(activity);
        if (hasAudioDevice) {
            updateAudioStatus(1);
        } else {
            updateAudioStatus(0);
        }
        // Example: first check with both granted sends camera 1, audio 1, then allPermissionOpen;
        // a second check sends only camera 1 and audio 1.
        if (hasAudioDevice && hasCameraDevice && !hasUpdatedPermissionStatus) {
            updatePermissionStatus();
        }
        // Reset after notifying, so the value passed above reflects whether a request made through
        // the open methods led here.
        isOpenPermission = false;

    }

    /**
     * 获取摄像机权限
     */
    public void openCameraPermission(final Activity activity) {
        LogCat.e("openCameraPermission");
        // Set before requesting so a successful grant runs check and reports
        // allPermissionOpen(true).
        isOpenPermission = true;
        PermissionCheckUtil.applyCameraPermission(activity, new IApplyPermissionCallback() {

            @Override
            public void onPermissionSuccess() {
                LogCat.e("openCameraPermission onSuccess");
                check(activity);
            }

            @Override
            public void onPermissionCancel() {
                // Hands this same callback on, so a later success still reruns check for this
                // activity.
                PermissionHelper2.applyPermission(this);
            }

            @Override
            public void onPermissionFail() {
                LogCat.e("openCameraPermission onFail");
                // Reports only camera 0; audio status is not re-read and isOpenPermission stays
                // true.
                updateCameraStatus(0);
            }

            @Override
            public void onHasAlwaysDeniedPermissionFail() {
                LogCat.e("openCameraPermission onFail");
                //跳设置页
                PermissionCheckUtil.gotoSettingPage(activity, new PermissionCheckUtil.PermissionSetCallback() {
                    @Override
                    public void onSetSuccess() {
                        LogCat.e("gotoSettingPage onSuccess");
                    }

                    @Override
                    public void onSetFail() {
                        LogCat.e("gotoSettingPage onFail");
                    }
                });
            }

        });
    }

    /**
     * 获取录音权限
     */
    public void openMicPermission(final Activity activity) {
        LogCat.e("openMicPermission");
        isOpenPermission = true;

        PermissionCheckUtil.applyAudioPermission(activity, new IApplyPermissionCallback() {
            @Override
            public void onPermissionSuccess() {
                LogCat.e("openMicPermission onSuccess");
                check(activity);
            }

            @Override
            public void onPermissionCancel() {
                PermissionHelper2.applyPermission(this);
            }

            @Override
            public void onPermissionFail() {
                LogCat.e("gotoSettingPage onFail");
                // Reports only audio 0 without re-reading camera status.
                updateAudioStatus(0);
            }

            @Override
            public void onHasAlwaysDeniedPermissionFail() {
                LogCat.e("openMicPermission onFail");
                IPermissionCheckService permissionCheckService = ServiceFactory.getService(IPermissionCheckService.class);
                // Unlike the camera path, settings open only when the service exists and reports
                // RECORD_AUDIO as always denied; otherwise only the log runs.
                if (permissionCheckService != null && permissionCheckService.hasAlwaysDeniedPermission(Manifest.permission.RECORD_AUDIO)) {
                    //跳设置页
                    PermissionCheckUtil.gotoSettingPage(activity, new PermissionCheckUtil.PermissionSetCallback() {
                        @Override
                        public void onSetSuccess() {
                            LogCat.e("gotoSettingPage onSuccess");
                        }

                        @Override
                        public void onSetFail() {
                            LogCat.e("gotoSettingPage onFail");
                        }
                    });
                }

            }
        });
    }


}

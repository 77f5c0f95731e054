/*
 * Opens the device camera ahead of use on a background worker and keeps the result in a shared
 * CameraBundle that later code takes through getCamera. openCamera passes back a cached open
 * camera directly; otherwise it checks the camera permission on the top activity, either reports
 * denial, asks through a dialog, or goes straight to OpenCameraWorker, whose callback caches the
 * bundle it produces. isOpening drops repeat open calls while one is in flight, and blockRelease
 * lets an open that starts after releaseCamera cancel that pending background release. The bundle
 * is read and replaced under cameraLock.
 */
package com.dradenor.fusesearch.camera;

import android.app.Activity;
import android.hardware.Camera;
import android.os.SystemClock;

import com.baidu.media.ResultCallback16;
import com.baidu.media.TaskExecutor2;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.log.CommonLog;
import com.baidu.homework.common.work.Worker;
import com.dradenor.fusesearch.base.GRPType;
import com.dradenor.fusesearch.export.CorrectManager;
import com.dradenor.fusesearch.export.IActionProvider;
import com.dradenor.fusesearch.export.IPermission;
import com.dradenor.fusesearch.utils.GovRuleDialogUtil;
import com.dradenor.fusesearch.utils.PerformanceUtil;
import com.dradenor.permission.PermissionCheck;

public class CameraPreOpener {

    /**
     * Stored as errorMsg in a bundle whose camera opened successfully.
     */
    static final String OK = "OK";
    private static CameraPreOpener mInstance;
    private static CommonLog log = CommonLog.getLog("CameraPreOpener");
    private volatile CameraBundle mCameraBundle;
    /**
     * OpenCameraWorker also synchronizes on this lock through getInstance, so opening, reading and
     * releasing the camera exclude each other.
     */
    private Object[] cameraLock = new Object[]{};
    /**
     * Set once an open passes the activity check; cleared by permissionDeny or after the worker
     * callback, so a second open cannot start while a permission dialog is still showing.
     */
    private volatile boolean isOpening = false;
    /**
     * Set by openCamera and permissionGranted and cleared by releaseCamera; the release worker
     * frees the camera only if this is still false when it runs.
     */
    private volatile boolean blockRelease = false;
    /**
     * True only after the worker has opened a camera and false again after a release, so getCamera
     * returns null outside that window.
     */
    private volatile boolean isCameraAvailable = false;

    private CameraPreOpener() {

    }

    /**
     * Error bundles have no camera and cameraId -1; errorCode stays ERROR_OPEN_UNKNOW unless the
     * caller overwrites it.
     */
    private CameraBundle errorCameraBundle(String errMsg) {
        return new CameraBundle(null, errMsg, -1);
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static CameraPreOpener getInstance() {
        if (mInstance == null) {
            synchronized (CameraPreOpener.class) {
                mInstance = new CameraPreOpener();
            }
        }
        return mInstance;
    }

    /**
     * Clears isOpening so that a later openCamera can ask again.
     */
    private void permissionDeny(ResultCallback16<CameraBundle> openCallback) {
        if (openCallback != null) {
            CameraBundle bundle = errorCameraBundle("permission denied");
            bundle.errorCode = CameraPreOpener.CameraBundle.ERROR_PERMISSION_DENY;
            openCallback.callback(bundle);
        }
        isOpening = false;
    }

    /**
     * The wrapper caches every bundle the worker reports, failure bundles with a null camera
     * included, before forwarding it, and clears isOpening only at the end; a cached failure
     * bundle makes the next openCamera try again.
     */
    private void permissionGranted(ResultCallback16<CameraBundle> openCallback) {
        PerformanceUtil.setCameraOpenT2Begin(SystemClock.elapsedRealtime());
        blockRelease = true;
        TaskExecutor2.executeInBackground(new OpenCameraWorker(new ResultCallback16<CameraBundle>() {
            @Override
            public void callback(CameraPreOpener.CameraBundle bundle) {
                mCameraBundle = bundle;
                if (openCallback != null) {
                    openCallback.callback(bundle);
                }
                PerformanceUtil.setCameraOpenT2End(SystemClock.elapsedRealtime());
                PerformanceUtil.setCameraOpenT3Begin(SystemClock.elapsedRealtime());
                isOpening = false;
            }
        }));
    }

    /**
     * Returns null unless a camera is currently open, even when a failure bundle is cached.
     */
    public CameraBundle getCamera() {
        CameraBundle bundle = null;
        synchronized (cameraLock) {
            if (isCameraAvailable) {
                bundle = mCameraBundle;
            }
        }
        return bundle;
    }

    /**
     * rule is handed to the permission dialog only; the callback may run synchronously on this
     * thread, or later from the dialog or from the background worker.
     */
    public void openCamera(final int rule, final ResultCallback16<CameraBundle> openCallback) {
        // A call made while another open is in flight returns without ever invoking its callback.
        if (isOpening)
            return;
        // Setting this before taking the lock makes a release already queued by releaseCamera skip
        // freeing the camera.
        blockRelease = true;
        synchronized (cameraLock) {
            // Reuse path: a cached bundle with a live camera is passed back at once, with no
            // permission check and without touching isOpening.
            if (mCameraBundle != null && mCameraBundle.camera != null) {
                if (openCallback != null) {
                    openCallback.callback(mCameraBundle);
                }
            } else {
                PerformanceUtil.setCameraOpenT1Begin(SystemClock.elapsedRealtime());
                Activity activity = BaseAppManager.getTopActivity();
                // Without a foreground activity there is nothing to check permission against; the
                // error is reported while isOpening is still false.
                if (activity == null) {
                    if (openCallback != null) {
                        openCallback.callback(errorCameraBundle("activity empty"));
                    }
                    return;
                }
                PerformanceUtil.setCameraOpenT1End(SystemClock.elapsedRealtime());
                isOpening = true;

                // When the permission is missing, a provider reporting it as permanently denied
                // leads straight to permissionDeny; otherwise the dialog's answer picks the path,
                // possibly after this method has returned.
                if (!PermissionCheck.hasPermissions(activity, GovRuleDialogUtil.CAMERA_PERMISSIONS_ARRAY)) {
                    boolean isAlwaysDeny = false;
                    IActionProvider iActionProvider = CorrectManager.getCorrectProvider();
                    if (iActionProvider != null) {
                        IPermission iPermission = iActionProvider.getPermissionImpl();
                        if (iPermission != null) {
                            isAlwaysDeny = iPermission.isAlwaysDenyPermission(activity, GRPType.CAMERA_PERMISSION);
                        }
                    }
                    if (isAlwaysDeny) {
                        permissionDeny(openCallback);
                    } else {
                        GovRuleDialogUtil.permissionRequestDialog(activity, 2, rule, granted -> {
                            if (granted) {
                                permissionGranted(openCallback);
                            } else {
                                permissionDeny(openCallback);
                            }
                            return null;
                        });
                    }
                } else {//已经具备权限直接打开相机
                    permissionGranted(openCallback);
                }
            }
        }
    }

    /**
     * blockRelease is cleared now and checked later inside the worker, so an openCamera arriving
     * in between keeps the camera; otherwise the camera is freed, marked unavailable and the
     * cached bundle dropped.
     */
    public void releaseCamera() {
        blockRelease = false;
        TaskExecutor2.executeInBackground(new Worker() {
            @Override
            public void work() {
                synchronized (cameraLock) {
                    if (!blockRelease) {
                        isCameraAvailable = false;
                        if (mCameraBundle != null) {
                            mCameraBundle.release();
                        }
                        mCameraBundle = null;
                    }
                }
            }
        });
    }

    /**
     * errorCode starts as ERROR_OPEN_UNKNOW; it becomes ERROR_NONE only when the worker opens a
     * camera, and ERROR_PERMISSION_DENY or ERROR_OPEN_FAIL on those failure paths.
     */
    public static class CameraBundle {
        public static final int ERROR_NONE = 0;
        public static final int ERROR_PERMISSION_DENY = -1;
        public static final int ERROR_OPEN_FAIL = -2;
        public static final int ERROR_OPEN_UNKNOW = -3;
        //相机
        public Camera camera;
        //错误信息
        public String errorMsg;
        //打开的camera id
        public int cameraId;
        //0：正常，-1：权限问题，-2：打开失败，-3、其他
        public int errorCode = ERROR_OPEN_UNKNOW;

        public CameraBundle(Camera _c, String _errorMsg, int _cId) {
            camera = _c;
            errorMsg = _errorMsg;
            cameraId = _cId;
        }

        /**
         * Any Throwable from the platform release is caught, so camera is still set to null;
         * further calls do nothing.
         */
        public void release() {
            if (camera != null) {
                try {
                    camera.release();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                camera = null;
            }
        }
    }

    /**
     * Run in the background by permissionGranted; it reuses a cached bundle that still has a
     * camera and otherwise opens one and fills in the bundle.
     */
    public static class OpenCameraWorker extends Worker {
        ResultCallback16<CameraBundle> openCallback;

        public OpenCameraWorker(ResultCallback16<CameraBundle> cb) {
            this.openCallback = cb;
        }

        @Override
        public void work() {
            synchronized (getInstance().cameraLock) {
                CameraPreOpener.CameraBundle bundle = CameraPreOpener.getInstance().mCameraBundle;
                try {
                    if (bundle == null || bundle.camera == null) {
                        int cameraCount = Camera.getNumberOfCameras();
                        // 用于打开前置或后置
                        int cameraId;
                        // Example: two cameras with id 0 facing front gives id 1; a single front
                        // camera gives 0; with no cameras, id 0 is tried and a failure of
                        // Camera.open surfaces as a RuntimeException handled below.
                        if (cameraCount > 0) {
                            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                            Camera.getCameraInfo(0, cameraInfo);
                            // 第一个摄像头不是后置且有第二个摄像头时，改用第二个
                            if (cameraInfo.facing != Camera.CameraInfo.CAMERA_FACING_BACK && 1 < cameraCount) {
                                cameraId = 1;
                            } else {
                                cameraId = 0;
                            }
                        } else {
                            cameraId = 0;
                        }
                        // 打开后置
                        Camera camera = Camera.open(cameraId);
                        // If no camera object is returned, the bundle stays as it was, possibly
                        // null, and is still passed to the callback.
                        if (camera != null) {
                            // A non-null bundle here has no camera (for example a cached failure
                            // bundle) and is filled in place, so the instance's cached reference
                            // is updated too.
                            if (bundle == null) {
                                bundle = new CameraPreOpener.CameraBundle(camera, CameraPreOpener.OK, cameraId);
                            } else {
                                bundle.camera = camera;
                                bundle.errorMsg = CameraPreOpener.OK;
                                bundle.cameraId = cameraId;
                            }
                            bundle.errorCode = CameraPreOpener.CameraBundle.ERROR_NONE;
                            CameraPreOpener.getInstance().isCameraAvailable = true;
                        }
                    }

                    // The callback runs while cameraLock is still held, so the wrapper's write to
                    // mCameraBundle happens under the lock.
                    ResultCallback16<CameraPreOpener.CameraBundle> cb = openCallback;
                    if (cb != null) {
                        cb.callback(bundle);
                    }
                } catch (RuntimeException re) {
                    re.printStackTrace();
                    if (this.openCallback != null) {
                        CameraPreOpener.CameraBundle bundle2 = new CameraPreOpener.CameraBundle(null, re.toString(), -1);
                        bundle2.errorCode = CameraPreOpener.CameraBundle.ERROR_OPEN_FAIL;
                        openCallback.callback(bundle2);
                    }
                }

            }
        }
    }
}

package com.baidu.homework.common.camera.core;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.Camera;

import androidx.core.content.ContextCompat;

import com.baidu.homework.common.work.TaskUtils;
import com.baidu.homework.common.work.Worker;
import com.baidu.media.ResultCallback16;

/**
 * Opens the back camera off the main thread and keeps it for the camera preview. An open made as
 * a pre-open (before the preview needs it) keeps the camera across preview closes until
 * releaseCamera; a normal open leaves releasing to the preview when it closes.
 */
public class CameraPreOpener {

    static final String OK = "OK";

    private static volatile CameraPreOpener instance;

    /** Guards bundle and the open/release jobs. */
    private final Object cameraLock = new Object();
    private volatile CameraBundle bundle;
    private volatile boolean isOpening = false;
    /** Set by each open; a queued release runs only if no open came after it. */
    private volatile boolean blockRelease = false;
    /** True after a pre-open asked to keep the camera across preview closes. */
    private volatile boolean preOpenEnabled = false;

    private CameraPreOpener() {
    }

    public static CameraPreOpener getInstance() {
        if (instance == null) {
            synchronized (CameraPreOpener.class) {
                if (instance == null) {
                    instance = new CameraPreOpener();
                }
            }
        }
        return instance;
    }

    /** Whether the opened camera is kept for the next preview (a pre-open asked for it). */
    public boolean canPreOpen() {
        return preOpenEnabled;
    }

    /**
     * Opens the camera (or hands over the one already open) and reports the result to callback,
     * from a background thread. Without the camera permission the result carries
     * ERROR_PERMISSION_DENY. A request made while an open runs is dropped.
     *
     * @param preOpen true when the camera is opened ahead of the preview and is to be kept.
     */
    public void openCamera(Activity activity, final ResultCallback16<CameraBundle> callback, boolean preOpen) {
        if (isOpening) {
            return;
        }
        blockRelease = true;
        if (preOpen) {
            preOpenEnabled = true;
        }
        synchronized (cameraLock) {
            if (bundle != null && bundle.camera != null) {
                if (callback != null) {
                    callback.callback(bundle);
                }
                return;
            }
        }
        if (activity == null || ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            if (callback != null) {
                CameraBundle denied = new CameraBundle(null, activity == null ? "activity empty" : "permission denied", -1);
                denied.errorCode = activity == null ? CameraBundle.ERROR_OPEN_UNKNOW : CameraBundle.ERROR_PERMISSION_DENY;
                callback.callback(denied);
            }
            return;
        }
        isOpening = true;
        TaskUtils.doRapidWork(new Worker() {
            @Override
            public void work() {
                CameraBundle result;
                synchronized (cameraLock) {
                    result = openBackCamera();
                    if (result.camera != null) {
                        bundle = result;
                    }
                }
                try {
                    if (callback != null) {
                        callback.callback(result);
                    }
                } finally {
                    isOpening = false;
                }
            }
        });
    }

    /** True when no opened camera is held (never opened, or released). */
    public boolean isReleased() {
        return bundle == null;
    }

    /** Releases the kept camera on a background thread, unless an open comes first. */
    public void releaseCamera() {
        blockRelease = false;
        preOpenEnabled = false;
        TaskUtils.doRapidWork(new Worker() {
            @Override
            public void work() {
                synchronized (cameraLock) {
                    if (!blockRelease && bundle != null) {
                        bundle.release();
                        bundle = null;
                    }
                }
            }
        });
    }

    /** Opens camera 0, or camera 1 when camera 0 is not back-facing and a second one exists. */
    private static CameraBundle openBackCamera() {
        int cameraId = 0;
        try {
            int count = Camera.getNumberOfCameras();
            if (count > 1) {
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(0, info);
                if (info.facing != Camera.CameraInfo.CAMERA_FACING_BACK) {
                    cameraId = 1;
                }
            }
            Camera camera = Camera.open(cameraId);
            if (camera == null) {
                CameraBundle failed = new CameraBundle(null, "open returned null", cameraId);
                failed.errorCode = CameraBundle.ERROR_OPEN_FAIL;
                return failed;
            }
            CameraBundle opened = new CameraBundle(camera, OK, cameraId);
            opened.errorCode = CameraBundle.ERROR_NONE;
            return opened;
        } catch (RuntimeException e) {
            CameraBundle failed = new CameraBundle(null, String.valueOf(e.getMessage()), cameraId);
            failed.errorCode = CameraBundle.ERROR_OPEN_FAIL;
            return failed;
        }
    }

    /** An opened camera with its id, or the reason it could not be opened. */
    public static class CameraBundle {
        public static final int ERROR_NONE = 0;
        public static final int ERROR_PERMISSION_DENY = -1;
        public static final int ERROR_OPEN_FAIL = -2;
        public static final int ERROR_OPEN_UNKNOW = -3;

        public Camera camera;
        public String errorMsg;
        public int cameraId;
        /** 0: opened, -1: no permission, -2: open failed, -3: other. */
        public int errorCode = ERROR_OPEN_UNKNOW;

        public CameraBundle(Camera camera, String errorMsg, int cameraId) {
            this.camera = camera;
            this.errorMsg = errorMsg;
            this.cameraId = cameraId;
        }

        /** Releases the camera; repeated calls do nothing. */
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
}

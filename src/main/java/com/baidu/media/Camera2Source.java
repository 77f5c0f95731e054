/*
 * Camera source built on the camera2 API. The constructor passes the name, the listener and a
 * CameraDeviceEnumerator to CameraSourceBase and fetches the system CameraManager. createSession
 * hands each session request, with that manager added, to Camera2SessionFactory.
 */
package com.baidu.media;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraManager;
import android.os.Build;

import androidx.annotation.Nullable;

/**
 * 摄像头逻辑,使用camera2
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class Camera2Source extends CameraSourceBase {

    private final Context context;
    /**
     * Nullable because getSystemService can return null when the camera service is unavailable.
     */
    @Nullable
    private final CameraManager cameraManager;

    @Override
    protected void createSession(PreviewRenderer.ErrorCallback errorCallback,
                                 PreviewRenderer.StateListener eventsHandler,
                                 Context applicationContext,
                                 SurfaceTexture surfaceTexture,
                                 int cameraIndex, String cameraName, int width, int height, int framerate) {
        Camera2SessionFactory.create(
                errorCallback, eventsHandler, applicationContext, cameraManager, surfaceTexture, cameraIndex,
                cameraName, width, height, framerate);
    }

    public Camera2Source(Context context, String cameraName,
                         CapturerCallbacks.EventsListener eventsHandler) {
        super(cameraName, eventsHandler, new CameraDeviceEnumerator(context));

        this.context = context;
        cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    }
}

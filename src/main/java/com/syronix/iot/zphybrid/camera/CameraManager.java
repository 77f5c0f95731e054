package com.syronix.iot.zphybrid.camera;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.view.LifecycleCameraController;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import java.io.File;

/**
 * One shared camera for the page's camera actions (create, take picture, flash, release): the
 * preview is shown in a container view of the activity, pictures are saved to the app cache.
 * Methods return an error text, or null when the call went through.
 */
public class CameraManager {

    /** Result of takePicture: the saved file path, or an error text (then path is null). */
    public interface TakePictureCallback {
        void onResult(String path, String error);
    }

    private static final class Holder {
        private static final CameraManager INSTANCE = new CameraManager();
    }

    public static CameraManager getInstance() {
        return Holder.INSTANCE;
    }

    private LifecycleCameraController controller;
    private PreviewView previewView;
    private boolean flashEnabled;

    private CameraManager() {
    }

    /**
     * Opens the camera (the back one when backCamera, else the front one) and shows its preview
     * filling container. A preview already shown is closed first.
     */
    public synchronized String startPreview(Activity activity, boolean backCamera, ViewGroup container) {
        if (activity == null || container == null) {
            return "no activity or preview container";
        }
        if (!(activity instanceof LifecycleOwner)) {
            return "activity has no lifecycle";
        }
        stopPreview(container);
        try {
            LifecycleCameraController cameraController = new LifecycleCameraController(activity);
            cameraController.setCameraSelector(backCamera ? CameraSelector.DEFAULT_BACK_CAMERA
                    : CameraSelector.DEFAULT_FRONT_CAMERA);
            cameraController.setImageCaptureFlashMode(flashEnabled ? ImageCapture.FLASH_MODE_ON
                    : ImageCapture.FLASH_MODE_OFF);
            PreviewView view = new PreviewView(activity);
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            view.setController(cameraController);
            cameraController.bindToLifecycle((LifecycleOwner) activity);
            controller = cameraController;
            previewView = view;
            return null;
        } catch (Exception e) {
            release();
            return "start preview failed: " + e.getMessage();
        }
    }

    /** Closes the camera and removes the preview from container. */
    public synchronized void stopPreview(ViewGroup container) {
        if (container != null && previewView != null && previewView.getParent() == container) {
            container.removeView(previewView);
        }
        release();
    }

    private void release() {
        if (controller != null) {
            controller.unbind();
            controller = null;
        }
        if (previewView != null) {
            previewView.setController(null);
            if (previewView.getParent() instanceof ViewGroup) {
                ((ViewGroup) previewView.getParent()).removeView(previewView);
            }
            previewView = null;
        }
    }

    /** Flash for the pictures taken; kept for a camera opened later. */
    public synchronized void setFlashEnabled(boolean enabled) {
        flashEnabled = enabled;
        if (controller != null) {
            controller.setImageCaptureFlashMode(enabled ? ImageCapture.FLASH_MODE_ON : ImageCapture.FLASH_MODE_OFF);
        }
    }

    /**
     * Takes a picture with the open camera into a file of the app cache; callback gets its path (on
     * the main thread). Returns an error text when no camera is open.
     */
    public synchronized String takePicture(Activity activity, final TakePictureCallback callback) {
        if (activity == null) {
            return "no activity";
        }
        if (controller == null) {
            return "camera not started";
        }
        final File file = new File(activity.getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        ImageCapture.OutputFileOptions options = new ImageCapture.OutputFileOptions.Builder(file).build();
        controller.takePicture(options, ContextCompat.getMainExecutor(activity), new ImageCapture.OnImageSavedCallback() {
            @Override
            public void onImageSaved(@NonNull ImageCapture.OutputFileResults outputFileResults) {
                if (callback != null) {
                    callback.onResult(file.getAbsolutePath(), null);
                }
            }

            @Override
            public void onError(@NonNull ImageCaptureException exception) {
                if (callback != null) {
                    callback.onResult(null, "take picture failed: " + exception.getMessage());
                }
            }
        });
        return null;
    }
}

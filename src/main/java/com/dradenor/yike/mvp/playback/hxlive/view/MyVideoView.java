/*
 * Places a TextureView on the page's container and runs the front camera's preview on it. The
 * camera is not opened by showMyVideo but by onSurfaceTextureAvailable, once the added view has a
 * surface. It is stopped by removeView or when that surface is destroyed. Both paths share the
 * camera field, and stopCamera clears it so a second stop does nothing.
 */
package com.dradenor.yike.mvp.playback.hxlive.view;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Log;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.homework.common.net.model.v1.PkStageOnActionBean;
import com.baidu.media.ResultCallback16;
import com.dradenor.yike.mvp.util.L;

/**
 * The student's own front camera on the replay's courseware while the lesson has the student "on
 * stage": showMyVideo places it at the position the page gives (x, y, width and height in
 * ten-thousandths of the container, as the live room's stage places its avatars), hideMyVideo takes it
 * down and release frees the camera. Each show and hide answers the page's callback once done.
 */
public class MyVideoView implements TextureView.SurfaceTextureListener {

    private static final String TAG = "MyVideoView";

    private final Activity activity;
    private final ViewGroup parentView;
    private TextureView textureView;
    private Camera camera;

    public MyVideoView(Activity activity, ViewGroup parentView) {
        this.activity = activity;
        this.parentView = parentView;
    }

    public void showMyVideo(PkStageOnActionBean.PositionBean position, ResultCallback16 callback) {
        if (parentView != null && position != null) {
            if (textureView == null) {
                textureView = new TextureView(activity);
                textureView.setSurfaceTextureListener(this);
            }
            // Before the container is laid out its size is 0 and so is the view's. For example, a
            // 1000 px wide container with position.width 2500 gives a 250 px wide view, and x 1000
            // gives a 100 px left margin.
            int parentWidth = parentView.getWidth();
            int parentHeight = parentView.getHeight();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    (int) (position.width * parentWidth / 10000), (int) (position.height * parentHeight / 10000));
            params.leftMargin = (int) (position.x * parentWidth / 10000);
            params.topMargin = (int) (position.y * parentHeight / 10000);
            params.gravity = Gravity.TOP | Gravity.LEFT;
            // Detach from any earlier parent first, since addView throws for a view that already
            // has one; a repeated show then just moves the view.
            ViewGroup parent = (ViewGroup) textureView.getParent();
            if (parent != null) {
                parent.removeView(textureView);
            }
            textureView.setVisibility(View.VISIBLE);
            parentView.addView(textureView, params);
            L.e(TAG, "showMyVideo " + position);
        }
        // The callback gets true even when nothing was added because the container or the position
        // was null.
        if (callback != null) {
            callback.callback(true);
        }
    }

    public void hideMyVideo(ResultCallback16 callback) {
        removeView();
        if (callback != null) {
            callback.callback(true);
        }
    }

    public void release() {
        removeView();
        // With the view dropped, the next showMyVideo builds a fresh TextureView and listener
        // registration.
        textureView = null;
    }

    private void removeView() {
        stopCamera();
        if (textureView != null && textureView.getParent() != null) {
            ((ViewGroup) textureView.getParent()).removeView(textureView);
        }
    }

    private void stopCamera() {
        if (camera != null) {
            try {
                camera.stopPreview();
                camera.release();
            } catch (Exception e) {
                L.e(TAG, "stopCamera error " + Log.getStackTraceString(e));
            }
            // Cleared even after an error, so a later stop never touches the same camera again.
            camera = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        try {
            int frontCameraId = ForeignMyVideoView.findFrontCameraId();
            // A negative id means no front camera was found, so camera stays null and no preview
            // starts; open or preview failures are only logged.
            camera = frontCameraId >= 0 ? Camera.open(frontCameraId) : null;
            if (camera != null) {
                camera.setPreviewTexture(surfaceTexture);
                camera.startPreview();
            }
        } catch (Exception e) {
            L.e(TAG, "onSurfaceTextureAvailable error " + Log.getStackTraceString(e));
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        stopCamera();
        // Returning true lets the TextureView release the SurfaceTexture itself, after the camera
        // has already let go of it.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}

// Stand-in for the Cocos runtime's Java layer (com.zybruntime.lib), outside code that no registry serves; no native engine runs.
package com.zybruntime.lib;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * GL renderer of the runtime. This is a plain stand-in: without the native engine there is no scene, so each
 * frame is cleared to transparent. A GL context created again after the first (lost context) is reported to
 * the recreate listener, as the container must then be rebuilt.
 */
public class Cocos2dxRenderer implements GLSurfaceView.Renderer {
    private static volatile ContainerRecreateListener recreateListener;

    private String defaultResourcePath;
    private boolean surfaceCreatedOnce;

    public static void setRecreateListener(ContainerRecreateListener listener) {
        recreateListener = listener;
    }

    public void setDefaultResourcePath(String path) {
        defaultResourcePath = path;
    }

    public String getDefaultResourcePath() {
        return defaultResourcePath;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        if (surfaceCreatedOnce) {
            ContainerRecreateListener listener = recreateListener;
            if (listener != null) {
                listener.containerNeedRecreate();
            }
        }
        surfaceCreatedOnce = true;
        GLES20.glClearColor(0f, 0f, 0f, 0f);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_STENCIL_BUFFER_BIT);
    }
}

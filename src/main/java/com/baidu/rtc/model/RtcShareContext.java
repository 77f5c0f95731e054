/*
 * Lazily creates one process-wide root EGL context from a WebRTC EglBase14 and hands that same
 * context to every caller until destroyRootEglContext releases it.
 */
package com.baidu.rtc.model;

import android.opengl.EGLContext;

import androidx.annotation.Keep;

import org.webrtc.EglBase;
import org.webrtc.EglBase14;

@Keep
public class RtcShareContext {
    private static EglBase14 mRootEglBase14 = null;
    private static EGLContext mRootEgl = null;

    /**
     * Both methods lock the class object, so creation and release never overlap. Null is returned
     * when the raw context is not an android.opengl.EGLContext.
     */
    public static EGLContext createRootEglContext() {
         synchronized(RtcShareContext.class) {
             if(mRootEgl != null)
                 return mRootEgl;
             else {
                 mRootEglBase14 = EglBase.createEgl14(EglBase.CONFIG_PLAIN);

                 Object obj = ((EglBase14.Context) mRootEglBase14.getEglBaseContext()).getRawContext();
                 if (obj instanceof EGLContext) {
                     mRootEgl = (EGLContext)obj;
                     return mRootEgl;
                 }
             }
         }
        return null;
    }

    /**
     * Clearing both fields lets the next create build a fresh context.
     */
    public static synchronized void destroyRootEglContext() {
        try {
            if (mRootEglBase14 != null) {
                mRootEglBase14.release();
                mRootEglBase14 = null;
                mRootEgl = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}

/*
 * Mutable state of one capture, shared by reference: the activity held weakly, images received as
 * base64 or as a temp file path with its size, and the isCapturing, isCocosStyle and isZhibo
 * flags. Setters store empty input as CaptureCommon.PICTURE_RETURN_NON, so an image field reads
 * null until a value arrives and the placeholder once an empty one has; release returns those
 * fields to null.
 */
package com.dradenor.yike.mvp.plugin.ppt.capture.common;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.media.AppLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;

public class CaptureContext {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String cocsBase64;
    public String paintBase64;
    public String captureTempPath;
    public WeakReference<Activity> weakReference;
    public boolean isCapturing = false;
    public boolean isCocosStyle = false;
    public boolean isZhibo = false;
    public int width;
    public int height;

    /**
     * Held weakly so this object does not keep a finished activity in memory.
     */
    public void setActivity(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 74984, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        this.weakReference = new WeakReference<>(activity);
    }

    public void setCocosStyle(boolean cocosStyle) {
        isCocosStyle = cocosStyle;
    }

    public void setZhibo(boolean zhibo) {
        isZhibo = zhibo;
    }

    /**
     * Null before setActivity, after release, or once the activity has been garbage collected.
     */
    public Activity getActivity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74985, new Class[0], Activity.class);
        if (result.isSupported) {
            return (Activity) result.result;
        }
        if (this.weakReference == null) {
            return null;
        }
        return this.weakReference.get();
    }

    /**
     * The whole value, which may be a full image in base64, is written to the error log.
     */
    public void setCocsBase64(String cocsBase64) {
        if (PatchProxy.proxy(new Object[]{cocsBase64}, this, changeQuickRedirect, false, 74986, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(cocsBase64)) {
            cocsBase64 = CaptureCommon.PICTURE_RETURN_NON;
        }
        this.cocsBase64 = cocsBase64;
        AppLogger.errorWithTag(CaptureContext.class.getSimpleName(), "cocsBase64:" + cocsBase64);
    }

    /**
     * Width and height are stored even when the path is empty; for example ("", 800, 600) stores
     * the placeholder path with size 800 by 600.
     */
    public void setCaptureTempPath(String captureTemp, int width, int height) {
        if (PatchProxy.proxy(new Object[]{captureTemp, new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 74987, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.width = width;
        this.height = height;
        if (TextUtils.isEmpty(captureTemp)) {
            captureTemp = CaptureCommon.PICTURE_RETURN_NON;
        }
        this.captureTempPath = captureTemp;
        AppLogger.errorWithTag(CaptureContext.class.getSimpleName(), "captureTemp:" + captureTempPath);
    }

    public void setPaintBase64(String paintBase64) {
        if (PatchProxy.proxy(new Object[]{paintBase64}, this, changeQuickRedirect, false, 74988, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(paintBase64)) {
            paintBase64 = CaptureCommon.PICTURE_RETURN_NON;
        }
        this.paintBase64 = paintBase64;
        AppLogger.errorWithTag(CaptureContext.class.getSimpleName(), "paintBase64:" + paintBase64);
    }

    /**
     * Clears the capture flag, the three image fields and the activity reference; width, height,
     * isCocosStyle and isZhibo keep their values.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74989, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        isCapturing = false;
        // Setters never store an empty string, so each image field normally ends up null here, the
        // state meaning nothing has arrived.
        if (!TextUtils.isEmpty(this.cocsBase64)) {
            this.cocsBase64 = null;
        }
        if (!TextUtils.isEmpty(this.paintBase64)) {
            this.paintBase64 = null;
        }
        this.captureTempPath = null;
        this.weakReference = null;
    }
}

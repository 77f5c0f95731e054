/*
 * Builds the Intent that opens a camera activity, starting from default extras that the fluent
 * setters then overwrite. The constructor fills in the photo source, tip, gallery and crop flags,
 * and each setter writes one extra and returns this, so calls can be chained. getIntent hands back
 * the same Intent object the builder goes on changing.
 */
package com.baidu.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.baidu.homework.common.camera.YKCameraActivity;
import com.syronix.iot.aiteacher.composition.multicamera.YKMultiCameraActivity;

public class CameraIntentBuilder2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Intent intent;

    /**
     * Gives YKCameraActivity whatever the flag is.
     */
    public static Class<? extends Activity> getCameraActivityClass(boolean z) {
        return YKCameraActivity.class;
    }

    public static Class<? extends Activity> getMultiCameraActivityClass() {
        return YKMultiCameraActivity.class;
    }

    /**
     * Defaults are the ASK photo source, tip shown, gallery shown and cropping required; the crop
     * ratio has no default and is set only by setCropRatio.
     */
    public CameraIntentBuilder2(Context context, Class cls) {
        Intent intent = new Intent(context, cls);
        this.intent = intent;
        intent.putExtra("INPUT_PHOTO_ID", ContentType.ASK.name());
        this.intent.putExtra("INPUT_NEED_TIP", true);
        this.intent.putExtra("SHOW_GALLERY", true);
        this.intent.putExtra("INPUT_NO_NEED_CROP", false);
    }

    public CameraIntentBuilder2 setPhotoSource(ContentType contentType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{contentType}, this, changeQuickRedirect, false, 26701, new Class[]{ContentType.class}, CameraIntentBuilder2.class);
        if (proxy.isSupported) {
            return (CameraIntentBuilder2) proxy.result;
        }
        // Stores the enum constant's name rather than the enum itself; a null contentType throws
        // NullPointerException.
        this.intent.putExtra("INPUT_PHOTO_ID", contentType.name());
        return this;
    }

    public CameraIntentBuilder2 setShowGallery(boolean showGallery) {
        // The boolean is boxed as a Byte (1 or 0) only for the proxy call; the extra itself is
        // stored as a boolean.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Byte.valueOf(showGallery ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 26706, new Class[]{Boolean.TYPE}, CameraIntentBuilder2.class);
        if (proxy.isSupported) {
            return (CameraIntentBuilder2) proxy.result;
        }
        this.intent.putExtra("SHOW_GALLERY", showGallery);
        return this;
    }

    public CameraIntentBuilder2 setCropRatio(float f) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(f)}, this, changeQuickRedirect, false, 26707, new Class[]{Float.TYPE}, CameraIntentBuilder2.class);
        if (proxy.isSupported) {
            return (CameraIntentBuilder2) proxy.result;
        }
        this.intent.putExtra("INPUT_CROP_RATIO", f);
        return this;
    }

    public CameraIntentBuilder2 setNoNeedCrop(boolean z) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Byte.valueOf(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 26708, new Class[]{Boolean.TYPE}, CameraIntentBuilder2.class);
        if (proxy.isSupported) {
            return (CameraIntentBuilder2) proxy.result;
        }
        this.intent.putExtra("INPUT_NO_NEED_CROP", z);
        return this;
    }

    /**
     * Returns the live Intent, so setter calls made after this still change the returned object.
     */
    public Intent getIntent() {
        return this.intent;
    }
}

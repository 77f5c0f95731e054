/*
 * Adjusts the window of one FragmentActivity: the button backlight brightness, system UI
 * visibility on a given decor view, and full-screen mode through WindowUtil. Each public method
 * first passes its arguments to PatchProxy and returns at once when the result reports
 * isSupported, skipping its own body.
 */
package com.baidu.media;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FullScreenController {
    public static ChangeQuickRedirect changeQuickRedirect;
    private FragmentActivity activity;

    public FullScreenController(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setButtonBrightness(boolean high) {
        if (PatchProxy.proxy(new Object[]{new Byte(high ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19658, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Window window = this.activity.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        float f = high ? -1.0f : 0.0f;
        try {
            // The field is set by name through reflection. If that fails, the error is printed and
            // logged, and the attributes are still written back with the field unchanged.
            attributes.getClass().getField("buttonBrightness").set(attributes, Float.valueOf(f));
        } catch (Exception e) {
            e.printStackTrace();
            ChatLog2.errorWithThrowable(e.getMessage(), e);
        }
        window.setAttributes(attributes);
    }

    public void setImmersive(boolean immersive, View decorView) {
        if (PatchProxy.proxy(new Object[]{new Byte(immersive ? (byte) 1 : (byte) 0), decorView}, this, changeQuickRedirect, false, 19657, new Class[]{Boolean.TYPE, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passing true sets SYSTEM_UI_FLAG_VISIBLE, which clears the flags; passing false sets
        // low-profile mode plus hidden navigation.
        decorView.setSystemUiVisibility(!immersive ? View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION : View.SYSTEM_UI_FLAG_VISIBLE);
    }

    public void setFullScreen(boolean mode) {
        if (PatchProxy.proxy(new Object[]{new Byte(mode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19659, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        WindowUtil.setFullscreen(this.activity, mode);
    }
}

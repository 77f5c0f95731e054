/*
 * Puts views into sticky immersive full-screen and keeps them there, and sets or clears
 * FLAG_NOT_FOCUSABLE on a window. hideSystemUi is the shared step: setImmersiveListener and
 * enableImmersive call it, and the listener applies it again whenever the bars come back. Each
 * method checks PatchProxy first and skips its body when the proxy supports the call.
 */
package com.baidu.media;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ImmersiveUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Hides the bars at once, then installs a listener that keeps hiding them; it replaces any
     * visibility listener the view already had.
     */
    public static void setImmersiveListener(final View view) {
        if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 14962, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        hideSystemUi(view);
        view.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            // The anonymous listener keeps its own changeQuickRedirect and passes itself as the
            // proxy target.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                if (PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 14967, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Bit 2 is SYSTEM_UI_FLAG_HIDE_NAVIGATION; while it is still set nothing is done,
                // otherwise the flags are applied again.
                if ((visibility & 2) == 2) {
                    return;
                }
                ImmersiveUtils.hideSystemUi(view);
            }
        });
    }

    public static void enableImmersive(Window window) {
        if (PatchProxy.proxy(new Object[]{window}, null, changeQuickRedirect, true, 14963, new Class[]{Window.class}, Void.TYPE).isSupported) {
            return;
        }
        // Working on the decor view applies the flags to the whole window content.
        hideSystemUi(window.getDecorView());
    }

    /**
     * Sets the same window flag, FLAG_NOT_FOCUSABLE, that clearImmersiveFlag removes.
     */
    public static void setImmersiveFlag(Window window) {
        if (!PatchProxy.proxy(new Object[]{window}, null, changeQuickRedirect, true, 14965, new Class[]{Window.class}, Void.TYPE).isSupported) {
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    public static void clearImmersiveFlag(Window window) {
        if (!PatchProxy.proxy(new Object[]{window}, null, changeQuickRedirect, true, 14966, new Class[]{Window.class}, Void.TYPE).isSupported) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    public static void hideSystemUi(View view) {
        if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 14964, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // ORs the six flags onto the current visibility, so flags set elsewhere are kept and
        // repeat calls change nothing further.
        view.setSystemUiVisibility(view.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }
}

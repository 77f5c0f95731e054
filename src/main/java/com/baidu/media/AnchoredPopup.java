/*
 * A PopupWindow that keeps a LiveRoomInfo and a Stoppable given at construction and also receives
 * keyboard resize callbacks. updateMaxHeight derives a height limit from the screen height.
 * dismiss closes the platform popup and then notifies a stored listener. resize only logs the
 * sizes it is given. Each of the three methods first offers its call to PatchProxy and skips its
 * own body when that call is reported as supported.
 */
package com.baidu.media;

import android.widget.PopupWindow;

import androidx.annotation.NonNull;

import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AnchoredPopup extends PopupWindow implements KeyboardHeightObserver.ResizeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private PopupWindow.OnDismissListener dismissListener;
    protected LiveRoomInfo hostInfo;
    private int maxHeight;
    protected Stoppable layoutInfo;

    public AnchoredPopup(@NonNull LiveRoomInfo liveRoomInfo, @NonNull Stoppable stoppable) {
        this.hostInfo = liveRoomInfo;
        this.layoutInfo = stoppable;
    }

    /**
     * Keeps what is left of the screen height after i pixels and fixed margins of 40 dp and 70 dp.
     * For example, a 2000 px screen at density 3 with i = 600 gives 2000 - 600 - 120 - 210 = 1070.
     */
    public void updateMaxHeight(int i) {
        if (!PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 20228, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            this.maxHeight = (ScreenDensityUtil.getScreenHeight() - i) - ScreenDensityUtil.dpToPx(40.0f) - ScreenDensityUtil.dpToPx(70.0f);
        }
    }

    @Override // android.widget.PopupWindow
    public void dismiss() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20226, new Class[0], Void.TYPE).isSupported) {
            // The platform dismissal runs before the stored listener is told, and a null listener
            // is skipped.
            super.dismiss();
            PopupWindow.OnDismissListener onDismissListener = this.dismissListener;
            if (onDismissListener != null) {
                onDismissListener.onDismiss();
            }
        }
    }

    @Override // com.baidu.media.KeyboardHeightObserver.ResizeListener
    public void resize(boolean z, int i, int i2) {
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : 0), new Integer(i), new Integer(i2)}, this, changeQuickRedirect, false, 20225, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Logger11.log(getClass().getSimpleName() + ":  sizeSubstract: " + i + " keyboardHeight: " + i2);
    }
}

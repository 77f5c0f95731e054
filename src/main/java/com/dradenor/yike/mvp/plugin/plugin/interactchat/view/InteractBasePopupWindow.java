/*
 * Extends PopupWindow in two ways. It can replace its immediate dismissal with a caller-supplied
 * animator set. On API 24 it sizes itself to the space below its anchor before showing as a
 * drop-down.
 */
package com.dradenor.yike.mvp.plugin.plugin.interactchat.view;

import android.animation.AnimatorSet;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class InteractBasePopupWindow extends PopupWindow {
    public static ChangeQuickRedirect changeQuickRedirect;
    private AnimatorSet dismissAnimate;

    public InteractBasePopupWindow(View view, int i, int i2) {
        super(view, i, i2);
    }

    @Override // android.widget.PopupWindow
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74060, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            AnimatorSet animatorSet = this.dismissAnimate;
            if (animatorSet != null) {
                // With an animator set, dismiss only starts it and never calls super.dismiss, so
                // the window stays open until something else closes it.
                animatorSet.start();
            } else {
                super.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setDismissAnimate(AnimatorSet animatorSet) {
        this.dismissAnimate = animatorSet;
    }

    @Override // android.widget.PopupWindow
    public void showAsDropDown(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 74059, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // On API 24 only, height becomes screen height minus the anchor's visible bottom. For
        // example, a 1920 px screen and an anchor bottom at 400 give 1520.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            setHeight(view.getResources().getDisplayMetrics().heightPixels - rect.bottom);
        }
        super.showAsDropDown(view);
    }

    public InteractBasePopupWindow() {
    }
}

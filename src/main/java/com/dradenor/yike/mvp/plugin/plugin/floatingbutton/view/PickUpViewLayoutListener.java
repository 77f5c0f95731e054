/*
 * Registered in PickUpView.onFinishInflate, this listener runs once after the first layout pass
 * and writes the frame size into the view's package-visible button fields. In every mode except
 * interactive V2, it then places the view 50 ms later, measuring the position from the parent's
 * height.
 */
package com.dradenor.yike.mvp.plugin.plugin.floatingbutton.view;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.plugin.plugin.floatingbutton.input.QuestionPickUpInfo;

/**
 * Measures the floating frame once laid out and moves the view to its initial corner position.
 */
public class PickUpViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PickUpView outer;

    PickUpViewLayoutListener(PickUpView pickUpView) {
        outer = pickUpView;
    }

    @Override
    public void onGlobalLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73876, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unregistering first means later layout passes, such as those after a drag, neither
        // re-measure nor snap the view back.
        outer.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        // If no frame was bound, the button sizes stay 0 and placement uses only the offsets.
        if (outer.mFloatFrame != null) {
            outer.buttonWidth = outer.mFloatFrame.getWidth();
            outer.buttonHeight = outer.mFloatFrame.getHeight();
        }
        // In V2 mode the view keeps whatever position its layout gives it.
        if (QuestionPickUpInfo.isInteractiveV2()) {
            return;
        }
        outer.postDelayed(() -> {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73877, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            ViewGroup parentView = outer.getParentView();
            // With a parent height of 1000, correctY of 240 and buttonHeight of 150, y becomes
            // 610; when detached, the screen height is used instead.
            int height = parentView != null ? parentView.getHeight() : ScreenDensityUtil.getScreenHeight();
            outer.animate().x(outer.correctX).y(height - (outer.correctY + outer.buttonHeight)).setDuration(10).start();
        }, 50);
    }
}

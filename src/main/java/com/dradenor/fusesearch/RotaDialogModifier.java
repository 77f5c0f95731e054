/*
 * Collects dialog appearance settings through chainable setters, then applies them to a dialog
 * view through a RotaDialogController in innerModify. The fixed settings are applied first:
 * background, divider, left icon, then right icon. The overridable customModify hook runs last, so
 * a subclass can override any of them.
 */
package com.dradenor.fusesearch;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RotaDialogModifier {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Defaults to 0, which leaves the view's background untouched.
     */
    int mBackgroundRes;
    View.OnClickListener mLeftTitleIconClickListener;
    int mLeftTitleIconRes;
    View.OnClickListener mRightTitleIconClickListener;
    int mRightTitleIconRes;
    /**
     * Defaults to false, which hides the divider and uses the larger 30dp title top padding.
     */
    boolean mTitleDividerVisible;

    public int getLeftTitleIconRes() {
        return this.mLeftTitleIconRes;
    }

    public int getRightTitleIconRes() {
        return this.mRightTitleIconRes;
    }

    /**
     * Icon resources left at 0 hide the icons. A null right-icon listener makes the controller
     * fall back to its close listener.
     */
    final void innerModify(RotaDialogController controller, View view) {
        if (!PatchProxy.proxy(new Object[]{controller, view}, this, changeQuickRedirect, false, 48063, new Class[]{RotaDialogController.class, View.class}, Void.TYPE).isSupported) {
            int backgroundRes = this.mBackgroundRes;
            if (backgroundRes > 0) {
                view.setBackgroundResource(backgroundRes);
            }
            controller.setTitleDividerVisible(view, this.mTitleDividerVisible);
            controller.setTitleLeftIconRes(view, this.mLeftTitleIconRes, this.mLeftTitleIconClickListener);
            controller.setTitleRightIconRes(view, this.mRightTitleIconRes, this.mRightTitleIconClickListener);
            customModify(controller, view);
        }
    }

    public boolean isTitleDividerVisible() {
        return this.mTitleDividerVisible;
    }

    /**
     * Empty by default. Subclasses put extra view changes here, and they run after all the
     * built-in settings.
     */
    public void customModify(RotaDialogController controller, View view) {
    }

    public RotaDialogModifier setBackgroundRes(int backgroundRes) {
        this.mBackgroundRes = backgroundRes;
        return this;
    }

    /**
     * Changes only the listener. The right icon resource stays as it was, so the icon still needs
     * a non-zero resource to appear.
     */
    public RotaDialogModifier setCustomRightIconClickListener(View.OnClickListener listener) {
        this.mRightTitleIconClickListener = listener;
        return this;
    }

    public RotaDialogModifier setLeftTitleIconRes(int iconRes, View.OnClickListener listener) {
        this.mLeftTitleIconRes = iconRes;
        this.mLeftTitleIconClickListener = listener;
        return this;
    }

    /**
     * The null listener makes the controller attach its close listener to this icon.
     */
    public RotaDialogModifier setRightTitleIconAsClose() {
        this.mRightTitleIconRes = R.drawable.rota_photo_back_icon;
        this.mRightTitleIconClickListener = null;
        return this;
    }

    public RotaDialogModifier setRightTitleIconRes(int iconRes, View.OnClickListener listener) {
        this.mRightTitleIconRes = iconRes;
        this.mRightTitleIconClickListener = listener;
        return this;
    }

    public RotaDialogModifier setTitleDividerVisible(boolean visible) {
        this.mTitleDividerVisible = visible;
        return this;
    }
}

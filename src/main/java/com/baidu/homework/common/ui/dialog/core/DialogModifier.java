/*
 * Extends BaseDialogModifier with flags that are set through chained setters and read while the
 * dialog is built. customInnerModify reads the orange flag to restyle the right button. The
 * close-icon override stores a fixed icon resource and clears the click listener. The game-mode
 * flags are only stored here, and mIsGameMode is exposed through isGameMode.
 */
package com.baidu.homework.common.ui.dialog.core;

import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.baidu.homework.common.ui.dialog.widget.CustomDialogButton;

/**
 * 对话框修改类
 */
public class DialogModifier extends BaseDialogModifier {

    boolean mIsGameMode = false;
    boolean mIsGameEventMode = false;
    boolean mIsRightOrange = false;

    public BaseDialogModifier setRightButtonOrange() {
        mIsRightOrange = true;
        return this;
    }

    /**
     * Waits for the first pre-draw, when contentView has a measured width, then sizes the button
     * to that width times scale; for example, width 600 with scale 0.5 gives 300px.
     */
    private void changeButtonWidth(final View contentView, final CustomDialogButton button, final float scale) {
        contentView.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {

                    @Override
                    public boolean onPreDraw() {
                        // Removing the listener first makes the resize run only once.
                        contentView.getViewTreeObserver().removeOnPreDrawListener(this);
                        int width = (int) (contentView.getWidth() * scale);

                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) button.getLayoutParams();

                        // Weight 0 stops the LinearLayout from redistributing space and overriding
                        // the explicit width.
                        layoutParams.weight = 0;
                        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                        layoutParams.width = width;

                        button.setLayoutParams(layoutParams);
                        // Returning false cancels this draw pass, so the next frame is drawn with
                        // the new layout params.
                        return false;
                    }
                });
    }

    @Override
    public void customInnerModify(AlertController alert, final View contentView) {
        if (mIsRightOrange) {
            View rightButton = contentView.findViewById(2131363946);
            rightButton.setBackgroundResource(2131231413);
        }
    }

    @Override
    public void customModify(AlertController alert, final View contentView) {

    }

    public boolean isGameMode() {
        return mIsGameMode;
    }

    public DialogModifier setGameEventMode() {
        mIsGameEventMode = true;
        return this;
    }

    public DialogModifier setGameMode() {
        mIsGameMode = true;
        return this;
    }

    @Override
    public BaseDialogModifier setRightTitleIconAsClose() {
        // Delegates so that the fixed close icon is applied while callers of the base signature
        // still get a BaseDialogModifier.
        return setRightTitleIconAsClose_2();
    }

    public DialogModifier setRightTitleIconAsClose_2() {
        // 右上角图标设为关闭图标，点击不做额外处理
        mRightTitleIconRes = 2131235288;
        mRightTitleIconClickListener = null;
        return this;
    }
}

/*
 * Builds and shows a dialog that wraps a caller-supplied View, using size, button, listener and
 * modifier state inherited from ExtendDialogBuilder. The setters only store values and return this
 * for chaining, so they must all be called before show(). show() then adjusts the size for
 * landscape, registers a margin and padding tweak on the modifier, and passes everything to
 * DialogUtil.viewDialog. Only dialog type 2 produces a dialog; any other type returns null.
 */
package com.baidu.homework.common.ui.dialog;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.common.ui.dialog.core.AlertController;
import com.baidu.homework.common.ui.dialog.core.AlertDialog;
import com.baidu.homework.common.ui.dialog.core.BaseDialogModifier;
import com.baidu.homework.common.ui.util.ScreenUtil;

/**
 * 包含View的dialogBuilder
 *
 */
public class ViewDialogBuilder extends ExtendDialogBuilder<ViewDialogBuilder> {
    protected View view;
    /**
     * Off by default, so the inherited width and height are left untouched unless the caller opts
     * in.
     */
    boolean orient = false;
    /**
     * Defaults to true, but show() forces it to false whenever either button has text.
     */
    boolean noBackground = true;
    protected Integer viewDialogTheme;

    public ViewDialogBuilder(DialogUtil dialogUtil, Activity activity, int type) {
        super(dialogUtil, activity, type);
    }

    /**
     * 设置对话框是否无背景
     * @param noBackground 是否无背景
     */
    public ViewDialogBuilder noBackground(boolean noBackground) {
        this.noBackground = noBackground;
        return this;
    }

    /**
     * 横屏时是否按屏幕宽度的2/3显示
     * @param orient
     */
    public ViewDialogBuilder orient(boolean orient) {
        this.orient = orient;
        return this;
    }

    public ViewDialogBuilder view(View view) {
        this.view = view;
        return this;
    }

    public ViewDialogBuilder viewDialogTheme(Integer theme) {
        this.viewDialogTheme = theme;
        return this;
    }

    @Override
    public AlertDialog show() {
        // Matches only the exact SCREEN_ORIENTATION_LANDSCAPE request, not other landscape
        // variants; for example, a screen width of 1920 gives a dialog width of 1280 with
        // wrap-content height.
        if (orient && mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            width = (ScreenUtil.getScreenWidth() * 2) / 3;
            height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        if (dialogType == 2) {
            // Created on demand so the layout tweak below can be attached even when the caller
            // supplied no modifier.
            if (modifier == null) {
                modifier = new BaseDialogModifier();
            }

            // Buttons need the padded layout, so their presence overrides the noBackground
            // setting.
            if (!TextUtils.isEmpty(leftButton) || !TextUtils.isEmpty(rightButton)) {
                noBackground = false;
            }
            if (noBackground) {
                modifier.addModify(new BaseDialogModifier.IDialogModify() {
                    public void modify(AlertController alert, View dialogView) {
                        // Assumes the dialog view's layout params are MarginLayoutParams; any
                        // other type would throw ClassCastException here.
                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) dialogView.getLayoutParams();
                        layoutParams.rightMargin = 0;
                        layoutParams.leftMargin = 0;
                        //去除默认的paddingright、paddingleft等
                        dialogView.findViewById(2131363952).setPadding(0, 0, 0, 0);
                    }
                });

            } else {
                modifier.addModify(new BaseDialogModifier.IDialogModify() {
                    public void modify(AlertController alert, View dialogView) {
                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) dialogView.getLayoutParams();
                        layoutParams.rightMargin = 0;
                        layoutParams.leftMargin = 0;
                        // Keeps 20dp side padding and 28dp bottom padding around the content so it
                        // does not touch the buttons and edges.
                        dialogView.findViewById(2131363952).setPadding(ScreenUtil.dp2px(20), 0, ScreenUtil.dp2px(20), ScreenUtil.dp2px(28));

                    }
                });
            }

            // The button listener is unwrapped with get(), or passed as null when none was set.
            return mDialogUtil.viewDialog(mActivity, title, leftButton, rightButton,
                    mButtonClickListener == null ? null : mButtonClickListener.get(), view, cancelable, isCanceledOnTouchOutside,
                    mOnCancelListener, modifier, dismissWhenLeftBtnClick, dismissWhenRightBtnClick, width, height, viewDialogTheme);
        } else {
            return null;
        }
    }

}

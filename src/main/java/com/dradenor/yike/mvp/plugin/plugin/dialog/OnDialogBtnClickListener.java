/*
 * Receives the dialog's cancel, confirm and close-icon clicks; handling the close click is
 * optional.
 */
package com.dradenor.yike.mvp.plugin.plugin.dialog;

public interface OnDialogBtnClickListener {
    void onCancelClick();
    void onConfirmClick();
    /**
     * 关闭按钮点击事件
     */
    default void onCloseBtnClick() {
    }
}

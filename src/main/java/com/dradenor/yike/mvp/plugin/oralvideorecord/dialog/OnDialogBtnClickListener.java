package com.dradenor.yike.mvp.plugin.oralvideorecord.dialog;

/**
 * Dialog按钮点击监听
 */
public interface OnDialogBtnClickListener {
    /**
     * 点击确认执行事件
     */
    void onConfirmClick();

    /**
     * 点击取消执行事件
     */
    void onCancelClick();
}

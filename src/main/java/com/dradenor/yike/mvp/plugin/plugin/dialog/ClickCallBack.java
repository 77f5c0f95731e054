/*
 * Declares callbacks for a close click, a confirm click and the dialog being shown.
 */
package com.dradenor.yike.mvp.plugin.plugin.dialog;

public interface ClickCallBack {
    void onClickClose();

    void onClickConfirm();

    void onShow();
}

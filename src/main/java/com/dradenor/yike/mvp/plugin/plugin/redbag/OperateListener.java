/*
 * Callback contract with three notifications: an open carrying an int id, and a cancel dialog
 * being shown or closed.
 */
package com.dradenor.yike.mvp.plugin.plugin.redbag;

public interface OperateListener {

    void onOpen(int id);

    void onCancelDialogShow();

    void onCancelDialogClose();
}

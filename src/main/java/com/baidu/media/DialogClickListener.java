/*
 * Routes dialog button presses. Confirm passes the held CleanCallback to
 * LiveSpaceCleaner.cancelCallback, while cancel and close hand this listener, and with it its
 * public callback, to DialogActions.
 */
package com.baidu.media;

import com.dradenor.yike.mvp.plugin.plugin.dialog.OnDialogBtnClickListener;

public final class DialogClickListener implements OnDialogBtnClickListener {
    public final LiveSpaceCleaner.CleanCallback callback;

    public DialogClickListener(LiveSpaceCleaner.CleanCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCancelClick() {
        DialogActions.handleCancelClick(this);
    }

    @Override
    public final void onConfirmClick() {
        LiveSpaceCleaner.cancelCallback(callback);
    }

    @Override
    public void onCloseBtnClick() {
        DialogActions.handleCloseBtnClick(this);
    }

}

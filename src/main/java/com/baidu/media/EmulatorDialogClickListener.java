/*
 * Handles the three dialog buttons: cancel and close pass this listener to DialogActions, and
 * confirm calls EmulatorDialog.exitAppIfEmulator.
 */
package com.baidu.media;

import com.dradenor.yike.mvp.plugin.plugin.dialog.OnDialogBtnClickListener;
import com.dradenor.yike.mvp.util.emulator.EmulatorDialog;

public final class EmulatorDialogClickListener implements OnDialogBtnClickListener {

    @Override
    public void onCancelClick() {
        DialogActions.cancel(this);
    }

    @Override
    public void onCloseBtnClick() {
        DialogActions.close(this);
    }

    @Override
    public final void onConfirmClick() {
        EmulatorDialog.exitAppIfEmulator();
    }

}

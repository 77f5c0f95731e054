package com.baidu.media;

import com.dradenor.yike.mvp.plugin.plugin.dialog.OnDialogBtnClickListener;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.dradenor.yike.mvp.util.AppManager;

/**
 * Confirm exits the app if it runs on an emulator; cancel and close are delegated.
 */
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
        // Exits unless the emulator check was switched off meanwhile (as the emulator dialog does).
        if (LivePreferenceUtils.getBoolean(LiveCommonPreference.KEY_EMULATOR_NEED_DETECT)) {
            AppManager.getInstance().exitApp();
        }
    }

}

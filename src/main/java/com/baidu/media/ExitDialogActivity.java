/*
 * Intercepts back presses on a hybrid page and shows an exit confirmation dialog built from
 * hybridParamsInfo. onBackPressed asks showExitConfirm first and falls back to the parent's
 * handling only when no dialog was shown. exitMode chooses which button closes the page: 0 for the
 * positive button, 1 for the negative one. That button calls notifyExit and then finishes the
 * activity. Every method, the two button callbacks included, goes through PatchProxy first with
 * its own id.
 */
package com.baidu.media;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.dialogs.MDialog;

public class ExitDialogActivity extends HybridPageController {
    /**
     * Handed to PatchProxy.proxy with each method's id; the anonymous button callbacks keep their
     * own copies.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public boolean showExitConfirm() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3540, new Class[0],
                Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }

        // Returning false makes onBackPressed run the default back handling. This happens with no
        // info, or with neither a title nor a message.
        if (this.hybridParamsInfo == null) {
            return false;
        } else if (TextUtils.isEmpty(this.hybridParamsInfo.title) && TextUtils
                .isEmpty(this.hybridParamsInfo.message)) {
            return false;
        } else {
            (new MDialog.Builder(this.activity)).title(this.hybridParamsInfo.title).content(this.hybridParamsInfo.message)
                    .positiveText(this.hybridParamsInfo.positiveText).negativeText(this.hybridParamsInfo.negativeText).cancelable(true)
                    .onPositive(new MDialog.ButtonCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(@NonNull MDialog dialog, @NonNull DialogButtonType which) {
                            if (!PatchProxy
                                    .proxy(new Object[]{dialog, which}, this, changeQuickRedirect, false, 3544,
                                            new Class[]{MDialog.class, DialogButtonType.class}, Void.TYPE).isSupported) {
                                // When the activity is gone or already finishing, the tap does
                                // nothing.
                                if (ExitDialogActivity.this.activity != null && !ExitDialogActivity.this.activity
                                        .isFinishing()) {
                                    // If the info was cleared after the dialog opened, the tap
                                    // just finishes the activity, without notifying.
                                    if (ExitDialogActivity.this.hybridParamsInfo == null) {
                                        ExitDialogActivity.this.activity.finish();
                                    } else {
                                        // With any other exitMode, this button neither notifies
                                        // nor finishes the activity.
                                        if (ExitDialogActivity.this.hybridParamsInfo.exitMode == 0) {
                                            ExitDialogActivity.this.notifyExit();
                                            ExitDialogActivity.this.activity.finish();
                                        }

                                    }
                                }
                            }
                        }
                    }).onNegative(new MDialog.ButtonCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(@NonNull MDialog dialog, @NonNull DialogButtonType which) {
                    if (!PatchProxy
                            .proxy(new Object[]{dialog, which}, this, changeQuickRedirect, false, 3543,
                                    new Class[]{MDialog.class, DialogButtonType.class}, Void.TYPE).isSupported) {
                        if (ExitDialogActivity.this.activity != null && !ExitDialogActivity.this.activity.isFinishing()) {
                            if (ExitDialogActivity.this.hybridParamsInfo == null) {
                                ExitDialogActivity.this.activity.finish();
                            } else {
                                // Mirrors the positive button: here only exitMode 1 notifies and
                                // finishes.
                                if (ExitDialogActivity.this.hybridParamsInfo.exitMode == 1) {
                                    ExitDialogActivity.this.notifyExit();
                                    ExitDialogActivity.this.activity.finish();
                                }
                            }
                        }
                    }
                }
            }).build().show();
            // True tells onBackPressed that the dialog handled the press.
            return true;
        }
    }

    @Override
    public void unbind() {

    }

    @Override
    public void onBackPressed() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3539, new Class[0], Void.TYPE).isSupported) {
            if (!this.showExitConfirm()) {
                super.onBackPressed();
            }

        }
    }
}

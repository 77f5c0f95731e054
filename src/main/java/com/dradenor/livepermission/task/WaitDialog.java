/*
 * A dialog built with a translucent style, whose content comes from a fixed wait layout.
 */
package com.dradenor.livepermission.task;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

public class WaitDialog extends Dialog {
    public WaitDialog(@NonNull Context context) {
        super(context, R.style.translucentStyle_live);
        setContentView(R.layout.xrperm_layout_wait_dialog);
    }
}

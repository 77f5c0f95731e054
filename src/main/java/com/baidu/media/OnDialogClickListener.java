/*
 * Callback for a dialog click that also carries a string.
 */
package com.baidu.media;

import android.content.DialogInterface;

public interface OnDialogClickListener {
    void onClick(DialogInterface dialogInterface, int i, String str);
}

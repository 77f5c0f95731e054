/*
 * Dialog subclass whose dismiss first offers the call to PatchProxy and falls back to the normal
 * Dialog dismiss when no patch handles it. Subclasses create it through the protected constructor.
 */
package com.baidu.homework.livecommon.choose.core;

import android.app.Dialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ChooseDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13555, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.dismiss();
    }

    protected ChooseDialog() {
        super(null);
    }

}

/*
 * Restyles the shared live-room dialog for the AI room in changeSkin, unless a Robust patch
 * handles the call.
 */
package com.dradenor.course_ai.dialog;

import android.graphics.Color;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.plugin.plugin.dialog.LiveRoomDialog;

public class AiRoomDialog extends LiveRoomDialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    public AiRoomDialog() {
    }

    @Override
    public void changeSkin() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46655, new Class[0], Void.TYPE).isSupported) {
            // The confirm button gets its own background drawable.
            this.tvConfirm.setBackgroundResource(2131230865);
            // The text colour -1 is the ARGB int 0xFFFFFFFF, which is opaque white.
            this.tvConfirm.setTextColor(-1);
            this.tvCancel.setTextColor(Color.parseColor("#33373d"));
        }
    }
}

/*
 * A hybrid plugin that opens the soft keyboard on request. showSoftInput schedules a keyboard
 * toggle on the supplied handler one second later, using the given context to reach the input
 * method service. bind defers to the base class, and unbind does nothing.
 */
package com.baidu.media;

import android.content.Context;
import android.os.Handler;
import android.view.inputmethod.InputMethodManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SoftInputShower extends AbstractHybridPlugin implements KeyBoardProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void bind(BindData bindData) {
        if (PatchProxy.proxy(new Object[]{bindData}, this, changeQuickRedirect, false, 41904, new Class[]{BindData.class}, Void.TYPE).isSupported) {
            return;
        }
        super.bind(bindData);
    }

    @Override
    public void unbind() {
    }

    @Override
    public void showSoftInput(final Context context, Handler handler) {
        if (PatchProxy.proxy(new Object[]{context, handler}, this, changeQuickRedirect, false, 41905, new Class[]{Context.class, Handler.class}, Void.TYPE).isSupported) {
            return;
        }
        // The task runs on the thread of the handler's looper. The captured context must still be
        // usable when the task runs a second later.
        handler.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                // Unless the proxy handles it, the task toggles the keyboard through the input
                // method service; a toggle can hide a keyboard that is already visible.
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41906, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                ((InputMethodManager) context.getSystemService("input_method")).toggleSoftInput(2, 0);
            }
        }, 1000L);
    }

}

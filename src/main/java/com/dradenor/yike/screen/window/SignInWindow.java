/*
 * Wraps the sign-in controller as a ScreenWindow; closing the window clears the controller's
 * sign-in, and getName returns SignInWindow.
 */
package com.dradenor.yike.screen.window;

import com.baidu.media.ScreenWindow;
import com.syronix.airclass.live.plugin.signin.SignInController;

import java.lang.ref.WeakReference;

/** 签到窗口 */
public class SignInWindow extends ScreenWindow<SignInController> {
    public SignInWindow(WeakReference<SignInController> obj) {
        super(obj);
    }

    @Override
    public void close() {
        SignInController signInPlugin = getObj();
        if (signInPlugin != null) {
            // Runs only when getObj returns a controller; otherwise close does nothing.
            signInPlugin.clearSignIn();
        }
    }

    @Override
    public String getName() {
        return SignInWindow.class.getSimpleName();
    }
}

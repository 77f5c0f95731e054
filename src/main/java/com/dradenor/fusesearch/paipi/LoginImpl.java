/*
 * Login hook for the search module: isLogin returns false on every call, and login ignores its
 * activity and request code.
 */
package com.dradenor.fusesearch.paipi;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.fusesearch.export.ILogin;

public class LoginImpl implements ILogin {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean isLogin() {
        return false;
    }

    @Override
    public void login(Activity ctx, int requestCode) {

    }
}

package com.dradenor.fusesearch.export;

import android.app.Activity;

/**
 * Host login state and login page for the photo search module.
 */
public interface ILogin {
    boolean isLogin();

    /** Opens the host login page; the result comes back to ctx.onActivityResult with requestCode. */
    void login(Activity ctx, int requestCode);
}

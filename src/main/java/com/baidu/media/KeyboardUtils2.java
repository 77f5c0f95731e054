/*
 * Shows or hides the soft keyboard for a view through the activity's InputMethodManager. Each
 * method first checks PatchProxy.proxy and skips its body when isSupported is set.
 */
package com.baidu.media;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class KeyboardUtils2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void showKeyboard(Activity activity, View editText) {
        if (!PatchProxy.proxy(new Object[]{activity, editText}, null, changeQuickRedirect, true, 19872, new Class[]{Activity.class, View.class}, Void.TYPE).isSupported) {
            ((InputMethodManager) activity.getSystemService("input_method")).showSoftInput(editText, 0);
        }
    }

    /**
     * Hiding uses the view's window token, so the view must be attached to a window for the
     * request to apply. Both calls pass flags 0.
     */
    public static void hideKeyboard(Activity activity, View editText) {
        if (!PatchProxy.proxy(new Object[]{activity, editText}, null, changeQuickRedirect, true, 19873, new Class[]{Activity.class, View.class}, Void.TYPE).isSupported) {
            ((InputMethodManager) activity.getSystemService("input_method")).hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}

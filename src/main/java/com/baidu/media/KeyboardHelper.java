/*
 * Hides the soft keyboard for an EditText and moves focus to its parent, caching the
 * InputMethodManager in a static field that later calls reuse.
 */
package com.baidu.media;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class KeyboardHelper {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static InputMethodManager inputMethodManager;

    /**
     * 隐藏输入法，然后清除editText获取焦点状态
     */
    public static void hideKeyboard(Activity activity, EditText editText) {
        // Returns early when PatchProxy reports that a patch handled the call, or when either
        // argument is null.
        if (PatchProxy.proxy(new Object[]{activity, editText}, null, changeQuickRedirect, true, 13918, new Class[]{Activity.class, EditText.class}, Void.TYPE).isSupported || activity == null || editText == null)
            return;

        // Fetched from the first activity passed and reused for every later activity.
        if (inputMethodManager == null)
            inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        if (inputMethodManager != null) {
            ViewGroup parentLayout = (ViewGroup) editText.getParent();
            // Giving focus to the parent takes it away from the EditText before the keyboard is
            // hidden.
            if (parentLayout != null)
                parentLayout.requestFocus();
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}

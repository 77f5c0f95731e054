/*
 * Supplies its base title activity with a layout id and a title for a text component demo screen,
 * and offers a static factory for the intent that opens it.
 */
package com.syronix.design.test;

import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.design.base.CompatTitleActivity;

public class TextViewActivity extends CompatTitleActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Intent createTextViewIntent(Context context) {
        // Each method first asks PatchProxy; when a loaded patch reports isSupported, the patch's
        // result is returned and the body below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 24683, new Class[]{Context.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        Intent intent = new Intent(context, TextViewActivity.class);
        // NEW_TASK lets this intent be started from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24684, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setTitleText("Text组件");
    }

    @Override
    public int getLayoutId() {
        return R.layout.test_activity_text;
    }
}

/*
 * Screen that shows a new-user gift list. createIntent builds the explicit intent that opens it.
 * onCreate does nothing beyond the base setup and inflating the user_new_user_gift_list layout.
 */
package com.baidu.homework.activity.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.homework.R;
import com.baidu.media.BaseTransformation;
import com.baidu.media.CircleBitmapTransformer;
import com.baidu.homework.activity.base.TitleActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class NewUserGiftListActivity extends TitleActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private BaseTransformation presenter = new CircleBitmapTransformer();

    public static Intent createIntent(Context context) {
        // This is a static method, so the proxy receives null as its target. When a patch supports
        // the method, the Intent it supplies is returned instead.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3585, new Class[]{Context.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        return new Intent(context, (Class<?>) NewUserGiftListActivity.class);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // A patched onCreate replaces the whole method, including the super call and the layout
        // inflation.
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 3586, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(bundle);
        setContentView(R.layout.user_new_user_gift_list);
    }
}

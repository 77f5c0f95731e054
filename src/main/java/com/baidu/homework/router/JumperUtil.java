/*
 * Static navigation helpers: one opens the home route and clears the task stack, and one routes an
 * outside URL after it is rewritten by PageUtil.replacePage.
 */
package com.baidu.homework.router;

import android.content.Intent;
import android.net.Uri;

import com.baidu.media.ServiceLocator3;
import com.baidu.media.Logger11;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class JumperUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void jumpHome() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16093, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger11.log("router: jumpHome");
        // CLEAR_TOP plus NEW_TASK lets this work from a non-activity context and removes any
        // activities above an existing home instance.
        ServiceLocator3.getInstance().buildPath("/app/index/home").withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP + Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
    }

    public static void jumpByOouterPath(String url) {
        if (PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 16092, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // When replacePage yields null, the user is sent home instead of to the outside URL.
        Uri uri = PageUtil.replacePage(Uri.parse(url));
        if (uri == null) {
            jumpHome();
        } else {
            ServiceLocator3.getInstance().buildUri(uri).navigation();
        }
    }
}

/*
 * Holds only a static ChangeQuickRedirect field and has no behaviour.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;

public class RedirectHolder2 {

    public static ChangeQuickRedirect changeQuickRedirect;

}

package com.dradenor.fusesearch.share;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Third-party target of a result share handed to IShare.share.
 */
public enum ThirdPartyShareType {
    WX_FRIEND,
    WX_CIRCLE,
    QQ_FRIEND;

    public static ChangeQuickRedirect changeQuickRedirect;
}

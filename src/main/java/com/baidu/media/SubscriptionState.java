/*
 * Three subscription states: unsubscribed, subscribed, and subscribed with a first frame.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;

public enum SubscriptionState {
    UNSUBSCRIBE,
    SUBSCRIBED,
    SUBSCRIBED_FIRST_FRAME;

    public static ChangeQuickRedirect changeQuickRedirect;
}

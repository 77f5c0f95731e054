package com.baidu.media;

import android.app.Activity;

/**
 * The slide-up web dialog that web actions open for a URL: the same dialog as {@link HybridWebDialog} (height as a
 * share of the screen, dismiss callback, cancel flags), under the name those actions use.
 */
public class WebViewDialog extends HybridWebDialog {

    public WebViewDialog(Activity activity, String url) {
        super(activity, url);
    }
}

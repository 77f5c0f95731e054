/*
 * Exposes a single static styling hook that takes a main GTC page view.
 */
package com.baidu.media;

import com.dradenor.yike.home.gtc2.widget.view.IBaseMainGTCPageView;

public final class MainPageStyler {
    public static void applyPageStyle(final IBaseMainGTCPageView pageView) {
    }
}

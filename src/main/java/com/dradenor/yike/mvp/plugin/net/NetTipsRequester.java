/*
 * Supplies the view group that NetTipPlugin adds its tip view to, fetched once in its constructor.
 */
package com.dradenor.yike.mvp.plugin.net;

import android.view.ViewGroup;

public interface NetTipsRequester {
    ViewGroup getContainer();
}

/*
 * Supplies a ViewGroup through its single method getParetView.
 */
package com.baidu.media;

import android.view.ViewGroup;

public interface ParentViewProvider {
    ViewGroup getParetView();
}

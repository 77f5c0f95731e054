/*
 * Declares a contract for objects that expose a ViewGroup and switch nested scrolling.
 */
package com.baidu.media;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

public interface NestedScrollLayout {
    @NonNull
    ViewGroup getLayout();

    NestedScrollLayout setEnableNestedScroll(boolean z);
}

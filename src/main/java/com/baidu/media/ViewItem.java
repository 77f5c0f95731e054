/*
 * Immutable holder that pairs a view with its position and an optional tag; the two-argument
 * constructor leaves the tag null.
 */
package com.baidu.media;

import android.view.View;

import androidx.annotation.Nullable;

public final class ViewItem {
    @Nullable
    public final String tag;
    public final View view;
    public final int position;

    public ViewItem(View view, int position) {
        this(view, position, null);
    }

    public ViewItem(View view, int position, @Nullable String tag) {
        this.view = view;
        this.position = position;
        this.tag = tag;
    }
}

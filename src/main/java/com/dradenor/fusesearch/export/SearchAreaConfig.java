package com.dradenor.fusesearch.export;

import android.content.Context;

/**
 * Highlight-area settings from the host: whether the highlight label is drawn on a result and
 * the label text (a string resource).
 */
public class SearchAreaConfig {
    private final boolean open;
    private final int contentResId;

    public SearchAreaConfig(boolean open, int contentResId) {
        this.open = open;
        this.contentResId = contentResId;
    }

    public boolean isOpen() {
        return open;
    }

    public String getContent(Context context) {
        return contentResId == 0 ? "" : context.getString(contentResId);
    }
}

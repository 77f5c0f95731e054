/*
 * Holds a label, a Panel and an index, each set once in the constructor, and reads the Panel's
 * view on request.
 */
package com.baidu.media;

import android.view.View;

public class ViewEntry {
    private Panel holder;
    private int index;
    private String label;

    public ViewEntry(String label, Panel holder, int index) {
        this.label = label;
        this.holder = holder;
        this.index = index;
    }

    public Panel getHolder() {
        return this.holder;
    }

    public int getIndex() {
        return this.index;
    }

    public String getLabel() {
        return this.label;
    }

    /**
     * Throws NullPointerException if the entry was built with a null holder.
     */
    public View getHolderView() {
        return this.holder.getView();
    }
}

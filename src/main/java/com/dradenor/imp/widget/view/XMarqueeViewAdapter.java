package com.dradenor.imp.widget.view;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of {@link XMarqueeView}: makes one item view per entry and binds the entry at a position.
 */
public abstract class XMarqueeViewAdapter<T> {

    protected List<T> mDatas;

    public XMarqueeViewAdapter(List<T> datas) {
        // A null list is kept as an empty one, so the marquee simply shows nothing.
        this.mDatas = datas == null ? new ArrayList<T>() : datas;
    }

    /** Creates the view of one entry; it is added to the marquee afterwards. */
    public abstract View onCreateView(XMarqueeView parent);

    /** Fills view with the entry at position. */
    public abstract void onBindView(View parent, View view, int position);

    public int getItemCount() {
        return mDatas.size();
    }
}

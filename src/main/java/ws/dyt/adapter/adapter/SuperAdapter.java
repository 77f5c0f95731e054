// Part of the tree's own ws.dyt.adapter RecyclerView adapter package; written from its callers.
package ws.dyt.adapter.adapter;

import android.content.Context;

import java.util.List;

import ws.dyt.adapter.adapter.core.base.HeaderFooterAdapter;

/** List adapter whose data rows all use one layout unless getItemViewLayout says otherwise. */
public abstract class SuperAdapter<T> extends HeaderFooterAdapter<T> {
    private final int layoutId;

    public SuperAdapter(Context context, List<T> data, int layoutId) {
        super(context, data);
        this.layoutId = layoutId;
    }

    @Override
    public int getItemViewLayout(int position) {
        return layoutId;
    }
}

/*
 * Finds child views by id for a RecyclerView row, caching each hit in a SparseArray, and offers
 * chainable setters that quietly skip ids with no view. Lookups search rootView first, then the
 * itemView given to the superclass.
 */
package ws.dyt.adapter.viewholder;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    public View contentView,rootView;
    public Object tag;
    /**
     * Keyed by view id; only found views are stored, so a missing id is searched again on every
     * call.
     */
    private SparseArray<View> viewCache = new SparseArray<>();
    public BaseViewHolder(View itemView) {
        this(itemView,itemView,itemView);
    }

    private boolean isViewValid(View view) {
        return view != null;
    }

    public BaseViewHolder(View root, View content) {
        this(root,content,root);
    }

    public BaseViewHolder(View root, View content, View rootView) {
        super(root);
        this.contentView = content;
        this.rootView = rootView;
    }

    /**
     * Ignores this holder; returns to unchanged when either argument is null.
     */
    public BaseViewHolder copyTag(BaseViewHolder from,BaseViewHolder to) {
        if(from!=null && to!=null){
            to.tag = from.tag;
        }
        return to;
    }


    public <T extends View> T getView(@IdRes int viewId) {
        View view = viewCache.get(viewId);
        if (view == null) {
            view = rootView.findViewById(viewId);
            if (view != null) {
                viewCache.put(viewId, view);
            }else{
                // Fallback for when itemView differs from rootView, as with the three-argument
                // constructor.
                view = itemView.findViewById(viewId);
                if(view!=null){
                    viewCache.put(viewId, view);
                }
            }
        }
        if(view==null) return  null;
        // Unchecked cast: if T does not match the view's class, the caller's assignment throws
        // ClassCastException.
        return (T) view;
    }

    public BaseViewHolder setText(@IdRes int viewId, CharSequence value) {
        TextView view = getView(viewId);
        if (isViewValid(view)) {
            view.setText(value);
        }
        // Returns this even when the view is missing, so chained calls continue.
        return this;
    }

    public BaseViewHolder setOnClickListener(@IdRes int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        if (isViewValid(view)) {
            view.setOnClickListener(listener);
        }
        return this;
    }
}

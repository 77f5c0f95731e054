/*
 * A RecyclerView adapter that shows a list of Selectable items as single text rows and gives the
 * row at the selected position an active text color. RecyclerView calls onCreateViewHolder, which
 * delegates to inflateViewHolder, then onBindViewHolder, which hands off to bindItem to set the
 * text and then applyTextColor to pick the color. Each proxied method first asks PatchProxy, and
 * when the result reports isSupported it returns that result and skips its own body. Items are
 * copied into the adapter's own list, and selection changes are stored without any refresh.
 */
package com.syronix.design.picker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.media.Selectable;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.design.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RegionAdapter<T extends Selectable> extends RecyclerView.Adapter {

    // Robust hotfix hook; a loaded patch may take over the methods below.
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created empty by the constructor and never reassigned in the code shown; setItems replaces
     * its contents in place.
     */
    private List<T> items;


    /**
     * -1 means no row is highlighted, because adapter positions start at 0.
     */
    private int selectedPosition;

    private Context context;

    public RegionAdapter(Context context) {
        items = new ArrayList<>();
        selectedPosition = -1;
        this.context = context;
    }

    /**
     * Only stores the value, so visible colors change only when rows are rebound, for example
     * after the caller notifies the adapter.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    public Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 24169, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // A position at or past the end yields null, so position 3 on a three-item list returns
        // null.
        return items != null && position < items.size() ? items.get(position) : null;
    }


    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24168, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else if (items == null) {
            return 0;
        } else {
            return items.size();
        }
    }


    public void bindItem(ViewHolder holder,int position) {
        // The body runs only when no patch handles the call and the list has entries; a null entry
        // skips setText but its row is still colored.
        if (!PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 24166, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported && items != null && !items.isEmpty()) {
            List mTownBeens = items;
            if (Objects.nonNull(((Selectable) mTownBeens.get(position)))) {
                Selectable cityBean = (Selectable) mTownBeens.get(position);
                holder.textView.setText(cityBean.getItemText());
            }

            applyTextColor(holder.textView, position);
        }
    }

    public void setItems(List<T> items) {
        // Copying rather than keeping the caller's list means later edits to that list stay
        // invisible until setItems is called again.
        if (!PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 24164, new Class[]{List.class}, Void.TYPE).isSupported) {
            if (null != this.items) {
                this.items.clear();
                this.items.addAll(items);
                // A full refresh is used because any number of rows may have changed.
                notifyDataSetChanged();
            }
        }
    }

    public int getSelectedPosition() {
        return this.selectedPosition;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder,position}, this, changeQuickRedirect, false, 24170, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The cast holds because every holder this adapter creates comes from inflateViewHolder.
        bindItem((ViewHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 24171, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        return inflateViewHolder(parent,viewType);

    }


    public void applyTextColor(TextView tv, int position) {
        if (!PatchProxy.proxy(new Object[]{tv, new Integer(position)}, this, changeQuickRedirect, false, 24167, new Class[]{TextView.class, Integer.TYPE}, Void.TYPE).isSupported && tv != null) {
            // With selectedPosition 2, row 2 gets the active color and every other row gets the
            // general color, including after a recycled view is rebound.
            if (this.selectedPosition == position) {
                tv.setTextColor(context.getResources().getColor(R.color.coloricon_general_active));
            } else {
                tv.setTextColor(context.getResources().getColor(R.color.coloricon_general));
            }
        }
    }


    public RegionAdapter.ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, viewType}, this, changeQuickRedirect, false, 24165, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
        if (result.isSupported) {
            return (ViewHolder) result.result;
        } else {
            // attachToRoot is false because RecyclerView attaches the row itself, while passing
            // parent lets the row's layout params be resolved.
            RegionAdapter.ViewHolder vh = new RegionAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_select_dialog_adapter, parent, false));
            return vh;
        }
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView textView;

        public ViewHolder(View item) {
            super(item);
            // The text view is looked up once per inflation and reused on every later bind of this
            // holder.
            textView = item.findViewById(R.id.tv_max_end_time);
        }
    }
}

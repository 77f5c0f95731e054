/*
 * Feeds a list of privacy items into a RecyclerView, one row per item. onCreateViewHolder inflates
 * the row layout into a ViewHolder, and onBindViewHolder hands the item at the row's position to
 * that holder's bind. The constructor keeps the list reference it is given rather than a copy, so
 * the row count follows that list.
 */
package com.baidu.homework.privacypermissions;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.media.PrivacyItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Collections;
import java.util.List;

public class PrivacyAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15934, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // items is never null after construction, so an empty or null input yields 0 rows rather
        // than an exception.
        return items.size();
    }

    private List<PrivacyItem> items = null;

    public PrivacyAdapter(List<PrivacyItem> items) {
        // A null list becomes the shared immutable empty list; for example, new
        // PrivacyAdapter(null) reports 0 items and binds nothing.
        this.items = items == null ? Collections.EMPTY_LIST : items;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, position}, this, changeQuickRedirect, false, 15933,
                new Class[]{RecyclerView.ViewHolder.class, int.class}, void.class).isSupported) {
            return;
        }
        // Every holder made by onCreateViewHolder passes this check, and any other holder type is
        // left unbound.
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.bind(items.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, viewType}, this, changeQuickRedirect, false,
                15932, new Class[]{ViewGroup.class, int.class}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row itself, while passing parent
        // still lets the row layout's own layout params apply.
        View view = inflater.inflate(2131559822, parent, false);
        return new ViewHolder(view);
    }


}

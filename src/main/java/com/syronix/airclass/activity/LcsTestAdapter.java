/*
 * RecyclerView adapter that draws each ListItem as a clickable button or, when it has no click
 * listener, as a text heading. onCreateViewHolder and onBindViewHolder only delegate to
 * createItemViewHolder and bindItemView, casting the raw holder to this class's ViewHolder.
 */
package com.syronix.airclass.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rennoren.R;

import java.util.List;

public class LcsTestAdapter extends RecyclerView.Adapter{

    /**
     * Held by reference, so the caller's list is what getItemCount and binding read.
     */
    private List<ListItem> items;

    public LcsTestAdapter(List<ListItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    public LcsTestAdapter.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout; viewType is not consulted.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_test_btn, parent, false);
        return new LcsTestAdapter.ViewHolder(v);
    }

    public void bindItemView(@NonNull ViewHolder holder, int position) {
        // The holder's current adapter position is used instead of the position argument, and rows
        // no longer in the adapter are skipped.
        int adapterPosition = holder.getAdapterPosition();
        if (adapterPosition==RecyclerView.NO_POSITION) return;
        ListItem item = items.get(adapterPosition);
        // Both branches set the visibility of both views, because a recycled holder may still show
        // the other kind of row.
        if (item.clickListener == null) {
            holder.button.setVisibility(View.GONE);
            holder.textView.setVisibility(View.VISIBLE);
            holder.textView.setText(item.title);
        } else {
            holder.button.setText(item.title);
            holder.button.setVisibility(View.VISIBLE);
            holder.textView.setVisibility(View.GONE);
            holder.button.setOnClickListener(item.clickListener);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates LcsTestAdapter.ViewHolder
        // instances.
        bindItemView((ViewHolder) holder, position);
    }

    @Override
    public @NonNull RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public Button button;
        public TextView textView;

        public ViewHolder(View view) {
            super(view);
            button = view.findViewById(R.id.button);
            textView = view.findViewById(R.id.tv);
        }
    }

    public static class ListItem {
        public String title;
        public View.OnClickListener clickListener;

        public ListItem(String title, View.OnClickListener clickListener) {
            this.title = title;
            this.clickListener = clickListener;
        }
    }
}

/*
 * Keeps the item model last bound to this row, so that binding, unbinding and the state check all
 * go through that model.
 */
package com.syronix.iot.pad.fundamental.recyclerview.base;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    @Nullable
    ItemModel itemModel;

    /**
     * A null or empty payload list means a full bind; otherwise the model gets a partial bind with
     * the payloads.
     */
    void bind(@NonNull ItemModel model, @Nullable List<Object> payload) {
        if (payload == null || payload.isEmpty()) {
            model.bind(this);
        } else {
            model.bindWithPayloads(this, payload);
        }

        this.itemModel = model;
    }

    void unbind() {
        if (itemModel != null) {
            itemModel.unbind(this);
            // Cleared so that a second unbind call does nothing.
            itemModel = null;
        }
    }

    boolean hasStatefulModel() {
        return itemModel != null && itemModel.shouldSaveState();
    }
}

/*
 * Routes each RecyclerView callback to the ItemModel at the row's position. Each model supplies
 * its own view type, layout, holder creator, stable id and binding, and the adapter holds no
 * per-row state of its own. Subclasses change models and call the usual notify methods, while
 * notifyModelChanged finds a row by its model. Holders are created by searching the list for a
 * model of the requested view type, so models that share a view type must also share a layout and
 * a creator.
 */
package com.syronix.iot.pad.fundamental.recyclerview.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter whose rows are ItemModels: each model gives its layout (its view type), makes
 * its view holder through a ViewHolderCreator and binds it. Subclasses fill {@link #models}.
 */
public class BaseAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /** Makes the view holder of a model for the inflated item view. */
    public interface ViewHolderCreator<T extends BaseViewHolder> {
        @NonNull
        T create(@NonNull View view);
    }

    /** The rows, in display order. */
    protected final List<ItemModel<?>> models = new ArrayList<>();

    /**
     * With stable ids on, each model's getItemId must differ from every other row's, or
     * RecyclerView mixes up the rows.
     */
    public BaseAdapter() {
        setHasStableIds(true);
    }

    /** Rebinds the row of model, if it is shown by this adapter. */
    public void notifyModelChanged(@NonNull ItemModel<?> model) {
        // indexOf matches by equals and takes only the first match.
        int position = models.indexOf(model);
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    @Override
    public long getItemId(int position) {
        return models.get(position).getItemId();
    }

    @Override
    public int getItemViewType(int position) {
        return models.get(position).getViewType();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The first model with this view type supplies the layout and holder. If no model of that
        // type is left in the list, this throws.
        for (ItemModel<?> model : models) {
            if (model.getViewType() == viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(model.getLayoutRes(), parent, false);
                return model.createHolder().create(view);
            }
        }
        throw new IllegalStateException("No item model for view type " + viewType);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        ItemModel model = models.get(position);
        model.bind(holder);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // The model decides how to apply the payloads, including the empty list that RecyclerView
        // passes for a full bind.
        ItemModel model = models.get(position);
        model.bindWithPayloads(holder, payloads);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
        ItemModel model = modelOf(holder);
        if (model != null) {
            model.onViewAttached(holder);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        ItemModel model = modelOf(holder);
        if (model != null) {
            model.onViewDetached(holder);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        ItemModel model = modelOf(holder);
        if (model != null) {
            model.unbind(holder);
        }
    }

    private ItemModel<?> modelOf(BaseViewHolder holder) {
        // A holder whose row was removed reports NO_POSITION (-1), so the attach, detach and
        // recycle callbacks skip it.
        int position = holder.getBindingAdapterPosition();
        return position >= 0 && position < models.size() ? models.get(position) : null;
    }
}

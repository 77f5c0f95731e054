// Part of the tree's own ws.dyt.adapter RecyclerView adapter package; written from its callers.
package ws.dyt.adapter.adapter.core.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ws.dyt.adapter.viewholder.BaseViewHolder;

/**
 * List adapter with header views above the data rows. Data rows are addressed by their data position
 * (header rows not counted) in getItem, getItemViewLayout, convert and the item click listener; a data
 * row's view type is its layout id.
 */
public abstract class HeaderFooterAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    private static final int TYPE_HEADER_BASE = Integer.MIN_VALUE;

    protected final Context mContext;
    protected final LayoutInflater mInflater;
    protected final List<T> mData;
    private final List<View> headers = new ArrayList<>();
    private OnItemClickListener itemClickListener;

    /** Told when a data row is tapped, with its data position. */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public HeaderFooterAdapter(Context context, List<T> data) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mData = data == null ? new ArrayList<T>() : new ArrayList<>(data);
    }

    /** The layout of data row position. */
    public abstract int getItemViewLayout(int position);

    /** Binds data row position. */
    public abstract void convert(BaseViewHolder holder, int position);

    /** Makes the holder of a data row with this layout. */
    public BaseViewHolder onCreateViewHolderByItemType(int layoutId, ViewGroup parent) {
        return new BaseViewHolder(mInflater.inflate(layoutId, parent, false));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void addHeaderView(View header) {
        headers.add(header);
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    /** The data rows themselves (not a copy). */
    public List<T> getRealAdapterData() {
        return mData;
    }

    public boolean isEmptyOfData() {
        return mData.isEmpty();
    }

    public void add(T item) {
        mData.add(item);
        notifyDataSetChanged();
    }

    public void add(int position, T item) {
        mData.add(position, item);
        notifyDataSetChanged();
    }

    public void addAll(Collection<? extends T> items) {
        if (items != null) {
            mData.addAll(items);
        }
        notifyDataSetChanged();
    }

    public boolean remove(T item) {
        boolean removed = mData.remove(item);
        notifyDataSetChanged();
        return removed;
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return headers.size() + mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return TYPE_HEADER_BASE + position;
        }
        return getItemViewLayout(position - headers.size());
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + headers.size()) {
            View header = headers.get(viewType - TYPE_HEADER_BASE);
            if (header.getParent() instanceof ViewGroup) {
                ((ViewGroup) header.getParent()).removeView(header);
            }
            FrameLayout wrapper = new FrameLayout(parent.getContext());
            wrapper.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            wrapper.addView(header);
            return new BaseViewHolder(wrapper);
        }
        return onCreateViewHolderByItemType(viewType, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseViewHolder holder, int position) {
        if (position < headers.size()) {
            return;
        }
        convert(holder, position - headers.size());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = holder.getAdapterPosition();
                if (itemClickListener != null && adapterPosition >= headers.size()) {
                    itemClickListener.onItemClick(v, adapterPosition - headers.size());
                }
            }
        });
    }
}

package com.syronix.ui.recycleview.adapter;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter wrapper that animates items as they first appear: it passes everything on to the wrapped
 * adapter and, when an item is bound at a position not animated before, runs the animators that
 * {@link #getAnimators(View)} builds for its view. Items that come back into view are not animated
 * again.
 */
public abstract class AnimatorAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    private static final long DEFAULT_DURATION = 300;

    /** The wrapped adapter that holds the data and the views. */
    protected final RecyclerView.Adapter<T> mAdapter;
    /** The list the adapter is shown in; the animators use its size. */
    protected final RecyclerView mRecyclerView;

    private final long mDuration = DEFAULT_DURATION;
    private int mLastAnimatedPosition = -1;

    public AnimatorAdapter(RecyclerView.Adapter<T> adapter, RecyclerView recyclerView) {
        mAdapter = adapter;
        mRecyclerView = recyclerView;
        if (adapter != null) {
            setHasStableIds(adapter.hasStableIds());
        }
    }

    /** The animators that bring the item view in; run together when the item first appears. */
    @NonNull
    public abstract Animator[] getAnimators(@NonNull View view);

    @NonNull
    @Override
    public T onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return mAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull T holder, int position) {
        mAdapter.onBindViewHolder(holder, position);
        int adapterPosition = holder.getAdapterPosition();
        if (adapterPosition > mLastAnimatedPosition) {
            for (Animator animator : getAnimators(holder.itemView)) {
                animator.setDuration(mDuration);
                animator.setInterpolator(new DecelerateInterpolator());
                animator.start();
            }
            mLastAnimatedPosition = adapterPosition;
        }
    }

    @Override
    public int getItemCount() {
        return mAdapter == null ? 0 : mAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return mAdapter.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return mAdapter.getItemId(position);
    }

    @Override
    public void onViewRecycled(@NonNull T holder) {
        mAdapter.onViewRecycled(holder);
        super.onViewRecycled(holder);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull T holder) {
        mAdapter.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull T holder) {
        mAdapter.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        mAdapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        mAdapter.onDetachedFromRecyclerView(recyclerView);
    }

    /** Data change notifications of the wrapped adapter reach the list through this wrapper. */
    @Override
    public void registerAdapterDataObserver(@NonNull RecyclerView.AdapterDataObserver observer) {
        super.registerAdapterDataObserver(observer);
        if (mAdapter != null) {
            mAdapter.registerAdapterDataObserver(observer);
        }
    }

    @Override
    public void unregisterAdapterDataObserver(@NonNull RecyclerView.AdapterDataObserver observer) {
        super.unregisterAdapterDataObserver(observer);
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(observer);
        }
    }
}

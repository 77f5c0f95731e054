package com.dradenor.yike.mvp.plugin.plugin.voicedanmu.zybdanmu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;

/**
 * Feeds a BarrageView: items added here are queued until the view launches them; each is shown in
 * the layout getItemLayout names, through the holder onCreateViewHolder makes for it.
 */
public abstract class BarrageAdapter<T> {

    /** Holds an item's view and binds an item to it. */
    public abstract static class BarrageViewHolder<T> {
        public final View itemView;
        private T item;

        public BarrageViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public T getItem() {
            return item;
        }

        void bind(T data) {
            item = data;
            onBind(data);
        }

        protected abstract void onBind(T data);
    }

    protected final Context mContext;
    private final LinkedList<T> queue = new LinkedList<>();
    private BarrageView barrageView;

    public BarrageAdapter(Context context) {
        this.mContext = context;
    }

    public abstract BarrageViewHolder<T> onCreateViewHolder(View root, int type);

    public abstract int getItemLayout(T t);

    /** Queues the item; the view launches queued items one per interval. */
    public synchronized void add(T data) {
        if (data == null) {
            return;
        }
        queue.add(data);
        if (barrageView != null) {
            barrageView.onItemAdded();
        }
    }

    public synchronized int getQueuedCount() {
        return queue.size();
    }

    synchronized T poll() {
        return queue.poll();
    }

    synchronized void clear() {
        queue.clear();
    }

    void attach(BarrageView view) {
        barrageView = view;
    }

    /** The bound view of the item, its holder set as its tag. */
    View createItemView(ViewGroup parent, T data) {
        int layout = getItemLayout(data);
        View root = LayoutInflater.from(mContext).inflate(layout, parent, false);
        BarrageViewHolder<T> holder = onCreateViewHolder(root, layout);
        if (holder != null) {
            holder.bind(data);
        }
        root.setTag(holder);
        return root;
    }
}

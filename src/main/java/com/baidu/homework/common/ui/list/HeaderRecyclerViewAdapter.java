/*
 * Wraps another RecyclerView adapter so that a list of header views comes before its items and a
 * list of footer views comes after them, all in one adapter. Positions are mapped by the header
 * count. getItemCount adds the three counts, and getItemViewType puts headers, footers and inner
 * types in separate integer bands. onCreateViewHolder decodes a band back to a header view, a
 * footer view or the inner adapter, and onBindViewHolder forwards only inner positions, with the
 * header offset removed. mDataObserver, which setAdapter registers on the inner adapter, re-posts
 * that adapter's change notifications shifted by the header count. Most methods first ask
 * PatchProxy.isSupport and, when it answers true, return what PatchProxy.accessDispatch gives
 * instead of running their own body.
 */
package com.baidu.homework.common.ui.list;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public class HeaderRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Plain holder for header and footer views; it binds nothing itself, because those views
     * arrive already built.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
            // Replaces any layout params the wrapped view carried, so a header or footer always
            // spans the RecyclerView's width and takes the height of its content.
            itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        }

    }

    /**
     * Passed to PatchProxy.isSupport by each guarded method of the outer class; the observer and
     * the span lookup below each hold their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Header views in display order: an adapter position i below the header count shows
     * mHeaderViews.get(i) itself, not a copy.
     */
    private ArrayList<View> mHeaderViews = new ArrayList<>();
    /**
     * Footer views in display order, placed after all inner items; footer i sits at position
     * headerCount + innerCount + i.
     */
    private ArrayList<View> mFooterViews = new ArrayList<>();
    /**
     * Adapter whose items fill the middle band; it stays null until setAdapter runs, and while
     * null the middle band is empty.
     */
    private RecyclerView.Adapter<RecyclerView.ViewHolder> mInnerAdapter;

    /**
     * View type bands: header types start at Integer.MIN_VALUE, footer types follow the header types, and
     * inner types are offset by Integer.MAX_VALUE / 2. For example, inner type 3 becomes
     * 1073741823 + 3 = 1073741826.
     */
    private static final int TYPE_HEADER_VIEW = Integer.MIN_VALUE;

    /**
     * Relays every change reported by the inner adapter to this adapter, adding the header count
     * so that positions point past the headers; for example, an inner insert at 0 with 2 headers
     * becomes notifyItemRangeInserted(2, count).
     */
    private RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onChanged() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8741, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 8741, new Class[0], Void.TYPE);
                return;
            }
            super.onChanged();
            // A whole-data change is relayed as a full refresh that covers headers and footers
            // too.
            HeaderRecyclerViewAdapter.this.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            if (PatchProxy.isSupport(new Object[]{new Integer(positionStart), new Integer(itemCount)}, this, changeQuickRedirect, false, 8742, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{new Integer(positionStart), new Integer(itemCount)}, this, changeQuickRedirect, false, 8742, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
                return;
            }
            super.onItemRangeChanged(positionStart, itemCount);
            HeaderRecyclerViewAdapter.this.notifyItemRangeChanged(positionStart + getHeaderViewsCount(), itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            if (PatchProxy.isSupport(new Object[]{new Integer(positionStart), new Integer(itemCount)}, this, changeQuickRedirect, false, 8743, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{new Integer(positionStart), new Integer(itemCount)}, this, changeQuickRedirect, false, 8743, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
                return;
            }
            super.onItemRangeInserted(positionStart, itemCount);
            HeaderRecyclerViewAdapter.this.notifyItemRangeInserted(positionStart + getHeaderViewsCount(),
                    itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            if (PatchProxy.isSupport(new Object[]{new Integer(fromPosition), new Integer(toPosition), new Integer(itemCount)}, this, changeQuickRedirect, false, 8745, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{new Integer(fromPosition), new Integer(toPosition), new Integer(itemCount)}, this, changeQuickRedirect, false, 8745, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                return;
            }
            super.onItemRangeMoved(fromPosition, toPosition, itemCount);
            int headerViewsCount = getHeaderViewsCount();
            // A move is reported as a change over the whole span between the two positions plus
            // the moved count; for example, a move from 2 to 5 with count 1 and 1 header gives
            // notifyItemRangeChanged(3, 4), covering positions 3 to 6.
            HeaderRecyclerViewAdapter.this.notifyItemRangeChanged(Math.min(fromPosition, toPosition) + headerViewsCount,
                    Math.abs(toPosition - fromPosition) + itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            if (PatchProxy.isSupport(new Object[]{new Integer(positionStart), new Integer(itemCount)}, this, changeQuickRedirect, false, 8744, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{new Integer(positionStart), new Integer(itemCount)}, this, changeQuickRedirect, false, 8744, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
                return;
            }
            super.onItemRangeRemoved(positionStart, itemCount);
            HeaderRecyclerViewAdapter.this.notifyItemRangeRemoved(positionStart + getHeaderViewsCount(),
                    itemCount);
        }
    };

    /**
     * Wraps the given adapter at once; it must not be null, since setAdapter registers the
     * observer on it directly.
     */
    public HeaderRecyclerViewAdapter(RecyclerView.Adapter adapter) {
        setAdapter(adapter);
    }

    /**
     * Leaves no inner adapter, so only headers and footers are listed until setAdapter is called.
     */
    public HeaderRecyclerViewAdapter() {

    }

    /**
     * Treats a missing inner adapter as zero items, so counts and type bands stay consistent
     * before setAdapter.
     */
    private int getInnerItemCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8739, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8739, new Class[0], Integer.TYPE)).intValue();
        }
        if (mInnerAdapter != null) {
            return mInnerAdapter.getItemCount();
        }
        return 0;
    }

    /**
     * Appends after existing footers and refreshes the whole list; a null view throws
     * RuntimeException, and the same view is not checked for being added twice.
     */
    public void addFooterView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 8727, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 8727, new Class[]{View.class}, Void.TYPE);
            return;
        }
        if (view != null) {
            mFooterViews.add(view);
            notifyDataSetChanged();
        } else {
            throw new RuntimeException("footer is null");
        }
    }

    /**
     * Appends after existing headers, which pushes every inner item and footer down by one
     * position; a null view throws RuntimeException.
     */
    public void addHeaderView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 8726, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 8726, new Class[]{View.class}, Void.TYPE);
            return;
        }
        if (view != null) {
            mHeaderViews.add(view);
            notifyDataSetChanged();
        } else {
            throw new RuntimeException("header is null");
        }
    }

    /**
     * Returns only the first footer, or null when there are none.
     */
    public View getFooterView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8728, new Class[0], View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8728, new Class[0], View.class);
        }
        if (getFooterViewsCount() > 0) {
            return mFooterViews.get(0);
        }
        return null;
    }

    public int getFooterViewsCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8733, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8733, new Class[0], Integer.TYPE)).intValue();
        }
        return mFooterViews.size();
    }

    /**
     * Returns only the first header, or null when there are none.
     */
    public View getHeaderView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8729, new Class[0], View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8729, new Class[0], View.class);
        }
        if (getHeaderViewsCount() > 0) {
            return mHeaderViews.get(0);
        }
        return null;
    }

    public int getHeaderViewsCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8732, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8732, new Class[0], Integer.TYPE)).intValue();
        }
        return mHeaderViews.size();
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return mInnerAdapter;
    }

    @Override
    public int getItemCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8738, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8738, new Class[0], Integer.TYPE)).intValue();
        }
        // For example, 2 headers, 5 inner items and 1 footer give 8 positions.
        return getHeaderViewsCount() + getFooterViewsCount() + getInnerItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 8740, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 8740, new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
        }
        int itemCount = getInnerItemCount();
        int headersCount = getHeaderViewsCount();
        // Header i gets Integer.MIN_VALUE + i, so each header has a type of its own and
        // RecyclerView never hands one header's holder to another header.
        if (position < headersCount) {
            return position + TYPE_HEADER_VIEW;
        } else if (headersCount <= position && position < headersCount + itemCount) {
            // The header count is subtracted before the inner adapter is asked; for example, with
            // 2 headers, position 3 asks for inner position 1.
            int viewType = mInnerAdapter.getItemViewType(position - headersCount);
            // Capping inner types below Integer.MAX_VALUE / 2 keeps viewType + Integer.MAX_VALUE /
            // 2 within int range; larger types throw.
            if (viewType >= (Integer.MAX_VALUE / 2)) {
                throw new IllegalArgumentException("your adapter's return value of getViewTypeCount() must < Integer.MAX_VALUE / 2");
            }
            return viewType + Integer.MAX_VALUE / 2;
        } else {
            // Footer at index i gets type MIN_VALUE + headerCount + i. For example, with 2 headers and 5
            // items, position 7 is footer 0.
            return TYPE_HEADER_VIEW + position - itemCount;
        }
    }

    /**
     * True only for the final position, and only when at least one footer exists.
     */
    public boolean isFooter(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 8735, new Class[]{Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 8735, new Class[]{Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        int lastPosition = getItemCount() - 1;
        return getFooterViewsCount() > 0 && position == lastPosition;
    }

    /**
     * True only for position 0, and only while at least one header exists.
     */
    public boolean isHeader(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 8734, new Class[]{Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 8734, new Class[]{Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        return getHeaderViewsCount() > 0 && position == 0;
    }

    /**
     * Only a GridLayoutManager already set on the RecyclerView when the adapter attaches gets the
     * span override, so the layout manager has to be set first.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (PatchProxy.isSupport(new Object[]{recyclerView}, this, changeQuickRedirect, false, 8725, new Class[]{RecyclerView.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{recyclerView}, this, changeQuickRedirect, false, 8725, new Class[]{RecyclerView.class}, Void.TYPE);
            return;
        }
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            // The previous lookup is kept so that inner items still get the spans it gave them.
            final GridLayoutManager.SpanSizeLookup oldLookUp = gridManager.getSpanSizeLookup();
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public int getSpanSize(int position) {
                    if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 8746, new Class[]{Integer.TYPE}, Integer.TYPE)) {
                        return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 8746, new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
                    }
                    // Headers and footers take the full span count so that each fills a row; inner
                    // positions use the previous lookup, or 1 if there was none. For example, with
                    // span count 3 and 1 header, position 0 returns 3.
                    return (position < getHeaderViewsCount() || position >= getHeaderViewsCount() + getInnerItemCount()) ?
                            gridManager.getSpanCount() : (oldLookUp != null ? oldLookUp.getSpanSize(position) : 1);
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 8737, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 8737, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Only inner positions are bound, through the inner adapter with the header offset
        // removed; header and footer views get no data.
        int headerViewsCount = getHeaderViewsCount();
        if (position >= headerViewsCount && position < headerViewsCount + getInnerItemCount()) {
            int adjPosition = position - headerViewsCount;
            mInnerAdapter.onBindViewHolder(holder, adjPosition);
            return;
        }
        // In a staggered grid, header and footer items are marked full span so they stretch across
        // all columns; other param types are left unchanged.
        android.view.ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            p.setFullSpan(true);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 8736, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class)) {
            return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 8736, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        }
        // Decodes the bands from getItemViewType: types below MIN_VALUE + header count are
        // headers, the other types below Integer.MAX_VALUE / 2 are footers, and the rest hold an
        // inner type plus the offset. For example, with 2 headers, MIN_VALUE + 2 yields footer 0.
        if (viewType < TYPE_HEADER_VIEW + getHeaderViewsCount()) {
            return new HeaderRecyclerViewAdapter.ViewHolder(mHeaderViews.get(viewType - TYPE_HEADER_VIEW));
        } else if (viewType >= TYPE_HEADER_VIEW + getHeaderViewsCount() && viewType < Integer.MAX_VALUE / 2) {
            return new HeaderRecyclerViewAdapter.ViewHolder(mFooterViews.get(viewType - TYPE_HEADER_VIEW - getHeaderViewsCount()));
        } else {
            // Removing the offset restores the inner adapter's own type, so it creates its holder
            // just as it would if it were not wrapped.
            return mInnerAdapter.onCreateViewHolder(parent, viewType - Integer.MAX_VALUE / 2);
        }
    }

    /**
     * Removes the first occurrence of the view if it is present; the full refresh runs even when
     * nothing was removed.
     */
    public void removeFooterView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 8731, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 8731, new Class[]{View.class}, Void.TYPE);
            return;
        }
        mFooterViews.remove(view);
        notifyDataSetChanged();
    }

    /**
     * Removes the first occurrence of the view if present, which shifts every later position back
     * by one; the refresh runs regardless.
     */
    public void removeHeaderView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 8730, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 8730, new Class[]{View.class}, Void.TYPE);
            return;
        }
        mHeaderViews.remove(view);
        notifyDataSetChanged();
    }

    /**
     * When an adapter is replaced, the old inner items are first reported removed and the old
     * adapter is no longer observed. The new adapter is then observed and its items are reported
     * inserted; both notifications start just after the headers.
     */
    public void setAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        if (PatchProxy.isSupport(new Object[]{adapter}, this, changeQuickRedirect, false, 8724, new Class[]{RecyclerView.Adapter.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{adapter}, this, changeQuickRedirect, false, 8724, new Class[]{RecyclerView.Adapter.class}, Void.TYPE);
            return;
        }
        if (mInnerAdapter != null) {
            notifyItemRangeRemoved(getHeaderViewsCount(), getInnerItemCount());
            // Unregistering stops notifications from the old adapter from shifting rows that now
            // belong to the new one.
            mInnerAdapter.unregisterAdapterDataObserver(mDataObserver);
        }
        mInnerAdapter = adapter;
        adapter.registerAdapterDataObserver(mDataObserver);
        notifyItemRangeInserted(getHeaderViewsCount(), getInnerItemCount());
    }

}

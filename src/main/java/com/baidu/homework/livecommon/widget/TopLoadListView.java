/*
 * A FrameLayout around a ListView that asks for more items when the user scrolls back to its top
 * header row, and lays full-size overlays over it for loading, error, no-network and empty states.
 * The caller sets an OnLoadListener, then the adapter, which starts the first load through
 * onLoad(true); reaching the header asks again with onLoad(false). Every outcome is reported back
 * through afterLoad or afterLoadNotScroll, which pick the overlay, restore scroll position from
 * counts cached by an adapter observer and clear the isLoading flag that blocks repeat requests.
 */
package com.baidu.homework.livecommon.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.baidu.homework.common.utils.NetUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TopLoadListView extends FrameLayout implements
        View.OnClickListener {

    /** Robust 热修复入口 */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context mcontext;
    /**
     * Indexed by the VIEW_* constants 0 to 3; VIEW_NORMAL (-1) has no layout and means the list
     * itself is shown.
     */
    private static int[] VIEW_LAYOUTS = new int[] {R.layout.common_loading,
        R.layout.common_error, R.layout.common_network_error, R.layout.common_no_content};
    private static final int VIEW_LOADING = 0;
    private static final int VIEW_ERROR = 1;
    private static final int VIEW_NO_NETWORK = 2;
    private static final int VIEW_EMPTY = 3;
    private static final int VIEW_NORMAL = -1;
    private InternalListView listView;
    /**
     * One LayoutParams object shared by every instance and reused for each overlay so it fills the
     * frame.
     */
    private static FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    /**
     * Holds at most one inflated overlay at a time, stored at the index of its view type.
     */
    private View[] views = new View[VIEW_LAYOUTS.length];

    public TopLoadListView(Context context) {
        super(context);
        mcontext=context;
        listView = new InternalListView(context);
        this.addView(listView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }
    public TopLoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mcontext=context;
        listView = new InternalListView(context, attrs);
        // The inner list receives the same XML attributes, id included; negating it keeps the two
        // views from sharing an id, and with no id getId() is View.NO_ID (-1), so the list gets 1.
        listView.setId(-getId());
        this.addView(listView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public void afterLoad(boolean requestSucceed, boolean contentEmpty, boolean hasMore) {
        if (PatchProxy.proxy(new Object[]{new Byte(requestSucceed ? (byte) 1 : (byte) 0), new Byte(contentEmpty ? (byte) 1 : (byte) 0), new Byte(hasMore ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15568, new Class[]{Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        listView.afterLoad(requestSucceed, contentEmpty, hasMore);
    }

    public void afterLoadNotScroll(boolean requestSucceed, boolean contentEmpty, boolean hasMore) {
        if (PatchProxy.proxy(new Object[]{new Byte(requestSucceed ? (byte) 1 : (byte) 0), new Byte(contentEmpty ? (byte) 1 : (byte) 0), new Byte(hasMore ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15569, new Class[]{Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        listView.afterLoadNotScroll(requestSucceed, contentEmpty, hasMore);
    }

    public ListView getListView() {
        return listView;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15565, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only error, no-network and empty overlays are wired here; a tap repeats the full load,
        // putting the loading overlay back up.
        listView.loadData();
    }

    public void reloadHeaderProgressView(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15570, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Swaps in a freshly inflated header, whose progress view has the layout's own visibility
        // again.
        listView.reLoadHeaderView(mcontext);
    }

    public void setUpdateListener(OnLoadListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 15566, new Class[]{OnLoadListener.class}, Void.TYPE).isSupported) {
            return;
        }
        listView.setUpdateListener(listener);
    }

    public void setMyOnScrollListener(AbsListView.OnScrollListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 15567, new Class[]{AbsListView.OnScrollListener.class}, Void.TYPE).isSupported) {
            return;
        }
        listView.setMyOnScrollListener(listener);
    }

    public void setAdapter(ListAdapter adapter) {
        if (PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false, 15571, new Class[]{ListAdapter.class}, Void.TYPE).isSupported) {
            return;
        }
        listView.setAdapter(adapter);
    }

    void setViewType(int viewType) {
        if (PatchProxy.proxy(new Object[]{new Integer(viewType)}, this, changeQuickRedirect, false, 15572, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The previous overlay is removed first and a new one is inflated each call rather than
        // reused. viewType must be VIEW_NORMAL or 0 to 3; other values index outside VIEW_LAYOUTS.
        for (int i = 0; i < views.length; i++) {
            View view = views[i];
            if (view != null) {
                this.removeView(view);
                views[i] = null;
            }
        }
        if (viewType == VIEW_NORMAL) {
            listView.setVisibility(View.VISIBLE);
        } else {
            View view = LayoutInflater.from(getContext()).inflate(VIEW_LAYOUTS[viewType], null);
            views[viewType] = view;
            this.addView(view, params);
            listView.setVisibility(View.GONE);
            // The loading overlay gets no click listener, so taps during a load do not start
            // another.
            if (viewType == VIEW_ERROR || viewType == VIEW_EMPTY || viewType == VIEW_NO_NETWORK) {
                view.setOnClickListener(this);
            }
        }
    }

    public class InternalListView extends ListView {

        /** Robust 热修复入口 */
        public static ChangeQuickRedirect changeQuickRedirect;

        OnLoadListener listener;
        View headerView;
        /**
         * While false, the scroll trigger in onScroll does nothing.
         */
        boolean hasMore = true;
        /**
         * True whenever the header row at position 0 is the first visible item; afterLoad uses it
         * to choose how to restore position.
         */
        boolean isLoadingVisible;
        // 条目数目变化前，先前可见的第一个条目位置
        int lastFirstVisiblePos;
        int lastFirstVisibleTopOffset;
        /**
         * Starts at 0, so the first data change reports the whole count as the increment.
         */
        int lastCount;
        /**
         * e.g. 20 items before and 30 after gives 10; negative when items were removed.
         */
        int increment;
        OnScrollListener onScrollListener;
        private View progress;
        /**
         * Set when a load is requested and cleared only by afterLoad or afterLoadNotScroll, so an
         * unreported load keeps the scroll trigger blocked.
         */
        boolean isLoading = false;

        public InternalListView(Context context) {
            super(context);
            init(context);
        }

        public InternalListView(Context context, AttributeSet attrs) {
            super(context, attrs);
            init(context);
        }

        private void init(Context context) {
            if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 15574, new Class[]{Context.class}, Void.TYPE).isSupported) {
                return;
            }
            headerView = LayoutInflater.from(context).inflate(R.layout.common_load_header_view, null);
            addHeaderView(headerView);
            progress = headerView.findViewById(R.id.public_progress);
        }

        public void reLoadHeaderView(Context context){
            if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 15573, new Class[]{Context.class}, Void.TYPE).isSupported) {
                return;
            }
            if(context!=null){
                removeHeaderView(headerView);
                headerView = LayoutInflater.from(context).inflate(R.layout.common_load_header_view, null);
                addHeaderView(headerView);
                progress = headerView.findViewById(R.id.public_progress);
            }

        }
        @Override
        public void setAdapter(ListAdapter adapter) {
            if (PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false, 15575, new Class[]{ListAdapter.class}, Void.TYPE).isSupported) {
                return;
            }
            super.setAdapter(adapter);
            // adapter must be non-null. loadData runs at once afterwards and does nothing without
            // a listener, so setUpdateListener must come before setAdapter.
            adapter.registerDataSetObserver(new DataSetObserver() {

                /** Robust 热修复入口 */
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onChanged() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15580, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    super.onChanged();
                    // 条目数目改变，确定增量
                    int count = adapter.getCount();
                    increment = count - lastCount;

                    // 缓存当前可见条目位置
                    lastFirstVisiblePos = getFirstVisiblePosition();
                    // Read when the change is notified, before the list lays out the new data, so
                    // these describe the old position that afterLoad restores.
                    View c = InternalListView.this.getChildAt(0);
                    lastFirstVisibleTopOffset = c == null ? 0 : c.getTop();

                    // 缓存条目数目
                    lastCount = count;
                }
            });
            loadData();
            // Replaces any scroll listener set on the list directly; outside listeners go through
            // setMyOnScrollListener and are called first.
            setOnScrollListener(new OnScrollListener() {

                /** Robust 热修复入口 */
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    if (PatchProxy.proxy(new Object[]{view, new Integer(scrollState)}, this, changeQuickRedirect, false, 15581, new Class[]{AbsListView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    if(onScrollListener!=null) {
                        onScrollListener.onScrollStateChanged(view,scrollState);
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    if (PatchProxy.proxy(new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, changeQuickRedirect, false, 15582, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    if(onScrollListener!=null) {
                        onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                    }
                    // 看 headerView 是不是可见
                    isLoadingVisible = (firstVisibleItem == 0);
                    // Needs more data, no load in flight, the header as first visible item and at
                    // least one row besides it. getScrollY() is normally 0 here, so with a 100 px
                    // header the test is 0 > -90 and passes; isLoading is set before onLoad so
                    // later callbacks do not repeat the request.
                    if (hasMore && !isLoading) {
                        if (firstVisibleItem == 0 && totalItemCount > 1) {
                            if (view.getScrollY() > -headerView.getHeight() * 0.9) {
                                // 刷新
                                if (listener != null) {
                                    isLoading = true;
                                    listener.onLoad(false);
                                }
                            }
                        }
                    }
                }
            });
        }

        public void afterLoad(boolean searchSucceed, boolean searchEmpty,boolean hasMore) {
            if (PatchProxy.proxy(new Object[]{new Byte(searchSucceed ? (byte) 1 : (byte) 0), new Byte(searchEmpty ? (byte) 1 : (byte) 0), new Byte(hasMore ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15577, new Class[]{Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Success with data shifts the position by the increment so the rows the user saw stay
            // in place. From the header row, with one header and 10 new items, position 11 (the
            // old first data row) lands where it was, at header height plus divider plus the old
            // offset; otherwise old first visible 5 becomes 15 at its old offset plus the divider.
            if(searchSucceed){
                if (!searchEmpty) {
                    setViewType(VIEW_NORMAL);
                    // 按增量定位，保持先前可见的条目位置
                    if (isLoadingVisible) {
                        setSelectionFromTop(increment + getHeaderViewsCount(), headerView.getHeight() + getDividerHeight() + lastFirstVisibleTopOffset);
                    } else {
                        setSelectionFromTop(lastFirstVisiblePos + increment, lastFirstVisibleTopOffset + getDividerHeight());
                    }
                } else {
                    setViewType(VIEW_EMPTY);
                }
            }else {
                // A failed load with data still listed keeps the list and selects position 1 at -5
                // px, so the header is just off screen and firstVisibleItem is no longer 0; with
                // no data the error overlay shows when connected, the no-network one otherwise.
                if (NetUtils.isNetworkConnected()) {
                    if (!searchEmpty) {
                        setSelectionFromTop(1, -5);
                        setViewType(VIEW_NORMAL);
                    } else {
                        setViewType(VIEW_ERROR);
                    }
                } else {
                    if (!searchEmpty) {
                        setViewType(VIEW_NORMAL);
                        setSelectionFromTop(1, -5);
                    } else {
                        setViewType(VIEW_NO_NETWORK);
                    }
                }
            }
            // hasMore false hides the header's progress view; a later true does not show it again,
            // only reLoadHeaderView's fresh header does.
            this.hasMore=hasMore;
            if(!hasMore){
                progress.setVisibility(View.GONE);
            }
            isLoading = false;
        }
        public void afterLoadNotScroll(boolean searchSucceed, boolean searchEmpty,boolean hasMore) {
            if (PatchProxy.proxy(new Object[]{new Byte(searchSucceed ? (byte) 1 : (byte) 0), new Byte(searchEmpty ? (byte) 1 : (byte) 0), new Byte(hasMore ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15578, new Class[]{Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Same outcome handling as afterLoad, except a successful load leaves the scroll
            // position as the list lays it out.
            if(searchSucceed){
                if (!searchEmpty) {
                    setViewType(VIEW_NORMAL);
                } else {
                    setViewType(VIEW_EMPTY);
                }
            }else {
                if (NetUtils.isNetworkConnected()) {
                    if (!searchEmpty) {
                        setSelectionFromTop(1, -5);
                        setViewType(VIEW_NORMAL);
                    } else {
                        setViewType(VIEW_ERROR);
                    }
                } else {
                    if (!searchEmpty) {
                        setViewType(VIEW_NORMAL);
                        setSelectionFromTop(1, -5);
                    } else {
                        setViewType(VIEW_NO_NETWORK);
                    }
                }
            }
            this.hasMore=hasMore;
            if(!hasMore){
                progress.setVisibility(View.GONE);
            }
            isLoading = false;
        }
        /**
         * With no listener nothing happens and no loading overlay appears.
         */
        void loadData() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15576, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (listener != null) {
                isLoading = true;
                setViewType(VIEW_LOADING);
                listener.onLoad(true);
            }
        }
        public void setMyOnScrollListener(OnScrollListener listener) {
            this.onScrollListener=listener;
        }

        void setUpdateListener(OnLoadListener listener) {
            this.listener = listener;
        }
    }

    public void setHasMore(boolean hasMore){
        listView.hasMore = hasMore;
    }

    /**
     * isNewData is true for the load from setAdapter or a retry tap and false when the list
     * reaches its header row; each call must be answered with afterLoad or afterLoadNotScroll.
     */
    public interface OnLoadListener {
        public void onLoad(boolean isNewData);
    }
}

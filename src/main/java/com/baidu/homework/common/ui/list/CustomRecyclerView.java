/*
 * Extends RecyclerView with header and footer rows and item click callbacks. Adding a header or
 * footer wraps the current adapter in a HeaderRecyclerViewAdapter held in mAdapter. After that,
 * adapters passed to setAdapter go inside that wrapper, so the added views stay. Item clicks come
 * from one touch listener that feeds each intercepted event to a GestureDetector and finds the
 * child under the touch point. Each public method first asks the patch proxy; when the proxy
 * reports the call as supported, its result is returned and the body is skipped.
 */
package com.baidu.homework.common.ui.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CustomRecyclerView extends RecyclerView {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Either the adapter passed to setAdapter or, once a header or footer has been added, the
     * wrapper around it. getAdapter returns this field, so callers may get the wrapper rather than
     * their own adapter.
     */
    private Adapter mAdapter;
    /**
     * Created on the first setOnItemClickListener call and then kept, so that method registers
     * only one touch listener.
     */
    private RecyclerViewItemClickListener mItemClickListenerWrapper;

    public CustomRecyclerView(Context context) {
        super(context);
    }

    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void addFooterView(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8712, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Wraps only once: the first header or footer wraps the existing adapter, or an empty
        // wrapper when none is set, and later calls reuse it. For example, setAdapter(a) then
        // addFooterView(f) leaves mAdapter as a wrapper around a.
        if (!(mAdapter instanceof HeaderRecyclerViewAdapter)) {
            if (mAdapter == null) {
                mAdapter = new HeaderRecyclerViewAdapter();
            } else {
                mAdapter = new HeaderRecyclerViewAdapter(mAdapter);
            }
        }
        ((HeaderRecyclerViewAdapter) mAdapter).addFooterView(v);
        // Sets the wrapper on the view again so the new row is shown; the first time, this
        // replaces the plain adapter with the wrapper.
        super.setAdapter(mAdapter);
    }

    public void addHeaderView(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8713, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same wrapping rule as addFooterView, so headers and footers share one wrapper.
        if (!(mAdapter instanceof HeaderRecyclerViewAdapter)) {
            if (mAdapter == null) {
                mAdapter = new HeaderRecyclerViewAdapter();
            } else {
                mAdapter = new HeaderRecyclerViewAdapter(mAdapter);
            }
        }
        ((HeaderRecyclerViewAdapter) mAdapter).addHeaderView(v);
        super.setAdapter(mAdapter);
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    public int getFooterViewsCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8718, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int size = 0;
        // Zero until a header or footer has been added, because only the wrapper tracks footers.
        if (mAdapter instanceof HeaderRecyclerViewAdapter) {
            size = ((HeaderRecyclerViewAdapter) mAdapter).getFooterViewsCount();
        }

        return size;
    }

    public int getHeaderViewsCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8717, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int size = 0;
        // Zero until a header or footer has been added, because only the wrapper tracks headers.
        if (mAdapter instanceof HeaderRecyclerViewAdapter) {
            size = ((HeaderRecyclerViewAdapter) mAdapter).getHeaderViewsCount();
        }

        return size;
    }

    public void removeFooterView(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8715, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only a wrapper holds footers, so without one the removal is skipped and only the re-set
        // below runs.
        if (mAdapter != null && mAdapter instanceof HeaderRecyclerViewAdapter) {
            ((HeaderRecyclerViewAdapter) mAdapter).removeFooterView(v);
        }
        super.setAdapter(mAdapter);
    }

    public void removeHeaderView(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8714, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only a wrapper holds headers, so without one the removal is skipped and only the re-set
        // below runs.
        if (mAdapter != null && mAdapter instanceof HeaderRecyclerViewAdapter) {
            ((HeaderRecyclerViewAdapter) mAdapter).removeHeaderView(v);
        }
        super.setAdapter(mAdapter);
    }

    public void setAdapter(Adapter adapter) {
        if (PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false, 8716, new Class[]{Adapter.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without a header wrapper the adapter goes straight to the view. Once a header wrapper exists, a new
        // adapter is placed inside it, so added header and footer views stay.
        if (!(mAdapter instanceof HeaderRecyclerViewAdapter)) {
            mAdapter = adapter;
            super.setAdapter(adapter);
        } else {
            ((HeaderRecyclerViewAdapter) mAdapter).setAdapter(adapter);
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        if (PatchProxy.proxy(new Object[]{itemClickListener}, this, changeQuickRedirect, false, 8719, new Class[]{OnItemClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Later calls only swap the callback inside the existing wrapper and leave the registered
        // touch listener in place. Passing null keeps the listener attached, but taps then report
        // nothing.
        if (mItemClickListenerWrapper == null) {
            mItemClickListenerWrapper = new RecyclerViewItemClickListener(getContext(), itemClickListener);
            removeOnItemTouchListener(mItemClickListenerWrapper);
            addOnItemTouchListener(mItemClickListenerWrapper);
        } else {
            mItemClickListenerWrapper.setItemClickListener(itemClickListener);
        }
    }

    /**
     * The int passed is the child's layout position in the view, found from the touch point.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int i);

        void onItemLongClick(View view, int i);
    }

    public static class RecyclerViewItemClickListener extends SimpleOnItemTouchListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        OnItemClickListener mItemClickListener;

        /**
         * Taken from each intercepted event rather than from the constructor, so it is null until
         * the first touch reaches onInterceptTouchEvent.
         */
        RecyclerView mRecyclerView;

        private GestureDetector mGestureDetector;

        public RecyclerViewItemClickListener(Context context,
                                             OnItemClickListener listener) {
            setItemClickListener(listener);
            mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 8721, new Class[]{MotionEvent.class}, Boolean.TYPE);
                    if (result.isSupported) {
                        return (Boolean) result.result;
                    }
                    // Only a tap that lands on a child while a listener is set is consumed; taps
                    // on empty space return false.
                    View child = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && mItemClickListener != null) {
                        mItemClickListener.onItemClick(child,
                                mRecyclerView.getChildLayoutPosition(child));
                        return true;
                    }
                    return false;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 8722, new Class[]{MotionEvent.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Long presses report the child under the press but never claim the gesture,
                    // since this callback returns nothing.
                    View child = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && mItemClickListener != null) {
                        mItemClickListener.onItemLongClick(child, mRecyclerView
                                .getChildLayoutPosition(child));
                    }
                }
            });
        }

        public OnItemClickListener getItemClickListener() {
            return mItemClickListener;
        }

        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{rv, e}, this, changeQuickRedirect, false, 8720, new Class[]{RecyclerView.class, MotionEvent.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // Must be stored before the detector runs, because its tap and long-press callbacks
            // look up the child in this view. A true result from a consumed single tap makes the
            // RecyclerView route the rest of the gesture to this listener instead of its children.
            mRecyclerView = rv;
            return mGestureDetector.onTouchEvent(e);
        }

        public void setItemClickListener(OnItemClickListener listener) {
            mItemClickListener = listener;
        }
    }
}

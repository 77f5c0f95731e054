/*
 * Renders every item of an Adapter as a child of a vertical LinearLayout, with a colored divider
 * view between neighbouring items, instead of recycling rows. setAdapter builds all item views
 * through bindLinearLayout and registers an AdapterDataSetObserver. On a data change the observer
 * calls requestDataSetChanged, which hands each cached item view back to the adapter and requests
 * layout. onResume and onPause register and unregister that observer, and whether mDataSetObserver
 * is null tells them if one is registered.
 */
package com.baidu.homework.livecommon.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.LinearLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ListLinearlayout extends LinearLayout implements LifecycleObserver {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Divider color and height come from XML, defaulting to transparent and 1 px.
     */
    private int divider = 0;
    private int dividerHeight = 1;
    private Adapter mAdapter;
    /**
     * Item views keyed by adapter position, not child index, since dividers sit between them.
     */
    private SparseArray<View> mViewHolders;
    /**
     * One params instance built in init and reused for every divider: full width, dividerHeight
     * tall.
     */
    private LayoutParams layoutParams;

    public interface OnItemClickListener {
    }

    private AdapterDataSetObserver mDataSetObserver;

    public ListLinearlayout(Context context) {
        super(context);
        init(context, null);
    }

    public ListLinearlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ListLinearlayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void bindLinearLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15383, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != mAdapter) {
            setOrientation(VERTICAL);
            int count = mAdapter.getCount();
            // All previous children are discarded, so each call rebuilds the whole list with no
            // convertView.
            removeAllViews();
            mViewHolders = new SparseArray(count);
            for (int i = 0; i < count; i++) {
                View itemView = mAdapter.getView(i, null, null);
                Object data = mAdapter.getItem(i);
                mViewHolders.put(i, itemView);
                // Setting a listener also makes each item clickable.
                itemView.setOnClickListener(new OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15387, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // item clicks are not dispatched to any listener
                    }
                });
                addView(itemView);
                // Dividers go only between items: 3 items give 2 dividers and 5 children.
                if (i < count - 1) {
                    View line = new View(getContext());
                    line.setBackgroundColor(divider);
                    addView(line, layoutParams);
                }
            }
        }
    }

    private void init(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 15381, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{2130969535, 2130969536});
        divider = typedArray.getColor(0, Color.TRANSPARENT);
        dividerHeight = typedArray.getDimensionPixelSize(1, 1);
        typedArray.recycle();
        // Built after reading the attributes so dividers use the configured height.
        layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dividerHeight);
    }

    public class AdapterDataSetObserver extends DataSetObserver {
        public static ChangeQuickRedirect changeQuickRedirect;

        private AdapterDataSetObserver() {
        }

        @Override
        public void onChanged() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15388, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Only onChanged is overridden, so an invalidation leaves the views as they are.
            requestDataSetChanged();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15384, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Registers only when none is held, so repeated resumes don't add a second observer.
        if (null != mAdapter && null == mDataSetObserver) {
            mDataSetObserver = new AdapterDataSetObserver();
            try {
                mAdapter.registerDataSetObserver(mDataSetObserver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15385, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != mAdapter && null != mDataSetObserver) {
            try {
                mAdapter.unregisterDataSetObserver(mDataSetObserver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Cleared so the next onResume registers a fresh observer.
            mDataSetObserver = null;
        }
    }

    public void requestDataSetChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15386, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != mAdapter) {
            int count = mAdapter.getCount();
            for (int i = 0; i < count; i++) {
                // The returned view is not used, so only changes the adapter makes to the passed
                // cached view show up; positions without a cached view get null.
                mAdapter.getView(i, mViewHolders.get(i, null), null);
            }
            requestLayout();
        }
    }

    public void setAdapter(Adapter adapter) {
        if (PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false, 15382, new Class[]{Adapter.class}, Void.TYPE).isSupported) {
            return;
        }
        // The old adapter's observer is unregistered before switching; register and unregister
        // errors are printed and swallowed.
        if (null != mAdapter && null != mDataSetObserver) {
            try {
                mAdapter.unregisterDataSetObserver(mDataSetObserver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mAdapter = adapter;
        bindLinearLayout();
        if (null != mAdapter) {
            // A new observer is created for the new adapter only after its views are built.
            mDataSetObserver = new AdapterDataSetObserver();
            try {
                mAdapter.registerDataSetObserver(mDataSetObserver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public OnItemClickListener getOnItemClickListener() {
        return null;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
    }
}

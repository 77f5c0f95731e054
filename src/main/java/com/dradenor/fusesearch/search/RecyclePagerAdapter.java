/*
 * Adapts a ViewPager to a holder pattern, pooling detached holders by view type and reusing them.
 * Subclasses supply the count, create holders per type and bind them. instantiateItem takes a
 * pooled holder of the position's type or creates one, binds it and attaches its view. destroyItem
 * detaches the view and pools the holder when isNeedRecycle allows. Most methods first ask
 * PatchProxy, and when it reports the call as supported, its result is used instead of the body.
 */
package com.dradenor.fusesearch.search;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.tools.utils.ZybViewPagerUtils;

import java.util.ArrayList;

public abstract class RecyclePagerAdapter <VH extends RecyclePagerAdapter.PagerViewHolder> extends PagerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Pool of detached holders per view type; the contains checks keep a holder in its list at
     * most once, and instantiateItem removes it when reused.
     */
    private SparseArray<ArrayList<VH>> holderSparse = new SparseArray<>();

    /**
     * Pools a holder under its view type without removing its view from any parent, so the next
     * instantiateItem of that type may return it.
     */
    public void addRecycleHolder(VH viewHolder) {
        if (PatchProxy.proxy(new Object[]{viewHolder}, this, changeQuickRedirect, false, 49957, new Class[]{PagerViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        viewHolder.isRecycled = true;
        // get with a default avoids a null list for a type not seen yet, and the put below stores
        // that new list.
        ArrayList<VH> pagerViewHolders = holderSparse.get(viewHolder.viewType, new ArrayList<>());
        if (!pagerViewHolders.contains(viewHolder)) {
            pagerViewHolders.add(viewHolder);
        }
        holderSparse.put(viewHolder.viewType, pagerViewHolders);
    }

    @Override
    public final int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49954, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return getItemCount();
    }

    @Override
    @NonNull
    public final Object instantiateItem(@NonNull ViewGroup container, int position) {
        VH viewHolder;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 49955, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // Reuse takes from the front of the type's list; with none pooled, createViewHolder builds
        // one and stamps its view type.
        int itemViewType = getItemViewType(position);
        ArrayList pagerViewHolders = holderSparse.get(itemViewType);
        if (pagerViewHolders == null || pagerViewHolders.size() <= 0) {
            viewHolder = createViewHolder(container, itemViewType);
        } else {
            viewHolder = (VH) pagerViewHolders.remove(0);
            // -1 marks the reused holder as unbound until bindViewHolder sets the real position.
            viewHolder.mPosition = -1;
            ZybViewPagerUtils.setCurrentViewPosition(viewHolder.itemView, position);
        }
        bindViewHolder(viewHolder, position);
        // Index 0 places the new view beneath pages already in the container.
        container.addView(viewHolder.itemView, 0);
        return viewHolder;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, @NonNull Object object) {
        if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 49956, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        PagerViewHolder pagerViewHolder = (PagerViewHolder) object;
        container.removeView(pagerViewHolder.itemView);
        pagerViewHolder.isRecycled = true;
        // -2 marks a holder whose page was destroyed, distinct from -1 for one reused but not yet
        // bound.
        pagerViewHolder.mPosition = -2;
        VH viewHolder = (VH) pagerViewHolder;
        int i = viewHolder.viewType;
        // Holders of types for which isNeedRecycle is false are not pooled, but onViewRecycled
        // below still runs for them.
        if (isNeedRecycle(i)) {
            ArrayList<VH> pagerViewHolders = holderSparse.get(i, new ArrayList<>());
            if (!pagerViewHolders.contains(viewHolder)) {
                pagerViewHolders.add(viewHolder);
            }
            holderSparse.put(i, pagerViewHolders);
        }
        onViewRecycled(viewHolder, position);
    }

    @Override
    @Deprecated
    public final Object instantiateItem(@NonNull View view, int position) {
        // The View overloads cast to ViewPager and forward, so callers must pass a ViewPager.
        return instantiateItem((ViewPager) view, position);
    }

    @Override
    @Deprecated
    public final void destroyItem(@NonNull View view, int position, @NonNull Object object) {
        destroyItem((ViewPager) view, position, object);
    }

    public final void bindViewHolder(VH viewHolder, int i) {
        if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(i)}, this, changeQuickRedirect, false, 49959, new Class[]{PagerViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        viewHolder.mPosition = i;
        viewHolder.isRecycled = false;
        onBindViewHolder(viewHolder, i);
    }

    public final VH createViewHolder(ViewGroup viewGroup, int i) {
        VH onCreateViewHolder;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{viewGroup, new Integer(i)}, this, changeQuickRedirect, false, 49958, new Class[]{ViewGroup.class, Integer.TYPE}, PagerViewHolder.class);
        if (result.isSupported) {
            return (VH) result.result;
        }
        onCreateViewHolder = onCreateViewHolder(viewGroup, i);
        // Stores the type on the holder so destroyItem and addRecycleHolder file it in the right
        // pool.
        onCreateViewHolder.viewType = i;
        return onCreateViewHolder;
    }

    public void onViewRecycled(VH viewHolder, int i) {
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE makes the pager treat every page as gone after
        // notifyDataSetChanged, so each visible holder is destroyed, pooled where allowed, and
        // rebound.
        return POSITION_NONE;
    }

    @Override
    public final void notifyDataSetChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49960, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.notifyDataSetChanged();
    }

    public abstract int getItemCount();

    public abstract boolean isNeedRecycle(int viewType);

    public abstract void onBindViewHolder(VH viewholderClass, int position);

    public abstract VH onCreateViewHolder(ViewGroup viewGroup, int viewType);

    public static abstract class PagerViewHolder {
        public final View itemView;
        int viewType = 0;
        int mPosition = -1;
        boolean isRecycled = false;

        public PagerViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    @Override
    public final boolean isViewFromObject(@NonNull View view, @NonNull Object obj) {
        return view == ((PagerViewHolder) obj).itemView;
    }

    /**
     * Defaults every position to type 0, so all holders share one pool unless a subclass overrides
     * this.
     */
    public int getItemViewType(int position) {
        return 0;
    }

}

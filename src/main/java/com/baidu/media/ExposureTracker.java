/*
 * Reports when single views, or items inside scrolling containers, first come into view, calling
 * an ExposureListener once per view or per item position. Single views go in through trackView;
 * each scanViews call fires every one that is now visible and moves it to exposedViews. Containers
 * go in through registerExposed, which stores the listener as the container's tag; each scan then
 * reports newly visible child positions, and viewPositions remembers them so they are not
 * repeated. restoreExposed re-arms both kinds for the next scan, and all three maps hold views
 * weakly, so a collected view is skipped.
 */
package com.baidu.media;

import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class ExposureTracker {
    /**
     * Each method first offers its call to PatchProxy through this and, when the result reports
     * isSupported, returns that result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Registered containers, each with the positions already reported to its listener; positions
     * are stored before any header adjustment.
     */
    private HashMap<WeakReference<View>, ArrayList<Integer>> viewPositions = new HashMap<>();
    /**
     * Single views not yet seen on screen; scanViews removes each one as it fires.
     */
    private HashMap<WeakReference<View>, ExposureListener> trackedViews = new HashMap<>();
    /**
     * Single views already reported, kept so that restoreExposed can return them to trackedViews.
     */
    private HashMap<WeakReference<View>, ExposureListener> exposedViews = new HashMap<>();

    /**
     * True when getLocalVisibleRect reports that some part of the view is left unclipped by its
     * parents.
     */
    public boolean isViewVisible(View view) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2888, new Class[]{View.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return view.getLocalVisibleRect(new Rect());
    }

    public void registerExposed(View view, ExposureListener exposureListener) {
        if (PatchProxy.proxy(new Object[]{view, exposureListener}, this, changeQuickRedirect, false, 2882, new Class[]{View.class, ExposureListener.class}, Void.TYPE).isSupported || exposureListener == null) {
            return;
        }
        // The listener travels as the container's tag, and the collect methods cast it back; any
        // tag the view already had is replaced.
        view.setTag(exposureListener);
        // Each call wraps the view in a new WeakReference, which HashMap compares by identity, so
        // registering the same view twice gives two entries that both report.
        this.viewPositions.put(new WeakReference<>(view), new ArrayList<>());
    }

    public void restoreExposed() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2887, new Class[0], Void.TYPE).isSupported) {
            // exposedViews is not emptied, so restored views stay in it and their entries are
            // overwritten in place when they fire again.
            this.trackedViews.putAll(this.exposedViews);
            for (Map.Entry<WeakReference<View>, ArrayList<Integer>> entry : this.viewPositions.entrySet()) {
                // Emptying each position list lets every visible item in a registered container be
                // reported again on the next scan.
                entry.getValue().clear();
            }
        }
    }

    public void trackView(View view, ExposureListener exposureListener) {
        if (PatchProxy.proxy(new Object[]{view, exposureListener}, this, changeQuickRedirect, false, 2881, new Class[]{View.class, ExposureListener.class}, Void.TYPE).isSupported || exposureListener == null) {
            return;
        }
        // No visibility check is made here; the first report waits for scanViews.
        this.trackedViews.put(new WeakReference<>(view), exposureListener);
    }

    public void scanViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2883, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The explicit iterator lets fired and collected entries be removed during the walk
        // without a ConcurrentModificationException.
        Iterator<Map.Entry<WeakReference<View>, ExposureListener>> it = this.trackedViews.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<WeakReference<View>, ExposureListener> next = it.next();
            View view = next.getKey().get();
            if (view != null) {
                if (isViewVisible(view)) {
                    // Example: a view tagged with Integer 4 reports 4; an untagged view, or one
                    // tagged with anything else, reports -1.
                    if (view.getTag() != null && (view.getTag() instanceof Integer)) {
                        next.getValue().onExposed(((Integer) view.getTag()).intValue());
                    } else {
                        next.getValue().onExposed(-1);
                    }
                    this.exposedViews.put(next.getKey(), next.getValue());
                    it.remove();
                }
            } else {
                it.remove();
            }
        }
        // Containers are never removed here, even when collected; view types other than these
        // three are ignored.
        for (Map.Entry<WeakReference<View>, ArrayList<Integer>> entry : this.viewPositions.entrySet()) {
            View view2 = entry.getKey().get();
            if (view2 != null) {
                if (view2 instanceof ListView) {
                    collectListView((ListView) view2, entry);
                } else if (view2 instanceof RecyclerView) {
                    collectRecyclerView((RecyclerView) view2, entry);
                } else if (view2 instanceof LinearLayout) {
                    collectLinearLayout((LinearLayout) view2, entry);
                }
            }
        }
    }

    private void collectListView(ListView listView, Map.Entry<WeakReference<View>, ArrayList<Integer>> entry) {
        if (PatchProxy.proxy(new Object[]{listView, entry}, this, changeQuickRedirect, false, 2884, new Class[]{ListView.class, Map.Entry.class}, Void.TYPE).isSupported) {
            return;
        }
        ExposureListener exposureListener = (ExposureListener) listView.getTag();
        // A position is the adapter index of the first visible row plus the child index; first
        // visible 10 and child 2 give 12.
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        for (int i = 0; i < listView.getChildCount(); i++) {
            // The list's own visibility is checked for every child, so a hidden list reports
            // nothing; the dedupe check uses the unadjusted position.
            if (isViewVisible(listView) && isViewVisible(listView.getChildAt(i)) && !entry.getValue().contains(Integer.valueOf(i + firstVisiblePosition))) {
                // With header views present, positions are shifted by one and the header at position 0 is skipped
                if (listView.getHeaderViewsCount() > 0) {
                    if (i + firstVisiblePosition > 0) {
                        exposureListener.onExposed((i + firstVisiblePosition) - 1);
                    }
                } else {
                    exposureListener.onExposed(i + firstVisiblePosition);
                }
                // Recorded even when the header case skipped position 0, so that row is never
                // offered again.
                entry.getValue().add(Integer.valueOf(i + firstVisiblePosition));
            }
        }
    }

    private void collectRecyclerView(RecyclerView recyclerView, Map.Entry<WeakReference<View>, ArrayList<Integer>> entry) {
        LinearLayoutManager linearLayoutManager;
        if (PatchProxy.proxy(new Object[]{recyclerView, entry}, this, changeQuickRedirect, false, 2885, new Class[]{RecyclerView.class, Map.Entry.class}, Void.TYPE).isSupported) {
            return;
        }
        ExposureListener exposureListener = (ExposureListener) recyclerView.getTag();
        // Only LinearLayoutManager and its subclasses are handled; any other layout manager makes
        // this method a no-op.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        } else {
            linearLayoutManager = null;
        }
        if (linearLayoutManager != null) {
            // Child i is reported as first visible position plus i; for example, 5 plus 3 gives 8.
            int findFirstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            for (int i = 0; i < linearLayoutManager.getChildCount(); i++) {
                if (isViewVisible(recyclerView) && isViewVisible(linearLayoutManager.getChildAt(i)) && !entry.getValue().contains(Integer.valueOf(i + findFirstVisibleItemPosition))) {
                    exposureListener.onExposed(i + findFirstVisibleItemPosition);
                    entry.getValue().add(Integer.valueOf(i + findFirstVisibleItemPosition));
                }
            }
        }
    }

    private void collectLinearLayout(LinearLayout linearLayout, Map.Entry<WeakReference<View>, ArrayList<Integer>> entry) {
        if (PatchProxy.proxy(new Object[]{linearLayout, entry}, this, changeQuickRedirect, false, 2886, new Class[]{LinearLayout.class, Map.Entry.class}, Void.TYPE).isSupported) {
            return;
        }
        ExposureListener exposureListener = (ExposureListener) linearLayout.getTag();
        // Positions here are plain child indices with no scroll offset, so the same child always
        // reports the same number.
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            if (isViewVisible(linearLayout) && isViewVisible(linearLayout.getChildAt(i)) && !entry.getValue().contains(Integer.valueOf(i))) {
                exposureListener.onExposed(i);
                entry.getValue().add(Integer.valueOf(i));
            }
        }
    }

    /**
     * Call this last: trackView, restoreExposed and scanViews all use the two maps that are set to
     * null below, while viewPositions is only emptied.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2889, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.trackedViews.clear();
        this.exposedViews.clear();
        this.viewPositions.clear();
        this.trackedViews = null;
        this.exposedViews = null;
    }
}

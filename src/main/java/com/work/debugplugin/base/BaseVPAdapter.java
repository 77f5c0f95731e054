/*
 * Shows one debug page per ViewEntry, in list order, and titles each page with the entry's label.
 * Each page is the entry's own panel view, which also serves as the page key. A null list gives no
 * pages.
 */
package com.work.debugplugin.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.baidu.media.ViewEntry;

import java.util.List;

/**
 * Pager adapter of the debug pages: one page per ViewEntry, in list order, showing the entry's panel view
 * and titled with its label.
 */
public class BaseVPAdapter extends PagerAdapter {
    private final List<ViewEntry> pages;

    public BaseVPAdapter(List<ViewEntry> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages == null ? 0 : pages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The key returned by instantiateItem is the view itself.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = pages.get(position).getHolderView();
        // A view that still has a parent cannot be added again (addView throws), so the panel is
        // first detached from wherever it was last shown.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the same view instantiateItem returned; the entry keeps it for the next time the
        // page is shown.
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).getLabel();
    }
}

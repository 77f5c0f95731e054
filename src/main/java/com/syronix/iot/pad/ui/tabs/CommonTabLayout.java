package com.syronix.iot.pad.ui.tabs;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * The pad's tab strip: a row of text tabs that scrolls sideways (MODE_SCROLLABLE) or shares the
 * width (MODE_FIXED), draws a sliding indicator under the selected tab and tells its listeners
 * which tab is selected. A tab may carry a tab page's info (its text is shown).
 * ZOnTabSelectedListener and TabLayoutOnPageChangeListener keep it and a ViewPager in step.
 */
public class CommonTabLayout extends HorizontalScrollView {
    public static final int MODE_SCROLLABLE = 0;
    public static final int MODE_FIXED = 1;

    private final TabStrip strip;
    private final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    @Nullable
    private Tab selectedTab;
    @Nullable
    private SlidingIndicator slidingIndicator;
    private int tabMode = MODE_FIXED;
    private int scrollPosition;
    private float scrollOffset;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        strip = new TabStrip(context);
        addView(strip, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** MODE_SCROLLABLE: tabs keep their own width and the row scrolls; MODE_FIXED: tabs share the width. */
    public void setTabMode(int mode) {
        tabMode = mode;
        for (int i = 0; i < strip.getChildCount(); i++) {
            strip.getChildAt(i).setLayoutParams(newTabLayoutParams());
        }
    }

    /** The indicator drawn under the selected tab; null draws none. */
    public void setSelectedTabSlidingIndicator(@Nullable SlidingIndicator indicator) {
        slidingIndicator = indicator;
        strip.invalidate();
    }

    @NonNull
    public Tab newTab() {
        return new Tab();
    }

    /** Adds the tab at the end; the first tab added is selected. */
    public void addTab(@NonNull Tab tab) {
        tab.position = tabs.size();
        tabs.add(tab);
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setText(tab.getText());
        view.setOnClickListener(v -> selectTab(tab));
        tab.view = view;
        strip.addView(view, newTabLayoutParams());
        if (selectedTab == null) {
            selectTab(tab);
        }
    }

    public int getTabCount() {
        return tabs.size();
    }

    @Nullable
    public Tab getTabAt(int index) {
        return index < 0 || index >= tabs.size() ? null : tabs.get(index);
    }

    public int getSelectedTabPosition() {
        return selectedTab == null ? -1 : selectedTab.position;
    }

    public void addOnTabSelectedListener(@NonNull OnTabSelectedListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Selects the tab and tells the listeners: reselected when it is the current one. */
    public void selectTab(@Nullable Tab tab) {
        Tab old = selectedTab;
        if (old == tab) {
            if (tab != null) {
                for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
                    listener.onTabReselected(tab);
                }
            }
            return;
        }
        selectedTab = tab;
        for (Tab t : tabs) {
            if (t.view != null) {
                t.view.setSelected(t == tab);
            }
        }
        if (tab != null) {
            setScrollPosition(tab.position, 0f);
        }
        for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
            if (old != null) {
                listener.onTabUnselected(old);
            }
            if (tab != null) {
                listener.onTabSelected(tab);
            }
        }
    }

    /** Moves the indicator to position plus offset (0..1 towards the next tab), as a pager scrolls. */
    public void setScrollPosition(int position, float positionOffset) {
        if (position < 0 || position >= tabs.size()) {
            return;
        }
        scrollPosition = position;
        scrollOffset = positionOffset;
        Tab tab = tabs.get(position);
        if (tab.view != null) {
            tab.onTabScrolled(this, tab.view, positionOffset);
            if (tabMode == MODE_SCROLLABLE) {
                smoothScrollTo(tab.view.getLeft() - (getWidth() - tab.view.getWidth()) / 2, 0);
            }
        }
        strip.invalidate();
    }

    private LinearLayout.LayoutParams newTabLayoutParams() {
        return tabMode == MODE_FIXED
                ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** The row of tab views; draws the indicator under the tab at the scroll position. */
    private class TabStrip extends LinearLayout {
        TabStrip(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setWillNotDraw(false);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);
            if (slidingIndicator == null || scrollPosition >= getChildCount()) {
                return;
            }
            View tabView = getChildAt(scrollPosition);
            slidingIndicator.draw(canvas, tabView.getLeft(), tabView.getTop(), tabView.getRight(), tabView.getBottom(), scrollOffset);
        }
    }

    /** Draws the selected tab's indicator inside the tab's bounds; positionOffset is the pager's scroll towards the next tab. */
    public interface SlidingIndicator {
        void draw(Canvas canvas, int left, int top, int right, int bottom, float positionOffset);
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    /** Shows the selected tab's page in the pager. */
    public static class ZOnTabSelectedListener implements OnTabSelectedListener {
        private final ViewPager viewPager;

        public ZOnTabSelectedListener(ViewPager viewPager) {
            this.viewPager = viewPager;
        }

        @Override
        public void onTabSelected(Tab tab) {
            viewPager.setCurrentItem(tab.getPosition());
        }

        @Override
        public void onTabUnselected(Tab tab) {
        }

        @Override
        public void onTabReselected(Tab tab) {
        }
    }

    /** Follows the pager: moves the indicator while it scrolls and selects the tab of the page it settles on. */
    public static class TabLayoutOnPageChangeListener implements ViewPager.OnPageChangeListener {
        private final CommonTabLayout tabLayout;

        public TabLayoutOnPageChangeListener(CommonTabLayout tabLayout) {
            this.tabLayout = tabLayout;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            tabLayout.setScrollPosition(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            Tab tab = tabLayout.getTabAt(position);
            if (tab != null && tabLayout.getSelectedTabPosition() != position) {
                tabLayout.selectTab(tab);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /** One tab: its text, its place in the row and, where set, the tab page's info it shows. */
    public static class Tab {
        @Nullable
        View view;
        int position = -1;
        @Nullable
        private CharSequence text;
        @Nullable
        private Tab tabInfo;

        public int getPosition() {
            return position;
        }

        @Nullable
        public CharSequence getText() {
            return text;
        }

        public Tab setText(@Nullable CharSequence text) {
            this.text = text;
            if (view instanceof TextView) {
                ((TextView) view).setText(text);
            }
            return this;
        }

        /** The tab page's info this tab shows: its text becomes the tab's. */
        public Tab setTabInfo(@Nullable Tab info) {
            tabInfo = info;
            if (info != null) {
                setText(info.getText());
            }
            return this;
        }

        /** The pager scrolls this tab by positionOffset: the tab redraws and the tab page's info hears it too. */
        public void onTabScrolled(@NonNull CommonTabLayout tabLayout, @NonNull View tabView, float positionOffset) {
            notifyTabScrolled(tabLayout, tabView, positionOffset);
            if (tabInfo != null) {
                tabInfo.onTabScrolled(tabLayout, tabView, positionOffset);
            }
        }

        protected void notifyTabScrolled(@NonNull CommonTabLayout tabLayout, @NonNull View tabView, float positionOffset) {
            tabView.invalidate();
        }
    }
}

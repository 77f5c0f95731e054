/*
 * Builds a debug overlay that is inflated on first use, attached over the activity's content
 * frame, and shows subclass-supplied pages in a ViewPager with a matching row of clickable tabs
 * plus optional top and bottom panels. initViews inflates the layout, asks the subclass for pages
 * and panel views, sizes the container by orientation and wires the buttons; toggleBottomPanel
 * attaches or detaches the overlay; releaseViews tears it down so the next toggle rebuilds it. The
 * selected tab lives in one field that both tab taps and pager swipes update, which keeps the two
 * in step.
 */
package com.work.debugplugin.page;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.baidu.homework.common.ui.util.ScreenUtil;
import com.baidu.media.ActionManager;
import com.baidu.media.ActivityViewBase;
import com.baidu.media.EventDispatcher2;
import com.baidu.media.HandlerRegistry;
import com.baidu.media.Event2;
import com.baidu.media.PageTracker;
import com.baidu.media.ResultCallback16;
import com.baidu.media.ViewEntry;
import com.work.debugplugin.R;
import com.work.debugplugin.base.BaseVPAdapter;

import java.util.List;

public abstract class DebugBasePage extends ActivityViewBase implements View.OnClickListener {
    /**
     * The activity's content frame; toggleBottomPanel adds the overlay to it and removes it from
     * there.
     */
    private ViewGroup contentParent;
    protected ViewGroup container;
    private FrameLayout upperPanel;
    private FrameLayout bottomPanel;
    private View closeButton;
    private TextView signalButton;
    private TextView bottomToggle;
    private TextView topToggle;
    private TextView dismissButton;
    private LinearLayout tabContainer;
    private HorizontalScrollView tabScroll;
    private ViewPager viewPager;
    private BaseVPAdapter pagerAdapter;
    /**
     * Currently highlighted tab; the tab click listener and onPageSelected each clear the old one
     * and store the new one here.
     */
    private View selectedTab;
    /**
     * Receives callback(null) when the close or dismiss button is pressed, before the overlay is
     * toggled.
     */
    private ResultCallback16 callback;

    /**
     * Looked up once at construction and may be null, which onClick checks before sending the
     * signal event.
     */
    private EventDispatcher2 service = (EventDispatcher2) HandlerRegistry.getInstance().get(EventDispatcher2.class);
    /**
     * Null until initViews runs and again after releaseViews; tab positions and pager positions
     * index into it.
     */
    private List<ViewEntry> pages = null;

    public DebugBasePage(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * Needs tabContainer and pages already set by initViews. Each tab's tag holds its page index:
     * with three pages the tags are 0, 1 and 2, and tapping tag 2 jumps the pager to item 2
     * without a scroll animation. The first tab starts selected.
     */
    private void addTabs() {
        int i;
        LinearLayout.LayoutParams params;
        View view;
        TextView titleView;
        for(i = 0; i < this.pages.size(); ++i) {
            // -2 is WRAP_CONTENT in both directions, so each tab is only as wide as its title.
            params = new LinearLayout.LayoutParams(-2, -2);
            view = View.inflate(this.activity, R.layout.debug_plugin_page_message_web_item_tilte, null);
            titleView = (TextView)view.findViewById(R.id.item_title_text);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (DebugBasePage.this.selectedTab != null) {
                        DebugBasePage.this.selectedTab.setSelected(false);
                    }

                    v.setSelected(true);
                    DebugBasePage.this.selectedTab = v;
                    int position = (Integer)v.getTag();
                    DebugBasePage.this.viewPager.setCurrentItem(position, false);
                }
            });
            view.setTag(i);
            titleView.setText(((ViewEntry)this.pages.get(i)).getLabel());
            this.tabContainer.addView(view, params);
        }

        this.selectedTab = this.tabContainer.getChildAt(0);
        this.selectedTab.setSelected(true);
    }

    public abstract View createBottomView();

    public abstract List<ViewEntry> createPages();

    public abstract View createTopView();

    public void setCallback(ResultCallback16 callback) {
        this.callback = callback;
    }

    @Override
    public void releaseViews() {
        if (this.pages != null) {
            if (this.pages.size() > 0) {
                for(ViewEntry page : this.pages){
                    Log.e("debug_base_page", "release view");
                    page.getHolder().release();
                }
            }

            this.pages.clear();
            this.pages = null;
        }

        if (this.rootView != null) {
            ViewGroup parent = (ViewGroup)this.rootView.getParent();
            if (parent != null) {
                parent.removeView(this.rootView);
            }

            this.rootView.removeAllViews();
            this.rootView = null;
        }

    }

    // Shows or hides the debug page over the activity content; returns true when it is shown.
    public boolean toggleBottomPanel() {
        // The first call, or the first call after releaseViews, inflates and wires the layout
        // before toggling.
        if (this.rootView == null) {
            this.initViews();
        }

        // Both side panels are hidden on every toggle, whichever way it goes.
        this.upperPanel.setVisibility(View.GONE);
        this.bottomPanel.setVisibility(View.GONE);
        if (this.rootView != null && this.rootView.getVisibility() == View.VISIBLE) {
            if (this.rootView.getParent() != null) {
                ((ViewGroup)this.rootView.getParent()).removeView(this.rootView);
            }

            this.rootView.setVisibility(View.GONE);
            ActionManager.getCurrent().getPanel().dismiss();
            return false;
        } else {
            ActionManager.getCurrent().getPanel().dismiss();
            // A view may have only one parent, so it is detached first; otherwise addView on the
            // content frame would throw.
            if (this.rootView.getParent() != null) {
                ((ViewGroup)this.rootView.getParent()).removeView(this.rootView);
            }

            this.contentParent.addView(this.rootView);
            this.rootView.setVisibility(View.VISIBLE);
            return true;
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.dialog_main_close) {
            if (this.callback != null) {
                this.callback.callback(null);
            }
            this.toggleBottomPanel();
        } else if (view.getId() == R.id.dialog_main_signal) {
            if (this.service != null) {
                // Sends an event carrying a new empty Object and the code 12 to the dispatcher.
                this.service.enqueue(new Event2<Object>(new Object(), 12));
            }
        } else if (view.getId() == R.id.dialog_main_top_toggle) {
            if (this.upperPanel.getVisibility() == View.VISIBLE) {
                this.upperPanel.setVisibility(View.GONE);
            } else {
                this.upperPanel.setVisibility(View.VISIBLE);
            }
        } else if (view.getId() == R.id.dialog_main_dismiss_button) {
            if (this.callback != null) {
                this.callback.callback(null);
            }
            this.toggleBottomPanel();
        } else if (view.getId() == R.id.dialog_main_bottom_toggle) {
            if (this.bottomPanel.getVisibility() == View.VISIBLE) {
                this.bottomPanel.setVisibility(View.GONE);
            } else {
                this.bottomPanel.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void initViews() {
        this.contentParent = (ViewGroup) this.activity.findViewById(android.R.id.content);
        LayoutInflater inflater = LayoutInflater.from(this.activity);
        // attachToRoot is false, so the view takes layout params from the content frame but is
        // only added later by toggleBottomPanel.
        this.rootView = (ViewGroup) inflater.inflate(R.layout.debug_plugin_page_message_web_debug, this.contentParent, false);
        this.tabContainer = (LinearLayout) this.rootView.findViewById(R.id.item_list_content);
        this.tabScroll = (HorizontalScrollView) this.rootView.findViewById(R.id.item_list_scroll_view);
        this.viewPager = (ViewPager) this.rootView.findViewById(R.id.item_vp);
        this.container = (ViewGroup) this.rootView.findViewById(R.id.dialog_main);
        this.upperPanel = (FrameLayout) this.rootView.findViewById(R.id.dialog_main_upper_panel);
        this.bottomPanel = (FrameLayout) this.rootView.findViewById(R.id.dialog_main_bottom_panel);
        this.closeButton = this.rootView.findViewById(R.id.dialog_main_close);
        this.signalButton = (TextView) this.rootView.findViewById(R.id.dialog_main_signal);
        this.bottomToggle = (TextView) this.rootView.findViewById(R.id.dialog_main_bottom_toggle);
        this.topToggle = (TextView) this.rootView.findViewById(R.id.dialog_main_top_toggle);
        this.dismissButton = (TextView) this.rootView.findViewById(R.id.dialog_main_dismiss_button);
        // The subclass supplies the pages; the list must allow clear(), since releaseViews calls
        // it.
        this.pages = this.createPages();
        this.pagerAdapter = new BaseVPAdapter(this.pages);
        this.viewPager.setAdapter(this.pagerAdapter);
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (DebugBasePage.this.selectedTab != null) {
                    DebugBasePage.this.selectedTab.setSelected(false);
                }

                View tab = DebugBasePage.this.tabContainer.getChildAt(position);
                if (tab != null) {
                    tab.setSelected(true);
                    DebugBasePage.this.selectedTab = tab;
                    DebugBasePage.this.tabScroll.scrollTo((int) DebugBasePage.this.selectedTab.getX(),
                            (int)DebugBasePage.this.selectedTab.getY());
                }

                PageTracker.getInstance().setCurrentPage(((ViewEntry) DebugBasePage.this.pages.get(position)).getIndex());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        this.addTabs();
        // Starts hidden, so the first toggleBottomPanel treats it as not shown and attaches it.
        this.rootView.setVisibility(View.GONE);
        View topView = this.createTopView();
        if (topView != null) {
            this.upperPanel.removeAllViews();
            this.upperPanel.addView(topView);
        }

        View bottomView = this.createBottomView();
        // The tracker is set to page 1 here regardless of which pager item is showing;
        // onPageSelected overwrites it on later page changes.
        PageTracker.getInstance().setCurrentPage(1);
        if (bottomView != null) {
            this.bottomPanel.removeAllViews();
            this.bottomPanel.addView(bottomView);
        }

        // In landscape, a screen 1080 px high and 2340 px wide with dp2px(20) = 60 and dp2px(80) =
        // 240 gives height 1020 and width 1170 + 240 = 1410. In portrait, a 2340 by 1080 screen
        // gives height 2340 * 2 / 3 = 1560 by integer division and the full width of 1080.
        boolean landscape = this.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        int height;
        int width;
        if (landscape) {
            height = ScreenUtil.getScreenHeight() - ScreenUtil.dp2px(20.0f);
            width = ScreenUtil.getScreenWidth() / 2 + ScreenUtil.dp2px(80.0f);
        } else {
            height = ScreenUtil.getScreenHeight() * 2 / 3;
            width = ScreenUtil.getScreenWidth();
        }

        ViewGroup.LayoutParams containerParams = this.container.getLayoutParams();
        containerParams.height = height;
        containerParams.width = width;
        this.container.requestLayout();
        ViewGroup.LayoutParams panelParams = this.upperPanel.getLayoutParams();
        panelParams.height = height;
        panelParams.width = width;
        this.upperPanel.requestLayout();
        panelParams = this.bottomPanel.getLayoutParams();
        // The bottom panel is 60 raw pixels shorter than the container, not 60 dp.
        panelParams.height = height - 60;
        panelParams.width = width;
        this.bottomPanel.requestLayout();
        // The buttons are wired last; all five route to onClick, which tells them apart by view
        // id.
        this.closeButton.setOnClickListener(this);
        this.signalButton.setOnClickListener(this);
        this.dismissButton.setOnClickListener(this);
        this.bottomToggle.setOnClickListener(this);
        this.topToggle.setOnClickListener(this);
    }
}

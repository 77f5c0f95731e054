/*
 * Base screen controller that shows a strip of tabs above one content area. initViews inflates the
 * layout, lets the subclass fill the tab list in onTabsLoaded, then styles one text view per tab
 * and shows the first tab that has a holder view. Tapping a Button tab, or calling selectTabByKey,
 * swaps the content area to that tab's holder view and moves the highlight to it. clearTabs
 * releases every holder and drops the list, so tabs cannot be built or selected after it runs.
 */
package com.baidu.media;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.homework.common.ui.util.ScreenUtil;

import java.util.LinkedList;
import java.util.List;

public abstract class TabbedPageController extends ActivityViewBase {
    private LinearLayout tabStrip;
    private FrameLayout tabContainer;
    private TextView selectedTabView;
    /**
     * Filled by the subclass in onTabsLoaded. clearTabs sets it to null, so selectTabByKey and
     * buildTabViews must not run after clearTabs.
     */
    private List<TabItem> tabs = new LinkedList<TabItem>();

    public TabbedPageController(Activity activity) {
        super(activity);
    }

    private void selectTab(TabItem tab) {
        // The previous tab is unhighlighted first, so only one tab looks selected at a time.
        if (selectedTabView != null) {
            setTabSelected(false, selectedTabView);
        }
        // Clearing the area first leaves exactly one tab's page in it, instead of stacking pages.
        tabContainer.removeAllViews();
        tabContainer.addView(tab.getHolderView());
        selectedTabView = tab.getView();
        setTabSelected(true, selectedTabView);
    }

    private void setTabSelected(boolean b, TextView tabv) {
        if (b) {
            tabv.setTextColor(0xFFFF872B);
            // The selected state drives the state-list background set in buildTabViews. Unselected
            // tabs return to the same 0xFF626262 text colour that buildTabViews gives every tab.
            tabv.setSelected(true);
        } else {
            tabv.setTextColor(0xFF626262);
            tabv.setSelected(false);
        }
    }

    @Override
    public void initViews() {

        rootView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.xtcommon_content_tabbed, null);

        tabStrip = rootView.findViewById(R.id.xt_tab_strip);
        tabContainer = rootView.findViewById(R.id.xt_tab_area);

        // The subclass must add its TabItems to the list here, because buildTabViews reads that
        // list right afterwards.
        onTabsLoaded(tabs);

        buildTabViews();
    }

    public abstract void onTabsLoaded(List<TabItem> tabItems);

    /**
     * Matches key against each tab's getIndex and uses the first match. For example, with tab
     * indexes 0 and 2, key 1 finds nothing and the current selection stays.
     */
    public void selectTabByKey(int key) {
        TabItem target = null;
        for (int i = 0; i < tabs.size(); i++) {
            final TabItem tabItem = tabs.get(i);
            if (tabItem.getIndex() == key) {
                target = tabItem;
                break;
            }
        }

        if (target != null) {
            selectTab(target);
        }
    }

    @Override
    protected void clearTabs() {
        // Each holder is released before the list is dropped. A second call does nothing because
        // tabs is then null.
        if (tabs != null) {
            for (TabbedPageController.TabItem tab : tabs) {
                tab.getHolder().release();
            }

            tabs.clear();
            tabs = null;
        }
    }

    private void buildTabViews() {

        // Both areas are cleared so that rebuilding does not add duplicate tabs or pages.
        tabStrip.removeAllViews();
        tabContainer.removeAllViews();

        View homeView = null;
        for (int i = 0; i < tabs.size(); i++) {
            final TabItem tabItem = tabs.get(i);
            final TextView view = tabItem.getView();
            view.setAllCaps(false);
            view.setBackground(activity.getResources().getDrawable(R.drawable.xtcommon_tab_bg_selector));

            view.setGravity(Gravity.CENTER);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            view.setTextColor(0xFF626262);
            view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            view.setMinHeight(ScreenUtil.dp2px(40));
            // FrameLayout.LayoutParams extends MarginLayoutParams, so this cast holds and the
            // margins below can be set on it.
            final ViewGroup.MarginLayoutParams tabLayoutParam = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            view.setPadding(ScreenUtil.dp2px(1), ScreenUtil.dp2px(1), ScreenUtil.dp2px(1), ScreenUtil.dp2px(1));

            tabLayoutParam.bottomMargin = ScreenUtil.dp2px(8);
            tabLayoutParam.leftMargin = ScreenUtil.dp2px(2);
            tabLayoutParam.rightMargin = ScreenUtil.dp2px(2);

            view.setText(tabItem.getLabel());
            // Button tabs, which the first TabItem constructor creates, select their page when
            // tapped. Other text views get no listener, a 10 top and bottom margin in place of the
            // 8 bottom margin, and larger 14 sp text.
            if (view instanceof Button) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectTab(tabItem);
                    }
                });
            } else {
                tabLayoutParam.topMargin = ScreenUtil.dp2px(10);
                tabLayoutParam.bottomMargin = ScreenUtil.dp2px(10);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            }
            // The first tab that has a holder view becomes the initial page and highlight, and
            // later tabs do not replace it. For example, with tabs [label with no holder view, A,
            // B], tab A is shown.
            if (tabItem.getHolderView() != null && homeView == null) {
                homeView = tabItem.getHolderView();
                selectedTabView = tabItem.getView();
                setTabSelected(true, selectedTabView);
            }
            tabStrip.addView(view);

        }
        // If no tab has a holder view, the content area stays empty and no tab is highlighted.
        if (homeView != null) {
            tabContainer.addView(homeView);
        }
    }

    /**
     * Holder page whose initViews and clearTabs both do nothing.
     */
    public static class NullTabPage extends ActivityViewBase {
        public NullTabPage(Activity context) {
            super(context);
        }

        @Override
        public void initViews() {

        }

        @Override
        protected void clearTabs() {

        }

    }

    /**
     * Pairs a tab's text view with the label, holder page and index that it passes to its
     * superclass.
     */
    public static class TabItem extends ViewEntry {

        private TextView view;

        public TextView getView() {
            return view;
        }

        public TabItem(String p, ActivityViewBase holderView, int inx) {
            super(p, holderView, inx);
            // The default view is a Button built on the holder's activity, so buildTabViews makes
            // it clickable.
            view = new Button(holderView.activity);
        }

        public TabItem(String p, TextView v, ActivityViewBase holderView, int inx) {
            super(p, holderView, inx);
            // The supplied view is used as it is. If it is not a Button, it appears as a label
            // that cannot be tapped.
            this.view = v;
        }
    }

}

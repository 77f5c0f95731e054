/*
 * Drives a two-tab title bar over a live-course screen: createTabList supplies the tabs, initTitle
 * binds the first two to the left and right buttons of a CenterDoubleTabView, and clicks flow
 * through tabClickListener into onClick and then switchTab. switchTab shows the chosen tab's child
 * fragment and hides the previous one by calling itself with isSelected false, so currentTab is
 * the shared marker of the visible tab. A course bubble on the right button is requested while the
 * "选课" tab is current for a logged-in user, and dismissed on pause, on hide, or when a tab is
 * marked read. Every method first asks the Robust PatchProxy whether a patch handles the call, and
 * returns early or returns the patch's result when it does.
 */
package com.baidu.homework.activity.live.main.tab;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.media.HostConfig;
import com.baidu.media.TaggedLogger;
import com.baidu.media.LogConfig2;
import com.baidu.media.ServiceLocator3;
import com.baidu.media.StatsReporter;
import com.baidu.media.IndexBubbleManager;
import com.baidu.media.AppContext2;
import com.baidu.media.ResultCallback16;
import com.baidu.homework.activity.live.main.LiveSelectTabFragment;
import com.baidu.homework.activity.live.main.SelectTabModel;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.utils.StatusBarHelper;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.baidu.homework.router.service.ApprouterService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.arc.gate.Arc;
import com.syronix.design.title.template.CenterDoubleTabView;

import java.util.List;

public class ZybSelectTabFragment extends LiveSelectTabFragment implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final TaggedLogger tabKey = LogConfig2.zybClass;
    /** initView 时要切换到的tab下标 */
    public static int pendingTabIndex = 0;
    /**
     * Created lazily by showCourseBubble or handleBubbleChoice, so it may still be null;
     * hideCourseBubble and markTabRead check for that before dismissing.
     */
    private IndexBubbleManager courseBubbleHelper;
    /**
     * Built once in initTitle when there are exactly two tabs; switchTab and handleBubbleChoice
     * use it, so they expect initTitle to have run with two tabs.
     */
    private CenterDoubleTabView tabView;

    private int lastTabIndex = -1;

    /** 标题栏Tab点击事件 */
    private CenterDoubleTabView.ITabClickCallBack tabClickListener = new CenterDoubleTabView.ITabClickCallBack() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onLeftTabClick(View view) {
            // Both callbacks forward to onClick, which reads the TabInfo tag that initTitle stored
            // on each button.
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2415, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            ZybSelectTabFragment.this.onClick(view);
        }

        @Override
        public void onRightTabClick(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2416, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            ZybSelectTabFragment.this.onClick(view);
        }
    };

    private void hideCourseBubble() {
        // Dismissal happens only when AppContext2.isZybApp() is true and a helper exists, so it
        // does nothing before the first bubble request.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2400, new Class[0], Void.TYPE).isSupported || !AppContext2.isZybApp() || this.courseBubbleHelper == null) {
            return;
        }
        courseBubbleHelper.dismissBubbleIfAlive();
    }

    private void showCourseBubble() {
        // The bubble is requested only for a logged-in user while currentTab is the "选课" tab;
        // reading currentTab.title expects some tab to be current already.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2413, new Class[0], Void.TYPE).isSupported && AppContext2.getInstance().isLogin() && "选课".equals(this.currentTab.title)) {
            if (this.courseBubbleHelper == null) {
                this.courseBubbleHelper = new IndexBubbleManager(getActivity());
            }
            // The helper answers through this callback with an Integer: -1 ends the flow, and any
            // other value shows the bubble and marks KEY_IS_SHOW_COURSE_BUBBLE true.
            this.courseBubbleHelper.requestCourseBubbleStatus(new ResultCallback16() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void callback(Object o) {
                    if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 2418, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    onBubbleChosen((Integer) o);
                }

                public void onBubbleChosen(Integer num) {
                    if (PatchProxy.proxy(new Object[]{num}, this, changeQuickRedirect, false, 2417, new Class[]{Integer.class}, Void.TYPE).isSupported || num.intValue() == -1) {
                        return;
                    }
                    ZybSelectTabFragment.this.handleBubbleChoice(num);
                    // Written only after a real choice, so a -1 answer leaves the preference
                    // unchanged.
                    LivePreferenceUtils.putBoolean(LiveCommonPreference.KEY_IS_SHOW_COURSE_BUBBLE, true);
                }
            });
        }
    }

    private void selectTabByIndex(int tabIndex) {
        // Ignored until the base view is initialized and the tab list exists.
        if (PatchProxy.proxy(new Object[]{new Integer(tabIndex)}, this, changeQuickRedirect, false, 2412, new Class[]{Integer.TYPE}, Void.TYPE).isSupported || !this.viewInitialized || this.tabs == null) {
            return;
        }
        // In full web view mode the first tab is always shown, whatever the index; for example
        // index 1 still selects tabs.get(0) and skips the bubble and read handling.
        if (this.showByFullWebView) {
            switchTab(this.tabs.get(0), true);
            return;
        }
        switchTab(this.tabs.get(tabIndex), true);
        // Index 0 may raise the course bubble; index 1 clears the right tab's unread dot and sets
        // the bubble preference so the bubble counts as already shown.
        if (tabIndex == 0) {
            showCourseBubble();
        } else if (tabIndex == 1) {
            markTabRead(this.tabs.get(tabIndex));
            LivePreferenceUtils.putBoolean(LiveCommonPreference.KEY_IS_SHOW_COURSE_BUBBLE, true);
        }
    }

    @Override
    public void showGradeDialogIfNeeded() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2409, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // After the parent has handled the grade dialog, the bubble is retried once the view and
        // tabs are ready.
        super.showGradeDialogIfNeeded();
        if (this.viewInitialized && this.tabs != null) {
            showCourseBubble();
        }
    }

    @Override
    public void switchTab(SelectTabModel.TabInfo model, boolean isSelected) {
        if (PatchProxy.proxy(new Object[]{model, new Byte(isSelected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2405, new Class[]{SelectTabModel.TabInfo.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.switchTab(model, isSelected);
        // Selecting logs the jump and slides the title indicator to the matching side; any tab
        // other than "选课" also triggers a HostConfig prefetch with argument "2".
        if (isSelected) {
            if (model.title.equals("选课")) {
                Arc.writeLogWithType("hall", 2, "FeZybClass_ZybSelectTabFragment", "示例应用：跳转选课页", "selectFragment", "ZybSelectTabFragment", "");
                this.tabView.slideLeftLayout();
            } else {
                Arc.writeLogWithType("hall", 2, "FeZybClass_ZybSelectTabFragment", "示例应用：跳转上课页", "selectFragment", "ZybSelectTabFragment", "");
                HostConfig.prefetch(getActivity(), "2");
                this.tabView.slideRightLayout();
            }
            // Reselecting the current tab only rebuilds the right layout from its subItems;
            // otherwise the old tab is deselected first, which hides its fragment and empties
            // rightLayout before the new tab is built.
            SelectTabModel.TabInfo dVar = this.currentTab;
            if (dVar != null) {
                if (model.title.equals(dVar.title)) {
                    initRightLayout(model.subItems);
                    return;
                } else {
                    switchTab(this.currentTab, false);
                }
            }
            initRightLayout(model.subItems);
            initLeftLayout(model.title);
            updateSearchEntry(model.title);
            findScoreShopPoint(model.title);
            // Assigned only after the old tab is deselected, because that path sets currentTab to
            // null.
            this.currentTab = model;
            // commitAllowingStateLoss lets the show or hide go through even after state has been
            // saved, at the cost of the change being lost if that state is restored.
            this.childFragmentManager.beginTransaction().show(model.fragment).commitAllowingStateLoss();
            return;
        }
        // Deselect path: clears currentTab and the right layout, then hides the tab's fragment.
        this.currentTab = null;
        rightLayout.removeAllViews();
        this.childFragmentManager.beginTransaction().hide(model.fragment).commitAllowingStateLoss();
    }

    /**
     * Clears a tab's unread state: dismisses any live bubble while the fragment is attached, hides
     * the tab's message dot and reports zero unread to ApprouterService, the reverse of
     * handleBubbleChoice setting it to 1.
     */
    public void markTabRead(SelectTabModel.TabInfo model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 2407, new Class[]{SelectTabModel.TabInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.courseBubbleHelper != null && isAdded()) {
            this.courseBubbleHelper.dismissBubbleIfAlive();
        }
        if (model.tabView.getVisibility() == View.VISIBLE) {
            model.tabView.setVisibility(View.GONE);
        }
        ServiceLocator3.getInstance().getService(ApprouterService.class).setLiveTabUnread(0);
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 2398, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // The parent builds the view first, then the static pendingTabIndex is applied once and
        // reset to 0; an index past the list, such as 2 with two tabs, is neither applied nor
        // reset.
        super.initView(inflater, container, savedInstanceState);
        initTabs(this.tabs);
        if (pendingTabIndex < this.tabs.size()) {
            selectTabByIndex(pendingTabIndex);
            pendingTabIndex = 0;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 2408, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // 1201 is the request code onClick passes to loginFromFragment; when the user comes back
        // logged in, the tab at index 1 is selected directly, without markTabRead.
        if (AppContext2.getInstance().isLogin() && requestCode == 1201) {
            switchTab(this.tabs.get(1), true);
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2406, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The clicked view carries the TabInfo that initTitle set as its tag.
        SelectTabModel.TabInfo model = (SelectTabModel.TabInfo) v.getTag();
        // The "上课" tab needs login: a logged-out user is sent to log in with request code 1201 and
        // the switch is left to onActivityResult.
        if (model.title.equals("上课")) {
            if (AppContext2.getInstance().isLogin()) {
                Arc.writeLogWithType("hall", 2, "FeZybClass_ZybSelectTabFragment", "示例应用：跳转上课页，用户已登录", "onClick", "ZybSelectTabFragment", "");
                markTabRead(model);
                StatisticsBase.onNlogStatEvent("YK_N324_8_2");
            } else {
                Arc.writeLogWithType("hall", 2, "FeZybClass_ZybSelectTabFragment", "示例应用：跳转上课页，用户未登录", "onClick", "ZybSelectTabFragment", "");
                AppContext2.getInstance().loginFromFragment(this, 1201);
                return;
            }
        } else if (model.title.equals("选课")) {
            // The "选课" tab only records a stat event before switching.
            StatsReporter.logStatEventWithParams("N1_1_2", "ori_sy_xuankedan_sell_", "in_sy_xuankedan_sell_", "", "N1");
        }
        switchTab(model, true);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.proxy(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2399, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onHiddenChanged(hidden);
        // Hiding drops the bubble; when the fragment is shown again with a current tab and an
        // activity, the status bar is restored and the current child's onResume is called by hand,
        // and any exception from it is printed and swallowed.
        if (hidden) {
            hideCourseBubble();
        } else if (this.currentTab == null || getActivity() == null) {
        } else {
            // If light status-bar mode cannot be set, a fixed color is applied instead.
            if (!StatusBarHelper.setStatusBarLightMode(getActivity())) {
                StatusBarHelper.setStatusBarColor(getActivity(), Color.parseColor("#88888888"));
            }
            try {
                this.currentTab.fragment.onResume();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2401, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        // The bubble is dismissed so it does not stay over a paused screen.
        hideCourseBubble();
    }

    @Override
    public void initTitle(List<SelectTabModel.TabInfo> tabList) {
        if (PatchProxy.proxy(new Object[]{tabList}, this, changeQuickRedirect, false, 2404, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The title bar is rebuilt on each call; with any count other than two it stays empty.
        this.titleLayout.removeAllViews();
        if (tabList.size() == 2) {
            // The view is created with the first call's titles and then reused, so later calls
            // rebind tags and callbacks but keep the original text.
            if (this.tabView == null) {
                this.tabView = new CenterDoubleTabView(getContext(), tabList.get(0).title, tabList.get(1).title);
            }
            this.titleLayout.addView(this.tabView);
            this.tabView.getLeftButton().setTag(tabList.get(0));
            this.tabView.getRightButton().setTag(tabList.get(1));
            this.tabView.setITabClickCallBack(this.tabClickListener);
            // Each TabInfo gets its title text and message-dot view back; markTabRead and
            // handleBubbleChoice toggle that dot to show unread state.
            tabList.get(0).titleView = this.tabView.getLeftText();
            tabList.get(0).tabView = this.tabView.getLeftMessageDot();
            tabList.get(1).titleView = this.tabView.getRightText();
            tabList.get(1).tabView = this.tabView.getRightMessageDot();
        }
    }

    @Override
    public List<SelectTabModel.TabInfo> createTabList() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2403, new Class[0], List.class);
        // The tab list comes from SelectTabModel.getInitData unless a patch supplies one.
        return proxy.isSupported ? (List) proxy.result : SelectTabModel.getInitData(getActivity());
    }

    public void handleBubbleChoice(int choice) {
        // Needs an attached fragment and a real choice, since -1 means there is no bubble.
        if (PatchProxy.proxy(new Object[]{new Integer(choice)}, this, changeQuickRedirect, false, 2414, new Class[]{Integer.TYPE}, Void.TYPE).isSupported || !isAdded() || choice == -1) {
            return;
        }
        // The bubble is anchored on the right title button.
        RelativeLayout rightButton = this.tabView.getRightButton();
        if (this.courseBubbleHelper == null) {
            this.courseBubbleHelper = new IndexBubbleManager(getActivity());
        }
        this.courseBubbleHelper.showCourseBubbleWithoutListener(choice, rightButton);
        // Only choice 0 with exactly two tabs also shows the right tab's dot and reports one
        // unread item; for example choice 2 shows the bubble but leaves the dot and count
        // unchanged.
        if (choice != 0 || this.tabs == null || this.tabs.size() != 2) {
            return;
        }
        this.tabs.get(1).tabView.setVisibility(View.VISIBLE);
        ServiceLocator3.getInstance().getService(ApprouterService.class).setLiveTabUnread(1);
    }
}

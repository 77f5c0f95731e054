/*
 * Course-selection tab fragment that, after the base view setup, passes the tab list to initTabs
 * and selects the first tab. switchTab treats picking the tab that is already current differently
 * from picking a new one.
 */
package com.baidu.homework.activity.live.main.tab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.baidu.homework.activity.live.main.LiveSelectTabFragment;
import com.baidu.homework.activity.live.main.SelectTabModel;

import java.util.List;

public class ParentSelectTabFragment extends LiveSelectTabFragment {
    public ParentSelectTabFragment() {

    }

    @Override
    public void switchTab(SelectTabModel.TabInfo tab, boolean sameTabTitle) {
        super.switchTab(tab, sameTabTitle);
        // If the title matches the current tab, only the sub-item area is rebuilt and the shown
        // fragment stays. Otherwise, including when currentTab is null, the tab becomes current
        // and its fragment is shown.
        if (currentTab != null && tab.title.equals(currentTab.title)) { // 切换到一级tab的子tab
            initRightLayout(tab.subItems);
        } else {
            currentTab = tab;
            childFragmentManager.beginTransaction().show(currentTab.fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        // tabs must be non-empty, or get(0) throws.
        initTabs(tabs);
        // 选中第0个tab
        switchTab(tabs.get(0), true);
    }

    @Override
    public List<SelectTabModel.TabInfo> createTabList() {
        return SelectTabModel.getInitData(getActivity(), "选课");
    }
}

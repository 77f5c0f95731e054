/*
 * Holds the course tab's sub-tabs, built from the tab data for the title "上课", and shows the first
 * one when the view is created. Each resume asks HostConfig to preload, and on success or on error
 * it tries to start the MVP preload service. The preloadStarted flag allows only one start until a
 * logout stops the service and clears the flag. onResult rebuilds the current sub-tab by removing
 * its child fragment and switching to the tab again.
 */
package com.baidu.homework.activity.live.main.tab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.media.HostConfig;
import com.baidu.media.LiveCommonHelper;
import com.baidu.media.LoginEvent;
import com.baidu.media.MarkerHolder2;
import com.baidu.media.ResultCallback13;
import com.baidu.media.ServiceLocator3;
import com.baidu.media.Subscribe;
import com.baidu.media.TaggedLogger;
import com.baidu.homework.R;
import com.baidu.homework.activity.live.main.LiveSelectTabFragment;
import com.baidu.homework.activity.live.main.SelectTabModel;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.eventbus.ThreadMode;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.syronix.airclass.services.in.mvp.IMvpService;

import java.util.List;

public class GotoCourseTabFragment extends LiveSelectTabFragment implements ResultCallback13 {
    TaggedLogger logger = new TaggedLogger("GotoCourseTabFragment", true);

    /**
     * Set only after startPreLoad is called, and cleared only on logout, so repeated resumes
     * within one login start the preload at most once.
     */
    private boolean preloadStarted = false;

    private void tryStartPreload(boolean networkAvaible) {
        if (preloadStarted) return;

        // When no user is logged in nothing starts and the flag stays false, so a later resume can
        // try again.
        if (LiveCommonHelper.getInstance().isLogin2()) {
            IMvpService mvpService = ServiceLocator3.get().getService(IMvpService.class);
            if (mvpService != null) {
                mvpService.startPreLoad(getActivity());
                preloadStarted = true;

            }
        }
    }

    @Override
    public boolean shouldHideFullWebView() {
        return true;
    }

    @Override
    public void switchTab(SelectTabModel.TabInfo currentTab,boolean toggleTabTracker) {
        super.switchTab(currentTab,toggleTabTracker);
        // Compares the new title with this.currentTab after the super call; when they are equal
        // only the submenu on the right is refreshed.
        boolean isSameTab = this.currentTab != null && currentTab.title.equals(this.currentTab.title);

        if (isSameTab) {//切换相同的tab，只对子菜单更新数据
            initRightLayout(currentTab.subItems);
            return;
        }
        this.currentTab = currentTab;
        // Shows the child fragment without committing state checks, so a switch after state saving
        // does not throw.
        childFragmentManager.beginTransaction().show(currentTab.fragment).commitAllowingStateLoss();
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);

        // initTabs must run before switchTab, which reads tabs.get(0) and so needs a non-empty
        // list.
        initTabs(tabs);

        switchTab(tabs.get(0),true);
        if (ScreenDensityUtil.isTablet(getContext())) {
            ViewGroup liveSelectTabPadTopRight = (ViewGroup) findViewById(R.id.live_select_tab_pad_top_right);
            liveSelectTabPadTopRight.removeAllViews();
            liveSelectTabPadTopRight.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginStatusChanged(LoginEvent event) {
        logger.warn("loginStatusChanged", "islogin=" + event.isLogin());
        if (!event.isLogin()) {//退出登录 停止预加载
            IMvpService mvpService = ServiceLocator3.get().getService(IMvpService.class);
            if (mvpService != null) {
                // Stops the preload service and resets the flag so the next resume, after a new
                // login, can start it again.
                mvpService.stopPreLoad(2);
                preloadStarted = false;
            }
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Each time the tab becomes visible again, the host config is fetched in advance.
            HostConfig.prefetch(getActivity(), "2");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        logger.error("onResume", "onResume");

        // Both callbacks call tryStartPreload, so the service preload is tried whether the host
        // config preload works or fails.
        HostConfig.preload(getActivity(), "2", new HostConfig.ResultListener() {

            @Override
            public void onSuccess() {
                tryStartPreload(true);
            }

            @Override
            public void onError(NetError netError) {
                tryStartPreload(false);
            }
        });
    }

    @Override
    public List<SelectTabModel.TabInfo> createTabList() {
        return SelectTabModel.getInitData(getActivity(), "上课");
    }

    @Override
    public void onResult(MarkerHolder2 holder) {
        // 重新获取菜单
        if (currentTab != null) {
            if (currentTab.fragment != null && currentTab.fragment.isAdded()) {
                //移除当前子fragment
                childFragmentManager.beginTransaction().remove(currentTab.fragment).commitAllowingStateLoss();
            }
            // Clearing the fragment, then switching to a tab with the same title, takes the
            // same-title path in switchTab, so this override only refreshes the submenu.
            currentTab.fragment = null;
            switchTab(currentTab,true);
        }

    }
}

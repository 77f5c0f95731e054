/*
 * Course-selection tab fragment whose header depends on an A/B group passed once to
 * initSearchData. Group 2 gets the new-style header, with a search box in the title area and
 * NewTextViewWithPoint tab views. Any other group gets the classic header, the base title and
 * TextViewWithPoint views. abTestGroup stays 0 until initSearchData runs, so before that,
 * initTitle, createTabView and updateSearchEntry all take the non-2 branch. updateHotword and
 * onClick handle the search hint and the search jump, and the jump URL's adtest carries the group.
 */
package com.baidu.homework.activity.live.main.tab;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.media.PageJumpHelper;
import com.baidu.media.StatParamUtils;
import com.baidu.homework.R;
import com.baidu.homework.activity.live.main.LiveSelectTabFragment;
import com.baidu.homework.activity.live.main.SelectTabModel;
import com.baidu.homework.common.net.model.v1.Indexhotwords;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.homework.livecommon.widget.NewTextViewWithPoint;
import com.baidu.homework.livecommon.widget.TextViewWithPoint;
import com.syronix.arc.gate.Arc;

import java.util.List;

public class SelectCourseTabFragment extends LiveSelectTabFragment implements View.OnClickListener {
    /**
     * Makes initSearchData run once per instance. Nothing here resets it, so the group from the
     * first call is the one kept.
     */
    private boolean initialized = false;
    /**
     * Layout group: 2 selects the new style and any other value the classic one. It is also sent
     * as adtest in the search URL.
     */
    private int abTestGroup;
    /**
     * Null until createSearchItem runs; updateHotword refreshes it only when it is set.
     */
    private TextView searchTextView;
    /**
     * Latest hot word, or the default string. While it is empty, the default string is shown and
     * no q is sent.
     */
    private String searchHint;

    public SelectCourseTabFragment() {

    }
    /**
     * 清除容器里面的子view视图
     */
    private void clearContainers() {
        // The containers can be null before initSearchData builds a header, hence the checks.
        if (leftLayout != null) {
            leftLayout.removeAllViews();
        }
        if (rightLayout != null) {
            rightLayout.removeAllViews();
        }
        if (titleLayout != null) {
            titleLayout.removeAllViews();
        }
    }

    @Override
    public void switchTab(SelectTabModel.TabInfo tab, boolean sameTabTitle) {
        super.switchTab(tab, sameTabTitle);
        // If the title matches the current tab, only the sub-item area is rebuilt and the shown
        // fragment is kept. Otherwise, including when currentTab is null, the tab becomes current
        // and its fragment is shown with commitAllowingStateLoss.
        if (currentTab != null && tab.title.equals(currentTab.title)) { // 切换到一级tab的子tab
            initRightLayout(tab.subItems);
        } else {
            currentTab = tab;
            childFragmentManager.beginTransaction().show(currentTab.fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void initLeftLayout(String entrance) {
        super.initLeftLayout(entrance);
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        // The header is not built here; initSearchData does that. tabs must be non-empty for
        // get(0).
        switchTab(tabs.get(0), true); // 选中第0个tab
    }

    public View createSearchItem(SelectTabModel.TabInfo tab) {
        // Same as the tablet search item but uses the select_tab_search_view_new layout. The first
        // tab's title view becomes the hint text view.
        View searchItem = View.inflate(getActivity(), R.layout.select_tab_search_view_new, null);
        searchTextView = searchItem.findViewById(R.id.search_hotword);
        searchTextView.setText(TextUtils.isEmpty(searchHint) ? getString(R.string.new_search_default) : searchHint);
        searchItem.setOnClickListener(this);
        searchItem.setTag("新搜索");
        tab.titleView = searchTextView;
        return searchItem;
    }

    @Override
    public void updateSearchEntry(String entrance) {
        // Ignores entrance. The cart entry is always hidden. The "搜索" entry is hidden only in
        // group 2, where initTitle puts a search box in the title area. A tagged view of another
        // type would fail the cast; a missing tag gives null and is skipped.
        View shopCarView = (TextViewWithPoint) rightLayout.findViewWithTag("购物车");
        if (shopCarView != null) {
            shopCarView.setVisibility(View.GONE);
        }
        View searchView = (TextViewWithPoint) rightLayout.findViewWithTag("搜索");
        if (searchView != null) {
            if (abTestGroup == 2) {
                searchView.setVisibility(View.GONE);
            } else {
                searchView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void initSearchData(int abTestGroup) {
        // Later calls are ignored, so the group cannot change after the header is built.
        if (initialized) return;
        initialized = true;
        Arc.writeLogWithType("hall", 2, "FeSelectCourse_SelectCourseTabFragment", "initSearchdata tempAbTest"+abTestGroup, "", "","");

        // Stored before anything is inflated, because initTabs runs at the end and the title and
        // tab-view overrides read this field.
        this.abTestGroup = abTestGroup;
        ViewGroup headerContainer = (ViewGroup) findViewById(R.id.select_indicator_container);
        headerContainer.removeAllViews();
        clearContainers();
        View headerView;
        // Group 2 and the classic layout use different view ids, so the containers are looked up
        // with the ids that match the inflated layout.
        if (this.abTestGroup == 2) {
            headerView = View.inflate(getActivity(), R.layout.fragment_select_title_newstyle, null);
            leftLayout = headerView.findViewById(R.id.tab_container);
            rightLayout = headerView.findViewById(R.id.right_container);
            titleLayout = headerView.findViewById(R.id.right_title);
        } else {
            headerView = View.inflate(getActivity(), R.layout.fragment_select_title, null);
            leftLayout = headerView.findViewById(R.id.tab_container_one);
            rightLayout = headerView.findViewById(R.id.right_container_one);
            titleLayout = headerView.findViewById(R.id.right_title_one);
        }
        headerContainer.addView(headerView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        // 初始化tab
        initTabs(tabs);
    }
    @Override
    public void initTitle(List<SelectTabModel.TabInfo> tabs) {
        // In group 2, the title area is cleared and filled with the search box bound to the first
        // tab, at full width with 16dp and 8dp side margins. Other groups keep the base title.
        if(abTestGroup == 2){
            titleLayout.removeAllViews();
            View searchItem = createSearchItem(tabs.get(0));
            LinearLayout.LayoutParams layParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layParam.leftMargin = ScreenDensityUtil.dpToPx(16.0F);
            layParam.rightMargin = ScreenDensityUtil.dpToPx(8.0F);
            titleLayout.addView(searchItem, layParam);
        }else {
            super.initTitle(tabs);
        }
    }

    @Override
    public List<SelectTabModel.TabInfo> createTabList() {
        return SelectTabModel.getInitData(getActivity(), "选课");
    }

    @Override
    public TextViewWithPoint createTabView(SelectTabModel.SubTabItem subTabItem) {
        // Reuses a view already stored on the item. Otherwise a new one is built for the current
        // group, but it is not stored back, so the next call on that item builds another.
        TextViewWithPoint tabTextView = subTabItem.pointView;
        if (tabTextView == null) {
            if (abTestGroup == 2) {
                tabTextView = new NewTextViewWithPoint(getActivity());
            } else {
                tabTextView = new TextViewWithPoint(getActivity());
            }
            tabTextView.getImageView().setBackgroundResource(subTabItem.iconRes);
            // Tagged with the label so lookups by label, such as those in updateSearchEntry, can
            // find the view.
            tabTextView.setTag(subTabItem.label);
            tabTextView.setPadding(0,0,0,0);
        }
        return tabTextView;
    }

    public void updateHotword(Indexhotwords indexhotwords) {
        String hotword;
        // A null model, a null list or an empty list all fall back to the default string.
        if (indexhotwords != null && indexhotwords.hotwordList != null && indexhotwords.hotwordList.size() != 0) {
            hotword = indexhotwords.hotwordList.get(0).word;
            StatParamUtils.logEvent("YK_N1_65_1", "YK_N1_65");
        } else {
            hotword = getString(R.string.new_search_default);
        }
        this.searchHint = hotword;
        if (searchTextView != null) {
            searchTextView.setText(searchHint);
        }
    }

    @Override
    public void onClick(View v) {
        if ("新搜索".equals(v.getTag())) {   /* 跳转到新搜索页*/
            if (!TextUtils.isEmpty(searchUrl)) {
                StringBuilder builder = new StringBuilder();
                builder.append(searchUrl);
                // "/s" becomes "/s?adtest=1" for group 1, and "/s?a=1" becomes "/s?a=1&adtest=1".
                builder.append(searchUrl.contains("?") ? "&" : "?");
                builder.append("adtest=").append(abTestGroup);
                // The default string is a placeholder, so it is never sent as q.
                if (!TextUtils.isEmpty(searchHint) && !getString(R.string.new_search_default).equals(searchHint)) {
                    builder.append("&q=").append(Uri.encode(searchHint));
                    StatParamUtils.logEvent("YK_N1_65_2", "YK_N1_65");
                }
                PageJumpHelper.pageJumpByCache(getActivity(), builder.toString());
                // newLiveHome only chooses which stat event is logged; the jump URL is the same
                // either way.
                if (newLiveHome) {
                    StatParamUtils.logStatEventWithParams("YK_N388_2_2",
                            "in_sy_search_sell_", "ori_sy_search_sell_",
                            "", "N1");
                } else {
                    StatParamUtils.logStatEventWithParams("N1_3_2",
                            "in_sy_search_sell_", "ori_sy_search_sell_",
                            "", "N1");
                }
            }
        }
    }
}

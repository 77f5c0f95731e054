/*
 * Builds the tablet header for the course-selection tab and runs its search box. On the first
 * initView, the inherited indicator container's content is replaced with a 44dp header inflated
 * here. The left, right and title containers are rebound to that header's children, and the tab
 * list is handed to initTabs. The right container holds a search box whose text comes from
 * searchHint, which updateHotword sets from the first hot word or a default string. A click on the
 * box builds a search URL carrying adtest=2 and, when present, the hint as q, then jumps to it.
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

import java.util.List;

public class PadSelectCourseTabFragment  extends LiveSelectTabFragment implements View.OnClickListener {
    /**
     * Makes initTabViews build the header only once per instance. Nothing here resets it, so any
     * later call returns at once.
     */
    private boolean initialized = false;
    /**
     * Hint text view of the search box created last. It is null until createSearchItem runs, so
     * updateHotword checks it before refreshing the text.
     */
    private TextView searchTextView;
    /**
     * Latest hot word, or the default string. While it is empty, the box shows the default string
     * and onClick sends no q parameter.
     */
    private String searchHint;

    public PadSelectCourseTabFragment() {

    }

    /**
     * 清除容器里面的子view视图
     */
    private void clearContainers() {
        // The containers can be null before the first header is built, hence the checks. Emptying
        // them detaches views of the old header before the fields are pointed at the new one.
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
        // Each call makes the given tab current and shows its fragment; unlike the phone variants
        // there is no sub-tab branch. commitAllowingStateLoss lets the show go through even after
        // the state has been saved.
        super.switchTab(tab, sameTabTitle);
        currentTab = tab;
        childFragmentManager.beginTransaction().show(currentTab.fragment).commitAllowingStateLoss();
    }
    public void initTabViews() {
        // Guarded by initialized, so repeated calls do not inflate a second header.
        if(initialized) return;
        initialized = true;
        liveLogger.e("newSelectTab", "initSearchdata");
        ViewGroup headerContainer = (ViewGroup) findViewById(R.id.select_indicator_container);
        // Old content is removed first so that only one header ever sits in the indicator
        // container.
        headerContainer.removeAllViews();
        clearContainers();
        View headerView = View.inflate(getActivity(), R.layout.fragment_select_title_newstyle, null);
        // Rebinds the inherited containers to views inside the new header; initLeftLayout,
        // initTitle and addToHeader then work on these.
        leftLayout = headerView.findViewById(R.id.tab_container);
        rightLayout = headerView.findViewById(R.id.right_container);
        titleLayout = headerView.findViewById(R.id.right_title);

        ViewGroup.LayoutParams params = headerContainer.getLayoutParams();
        // Forces the header to 44dp whatever height the layout declares.
        params.height = ScreenDensityUtil.dpToPx(44.0F);
        headerContainer.setLayoutParams(params);
        headerContainer.addView(headerView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // 初始化tab
        initTabs(tabs);
    }

    @Override
    public void initLeftLayout(String entrance) {
        // A non-null entrance is required, since equals is called on it. For the "选课" entrance,
        // the grade view is inflated once and reused on later calls, then put back at index 0 of
        // the freshly cleared layout.
        leftLayout.removeAllViews();
        // 顶部tab栏点击事件
        leftLayout.setOnClickListener(clickListener);
        if (entrance.equals("选课")) {
            // 选课入口，增加选课左上角年级选择view
            if (gradeView == null) {
                gradeView = View.inflate(getActivity(), R.layout.select_grade_view_ipad, null);//增加选课左上角年级选择view
                gradeText = gradeView.findViewById(R.id.select_jump_grade);//年级文案
                gradeView.setTag("年级");
            }
            // 将选课左上角年级选择view加在左上角tabLayout上面
            leftLayout.addView(gradeView, 0);
            leftLayout.setTag("年级");
        }
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        initTabViews();  // 初始化HeaderTab
        // Builds the header before selecting a tab. tabs must hold at least one entry, or get(0)
        // throws.
        switchTab(tabs.get(0), true); // 选中第0个tab
    }

    public void addToHeader(View view) {
        // Width 0 with weight 1 makes the view take the space left in the row.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ScreenDensityUtil.dpToPx(34.0F));
        lp.weight = 1;
        lp.leftMargin = ScreenDensityUtil.dpToPx(15.0F);
        lp.rightMargin = ScreenDensityUtil.dpToPx(32.0F);
        // The view is added only while the title area is empty, so a second call leaves the first
        // view in place.
        if(titleLayout != null && titleLayout.getChildCount() < 1) {
            titleLayout.addView(view,0,lp);
        }
    }

    @Override
    public void onClick(View v) {
        if ("新搜索".equals(v.getTag())) {   /* 跳转到新搜索页 */
            if (!TextUtils.isEmpty(searchUrl)) {
                StringBuilder builder = new StringBuilder();
                builder.append(searchUrl);
                // Picks the joiner so the URL stays valid: "/s" becomes "/s?adtest=2", and
                // "/s?a=1" becomes "/s?a=1&adtest=2".
                builder.append(searchUrl.contains("?") ? "&" : "?");
                builder.append("adtest=").append(2);
                // The default string is a placeholder, not a real query, so it is never sent as q.
                if (!TextUtils.isEmpty(searchHint) && !getString(R.string.new_search_default).equals(searchHint)) {
                    builder.append("&q=").append(Uri.encode(searchHint));
                    StatParamUtils.logEvent("YK_N1_65_2", "YK_N1_65");
                }
                PageJumpHelper.pageJumpByCache(getActivity(), builder.toString());
                // Logged on every jump, whether or not a hint was appended.
                StatParamUtils.logStatEventWithParams("N1_3_2",
                        "in_sy_search_sell_", "ori_sy_search_sell_",
                        "", "N1");
            }
        }
    }

    public View createSearchItem(SelectTabModel.TabInfo tab) {
        View searchItem = View.inflate(getActivity(), R.layout.select_tab_search_view, null);
        searchTextView = searchItem.findViewById(R.id.search_hotword);
        searchTextView.setText(TextUtils.isEmpty(searchHint) ? getString(R.string.new_search_default) : searchHint);
        searchItem.setOnClickListener(this);
        searchItem.setTag("新搜索");
        // The first tab's title view becomes the hint text view of the search box.
        tab.titleView = searchTextView;
        return searchItem;
    }

    @Override
    public void initTitle(List<SelectTabModel.TabInfo> tabs) {
        rightLayout.removeAllViews();
        View searchItem = createSearchItem(tabs.get(0));
        // Fixed 349dp by 30dp search box with a 12dp right margin; tabs must be non-empty.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ScreenDensityUtil.dpToPx(349.0F), ScreenDensityUtil.dpToPx(30.0F));
        lp.rightMargin = ScreenDensityUtil.dpToPx(12.0F);
        rightLayout.addView(searchItem, lp);
    }

    @Override
    public List<SelectTabModel.TabInfo> createTabList() {
        return SelectTabModel.getInitData(getActivity(), "选课");
    }

    public void updateHotword(Indexhotwords indexhotwords) {
        String hotword;
        // A null model, a null list or an empty list all fall back to the default string. It can
        // run before or after the search box exists.
        if (indexhotwords != null && indexhotwords.hotwordList != null
                && indexhotwords.hotwordList.size() != 0) {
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
}

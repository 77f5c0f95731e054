package com.baidu.homework.activity.index;

import com.baidu.homework.R;
import com.baidu.homework.activity.live.main.tab.PadSelectCourseTabFragment;
import com.syronix.airclass.usercenter.UserCenterFragment;

/**
 * Home page on tablets: the pad course tab and the user center. Other pages can ask it to switch
 * to a page by its page type (forwardToPage).
 */
public class PadIndexPageDelegate extends IndexPageDelegate {
    private static final Class[] TABS = {PadSelectCourseTabFragment.class, UserCenterFragment.class};

    public PadIndexPageDelegate(IndexActivity activity) {
        super(activity);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_index_pad;
    }

    @Override
    public Class[] getTabFragmentClasses() {
        return TABS;
    }

    /**
     * Selects the tab of a page type as used by the home tab config: "course_container" is the
     * course tab, "mine_container" the user center. Other names are ignored.
     */
    public void forwardToPage(String pageName) {
        if ("course_container".equals(pageName)) {
            activity.selectTab(IndexActivity.LIVE_TAB_INDEX);
        } else if ("mine_container".equals(pageName)) {
            activity.selectTab(IndexActivity.ME_TAB_INDEX);
        }
    }
}

package com.baidu.homework.activity.index;

import com.baidu.homework.R;
import com.baidu.homework.activity.live.main.tab.SelectCourseTabFragment;
import com.syronix.airclass.usercenter.UserCenterFragment;

/**
 * Home page on phones: the course tab and the user center, over the bottom tab bar.
 */
public class PhoneIndexPageDelegate extends IndexPageDelegate {
    private static final Class[] TABS = {SelectCourseTabFragment.class, UserCenterFragment.class};

    public PhoneIndexPageDelegate(IndexActivity activity) {
        super(activity);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_index;
    }

    @Override
    public Class[] getTabFragmentClasses() {
        return TABS;
    }
}

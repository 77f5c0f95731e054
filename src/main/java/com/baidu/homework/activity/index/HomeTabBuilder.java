/*
 * Turns a tab configuration into the ordered list of tab specs for the tab host, one spec per
 * descriptor whose fragment class resolves. resolveFragmentClass maps each page type to a fragment
 * class. buildTabs then attaches arguments: hybrid tabs get web info plus the route, user-center
 * tabs get only the route, and the other tabs get none. Each spec is keyed by tabKey of its page
 * type.
 */
package com.baidu.homework.activity.index;

import android.os.Bundle;

import com.baidu.media.BaseWebActivity;
import com.baidu.homework.activity.index.tabconfig.HomeTabConfig;
import com.baidu.homework.activity.index.tabconfig.HomeTabDescriptor;
import com.baidu.homework.activity.live.main.tab.PadSelectCourseTabFragment;
import com.baidu.homework.activity.live.main.tab.SelectCourseTabFragment;
import com.baidu.homework.studytask.StudyContainerFragment;
import com.syronix.airclass.usercenter.UserCenterFragment;

import java.util.ArrayList;
import java.util.List;

public final class HomeTabBuilder {

    static List<ModifiedFragmentTabHost.TabSpec> buildTabs(HomeTabConfig config, boolean usePadCoursePage) {
        List<ModifiedFragmentTabHost.TabSpec> tabSpecs = new ArrayList<>();
        // A null config or null tab list gives an empty list instead of failing.
        if (config == null || config.tabs == null) {
            return tabSpecs;
        }

        for (HomeTabDescriptor tab : config.tabs) {
            Class<?> fragmentClass = resolveFragmentClass(tab, usePadCoursePage);
            // Only a null descriptor resolves to null, so skipping here keeps the later tab.route
            // reads from running on a null entry.
            if (fragmentClass == null) {
                continue;
            }

            Bundle args = null;
            if (fragmentClass == DynamicHybridTabFragment.class) {
                args = createHybridBundle(tab);
            } else if (fragmentClass == UserCenterFragment.class) {
                args = new Bundle();
                args.putString("home_tab_route", tab.route);
            }

            // Duplicate page types produce equal keys, so two specs can share one key.
            tabSpecs.add(new ModifiedFragmentTabHost.TabSpec(tabKey(tab.pageType), fragmentClass, args));
        }
        return tabSpecs;
    }

    private static Bundle createHybridBundle(HomeTabDescriptor tab) {
        Bundle args = new Bundle();
        args.putSerializable("hybridInfo", BaseWebActivity.create(tab.route));
        args.putString("home_tab_route", tab.route);
        return args;
    }

    // Unknown page types fall back to the hybrid tab
    private static Class<?> resolveFragmentClass(HomeTabDescriptor tab, boolean usePadCoursePage) {
        if (tab == null) return null;
        if ("course_container".equals(tab.pageType)) {
            // The same page type picks the pad or phone course fragment by the caller's flag.
            return usePadCoursePage ? PadSelectCourseTabFragment.class : SelectCourseTabFragment.class;
        }
        if ("study_flutter".equals(tab.pageType)) return StudyContainerFragment.class;
        if ("mine_container".equals(tab.pageType)) return UserCenterFragment.class;
        return DynamicHybridTabFragment.class;
    }

    /**
     * For example, "study_flutter" gives "TAB_study_flutter".
     */
    static String tabKey(String pageType) {
        return "TAB_" + pageType;
    }

}

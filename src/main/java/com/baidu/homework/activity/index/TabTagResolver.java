package com.baidu.homework.activity.index;

/**
 * Gives the fragment tag under which the home tab of a page type is added, the same key
 * HomeTabBuilder puts on its tab specs (e.g. "practice_hybrid" gives "TAB_practice_hybrid").
 */
final class TabTagResolver {
    private TabTagResolver() {
    }

    static String resolve(String pageType) {
        return HomeTabBuilder.tabKey(pageType);
    }
}

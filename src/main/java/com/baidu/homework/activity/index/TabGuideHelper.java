package com.baidu.homework.activity.index;

/**
 * Guide state of the home page's first tab: while the guide is shown for the course tab (for
 * example after its list has been scrolled down) the tab shows the "back to top" icon and label;
 * otherwise it shows the normal live label. Reselecting the tab consumes the guide.
 */
class TabGuideHelper {
    /** slideFirstTab status that shows the "back to top" icon and label. */
    private static final int SLIDE_TO_TOP = 0;
    /** slideFirstTab status that shows the normal icon and label. */
    private static final int SLIDE_NORMAL = 1;

    private final IndexActivity activity;
    private final IndexActivity.TabManager tabManager;
    private boolean showing;
    private int tabIndex;

    TabGuideHelper(IndexActivity activity, IndexActivity.TabManager tabManager) {
        this.activity = activity;
        this.tabManager = tabManager;
    }

    /** Shows or hides the guide on the given tab. */
    void show(boolean show, int tabIndex) {
        this.showing = show;
        this.tabIndex = tabIndex;
        apply();
    }

    /** Moves a shown guide to another tab. */
    void update(int tabIndex) {
        this.tabIndex = tabIndex;
        if (showing) {
            apply();
        }
    }

    /** Applies the current state again, e.g. after the tab bar was redrawn. */
    void refresh() {
        apply();
    }

    /** The user tapped the selected tab: the guide has done its job and is hidden. */
    void onTabReselected() {
        if (showing) {
            showing = false;
            apply();
        }
    }

    private void apply() {
        if (tabManager == null || activity.isFinishing()) {
            return;
        }
        // Only the first tab has the back-to-top guide.
        tabManager.slideFirstTab(showing && tabIndex == 0 ? SLIDE_TO_TOP : SLIDE_NORMAL);
    }
}

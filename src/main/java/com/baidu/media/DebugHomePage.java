/*
 * Builds the debug panel's home page on top of DebugBasePage. createTopView makes the top panel,
 * createPages assembles the tab list, and createBottomView supplies a menu whose two selection
 * callbacks move and resize the shared container by rewriting its FrameLayout parameters. The top
 * panel is kept in a field so that onDestroy can release it.
 */
package com.baidu.media;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.homework.common.ui.util.ScreenUtil;
import com.work.debugplugin.page.DebugBasePage;

import java.util.ArrayList;
import java.util.List;

public class DebugHomePage extends DebugBasePage {

    /**
     * Set by createTopView. It is null before that runs and after onDestroy, which is why
     * onDestroy checks it before releasing.
     */
    private TopPanelView currentPage;

    public DebugHomePage(Activity activity) {
        super(activity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (currentPage != null) {
            currentPage.release();
            currentPage = null;
        }
    }

    @Override
    public View createBottomView() {
        // The menu's view becomes the bottom view. Its listener closes over activity and the base
        // class's container field.
        DefinitionMenu layoutPosition = new DefinitionMenu(activity);
        layoutPosition.setListener(new DefinitionMenu.SelectionListener() {
            @Override
            public void onPrimarySelected(int index) {
                // The cast requires the container's parameters to be FrameLayout.LayoutParams; any
                // other type throws ClassCastException.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
                // Margin and padding are reset first so each choice starts clean, and only the top
                // choice (3) adds back 15dp of top padding. An index outside 1 to 4 leaves gravity
                // unchanged but still clears margin and padding.
                params.topMargin = 0;
                container.setPadding(0,0,0,0);
                switch (index) {
                    case 1:
                        // Assigning gravity replaces the previous value rather than combining
                        // flags, so LEFT drops an earlier TOP.
                        params.gravity = Gravity.LEFT;
                        break;
                    case 2:
                        params.gravity = Gravity.RIGHT;
                        break;
                    case 3:
                        params.gravity = Gravity.TOP;
                        container.setPadding(0,ScreenUtil.dp2px(15),0,0);
                        break;
                    case 4:
                        params.gravity = Gravity.BOTTOM;
                        break;
                }
                // The layout params were changed in place, so a layout request is needed for the
                // new gravity and padding to take effect.
                getContainer(DebugHomePage.this).requestLayout();
            }

            @Override
            public void onSecondarySelected(int index) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
                // Sizes are chosen per orientation. Indexes other than 1 and 2 leave the size
                // untouched but still request a layout.
                boolean landscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
                switch (index) {
                    case 1:
                        if (landscape) {
                            params.width = ScreenUtil.getScreenWidth() / 2 + ScreenUtil.dp2px(80);
                            params.height = ScreenUtil.getScreenHeight() - ScreenUtil.dp2px(20);
                        } else {
                            params.width = ScreenUtil.getScreenWidth();
                            // Multiplication comes before division, so a screen height of 1920
                            // gives 1920 * 2 / 3 = 1280 with no rounding loss.
                            params.height = ScreenUtil.getScreenHeight() * 2 / 3;
                        }
                        break;
                    case 2:
                        if (landscape) {
                            params.width = ScreenUtil.getScreenWidth() - ScreenUtil.dp2px(15);
                            params.height = ScreenUtil.getScreenHeight() - ScreenUtil.dp2px(20);
                        } else {
                            params.width = ScreenUtil.getScreenWidth();
                            params.height = ScreenUtil.getScreenHeight() - ScreenUtil.dp2px(20);
                        }
                        break;
                }
                container.requestLayout();
            }

        });
        return layoutPosition.getView();
    }

    @Override
    public List<TabItem> createPages() {
        // Every view is created eagerly, even the signal view whose tab is skipped when no signal
        // source is configured.
        List<TabItem> items = new ArrayList<>();
        ActivityViewBase debug = new DebugInfoView(activity);
        ActivityViewBase log = new LogInfoView(activity);
        ActivityViewBase info = new BasicInfoVpView(activity);
        ActivityViewBase frame = new PerformanceInfoView(activity);
        ActivityViewBase network = new NetworkInfoView(activity);
        ActivityViewBase signal = new SignalInfoView(activity);
        ActivityViewBase page = new PanelVpInfoView(activity);
        ActivityViewBase db = new DatabaseVpInfoView(activity);
        ActivityViewBase business = new BusinessInfoView(activity);
        items.add(new TabItem("debug", debug.getView(), 5));
        items.add(new TabItem("basicInfo", info.getView(), 2));
        items.add(new TabItem("web", page.getView(), 20));
        items.add(new TabItem("log", log.getView(), 1));
        items.add(new TabItem("network", network.getView(), 3));
        items.add(new TabItem("memory", frame.getView(), 4));
        items.add(new TabItem("business", business.getView(), 2));
        items.add(new TabItem("database", db.getView(), 60));
        // The signal tab is added only when the ActionManager config has a signal source, so the
        // list holds eight or nine items.
        if (ActionManager.getInstance().getConfig().getSignalSource() != null) {
            items.add(new TabItem("signal", signal.getView(), 40));
        }

        return items;
    }

    @Override
    public View createTopView() {
        this.currentPage = new TopPanelView(activity);
        return this.currentPage.getView();
    }

    /**
     * Static accessor that returns the base class's container field through a cast to
     * DebugBasePage. The anonymous listener above uses it.
     */
    static ViewGroup getContainer(DebugHomePage homePage) {
        return ((DebugBasePage) homePage).container;
    }
}

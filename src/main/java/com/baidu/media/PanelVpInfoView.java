/*
 * Debug pager view with Action, Console and Control tabs. addTabs builds the panels and tags them
 * 21, 25 and 26. onInit wires a PageController callback that reacts to errors 16 and 17 by jumping
 * to the tab tagged 21 and asking the action panel to verify input or handle a control error.
 * onRelease removes the callback and detaches the controller.
 */
package com.baidu.media;

import android.app.Activity;

import com.work.debugplugin.base.BaseVpInfoView;

import java.util.List;

public class PanelVpInfoView extends BaseVpInfoView {

    private ActionPanel actionPanel;
    private PageController pageController;

    public PanelVpInfoView(Activity activity) {
        super(activity);
    }

    @Override
    public void onInit() {
        super.onInit();
        pageController = new PageController();
        pageController.setCallback(new BaseEventManager.OnPageEventListener<PageType>() {
            @Override
            public void onError(int error) {
                if (tabItems == null) {
                    return;
                }
                if (error == 16 || error == 17) {
                    int index = 0;
                    // Keeps the last position whose item is tagged 21; position 0 is used if no
                    // item has that tag.
                    for (int i = 0; i < tabItems.size(); i++) {
                        TabItem item = (TabItem) tabItems.get(i);
                        if (item.getIndex() == 21) {
                            index = i;
                        }
                    }
                    viewPager.setCurrentItem(index, true);
                    if (error == 16) {
                        // actionPanel is assigned in addTabs, so the tabs must be added before
                        // such an error arrives.
                        actionPanel.verifyInput();
                    }
                    if (error == 17) {
                        actionPanel.handleControlError();
                    }
                }
            }
        });
    }

    @Override
    public void onRelease() {
        super.onRelease();
        if (pageController != null) {
            pageController.setCallback(null);
            pageController.onDetach();
        }
    }

    @Override
    public void addTabs(List<TabItem> items) {
        actionPanel = new ActionPanel(activity);
        Panel console = new ConsolePanel(activity);
        Panel control = new ControlPanel(activity);
        items.add(new TabItem("Action", actionPanel.getView(), 21));
        items.add(new TabItem("Console", console.getView(), 25));
        items.add(new TabItem("Control", control.getView(), 26));
    }
}

/*
 * Tracks the selected tab index and a per-index boolean flag, and reports to the listener through
 * two callbacks: onTabDispatched for selections and onTabStateChanged for flag transitions.
 * selectTab and setTabState both move the selected index. clearBadge acts only on the selected
 * index, so it depends on one of those having run first. reset drops every flag and dispatches the
 * unflagged value.
 */
package com.baidu.homework.activity.index;

import com.baidu.media.AnnounceTextEvent;
import com.baidu.media.EventBus;

import java.util.HashMap;

public class TabStateController {
    private int selectedTab = 0;
    private final IndexActivity activity;
    private final IndexActivity.TabSelectionListener listener;
    /**
     * An index with no entry counts as unflagged everywhere in this class.
     */
    private HashMap<Integer, Boolean> tabStates = new HashMap<>();

    public TabStateController(IndexActivity activity, IndexActivity.TabSelectionListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void dispatchSelection(int strategy) {
        if (listener != null) {
            listener.onTabDispatched(strategy);
        }
    }

    public void selectTab(int index) {
        selectedTab = index;
        if (tabStates != null) {
            // 2 when the selected tab is flagged, otherwise 1
            dispatchSelection(tabStates.containsKey(index) && tabStates.get(index) ? 2 : 1);
        }
    }

    public void clearBadge() {
        // The selected tab's flag is cleared only when it is present and true, and only then is
        // the event with that tab index posted and the listener told 1.
        if (tabStates != null && tabStates.get(selectedTab) != null && tabStates.get(selectedTab)) {
            tabStates.put(selectedTab, false);
            AnnounceTextEvent event = new AnnounceTextEvent<>(53);
            event.setTabIndex(selectedTab);
            EventBus.post(event);
            notifyListener(1);
        }
    }

    public void setTabState(boolean enabled, int index) {
        selectedTab = index;
        if (tabStates == null) {
            return;
        }

        Boolean currentState = tabStates.get(index);
        // The first report for an index is stored without notifying, so the listener only hears
        // about later changes.
        if (currentState == null) {
            tabStates.put(index, enabled);
            return;
        }

        // A change from true to false notifies 1, and from false to true notifies 0, while a
        // repeated value does nothing.
        if (currentState != enabled) {
            tabStates.put(index, enabled);
            if (currentState) {
                notifyListener(1);
            } else {
                notifyListener(0);
            }
        }
    }

    public void notifyListener(int strategy) {
        if (listener != null) {
            listener.onTabStateChanged(strategy);
        }
    }

    public void reset() {
        if (tabStates != null) {
            tabStates.clear();
        }
        // With no flags left, the dispatch value is the unflagged one.
        dispatchSelection(1);
    }
}

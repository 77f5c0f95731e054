/*
 * Keeps a capped in-memory list of items built from events and passes either the whole list or a
 * filtered subset to dispatchData. onEvent does the work: type 7 appends an item, 8 sets a filter
 * and rebuilds the subset, 9 drops the filter, and 12 empties both lists. Each branch then
 * dispatches whichever list currently applies. allItems, filteredItems and currentSign are shared
 * by these branches, and a non-null currentSign marks the filter as active. The single instance is
 * reached through getInstance.
 */
package com.baidu.media;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;

public class PluginFilterManager extends BaseEventManager<PluginItem> {

    private ArrayList<PluginItem> allItems = new ArrayList<>();
    private ArrayList<PluginItem> filteredItems = new ArrayList<>();
    private FilterBean currentSign;

    public static PluginFilterManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private PluginFilterManager() {}

    @Override
    protected void collectEventTypes(ArrayList<Integer> eventTypes) {
        eventTypes.add(7);
        eventTypes.add(8);
        eventTypes.add(9);
        eventTypes.add(12);
    }

    @Override
    public void onEvent(Event2 event) {
        switch (event.getIndex()) {
            case 8: // show sign filter view
                // Types 8, 9 and 12 act only while isLoading() is true; type 7 appends regardless.
                if (isLoading()) {
                    currentSign = (FilterBean) event.getValue();
                    Log.e("debug_plugin_filter", "Sign view 可见，bean " + currentSign);
                    refreshFiltered();
                    dispatchData(filteredItems);
                }
                break;
            case 7: // add sign
                ErrorResponse errorResponse = (ErrorResponse) event.getValue();
                DebugPanel2 debugPanel = ActionManager.getInstance().getToolVersion();
                // An item is dropped only when a debug panel exists and lists its code as hidden;
                // with no panel, every item is kept.
                if ((debugPanel == null ? true : !debugPanel.hasHiddenId(errorResponse.getCode()))) {
                    PluginItem item = new PluginItem(errorResponse.getCode(), errorResponse.getMessage(), errorResponse.getTimestamp());
                    item.setSelected(true);
                    // Holds allItems to at most 301 entries: once it has 301, the oldest is
                    // removed before each append.
                    if (allItems.size() > 300) {
                        allItems.remove(0); // FIFO
                    }
                    allItems.add(item);
                    // With a filter active, the new item joins the subset only if it matches, but
                    // the subset is dispatched either way.
                    if (currentSign != null) {
                        if (matches(item)) {
                            filteredItems.add(item);
                        }
                        dispatchData(filteredItems);
                    } else {
                        dispatchData(allItems);
                    }
                }
                break;
            case 9: // hide sign filter view
                if (isLoading()) {
                    currentSign = null;
                    filteredItems.clear();
                    dispatchData(allItems);
                }
                break;
            case 12: // clear
                if (isLoading()) {
                    allItems.clear();
                    filteredItems.clear();
                    dispatchData(allItems);
                }
                break;
        }
    }

    /**
     * Rebuilds the subset from scratch in allItems order; currentSign must already be set, since
     * matches reads it.
     */
    private void refreshFiltered() {
        filteredItems.clear();
        for (PluginItem item : allItems) {
            if (matches(item)) {
                filteredItems.add(item);
            }
        }
    }

    /**
     * The sign and keyword tests are ORed: a positive sign must equal the item's sign, a non-empty
     * keyword must appear in the title, and either passing is enough. Example: sign 3 with keyword
     * "net" accepts an item with sign 5 titled "network". With sign 0 and no keywords, nothing
     * matches.
     */
    private boolean matches(PluginItem item) {
        boolean match = false;
        if (currentSign.getSign() > 0) {
            match = item.getSign() == currentSign.getSign();
        }
        if (!TextUtils.isEmpty(currentSign.getKeyWords())) {
            if (item.getTitle().contains(currentSign.getKeyWords())) {
                match = true;
            }
        }
        return match;
    }

    @Override
    protected void onDetach() {
        // Only allItems is cleared; currentSign and filteredItems keep their values.
        if (allItems != null) {
            allItems.clear();
        }
    }

    /**
     * Returns the live list rather than a copy, so callers see later appends and clears.
     */
    public ArrayList<PluginItem> getItems() {
        return allItems;
    }

    /**
     * INSTANCE is created once, when this holder class is first initialized by getInstance.
     */
    public static class SingletonHolder {
        static PluginFilterManager INSTANCE = new PluginFilterManager();
    }
}

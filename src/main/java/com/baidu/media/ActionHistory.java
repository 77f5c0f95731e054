/*
 * Keeps a saved history of PageType entries as a single shared instance. The constructor loads the
 * list stored under the key "action_history". After that, onEvent handles the three indices
 * registered in collectEventTypes: 10 adds an entry built from the event's callback, 12 clears the
 * list while isLoading() is true, and 14 removes one entry. After any change, the whole list is
 * passed to dispatchData and saved again under the same key, so dispatched and stored contents
 * match.
 */
package com.baidu.media;

import java.util.ArrayList;
import java.util.Iterator;

public class ActionHistory extends BaseEventManager<PageType> {
    private ArrayList<PageType> historyList = new ArrayList<>();
    private ArrayList<Event2> eventList = new ArrayList<>();

    /**
     * A linear scan using PageType.equals, so what counts as a duplicate depends on how that class
     * defines equality.
     */
    private boolean contains(PageType pageType) {
        Iterator<PageType> it = this.historyList.iterator();
        while (it.hasNext()) {
            if (it.next().equals(pageType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Holder is initialized on the first getInstance call, so the stored history is loaded once
     * and only when first needed.
     */
    public static class Holder {
        static ActionHistory INSTANCE = new ActionHistory();
    }

    public static ActionHistory getInstance() {
        return Holder.INSTANCE;
    }

    private ActionHistory() {
        ArrayList arrayList = (ArrayList) JsonListUtil.loadTypedList("action_history");
        if (arrayList != null) {
            this.historyList.addAll(arrayList);
        }
    }

    /**
     * Returns the live list itself, so a caller that changes it bypasses both dispatchData and
     * saving.
     */
    public ArrayList<PageType> getHistory() {
        return this.historyList;
    }

    @Override
    public void onEvent(Event2 indexedValue) {
        int index = indexedValue.getIndex();
        if (index != 10) {
            if (index != 12) {
                if (index == 14) {
                    this.historyList.remove((PageType) indexedValue.getValue());
                } else {
                    return;
                }
            } else if (!isLoading()) {
                return;
            } else {
                this.historyList.clear();
            }
            dispatchData(this.historyList);
            JsonListUtil.saveObject("action_history", this.historyList);
            return;
        }
        // Only the most recent index-10 event is kept.
        this.eventList.clear();
        this.eventList.add(indexedValue);
        ActionCallback3 actionCallback3 = (ActionCallback3) indexedValue.getValue();
        PageType pageType = new PageType(actionCallback3.getAppId(), actionCallback3.getExtras());
        pageType.setBound(true);
        pageType.setRegistered(true);
        pageType.setToken("");
        if (!contains(pageType)) {
            // The oldest entry is dropped only when more than 50 are held, so the list can peak at
            // 51: at 50 entries nothing is removed and one is added.
            if (this.historyList.size() > 50) {
                this.historyList.remove(0);
            }
            this.historyList.add(pageType);
            dispatchData(this.historyList);
            JsonListUtil.saveObject("action_history", this.historyList);
        }
    }

    @Override
    protected void collectEventTypes(ArrayList<Integer> arrayList) {
        arrayList.add(10);
        arrayList.add(12);
        arrayList.add(14);
    }

    @Override
    public void onDetach() {
        // Empties the in-memory list without saving, so the stored copy keeps its last contents.
        ArrayList<PageType> arrayList = this.historyList;
        if (arrayList != null) {
            arrayList.clear();
        }
    }
}

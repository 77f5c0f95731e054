/*
 * Singleton event handler that pairs request callbacks (event 3) with responses (event 4) by key
 * and path, and turns each pair into a PageType record in a bounded history. Whichever half of a
 * pair arrives first waits in a pending list until its partner comes. Events 8 and 9 set and clear
 * a FilterBean, which keeps a filtered copy of the history, and event 12 empties the history.
 * Events 8, 9 and 12 act only while ViewMode reports mode 20 or 21. After each change, either the
 * filtered list or the full history is passed to dispatchData.
 */
package com.baidu.media;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;

public class HistoryFilter extends BaseEventManager<PageType> {
    private FilterBean currentFilter;
    private ArrayList<ActionCallback3> pendingRequests = new ArrayList<>();
    private ArrayList<PageType> history = new ArrayList<>();
    private ArrayList<PageType> filteredHistory = new ArrayList<>();
    private ArrayList<ResourceItem> pendingResponses = new ArrayList<>();
    /**
     * Static, so it is shared beyond a single instance; it only grows through matchesFilter and is
     * emptied only by event 9.
     */
    private static ArrayList<String> excludedNames = new ArrayList<>();

    private HistoryFilter() {
    }

    /**
     * With a filter set, the record joins filteredHistory only if it matches, and the filtered
     * list is dispatched; with no filter, the full history is dispatched instead.
     */
    private void updateFilteredHistory(PageType record) {
        if (currentFilter != null) {
            if (matchesFilter(record)) {
                filteredHistory.add(record);
            }
            dispatchData(filteredHistory);
            return;
        }
        dispatchData(history);
    }

    private boolean matchesFilter(PageType record) {
        boolean isMatch = true;
        // This result is used only when the title is empty: it needs a non-empty custom tag and an
        // app id that contains the keywords.
        boolean isMatch2 = !TextUtils.isEmpty(currentFilter.getCustomTag()) && record.getAppId().contains(currentFilter.getKeyWords());
        String title = currentFilter.getTitle();
        if (TextUtils.isEmpty(title)) {
            return isMatch2;
        }
        // Each call with a non-empty title appends it again, so the list keeps one copy per call
        // until event 9. A record fails only if its app id equals a listed non-empty name; for
        // example, title "x" rejects app id "x" and accepts "y".
        addExcludedName(title);
        Iterator<String> it = excludedNames.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            String excludedName = it.next();
            if (!TextUtils.isEmpty(excludedName) && record.getAppId().equals(excludedName)) {
                isMatch = false;
                break;
            }
        }
        return isMatch;
    }

    private static void addExcludedName(String title) {
        excludedNames.add(title);
    }

    private static void clearExcludedNames() {
        excludedNames.clear();
    }

    /**
     * Initialization-on-demand holder: the instance is created by the JVM when InstanceHolder is
     * first touched.
     */
    public static HistoryFilter getInstance() {
        return InstanceHolder.instance;
    }

    public static class InstanceHolder {
        static HistoryFilter instance = new HistoryFilter();
    }

    /**
     * Rebuilds the filtered list from the whole history; currentFilter must be non-null, because
     * matchesFilter reads it.
     */
    private void refilter() {
        filteredHistory.clear();
        Iterator<PageType> it = history.iterator();
        while (it.hasNext()) {
            PageType record = it.next();
            if (matchesFilter(record)) {
                filteredHistory.add(record);
            }
        }
    }

    @Override
    public void onEvent(Event2 indexedValue) {
        switch (indexedValue.getIndex()) {
            case 3:
                // Event 3 carries the request side; its key is matched against the path of a
                // response that is already waiting.
                ActionCallback3 aCallBack = (ActionCallback3) indexedValue.getValue();
                PageType record = new PageType(aCallBack.getAppId(), aCallBack.getName());
                // The token is set only from a matching response that is already waiting; without
                // one this record is dropped and event 4 builds the record instead.
                record.setToken("");
                record.putExtras(aCallBack.getExtras());
                Iterator<ResourceItem> it = pendingResponses.iterator();
                ResourceItem findChild = null;
                while (it.hasNext()) {
                    ResourceItem item = it.next();
                    if (item.getPath().equals(aCallBack.getKey())) {
                        findChild = item;
                        break;
                    }
                }
                // A waiting response is consumed. Otherwise the callback is queued for event 4,
                // which adds the record to history.
                if (findChild != null) {
                    record.setToken(findChild.getUrl());
                    pendingResponses.remove(findChild);
                } else {
                    pendingRequests.add(aCallBack);
                    return;
                }
                // Keep at most about 50 records
                if (history.size() > 50) {
                    history.remove(0);
                }
                history.add(record);
                updateFilteredHistory(record);
                return;
            case 4:
                // Event 4 carries the response side; the first pending request whose key equals
                // this path is used.
                ResourceItem resource = (ResourceItem) indexedValue.getValue();
                Iterator<ActionCallback3> it2 = pendingRequests.iterator();
                ActionCallback3 findRequest = null;
                while (it2.hasNext()) {
                    ActionCallback3 request = it2.next();
                    if (request.getKey().equals(resource.getPath())) {
                        findRequest = request;
                        break;
                    }
                }
                if (findRequest != null) {
                    PageType record2 = new PageType(findRequest.getAppId(), findRequest.getName());
                    // The response URL becomes the token, so records from either order of arrival
                    // carry the same data.
                    record2.setToken(resource.getUrl());
                    record2.putExtras(findRequest.getExtras());
                    if (history.size() > 50) {
                        history.remove(0);
                    }
                    history.add(record2);
                    updateFilteredHistory(record2);
                    // The matched request leaves the queue, so a later response with the same path
                    // cannot reuse it.
                    pendingRequests.remove(findRequest);
                    return;
                }
                // No request is waiting, so the response is parked until an event 3 with this key
                // arrives.
                pendingResponses.add(resource);
                return;
            case 8:
                if (ViewMode.getInstance().getMode() == 21 || ViewMode.getInstance().getMode() == 20) {
                    // The filter replaces any earlier one. Excluded names from earlier filters
                    // stay in the static list until event 9.
                    currentFilter = (FilterBean) indexedValue.getValue();
                    Log.e("debug_plugin_filter", "Log view " + "\u53ef\u89c1\uff0cbean " + currentFilter);
                    refilter();
                    dispatchData(filteredHistory);
                    return;
                }
                return;
            case 9:
                if (ViewMode.getInstance().getMode() == 21 || ViewMode.getInstance().getMode() == 20) {
                    currentFilter = null;
                    // Clearing the excluded names here is the only way that list shrinks.
                    clearExcludedNames();
                    filteredHistory.clear();
                    dispatchData(history);
                    return;
                }
                return;
            case 12:
                if (ViewMode.getInstance().getMode() == 21 || ViewMode.getInstance().getMode() == 20) {
                    // History and filteredHistory are emptied. The filter and both pending lists
                    // are kept.
                    history.clear();
                    filteredHistory.clear();
                    dispatchData(history);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    protected void collectEventTypes(ArrayList<Integer> arrayList) {
        arrayList.add(3);
        arrayList.add(4);
        arrayList.add(8);
        arrayList.add(9);
        arrayList.add(12);
    }

    /**
     * Returns the live list, so a caller's changes affect what later events trim and dispatch.
     */
    public ArrayList<PageType> getHistory() {
        return history;
    }

    @Override
    public void onDetach() {
        if (history != null) {
            history.clear();
        }
    }
}

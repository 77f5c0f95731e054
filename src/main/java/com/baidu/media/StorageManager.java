/*
 * Singleton event listener that pairs request-start events (type 1, holding UrlInfo) with result
 * events (type 2, holding RequestResult) by URL path. Each match becomes a ChatMessage record, is
 * added to a bounded recent list, and the whole list is passed to dispatchData. Type 12 clears the
 * list when NetworkState reports type 3. collectEventTypes registers the four types that onEvent
 * handles.
 */
package com.baidu.media;

import android.util.Log;

import java.util.ArrayList;

public class StorageManager extends BaseEventManager<ChatMessage> {

    private StorageManager() {
    }

    public static class SingletonHolder {
        static StorageManager instance = new StorageManager();
    }

    public static StorageManager getInstance() {
        return SingletonHolder.instance;
    }

    private ArrayList<ChatMessage> recentRecords = new ArrayList<>();
    /**
     * Returns the internal list itself, so callers see and can change later updates.
     */
    public ArrayList<ChatMessage> getRecords() {
        return  recentRecords;
    }

    /**
     * Start events waiting for their result; a matched entry is removed, and unmatched ones stay.
     */
    private ArrayList<Event2> pendingEvents = new ArrayList<>();

    @Override
    public void onEvent(Event2 value) {
        switch (value.getIndex()) {
            case 1:
                pendingEvents.add(value);
                break;
            case 2:
                RequestResult requestResult = (RequestResult) value.getValue();
                Event2 indexedValue = null;
                // The first pending entry with an equal path wins, so repeated requests to one
                // path are matched in arrival order.
                for (Event2 pending : pendingEvents) {
                    if (((UrlInfo) pending.getValue()).getUrlPath().equals(requestResult.getPath())) {
                        indexedValue = pending;
                        break;
                    }
                }
                if (indexedValue != null) {
                    ChatMessage msg = new ChatMessage(((UrlInfo) indexedValue.getValue()).getUrlPath(), "post");

                    msg.setStatusCode(requestResult.getStatusCode());
                    msg.setParams(((UrlInfo) indexedValue.getValue()).getParams());
                    // The oldest record is dropped only when the size exceeds 50 before adding: at
                    // 50 the add makes 51, and at 51 one is removed and one added, so the list
                    // stays at 51.
                    if (recentRecords.size() > 50) {
                        recentRecords.remove(0);
                    }
                    msg.setCostTime(requestResult.getCostTime());
                    // Elapsed milliseconds since the UrlInfo was created, stored as a string.
                    msg.setDuration(System.currentTimeMillis() - ((UrlInfo) indexedValue.getValue()).getCreateTime() + "");
                    recentRecords.add(msg);
                    dispatchData(recentRecords);
                    pendingEvents.remove(indexedValue);
                }
                break;
            case 8:
                // When the network type is 3, this event is only logged and handling ends.
                if (NetworkState.getInstance().getType() == 3) {
                    Log.e("debug_plugin_filter", "Net view 可见，过滤");
                    return;
                }
                break;
            case 12:
                if (NetworkState.getInstance().getType() == 3) {
                    recentRecords.clear();
                    dispatchData(recentRecords);
                }
                break;

        }
    }


    @Override
    protected void collectEventTypes(ArrayList<Integer> filters) {
        filters.add(1);
        filters.add(2);
        filters.add(8);
        filters.add(12);
    }

    /**
     * Only the records are cleared; pending start events are kept.
     */
    @Override
    public void onDetach() {
        if(recentRecords != null) {
            recentRecords.clear();
        }
    }
}

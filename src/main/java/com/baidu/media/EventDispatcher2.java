/*
 * Keeps a list of listeners for each event code and, in the base dispatcher's handle hook, calls
 * every listener registered under the event's index, in registration order. Listeners are added
 * and removed per code. The same listener may be registered more than once. Paired methods
 * register and unregister a fixed set of singleton modules in the same order.
 */
package com.baidu.media;

import android.util.Log;
import android.util.SparseArray;

import java.util.LinkedList;

/**
 * Dispatches events to the listeners registered for the event's code.
 */
public class EventDispatcher2 extends SerialDispatcher<Event2> {

    
    public interface Listener {
        void onEvent(Event2 event);
    }
    
    /**
     * Maps each event code to its listeners. A code's list is created on its first registration
     * and stays in the map even after it becomes empty.
     */
    SparseArray<LinkedList<Listener>> listeners = new SparseArray<>();
    
    
    public void addListener(int code, Listener listener) {
        LinkedList<Listener> list = listeners.get(code);
        if (list == null) {
            list = new LinkedList<>();
            listeners.put(code, list);
        }
        
        Log.e("debug_dispatcher", "Register listener " + listener + " code " + code);
        
        // There is no duplicate check: adding one listener twice under a code makes it receive
        // each event twice.
        list.add(listener);
    }
    
    
    @Override
    protected void handle(Event2 event) {
        LinkedList<Listener> list = listeners.get(event.getIndex());
        if (list == null || list.isEmpty()) {
            return;
        }
        
        for (Listener listener : list) {
            listener.onEvent(event);
        }
    }

    
    
    public void removeListener(int code, Listener listener) {
        if (listeners == null) {
            return;
        }
        
        LinkedList<Listener> list = listeners.get(code);
        if (list == null || list.size() <= 0) {
            return;
        }
        
        // Only remove when the very same instance is registered.
        for (Listener object : list) {
            if (object == listener) {
                Log.e("debug_dispatcher", "unRegister listener " + listener + " code " + code);
                // Breaking right after the removal stops the for-each iterator from advancing over
                // the changed LinkedList, which would throw a ConcurrentModificationException.
                list.remove(listener);
                break;
            }
        }
    }
    
    
    
    public void releaseModules() {
        LogFilter.getInstance().unregister();
        NetworkManager.getInstance().unregister();
        StorageManager.getInstance().unregister();
        SensorManager2.getInstance().unregister();
        HistoryFilter.getInstance().unregister();
        
        ActionHistory.getInstance().unregister();
        PluginFilterManager.getInstance().unregister();
        LiveExerciseRecorder.getInstance().unregister();
    }
    
    
    public void initModules() {
        LogFilter.getInstance().register();
        NetworkManager.getInstance().register();
        StorageManager.getInstance().register();
        SensorManager2.getInstance().register();
        HistoryFilter.getInstance().register();
        
        ActionHistory.getInstance().register();
        PluginFilterManager.getInstance().register();
        LiveExerciseRecorder.getInstance().register();
    }
}

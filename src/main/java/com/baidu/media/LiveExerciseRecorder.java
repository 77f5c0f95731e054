/*
 * Singleton event manager for event index 15 that turns each such event into a one-item list of
 * course records and dispatches it.
 */
package com.baidu.media;

import java.util.ArrayList;

public class LiveExerciseRecorder extends BaseEventManager<PageType> {
    public static class InstanceHolder {
        static LiveExerciseRecorder INSTANCE = new LiveExerciseRecorder();
    }

    public static LiveExerciseRecorder getInstance(){
        return InstanceHolder.INSTANCE;
    }

    private ArrayList<PageType> items = new ArrayList<>();

    private LiveExerciseRecorder() {
    }

    @Override
    public void onEvent(Event2 event) {
        // Events that arrive while loading are dropped rather than queued.
        if (event.getIndex() == 15) {
            if (!isLoading()) {
                // Clearing first means each dispatch carries only the latest course, never an
                // accumulated history.
                items.clear();

                final ActionCallback3 courseReceive = (ActionCallback3) event.getValue();
                PageType record = new PageType(courseReceive.getCourseId(), courseReceive.getContent());
                items.add(record);

                dispatchData(items);
            }
        }
    }

    @Override
    protected void collectEventTypes(ArrayList<Integer> types) {
        // Index 15 is the only type listed, matching the check in onEvent.
        types.add(15);
    }

    @Override
    public void onDetach() {
        if (items !=null ) {
            items.clear();
        }
    }
}

/*
 * A task that hands itself to the callback given at construction, through onItem, when it is
 * executed.
 */
package com.baidu.media;

public final class ReturnTask extends TimeOffsetCues {

    private final TaskDispatcher.TaskCallback<TimeOffsetCues> callback;

    public ReturnTask(TaskDispatcher.TaskCallback<TimeOffsetCues> taskCallback) {
        this.callback = taskCallback;
    }

    @Override
    public final void onExecute() {
        this.callback.onItem(this);
    }
}

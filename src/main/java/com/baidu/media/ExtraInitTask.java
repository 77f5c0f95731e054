package com.baidu.media;

import android.util.Log;

/**
 * Deferred task of the main process (TaskDispatcher, 3000 ms after start): builds the common
 * request parameters off the main thread, so the first request does not pay for reading screen,
 * ABI and switch values.
 */
public class ExtraInitTask extends PrioritizedTask {

    public ExtraInitTask() {
        super(3000, "ExtraInitTask");
    }

    @Override
    public void run() {
        Log.v("DispatcherLog", "ExtraInitTask common params " + CommonParams2.getParams().size());
    }
}

/*
 * Declares the lifecycle contract for an acceleration controller: init and start with a Context,
 * stop, release, and running and debug flags.
 */
package com.android.linkboost.multi;

import android.content.Context;

public interface AccController {


    public void setRunning(boolean running);


    public void setDebugMode(boolean debug);

    public void release();

    boolean isRunning();

    void init(Context context);

    void start(Context context);

    void stop();
}

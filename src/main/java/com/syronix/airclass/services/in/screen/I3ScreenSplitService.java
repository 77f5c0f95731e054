/*
 * Service contract with one method entering split screen for the given Activity.
 */
package com.syronix.airclass.services.in.screen;

import android.app.Activity;

import com.syronix.airclass.services.abs.AbsServiceProvider;

public interface I3ScreenSplitService extends AbsServiceProvider {

    void enterSplitScreen(Activity context);
}

/*
 * Opens a definition guide dialog on an Activity and reports its dismissal through the nested
 * callback.
 */
package com.syronix.airclass.services.in.mvp;

import android.app.Activity;

import com.syronix.airclass.services.abs.AbsServiceProvider;

public interface IMixDefinitionGuideService extends AbsServiceProvider {
    void openDefinitionGuideDialog(Activity activity, DefinitionGuideCallback callback);

    public interface DefinitionGuideCallback {
        void onDismiss();
    }
}

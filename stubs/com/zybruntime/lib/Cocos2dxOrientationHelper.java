// Stand-in for the Cocos runtime's Java layer (com.zybruntime.lib), outside code that no registry serves; no native engine runs.
package com.zybruntime.lib;

import android.app.Activity;
import android.view.OrientationEventListener;

/** Follows the device orientation (degrees) while the host is resumed, for the runtime's scripts. */
public class Cocos2dxOrientationHelper extends OrientationEventListener {
    private volatile int currentOrientation = ORIENTATION_UNKNOWN;

    public Cocos2dxOrientationHelper(Activity activity) {
        super(activity);
    }

    public void onResume() {
        if (canDetectOrientation()) {
            enable();
        }
    }

    public void onPause() {
        disable();
    }

    public int getCurrentOrientation() {
        return currentOrientation;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        currentOrientation = orientation;
    }
}

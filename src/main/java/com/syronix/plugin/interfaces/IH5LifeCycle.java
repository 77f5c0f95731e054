package com.syronix.plugin.interfaces;

import android.content.Intent;

/**
 * Host activity lifecycle passed to the H5 plugin pages.
 */
public interface IH5LifeCycle {

    void onStart();

    void onStop(boolean isHomeClick);

    void onPause(boolean isHomeClick);

    void onResume(boolean isHomeClick);

    void onActivityResult(int requestCode, int resultCode, Intent intent);

    void onDestroy();
}

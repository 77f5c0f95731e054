package com.android.linkboost.multi;

/**
 * Receives log information (a key and its value) that the acceleration service reports to the app.
 */
public interface LogInfoCallback {
    void onLogInfoUpdate(String key, String value);
}

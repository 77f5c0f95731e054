package com.android.linkboost.multi;

/** Outcome of a pre-registration of the device with the acceleration service. */
public interface RegisterCallback {
    void onRegisterSuccess();

    void onRegisterFail(int errorCode);
}

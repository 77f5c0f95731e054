package com.android.linkboost.multi.exception;

/** Checked exception that the public client of the acceleration SDK throws when a call to the manager fails. */
public class MpAccSDKException extends Exception {
    public MpAccSDKException(String message) {
        super(message);
    }
}

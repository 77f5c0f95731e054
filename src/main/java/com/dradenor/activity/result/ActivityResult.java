package com.dradenor.activity.result;

import android.content.Intent;

import androidx.annotation.Nullable;

/**
 * The answer an activity started for a result gave back: the request code it was started with,
 * its result code (Activity.RESULT_OK ...) and the data intent, if any.
 */
public class ActivityResult {
    private final int requestCode;
    private final int resultCode;
    @Nullable
    private final Intent data;

    public ActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    @Nullable
    public Intent getData() {
        return data;
    }
}

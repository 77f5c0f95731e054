/*
 * Holds one PrioritizedTask's outcome, namely the task, its Record, a success flag and an error
 * code, all fixed once by the package-private constructor.
 */
package com.syronix.router;

import androidx.annotation.NonNull;

import com.baidu.media.PrioritizedTask;

public class PrioritizedTaskResult {
    @NonNull
    final PrioritizedTask mTask;
    @NonNull
    final Record mRecord;

    final int mErrorCode;
    final boolean mResult;

    PrioritizedTaskResult(@NonNull PrioritizedTask task, @NonNull Record record, boolean result, int errorCode) {
        mTask = task;
        mRecord = record;
        mErrorCode = errorCode;
        mResult = result;
    }
}

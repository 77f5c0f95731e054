/*
 * Exposes the binder of a framework JobServiceEngine through a single static call.
 */
package com.baidu.media;

import android.os.IBinder;

import androidx.core.app.JobIntentService;

/**
 * Helpers for dealing with {@link JobIntentService.JobServiceEngineImpl} 
 */
public final class JobServiceBinders {
    /**
     * A null engine throws NullPointerException.
     */
    public static IBinder getBinder(android.app.job.JobServiceEngine jobServiceEngineImpl) {
        return jobServiceEngineImpl.getBinder();
    }
}

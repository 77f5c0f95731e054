package com.baidu.media;

import android.os.IBinder;

import androidx.core.app.JobIntentService;

/**
 * Helpers for dealing with {@link JobIntentService.JobServiceEngineImpl} 
 */
public final class JobServiceBinders {
    /**
     * Returns the engine's binder. A null engine throws NullPointerException.
     */
    public static IBinder getBinder(JobIntentService.JobServiceEngineImpl jobServiceEngineImpl) {
        return jobServiceEngineImpl.getBinder();
    }
}

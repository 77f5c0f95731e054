package com.dradenor.zms.transcode;

import com.dradenor.zms.ZmsObject;
import com.dradenor.zms.callback.InvokeResult;
import com.dradenor.zms.constants.TransCodeOptions;

/**
 * Transcodes a media file with the zms engine (native). start reports progress (0..100) through
 * the progress listener and the end of the job (code 0 is success) through the InvokeResult;
 * stop ends a running job.
 */
public class ZmsTransCoder extends ZmsObject {

    /** Progress of a running transcode job, in percent. */
    public interface ProgressListener {
        void onProgress(int percent);
    }

    native public void start(TransCodeOptions options, InvokeResult result, ProgressListener progressListener);

    native public void stop();
}

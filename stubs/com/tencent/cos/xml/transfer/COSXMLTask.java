// Stand-in for the Tencent Cloud COS SDK (com.tencent.cos.xml), which no registry serves: it cannot upload, so every upload fails.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;

import java.util.concurrent.Executor;

/**
 * One transfer. In the stand-in every transfer has already failed: the failure goes to the result listener
 * (on the transfer executor) as soon as one is set, unless the task was cancelled first.
 */
public class COSXMLTask {
    /** Client error code of a transfer the stand-in cannot perform. */
    public static final int CLIENT_ERROR_SDK_UNAVAILABLE = 10000;

    private final CosXmlRequest request;
    private final Executor executor;
    private final String failure;
    private CosXmlProgressListener progressListener;
    private boolean cancelled;

    COSXMLTask(CosXmlRequest request, Executor executor, String failure) {
        this.request = request;
        this.executor = executor;
        this.failure = failure;
    }

    public void setCosXmlProgressListener(CosXmlProgressListener listener) {
        this.progressListener = listener;
    }

    public void setCosXmlResultListener(final CosXmlResultListener listener) {
        if (listener == null) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (COSXMLTask.this) {
                    if (cancelled) {
                        return;
                    }
                }
                listener.onFail(request, new CosXmlClientException(CLIENT_ERROR_SDK_UNAVAILABLE, failure), null);
            }
        });
    }

    public synchronized void cancel() {
        cancelled = true;
    }

    public void cancel(boolean deleteUploadRecord) {
        cancel();
    }
}

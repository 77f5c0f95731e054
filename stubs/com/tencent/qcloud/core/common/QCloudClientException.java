// Stand-in for the Tencent Cloud core SDK (com.tencent.qcloud.core), which no registry serves.
package com.tencent.qcloud.core.common;

/** A failure on the client side (bad credentials, no network, no SDK). */
public class QCloudClientException extends Exception {
    public QCloudClientException(String message) {
        super(message);
    }

    public QCloudClientException(String message, Throwable cause) {
        super(message, cause);
    }
}

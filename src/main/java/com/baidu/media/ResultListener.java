/*
 * Failure contract: a retry limit, a status code, and handling that may rethrow.
 */
package com.baidu.media;

public interface ResultListener {
    int getRetryLimit();

    int getStatusCode();

    void handleFailure(RequestException requestException) throws RequestException;
}

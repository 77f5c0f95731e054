// Stand-in for the Honor push SDK (com.hihonor.push.sdk), which no registry serves: no push service, so no token and no message.
package com.hihonor.push.sdk;

/** Result of an asynchronous push-client request. */
public interface HonorPushCallback<T> {
    void onSuccess(T result);

    void onFailure(int errorCode, String errorString);
}

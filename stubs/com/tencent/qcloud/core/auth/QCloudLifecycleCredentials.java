// Stand-in for the Tencent Cloud core SDK (com.tencent.qcloud.core), which no registry serves.
package com.tencent.qcloud.core.auth;

/** Credentials that are valid between a start and an expiry time (seconds). */
public interface QCloudLifecycleCredentials {
    String getSecretId();

    String getSecretKey();

    String getKeyTime();

    boolean isValid();
}

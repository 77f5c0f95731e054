// Stand-in for the Tencent Cloud core SDK (com.tencent.qcloud.core), which no registry serves.
package com.tencent.qcloud.core.auth;

import com.tencent.qcloud.core.common.QCloudClientException;

/** Gives the credentials that sign the requests. */
public interface QCloudCredentialProvider {
    QCloudLifecycleCredentials getCredentials() throws QCloudClientException;

    void refresh() throws QCloudClientException;
}

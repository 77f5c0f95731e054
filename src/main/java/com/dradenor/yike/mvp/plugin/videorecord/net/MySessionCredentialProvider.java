/*
 * Hands one fixed set of temporary COS credentials to the Tencent Cloud SDK. The constructor
 * stores the values once. fetchNewCredentials, which the SDK's lifecycle base class calls to
 * obtain credentials, wraps those stored values in a new SessionQCloudCredentials. Every call
 * therefore yields the same id, key, token and window rather than new ones.
 */
package com.dradenor.yike.mvp.plugin.videorecord.net;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;
import com.tencent.qcloud.core.common.QCloudClientException;

public class MySessionCredentialProvider extends BasicLifecycleCredentialProvider {

    private String mTmpSecretId;
    private String mTmpSecretKey;
    private String mSessionToken;
    private long mExpiredTime;
    private long mStartTime;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Only stores the values; nothing is fetched here. The parameter order is id, key, token,
     * expiry, start.
     */
    public MySessionCredentialProvider(String mTmpSecretId, String mTmpSecretKey, String mSessionToken, long mExpiredTime, long mStartTime) {
        this.mTmpSecretId = mTmpSecretId;
        this.mTmpSecretKey = mTmpSecretKey;
        this.mSessionToken = mSessionToken;
        this.mExpiredTime = mExpiredTime;
        this.mStartTime = mStartTime;
    }

    @Override
    public QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76167, new Class[0], QCloudLifecycleCredentials.class);
        if (result.isSupported) {
            return (QCloudLifecycleCredentials) result.result;
        }
        // Argument order changes here: start time comes before expiry time.
        return new SessionQCloudCredentials(this.mTmpSecretId, this.mTmpSecretKey,
                this.mSessionToken, mStartTime, mExpiredTime);
    }
}

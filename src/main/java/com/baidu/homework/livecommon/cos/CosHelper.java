/*
 * Keeps one process-wide registry of Tencent Cloud object-storage transfer managers, keyed by an
 * identifier string. A caller fills a COSConfiguration with region, bucket and temporary session
 * keys and passes it to registerCos. registerCos builds a SessionCredentialProvider from those
 * keys, wraps it in a CosXmlSimpleService and a TransferManager, and stores the manager under the
 * configuration's identifier. Later code fetches that manager with getTransferManager using the
 * same identifier, so registration must come first. Each public method first asks PatchProxy, and
 * when it reports the call as supported, its result is returned instead of running the body.
 */
package com.baidu.homework.livecommon.cos;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.baidu.homework.common.utils.INoProguard;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.CosXmlSimpleService;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;
import com.tencent.qcloud.core.common.QCloudClientException;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 腾讯云存储 Helper 类
 */
public class CosHelper {

    /**
     * Created lazily by getInstance; the private constructor keeps it the only way to get an
     * instance.
     */
    private static CosHelper instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One manager per identifier; registering the same identifier again replaces the earlier
     * manager.
     */
    private final Map<String, TransferManager> transferManagers = new HashMap<>();
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, COSConfiguration> configurations = new HashMap<>();
    /**
     * Overwritten by each registerCos call, so it holds only the most recent registration's
     * provider; managers built earlier keep the provider they were created with.
     */
    private QCloudCredentialProvider credentialProvider;

    private CosHelper() {
    }

    public static CosHelper getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13690, new Class[0], CosHelper.class);
        if (result.isSupported) {
            return (CosHelper) result.result;
        }
        // Checked once without the lock so later calls skip it, then again inside the lock so two
        // threads racing on first use create only one instance.
        if (instance == null) {
            synchronized (CosHelper.class) {
                if (instance == null) {
                    instance = new CosHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 根据 configuration 注册 COS
     */
    public int registerCos(Context context, COSConfiguration configuration) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, configuration}, this, changeQuickRedirect, false, 13694, new Class[]{Context.class, COSConfiguration.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Returns 1 when the configuration, or any of identifier, appId, regionName or bucket, is
        // null; the key, token and time fields are not checked.
        if (configuration == null || configuration.identifier == null || configuration.appId == null || configuration.regionName == null || configuration.bucket == null) {
            Log.i("=arc_android=", "registerCosWithConfiguration, 配置非法, code=1");
            return 1;
        }
        credentialProvider = new SessionCredentialProvider(configuration.tmpSecretID, configuration.tmpSecretKey, configuration.sessionToken, configuration.expiredTime, configuration.startTime);
        // The service always uses HTTPS with the configured region, and the transfer settings come
        // from an unmodified builder.
        TransferManager transferManager = new TransferManager(new CosXmlSimpleService(context, new CosXmlServiceConfig.Builder().setRegion(configuration.regionName).isHttps(true).builder(), credentialProvider), new TransferConfig.Builder().build());
        transferManagers.put(configuration.identifier, transferManager);
        Log.i("=arc_android=", "registerCosWithConfiguration, 注册成功, identifier=" + configuration.identifier);
        return 0;
    }

    /**
     * 根据 identifier 获取 TransferManager
     */
    public TransferManager getTransferManager(String identifier) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{identifier}, this, changeQuickRedirect, false, 13695, new Class[]{String.class}, TransferManager.class);
        if (result.isSupported) {
            return (TransferManager) result.result;
        }
        // Returns null when no configuration with this identifier has been registered.
        return transferManagers.get(identifier);
    }

    /**
     * COS 配置参数
     */
    public static class COSConfiguration implements INoProguard {
        public String identifier;
        public String appId;
        public String regionName;
        public String bucket;
        public String path;
        public boolean useHttps = true;
        public String tmpSecretID;
        public String tmpSecretKey;
        public String sessionToken;
        public long startTime;
        public Date expiredDate;
        public long expiredTime;

        public COSConfiguration() {
        }

        /**
         * Leaves path and expiredDate null and always sets identifier to "arc_log", so every
         * configuration built this way registers under the same entry and replaces the previous
         * one.
         */
        public COSConfiguration(String tmpSecretID, String tmpSecretKey, String sessionToken, long startTime, long expiredTime, String appId, String regionName, String bucket, String path, boolean useHttps) {
            this.appId = appId;
            this.regionName = regionName;
            this.bucket = bucket;
            this.useHttps = useHttps;
            this.tmpSecretKey = tmpSecretKey;
            this.tmpSecretID = tmpSecretID;
            this.sessionToken = sessionToken;
            this.startTime = startTime;
            this.expiredTime = expiredTime;
            this.identifier = "arc_log";
        }
    }

    /**
     * Session 临时凭证提供者
     */
    public static class SessionCredentialProvider extends BasicLifecycleCredentialProvider {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String secretId;
        private String secretKey;
        private String sessionToken;
        private long expiredTime;
        private long startTime;

        /**
         * Takes expiredTime before startTime, while SessionQCloudCredentials in
         * fetchNewCredentials takes start before expiry; keep both call sites in step when
         * changing the order.
         */
        public SessionCredentialProvider(String secretId, String secretKey, String sessionToken, long expiredTime, long startTime) {
            this.secretId = secretId;
            this.secretKey = secretKey;
            this.sessionToken = sessionToken;
            this.expiredTime = expiredTime;
            this.startTime = startTime;
        }

        @Override
        public QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13697, new Class[0], QCloudLifecycleCredentials.class);
            if (result.isSupported) {
                return (QCloudLifecycleCredentials) result.result;
            }
            return new SessionQCloudCredentials(this.secretId, this.secretKey, this.sessionToken, this.startTime, this.expiredTime);
        }
    }
}

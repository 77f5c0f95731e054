/*
 * Uploads one local file to Tencent COS with temporary credentials issued by the server, and
 * reports the outcome to a caller's listener. getCredentials stores the listener and sends the
 * Credentials request. On a response, the region, bucket, filename, app id and download URL are
 * copied into fields. uploadByTencent then builds the credential provider, initCosXmlService
 * builds the service for that region, and uploadByCos starts the transfer. These steps share state
 * through fields, so each must run after the one that fills what it reads.
 */
package com.dradenor.yike.mvp.plugin.videorecord.net;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.media.NetRequestSender;
import com.baidu.media.TaggedLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.CosXmlSimpleService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.qcloud.core.auth.QCloudCredentialProvider;

import java.io.File;

public class UploadFilePresent {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set in getCredentials and null-checked before each callback, so a null listener only
     * suppresses reporting.
     */
    private UploadFileListener uploadFileListener;

    private Activity activity;
    private String uploadFilePath;
    private String unit;
    private String filetype;
    private long courseId;
    private long lessonId;

    /**
     * Both are rebuilt from each credential response; cosXmlService needs myCredentialProvider to
     * exist first.
     */
    private QCloudCredentialProvider myCredentialProvider;
    private CosXmlSimpleService cosXmlService;

    /**
     * Filled by the credentials response before uploadByTencent runs; initCosXmlService and
     * uploadByCos read them.
     */
    private String region;
    private String mBucket;
    private String mAppId;
    private String mDwUrl;
    private String mFilename;

    public static final TaggedLogger logger = new TaggedLogger("UploadFilePresent", true);

    /**
     * Only stores the inputs; nothing is sent until getCredentials is called.
     */
    public UploadFilePresent(Activity activity, String uploadFilePath, String unit, String filetype, long courseId, long lessonId) {
        this.activity = activity;
        this.uploadFilePath = uploadFilePath;

        this.unit = unit;
        this.filetype = filetype;
        this.courseId = courseId;
        this.lessonId = lessonId;

        logger.info("", "UploadFilePresent  unit  " + unit);
    }


    /**
     * credentials.credentials is dereferenced, so the response must carry the nested secrets.
     */
    private void uploadByTencent(Credentials credentials) {
        if (PatchProxy.proxy(new Object[]{credentials}, this, changeQuickRedirect, false, 76169, new Class[]{Credentials.class}, Void.TYPE).isSupported) {
            return;
        }
        // 使用服务器返回的临时密钥
        myCredentialProvider =
                new MySessionCredentialProvider(credentials.credentials.tmpSecretId,
                        credentials.credentials.tmpSecretKey,
                        credentials.credentials.sessionToken,
                        credentials.expiredTime,
                        credentials.startTime);

        // The order is fixed: the service needs the provider, and uploadByCos needs the service.
        initCosXmlService();
        uploadByCos();

    }

    private void initCosXmlService() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76170, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The region comes from the response, and requests use HTTPS.
        CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder()
                .setRegion(region)
                .isHttps(true)
                .builder();
        cosXmlService = new CosXmlSimpleService(activity, serviceConfig, myCredentialProvider);
    }

    private void uploadByCos() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76171, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TransferConfig transferConfig =
                new TransferConfig.Builder()
                        .build();
        TransferManager transferManager = new TransferManager(cosXmlService, transferConfig);
        // Yields the same path string, normalized by File.
        String srcPath = new File(uploadFilePath).toString(); //本地文件路径
        // The target bucket is bucket plus "-" plus appId; for example "media" and "123" give
        // "media-123". The object key is the filename the server assigned.
        COSXMLTask cosxmlUploadTask = transferManager.upload(mBucket + "-" + mAppId, mFilename, srcPath, null);  //创建上传任务
        //设置上传进度回调
        cosxmlUploadTask.setCosXmlProgressListener(new CosXmlProgressListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onProgress(long complete, long target) {
                if (PatchProxy.proxy(new Object[]{new Long(complete), new Long(target)}, this, changeQuickRedirect, false, 76176, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Progress is only logged; the listener is not told.
                logger.info("", "onProgress target  " + target);
            }
        });
        //设置返回结果回调
        cosxmlUploadTask.setCosXmlResultListener(new CosXmlResultListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(CosXmlRequest cosXmlRequest, CosXmlResult cosXmlResult) {
                if (PatchProxy.proxy(new Object[]{cosXmlRequest, cosXmlResult}, this, changeQuickRedirect, false, 76177, new Class[]{CosXmlRequest.class, CosXmlResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                logger.info("", "cosxmlUploadTask onSuccess  " + mFilename);
                // Reports the bucket, the server filename as the key, and the download URL.
                if (uploadFileListener != null) {
                    uploadFileListener.UploadFileSuccess(mBucket, mFilename, mDwUrl);
                }
            }

            @Override
            public void onFail(CosXmlRequest cosXmlRequest, @Nullable CosXmlClientException clientException, @Nullable CosXmlServiceException serviceException) {
                if (PatchProxy.proxy(new Object[]{cosXmlRequest, clientException, serviceException}, this, changeQuickRedirect, false, 76178, new Class[]{CosXmlRequest.class, CosXmlClientException.class, CosXmlServiceException.class}, Void.TYPE).isSupported) {
                    return;
                }
                logger.info("", "cosxmlUploadTask onFail  ");
                // The client exception is checked first; if both are present, only it is logged.
                if (clientException != null) {
                    clientException.printStackTrace();
                    logger.info("", "cosxmlUploadTask onFail  clientException " + clientException.toString());
                } else if (serviceException != null) {
                    serviceException.printStackTrace();
                    logger.info("", "cosxmlUploadTask onFail  serviceException " + serviceException.toString());
                }
                // Failure is reported whichever exception occurred.
                if (uploadFileListener != null) {
                    uploadFileListener.UploadFileFail();
                }
            }
        });
    }

    /**
     * Entry point: it replaces any earlier listener and starts the credential request, and the
     * upload follows from the response callback.
     */
    public void getCredentials(UploadFileListener uploadFileListener) {
        if (PatchProxy.proxy(new Object[]{uploadFileListener}, this, changeQuickRedirect, false, 76168, new Class[]{UploadFileListener.class}, Void.TYPE).isSupported) {
            return;
        }
        this.uploadFileListener = uploadFileListener;
        NetRequestSender.send(activity, Credentials.Input.buildInput(this.unit, filetype, courseId, lessonId),
                new Net.SuccessListener<Credentials>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResponse(Credentials response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 76173, new Class[]{Credentials.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A null response is only logged, and no listener method is called.
                        if (response == null) {
                            logger.info("", "getCredentials response null");
                            return;
                        }
                        logger.info("", "getCredentials onResponse response.filename  " + response.filename);

                        // Must be assigned before uploadByTencent, which reads region through
                        // initCosXmlService and the other fields through uploadByCos.
                        region = response.regionName;
                        mBucket = response.bucket;
                        mFilename = response.filename;
                        mAppId = response.appId;
                        mDwUrl = response.dwUrl;

                        uploadByTencent(response);
                    }
                }, new Net.ErrorListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onErrorResponse(NetError error) {
                        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 76175, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        logger.info("", "getCredentials onErrorResponse");
                        // A failed credential request is reported the same way as a failed upload.
                        if (UploadFilePresent.this.uploadFileListener != null) {
                            UploadFilePresent.this.uploadFileListener.UploadFileFail();
                        }
                    }
                });
    }


    /**
     * UploadFileSuccess receives the bucket without the app id suffix, and its key is the
     * server-assigned filename.
     */
    public interface UploadFileListener {
        void UploadFileSuccess(String bucket, String key, String dwUrl);

        void UploadFileFail();
    }

}

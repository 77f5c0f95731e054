// Stand-in for the Tencent Cloud COS SDK (com.tencent.cos.xml), which no registry serves: it cannot upload, so every upload fails.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlSimpleService;
import com.tencent.cos.xml.model.CosXmlRequest;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** Starts uploads on a COS service. */
public class TransferManager {
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

    private final CosXmlSimpleService service;
    private final TransferConfig config;

    public TransferManager(CosXmlSimpleService service, TransferConfig config) {
        this.service = service;
        this.config = config;
    }

    /** Uploads srcPath to cosPath in bucket ("name-appid"); uploadId resumes an earlier upload. */
    public COSXMLTask upload(String bucket, String cosPath, String srcPath, String uploadId) {
        String failure;
        if (srcPath == null || !new File(srcPath).isFile()) {
            failure = "source file not found: " + srcPath;
        } else {
            failure = "COS upload unavailable";
        }
        return new COSXMLTask(new CosXmlRequest(bucket, cosPath), EXECUTOR, failure);
    }
}

// Stand-in for the Tencent Cloud COS SDK (com.tencent.cos.xml), which no registry serves: it cannot upload, so every upload fails.
package com.tencent.cos.xml.exception;

import com.tencent.qcloud.core.common.QCloudClientException;

/** An upload failure on the client side, with its error code. */
public class CosXmlClientException extends QCloudClientException {
    public final int errorCode;

    public CosXmlClientException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }
}

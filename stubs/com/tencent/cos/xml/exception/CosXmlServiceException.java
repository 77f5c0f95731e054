// Stand-in for the Tencent Cloud COS SDK (com.tencent.cos.xml), which no registry serves: it cannot upload, so every upload fails.
package com.tencent.cos.xml.exception;

/** An error answer of the COS service. */
public class CosXmlServiceException extends Exception {
    private int statusCode;
    private String errorCode;

    public CosXmlServiceException(String message) {
        super(message);
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}

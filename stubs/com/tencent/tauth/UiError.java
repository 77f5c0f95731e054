// Stand-in for the QQ open SDK (com.tencent.tauth), which no registry serves.
package com.tencent.tauth;

/** Error of a QQ request: code, message and detail. */
public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }

    @Override
    public String toString() {
        return "code: " + errorCode + ", msg: " + errorMessage + ", detail: " + errorDetail;
    }
}

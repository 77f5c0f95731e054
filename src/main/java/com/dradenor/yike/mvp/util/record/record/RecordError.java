/*
 * Lists the recording failures passed to IRecordCallback.onRecordError, each pairing a numeric
 * code with a readable message. Codes run from 1 to 4 in declaration order, so getErrorCode equals
 * ordinal() + 1 for every constant.
 */
package com.dradenor.yike.mvp.util.record.record;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 录音错误
 *
 */
public enum RecordError {

    /**第一个ERROR*/
    START_RECORD_ERROR(1,"开始录音失败"),

    /**第二个STOP*/
    STOP_RECORD_ERROR(2,"结束录音失败"),

    /**第三个PERMISSION*/
    PERMISSION_FAIL(3,"申请权限失败"),

    /**第四个PERMISSION*/
    PERMISSION_DENY(4,"申请权限失败,并且不再提示");
    public static ChangeQuickRedirect changeQuickRedirect;

    private int errorCode;

    private String errorStr;

    RecordError(int errorCode, String errorStr) {
        this.errorCode = errorCode;
        this.errorStr = errorStr;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public String getErrorStr() {
        return errorStr;
    }

}

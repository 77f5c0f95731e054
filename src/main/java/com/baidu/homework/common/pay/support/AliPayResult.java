package com.baidu.homework.common.pay.support;

import android.text.TextUtils;

/**
 * The result string of an Alipay payment, "resultStatus={9000};result={...};memo={...}", split
 * into its parts. PayHandler reads resultStatus: 9000 paid, 8000 being processed, 6001
 * cancelled by the user, 6002 network error, anything else failed.
 */
public class AliPayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public AliPayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus")) {
                resultStatus = valueOf(part, "resultStatus");
            } else if (part.startsWith("result")) {
                result = valueOf(part, "result");
            } else if (part.startsWith("memo")) {
                memo = valueOf(part, "memo");
            }
        }
    }

    /** The text between the braces of key={...}. */
    private static String valueOf(String part, String key) {
        String prefix = key + "={";
        int start = part.indexOf(prefix);
        if (start < 0) {
            return "";
        }
        start += prefix.length();
        int end = part.lastIndexOf("}");
        return end >= start ? part.substring(start, end) : part.substring(start);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}

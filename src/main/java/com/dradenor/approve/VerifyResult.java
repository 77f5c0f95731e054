package com.dradenor.approve;

import com.baidu.homework.common.utils.INoProguard;

/**
 * Result of a one-key login step. The SDK steps (pre-login, phone info) give the SDK code, its
 * message, the carrier and the masked phone number; the token login gives the session (zybss) and
 * whether the account is new. A failed token login is reported as a null result instead.
 */
public class VerifyResult implements INoProguard {
    private int code;
    private String content;
    private int operator;
    private String secureNum;
    private String zybss;
    private boolean newUser;

    /** Result of an SDK step. */
    public VerifyResult(int code, String content, int operator, String secureNum) {
        this.code = code;
        this.content = content;
        this.operator = operator;
        this.secureNum = secureNum;
    }

    /** Result of the token login. */
    public VerifyResult(String zybss, boolean newUser) {
        this.zybss = zybss;
        this.newUser = newUser;
    }

    public int getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }

    public int getOperator() {
        return operator;
    }

    public String getSecureNum() {
        return secureNum;
    }

    public String getZybss() {
        return zybss;
    }

    public boolean isNewUser() {
        return newUser;
    }
}

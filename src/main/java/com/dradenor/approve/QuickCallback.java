/*
 * Single-method listener for login results; NetworkHelper.tokenLogin passes a VerifyResult on
 * success and null on failure.
 */
package com.dradenor.approve;

import com.baidu.homework.common.utils.INoProguard;

public interface QuickCallback extends INoProguard {
    void loginResult(VerifyResult result);
}

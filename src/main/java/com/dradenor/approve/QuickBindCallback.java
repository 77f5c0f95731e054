/*
 * Single-method listener that receives the JGOauthregisterStatus from phone-bind and third-party
 * registration requests.
 */
package com.dradenor.approve;

import com.baidu.homework.common.utils.INoProguard;

public interface QuickBindCallback extends INoProguard {
    void bindResult(JGOauthregisterStatus status);
}

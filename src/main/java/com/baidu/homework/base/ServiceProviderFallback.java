/*
 * Deprecated holder with a private constructor and no members, so it cannot be used.
 */
package com.baidu.homework.base;

@Deprecated
public final class ServiceProviderFallback {

    private ServiceProviderFallback() {

    }


}

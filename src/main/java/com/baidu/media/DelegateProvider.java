/*
 * Supplies a single tagged function delegate to callers on request.
 */
package com.baidu.media;

public interface DelegateProvider {

    Tagged<?> getFunctionDelegate();
}

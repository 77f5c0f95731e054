/*
 * Subclass of MethodInfoBase whose only field is always null.
 */
package com.baidu.media;

import java.lang.invoke.MethodHandleInfo;

public final class MethodInfoHolder extends MethodInfoBase {

    private final MethodHandleInfo info = null;
}

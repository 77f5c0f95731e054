/*
 * Lets a caller ask whether a class is handled and get its MessageInfo2.
 */
package com.baidu.media;

public interface MessageInfoFactory {
    boolean isSupported(Class<?> cls);

    MessageInfo2 messageInfoFor(Class<?> cls);
}

package com.baidu.media;

/**
 * Base of holders of cracked method-handle information ({@link MethodInfoHolder}).
 */
public abstract class MethodInfoBase {
}

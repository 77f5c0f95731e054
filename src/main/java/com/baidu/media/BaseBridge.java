package com.baidu.media;

/**
 * Base of the native/web bridge holders; DeviceUtilsBridge is one.
 */
public class BaseBridge {
}

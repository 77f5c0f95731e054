package com.baidu.media;

/**
 * Final and empty: it declares no members and cannot be subclassed.
 */
public final class UtilHolder {

}

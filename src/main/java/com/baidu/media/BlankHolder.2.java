package com.baidu.media;

/**
 * Declares no fields or methods, so instances carry no state.
 */
public final class BlankHolder {
}

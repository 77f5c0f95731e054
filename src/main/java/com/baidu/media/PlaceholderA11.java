package com.baidu.media;

/**
 * 占位类
 **/
public final class PlaceholderA11 {
}

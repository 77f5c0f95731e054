/*
 * Exposes an integer code paired with a text label.
 */
package com.baidu.media;

public interface Labeled {
    int getCode();

    String getLabel();
}

/*
 * Single-method interface that supplies an HttpStack2 on each create call.
 */
package com.baidu.media;

public interface ItemFactory {
    HttpStack2 create();
}

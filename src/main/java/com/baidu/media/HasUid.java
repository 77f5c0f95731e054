/*
 * Declares one accessor returning a long uid.
 */
package com.baidu.media;

public interface HasUid {
    long getUid();
}

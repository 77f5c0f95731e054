/*
 * An empty interface that declares no methods.
 */
package com.baidu.media;

public interface Tag2 {
}

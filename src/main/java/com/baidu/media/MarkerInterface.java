/*
 * Empty interface declaring no methods; implementing it adds no behavior.
 */
package com.baidu.media;

public interface MarkerInterface {
}

/*
 * Empty interface with no methods, so implementing it requires nothing.
 */
package com.baidu.media;

public interface ReservedCallback {
}

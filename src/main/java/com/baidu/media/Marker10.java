/*
 * Declares no members, so implementing it adds no methods.
 */
package com.baidu.media;

public interface Marker10 {
}

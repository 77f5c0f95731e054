/*
 * Interface with no methods, so implementing it adds no code.
 */
package com.baidu.media;

public interface Marker {

}

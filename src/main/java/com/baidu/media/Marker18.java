/*
 * Declares no methods; implementing it adds only the type itself.
 */
package com.baidu.media;

public interface Marker18 {
}

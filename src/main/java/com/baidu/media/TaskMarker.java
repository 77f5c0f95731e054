/*
 * Declares no methods, so implementing it adds only the type itself.
 */
package com.baidu.media;

public interface TaskMarker {
}

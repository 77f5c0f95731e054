/*
 * Deprecated interface that declares no methods, so implementing it adds no obligations.
 */
package com.baidu.media;

@Deprecated
public interface LegacyCourseCallback {
}

/*
 * Wrapper around a nullable UploadState, exposed to Java as a field.
 */
package com.baidu.media

class StateHolder(
    @JvmField val state: UploadState?
)

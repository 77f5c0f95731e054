/*
 * Empty marker interface with no methods for types to implement.
 */
package com.baidu.media;

public interface BridgeMarker {}

package com.baidu.media;

/**
 * Empty interface with no methods, so implementing it adds no behaviour.
 */
public interface EmptyMarker8 {}

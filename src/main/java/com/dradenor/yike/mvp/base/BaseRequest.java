/*
 * Marker interface for request types; it makes every implementation Serializable.
 */
package com.dradenor.yike.mvp.base;

import java.io.Serializable;

public interface BaseRequest extends Serializable {}

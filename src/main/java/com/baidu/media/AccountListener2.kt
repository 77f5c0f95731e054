/*
 * Declares a marker interface that extends Marker14 and adds no members.
 */
package com.baidu.media

public interface AccountListener2 : Marker14

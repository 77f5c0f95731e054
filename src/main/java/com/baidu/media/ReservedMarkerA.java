/*
 * Empty final class with no fields or methods, so it carries no state or behavior.
 */
package com.baidu.media;

public final class ReservedMarkerA {}

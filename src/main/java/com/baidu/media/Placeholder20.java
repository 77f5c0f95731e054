/*
 * Empty final class with no fields, methods or declared constructor.
 */
package com.baidu.media;

public final class Placeholder20 {}

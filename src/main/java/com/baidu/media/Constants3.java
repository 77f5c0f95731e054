/*
 * Declares no fields or methods: a final, empty class that cannot be subclassed.
 */
package com.baidu.media;

public final class Constants3 {}

/*
 * Declares a final class with an empty body and no members.
 */
package com.baidu.media;

public final class EmptyPlaceholder8 {}

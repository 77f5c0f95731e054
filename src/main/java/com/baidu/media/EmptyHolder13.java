/*
 * A final type with no members, state or behaviour.
 */
package com.baidu.media;

public final class EmptyHolder13 {}

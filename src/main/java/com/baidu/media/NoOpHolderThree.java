/*
 * Empty final class; it declares nothing and does nothing.
 */
package com.baidu.media;

public final class NoOpHolderThree {}

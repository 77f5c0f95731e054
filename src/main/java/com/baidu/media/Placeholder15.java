/*
 * Empty final class that declares no members or behaviour here.
 */
package com.baidu.media;

public final class Placeholder15 {}

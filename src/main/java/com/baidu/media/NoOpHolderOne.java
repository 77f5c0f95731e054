/*
 * Final empty class; it declares no members and holds no state.
 */
package com.baidu.media;

public final class NoOpHolderOne {}

/*
 * Declares no fields or methods; instances carry no state.
 */
package com.baidu.media;

public final class EmptyHolderC5 { }

package com.baidu.media;

/**
 * No fields or methods; instances carry no state.
 */
public final class EmptyPlaceholder {
}

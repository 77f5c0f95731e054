package com.baidu.media;

/**
 * Declares no members, so it carries no behavior or state.
 */
public final class EmptyHolderA5 {
}

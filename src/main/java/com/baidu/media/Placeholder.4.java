package com.baidu.media;

/**
 * Final with no members, so it cannot be extended and holds no state.
 */
public final class Placeholder {
}

package com.baidu.media;

/**
 * A provider that may be missing; {@link NullProvider2} stands for none.
 */
public interface Provider2 {
}

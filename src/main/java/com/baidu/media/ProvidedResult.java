package com.baidu.media;

/**
 * The result a {@link ResultProvider} hands out. No caller reads members of it.
 */
public interface ProvidedResult {
}

package com.baidu.media;

public interface Transformer {
  /**
   * Varargs allow zero or more loader inputs, which are combined into one loader.
   */
  BufferLoader create(BufferLoader... loaders);

}

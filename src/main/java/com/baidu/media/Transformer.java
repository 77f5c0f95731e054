package com.baidu.media;

public interface Transformer {
  /**
   * Varargs allow zero or more Loader inputs, which are combined into one Loader.
   */
  Loader transform(Loader... inputs);

}

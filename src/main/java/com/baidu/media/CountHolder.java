/*
 * Serializable holder of a mutable map from Long keys to Integer counts.
 */
package com.baidu.media;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class CountHolder implements Serializable {
  public Map<Long, Integer> counts = new HashMap<>();
}

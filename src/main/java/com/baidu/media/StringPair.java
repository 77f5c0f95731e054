/*
 * Mutable holder for a key and a value string, both public.
 */
package com.baidu.media;

public class StringPair {
  public String key;
  public String value;
  
  public StringPair(String key, String value) {
    this.key = key;
    this.value = value;
  }
}

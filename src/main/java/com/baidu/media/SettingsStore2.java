/*
 * Interface for storing a boolean flag by key and fetching a settings snapshot.
 */
package com.baidu.media;

public interface SettingsStore2 {

  boolean putFlag(String key, boolean value);

  CombinedMediaSnapshot getSettings();
}

package com.baidu.media;

/**
 * Has no members, so implementing it adds no behaviour or obligations.
 */
public interface Marker16 {
  // Intentionally empty.
}

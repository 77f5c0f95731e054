/*
 * Tracks in-progress load jobs by cache key in two separate maps, chosen by the job's
 * onlyRetrieveFromCache flag. A cache-only lookup and a normal lookup for the same key therefore
 * never find each other's job.
 */
package com.baidu.media;

import java.util.HashMap;
import java.util.Map;

public final class JobRegistry {
  private final Map<DiskCacheKey, LoadJob<?>> falseMap = new HashMap<>();
  private final Map<DiskCacheKey, LoadJob<?>> trueMap = new HashMap<>();

  JobRegistry() {
  }

  private Map<DiskCacheKey, LoadJob<?>> selectMap(boolean onlyRetrieveFromCache) {
    return onlyRetrieveFromCache ? trueMap : falseMap;
  }

  LoadJob<?> get(DiskCacheKey diskCacheKey, boolean onlyRetrieveFromCache) {
    return selectMap(onlyRetrieveFromCache).get(diskCacheKey);
  }

  void put(DiskCacheKey diskCacheKey, LoadJob<?> job) {
    selectMap(job.onlyRetrieveFromCache()).put(diskCacheKey, job);
  }

  void remove(DiskCacheKey diskCacheKey, LoadJob<?> job) {
    Map<DiskCacheKey, LoadJob<?>> jobMap = selectMap(job.onlyRetrieveFromCache());
    // Removes only if the mapped job is this one, so a job that finishes late cannot evict a newer
    // job under the same key.
    if (job.equals(jobMap.get(diskCacheKey))) {
      jobMap.remove(diskCacheKey);
    }
  }
}

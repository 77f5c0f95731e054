/*
 * Looks up cached files for each source key of a decode and starts a fetch on the first one that a
 * file model loader can handle. Keys are walked in order by sourceIndex. For a key whose cached
 * file is present, its loaders are tried by modelLoaderIndex until one builds load data that has a
 * decode path; that data is then fetched with this object as the callback. Results come back
 * through onDataReady or onLoadFailed, which pass them to the load callback marked as coming from
 * the data disk cache.
 */
package com.baidu.media;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.List;

public class DataCacheGenerator implements FetcherGenerator, DataFetcher.DataCallback<Object> {
  private final List<DiskCacheKey> sourceKeys;
  private final DecodeHelper<?> helper;
  private final FetcherGenerator.LoadCallback callback;
  
  /**
   * Starts at -1 so that the first increment selects key 0.
   */
  private int sourceIndex = -1;
  
  private DiskCacheKey currentKey;
  
  private List<ModelLoader<File, ?>> modelLoaders;
  
  private int modelLoaderIndex;
  
  /**
   * Volatile so that cancel, which reads it once into a local, sees the fetch most recently
   * started.
   */
  private volatile ModelLoader.LoadData<?> loadData;
  
  private File cacheFile;
  
  DataCacheGenerator(DecodeHelper<?> paramDecodeHelper, FetcherGenerator.LoadCallback paramLoadCallback) {
    this(paramDecodeHelper.getSourceKeys(), paramDecodeHelper, paramLoadCallback);
  }
  
  DataCacheGenerator(List<DiskCacheKey> paramList, DecodeHelper<?> paramDecodeHelper, FetcherGenerator.LoadCallback paramLoadCallback) {
    this.sourceKeys = paramList;
    this.helper = paramDecodeHelper;
    this.callback = paramLoadCallback;
  }
  
  @Override
  public boolean isCancelled()
  {
    while (true) {
      boolean started = false;
      List<ModelLoader<File, ?>> modelLoaders = this.modelLoaders;

      if (modelLoaders != null) {
        if (hasNextModelLoader()) {
          // Cleared so that a pass in which no loader matches leaves no stale fetcher for cancel.
          this.loadData = null;

          while (!started && hasNextModelLoader()) {
            loadData = this.modelLoaders
                .get(modelLoaderIndex++)
                .buildLoadData(
                    cacheFile,
                    helper.getOverrideWidth(),
                    helper.getOverrideHeight(),
                    helper.getDiskCacheStrategy());

            if (loadData != null
                && helper.hasLoadPath(loadData.fetcher.getDataClass())) {
              loadData.fetcher.loadData(helper.getOptions(), this);
              started = true;
            }
          }

          // Returns after one pass over this file's remaining loaders, whether or not a fetch
          // started.
          return started;
        }
      }

      sourceIndex++;
      if (sourceIndex >= sourceKeys.size()) {
        return false;
      }

      DiskCacheKey sourceId = sourceKeys.get(sourceIndex);
      // The lookup key pairs the source key with the request signature.
      DataCacheKey originalKey =
          new com.baidu.media.DataCacheKey(sourceId, helper.getSignature());

      cacheFile =
          helper.getDiskCache().get(originalKey);

      if (cacheFile != null) {
        this.currentKey = sourceId;
        this.modelLoaders = helper.getFileModelLoaders(cacheFile);
        this.modelLoaderIndex = 0;
      }
    }
  }
  
  private boolean hasNextModelLoader() {
    return (this.modelLoaderIndex < this.modelLoaders.size());
  }
  
  @Override
  public void cancel() {
    ModelLoader.LoadData<?> local = this.loadData;
    if (local != null)
      local.fetcher.cancel(); 
  }
  
  @Override
  public void onDataReady(Object data) {
    this.callback.onDataReady(this.currentKey, data, this.loadData.fetcher, DataSource3.DATA_DISK_CACHE, this.currentKey);
  }
  
  @Override
  public void onLoadFailed(@NonNull Exception e) {
    this.callback.onDataFailed(this.currentKey, e, this.loadData.fetcher, DataSource3.DATA_DISK_CACHE);
  }
}

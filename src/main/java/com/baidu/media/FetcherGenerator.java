package com.baidu.media;

import androidx.annotation.Nullable;

/**
 * One stage of a load. Its outcomes are reported through LoadCallback.
 */
public interface FetcherGenerator {

  /**
   * Starts the next load attempt.
   */
  boolean startNext();

  /**
   * Cancels the load.
   */
  void cancel();

  /**
   * onDataReady receives originalKey and attemptedKey separately. Both success and failure also
   * report the fetcher and the data source used.
   */
  interface LoadCallback {
    /**
     * Requests that startNext() be called again.
     */
    void onReschedule();

    /**
     * Notifies the callback that the load is complete.
     *
     * @param originalKey            The id of the loaded data.
     * @param data                   The loaded data, may be null.
     * @param dataFetcher            The data fetcher we attempted to load from.
     * @param dataSource            The data source we were loading from.
     * @param attemptedKey       The key we were loading data from.
     */
    void onDataReady(DiskCacheKey originalKey, @Nullable Object data,
        DataFetcher<?> dataFetcher, DataSource3 dataSource,
        DiskCacheKey attemptedKey);

    /**
     * Notifies the callback that the load has failed with the given
     * exception.
     *
     * @param attemptedKey   The key we were using to load.
     * @param e              The exception that caused the load to fail.
     * @param dataFetcher    The fetcher we were loading from.
     * @param dataSource    The data source we were loading from.
     */
    void onDataFailed(DiskCacheKey attemptedKey, Exception e,
        DataFetcher<?> dataFetcher, DataSource3 dataSource);
  }
}

package com.baidu.media;

/**
 * A listener that receives a loaded {@link Resource2} or an error.
 */
public interface TaskListener {
    Object getResult();


  /**
   * Receives either an error or a loaded resource together with the DataSource3 it came from.
   */
  void deliverError(GlideException e);
  void deliverResult(Resource2<?> result, DataSource3 dataSource);
}

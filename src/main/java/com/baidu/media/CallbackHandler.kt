package com.baidu.media

import java.io.IOException
import okhttp3.Call

/**
 * A callback interface used when we get a response from the remote server.
 */
interface CallbackHandler<ClazzT, T, ListT> {

  /**
   * Invoked when a response has been received from the remote server.
   *
   * @param call the current [Call].
   * @param response the content of the response we received from the
   * remote server.
   */
  fun onResponse(
    call: Call,
    response: String?,
    clazz: Class<ClazzT>,
    callback: ProgressListener<T, ListT>?
  )

  /**
   * Invoked when a network exception occurred while communicating with
   * the remote server.
   */
  fun onFailure(call: Call, e: IOException, callback: ProgressListener<T, ListT>?)
}

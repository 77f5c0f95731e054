/*
 * Lets a caller stop a task and read its integer state.
 */
package com.baidu.media

interface TaskController {
  fun stop()
  val state: Int
}

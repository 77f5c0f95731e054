/*
 * Enumerates server error kinds, each carrying a nullable integer code.
 */
package com.baidu.media

/**
 * 错误码的枚举类
 */
enum class ServerErrorCode(private var code: Int?) {
  //未知错误
  SERVER_OTHER(0),
  //中断异常
  INTERRUPT(1),
  //服务端超时
  SERVER_TIMEOUT(2),
  ;

  /**
   * Constants are shared singletons, so this changes the code everywhere.
   */
  fun setCode(code: Int?) {
    this.code = code
  }

}

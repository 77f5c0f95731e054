/*
 * Enumerates result codes, each carrying its integer value in err.
 */
package com.baidu.media

enum class ErrorCode2 constructor(val err: Int){
    err_unknown(-1),
    success(0),
    err_net(1)
}

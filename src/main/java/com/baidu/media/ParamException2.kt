/*
 * Exception subclass that carries only a message, with no cause attached.
 */
package com.baidu.media

class ParamException2(msg:String):Exception(msg)

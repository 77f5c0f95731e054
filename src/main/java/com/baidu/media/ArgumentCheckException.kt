/*
 * Exception carrying only a message, which is passed straight to Exception.
 */
package com.baidu.media

class ArgumentCheckException(s: String) : Exception(s)

/*
 * Implements ToolLogger by printing "tag:message" lines, sending debug and info to standard output
 * and warnings, errors and fatal messages to standard error.
 */
package com.baidu.media

class ConsoleLogger : ToolLogger {
  override fun debug(
    tag: String,
    message: String
  ) {
    println("$tag:$message")
  }

  override fun info(
    tag: String,
    message: String
  ) {
    println("$tag:$message")
  }

  override fun warn(
    tag: String,
    message: String,
    throwable: Throwable
  ) {
    // Only the throwable's string form is appended after a colon; no stack trace is printed.
    System.err.println("$tag:$message:$throwable")
  }

  override fun error(
    tag: String,
    message: String
  ) {
    System.err.println("$tag:$message")
  }

  override fun error(
    tag: String,
    message: String,
    throwable: Throwable
  ) {
    System.err.println("$tag:$message:$throwable")
  }

  override fun warning(
    tag: String,
    message: String
  ) {
    System.err.println("$tag:$message")
  }

  fun fatal(
    tag: String,
    message: String
  ) {
    System.err.println("$tag:$message")
  }
}

package com.baidu.media

/**
 * Null request data exception.
 *
 */
internal class NullRequestDataException : RuntimeException("The request's data is null.")

package com.baidu.media

/**
 * Base class for typed values; declares no members.
 */
abstract class TypedHolder<T>

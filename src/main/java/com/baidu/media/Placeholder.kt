package com.baidu.media

/**
 * Empty class with no state or behaviour of its own.
 */
class Placeholder

package com.baidu.media

/**
 * With a private constructor, only code inside this class body can create or extend it.
 */
abstract class AbstractHelper private constructor()

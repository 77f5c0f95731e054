package com.baidu.media

/**
 * Base contract that [ChildInterface] extends; it declares no members.
 */
interface ParentInterface

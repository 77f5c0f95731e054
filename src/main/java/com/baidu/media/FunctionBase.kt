package com.baidu.media

/**
 * Common supertype of this package's function types ([Function10] and the other arities); [R] is the result.
 */
interface FunctionBase<out R>

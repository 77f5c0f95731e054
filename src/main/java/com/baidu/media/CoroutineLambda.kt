/*
 * Base for objects that are both a function of fixed arity and a continuation; with no completion,
 * toString renders it as a lambda.
 */
package com.baidu.media

abstract class CoroutineLambda(
    override val arity: Int,
    completion: Resumable<Any?>?
) : CoroutineContinuation(completion), FunctionWithArity<Any?> {
    constructor(arity: Int) : this(arity, null)

    override fun toString(): String =
        if (completion == null)
            LambdaReflection.renderLambdaToString(this) // this is lambda
        else
            super.toString() // this is continuation
}

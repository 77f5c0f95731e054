package com.baidu.media

/**
 * Base class for suspend lambdas: a continuation that also carries the arity of the function it represents.
 */
abstract class LambdaContinuation(
    override val arity: Int,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion), FunctionWithArity<Any?> {
    constructor(arity: Int) : this(arity, null)

    /**
     * completion is null only for the bare lambda; once bound to a caller it prints as a
     * continuation.
     */
    override fun toString(): String =
        if (completion == null) Reflection.renderLambdaToString(this) // this is lambda
        else super.toString() // this is continuation
}

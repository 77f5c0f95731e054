/*
 * Runs the interceptors in list order. Each proceed call builds a new chain with the index one
 * higher and hands it to the current interceptor, which continues the chain by calling proceed
 * again. Once the index passes the end of the list, the transformer turns the input into the
 * result. The builder collects the interceptors, the input and the transformer, and refuses to
 * build without an input.
 */
package com.dradenor.yike.mvp.record.signals.Interceptor

class RealInterceptorChain<I, R> private constructor(
    private val interceptors: List<IRecordSignalsInterceptor<I, R>>,
    private val index: Int,
    private val input: I,
    private var transformer: Transformer<I, R>?
) : IRecordSignalsInterceptor.Chain<I, R> {

    override fun index(): Int {
        return index
    }

    override fun input(): I {
        return input
    }

    override fun interceptors(): List<IRecordSignalsInterceptor<I, R>> {
        return interceptors
    }

    override fun proceed(input: I): R {
        if (index < interceptors.size) {
            // The next chain carries the input passed here, so an interceptor can hand a changed
            // value onward.
            val chain = RealInterceptorChain(
                interceptors,
                index + 1,
                input,
                transformer
            )

            return interceptors[index].intercept(chain)
        } else {
            // If no transformer was set, the input itself is returned, cast to R.
            val transformer = transformer ?: return input as R
            return transformer.apply(input)!!
        }
    }

    class InterceptorChainBuilder<I, R> {
        private val interceptors = mutableListOf<IRecordSignalsInterceptor<I, R>>()
        private var input: I? = null
        private var transformer: Transformer<I, R>? = null

        fun addInterceptor(interceptor: IRecordSignalsInterceptor<I, R>): InterceptorChainBuilder<I, R> {
            interceptors.add(interceptor)
            return this
        }

        fun setInput(input: I): InterceptorChainBuilder<I, R> {
            this.input = input
            return this
        }

        fun transform(transformer: Transformer<I, R>): InterceptorChainBuilder<I, R> {
            this.transformer = transformer
            return this
        }

        fun build(): RealInterceptorChain<I, R> {
            // A null input, including one set to null on purpose, makes build throw.
            val inputValue = input
                ?: throw IllegalStateException("Input must be set before building the chain.")

            return RealInterceptorChain(
                interceptors,
                0,
                inputValue,
                transformer,
            )
        }
    }
}

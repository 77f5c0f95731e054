/*
 * Contract for interceptors that each handle an input and pass control onward through
 * Chain.proceed until a final conversion produces the result.
 */
package com.dradenor.yike.mvp.record.signals.Interceptor

interface IRecordSignalsInterceptor<T,R> {
    interface Chain<T, R> {

        fun index(): Int

        /**
         * 返回原始输入。
         */
        fun input(): T

        fun interceptors(): List<IRecordSignalsInterceptor<T, R>>

        /**
         * 执行下一个拦截器，所有拦截器执行完后进行转换。
         * @param input 输入，可以用原始输入
         * @return 最终转换的输出
         */
        fun proceed(input: T): R
    }

    fun intercept(chain: Chain<T, R>): R
}

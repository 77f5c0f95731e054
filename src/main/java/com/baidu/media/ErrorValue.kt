/*
 * Stands in for a value that is an error: getValue always throws, and the ErrorWithMessage variant
 * made by Factory.create returns its message as an error type and as its string form.
 */
package com.baidu.media

abstract class ErrorValue : ValueCallback<Unit>(Unit) {
    override fun getValue(): Unit {
        throw UnsupportedOperationException()
    }

    class ErrorWithMessage(private val message: String) : ErrorValue() {
        override fun createTarget(module: DeclarationNode): AnnotatedType {
            return ErrorUtils.createErrorType(message)
        }

        override fun toString(): String = message
    }

    companion object Factory {
        fun create(message: String): ErrorValue = ErrorWithMessage(message);
    }
}

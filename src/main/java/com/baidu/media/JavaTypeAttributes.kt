/*
 * Immutable description of how a Java type is used; withFlexibility returns a copy that differs
 * only in flexibility.
 */
package com.baidu.media

data class JavaTypeAttributes(
    val howThisTypeIsUsed: ScopeType2,
    val flexibility: Flexibility2 = Flexibility2.INFLEXIBLE,
    val isForAnnotationParameter: Boolean = false,
    val upperBoundOfTypeParameter: TypeParameter? = null
) {
    fun withFlexibility(flexibility: Flexibility2): JavaTypeAttributes {
        return copy(flexibility = flexibility)
    }
}

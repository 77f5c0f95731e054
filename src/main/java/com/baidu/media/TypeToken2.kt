/*
 * Wraps a reflective Type so it can be compared and hashed by that type alone. Factory.create
 * chooses the concrete token class from the kind of Type it receives.
 */
package com.baidu.media

import java.lang.reflect.GenericArrayType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType

abstract class TypeToken2  : BaseDescriptor {

    protected abstract val type: Type

    /**
     * Equality ignores the concrete subclass, so two tokens with the same type are equal.
     */
    override fun equals(o: Any?): Boolean {
        return o is TypeToken2 && type == o.type
    }

    override fun hashCode(): Int {
        return type.hashCode()
    }

    override fun toString(): String {
        return javaClass.name + ": " + type
    }

    companion object Factory {
        /**
         * The order of checks matters. Primitives come first, then arrays, whether a
         * GenericArrayType or an array Class. Wildcards come next. Everything else, including
         * String::class.java, becomes a ParameterizedTypeToken.
         */
        fun create(type: Type): TypeToken2 {
            val isClass = type is Class<*>
            if (type is Class<*> && type.isPrimitive) {
                return ReflectClassType(type)
            } else if (type is GenericArrayType || isClass && (type as Class<*>).isArray) {
                return ArrayTypeToken(type)
            } else if (type is WildcardType) {
                return WildcardTypeToken(type)
            } else {
                return ParameterizedTypeToken(type)
            }
        }
    }
}

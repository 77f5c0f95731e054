/*
 * Base for a subtype-checking context: subclasses supply the type queries, while this class keeps
 * a reusable deque and set of supertypes. initialize must run before clear, since clear
 * dereferences both collections with !!. The collections are created once and kept across later
 * initialize calls. The open hooks return defaults that subclasses may override, and
 * SupertypeHandler chooses whether a type is reduced to its upper bound, to its lower bound, or
 * rejected.
 */
package com.baidu.media

import java.util.ArrayDeque

abstract class TypeCheckerContext : TypeOperations {
    /**
     * Can be read from outside but not set; it stays null until initialize first runs.
     */
    var supertypesDeque: ArrayDeque<FlexibleKotlinType>? = null
        private set
    var supertypesSet: MutableSet<FlexibleKotlinType>? = null
        private set
    private var isAllowedTypeVariable = false
    private var argumentsDepth = 0

    fun initialize() {
        isAllowedTypeVariable = true
        // The initial capacity of 4 is only a sizing hint; the deque grows as needed.
        if (supertypesDeque == null) supertypesDeque = ArrayDeque(4)
        if (supertypesSet == null) supertypesSet = SetFactory.create()
    }

    fun clear() {
        // Empties the collections but keeps the instances, so the next initialize reuses them.
        supertypesDeque!!.clear()
        supertypesSet!!.clear()
        isAllowedTypeVariable = false
    }

    open fun checkSubtype(subType: FlexibleKotlinType, superType: PacketSink): SubtypeCheckResult {
        // The default result is CHECK_SUBTYPE_AND_LOWER for every pair; subclasses override this
        // to return another case.
        return SubtypeCheckResult.CHECK_SUBTYPE_AND_LOWER
    }

    open fun customIsSubtype(subType: Marker22, superType: Marker22): Boolean? {
        // Returns null for every pair, giving no custom verdict; overrides return true or false to
        // decide.
        return null
    }

    abstract fun isCapturedType(type: FlexibleKotlinType): Boolean

    abstract fun isNothingType(type: FlexibleKotlinType): Boolean

    abstract fun isErrorTypeEqualsToAnything(): Boolean

    abstract fun isStubTypeEqualsToAnything(): Boolean

    abstract fun hasFlexibleBounds(type: Marker22): Boolean

    abstract fun isProjectionNotNull(type: Marker22): Boolean

    abstract fun isTypeVariable(type: Marker22): Boolean

    abstract override fun load(list: ArgumentList, index: Int): MarkerInterface3

    abstract override fun lowerBound(type: Marker22): FlexibleKotlinType

    abstract override fun typeConstructor(type: Marker22): StateWritable?

    abstract fun getCapturedType(type: FlexibleKotlinType): SupertypeHandler

    abstract fun isIntersection(type: Marker22): Boolean

    abstract override fun upperBound(type: Marker22): FlexibleKotlinType

    abstract fun findSupertypes(type: FlexibleKotlinType, globalAnnotation: StateWritable): MutableList<FlexibleKotlinType>?

    abstract fun getArgument(type: FlexibleKotlinType, param: Int): MarkerInterface3?

    abstract fun areEqualConstructors(first: StateWritable, second: StateWritable): Boolean

    abstract fun refineType(type: Marker22): Marker22?

    abstract fun prepareType(type: Marker22): Marker22

    abstract fun isDynamicType(type: Marker22): Boolean

    enum class SubtypeCheckResult {
        CHECK_ONLY_LOWER,
        CHECK_SUBTYPE_AND_LOWER,
        SKIP_LOWER
    }

    sealed class SupertypeHandler {
        object UnsupportedHandler : SupertypeHandler() {
            override fun transform(context: TypeCheckerContext, type: Marker22): Nothing {
                // Choosing this handler marks a type that must not be transformed, so any call to
                // it throws.
                throw UnsupportedOperationException("Should not be called")
            }
        }

        object UpperBoundHandler : SupertypeHandler() {
            override fun transform(context: TypeCheckerContext, type: Marker22): FlexibleKotlinType {
                return context.upperBound(type)
            }
        }

        object LowerBoundHandler : SupertypeHandler() {
            override fun transform(context: TypeCheckerContext, type: Marker22): FlexibleKotlinType {
                return context.lowerBound(type)
            }
        }

        abstract class DefaultHandler : SupertypeHandler()

        abstract fun transform(context: TypeCheckerContext, type: Marker22): FlexibleKotlinType
    }
}

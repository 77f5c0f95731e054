package com.baidu.media

/** Maps each [TypeVariance] constant to its branch index in `when` dispatches. */
object VarianceSwitchMap {
    @JvmField
    val switchMapVariance = IntArray(TypeVariance.values().size)

    /**
     * Any constant not set here keeps 0, which matches none of the listed branches.
     */
    init {
        switchMapVariance[TypeVariance.INVARIANT.ordinal] = 1
        switchMapVariance[TypeVariance.IN_VARIANCE.ordinal] = 2
        switchMapVariance[TypeVariance.OUT_VARIANCE.ordinal] = 3
    }
}

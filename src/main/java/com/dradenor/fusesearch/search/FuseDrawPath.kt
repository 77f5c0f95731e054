/*
 * Holds fixed drawing data for outlines: a shared stroke color and a translucent fill, plus three
 * nested shapes (PathBigWidth, PathSmall, PathRight), each pairing a width and height with a table
 * of point rows. Every getter first passes its own changeQuickRedirect to PatchProxy.proxy and
 * returns the patch's result when isSupported is true; otherwise it returns the stored value.
 * Nothing is computed at call time, since all values are fixed when each companion object
 * initializes.
 */
package com.dradenor.fusesearch.search

import android.graphics.Color
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * @Description 画笔相关信息
 */
class FuseDrawPath {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        private val pathColorValue = Color.parseColor("#FF4A3D")

        /**
         * Uses the same RGB as the stroke color, with alpha 0x14 (20 of 255, about 8% opacity) in
         * the AARRGGBB form that Color.parseColor reads.
         */
        private val fillColorValue = Color.parseColor("#14FF4A3D")

        fun getPathColor(): Int {
            val patch = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 49436,
                    arrayOf<Class<*>>(), Int::class.javaPrimitiveType)
            if (patch.isSupported) {
                return patch.result as Int
            }
            return pathColorValue
        }

        fun getFillColor(): Int {
            val patch = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 49437,
                    arrayOf<Class<*>>(), Int::class.javaPrimitiveType)
            if (patch.isSupported) {
                return patch.result as Int
            }
            return fillColorValue
        }

    }

    class PathBigWidth {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
            const val width = 126f
            const val height = 40f
            /**
             * The first row holds one x,y pair, and each later row holds three x,y pairs. The rows
             * sit in a box 126 wide by 40 high, though the x value -4f lies left of it.
             */
            private val pathPointValue = arrayOf(
                    arrayOf(27f, 10f),
                    arrayOf(34f, 2f, 121f, 3f, 123.5f, 21f),
                    arrayOf(125f, 34f, 73.5f, 39.5f, 56f, 39.5f),
                    arrayOf(4f, 39.5f, -4f, 21f, 8f, 13f)
            )

            fun getPathPoint(): Array<Array<Float>> {
                val patch = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 49438,
                        arrayOf<Class<*>>(), Array<Array<Float>>::class.java)
                if (patch.isSupported) {
                    return patch.result as Array<Array<Float>>
                }
                // Returns the shared array itself, so a caller that alters a row alters it for
                // every later caller.
                return pathPointValue
            }
        }
    }

    class PathSmall {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
            const val width = 75f
            const val height = 60f
            /**
             * Uses the same row layout as PathBigWidth, in a 75 by 60 box. The x values -2.5f and
             * 82f fall outside that box.
             */
            private val pathPointValue = arrayOf(
                    arrayOf(24f, 14f),
                    arrayOf(31.5f, 0.5f, 65.5f, -1f, 73f, 13f),
                    arrayOf(82f, 30f, 62f, 58f, 28f, 58f),
                    arrayOf(-2.5f, 58f, -2.5f, 13f, 13f, 13f)
            )

            fun getPathPoint(): Array<Array<Float>> {
                val patch = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 49441,
                        arrayOf<Class<*>>(), Array<Array<Float>>::class.java)
                if (patch.isSupported) {
                    return patch.result as Array<Array<Float>>
                }
                return pathPointValue
            }
        }
    }

    class PathRight {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
            const val width = 45f
            const val height = 28f
            const val width_move_bias = 0.8f
            const val width_move_bias_yw = 1.0f
            const val rightScale = 1.5f
            const val width_move = 4
            const val height_move = 0
            /**
             * This green is what PathRight's own getPathColor returns, in place of the outer
             * companion's pathColorValue.
             */
            private val pathColorValue = Color.parseColor("#08C83C")
            /**
             * Has only three rows: the starting pair and two rows of three pairs. Every point lies
             * inside the 45 by 28 box.
             */
            private val pathPointValue = arrayOf(
                    arrayOf(3f, 19f),
                    arrayOf(4f, 21f, 6f, 26f, 12f, 26f),
                    arrayOf(18f, 26f, 33f, 11f, 43f, 3f)
            )

            fun getPathColor(): Int {
                val patch = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 49439,
                        arrayOf<Class<*>>(), Int::class.javaPrimitiveType)
                if (patch.isSupported) {
                    return patch.result as Int
                }
                return pathColorValue
            }

            fun getPathPoint(): Array<Array<Float>> {
                val patch = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 49440,
                        arrayOf<Class<*>>(), Array<Array<Float>>::class.java)
                if (patch.isSupported) {
                    return patch.result as Array<Array<Float>>
                }
                return pathPointValue
            }
        }
    }

}

/*
 * Models the stages of a fetch as a sealed hierarchy. Idle is a singleton with no data, and each
 * of the other three states wraps one value: a guide detail, an optional init config or an
 * optional ti detail string. Each of these three classes writes toString, hashCode and equals by
 * hand with value semantics, so instances holding equal payloads compare equal and hash alike.
 * Every overridden method first calls PatchProxy.proxy with its own class's changeQuickRedirect,
 * and returns the patched value when isSupported is true.
 */
package com.baidu.media

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.iot.aiteacher.teaching.webview.viewmodel.VirtualManViewModel
import com.syronix.iot.pad.zpvirtualman.virtualmanview.data.model.InitVirtualManResponse

sealed class FetchState {
    /**
     * Carries a non-null guide detail, and equality and hashing depend on it alone.
     */
    class FetchGuideDetail(guideDetail: VirtualManViewModel.GuideDetail) : FetchState() {
        val guideDetail: VirtualManViewModel.GuideDetail

        /**
         * Each state class has its own redirect field, separate from those of the other states.
         */
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        init {
            this.guideDetail = guideDetail
        }

        /**
         * The text is labelled FetchGuideDetailStreaming, so logs show that label rather than the
         * class name.
         */
        override fun toString(): String {
            val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 28415, arrayOf<Class<*>>(), String::class.java)
            return if (result.isSupported) {
                result.result as String
            } else "FetchGuideDetailStreaming(guideDetail=" + guideDetail + ')'
        }

        override fun hashCode(): Int {
            val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 28416, arrayOf<Class<*>>(), Int::class.javaPrimitiveType)
            return if (result.isSupported) {
                result.result as Int
            } else guideDetail.hashCode()
        }

        /**
         * Returns true for the same instance and false for null or any other type. Otherwise it
         * compares guideDetail with ==, which delegates to its equals.
         */
        override fun equals(obj: Any?): Boolean {
            val result = PatchProxy.proxy(arrayOf<Any?>(obj), this, changeQuickRedirect, false, 28417, arrayOf<Class<*>>(Any::class.java), Boolean::class.javaPrimitiveType)
            if (result.isSupported) {
                return result.result as Boolean
            }
            if (this === obj) {
                return true
            }
            return if (obj !is FetchGuideDetail) {
                false
            } else guideDetail == obj.guideDetail
        }
    }

    /**
     * Stateless singleton, so every reference is the same instance and default identity equality
     * is enough.
     */
    object Idle : FetchState()

    class FetchInitConfig(config: InitVirtualManResponse?) : FetchState() {
        /**
         * Private, so nothing outside this class can read the config back; it only feeds toString,
         * hashCode and equals.
         */
        private val config: InitVirtualManResponse?

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        init {
            this.config = config
        }

        override fun toString(): String {
            val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 28420, arrayOf<Class<*>>(), String::class.java)
            return if (result.isSupported) {
                result.result as String
            } else "FetchInitConfigSuccess(config=" + config + ')'
        }

        /**
         * A null config hashes to 0, so two instances holding null hash alike.
         */
        override fun hashCode(): Int {
            val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 28421, arrayOf<Class<*>>(), Int::class.javaPrimitiveType)
            return if (result.isSupported) {
                result.result as Int
            } else if (config == null) 0 else config.hashCode()
        }

        /**
         * Two instances with null configs are equal, because Kotlin == treats null == null as
         * true.
         */
        override fun equals(obj: Any?): Boolean {
            val result = PatchProxy.proxy(arrayOf<Any?>(obj), this, changeQuickRedirect, false, 28422, arrayOf<Class<*>>(Any::class.java), Boolean::class.javaPrimitiveType)
            if (result.isSupported) {
                return result.result as Boolean
            }
            if (this === obj) {
                return true
            }
            return if (obj !is FetchInitConfig) {
                false
            } else config == obj.config
        }
    }

    /**
     * Holds an optional string that is compared by content, not by reference.
     */
    class FetchTiDetail(tiDetail: String?) : FetchState() {
        val tiDetail: String?

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        init {
            this.tiDetail = tiDetail
        }

        override fun toString(): String {
            val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 28425, arrayOf<Class<*>>(), String::class.java)
            return if (result.isSupported) {
                result.result as String
            } else "FetchTiDetailSuccess(tiDetail=" + tiDetail + ')'
        }

        /**
         * Null gives 0; otherwise String.hashCode is used, so equal strings from different sources
         * hash the same.
         */
        override fun hashCode(): Int {
            val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 28426, arrayOf<Class<*>>(), Int::class.javaPrimitiveType)
            return if (result.isSupported) {
                result.result as Int
            } else if (tiDetail == null) 0 else tiDetail.hashCode()
        }

        override fun equals(obj: Any?): Boolean {
            val result = PatchProxy.proxy(arrayOf<Any?>(obj), this, changeQuickRedirect, false, 28427, arrayOf<Class<*>>(Any::class.java), Boolean::class.javaPrimitiveType)
            if (result.isSupported) {
                return result.result as Boolean
            }
            if (this === obj) {
                return true
            }
            return if (obj !is FetchTiDetail) {
                false
            } else tiDetail == obj.tiDetail
        }
    }
}

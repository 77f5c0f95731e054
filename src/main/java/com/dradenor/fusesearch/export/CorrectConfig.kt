/*
 * Holds display options and the host app type for the correction feature, built only through the
 * nested Builder. Callers chain Builder setters and then call build, which passes the builder to
 * the private constructor; init copies each value once, so the config is fixed after build.
 */
package com.dradenor.fusesearch.export

import androidx.annotation.IntDef
import androidx.annotation.RestrictTo

open class CorrectConfig private constructor(builder: Builder) {

    /**
     * SOURCE retention means the allowed values KS_APP and KD_APP are checked only by lint, never
     * at runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    @IntDef(KS_APP, KD_APP)
    annotation class HostApp

    companion object {
        const val KS_APP = 1
        const val KD_APP = 2
    }

    /**
     * 是否显示加入错题本按钮
     */
    val isShowAddWrong: Boolean

    /**
     * 是否显示问老师按钮
     */
    val isShowAskTeacher: Boolean

    /**
     * 是否显示分享按钮
     */
    val isShowShare: Boolean
    val hostApp: Int

    /**
     * Values are read from the builder here only, so builder changes made after build do not
     * affect this instance.
     */
    init {
        isShowAddWrong = builder.getShowAddWrong()
        isShowAskTeacher = builder.getShowAskTeacher()
        isShowShare = builder.getShowShare()
        hostApp = builder.getHostApp()
    }

    /**
     * Defaults are add-wrong hidden, ask-teacher and share shown, and host KS_APP; for example
     * Builder().setShowShare(false).build() changes only the share option.
     */
    open class Builder {
        private var showAddWrong = false
        private var showAskTeacher = true
        private var showShare = true

        /**
         * 当前应用使用的Host类型
         */
        @HostApp
        private var hostApp: Int = KS_APP

        fun getShowAddWrong(): Boolean = showAddWrong

        /**
         * 设置是否展示加入错题本按钮
         * @param isShow true展示，false不展示，默认为false
         * @return Builder实例
         */
        open fun setShowAddWrong(isShow: Boolean): Builder {
            showAddWrong = isShow
            return this
        }

        fun getShowAskTeacher(): Boolean = showAskTeacher

        /**
         * 设置是否展示问老师按钮
         * @param isShow true展示，false不展示，默认为true
         * @return Builder实例
         */
        open fun setShowAskTeacher(isShow: Boolean): Builder {
            showAskTeacher = isShow
            return this
        }

        /**
         * 获取是否展示分享按钮
         * @return 是否展示分享按钮
         */
        fun getShowShare(): Boolean {
            return showShare
        }

        /**
         * 设置是否展示分享按钮
         * @param isShow true展示，false不展示，默认为true
         * @return Builder实例
         */
        open fun setShowShare(isShow: Boolean): Builder {
            showShare = isShow
            return this
        }

        /**
         * 获取当前应用使用的host类型
         * @return KS or KD
         */
        fun getHostApp(): Int {
            return hostApp
        }

        /**
         * 设置当前应用使用的host类型
         * @param hostApp KS or KD
         * @return Builder实例
         */
        open fun setHostApp(@HostApp hostApp: Int): Builder {
            // Any Int is stored unchanged here; only lint flags a value other than KS_APP or
            // KD_APP.
            this.hostApp = hostApp
            return this
        }

        open fun build(): CorrectConfig {
            // Each call makes a new snapshot, so one builder can produce several configs.
            return CorrectConfig(this)
        }
    }

}

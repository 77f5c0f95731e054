/*
 * Registers a parser at construction, so incoming score messages reach playAnimation.
 * playAnimation keeps only the messages for this service's course and lesson and forwards their
 * score to an IMCReceiveScorePlugin built on first use. The plugin draws into the container given
 * to the constructor and uses the request defaults for layout, images, animator and sound.
 * onDestroy unregisters the parser and drops the plugin reference, so a later matching call would
 * build a new plugin.
 */
package com.dradenor.yike.mvp.hx.imc.receivescore

import android.animation.AnimatorSet
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentServiceV2
import com.baidu.media.ComponentHost
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class IMCReceiveScoreService(
    controllerProvider: ComponentHost,
    private val courseId: Long,
    private val lessonId: Long,
    private val container: ViewGroup)
    : AbsComponentServiceV2(controllerProvider), IMCReceiveScoreI{

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Kept so that onDestroy can unregister the same parser instance that init registered.
     */
    var parse: IMCReceiveScoreParser? = null

    /**
     * Created lazily by initPlugin on the first matching message and cleared in onDestroy.
     */
    var imcReceiveScorePlugin: IMCReceiveScorePlugin? = null

    init {
        parse = IMCReceiveScoreParser(this).also {
            registerReceiver(it)
        }
    }

    private fun initPlugin() {
        val proxy = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 65840, arrayOfNulls<Class<*>>(0), Void.TYPE)
        if (proxy.isSupported) {
            return
        }
        if (imcReceiveScorePlugin == null) {
            // The host's context must be an Activity; otherwise the as-cast throws
            // ClassCastException.
            val activity = controllerProvider.context as Activity
            // Each override returns either the container or the interface default (layout 0, image
            // 0, animator null, sound true), so the plugin falls back to its built-in cup
            // drawables.
            val request = object : IMCReceiveScoreRequest {
                @JvmField
                var changeQuickRedirect: ChangeQuickRedirect? = null

                override fun getParentView(): ViewGroup {
                    val proxy = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 65843, arrayOfNulls<Class<*>>(0), ViewGroup::class.java)
                    if (proxy.isSupported) {
                        return proxy.result as ViewGroup
                    }
                    return container
                }

                override fun getResoureLayoutId(): Int {
                    val proxy = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 65844, arrayOfNulls<Class<*>>(0), Int::class.javaPrimitiveType)
                    if (proxy.isSupported) {
                        return (proxy.result as Int)
                    }
                    return super.getResoureLayoutId()
                }

                override fun getScoreAnimatorSet(view: View): AnimatorSet? {
                    val proxy = PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false, 65845, arrayOf(View::class.java), AnimatorSet::class.java)
                    if (proxy.isSupported) {
                        return proxy.result as AnimatorSet?
                    }
                    return super.getScoreAnimatorSet(view)
                }

                override fun getScoreImageResource(score: Int): Int {
                    val proxy = PatchProxy.proxy(arrayOf(score), this, changeQuickRedirect, false, 65846, arrayOf(Int::class.javaPrimitiveType), Int::class.javaPrimitiveType)
                    if (proxy.isSupported) {
                        return (proxy.result as Int)
                    }
                    return super.getScoreImageResource(score)
                }

                override fun needPlayAudioEffect(): Boolean {
                    val proxy = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 65847, arrayOfNulls<Class<*>>(0), Boolean::class.javaPrimitiveType)
                    if (proxy.isSupported) {
                        return (proxy.result as Boolean)
                    }
                    return super.needPlayAudioEffect()
                }
            }


            imcReceiveScorePlugin = IMCReceiveScorePlugin(activity, request)

        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        val proxy = PatchProxy.proxy(arrayOf<Any>(owner), this, changeQuickRedirect, false, 65842, arrayOf<Class<*>>(LifecycleOwner::class.java), Void.TYPE)
        if (proxy.isSupported) {
            return
        }
        super.onDestroy(owner)
        parse?.run {
            unRegisterReceiver(this)
        }
        imcReceiveScorePlugin = null
    }


    override fun playAnimation(receiveScore: ReceiveScore) {
        val proxy = PatchProxy.proxy(arrayOf<Any>(receiveScore), this, changeQuickRedirect, false, 65841, arrayOf<Class<*>>(ReceiveScore::class.java), Void.TYPE)
        if (proxy.isSupported) {
            return
        }
        // Messages for another course or lesson are dropped before any plugin is created. For
        // example, a score for lessonId 5 is ignored by a service built with lessonId 6.
        if (receiveScore.courseId == courseId && receiveScore.lessonId == lessonId) {
            initPlugin()
            // imcReceiveScorePlugin is null here only if the body of initPlugin was skipped while
            // no plugin existed yet.
            imcReceiveScorePlugin?.play(receiveScore.score)
        }
    }
}

/*
 * Wraps a BoxManager for one lesson inside a presenter bound to the host Activity. The constructor
 * casts the given Context to Activity, so a non-Activity Context throws ClassCastException. The
 * init block then builds the manager from the course id, lesson id, live room id and group id,
 * each converted to a string. show hands off to the manager and prints the stack trace of any
 * exception instead of passing it on.
 */
package com.dradenor.yike.mvp.plugin.box

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.baidu.homework.livecommon.base.PluginPresenterV2
import com.baidu.homework.livecommon.baseroom.model.RoomData
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.yike.mvp.box.BoxManager

class BoxPlugin(context: Context, private val groupId: Long, val courseId: Long, val lessonId: Long) : PluginPresenterV2<Activity>(context as Activity) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * If the patch check in init returns early, this stays unset, and reading it throws
     * UninitializedPropertyAccessException, which show's catch turns into a printed stack trace.
     */
    lateinit var boxManager: BoxManager
    /**
     * Holds the same object as the Activity given to the superclass, typed as Context for
     * BoxManager.
     */
    var context: Context = context

    init {
        init()
    }

    private fun init() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 70408, arrayOf(), Void.TYPE).isSupported) return
        boxManager = BoxManager(
            context,
            courseId.toString(),
            lessonId.toString(),
            RoomData.getLiveRoomId(
                courseId,
                lessonId
            ).toString(),
            groupId.toString()
        )
    }

    override fun onDestroy(owner: LifecycleOwner) {
        if (PatchProxy.proxy(arrayOf(owner), this, changeQuickRedirect, false, 70409, arrayOf(LifecycleOwner::class.java), Void.TYPE).isSupported) return
        super.onDestroy(owner)
    }

    fun show() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 70410, arrayOf(), Void.TYPE).isSupported) return
        try {
            // null is passed as the only argument to the manager's show.
            boxManager.show(null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

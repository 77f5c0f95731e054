/*
 * Wraps an EndClassManager for one lesson and displays it. Construction casts the context to
 * Activity and builds the manager from the course, lesson, live room and group ids as strings.
 * show() reads the end-page type from the cached room init config and passes a listener. Cancel
 * restarts playback, confirm exits through the manager, and close closes the dialog.
 */
package com.dradenor.yike.mvp.plugin.endclass

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.baidu.media.DialogActions
import com.baidu.media.ControllerProvider
import com.baidu.homework.livecommon.base.PluginPresenterV2
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache
import com.baidu.homework.livecommon.baseroom.model.RoomData
import com.dradenor.yike.mvp.box.EndClassManager
import com.dradenor.yike.mvp.plugin.player.IPlayControllerComponentService
import com.dradenor.yike.mvp.plugin.plugin.dialog.OnDialogBtnClickListener

/**
 * The context must be an Activity, or the cast throws at construction.
 */
class EndClassPlugin(var context: Context, private val groupId: Long, val courseId: Long, val lessonId: Long) : PluginPresenterV2<Activity>(context as Activity) {

    lateinit var boxManager: EndClassManager

    init {
        // Runs during construction, so the lateinit boxManager is set before any show() call.
        init()
    }

    /**
     * 初始化
     */
    private fun init() {
        boxManager = EndClassManager(context, courseId.toString(), lessonId.toString(), RoomData.getLiveRoomId(courseId, lessonId).toString(), groupId.toString())
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    /**
     * 展示完课结果页或完课弹框
     */
    fun show() {
        // Any exception from the config lookup chain or from the manager is caught and only
        // printed, so show() returns without displaying anything.
        try {
            boxManager.show(
                    InitRoomCache.getInstance().getValue(courseId, lessonId).studentTplConf.styleConfigDTO.showEndPageConf.type,
                    object : OnDialogBtnClickListener {
                        override fun onCancelClick() {
                            // 继续播放
                            ControllerProvider.getInstance().getManager(IPlayControllerComponentService::class.java)?.startPlay()
                        }

                        override fun onConfirmClick() {
                            // 退出
                            boxManager.exit()
                        }

                        override fun onCloseBtnClick() {
                            // Here this is the anonymous listener, not the plugin.
                            DialogActions.close(this)
                        }
                    }
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

/*
 * Reuses VideoLinkMicComponentServiceImpl unchanged for this room type, passing every constructor
 * argument straight through. It overrides only configDiffConfigure. The configuration it returns
 * maps a student uid to an avatar view. The viewer's own uid is resolved through
 * IOwnerComponentService and every other uid through IGroupStudentsComponentService. Both managers
 * are looked up on the ControllerProvider singleton each time a lookup runs, not stored.
 */
package com.dradenor.yike.mvp.hx.lianmaimulti

import com.baidu.media.AppContext2
import com.baidu.media.ComponentHost
import com.baidu.media.ControllerProvider
import com.dradenor.yike.mvp.data.UserStatusManager
import com.dradenor.yike.mvp.hx.lianmai.second.VideoInteractDiffConfigure
import com.dradenor.yike.mvp.students.me.math.service.IOwnerComponentService
import com.dradenor.yike.mvp.students.others.hx.service.IGroupStudentsComponentService
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter
import com.dradenor.yike.mvp.view.BaseAvatarView

/**
 * 融合直播间的视频连麦服务
 */
class MixVideoLinkMicComponentServiceImpl(controllerProvider: ComponentHost?,
                                          userStatusManager: UserStatusManager,
                                          mVideoPresenter: MvpVideoPlayerPresenter,
                                          courseId: Long,
                                          lessonId: Long) : VideoLinkMicComponentServiceImpl(controllerProvider, userStatusManager, mVideoPresenter, courseId, lessonId) {

	companion object{
		/**
		 * Shared hook passed to each PatchProxy.proxy call here; a supported result replaces the
		 * method body.
		 */
		@JvmField
		var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
	}

	/**
	 * Each call returns a new anonymous VideoInteractDiffConfigure that holds no state of its own.
	 */
	override fun configDiffConfigure(): com.dradenor.yike.mvp.hx.lianmai.second.VideoInteractDiffConfigure {
		//PatchProxy接入 by Robust
        val patchProxy2 = com.meituan.robust.PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 66122, arrayOf<Class<*>>(), VideoInteractDiffConfigure::class.java); if (patchProxy2.isSupported) { return patchProxy2.result as VideoInteractDiffConfigure }
        //PatchProxy end


		//不同点
		return object : VideoInteractDiffConfigure {
			/**
			 * The caller chooses AvatarView. The result is null when the matching manager is not
			 * registered, because the lookups use safe calls.
			 */
			override fun <AvatarView : BaseAvatarView<*>?> getUserAvatarView(studentUid: Long): AvatarView? {
				 //PatchProxy接入 by Robust
                    val patchProxy1 = com.meituan.robust.PatchProxy.proxy(arrayOf<Any?>(studentUid), this, changeQuickRedirect, false, 66123, arrayOf<Class<*>>(java.lang.Long.TYPE), BaseAvatarView::class.java); if (patchProxy1.isSupported) { return patchProxy1.result as AvatarView }
                    //PatchProxy end


				val selfStreamId = AppContext2.getInstance().uid
				VMLog.e("MixVideoInteractComponentServiceImpl", "融合直播间 getUserAvatarView studentUid=$studentUid selfStreamId=$selfStreamId")
				// The uid read from AppContext2 is compared with studentUid; when they are equal,
				// the owner's avatar is returned instead of querying the group list.
				return if (selfStreamId != studentUid) {
					val manager = ControllerProvider.getInstance().getManager(IGroupStudentsComponentService::class.java)
					manager?.queryUserAvatarView<AvatarView>(studentUid)
				} else {
					val manager = ControllerProvider.getInstance().getManager(IOwnerComponentService::class.java)
					manager?.getOwnerAvatarView<AvatarView>()
				}
			}
		}
	}

}

/*
 * Configures the fused chat component for a classroom whose avatars and courseware share one room
 * container. configDiff gives the base class anonymous configuration objects: layouts, drawables,
 * corner radius, a hot-word adapter and a bubble-placement callback. The bubble handlers fetch
 * IClassRoomContainerService from ControllerProvider and place chat bubbles beside the teacher and
 * own avatars. Each handler returns early when that service is absent, and placement runs in a
 * post so it reads sizes and window locations after layout.
 */
package com.dradenor.yike.mvp.plugin.chat

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import com.baidu.homework.livecommon.util.ScreenDensityUtil
import com.baidu.media.ComponentHost
import com.baidu.media.ComponentInfo
import com.baidu.media.ControllerProvider
import com.dradenor.yike.mvp.chat.base.BaseChatComponentServiceImpl
import com.dradenor.yike.mvp.chat.config.ChatOpDiffConfigure
import com.dradenor.yike.mvp.chat.math.bubble.MathGroupStudentChatBubbleHandler
import com.dradenor.yike.mvp.chat.math.service.ChatComponentDiffConfigure
import com.dradenor.yike.mvp.chat.math.service.ChatPopDiffConfigure
import com.dradenor.yike.mvp.data.UserStatusManager
import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.IntelligentConcernToastView
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.InteractEmojiChatView
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.InteractHotChatView
import com.dradenor.yike.mvp.record.uiconfig.IClassRoomContainerService
import com.dradenor.yike.mvp.record.uiconfig.RcdInClassSizeUtils

/**
 * 聊天展示组件
 */

@ComponentInfo(
    name = "融合聊天"
)
/**
 * Hands every constructor argument to the base class unchanged; isIMC is also captured by the
 * objects built in configDiff, where it selects the hand-raise mode and the hot-word button
 * drawable.
 */
class MixChatComponentServiceImpl(controllerProvider: ComponentHost?,
                                  chatOpContainer: ViewGroup,
                                  chatMessageContainer: ViewGroup?,
                                  userStatusManager: UserStatusManager?,
                                  courseWareContainer: ViewGroup?,
                                  toastView: IntelligentConcernToastView?,
                                  courseId: Long,
                                  lessonId: Long,
                                  isIMC: Boolean
) : BaseChatComponentServiceImpl(controllerProvider,
        chatOpContainer,
        chatMessageContainer,
        userStatusManager,
        courseWareContainer,
        toastView,
        courseId,
        lessonId,
        isIMC) {

    /**
     * Builds fresh anonymous objects on every call and caches nothing; the values come from
     * resources, density conversion and the shared size utility.
     */
    override fun configDiff(): ChatComponentDiffConfigure {
        return object : ChatComponentDiffConfigure {
            override fun isMix(): Boolean {
                return true
            }

            /**
             * The owner area is exactly as tall as the current user's avatar, as reported by the
             * classroom size utility.
             */
            override fun getOwnerAreaHeight(): Int {
                return RcdInClassSizeUtils.getInstance().myAvatarSize.height
            }

            override fun configChatOpModuleAbout(): ChatOpDiffConfigure {
                return object : ChatOpDiffConfigure {
                    @LayoutRes
                    override fun configChatOpComponentLayoutId(): Int {
                        return R.layout.chat_component_2_v660
                    }

                    override fun isIMCHandsUp(): Boolean {
                        return isIMC
                    }

                    @DrawableRes
                    override fun configHotWordsButtonResId(): Int {
                        // IMC classes get their own hot-word button background, and every other
                        // class uses the other drawable.
                        return if (isIMC) {
                            R.drawable.chat_hot_text_btn_bg_v3_5_0
                        } else {
                            R.drawable.chat_hot_text_btn_bg_v3_4_5
                        }
                    }

                    @DrawableRes
                    override fun configInputButtonResId(): Int {
                        return R.drawable.chat_got_it_icon_v3_0_0
                    }
                }
            }

            override fun configChatPanelAbout(): ChatPopDiffConfigure {
                return object : ChatPopDiffConfigure {
                    override fun configBgRadius(): Int {
                        // Converted from dp on each call, so the corner radius scales with screen
                        // density.
                        return ScreenDensityUtil.dpToPx(6F)
                    }
                }
            }

            override fun configEmojiWordsModuleAbout(): InteractEmojiChatView.EmojiViewDiffConfigure {
                return object : InteractEmojiChatView.EmojiViewDiffConfigure {}
            }

            override fun configHotWordsModuleAbout(): InteractHotChatView.HotViewDiffConfigure {
                return object : InteractHotChatView.HotViewDiffConfigure {
                    override fun configHotViewLayout(): Int {
                        return R.layout.chat_interact_chat_view_two_v506
                    }

                    /**
                     * Builds the base HotchatAdapter from the item layout and background below;
                     * the cast to the type parameter is unchecked, so the object is always a plain
                     * HotchatAdapter whatever type the caller names.
                     */
                    override fun <HotAdapter : InteractHotChatView.HotchatAdapter> configHotWordsBindAdapter(
                        context: Context
                    ): HotAdapter {
                        return InteractHotChatView.HotchatAdapter(
                            context,
                            configItemLayout(),
                            configItemBg()
                        ) as HotAdapter
                    }

                    override fun configArrowParam(): Boolean {
                        return true
                    }

                    @LayoutRes
                    override fun configItemLayout(): Int {
                        return R.layout.chat_item_hot_content_new2_v506
                    }

                    override fun configItemBg(): Int {
                        return R.drawable.chat_item_hot_bg
                    }

                    override fun changeSkin(root: View?, context: Context?) {

                    }

                }
            }

            override fun configBubbleExtParam(): MathGroupStudentChatBubbleHandler.ViewCallback {
                return object : MathGroupStudentChatBubbleHandler.ViewCallback {
                    /**
                     * Re-anchors the bubble to the bottom-left of the courseware area and makes
                     * its height wrap content. It returns unchanged when the bubble has no layout
                     * params or no room service is registered.
                     */
                    override fun onBubbleView(bubbleComponent: View?) {

                        val childComponent = bubbleComponent?.layoutParams
                        if (null == childComponent) {
                            return
                        }

                        // The bubble's params must be FrameLayout params, or this cast throws
                        // ClassCastException.
                        val params = childComponent as FrameLayout.LayoutParams
                        // half the diagonal of a 14dp square, minus 3dp
                        val arrowSize = ScreenDensityUtil.dpToPx(14F)
                        // At density 2.0, arrowSize is 28 px, sqrt(1568) truncates to 39, 39 / 2
                        // is 19, and subtracting 6 px gives 13.
                        val diagonalMargin =
                            Math.sqrt((arrowSize * arrowSize * 2).toDouble()).toInt() / 2 - ScreenDensityUtil.dpToPx(3F)

                        val roomService =
                            ControllerProvider.getInstance()
                                .getManager(IClassRoomContainerService::class.java)
                        if (null == roomService) {
                            return
                        }

                        val ppt = roomService.courseContainer.layoutParams as FrameLayout.LayoutParams
                        val student = roomService.otherStudentsMixContainer.layoutParams as FrameLayout.LayoutParams

                        // This is the gap from the parent's bottom to the courseware's bottom,
                        // less diagonalMargin, so the bubble's bottom edge lands diagonalMargin
                        // pixels below the courseware's lower edge. It reads the parent's
                        // measuredHeight, so the parent must already have been measured.
                        params.bottomMargin = (bubbleComponent.parent as ViewGroup).measuredHeight - ppt.topMargin - RcdInClassSizeUtils.getInstance()
                            .pPtSize.height - diagonalMargin
                        params.topMargin = 0
                        // Lines the bubble up horizontally with the other-students container.
                        params.leftMargin = student.leftMargin
                        params.gravity = Gravity.START or Gravity.BOTTOM
                        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        bubbleComponent.layoutParams = params

                        // Only direct LinearLayout children are re-aligned, and deeper views keep
                        // their gravity.
                        val group = bubbleComponent as ViewGroup
                        for (i in 0 until group.childCount) {
                            val view = group.getChildAt(i)
                            if (view is LinearLayout) {
                                view.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns null when no IClassRoomContainerService is registered.
     */
    override fun getTeacherComponent(): View? {
        return ControllerProvider.getInstance()
            .getManager(IClassRoomContainerService::class.java)?.teacherAvatarContainer
    }

    override fun handleOwnerBubble(ownerBubble: LinearLayout) {
        val roomService = ControllerProvider.getInstance().getManager(
            IClassRoomContainerService::class.java
        ) ?: return
        // Posting defers the work until the avatar container is laid out, so its height and window
        // location are real. Subtracting the room container's window location gives the avatar's
        // offset inside that container.
        roomService.myAvatarContainer.post {
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            val pixel = IntArray(2)
            roomService.myAvatarContainer.getLocationInWindow(pixel)
            val roomShot = IntArray(2)
            roomService.roomContainer.getLocationInWindow(roomShot)
            params.height = roomService.myAvatarContainer.height
            params.gravity = Gravity.END or Gravity.BOTTOM
            // This is the gap between the avatar's bottom and the room's bottom, so with bottom
            // gravity the bubble's bottom lines up with the avatar's bottom.
            params.bottomMargin =
                roomService.roomContainer.height - (pixel[1] - roomShot[1]) - roomService.myAvatarContainer.height
            // The subtracted term is half of 14 dp in integer pixels: at density 3.0 it is 42 * 7
            // / 14 = 21. With room width 1000 and avatar offset 800, marginEnd is 179, so the
            // bubble's end edge sits 21 px right of the avatar's left edge.
            params.marginEnd = roomService.roomContainer.width - (pixel[0] - roomShot[0]) -
                ScreenDensityUtil.dpToPx(14F) * 7 / 14
            ownerBubble.layoutParams = params
            // addView throws IllegalStateException for a child that already has a parent, so the
            // same bubble cannot be placed twice.
            roomService.roomContainer.addView(ownerBubble, params)
        }

    }

    override fun handleTeacherBubble(teacherBubble: LinearLayout?) {
        val roomService = ControllerProvider.getInstance().getManager(
            IClassRoomContainerService::class.java
        ) ?: return
        // Nothing happens when the teacher avatar container is null; otherwise placement waits for
        // layout, as in handleOwnerBubble.
        roomService.teacherAvatarContainer?.post {
            val pixel = IntArray(2)
            roomService.teacherAvatarContainer.getLocationInWindow(pixel)

            val roomShot = IntArray(2)
            roomService.roomContainer.getLocationInWindow(roomShot)

            val roomShot2 = IntArray(2)
            roomService.roomContainer.getLocationInWindow(roomShot2)

            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            params.gravity = Gravity.RIGHT or Gravity.TOP
            // Aligns the bubble's top with the teacher avatar's top, while marginEnd reuses the
            // owner bubble's half-of-14dp overlap with the avatar's left edge.
            params.topMargin = (pixel[1] - roomShot[1])
            params.marginEnd = roomService.roomContainer.width - (pixel[0] - roomShot2[0]) -
                ScreenDensityUtil.dpToPx(14F) * 7 / 14
            roomService.roomContainer.addView(teacherBubble, params)
        }
    }
}

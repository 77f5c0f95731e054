/*
 * Builds and shows a full-screen popup menu listing the AI room's video directory, and hides it
 * again when an entry is chosen or the user taps close or outside the list. `showMenu` drives the
 * flow: `initMenuWindow` inflates the pad or phone layout, `initRecyclerView` fills the list from
 * `AIDataManager`, and `show` hides the interact container, dims the activity window and shows the
 * popup. Item clicks reach this class through a single listener registered with the shared
 * `AIMenuListenerManager`, and that listener is released on every hide and on destroy. Every
 * method first checks the static `changeQuickRedirect` hook and returns early when `PatchProxy`
 * reports the call as supported.
 */
package com.dradenor.course_ai.service.menu

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baidu.homework.livecommon.baseroom.RoomBaseActivity
import com.baidu.homework.livecommon.baseroom.aienterroom.data.net.LiveAiRoomInfo
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService
import com.baidu.homework.livecommon.util.ScreenDensityUtil
import com.baidu.media.ComponentHost
import com.baidu.media.EventTracker
import com.baidu.media.RapidRepeatGuard
import com.baidu.media.ToastUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.course_ai.service.menu.adapter.AIMenuAdapter
import com.dradenor.course_ai.service.menu.adapter.MultiItem
import com.dradenor.course_ai.service.menu.helper.AIMenuListener
import com.dradenor.course_ai.service.menu.helper.AIMenuListenerManager
import com.dradenor.course_ai.service.menu.model.SubDirExt
import com.dradenor.course_ai.service.menu.utils.SpaceItemDecoration
import com.dradenor.course_ai.signal.AiInteractManager

/**
 * Component service for the AI course menu; it needs `controllerProvider.context` to be a
 * `FragmentActivity`, because window dimming, view lookups and container toggling all cast it.
 */
class AiMenuServiceImpl(
    controllerProvider: ComponentHost,
    var courseId: Long,
    var lessonId: Long,
    var roomId: Long,
    container: ViewGroup
) : AbsComponentService(controllerProvider), IAiMenuService {

    /**
     * Holds the popup currently built by `initMenuWindow`, or null before the first show and after
     * destroy; `show` and `isShowing` rely on the null case.
     */
    private var popupWindow: PopupWindow? = null

    /**
     * The setter only assigns the backing field when no patch hook takes over the call.
     */
    var container: ViewGroup = container
        set(value) {
            // Same guard as in every method here: with a hook set, `PatchProxy` is offered the
            // arguments first, and a supported result skips the body.
            if (changeQuickRedirect != null) {
                if (PatchProxy.proxy(
                        arrayOf(value),
                        this,
                        changeQuickRedirect,
                        false,
                        47228,
                        arrayOf(
                            ViewGroup::class.java
                        ),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
            }
            field = value
        }

    /**
     * Captured once at construction; later casts to `FragmentActivity` assume it stays an
     * activity.
     */
    private val context: Context = controllerProvider.context
    override fun unlockInteract(interactId: Long) {}

    /**
     * A show request always rebuilds the popup before showing it, so the list reflects the current
     * directory data each time.
     */
    override fun showMenu(isShow: Boolean) {
        if (changeQuickRedirect != null) {
            val proxy = PatchProxy.proxy(
                arrayOf<Any?>(if (isShow) 1.toByte() else 0.toByte()), this,
                changeQuickRedirect,
                false,
                47229,
                arrayOf(
                    Boolean::class.javaPrimitiveType
                ),
                Void.TYPE
            )
            if (proxy.isSupported) {
                return
            }
        }
        // Calls that arrive too quickly are dropped whole, so a rapid show or hide request is
        // ignored rather than queued.
        if (RapidRepeatGuard.isRapidRepeat()) {
            return
        }
        RoomBaseActivity.L.d("showMenu", "isShow:$isShow")
        if (isShow) {
            initMenuWindow()
            show()
        } else {
            hide()
        }
    }

    /**
     * Rebuilds the popup from scratch. Dismissing the old one first also fires its dismiss
     * listener, which restores the interact container and full window alpha before the new popup
     * is created.
     */
    private fun initMenuWindow() {
        if (changeQuickRedirect != null) {
            val proxy = PatchProxy.proxy(
                emptyArray(), this,
                changeQuickRedirect,
                false,
                47230,
                emptyArray(),
                Void.TYPE
            )
            if (proxy.isSupported) {
                return
            }
        }
        // The old popup is dismissed and its reference cleared before the new content view is
        // inflated.
        popupWindow?.dismiss()
        popupWindow = null
        val contentView =
            View.inflate(controllerProvider.context, getMenuViewId(), null)
        // The list is filled before the popup exists, so the adapter already has its data when the
        // window first shows.
        initRecyclerView(contentView)
        // The close icon and the root view both call `hide`, which also releases the menu
        // listeners.
        contentView.findViewById<ImageView>(R.id.ai_interact_menu_toolbar_close).setOnClickListener {
            if (changeQuickRedirect != null) {
                if (PatchProxy.proxy(
                        arrayOf(this, it),
                        null as Any?,
                        changeQuickRedirect,
                        true,
                        47239,
                        arrayOf(
                            AiMenuServiceImpl::class.java,
                            View::class.java
                        ),
                        Void.TYPE
                    ).isSupported
                ) {
                    return@setOnClickListener
                }
            }
            hide()
        }
        contentView.setOnClickListener {
            if (changeQuickRedirect != null) {
                if (PatchProxy.proxy(
                        arrayOf(this, it),
                        null as Any?,
                        changeQuickRedirect,
                        true,
                        47240,
                        arrayOf(
                            AiMenuServiceImpl::class.java,
                            View::class.java
                        ),
                        Void.TYPE
                    ).isSupported
                ) {
                    return@setOnClickListener
                }
            }
            hide()
        }
        // The content view covers the screen. A
        // tap outside the list reaches the root click listener and hides the menu.
        popupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // The bottom-popup animation style applies to both showing and dismissing.
        popupWindow?.animationStyle = R.style.course_common_BottomPopupAnimation
        popupWindow?.isTouchable = true
        // Runs on any dismissal, including one from `hide` or from rebuilding the popup, and
        // undoes what `show` changed: the container becomes visible and the window alpha goes back
        // to 1.0.
        popupWindow?.setOnDismissListener {
            if (changeQuickRedirect != null) {
                if (PatchProxy.proxy(
                        arrayOf(this), null as Any?,
                        changeQuickRedirect,
                        true,
                        47241,
                        arrayOf(
                            AiMenuServiceImpl::class.java
                        ),
                        Void.TYPE
                    ).isSupported
                ) {
                    return@setOnDismissListener
                }
            }
            showInteractContainer(true)
            setAlpha(1.0f)
        }
    }

    /**
     * The layout depends only on `AIDataManager.isPad()`; the pad and phone layouts must both
     * contain the recycler and close-icon ids used here.
     */
    private fun getMenuViewId(): Int {
        if (changeQuickRedirect != null) {
            val proxy = PatchProxy.proxy(
                emptyArray(), this,
                changeQuickRedirect,
                false,
                47235,
                emptyArray(),
                Int::class.javaPrimitiveType
            )
            if (proxy.isSupported) {
                return proxy.result as Int
            }
        }
        return if (AIDataManager.isPad()) {
            R.layout.ai_interact_menu_layout_pad
        } else {
            R.layout.ai_interact_menu_layout_phone
        }
    }

    /**
     * Clears the old listener, wires a fresh adapter and listener, then loads the directory. The
     * type of the first entry decides the item kind for the whole list.
     */
    private fun initRecyclerView(root: View?) {
        if (changeQuickRedirect != null) {
            if (PatchProxy.proxy(
                    arrayOf(root),
                    this,
                    changeQuickRedirect,
                    false,
                    47231,
                    arrayOf(
                        View::class.java
                    ),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
        }
        // Releasing first keeps listeners from earlier builds from also handling clicks on this
        // list.
        AIMenuListenerManager.getInstance().release()
        val rv = root?.findViewById<RecyclerView>(R.id.ai_interact_menu_recycler)
        rv?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        val aiMenuAdapter = AIMenuAdapter()
        rv?.adapter = aiMenuAdapter
        // The listener lives in the shared manager rather than in the adapter, so clicks stop
        // reaching it once `hide` or `onDestroy` releases it.
        AIMenuListenerManager.getInstance().register(object : AIMenuListener {
            override fun onItemClick(data: LiveAiRoomInfo.VideoDirectoryItem) {
                if (changeQuickRedirect != null) {
                    if (PatchProxy.proxy(
                            arrayOf(data),
                            this,
                            changeQuickRedirect,
                            false,
                            47243,
                            arrayOf(
                                LiveAiRoomInfo.VideoDirectoryItem::class.java
                            ),
                            Void.TYPE
                        ).isSupported
                    ) {
                        return
                    }
                }
                // Executed entries only act when they are not already lit, and they skip the lock
                // check. A lit executed entry does nothing and leaves the menu open.
                if (data.isExecute) {
                    if (data.isLight != LiveAiRoomInfo.VideoDirectoryItem.LIGHT_YES) {
                        AiInteractManager.catalogClick(data)
                        EventTracker.getInstance()
                            .logClick(-1, data.startTime.toInt(), "目录点击")
                        hide()
                    }
                } else {
                    // A locked entry (`isUnlock == 0`) shows a short toast and keeps the menu
                    // open.
                    if (data.isUnlock == 0) {
                        ToastUtils.showShortToast("完成前面的学习才可以解锁哦～")
                        return
                    }
                    // A lit entry is logged and ignored; only an entry that is unlocked and not
                    // lit triggers the catalog click, the tracking event with its start time, and
                    // `hide`.
                    if (data.isLight == LiveAiRoomInfo.VideoDirectoryItem.LIGHT_YES) {
                        RoomBaseActivity.L.e(
                            "onItemClick",
                            "点击了id: ${data.interactId}，但已经处于点亮，返回"
                        )
                        return
                    }
                    RoomBaseActivity.L.e("onItemClick", "点击了id: " + data.interactId)
                    AiInteractManager.catalogClick(data)
                    EventTracker.getInstance()
                        .logClick(-1, data.startTime.toInt(), "目录点击")
                    hide()
                }
            }
        })
        // `filterData` runs before `originDirectoryList` is read so the list reflects the filtered
        // state. An empty list leaves the adapter with no items.
        AIDataManager.filterData()
        if (AIDataManager.originDirectoryList.isNotEmpty()) {
            // Only types 1 and 2 are handled; any other first-entry type leaves the adapter empty.
            when (AIDataManager.originDirectoryList[0].type) {
                1 -> {
                    val list: MutableList<MultiItem> = ArrayList()
                    list.addAll(AIDataManager.originDirectoryList.map {
                        MultiItem.FirstDir(it)
                    }.toList())
                    // The trailing `NoMore` item carries the same type number. For example, three
                    // type-1 entries give four adapter items.
                    list += MultiItem.NoMore(1)
                    aiMenuAdapter.setData(list)
                }

                2 -> {
                    // Second-level lists get item spacing of 2 on pad and 1 on phone. Because the
                    // view is freshly inflated on each rebuild, decorations do not pile up across
                    // shows.
                    if (AIDataManager.isPad()) {
                        rv?.addItemDecoration(
                            SpaceItemDecoration(2F)
                        )
                    } else {
                        rv?.addItemDecoration(
                            SpaceItemDecoration(1F)
                        )
                    }
                    val list: MutableList<MultiItem> = ArrayList()
                    list.addAll(AIDataManager.originDirectoryList.map {
                        MultiItem.SecondDir(it, SubDirExt(true))
                    }.toList())
                    list += MultiItem.NoMore(2)
                    aiMenuAdapter.setData(list)
                }
            }
        }
    }

    /**
     * Changes the alpha of the whole activity window, not just the popup. `show` sets it to 0.5,
     * and the dismiss listener restores 1.0.
     */
    private fun setAlpha(alpha: Float) {
        if (changeQuickRedirect != null) {
            if (PatchProxy.proxy(
                    arrayOf(alpha),
                    this,
                    changeQuickRedirect,
                    false,
                    47236,
                    arrayOf(
                        Float::class.javaPrimitiveType
                    ),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
        }
        val window = (context as FragmentActivity).window
        val lp = window.attributes
        lp.alpha = alpha
        window.attributes = lp
    }

    /**
     * Does nothing unless a popup has been built and is not already showing, so a repeated call
     * cannot stack dimming or double-show.
     */
    private fun show() {
        if (changeQuickRedirect != null) {
            if (PatchProxy.proxy(
                    emptyArray(), this,
                    changeQuickRedirect,
                    false,
                    47232,
                    emptyArray(),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
        }
        if (popupWindow != null && popupWindow?.isShowing != true) {
            val decor = (context as FragmentActivity).findViewById<View>(R.id.container_out)
            // The order is: hide the interact container, dim the window, then show the popup; the
            // dismiss listener reverses the first two steps.
            showInteractContainer(false)
            setAlpha(0.5f)
            popupWindow?.showAtLocation(
                decor,
                Gravity.NO_GRAVITY,
                ScreenDensityUtil.getScreenWidth(),
                0
            )
        }
    }

    /**
     * Always releases the menu listeners, even when the popup is already closed, so item clicks
     * stop being handled until the next `showMenu`.
     */
    private fun hide() {
        if (changeQuickRedirect != null) {
            if (PatchProxy.proxy(
                    emptyArray(), this,
                    changeQuickRedirect,
                    false,
                    47233,
                    emptyArray(),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
        }
        // Any exception from releasing or dismissing is caught and only its stack trace is
        // printed, so callers never see a failure.
        try {
            AIMenuListenerManager.getInstance().release()
            // Dismissing a popup that is not showing is skipped. The container is made visible
            // here as well as in the dismiss listener.
            if (popupWindow?.isShowing == true) {
                showInteractContainer(true)
                popupWindow?.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Showing always makes `fl_interact_parent` visible. Hiding it only takes effect while
     * `AIDataManager.isShowCocos` is false, so the container stays visible while that flag is set.
     */
    private fun showInteractContainer(show: Boolean) {
        if (changeQuickRedirect != null) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(if (show) 1.toByte() else 0.toByte()),
                    this,
                    changeQuickRedirect,
                    false,
                    47234,
                    arrayOf(
                        Boolean::class.javaPrimitiveType
                    ),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
        }
        val container =
            (context as FragmentActivity).findViewById<View>(R.id.fl_interact_parent)
        if (show) {
            container.visibility = View.VISIBLE
        } else {
            if (!AIDataManager.isShowCocos) {
                container.visibility = View.GONE
            }
        }
    }

    /**
     * Reports false when no popup has been built, for example before the first show or after
     * destroy.
     */
    override fun isShowing(): Boolean {
        if (changeQuickRedirect != null) {
            val proxy = PatchProxy.proxy(
                emptyArray(), this,
                changeQuickRedirect,
                false,
                47238,
                emptyArray(),
                Boolean::class.javaPrimitiveType
            )
            if (proxy.isSupported) {
                return proxy.result as Boolean
            }
        }
        return popupWindow?.isShowing ?: false
    }

    /**
     * Runs the base teardown first, then closes the menu, drops the popup so `isShowing` returns
     * false, and releases the listeners once more.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        if (changeQuickRedirect != null) {
            if (PatchProxy.proxy(
                    arrayOf(owner), this,
                    changeQuickRedirect,
                    false,
                    47237,
                    arrayOf(
                        LifecycleOwner::class.java
                    ),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
        }
        super.onDestroy(owner)
        // After the base teardown, an open popup is dismissed, the popup reference is dropped
        // and the menu listeners are released.
        hide()
        popupWindow = null
        AIMenuListenerManager.getInstance().release()
    }

    companion object {
        /**
         * Static hook shared by all instances; while it stays null, every method runs its own
         * body.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}

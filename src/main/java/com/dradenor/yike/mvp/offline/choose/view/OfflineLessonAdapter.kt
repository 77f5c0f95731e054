/*
 * Renders lesson rows from a list of Coursecachelist.LessonItem, where each row's icon and click
 * behaviour follow the item's numeric state. Whole-list updates go through noti, and per-lesson
 * updates go through notiItemChanged; the latter pass a payload so only the icon is rebound. Start
 * and cancel requests, plus whether any lesson still sits at state 0, are reported through the
 * OnItemClick listener. The running icon animator is kept in the ImageView's tag so it can be
 * cancelled later, and release stops these animators and dismisses any open dialog.
 */
package com.dradenor.yike.mvp.offline.choose.view

import android.animation.ObjectAnimator
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.baidu.homework.livecommon.util.ScreenDensityUtil
import com.baidu.media.ActivityUtils2
import com.baidu.media.OfflineDownloadConfig
import com.baidu.media.ToastUtils
import com.dradenor.yike.mvp.offline.R
import com.dradenor.yike.mvp.offline.repository.Coursecachelist
import com.dradenor.yike.mvp.offline.view.AnimatorHelper
import com.dradenor.yike.mvp.offline.view.OfflineRoomDialog
import com.dradenor.yike.mvp.plugin.plugin.dialog.OnDialogBtnClickListener

class OfflineLessonAdapter : RecyclerView.Adapter<OfflineLessonAdapter.Companion.Holder>() {

    /**
     * At most one confirm dialog is tracked: showCancelDialog dismisses the previous one, and
     * release dismisses it and drops it.
     */
    var dialog: OfflineRoomDialog? = null

    /**
     * States are changed in place on these items by notiItemChanged and cancelHandle, so the
     * caller's list objects see those changes.
     */
    var list = mutableListOf<Coursecachelist.LessonItem>()
        set(value) {
            field = value
        }

    /**
     * Optional; when it is null, every callback is skipped.
     */
    var onItemClick: OnItemClick? = null

    /**
     * Keeps the caller's list by reference without copying it, and refreshes every row, so rows
     * past the end of a shorter list are removed.
     */
    fun noti(list: MutableList<Coursecachelist.LessonItem>) {
        this.list = list
        // The listener gets the download-all flag for the new list before the rows are redrawn.
        onItemClick?.onStateChanged(canDownloadAll())
        OfflineDownloadConfig.OFFLINE_DOWN.e(TAG, "选择章节列表整体更新")
        notifyDataSetChanged()
    }

    // true while at least one lesson has not been downloaded yet
    private fun canDownloadAll(): Boolean {
        var canDownload = false
        // return@forEach only ends the current lambda call, so the scan carries on; the flag stays
        // true once set, and an empty list gives false.
        list.forEach {
            if (it.state == 0) {
                canDownload = true
                return@forEach
            }
        }
        return canDownload
    }


    /**
     * indexOf depends on LessonItem's equals; an item that is not found (-1) is ignored. The ""
     * payload limits the rebind to the icon.
     */
    fun notiItemChanged(item: Coursecachelist.LessonItem) {
        val indexOf = list.indexOf(item)
        if (indexOf >= 0) {
            notifyItemChanged(indexOf, "")
        }
    }

    fun notiItemChanged(lessonId: String, state: Int) {
        // The string template turns each lessonId into text, so ids of any type compare against
        // the string. Every matching row is updated, and the listener is told afterwards even when
        // nothing matched.
        list.forEachIndexed { index, it ->
            if ("${it.lessonId}".equals(lessonId)) {
                list[index].state = state
                notifyItemChanged(index, "")
            }

        }
        onItemClick?.onStateChanged(canDownloadAll())
    }

    /**
     * Returns a new list holding the same state-0 item objects; it is empty when no lesson is at
     * state 0.
     */
    fun getUnDownloadInfo(): MutableList<Coursecachelist.LessonItem> {
        val list = mutableListOf<Coursecachelist.LessonItem>()
        this.list.forEach {
            if (it.state == 0) {
                list.add(it)
            }
        }
        return list
    }

    fun release(rv: RecyclerView) {
        dialog?.dismiss()
        dialog = null
        if (list.size == 0) return
        var index = 0
        // Each visible row is found by position. For an off-screen position, a holder is pulled
        // from the pool under view type 0, which is the only type because getItemViewType is not
        // overridden.
        list.forEach {
            var holder = rv.findViewHolderForAdapterPosition(index)
            if (holder == null) {
                holder = rv.recycledViewPool.getRecycledView(0)
            }
            if (holder != null && holder is OfflineLessonAdapter.Companion.Holder) {
                clearAnim(holder.ivDownload)
            }
            index++
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(
            LayoutInflater.from(parent.context).inflate(
                com.dradenor.yike.mvp.offline.R.layout.mvp_item_offline_choose,
                parent,
                false
            )
        )

    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // An out-of-range position returns early and leaves the row as it was bound before.
        val item = try {
            list[position]
        } catch (e: Exception) {
            return
        }
        holder.tvTitle.text = item.lessonName
        holder.tvDesc.text = item.subTitle
        // item.state is read when the click happens, so payload-only rebinds, which keep this
        // listener, still pick the current branch. The position is the one captured at the last
        // full bind.
        holder.cardView.setOnClickListener {
            if (ActivityUtils2.isContextFinished(it.context)) {
                return@setOnClickListener
            }
            when (item.state) {
                0 -> {
                    onItemClick?.onStartDownload(position, item)
                }

                1 -> {
                    showCancelDialog(it.context as Activity, position, item)
                }

                // States 2, 3 and 6 cancel at once without asking; only state 1 asks for
                // confirmation.
                2, 3 -> {
                    cancelHandle(position, item)
                    ToastUtils.showShortToast("已取消下载")
                }

                6 -> {
                    cancelHandle(position, item)
                    ToastUtils.showShortToast("已取消下载")
                }

                4 -> {
                    ToastUtils.showShortToast("已下载完成")
                }
            }
        }
        showImgLottie(item, holder)
    }


    private fun clearAnim(lottieView: ImageView) {
        clearTag(lottieView)
        AnimatorHelper.animatorCancelDownloading(lottieView, 0f)
    }

    /**
     * Any non-empty payload refreshes only the icon and keeps the title, description and click
     * listener. An empty payload does a full bind.
     */
    override fun onBindViewHolder(holder: Holder, position: Int, payloads: MutableList<Any>) {
        OfflineDownloadConfig.OFFLINE_DOWN.e(
            TAG,
            "position--->" + position + "   payloads-->" + payloads.isEmpty() + "   item:" + list[position].state
        )
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            showImgLottie(list[position], holder)
        }

    }


    /**
     * The listener sees the item before it is reset to 0. The rebind has no payload, so it is a
     * full bind. The flag sent afterwards is true because this item is now at state 0.
     */
    private fun cancelHandle(position: Int, item: Coursecachelist.LessonItem) {
        onItemClick?.onCancelDownload(position, item)
        item.state = 0
        notifyItemChanged(position)
        onItemClick?.onStateChanged(canDownloadAll())
    }


    /**
     * State 1 shows an animated downloading icon, 2, 3 and 6 show the fail icon, and 4 shows the
     * done icon. Any other state, 0 included, hides the icon with INVISIBLE, which keeps its space
     * in the layout, and stops animation.
     */
    private fun showImgLottie(item: Coursecachelist.LessonItem, holder: Holder) {
        OfflineDownloadConfig.OFFLINE_DOWN.e(TAG, "状态：" + item.state)
        when (item.state) {
            1 -> {

                visibleImg(holder.ivDownload, View.VISIBLE)
                holder.ivDownload.setImageDrawable(
                    ContextCompat.getDrawable(
                        holder.ivDownload.context,
                        R.drawable.mvp_choose_lesson_icon_downloading
                    )
                )
                startAnim(holder.ivDownload)

            }

            2, 3, 6 -> {
                visibleImg(holder.ivDownload, View.VISIBLE)
                holder.ivDownload.setImageDrawable(
                    ContextCompat.getDrawable(
                        holder.ivDownload.context,
                        R.drawable.mvp_choose_lesson_icon_download_fail
                    )
                )
                clearAnim(holder.ivDownload)
            }

            4 -> {
                visibleImg(holder.ivDownload, View.VISIBLE)
                clearAnim(holder.ivDownload)
                holder.ivDownload.setImageDrawable(
                    ContextCompat.getDrawable(
                        holder.ivDownload.context,
                        R.drawable.mvp_choose_lesson_icon_downloaded
                    )
                )
            }

            else -> {
                visibleImg(holder.ivDownload, View.INVISIBLE)
                holder.ivDownload.setImageDrawable(null)
                clearAnim(holder.ivDownload)
            }
        }
    }


    private fun visibleImg(ivDownload: ImageView, visibility: Int) {
        if (ivDownload.visibility != visibility) {
            ivDownload.visibility = visibility
        }
    }


    private fun startAnim(lottieView: ImageView) {
        // Clearing first stops a rebind of a downloading row from stacking two animators on one
        // view.
        clearTag(lottieView)
        // 16dp becomes pixels for a symmetric range; for example, density 2 gives -32 to 32.
        val size = ScreenDensityUtil.dpToPx(16f).toFloat()
        // The animator is stored in the tag so clearTag can find and cancel it later.
        lottieView.tag = AnimatorHelper.animatorDownloading(lottieView, -size, size)
    }

    private fun clearTag(lottieView: ImageView) {
        lottieView.clearAnimation()
        // Only an ObjectAnimator tag is cancelled and removed; any other tag value stays in place.
        // The repeat count is zeroed before cancel.
        lottieView.tag?.let {
            if (it is ObjectAnimator) {
                it.repeatCount = 0
                it.cancel()
                lottieView.tag = null
            }
        }
    }

    private fun showCancelDialog(context: Activity?, position: Int, item: Coursecachelist.LessonItem) {
        dialog?.dismiss()
        dialog = OfflineRoomDialog()
        // With a null context, the new dialog is assigned but never set up or shown.
        context?.let {
            dialog?.init(it)
            dialog?.updateAttrs("是否要取消下载", null, "取消", "确定")
            dialog?.setListener(object : OnDialogBtnClickListener {
                override fun onConfirmClick() {
                    // Uses the position and item captured when the dialog opened.
                    cancelHandle(position, item)
                    ToastUtils.showShortToast("已取消下载")
                }

                override fun onCancelClick() {

                }

                // The dialog's close button, like cancel, keeps the download running.
                override fun onCloseBtnClick() {
                }
            })
            dialog?.show()
        }

    }

    companion object {
        const val TAG = "OfflineLessonAdapter"

        /**
         * Holds the four views of mvp_item_offline_choose, looked up once per inflated row.
         */
        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            var cardView: CardView = view.findViewById(R.id.cardView)
            var tvTitle: TextView = view.findViewById(R.id.tvTitle)
            var tvDesc: TextView = view.findViewById(R.id.tvDesc)
            var ivDownload: ImageView = view.findViewById(R.id.ivDownload)
        }

        /**
         * onStartDownload fires on a state-0 click, and onCancelDownload fires before the item is
         * reset. onStateChanged gets true while any lesson is at state 0.
         */
        interface OnItemClick {
            fun onStartDownload(position: Int, item: Coursecachelist.LessonItem)
            fun onCancelDownload(position: Int, item: Coursecachelist.LessonItem)
            fun onStateChanged(showDownloadAll: Boolean)
        }
    }

}

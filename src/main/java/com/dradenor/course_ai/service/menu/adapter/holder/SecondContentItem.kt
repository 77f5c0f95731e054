/*
 * Builds and binds the RecyclerView rows for second-level menu directory entries, inflating a pad
 * or phone layout. Binding sets the title, clears margins and any story image left from a reused
 * row, then applies container margins and rocket animations for either the single-level or the
 * nested case. It then sizes the row and picks its background from backgroundType, and chooses the
 * flag icon from execution state, lock state and dotType. Rows with dotType 4 become story cards:
 * Glide loads the cover with rounded corners and a dark overlay, replacing the height and
 * background set just before. Tapping a row passes its videoDir to AIMenuListenerManager.
 */
package com.dradenor.course_ai.service.menu.adapter.holder

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.baidu.homework.livecommon.baseroom.aienterroom.data.net.LiveAiRoomInfo
import com.baidu.homework.livecommon.util.ScreenDensityUtil.dpToPx
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.Glide
import com.welralix.lottie.LottieAnimationView
import com.dradenor.course_ai.service.menu.AIDataManager
import com.dradenor.course_ai.service.menu.adapter.MultiItem
import com.dradenor.course_ai.service.menu.helper.AIMenuListenerManager
import com.dradenor.course_ai.service.menu.widget.RoundedCornersWithOverlay

object SecondContentItem {
    /**
     * Picks the layout by AIDataManager.isPad() and inflates with attachToRoot false, because
     * RecyclerView attaches the view itself.
     */
    fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val item = if (AIDataManager.isPad()) {
            LayoutInflater.from(parent.context)
                .inflate(R.layout.ai_menu_list_second_level_item_pad, parent, false)
        } else {
            LayoutInflater.from(parent.context)
                .inflate(R.layout.ai_menu_list_second_level_item, parent, false)
        }

        return AISecondContentHolder(item)
    }

    /**
     * Binds by index into the whole list, since the first and last positions change rocket display
     * and story margins. Entries that are not SecondDir are left untouched.
     */
    fun onBindViewHolder(holder: AISecondContentHolder, list: List<MultiItem>, position: Int) {
        val item = list[position]
        if (item !is MultiItem.SecondDir) return

        holder.tvTitle.text = item.videoDir.name
        // Lit rows get blue text and others dark grey. This colour can be replaced later by the
        // locked branch or by renderByStory.
        if (item.videoDir.isLight == LiveAiRoomInfo.VideoDirectoryItem.LIGHT_YES) {
            holder.tvTitle.setTextColor(Color.parseColor("#1F7DFF"))
        } else {
            holder.tvTitle.setTextColor(Color.parseColor("#333333"))
        }
        // Hides the story image and cancels any Glide load still aimed at it, so a reused holder
        // cannot show a cover from an earlier story row.
        holder.ivStoryBg.visibility = View.GONE
        Glide.with(holder.liRoot).clear(holder.ivStoryBg)
        // The cast requires the root container to sit inside a ConstraintLayout. Its margins are
        // changed in place by renderSubUI or renderFirstDirUI.
        val containerLp = holder.liRoot.layoutParams as ConstraintLayout.LayoutParams
        if (item.subDirExt.onlySecondDir) {
            // 单层级的目录
            renderSubUI(containerLp, holder, item)
        } else {
            // 第一层级有其他下级目录
            renderFirstDirUI(containerLp, position, list, item, holder)
        }
        // 1.已解锁未执行的目录 2.未解锁且未执行的目录
        // 3.已执行且已解锁的目录 4. 已执行但未解锁的目录（全白）
        val isUnLockAndWait =
            item.videoDir.isUnlock == LiveAiRoomInfo.VideoDirectoryItem.LOCK_TYPE
        // Both vertical margins start at zero because only renderByStory sets them. Without this
        // reset, a reused holder would keep the gaps from an earlier story row.
        val ivItemLp = holder.itemView.layoutParams as RecyclerView.LayoutParams
        ivItemLp.topMargin = 0
        ivItemLp.bottomMargin = 0
        // This must run before renderIcon or renderByStory, since a story row then overwrites the
        // height and removes the background set here.
        renderItemBackground(
            holder,
            item.videoDir.backgroundType,
            ivItemLp
        )
        // Executed rows always get their icon from dotType, whatever their lock state.
        if (item.videoDir.isExecute) {
            renderIcon(
                item = item,
                holder = holder,
                position = position,
                itemLp = ivItemLp,
                list = list
            )
        } else {
            // 目录是未使用的，所以需判断是否上锁
            if (isUnLockAndWait) {
                // 都未执行的目录
                holder.tvTitle.setTextColor(Color.parseColor("#99ffffff"))
                // In this branch the flag is fixed for every dotType except 4, which renderByStory
                // replaces with the lock icon.
                holder.ivFlag.setImageResource(R.mipmap.ic_ai_greenkt_dir)
                if (item.videoDir.dotType == 4) {
                    renderByStory(
                        holder,
                        item,
                        isLock = true,
                        listLen = list.size,
                        position = position,
                        itemLp = ivItemLp
                    )
                }
            } else {
                // 本地自制上锁状态小锁需前端本地处理
                renderIcon(
                    item = item,
                    holder = holder,
                    position = position,
                    itemLp = ivItemLp,
                    list = list
                )
            }
        }
        // The listener is set again on every bind, so it always dispatches the item currently in
        // the holder.
        clickListener(holder, item)
    }

    private fun clickListener(holder: AISecondContentHolder, data: MultiItem.SecondDir) {
        holder.itemView.setOnClickListener {
            AIMenuListenerManager.getInstance().dispatch(
                data.videoDir
            )
        }
    }

    // 第一层级目录背景item
    private fun renderFirstDirUI(
        containerLp: ConstraintLayout.LayoutParams,
        position: Int,
        list: List<MultiItem?>,
        data: MultiItem.SecondDir,
        holder: AISecondContentHolder
    ) {
        // Nested rows get a wider start margin than single-level rows (39 vs 16 dp on pad, 32 vs
        // 10 dp on phone).
        if (AIDataManager.isPad()) {
            containerLp.marginStart = dpToPx(39f)
            containerLp.marginEnd = dpToPx(16f)
        } else {
            containerLp.marginStart = dpToPx(32f)
            containerLp.marginEnd = dpToPx(10f)
        }
        (holder.tvTitle.layoutParams as ConstraintLayout.LayoutParams).marginEnd = dpToPx(12f)
        val isLastItem = position == list.size - 1
        // The large rocket ending the list appears only when the item is flagged isLast and also
        // sits at the final adapter index. A flagged item anywhere else falls to the lit/unlit
        // branch.
        if (data.subDirExt.isLast && isLastItem) {
            // 最后一个目录
            holder.ivFrontRocket.visibility = View.VISIBLE
            holder.ivBehindRocket.visibility = View.GONE
            // Only a completeStatus of 0 picks the first rocket image. Any other value picks the
            // second.
            if (data.subDirExt.completeStatus == 0) {
                // 火箭未完全解锁
                holder.ivFrontRocket.setImageResource(R.mipmap.ai_list_un_lock_rocket)
            } else {
                // 火箭完全解锁
                holder.ivFrontRocket.setImageResource(R.mipmap.ai_list_lock_rocket)
            }
        } else {
            // 防止复用下，设置了最后一个目录item属性之后，其他item随之改变的问题
            holder.ivBehindRocket.visibility = View.GONE
            // Outside the last slot, the large rocket is shown only for lit rows.
            if (data.videoDir.isLight == LiveAiRoomInfo.VideoDirectoryItem.LIGHT_YES) {
                holder.ivFrontRocket.visibility = View.VISIBLE

            } else {
                holder.ivFrontRocket.visibility = View.GONE
            }
        }

    }

    // 处理第二层及以下的目录都是一样的布局
    private fun renderSubUI(
        containerLp: ConstraintLayout.LayoutParams,
        holder: AISecondContentHolder,
        data: MultiItem.SecondDir
    ) {
        if (AIDataManager.isPad()) {
            containerLp.marginStart = dpToPx(16f)
            containerLp.marginEnd = dpToPx(16f)
        } else {
            containerLp.marginStart = dpToPx(10f)
            containerLp.marginEnd = dpToPx(10f)
        }
        val textViewLp = holder.tvTitle.layoutParams as ConstraintLayout.LayoutParams
        // 防止复用问题
        holder.ivFrontRocket.visibility = View.GONE
        // 右小火箭
        if (data.videoDir.isLight == LiveAiRoomInfo.VideoDirectoryItem.LIGHT_YES) {
            holder.ivBehindRocket.visibility = View.VISIBLE
            textViewLp.marginEnd = dpToPx(34f)
        } else {
            holder.ivBehindRocket.visibility = View.GONE
            textViewLp.marginEnd = dpToPx(12f)
        }
    }

    /**
     * Chooses the flag for dotType 1, 2, 3 and 5, or hands dotType 4 to renderByStory with isLock
     * false.
     */
    private fun renderIcon(
        item: MultiItem.SecondDir,
        holder: AISecondContentHolder,
        position: Int,
        itemLp: RecyclerView.LayoutParams,
        list: List<MultiItem?>
    ) {
        // Other dotType values clear ivFlag.
        when (item.videoDir.dotType) {
            1 -> {
                holder.ivFlag.setImageResource(R.mipmap.ic_ai_red_dot)
            }
            2 -> {
                holder.ivFlag.setImageResource(R.mipmap.ic_ai_green_dot)

            }
            3 -> {

                holder.ivFlag.setImageResource(R.mipmap.ic_ai_green_read_omc)

            }
            // ai讲故事
            4 -> {
                renderByStory(
                    holder,
                    item,
                    itemLp = itemLp,
                    position = position,
                    isLock = false, listLen = list.size
                )
            }
            // ai智能测
            5 -> {
                holder.ivFlag.setImageResource(R.mipmap.ai_menu_smart_test)
            }
            else -> {
                // Clearing is needed so a reused holder does not keep an earlier row's flag.
                holder.ivFlag.setImageDrawable(null)
            }
        }
    }


    // AI讲故事背景
    private fun renderByStory(
        holder: AISecondContentHolder,
        data: MultiItem.SecondDir,
        isLock: Boolean = false,
        position: Int,
        itemLp: RecyclerView.LayoutParams,
        listLen: Int
    ) {
        holder.ivStoryBg.visibility = View.VISIBLE
        holder.liRoot.background = null
        // Story rows use a fixed height and corner radius: 60 dp and 10 dp on pad, 40 dp and 6 dp
        // on phone. This replaces the 64 or 43 dp that renderItemBackground may have set.
        val radius = if (AIDataManager.isPad()) {
            itemLp.height = dpToPx(60f)
            10f
        } else {
            itemLp.height = dpToPx(40f)
            6f
        }
        // The overlay is black with alpha 0xb3 (about 70%) when locked and 0x99 (about 60%)
        // otherwise. The title turns translucent or solid white to stay readable on top of it.
        val lockColor = if (isLock) {
            holder.tvTitle.setTextColor(Color.parseColor("#99ffffff"))
            holder.ivFlag.setImageResource(R.mipmap.ic_ai_list_lock)
            "#b3000000"
        } else {
            holder.tvTitle.setTextColor(Color.WHITE)
            holder.ivFlag.setImageResource(R.mipmap.ic_ai_story_course)
            "#99000000"
        }
        val topMargin = if (AIDataManager.isPad()) {
            5f
        } else {
            3f
        }
        // Spacing only faces neighbouring rows. On phone, position 0 gets dpToPx(3f) below, the
        // last index gets it above, and every other row gets it on both sides. A one-item list
        // matches position 0 first, so it gets only a bottom margin.
        if (position == 0) {
            itemLp.bottomMargin = dpToPx(topMargin)
        } else if (position == listLen - 1) {
            itemLp.topMargin = dpToPx(topMargin)
        } else {
            itemLp.bottomMargin = dpToPx(topMargin)
            itemLp.topMargin = dpToPx(topMargin)
        }
        val roundedCornersWithOverlay =
            RoundedCornersWithOverlay(dpToPx(radius).toFloat(), Color.parseColor(lockColor))
        // The request is tied to liRoot, the same view passed to the clear call in
        // onBindViewHolder, so that clear cancels it.
        Glide.with(holder.liRoot)
            .load(data.videoDir.coverUrl)
            .transform(roundedCornersWithOverlay)
            .addListener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // White text would be unreadable without the cover, so failure restores dark
                    // grey. Returning false still lets Glide run its normal failure handling on
                    // the target.
                    holder.tvTitle.setTextColor(Color.parseColor("#333333"))
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide put the loaded drawable into ivStoryBg itself.
                    return false
                }
            })
            .into(holder.ivStoryBg)
    }

    private fun renderItemBackground(
        holder: AISecondContentHolder,
        background: Int,
        itemLp: RecyclerView.LayoutParams
    ) {
        // The backgroundType values 17, 18, 19, 4, 5 and 6 get a taller row (64 dp pad, 43 dp
        // phone). All others get 60 or 40 dp.
        if (background in arrayOf(17, 18, 19, 4, 5, 6)) {
            if (AIDataManager.isPad()) {
                itemLp.height = dpToPx(64f)
            } else {
                itemLp.height = dpToPx(43f)
            }
        } else {
            if (AIDataManager.isPad()) {
                itemLp.height = dpToPx(60f)
            } else {
                itemLp.height = dpToPx(40f)
            }
        }
        // Groups of backgroundType values share one background image. For example, 1, 7 and 14
        // share one, and 2, 8, 15 and 3, 9, 16 both use the train image.
        when (background) {
            // 讲义和模拟讲义
            1, 7, 14 -> {
                holder.liRoot.setBackgroundResource(R.mipmap.ai_dir_page_video_white)
            }
            //精准练
            2, 8, 15 -> {
                holder.liRoot.setBackgroundResource(R.mipmap.ai_dir_page_train_white)
            }
            3, 9, 16 -> {
                holder.liRoot.setBackgroundResource(R.mipmap.ai_dir_page_train_white)
            }
            // ai 讲故事
            4 -> {
                holder.liRoot.setBackgroundResource(R.mipmap.ic_dir_diff_bg)
            }
            // 原讲义和模拟讲义
            5, 6 -> {
                holder.liRoot.setBackgroundResource(R.mipmap.ic_dir_page_video_white)
            }
            // DOT_VIDEO
            11 -> {
                holder.liRoot.setBackgroundResource(R.mipmap.ic_ai_task_list)
            }
            // DOT_CLASS 12,13
            12, 13 -> {
                holder.liRoot.setBackgroundResource(R.mipmap.ic_ai_task_class_item)
            }
            // DOT_CLASS_COMPLETE 17
            17 -> {
                holder.liRoot.setBackgroundResource(R.mipmap.ic_ai_task_class_complete_item)
            }
            //  DOT_CUSTOMIZED 18,19
            18,19 -> {
                holder.liRoot.setBackgroundResource(R.mipmap.ic_ai_task_customize_item)
            }
        }
    }

    /**
     * Looks up every child view once per holder. Each ID must exist in both the pad and phone
     * layouts, or findViewById fails for that layout.
     */
    class AISecondContentHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val liRoot: ConstraintLayout = itemView.findViewById(R.id.ai_second_level_root)
        val ivFlag: ImageView = itemView.findViewById(R.id.iv_flag)
        val tvTitle: TextView = itemView.findViewById(R.id.tv_title)

        // 左大火箭
        val ivFrontRocket: LottieAnimationView = itemView.findViewById(R.id.front_rocket)

        // 右小火箭
        val ivBehindRocket: LottieAnimationView = itemView.findViewById(R.id.behind_rocket)

        /**
         * Holds the story cover. It stays hidden unless renderByStory shows it, and Glide loads
         * into it.
         */
        val ivStoryBg: ImageView = itemView.findViewById(R.id.iv_bg)
    }
}

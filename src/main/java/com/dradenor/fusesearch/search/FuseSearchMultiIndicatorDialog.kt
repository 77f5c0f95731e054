/*
 * Shows a full-screen dialog with a two-column grid of thumbnails for the images held by
 * FuseMultiDataManager, marking the current image and showing a "current/total页" label. onCreate
 * builds the views and wires the clicks. Tapping a real image reports its position to mListener
 * and closes the dialog, while changeSelectItem moves the highlight later by updating the label
 * and the adapter's currenPosition. The dialog and MyAdapter hold no list of their own and read
 * the count and models from the shared FuseMultiDataManager instance on each use. Most methods
 * first pass their call to PatchProxy with changeQuickRedirect and skip their own body when that
 * call reports isSupported.
 */
package com.dradenor.fusesearch.search

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baidu.homework.base.BaseAppManager
import com.baidu.homework.common.ui.list.CustomRecyclerView
import com.baidu.homework.common.ui.util.ScreenUtil
import com.baidu.homework.common.utils.BitmapUtil
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.fusesearch.R
import com.dradenor.fusesearch.log
import com.dradenor.fusesearch.search.model.FuseMultiDataManager
import com.dradenor.fusesearch.utils.SafeScreenUtil
import com.dradenor.fusesearch.widget.XRecyclerPullView
import java.io.File

/**
 * themeResId goes straight to Dialog. currenPosition is the zero-based index highlighted when the
 * grid is first built, and bgBitmap is kept only to be handed to setBlurBg.
 */
class FuseSearchMultiIndicatorDialog(
    context: Context,
    var mListener: OnItemClickListener? = null,
    themeResId: Int,
    var currenPosition: Int = 0,
    var bgBitmap: Bitmap? = null
) : Dialog(context, themeResId) {

    /**
     * Stays null unless assigned elsewhere. It is read by the PatchProxy calls in the dialog and
     * in its click handlers, while MyAdapter reads its own field of the same name.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    // 当前位置
    var mTvPosition: TextView? = null

    // 背景
    var mRootView: ImageView? = null

    // 多图集合
    var mXRecyclerView: XRecyclerPullView? = null

    // 适配器
    var mAdapter: MyAdapter? = null

    /**
     * Receives the zero-based grid position of the tapped image, and is called just before the
     * dialog cancels itself.
     */
    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // When this reports isSupported, the rest of onCreate is skipped, including super.onCreate
        // and setContentView, so every view field stays null.
        if (PatchProxy.proxy(
                arrayOf(savedInstanceState),
                this,
                changeQuickRedirect,
                false,
                49848,
                arrayOf(
                    Bundle::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fs_multiple_image_select)

        // Sizing the window after setContentView makes the dialog fill the screen instead of
        // wrapping its content.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window?.setWindowAnimations(R.style.fuse_search_my_animal_dialog)

        mTvPosition = findViewById(R.id.tv_position)
        mRootView = findViewById(R.id.root_view)
        setBlurBg(bgBitmap)

        // The label is one-based: currenPosition 2 with 5 models reads "3/5页".
        val tvPos = "${currenPosition + 1}/${FuseMultiDataManager.getMultiInstance().modelCount}页"
        mTvPosition?.text = tvPos

        // The close button logs FUSE_MULTI_PIC_SELECT_CLOSE and cancels without calling mListener,
        // so no new position is reported.
        findViewById<View>(R.id.close_card_view).setOnClickListener {
            if (PatchProxy.proxy(
                    arrayOf(this, it),
                    null,
                    changeQuickRedirect,
                    true,
                    49851,
                    arrayOf<Class<*>>(
                        FuseSearchMultiIndicatorDialog::class.java, View::class.java
                    ),
                    Void.TYPE
                ).isSupported
            ) {
                return@setOnClickListener
            }
            log("FUSE_MULTI_PIC_SELECT_CLOSE")
            cancel()
        }

        mXRecyclerView = findViewById(R.id.xRecyclerView)
        // An 80dp blank footer gives the grid extra room to scroll past its last row.
        val paddingBtnView = View(context)
        paddingBtnView.minimumHeight =
            ScreenUtil.dp2px(BaseAppManager.getApplication(), 80)
        mXRecyclerView?.addFooterView(paddingBtnView)
        // Two columns is why getItemCount rounds an odd model count up to an even cell count.
        mXRecyclerView?.recyclerView?.layoutManager = GridLayoutManager(context, 2)
        mAdapter = MyAdapter(context, currenPosition)
        mXRecyclerView?.recyclerView?.adapter = mAdapter
        mXRecyclerView?.setCanPullDown(false)
        mXRecyclerView?.recyclerView?.setOnItemClickListener(object :
            CustomRecyclerView.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                if (PatchProxy.proxy(
                        arrayOf(view, position),
                        this,
                        changeQuickRedirect,
                        false,
                        49860,
                        arrayOf<Class<*>>(
                            View::class.java, Int::class.javaPrimitiveType!!
                        ),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                // With 5 models the grid has 6 cells. Positions 0 to 4 are forwarded and close the
                // dialog, while position 5 is ignored and the dialog stays open. With an even
                // count, every position is forwarded.
                val modelCount = FuseMultiDataManager.getMultiInstance().modelCount
                if (modelCount % 2 == 0) {
                    mListener?.onItemClick(position)
                    cancel()
                } else {
                    // The last cell of an odd count is only padding
                    if (position < modelCount) {
                        mListener?.onItemClick(position)
                        cancel()
                    }
                }
            }

            // Long presses do nothing.
            override fun onItemLongClick(view: View, position: Int) {

            }

        })
    }

    /**
     * Moves the highlight while the dialog is open, using the same one-based label format. Before
     * onCreate has run, mTvPosition and mAdapter are null, so the safe calls do nothing.
     */
    fun changeSelectItem(position: Int) {
        if (PatchProxy.proxy(
                arrayOf(position),
                this,
                changeQuickRedirect,
                false,
                49849,
                arrayOf<Class<*>>(
                    Int::class.javaPrimitiveType!!
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        val tvPos = "${position + 1}/${FuseMultiDataManager.getMultiInstance().modelCount}页"
        mTvPosition?.text = tvPos
        mAdapter?.setCurrentPosition(position)
    }

    /**
     * 回收
     */
    fun onRelease() {
        // Clears only the bitmap reference; the views, the adapter and mListener are kept.
        bgBitmap = null
    }

    override fun show() {
        if (PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                49850,
                arrayOf(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Any exception from Dialog.show is caught and dropped, so the caller is not told when the
        // dialog did not appear.
        try {
            super.show()
        } catch (e: Exception) {
        }
    }

    fun setBlurBg(bitmap: Bitmap?) {
        // No blur is applied
    }

    /**
     * Binds grid cells by position from FuseMultiDataManager. currenPosition is the one cell drawn
     * as selected, and the dialog changes it through setCurrentPosition.
     */
    class MyAdapter(context: Context, var currenPosition: Int = 0) :
        RecyclerView.Adapter<MyAdapter.MyViewHolder>() {

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        /**
         * Supplies the resources, drawables and colors used in onBindViewHolder. A patch that
         * reports isSupported leaves the old value in place.
         */
        var context: Context = context
            set(value) {
                if (PatchProxy.proxy(
                        arrayOf(value),
                        this,
                        changeQuickRedirect,
                        false,
                        49852,
                        arrayOf<Class<*>>(
                            Context::class.java
                        ),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                field = value
            }

        /**
         * 设置当前位置
         */
        fun setCurrentPosition(item: Int = 0) {
            if (PatchProxy.proxy(
                    arrayOf(item),
                    this,
                    changeQuickRedirect,
                    false,
                    49856,
                    arrayOf<Class<*>>(
                        Int::class.javaPrimitiveType!!
                    ),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            // notifyDataSetChanged rebinds every cell, so both the previously highlighted cell and
            // the new one are redrawn. Any exception it throws is dropped.
            currenPosition = item
            try {
                this.notifyDataSetChanged()
            } catch (e: Exception) {
            }
        }

        override fun getItemCount(): Int {
            val result = PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                49855,
                arrayOf(),
                Int::class.javaPrimitiveType!!
            )
            if (result.isSupported) {
                return result.result as Int
            }
            // Worked example: 5 models give 6 cells, 4 models give 4 cells, and 0 models give an
            // empty grid.
            val modelCount = FuseMultiDataManager.getMultiInstance().modelCount
            // Round an odd count up so the two-column grid is filled
            return if (modelCount % 2 == 0) modelCount else modelCount + 1
        }

        override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
            if (PatchProxy.proxy(
                    arrayOf(holder, position),
                    this,
                    changeQuickRedirect,
                    false,
                    49853,
                    arrayOf<Class<*>>(
                        MyViewHolder::class.java, Int::class.javaPrimitiveType!!
                    ),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            try {
                // When getModel returns null, as it may for the padding cell, the else branch
                // hides all three views and the cell appears blank.
                val model = FuseMultiDataManager.getMultiInstance().getModel(position)
                if (null != model) {
                    val file = File(model.path)
                    // The decode target is half the screen width less 25dp. For example, a 1080px
                    // screen at density 3 gives 540 - 75 = 465px. The height comes from
                    // fs_multi_select_img_height, or 0 when resources is null. The file is decoded
                    // on the binding thread at every bind.
                    val width = SafeScreenUtil.getScreenWidth() / 2 - ScreenUtil.dp2px(
                        BaseAppManager.getApplication(),
                        25
                    )
                    val height =
                        context.resources?.getDimensionPixelSize(R.dimen.fs_multi_select_img_height)
                            ?: 0
                    val bitmap =
                        BitmapUtil.getThumbnailBitmapFromFile(
                            file,
                            width,
                            height
                        )
                    holder.img.setImageBitmap(bitmap)

                    // Both branches set img2, the background and the text color, so a recycled
                    // holder never keeps the selected look from an earlier position.
                    if (position == currenPosition) {
                        holder.img2.visibility = View.VISIBLE
                        holder.tvIndex.background = ContextCompat.getDrawable(context, R.drawable.fuse_search_slider_page_selected)
                        holder.tvIndex.setTextColor(ContextCompat.getColor(context, R.color.c_1_white))
                    } else {
                        holder.img2.visibility = View.GONE
                        holder.tvIndex.background = ContextCompat.getDrawable(context, R.drawable.fs_multi_select_index_bg)
                        holder.tvIndex.setTextColor(ContextCompat.getColor(context, R.color.c_1_9f9f9f))
                    }
                    holder.img.visibility = View.VISIBLE
                    holder.tvIndex.visibility = View.VISIBLE
                    // The cell number is one-based to match the dialog's label.
                    holder.tvIndex.text = (position + 1).toString()
                } else {
                    holder.img.visibility = View.GONE
                    holder.img2.visibility = View.GONE
                    holder.tvIndex.visibility = View.GONE
                }
            } catch (e: Exception) {
            }
        }

        override fun onCreateViewHolder(
            viewGroup: ViewGroup,
            i: Int
        ): MyViewHolder {
            val result = PatchProxy.proxy(
                arrayOf(viewGroup, i),
                this,
                changeQuickRedirect,
                false,
                49854,
                arrayOf<Class<*>>(
                    ViewGroup::class.java, Int::class.javaPrimitiveType!!
                ),
                MyViewHolder::class.java
            )
            if (result.isSupported) {
                return result.result as MyViewHolder
            }
            // Inflating from the application context rather than from viewGroup's context means
            // the item is styled with the application's theme.
            val view = LayoutInflater.from(
                BaseAppManager.getApplication()
            ).inflate(R.layout.fs_multiple_image_select_item, null, false)
            return MyViewHolder(view)
        }

        /**
         * Looks up the three item views once per inflated item: img holds the thumbnail, img2 is
         * visible only on the highlighted cell, and tvIndex shows the one-based number.
         */
        class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val img: ImageView = itemView.findViewById(R.id.img)
            val img2: ImageView = itemView.findViewById(R.id.img2)
            val tvIndex: TextView = itemView.findViewById(R.id.tv_index)
        }
    }
}

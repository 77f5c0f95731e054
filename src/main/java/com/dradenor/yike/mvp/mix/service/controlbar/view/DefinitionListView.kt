/*
 * Shows up to four definition choices in a popup pinned to the top right of the screen and reports
 * the tapped one to a listener. Construction runs in a fixed order: it marks which list item
 * matches the current text, binds the four text and image slots and fills them from the list,
 * sizes and vertically centres the rows from the screen height, then shows the popup. Each tap
 * hands the item's definitionType and the slot's current text to the listener. release dismisses
 * the popup.
 */
package com.dradenor.yike.mvp.mix.service.controlbar.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.target.Target
import com.baidu.homework.common.net.img.GlideApp
import com.syronix.widget.GradientAppCompatTextView
import com.dradenor.yike.mvp.mix.service.half.entity.DefinitionInfo
import com.dradenor.yike.mvp.record.uiconfig.RcdInClassSizeUtils

/**
 * Everything runs from the constructor, so the popup is already on screen once this object exists.
 * The isSelected flags of the passed items are changed in place, and items past the fourth get no
 * slot.
 */
class DefinitionListView(val context: Context,
                         var root: ViewGroup,
                         definitionList: ArrayList<DefinitionInfo.DefinitionListItem>,
                         currentShowText: String) : IDefinitionListView {


    /**
     * Click lambdas read this field when the tap happens, so a listener assigned after
     * construction still receives clicks.
     */
    var listener: OnDefinitionClickListener? = null

    var definitionRoot: ConstraintLayout? = null

    var popWindow: PopupWindow? = null

    /**
     * Four fixed slots, each paired with the image view of the same index. They stay null until
     * initLayoutView binds them.
     */
    var tv0: GradientAppCompatTextView? = null
    var tv1: GradientAppCompatTextView? = null
    var tv2: GradientAppCompatTextView? = null
    var tv3: GradientAppCompatTextView? = null

    var iv0: ImageView? = null
    var iv1: ImageView? = null
    var iv2: ImageView? = null
    var iv3: ImageView? = null

    /**
     * Paired index by index with positions to form the gradient for a selected item that has an
     * icon.
     */
    private val colors = intArrayOf(Color.parseColor("#B783FF"), Color.parseColor("#98A4FD"), Color.parseColor("#98E6F7"), Color.parseColor("#69C3FC"))
    val positions = floatArrayOf(0.0f, 0.3f, 0.7f, 1.0f)


    val view: View

    init {
        // Inflated with no parent, so the PopupWindow in initPopWindow sets the panel's size.
        view = LayoutInflater.from(context).inflate(R.layout.mix_defintion_list, null)
        //初始化清晰度列表
        initDefinitionDate(definitionList, currentShowText)
        //初始化视图
        initLayoutView(definitionList)
        //初始化弹窗
        initPopWindow()
    }


    /**
     * 根据清晰度个数改变布局
     */
    private fun adjustParams(size: Int) {
        // Integer division truncates before scaling. A height of 1080 gives 3*28 = 84, while a
        // height of 1000 gives 2*28 = 56.
        val textSize = RcdInClassSizeUtils.getScreenHeight()/360*28
        var marginSize = RcdInClassSizeUtils.getScreenHeight()/360*40

        // Margin and height go to every slot whatever the item count. If any slot's params are
        // null, this returns early and the later slots keep their previous params.
        val case1Param = tv1?.layoutParams as ConstraintLayout.LayoutParams? ?: return
        case1Param.apply {
            topMargin = marginSize
            height = textSize
            tv1?.layoutParams = this
        }


        val case2Param = tv2?.layoutParams as ConstraintLayout.LayoutParams? ?: return
        case2Param.apply {
            topMargin = marginSize
            height = textSize
            tv2?.layoutParams = this
        }

        val case3Param = tv3?.layoutParams as ConstraintLayout.LayoutParams? ?: return
        case3Param.apply {
            topMargin = marginSize
            height = textSize
            tv3?.layoutParams = this
        }


        val case0Param = tv0?.layoutParams as ConstraintLayout.LayoutParams? ?: return
        case0Param.apply {
            // Centres a stack of size rows with size-1 gaps. For a height of 1080 and size 3, the
            // margin is 120 and the text size is 84, so the top is (1080-240-252)/2 = 294.
            var top = (RcdInClassSizeUtils.getScreenHeight()-(marginSize*(size -1))-(textSize*size))/2
            this.topMargin = top
            height = textSize
            tv0?.layoutParams = this
            // ConstraintSet.clone copies the children's current layout params, so tv0's new margin
            // and height set just above carry through applyTo.
            if (size == 1) {
                //只有一个要水平居中
                val set = ConstraintSet()
                set.clone(definitionRoot)
                set.connect(R.id.tv_0, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                set.connect(R.id.tv_0, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                set.applyTo(definitionRoot)
            }
        }
    }

    /**
     * Exceptions from dismissing are swallowed, so release and a repeated initPopWindow never
     * throw here.
     */
    private fun dismiss() {
        try {
            popWindow?.dismiss()
        } catch (e: Exception) {
        }
    }


    /**
     * Maps displayed text back to a type by exact title match, and the first match wins. Empty
     * text or no match returns "SD".
     */
    private fun getDefinitionType(showText: String, definitionList: ArrayList<DefinitionInfo.DefinitionListItem>): String {
        if (TextUtils.isEmpty(showText)) {
            return "SD"
        }
        val size = definitionList.size
        for (i in 0 until size) {
            //与标题相同则返回对应的清晰度类型
            if (showText == definitionList[i].title)
                return definitionList[i].definitionType
        }
        //默认返回sd
        return "SD"
    }


    /**
     * @param view               文本视图
     * @param isSelected         是否是当前默认选择的清晰度
     */
    @SuppressLint("SetTextI18n")
    private fun setSelectedStatusView(view: GradientAppCompatTextView?, iv: ImageView?, isSelected: Boolean, item: DefinitionInfo.DefinitionListItem) {
        //重绘时需要把文本设置为可见
        view?.visibility = View.VISIBLE
        // With no icon or no image view, the resolution is appended to the title. With an icon,
        // only the title shows until the image load fails.
        if (item.icon.isNullOrEmpty() || iv == null) {
            if (item.resolution != null) {
                view?.text = item.title + " " + item.resolution
            } else {
                view?.text = item.title
            }
        } else {
            view?.text = item.title
            GlideApp.with(context).load(item.icon)
                    .listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                            // On failure, the image is hidden and the text falls back to the title
                            // plus resolution, the same as the no-icon case.
                            iv.visibility = View.GONE
                            //加载图片失败显示清晰度字段
                            if (item.resolution != null) {
                                view?.text = item.title + " " + item.resolution
                            } else {
                                view?.text = item.title
                            }
                            // Returning false lets Glide carry on with its normal failure handling
                            // for the target.
                            return false
                        }

                        override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                            // Returning false lets Glide set the loaded drawable on iv itself.
                            return false
                        }
                    })
                    .into(iv)
        }

        // The style choice looks at whether an icon URL exists, not whether it loaded, so a
        // selected item whose icon failed still gets the gradient.
        if (isSelected) {
            if (item.icon.isNullOrEmpty()) {
                // 纯色
                view?.setDefaultColor(Color.parseColor("#2ED1A0"))
            }else{
                //渐变色
                view?.setGradientColor(colors, positions)
            }
        } else {
            view?.setDefaultColor(Color.parseColor("#FFFFFF"))
        }
    }

    /**
     * Finds the type at tap time by matching the slot's text against titles through
     * getDefinitionType.
     */
    private fun setViewListener(definitionList: ArrayList<DefinitionInfo.DefinitionListItem>) {
        //设置点击事件
        tv0?.setOnClickListener {
            listener?.let { ls ->
                ls.onDefinitionItemClick(getDefinitionType(tv0?.text.toString(), definitionList), tv0?.text.toString())
            }
        }
        tv1?.setOnClickListener {
            listener?.let { ls ->
                ls.onDefinitionItemClick(getDefinitionType(tv1?.text.toString(), definitionList), tv1?.text.toString())
            }
        }
        tv2?.setOnClickListener {
            listener?.let { ls ->
                ls.onDefinitionItemClick(getDefinitionType(tv2?.text.toString(), definitionList), tv2?.text.toString())
            }
        }
        tv3?.setOnClickListener {
            listener?.let { ls ->
                ls.onDefinitionItemClick(getDefinitionType(tv3?.text.toString(), definitionList), tv3?.text.toString())
            }
        }
    }

    /**
     * 初始化清晰度列表，标记当前选中的清晰度
     */
    override fun initDefinitionDate(definitionList: ArrayList<DefinitionInfo.DefinitionListItem>, currentShowText: String) {
        //需让定义列表定义当前选中的清晰度
        if (!TextUtils.isEmpty(currentShowText)){
            // Every item is set true or false. When currentShowText is empty, the flags are left
            // as they came in.
            for (i in definitionList.indices){
                // 标题或分辨率与当前显示文本相同即为选中
                definitionList[i].isSelected = currentShowText == definitionList[i].title || currentShowText == definitionList[i].getResolution()
            }
        }
    }

    /**
     * 初始化页面显示的文本和图片
     */
    override fun initLayoutView(definitionList: ArrayList<DefinitionInfo.DefinitionListItem>) {
        tv0 = view.findViewById(R.id.tv_0)
        tv1 = view.findViewById(R.id.tv_1)
        tv2 = view.findViewById(R.id.tv_2)
        tv3 = view.findViewById(R.id.tv_3)

        iv0 = view.findViewById(R.id.iv_0)
        iv1 = view.findViewById(R.id.iv_1)
        iv2 = view.findViewById(R.id.iv_2)
        iv3 = view.findViewById(R.id.iv_3)

        definitionRoot = view.findViewById(R.id.definition_package_root)

        // Only indices 0 to 3 have a case, so later items are skipped. Both the text and the image
        // view of a slot report the same item, and the type is captured from the item while the
        // text is read at tap time.
        for (i in definitionList.indices) {
            when(i){
                0->{
                    tv0?.setOnClickListener {
                        //设置点击事件
                        listener?.let { ls ->
                            ls.onDefinitionItemClick(definitionList[i].definitionType, tv0?.text.toString())
                        }
                    }
                    iv0?.setOnClickListener {
                        //设置点击事件
                        listener?.let { ls ->
                            ls.onDefinitionItemClick(definitionList[i].definitionType, tv0?.text.toString())
                        }
                    }
                    setSelectedStatusView(tv0, iv0, definitionList[i].isSelected, definitionList[i])

                }
                1->{
                    tv1?.setOnClickListener {
                        listener?.let { ls ->
                            ls.onDefinitionItemClick(definitionList[i].definitionType, tv1?.text.toString())
                        }
                    }
                    iv1?.setOnClickListener {
                        listener?.let { ls ->
                            ls.onDefinitionItemClick(definitionList[i].definitionType, tv1?.text.toString())
                        }
                    }
                    setSelectedStatusView(tv1, iv1, definitionList[i].isSelected, definitionList[i])
                }
                2->{
                    tv2?.setOnClickListener {
                        listener?.let { ls ->
                            ls.onDefinitionItemClick(definitionList[i].definitionType, tv2?.text.toString())
                        }
                    }
                    iv2?.setOnClickListener {
                        listener?.let { ls ->
                            ls.onDefinitionItemClick(definitionList[i].definitionType, tv2?.text.toString())
                        }
                    }
                    setSelectedStatusView(tv2, iv2, definitionList[i].isSelected, definitionList[i])
                }
                3->{
                    tv3?.setOnClickListener {
                        listener?.let { ls ->
                            ls.onDefinitionItemClick(definitionList[i].definitionType, tv3?.text.toString())
                        }
                    }
                    iv3?.setOnClickListener {
                        listener?.let { ls ->
                            ls.onDefinitionItemClick(definitionList[i].definitionType, tv3?.text.toString())
                        }
                    }
                    setSelectedStatusView(tv3, iv3, definitionList[i].isSelected, definitionList[i])
                }

            }
        }
        // 根据清晰度个数调整页面元素位置
        adjustParams(definitionList.size)
    }

    /**
     * Dismisses any earlier popup first, so calling this again does not leave a stale window
     * showing.
     */
    override fun initPopWindow() {
        dismiss()
        // Width uses truncating integer division: a screen width of 1920 gives 3*212 = 636. Height
        // fills the parent.
        popWindow = PopupWindow(RcdInClassSizeUtils.getScreenWidth()/640*212, ViewGroup.LayoutParams.MATCH_PARENT)
        popWindow?.contentView = view
        // Gives the window a background, which some platform versions need before a touch outside
        // will dismiss it.
        popWindow?.setBackgroundDrawable(ColorDrawable())
        popWindow?.isOutsideTouchable = true
        popWindow?.isTouchable = true
        try {
            // Anchored to root's parent at the top right with no offset. A failed cast or show is
            // only printed, so the panel may simply not appear.
            popWindow?.showAtLocation(root.parent as View, Gravity.TOP or Gravity.RIGHT, 0, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Receives the tapped item's definitionType and the text shown in its slot, which may include
     * the resolution.
     */
    interface OnDefinitionClickListener {
        /**
         * @param selectedDefinitionType 当前选中的清晰度类型
         * @param selectedDefinition 当前选中的清晰度文本
         */
        fun onDefinitionItemClick(selectedDefinitionType: String?, selectedDefinition: String?)
    }


    /**
     * Drops the window reference after dismissing. The listener and views are kept, so calling
     * initPopWindow again would show the panel anew.
     */
    fun release() {
        dismiss()
        popWindow = null
    }
}

/*
 * Keeps a row of at most four gesture result items, sorted by count from largest to smallest, from
 * hand-gesture data that arrives through update. update reads a key-to-count map and sends each
 * entry to setData. setData uses getUpdateIndex to find the insert position and any existing item
 * with the same gesture, then either edits that item in place or removes one item, reusing its
 * view, and inserts a new one. show and close both clear the row through initView.
 */
package com.dradenor.yike.mvp.aidetect.view

import android.animation.LayoutTransition
import android.animation.ObjectAnimator
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.syronix.plugin.model.H5PluginData
import com.dradenor.yike.mvp.aidetect.HandResultType
import com.dradenor.yike.mvp.commoninteract.type.CloseFrom
import com.dradenor.yike.mvp.commoninteract.view.AbsCommonInteractView
import org.json.JSONObject

class HandResultView : AbsCommonInteractView() {

    /**
     * With Kotlin lazy, the result is cached on first access, so if mRootInteractView is still
     * null at that moment, this stays null.
     */
    private val llRootView: LinearLayout? by lazy {
        return@lazy mRootInteractView?.findViewById<LinearLayout>(R.id.ll_root)
    }

    companion object {
        private val SUB_TAG = "HandResultView";//子TAG
        /**
         * Before an insert, removeItemView drops one item once this count is reached, so the row
         * never grows past four.
         */
        private val SHOW_MAX_COUNT = 4
    }

    override fun configLayoutId(): Int = R.layout.microclass_hand_result_view

    override fun initChildView() {
    }

    override fun initListener() {
    }


    /**
     * 根据手势key获取图片资源
     */
    private fun getResIdByKey(key: String?): Int? {
        // An unknown key returns null, so getUpdateIndex finds no same-gesture item for it, and
        // createHandResultItemView leaves the view's resId as it was.
        key ?: return null
        return when (key) {
            HandResultType.one.value -> {
                R.drawable.microclass_icon_ai_one
            }
            HandResultType.two.value -> {
                R.drawable.microclass_icon_ai_two
            }
            HandResultType.three.value -> {
                R.drawable.microclass_icon_ai_three
            }
            HandResultType.four.value -> {
                R.drawable.microclass_icon_ai_four
            }
            HandResultType.five.value -> {
                R.drawable.microclass_icon_ai_five
            }
            HandResultType.six.value -> {
                R.drawable.microclass_icon_ai_six
            }
            HandResultType.ok.value -> {
                R.drawable.microclass_icon_ai_ok
            }
            HandResultType.heart.value -> {
                R.drawable.microclass_icon_ai_heart
            }
            HandResultType.like.value -> {
                R.drawable.microclass_icon_ai_like
            }
            else -> null
        }
    }

    /**
     * 是否需要更新item小图标
     */
    private fun isNeedUpdateItemView(preIndex: Int, index: Int): Boolean {
        // True only when the same-gesture item already sits exactly where the new value belongs.
        // For example, counts [9(a),5(b)] and setData(b,6) give index=1 and preIndex=1, so the
        // text changes in place.
        if (preIndex != index || preIndex == -1) {
            return false
        }
        return true
    }

    /**
     * 是否不需要添加item小图标
     * 列表已满，新值比现有的都小，且没有同一手势的item
     */
    private fun notNeedAddItem(index: Int, preIndex: Int): Boolean {
        // Skips the value when the row is full, the value is smaller than every count, and no item
        // shows the same gesture.
        if (index == -1 && preIndex == -1 && llRootView!!.childCount >= SHOW_MAX_COUNT) {
            return true
        }
        return false
    }

    /**
     * 是否已经存在相同手势且相同数值的item
     */
    private fun notNeedAddItem(value: Int, key: String): Boolean {
        for (index in 0 until llRootView!!.childCount) {
            val itemView = llRootView!!.getChildAt(index) as HandResultItemView
            val number = itemView.text
            val resId = itemView.resId
            // Item text is always written from value.toString(), so parseInt gets back the stored
            // count.
            if (Integer.parseInt(number) == value) {
                if (resId == getResIdByKey(key)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * 获取已经添加视图的信息，包括 需要添加位置下标和同一手势item的下标
     */
    private fun getUpdateIndex(value: Int, key: String): Pair<Int, Int> {
        // The row is sorted by count from largest to smallest. index is the first child whose
        // count is less than or equal to value, and preIndex is the last child with the same
        // gesture image.
        var index = -1;//下标
        var preIndex = -1;//同一手势item的下标
        for (childIndex in 0 until llRootView!!.childCount) {
            val itemView = llRootView!!.getChildAt(childIndex) as HandResultItemView
            val number = itemView.text
            val resId = itemView.resId
            if (Integer.parseInt(number) <= value) {
                if (index == -1) {
                    index = childIndex
                }
            }
            if (getResIdByKey(key) != null && resId == getResIdByKey(key)) {
                preIndex = childIndex;
            }
        }
        return Pair(index, preIndex);
    }

    /**
     * 设置item小图标
     */
    fun setData(key: String, value: Int) {
        // Returns early when an item with the same gesture and the same count already exists.
        if (TextUtils.isEmpty(key) || llRootView == null || notNeedAddItem(value, key)) {
            return
        }
        val (index, preIndex) = getUpdateIndex(value, key)
        if (notNeedAddItem(index, preIndex)) {
            return
        }
        if (isNeedUpdateItemView(preIndex, index)) {
            val itemView = llRootView!!.getChildAt(preIndex) as HandResultItemView
            if (itemView.text != value.toString()) {
                itemView.text = value.toString()
                L.e(SUB_TAG, "手势互动结果数据更新：{key:$key,value:$value}")
            }
        } else {
            // For [9(a),7(b),5(c)] and setData(a,6): index=2 and preIndex=0. Item 0 is removed and
            // reused, the index drops to 1, and the row becomes [7,6(a),5].
            val removeItemViewResult = removeItemView(preIndex);
            //添加item顺序value从大到小
            addItemView(index, removeItemViewResult.first, createHandResultItemView(value, key, removeItemViewResult.second))
            L.e(SUB_TAG, "手势互动结果数据添加：{key:$key,value:$value}")
        }
    }

    /**
     * 创建HandResultItemView并返回
     * 1.若有复用则直接使用复用控件
     */
    private fun createHandResultItemView(value: Int, key: String?, itemView: HandResultItemView?): HandResultItemView {
        //复用控件
        val index = itemView ?: HandResultItemView(mActivity)
        //设置item的值
        index.text = value.toString()
        // resId is set only for known keys.
        getResIdByKey(key)?.let {
            index.resId = it
        }
        return index
    }

    /**
     * 添加HandResultItemView
     */
    private fun addItemView(index: Int, removeIndex: Int, itemView: HandResultItemView) {
        // When the removed item came before the insert position, every later child has shifted
        // left by one, so the target index moves back by one.
        val itemViewIndex = if (index > removeIndex && removeIndex != -1) index - 1 else index
        // An index of -1 means every count is larger than value, so the item is appended at the
        // end.
        llRootView?.addView(itemView, if (itemViewIndex == -1) llRootView!!.childCount else itemViewIndex)
        // The item plays its own animation 300 ms after insertion.
        itemView.postDelayed({
            itemView.playAnim()
        }, 300)
    }

    /**
     * 移除HandResultItemView并返回
     */
    private fun removeItemView(preIndex: Int): Pair<Int, HandResultItemView?> {
        // An existing same-gesture item is always the one removed. Otherwise, on a full row, the
        // last item (the smallest count) is removed. For [9,7,5,3] and a new gesture with count 4,
        // index 3 is removed and its view is reused at index 3.
        var index = preIndex;
        var itemView: HandResultItemView? = null;
        //已满且没有同一手势的item时，移除最后一个
        if (llRootView!!.childCount >= SHOW_MAX_COUNT && index == -1) {
            index = llRootView!!.childCount - 1
        }
        if (index != -1) {
            itemView = llRootView?.getChildAt(index) as HandResultItemView?
            llRootView?.removeViewAt(index)
        }
        return Pair(index, itemView);
    }

    override fun show() {
        removeAllView()
        mPptContainer?.addView(mRootInteractView)
        initView()
        //添加动画效果
        val transition = LayoutTransition().apply {
            // The layout transition fades in children that are added to the row.
            setAnimator(LayoutTransition.APPEARING, ObjectAnimator.ofFloat(llRootView, "alpha", 0f, 1f));
        }
        llRootView?.layoutTransition = transition
        L.e(SUB_TAG, "成功打开手势互动结果页面")
    }

    override fun close(from: CloseFrom?) {
        super.close(from)
        initView()
        L.e(SUB_TAG, "成功关闭手势互动结果页面")
    }

    /**
     * Stops each item's animation before the children are removed, so both show and close start
     * from an empty row.
     */
    private fun initView() {
        llRootView?.let {
            for (index in 0 until it.childCount) {
                (it.getChildAt(index) as HandResultItemView).stopAnim()
            }
        }
        llRootView?.removeAllViews()
    }

    override fun update(interactData: H5PluginData?): Boolean {
        super.update(interactData)
        val data = interactData?.data
        if (TextUtils.isEmpty(data)) {
            return false
        }
        // A malformed data string makes the JSONObject constructor throw JSONException.
        val webBudelData = JSONObject(data).optJSONObject("webBudelData") ?: return false
        val handMap = webBudelData.optJSONObject("handMap") ?: return false
        val keys = handMap.keys() ?: return false
        while (keys.hasNext()) {
            val next = keys.next()
            // optInt returns 0 when an entry is missing or not numeric.
            setData(next, handMap.optInt(next))
        }
        return true
    }

    /**
     * Returns false, so no result pop-up follows this interaction.
     */
    override fun needShowInteractResultPop() = false
}

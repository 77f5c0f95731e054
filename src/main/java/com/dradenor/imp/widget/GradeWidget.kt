/*
 * Shows a grid of grade choices taken from a component's description, and runs a module action
 * when the user taps one. initData picks one of two adapters. One is a plain grid over
 * desc.gradeList. The other is a dialog layout that groups grades by title, puts a full-width
 * header row above each group and pads each group with invisible placeholders. Both adapters bind
 * grades through GradeViewHolder, which highlights the item whose id text equals gradeId. A tap
 * invokes an action keyed by the component uid and the grade id, then logs a stat event. In dialog
 * mode, closeFuc runs first.
 */
package com.dradenor.imp.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dradenor.imp.ext.dp2px
import com.dradenor.imp.ext.impLog
import com.dradenor.imp.ext.invisible
import com.dradenor.imp.models.ComponentItem
import com.dradenor.imp.models.Description
import com.dradenor.imp.models.GradeItem
import com.dradenor.imp.models.KeyInfo
import com.dradenor.imp.module.action.ExtraActionParam
import com.dradenor.imp.module.action.ImpModuleActionManager
import com.dradenor.imp.util.ImpStaticsUtils
import com.dradenor.imp.util.ImpViewUtils
import com.dradenor.imp.widget.view.GradeItemDrawable

class GradeWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Found once in init; the layout manager and adapter are attached to it only when initData
     * runs.
     */
    private var gradeListView: RecyclerView? = null
    /**
     * Each initData call sets only one of these two adapters, so the other keeps whatever an
     * earlier call left.
     */
    private var gradeAdapter: GradeListAdapter? = null
    private var gradeDialogAdapter: GradeDialogListAdapter? = null
    init {
        // Inflating into this view first lets findViewById on the next line find the list.
        inflate(context, R.layout.j_widget_grade, this)
        gradeListView = findViewById(R.id.rv_grade_list)
    }

    // Pads the list with placeholder items so its size is a multiple of three
    private fun completeListToMultipleOfThree(list: List<GradeItem>): List<GradeItem> {
        // Example: seven grades leave remainder 1, so grade is 2 and the list grows to nine; six
        // grades give 0 and the same list instance comes back.
        val remainder3Count = list.size % 3;
        val grade = if (remainder3Count != 0) (3 - remainder3Count) else 0
        if (grade != 0) {
            val tempList = list.toMutableList()
            // The range 1..grade is inclusive, so exactly grade placeholders are added.
            for (index in 1..grade) {
                tempList.add(GradeItem(isPlaceHolderData = true))
            }
            return tempList
        } else {
            return list
        }
    }
    /**
     * Returns without touching the list if propsData or its desc is null. Each call builds a new
     * GridLayoutManager and adapter, replacing any earlier ones.
     */
    fun initData(
        component: ComponentItem,
        gradeId: String,
        actionManager: ImpModuleActionManager,
        mKeyInfo: KeyInfo?,
        isGradeDialog: Boolean = false,
        closeFuc: (() -> Unit)? = null
    ) {
        val desc = component.propsData?.desc ?: return
        // A showColumn from the description wins; otherwise the dialog uses 3 columns and the
        // plain grid uses 2. The span lookup below captures this value.
        var column = desc.showColumn ?: if (isGradeDialog) 3 else 2
        val layoutManager = GridLayoutManager(context, column)
        gradeListView?.layoutManager = layoutManager
        gradeListView?.apply {
            try {
                // colorSetting[0] is the list background. A missing entry or a bad color string is
                // caught and logged, and the background is left as it was.
                val color = Color.parseColor(desc.colorSetting[0])
                setBackgroundColor(color)
            } catch (t: Throwable) {
                impLog("colorSetting parse error!")
            }
        }
        // The 15dp bottom margin is applied only when the list's layout params support margins.
        if (isGradeDialog) {
            (gradeListView?.layoutParams as? ViewGroup.MarginLayoutParams)?.setMargins(
                0,
                0,
                0,
                15.dp2px()
            )
            val tempList = ArrayList<GradeItem>()
            // groupBy keeps titles in order of first appearance and keeps grades in their original
            // order within each title. Example: titles A, B, A give header A, both A grades, then
            // header B and the B grade.
            desc.gradeList.groupBy {
                it.title
            }.forEach { group ->
                val title = group.key
                tempList.add(GradeItem(showTitle = title))
                val gradeList = group.value
                // With three columns, padding each group to a multiple of three fills its last
                // row, so the next header starts on a fresh line.
                tempList.addAll(completeListToMultipleOfThree(gradeList))
            }
            impLog("tempList:$tempList")
            // A header takes a full row of column spans and each grade takes one. The test on a
            // non-empty showTitle must stay the same as in getItemViewType, or headers get the
            // wrong width.
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Example with column 3: a header spans 3 cells and each grade or placeholder
                    // spans 1.
                    return if (!tempList[position].showTitle.isNullOrEmpty()) column else 1
                }
            }
            gradeDialogAdapter =
                GradeDialogListAdapter(
                    component,
                    desc,
                    gradeId,
                    actionManager,
                    mKeyInfo,
                    tempList,
                    closeFuc
                )
            gradeListView?.adapter = gradeDialogAdapter
        } else {
            // Plain mode passes desc.gradeList unchanged, with no headers or placeholders.
            gradeAdapter = GradeListAdapter(component, desc, gradeId, actionManager, mKeyInfo)
            gradeListView?.adapter = gradeAdapter
        }
    }

    inner class GradeListAdapter(
        val item: ComponentItem,
        val desc: Description,
        val gradeId: String,
        val actionManager: ImpModuleActionManager,
        val mKeyInfo: KeyInfo?
    ) :
        RecyclerView.Adapter<GradeViewHolder>() {
        private val gradList: List<GradeItem> = desc.gradeList
        /**
         * Chooses only the item layout in onCreateViewHolder. A value of 2 gives the two-column
         * item, and any other value, null included, gives the three-column item.
         */
        val column: Int? = desc.showColumn
        override fun getItemCount(): Int {
            return gradList.size
        }

        override fun onBindViewHolder(holder: GradeViewHolder, position: Int) {
            holder.bindView(position, gradList[position], gradeId)
            // The listener is reset on each bind and captures the position at bind time.
            holder.itemView.setOnClickListener {
                // The action key is the uid text followed directly by "gradeId=" and the id. The
                // same id, as a string, also goes in ExtraActionParam.
                actionManager.invokeAction(
                    "${item.uid}gradeId=${gradList[position].id}",
                    false,
                    ExtraActionParam(gradeId = gradList[position].id.toString())
                )
                // Arguments after mKeyInfo are name/value pairs. A null uid is logged as an empty
                // string.
                ImpStaticsUtils.statNlog(
                    "HTI_029",
                    mKeyInfo,
                    "gradeId",
                    "${gradList[position].id}",
                    "gradeName",
                    gradList[position].value,
                    "componentId",
                    item.uid ?: "",
                    "componentName",
                    item.componentName
                )
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GradeViewHolder {
            val layoutId = when (column) {
                2 -> R.layout.j_widget_type_two_grade_item
                else -> R.layout.j_widget_type_three_grade_item
            }
            val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
            return GradeViewHolder(view, desc)
        }
    }

    inner class GradeDialogListAdapter(
        val item: ComponentItem,
        val desc: Description,
        val gradeId: String,
        val actionManager: ImpModuleActionManager,
        val mKeyInfo: KeyInfo?,
        private val gradList: List<GradeItem>,
        private val closeFuc: (() -> Unit)? = null
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * getItemViewType returns these, and onCreateViewHolder uses them to choose between a
         * header layout and a grade layout.
         */
        private val TYPE_TITLE = 1
        private val TYPE_CONTENT = 2
        override fun getItemCount(): Int {
            return gradList.size
        }

        override fun getItemViewType(position: Int): Int {
            return if (!gradList[position].showTitle.isNullOrEmpty()) TYPE_TITLE else TYPE_CONTENT
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val data = gradList[position]
            if (holder is TitleViewHolder) {
                holder.tvTitle.text = data.showTitle
            } else if (holder is GradeViewHolder) {
                // Placeholders are made invisible rather than removed, so they still take up their
                // grid cell.
                if (data.isPlaceHolderData == true) {
                    holder.itemView.invisible()
                } else {
                    // Holders are recycled, so a holder that showed a placeholder must be made
                    // visible again before it shows a real grade.
                    holder.itemView.visibility = View.VISIBLE
                    holder.bindView(position, data, gradeId)
                    holder.itemView.setOnClickListener {
                        // The close callback runs before the action and the stat log.
                        closeFuc?.invoke()
                        actionManager.invokeAction(
                            "${item.uid}gradeId=${gradList[position].id}",
                            false,
                            ExtraActionParam(gradeId = gradList[position].id.toString())
                        )
                        // Uses a different event code from the plain grid's HTI_029, so dialog
                        // taps can be counted apart.
                        ImpStaticsUtils.statNlog(
                            "HTI_031",
                            mKeyInfo,
                            "gradeId",
                            "${gradList[position].id}",
                            "gradeName",
                            gradList[position].value,
                            "componentId",
                            item.uid ?: "",
                            "componentName",
                            item.componentName
                        )
                    }
                }
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
        ): RecyclerView.ViewHolder {
            // Headers use a title layout; every other item, placeholders included, uses the
            // three-column grade layout.
            if (viewType == TYPE_TITLE) {
                val view =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.j_widget_type_three_grade_item_title, parent, false)
                return TitleViewHolder(view)
            } else {
                val view =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.j_widget_type_three_grade_item, parent, false)
                return GradeViewHolder(view, desc)
            }
        }
    }

    inner class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The TextView that the dialog adapter fills with the group's showTitle.
         */
        val tvTitle: TextView = itemView.findViewById(R.id.grade_list_item_title)
    }

    /**
     * Colors and drawables are worked out once per holder from desc and reused on every bind.
     */
    inner class GradeViewHolder(itemView: View, desc: Description) :
        RecyclerView.ViewHolder(itemView) {
        private val gradeText: TextView = itemView.findViewById(R.id.tv_grade)
        private var bgColorNormal = 0
        private var textColorNormal = 0
        private var bgColorSelect = 0
        private var textColorSelect = 0
        private val normalDrawable: GradeItemDrawable
        private val selectDrawable: GradeItemDrawable
        init {
            // Falls back to a size of 28 when the description has no fontSize, and passes the
            // value through ImpViewUtils.getTextSize.
            gradeText.textSize = ImpViewUtils.getTextSize(desc.fontSize?.toFloat() ?: 28f)
            // If any of entries 1 to 4 is missing or fails to parse, all four colors fall back to
            // the fixed defaults below, so values parsed earlier in this block are dropped.
            try {
                bgColorNormal = Color.parseColor(desc.colorSetting[1])
                textColorNormal =
                    Color.parseColor(desc.colorSetting[2])
                bgColorSelect = Color.parseColor(desc.colorSetting[3])
                textColorSelect = Color.parseColor(desc.colorSetting[4])
            } catch (t: Throwable) {
                bgColorNormal = Color.parseColor("#F7F9FA")
                textColorNormal = Color.parseColor("#666666")
                bgColorSelect = Color.parseColor("#FF7F0F")
                textColorSelect = Color.parseColor("#FFFFFF")
            }

            // btnShape 1 gives 4dp rounded corners; any other value, null included, gives 16dp.
            val radius = when (desc.btnShape) {
                1 -> desc.dp2px(4f)
                else -> desc.dp2px(16f)
            }
            normalDrawable = GradeItemDrawable(bgColorNormal, radius.toFloat())
            selectDrawable =
                GradeItemDrawable(bgColorSelect, radius.toFloat())
        }

        fun bindView(position: Int, data: GradeItem, gradeId: String) {
            gradeText.text = data.value
            // The selected grade is matched by comparing gradeId with the item's id converted to a
            // string. A match gets the select text color and drawable; every other item gets the
            // normal pair.
            if (gradeId == data.id.toString()) {
                gradeText.apply {
                    setTextColor(textColorSelect)
                    background = selectDrawable
                }
            } else {
                gradeText.apply {
                    setTextColor(textColorNormal)
                    background = normalDrawable
                }
            }
        }
    }
}

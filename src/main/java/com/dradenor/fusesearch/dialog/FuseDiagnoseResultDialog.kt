/*
 * Shows a diagnosis result as a dialog. newInstance stores a FuseDiagnoseResultModel in the
 * fragment arguments, and findViews reads it back, looks up every view, then fills them through
 * initCommonView and initDynamicView. The common part sets the titles and wires two buttons, and
 * each button dismisses the dialog and sends its own code to the optional H5 callback. The dynamic
 * part shows either one comparison row or a list, depending on the item count, and picks a top
 * background from the alert type. The Lottie animations started there are paused and cleared in
 * onDestroy.
 */
package com.dradenor.fusesearch.dialog

import com.dradenor.yk.camera.wrapper.BaseDialogFragment
import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.fusesearch.dialog.bean.FuseDiagnoseResultModel
import com.dradenor.fusesearch.dialog.helper.DiagnoseHelper
import com.dradenor.fusesearch.dialog.helper.FuseDiagnoseKnowledge
import com.dradenor.fusesearch.paipi.PaiPiDataManager
import com.dradenor.fusesearch.utils.ActivityManagerUtils
import com.dradenor.fusesearch.widget.SecureLottieAnimationView
import com.dradenor.fusesearch.widget.SpaceItemDecoration

/**
 * Each method first passes its arguments to PatchProxy.proxy with changeQuickRedirect; when the
 * result is supported, the method returns early without running the body below.
 */
class FuseDiagnoseResultDialog : BaseDialogFragment() {
    /**
     * Model read from the arguments in findViews; it stays null until then.
     */
    private var diagnoseModel: FuseDiagnoseResultModel? = null
    private var tvComplete: TextView? = null
    private var tvTitle: TextView? = null
    private var btnConfirm: Button? = null
    private var oneResultLayout: LinearLayout? = null
    private var oneTvKnowledgeTitle: TextView? = null
    private var oneTvLeft: TextView? = null
    private var oneImgCenter: ImageView? = null
    private var oneTvRight: TextView? = null
    private var moreResultLayout: RelativeLayout? = null
    private var moreRecyclerView: RecyclerView? = null
    private var imgTopBg: ImageView? = null
    private var imgTopBgNoStar: ImageView? = null
    private var lottieLight: SecureLottieAnimationView? = null
    private var lottieFlower: SecureLottieAnimationView? = null

    /**
     * Optional receiver notified after either button dismisses the dialog; when null, the clicks
     * only dismiss and navigate.
     */
    private var h5Callback: HybridWebView.ReturnCallback? = null

    private val TAG = FuseDiagnoseResultDialog::class.java.simpleName

    override fun findViews(contentView: View?) {
        if (PatchProxy.proxy(arrayOf<Any?>(contentView), this, changeQuickRedirect, false, 49092, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        // The non-null cast requires the dialog to be built through newInstance, because without
        // that argument the cast throws.
        diagnoseModel = arguments?.getSerializable(FUSE_DIAGNOSE_RESULT_DATA) as FuseDiagnoseResultModel
        tvComplete = contentView?.findViewById(R.id.tv_complete)
        tvTitle = contentView?.findViewById(R.id.tv_title)
        btnConfirm = contentView?.findViewById(R.id.btn_confirm)

        oneResultLayout = contentView?.findViewById(R.id.one_result_layout)
        oneTvKnowledgeTitle = contentView?.findViewById(R.id.one_tv_knowledge_title)
        oneTvLeft = contentView?.findViewById(R.id.one_tv_left)
        oneImgCenter = contentView?.findViewById(R.id.one_img_center)
        oneTvRight = contentView?.findViewById(R.id.one_tv_right)

        moreResultLayout = contentView?.findViewById(R.id.more_result_layout)
        moreRecyclerView = contentView?.findViewById(R.id.more_recyclerview)
        // The list gets its layout manager here, before initDynamicView gives it an adapter.
        moreRecyclerView?.layoutManager = LinearLayoutManager(baseActivity)
        moreRecyclerView?.addItemDecoration(SpaceItemDecoration(0f, 0f, 0f, 12F))

        imgTopBg = contentView?.findViewById(R.id.img_bg)
        imgTopBgNoStar = contentView?.findViewById(R.id.img_bg_nostar)
        lottieLight = contentView?.findViewById(R.id.lottie_light)
        lottieFlower = contentView?.findViewById(R.id.lottie_flower)
        // All views are looked up before this point because both init methods write to them.
        diagnoseModel?.let {
            initCommonView(it)
            initDynamicView(it)
        }
    }

    @SuppressLint("CutPasteId")
    private fun initCommonView(diagnoseModel: FuseDiagnoseResultModel) {
        if (PatchProxy.proxy(arrayOf<Any?>(diagnoseModel), this, changeQuickRedirect, false, 49093, arrayOf<Class<*>>(FuseDiagnoseResultModel::class.java), Void.TYPE).isSupported) {
            return
        }
        // Only a showFinish value of 1 shows the completion link; any other value hides it.
        if (diagnoseModel.showFinish == 1) {
            tvComplete?.visibility = View.VISIBLE
            tvComplete?.text = diagnoseModel.finishTitle
        } else {
            tvComplete?.visibility = View.GONE
        }
        tvTitle?.text = diagnoseModel.title
        btnConfirm?.text = diagnoseModel.confirmTitle
        // Confirm returns to the index screen only when PaiPiDataManager holds diagnosis info,
        // then dismisses the dialog and sends alert code 0 to the H5 side.
        btnConfirm?.setOnClickListener {
            if (PatchProxy.proxy(arrayOf<Any?>(this@FuseDiagnoseResultDialog, it), null, changeQuickRedirect, true, 49099, arrayOf<Class<*>>(FuseDiagnoseResultDialog::class.java, View::class.java), Void.TYPE).isSupported) {
                return@setOnClickListener
            }
            if (PaiPiDataManager.getInstance().hasDiagnoseInfo()) {
                activity?.let { ActivityManagerUtils.backToIndex(it) }
            }
            dismiss()
            h5Callback?.call(DiagnoseHelper.alertCallJson(0))
        }
        // The completion link stores the knowledge JSON in PaiPiDataManager before opening the H5
        // page, so that page can read it.
        tvComplete?.setOnClickListener {
            if (PatchProxy.proxy(arrayOf<Any?>(this@FuseDiagnoseResultDialog, it), null, changeQuickRedirect, true, 49100, arrayOf<Class<*>>(FuseDiagnoseResultDialog::class.java, View::class.java), Void.TYPE).isSupported) {
                return@setOnClickListener
            }
            // Any exception from building the JSON or navigating is only printed, so the dialog
            // still dismisses and still sends alert code 1.
            try {
                val json = DiagnoseHelper.knowledgeCallJson()
                PaiPiDataManager.getInstance().setCorrectKnowledgeJson(json)
                Log.i(TAG, "generateJson:json=$json")
                ActivityManagerUtils.gotoH5Activity()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            dismiss()
            h5Callback?.call(DiagnoseHelper.alertCallJson(1))
        }
    }

    private fun initDynamicView(diagnoseModel: FuseDiagnoseResultModel) {
        if (PatchProxy.proxy(arrayOf<Any?>(diagnoseModel), this, changeQuickRedirect, false, 49094, arrayOf<Class<*>>(FuseDiagnoseResultModel::class.java), Void.TYPE).isSupported) {
            return
        }
        // With no items the method returns before the alert-type block, so the top background
        // keeps its layout defaults.
        val itemsSize = diagnoseModel.items.size
        if (itemsSize == 0) {
            Log.e(TAG, "show diagnose result,but no data!!")
            return
        } else if (itemsSize == 1) {
            oneResultLayout?.visibility = View.VISIBLE
            moreResultLayout?.visibility = View.GONE
            val knowledge = diagnoseModel.items[0]
            // Both sides share one item; each call writes the same knowledge title and sets its
            // own state label.
            oneTvLeft?.let { setSingleView(knowledge, knowledge.leftState, it) }
            oneTvRight?.let { setSingleView(knowledge, knowledge.rightState, it) }
            // states 0 and 1 count as the same level
            val isSameState = knowledge.leftState == knowledge.rightState ||
                    (knowledge.leftState == 0 && knowledge.rightState == 1) ||
                    (knowledge.leftState == 1 && knowledge.rightState == 0)
            // Example: left 3 and right 2 shows the left image; left 1 and right 0 is excluded
            // here and falls into the equal case; left 2 and right 3 shows the right image. States
            // 0 and 1 on opposite sides always show the equal image.
            if (knowledge.leftState > knowledge.rightState && knowledge.leftState != 1) {
                oneImgCenter?.setImageResource(R.drawable.diagnose_dialog_more_left_img)
            } else if (isSameState) {
                oneImgCenter?.setImageResource(R.drawable.diagnose_dialog_img_equal)
            } else {
                oneImgCenter?.setImageResource(R.drawable.diagnose_dialog_more_right_img)
            }
        } else {
            oneResultLayout?.visibility = View.GONE
            moreResultLayout?.visibility = View.VISIBLE
            // A new adapter is built on each call and handed the full item list.
            val moreAdapter = FuseDiagnoseResultAdapter()
            moreRecyclerView?.adapter = moreAdapter
            moreAdapter.setData(diagnoseModel.items)
        }

        // the alert type picks the top background
        when (diagnoseModel.alertType) {
            1 -> {
                imgTopBg?.visibility = View.VISIBLE
                imgTopBgNoStar?.visibility = View.GONE
                imgTopBg?.setImageResource(R.drawable.diagnose_dialog_img_starhit)
            }
            // Only this case starts the Lottie views, which onDestroy later pauses and clears.
            2 -> {
                imgTopBg?.visibility = View.GONE
                imgTopBgNoStar?.visibility = View.VISIBLE
                lottieFlower?.visibility = View.VISIBLE
                lottieLight?.playAnimation()
                lottieFlower?.playAnimation()
            }
            3 -> {
                imgTopBg?.visibility = View.VISIBLE
                imgTopBgNoStar?.visibility = View.GONE
                imgTopBg?.setImageResource(R.drawable.diagnose_dialog_img_starnohit)
            }
        }

    }

    @SuppressLint("SetTextI18n")
    private fun setSingleView(masteryInfo: FuseDiagnoseKnowledge, state: Int, tvMastery: TextView) {
        if (PatchProxy.proxy(arrayOf<Any?>(masteryInfo, Integer.valueOf(state), tvMastery), this, changeQuickRedirect, false, 49095, arrayOf<Class<*>>(FuseDiagnoseKnowledge::class.java, Integer.TYPE, TextView::class.java), Void.TYPE).isSupported) {
            return
        }
        oneTvKnowledgeTitle?.text = "知识点: " + masteryInfo.name
        if (state == 0) {
            // When the fragment has no activity, the drawable is null, so the label is set without
            // an icon.
            val drawable = if (activity == null) null else activity?.resources?.getDrawable(R.drawable.diagnose_dialog_tag_img)
            tvMastery.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
            tvMastery.text = "未诊断"
        } else if (state == 1) {
            val drawable2 = if (activity == null) null else activity?.resources?.getDrawable(R.drawable.diagnose_dialog_real_img)
            tvMastery.setCompoundDrawablesWithIntrinsicBounds(null, drawable2, null, null)
            tvMastery.text = "薄弱"
        } else if (state == 2) {
            val drawable3 = if (activity == null) null else activity?.resources?.getDrawable(R.drawable.diagnose_dialog_standard_img)
            tvMastery.setCompoundDrawablesWithIntrinsicBounds(null, drawable3, null, null)
            tvMastery.text = "达标"
        } else if (state == 3) {
            val drawable4 = if (activity == null) null else activity?.resources?.getDrawable(R.drawable.diagnose_dialog_great_img)
            tvMastery.setCompoundDrawablesWithIntrinsicBounds(null, drawable4, null, null)
            tvMastery.text = "优秀"
        }
    }

    /**
     * The animations are stopped after super.onDestroy; fields that are still null simply skip
     * these calls.
     */
    override fun onDestroy() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 49096, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.onDestroy()
        lottieLight?.pauseAnimation()
        lottieLight?.clearAnimation()
        lottieFlower?.pauseAnimation()
        lottieFlower?.clearAnimation()
    }

    override fun getLayoutId(): Int = R.layout.alert_diagnose_result

    /**
     * Must be set before a button is tapped for the H5 side to receive the alert code.
     */
    fun setH5Callback(h5Callback: HybridWebView.ReturnCallback?) {
        this.h5Callback = h5Callback
    }

    override fun onDestroyView() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 49101, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.onDestroyView()
    }

    companion object {
        /**
         * Bundle key shared by newInstance, which writes the model, and findViews, which reads it.
         */
        private const val FUSE_DIAGNOSE_RESULT_DATA = "fuse_diagnose_result_data"

        /**
         * Passed to every PatchProxy.proxy call in this class.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Builds the dialog with the model serialized into its arguments, so the model is kept if
         * the fragment is recreated and is available in findViews.
         */
        fun newInstance(model: FuseDiagnoseResultModel): FuseDiagnoseResultDialog {
            val proxy = PatchProxy.proxy(arrayOf<Any?>(model), this, changeQuickRedirect, false, 49102, arrayOf<Class<*>>(FuseDiagnoseResultModel::class.java), FuseDiagnoseResultDialog::class.java)
            if (proxy.isSupported) {
                return proxy.result as FuseDiagnoseResultDialog
            }
            val fuseDiagnoseResultDialog = FuseDiagnoseResultDialog()
            val bundle = Bundle()
            bundle.putSerializable(FUSE_DIAGNOSE_RESULT_DATA, model)
            fuseDiagnoseResultDialog.arguments = bundle
            return fuseDiagnoseResultDialog
        }
    }
}

/*
 * Stores one ad item per activity in MofangMemorySDKData.dataList and shows it as a full-screen,
 * non-cancelable sheet dialog. saveAdxAdExchange2 must run first for an activity. showDialog then
 * reads that entry, drops it when ishavead is "0", and builds either a dynamic template view or a
 * MofangDialogSDKView bound by a holder chosen from ahjsonmoduleid. Close actions dismiss the
 * dialog, remove the entry and finish the activity, and any dismissal removes the entry.
 * destroyAdItem hands cleanup to destroyAdx.
 */
package com.dradenor.imp.module.ad

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.baidu.media.SheetDialogFactory
import com.baidu.homework.common.ui.dialog.core.AlertController
import com.baidu.homework.common.ui.dialog.core.BaseDialogModifier
import com.baidu.homework.common.ui.util.ScreenUtil
import com.bumptech.glide.Glide
import com.dradenor.imp.home.dynamic.DynamicView
import com.dradenor.imp.home.dynamic.DynamicViewData
import com.dradenor.imp.home.dynamic.DynamicViewFactory
import com.dradenor.imp.models.AdxAdExchange2
import com.dradenor.imp.router.IMoFangDialogLogin2
import java.util.concurrent.atomic.AtomicBoolean

class MFDialogSDKUtils {

    fun saveAdxAdExchange2(activity: Activity?, adItem: AdxAdExchange2.ListItem) {
        if (activity != null) {
            MofangMemorySDKData.dataList[activity] = adItem
            // Preloading puts the image in Glide's cache ahead of the dialog binding it.
            Glide.with(activity).load(adItem.img).preload()
        }
    }

    private fun checkAdxAdExchange2Valid(activity: Activity?): AdxAdExchange2.ListItem? {
        val item = getAdxAdExchange2(activity) ?: return null
        // Only the exact string "0" rejects the item; any other value, null included, keeps it.
        return if ("0" == item.ishavead) {
            null
        } else {
            item
        }
    }

    private fun getAdxAdExchange2(activity: Activity?): AdxAdExchange2.ListItem? {
        return MofangMemorySDKData.dataList[activity]
    }

    fun showDialog(activity: Activity?, iLogin: IMoFangDialogLogin2?): Boolean {
        // Created outside runCatching so the listeners below can dismiss the dialog that this same
        // factory shows later.
        val sd = SheetDialogFactory()
        runCatching {
            // runCatching is inline, so this return leaves showDialog itself with false.
            val item = checkAdxAdExchange2Valid(activity) ?: return false
            if (activity != null) {
                // Cleared by onViewCreateFailed and read right after createDialogDynamicView
                // returns, so it stops the dialog only when failure is reported before that call
                // returns.
                val pass = AtomicBoolean(true)
                var dialogView: ViewGroup? = null

                val dynamicContainer: RelativeLayout?
                val dialogContainer: RelativeLayout?
                val dyTplData: CharSequence? = item.dyTplData
                // A null or empty template falls through to the native SDK view path.
                if (dyTplData != null && dyTplData.length > 0) {
                    dialogView =
                        LayoutInflater.from(activity).inflate(R.layout.mofang_sdk_dialog_layout_dyn, null)
                                as ViewGroup // dynamic
                    dynamicContainer = dialogView?.findViewById(R.id.fl_dynamic_view_container)
                    dialogContainer = dialogView?.findViewById(R.id.fl_ad_dialog_layout)

                    val data = DynamicViewData(
                        item.psid,
                        item.pvid,
                        item.creativeid.toString(),
                        item.adurl,
                        item.dyTplData,
                        item.rdposturl,
                        item.thirdclickurl
                    )

                    DynamicViewFactory.createDialogDynamicView(
                        activity,
                        dynamicContainer,
                        data,
                        object : DynamicView.OnDynamicViewCreateListener {
                            override fun onViewCreate(dynamicView: DynamicView) {
                                // The created dynamic view replaces whatever the dialog container
                                // held, and exposure tracking is bound to that container.
                                dialogContainer?.removeAllViews()
                                dialogContainer?.addView(dynamicView.view)
                                dialogContainer?.let { dynamicView.trackViewExpose(it) }
                            }

                            override fun onViewCreateFailed() {
                                pass.set(false)
                                dialogContainer?.removeAllViews()
                                sd.dismissViewDialog()
                            }
                        },
                        dialogEventListener = object :
                            DynamicView.DialogDynamicViewEventListener {
                            // A content click closes only the dialog; the stored entry is removed
                            // later by the dismiss listener.
                            override fun onDialogViewClick() {
                                super.onDialogViewClick()
                                sd.dismissViewDialog()
                            }

                            // Closing ends both the dialog and the host activity, and drops the
                            // activity's stored item.
                            override fun onDialogCloseClick() {
                                sd.dismissViewDialog()
                                MofangMemorySDKData.dataList.remove(activity)
                                activity.finish()
                            }
                        }
                    )
                    if (!pass.get()) {
                        return false
                    }
                } else {

                    val sdkView = MofangDialogSDKView(activity)
                    dialogView = sdkView
                    val holder = VirtualViewDialogHolderFactory.create(item.ahjsonmoduleid, activity, sdkView.contentView,
                        iLogin,object :AdUrlJumpCallback{
                        // The dialog closes only on a reported successful jump; a failed jump
                        // leaves it open.
                        override fun onJumpResult(isSuccess: Boolean, url: String) {
                            if (isSuccess){
                                sd.dismissViewDialog()
                            }
                        }
                    })
                    holder.bindView(item)

                    // closebtnpos is passed through to the SDK view to place its close button.
                    sdkView.setOnCloseClickListener(item.closebtnpos) {
                        sd.dismissViewDialog()
                        MofangMemorySDKData.dataList.remove(activity)
                        activity.finish()
                    }
                }
                // Cancelable and outside-touch cancel are both off, so the back key and outside
                // taps do not close it; only the close and click handlers do.
                sd.viewDialog(activity)
                    .view(dialogView)
                    .canceledOnTouchOutside(false)
                    .cancelable(false)
                    .noBackground(true)
                    .modifier(object : BaseDialogModifier() {
                        override fun customModify(controller: AlertController, contentView: View?) {
                            super.customModify(controller, contentView)
                            (contentView?.layoutParams as? ViewGroup.MarginLayoutParams)?.also {
                                it.leftMargin = 0
                                it.rightMargin = 0
                            }
                            val mClRoot = contentView?.findViewById<View>(R.id.cl_root)
                            val mClContent = contentView?.findViewById<View>(R.id.fl_content_container)
                            // The transparent content background keeps only the ad view visible.
                            mClContent?.setBackgroundColor(Color.TRANSPARENT)
                            mClContent?.layoutParams?.also {
                                it.width = ScreenUtil.getScreenWidth()
                            }
                            dialogView?.layoutParams?.also {
                                it.width = ScreenUtil.getScreenWidth()
                                it.height = ScreenUtil.getScreenHeight()
                            }
                            mClRoot?.setPadding(0, 0, 0, 0)
                        }
                    })
                    .show()
                    .setOnDismissListener {
                        // Every dismissal removes the entry, so the same stored item is not shown
                        // again from this store.
                        MofangMemorySDKData.dataList.remove(activity)
                    }
            }
        }.onFailure {
            // Any exception while building or showing the dialog is reported as false.
            return false
        }

        // True only when no early return happened, which also requires a non-null activity.
        return activity != null
    }

    fun destroyAdItem(activity: Activity?) {
        // A null activity is ignored.
        activity?.let { MofangMemorySDKData.destroyAdx(it) }
    }
}

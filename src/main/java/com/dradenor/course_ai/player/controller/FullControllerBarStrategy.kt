/*
 * Drives the full controller bar: initViews binds the title, menu button, score block and eye
 * toggle from one inflated layout, and no force-visible view is offered. The other methods act
 * only on the views initViews caches, and they do nothing while those are null. menuVisible lets
 * showLockView hide the title, eye toggle and menu while locked, then restore the menu to its last
 * chosen state. The constructor context must be an Activity for the eye toggle and a
 * ZybBaseActivity for updateEyeProtectionState, since both cast it.
 */
package com.dradenor.course_ai.player.controller

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.baidu.media.ControllerProvider
import com.baidu.media.OverlayController
import com.baidu.media.StatusBarUtils
import com.baidu.media.ToastUtils
import com.baidu.homework.activity.base.ZybBaseActivity
import com.dradenor.course_ai.service.menu.IAiMenuService
import com.dradenor.course_ai.signal.AiDirectoryManager
import com.dradenor.yike.mvp.util.ChangeSkinUtil

class FullControllerBarStrategy constructor(private val context: Context) : ControllerBarStrategy {
    /**
     * Set in initViews from the directory list and updated by setUpView, so unlocking restores
     * what was last chosen.
     */
    private var menuVisible = false
    private var controllerTitle: TextView? = null
    private var btnMenu: View? = null
    private var linScore: LinearLayout? = null
    private var ivControlScoreIcon: ImageView? = null
    private var tvControlScore: TextView? = null
    private var aiIvEye: ImageView? = null
    private var aiIvEyeContainer: FrameLayout? = null

    /**
     * 护眼模式控制
     */
    private var eyePresenter: OverlayController? = null

    /**
     * Returns null, so this strategy supplies no view that stays visible.
     */
    override fun inflateLayoutForceVisible(inflater: LayoutInflater): View? = null

    override fun inflateLayout(inflater: LayoutInflater): View {
        return inflater.inflate(R.layout.course_ai_view_controller, null)
    }

    override fun initViews(view: View, listener: ControllerBarStrategyListener) {
        controllerTitle = view.findViewById(R.id.controllerTitle)
        btnMenu = view.findViewById(R.id.btn_menu)
        // The click opens the menu through IAiMenuService when the provider has one, and hides the
        // bar either way, so a missing service still closes the bar.
        btnMenu?.setOnClickListener {
            val menuService =
                ControllerProvider.getInstance().getManager(IAiMenuService::class.java)
            menuService?.showMenu(true)
            listener.hideBar()
        }
        // The menu shows only when the real directory list has entries; setUpView may later
        // override this.
        menuVisible = !AiDirectoryManager.getRealDirectoryList().isEmpty()
        btnMenu?.visibility = if (menuVisible) View.VISIBLE else View.GONE

        linScore = view.findViewById(R.id.lin_score)
        tvControlScore = view.findViewById(R.id.tv_controll_score)
        ivControlScoreIcon = view.findViewById(R.id.iv_controll_score_icon)
        // The score block turns visible only when the skin gives a non-empty currency icon; any
        // failure reading the skin is swallowed and leaves the block as the layout defines it.
        try {
            val commonCurrencyInfo =
                ChangeSkinUtil.getInClassByJsonObject().currencyView.commonCurrencyView
            val iconContent = commonCurrencyInfo.normalCurrencyImg80
            if (!TextUtils.isEmpty(iconContent)) {
                linScore?.visibility = View.VISIBLE
                ChangeSkinUtil.changeCurrencySkinByViewAndImg(true, ivControlScoreIcon, iconContent)
            }
        } catch (e: Exception) {
            //皮肤切换挂了
        }


        aiIvEye = view.findViewById(R.id.aiEye)
        aiIvEyeContainer = view.findViewById(R.id.aiEyeContainer)
        // A click acts only while the overlay is not showing: a paused overlay is stopped and the
        // icon set to closed, otherwise it is started and the icon set to open, each with a toast.
        aiIvEyeContainer?.setOnClickListener {
            // The overlay is created lazily on the first click, and only after that does
            // updateEyeProtectionState have anything to act on.
            if (eyePresenter == null) {
                eyePresenter = OverlayController(context as Activity)
            }
            if (eyePresenter?.isShowing() == false) {
                if (eyePresenter?.isPaused() == true) {
                    eyePresenter?.stop()
                    aiIvEye?.setImageResource(R.drawable.course_ai_icon_eye_close)
                    ToastUtils.showShortToast("护眼模式已关闭")
                } else {
                    eyePresenter?.start()
                    aiIvEye?.setImageResource(R.drawable.course_ai_icon_eye_open)
                    ToastUtils.showShortToast("护眼模式已打开")
                }
            }
        }
    }

    /**
     * The visibility is changed here and menuVisible is updated to match.
     */
    override fun setUpView(isScoreHide: Boolean, isCatalogueHide: Boolean) {
        menuVisible = !isCatalogueHide
        if (isCatalogueHide) {
            btnMenu?.visibility = View.GONE
        } else {
             btnMenu?.visibility = View.VISIBLE
        }

        // This overrides the score visibility chosen from the skin icon in initViews.
        if (isScoreHide) {
            linScore?.visibility = View.GONE
        } else {
            linScore?.visibility = View.VISIBLE
        }
    }

    override fun showLockView(isLock: Boolean) {
        if (isLock) {
            controllerTitle?.visibility = View.GONE
            aiIvEyeContainer?.visibility = View.GONE
            btnMenu?.visibility = View.GONE
        } else {
            controllerTitle?.visibility = View.VISIBLE
            aiIvEyeContainer?.visibility = View.VISIBLE
            // The menu comes back from menuVisible rather than being forced visible, so an empty
            // directory or hidden catalogue keeps it gone after unlocking.
            btnMenu?.visibility = if (menuVisible) View.VISIBLE else View.GONE
        }
    }

    override fun updateEyeProtectionState() {
        eyePresenter?.let {
            // Passes whether the overlay is paused to the status bar update.
            StatusBarUtils.updateStatusBar(context as ZybBaseActivity, it.isPaused() == true)
        }
    }

    override fun updateScore(score: Int) {
        tvControlScore?.text = score.toString()
    }

    override fun updateTitle(title: String) {
        controllerTitle?.text = title
    }
}

/*
 * Hosts the capture screen's control buttons (example, gallery thumbnail, flash icon and flash
 * label), inflated from one layout into this frame. onFinishInflate looks up the buttons and
 * routes their taps to a single ControlButtonClickListener, so the owner must set
 * controlButtonClickListener to receive them. The owner then drives the buttons through setters
 * for visibility, enabled state, rotation, the gallery bitmap and flash artwork, and
 * setCameraFlashState also resets FusePhotographFragment.isFlashAnimOn. Each method first asks
 * PatchProxy and returns early, with the proxy's result where one is expected, when a redirect
 * takes the call.
 */
package com.dradenor.fusesearch.widget

import com.dradenor.yk.camera.wrapper.widget.RotateAnimImageView
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.hardware.Camera
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.baidu.media.NotchUtil
import com.baidu.homework.common.ui.util.ScreenUtil
import com.baidu.homework.common.utils.StatusBarHelper
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.fusesearch.R
import com.dradenor.fusesearch.RotateViewAnimUtils
import com.dradenor.fusesearch.camera.FusePhotographFragment

/**
 * 拍照界面的button
 */
class CameraControlLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0): FrameLayout(context, attrs, defStyle)  {

    /**
     * Holds null until onFinishInflate runs; the setters below use safe calls, so calls made
     * earlier do nothing rather than throw.
     */
    var cameraGallery: RotateAnimImageView? = null

    internal var cameraFlash: RotateAnimImageView? = null

    var cameraFlashTxt: RotateAnimImageView? = null

    private var cameraExample: RotateAnimImageView? = null

    private var cameraGalleryParentView: View? = null

    /**
     * Read at click time, not when the listeners are wired, so it can be set or replaced after
     * onFinishInflate; while it is null, taps are dropped.
     */
    internal var controlButtonClickListener: ControlButtonClickListener? = null

    init {
        // Attaching to this makes the layout's views children of this FrameLayout, which is why
        // the findViewById calls in onFinishInflate can find the buttons.
        LayoutInflater.from(context).inflate(R.layout.fuse_control_button_layout, this, true)
    }

    /**
     * This runs by itself only when the layout is inflated from XML. Built in code, its owner calls
     * it, or every view field stays null and no listener is set.
     */
    public override fun onFinishInflate() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 50829, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.onFinishInflate()
        // These casts throw if the layout gives one of these ids a different view type or lacks
        // the id, since a null result cannot be cast to the non-null type.
        cameraExample = findViewById<View>(R.id.camera_example) as RotateAnimImageView
        cameraGallery = findViewById<View>(R.id.camera_gallery) as RotateAnimImageView
        cameraFlash = findViewById<View>(R.id.camera_flash) as RotateAnimImageView
        cameraFlashTxt = findViewById<View>(R.id.camera_flash_txt) as RotateAnimImageView
        cameraGalleryParentView = findViewById<View>(R.id.camera_gallery_parent_view)!!
        initImageResource()
        initListener()
    }

    private fun initListener() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 50832, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        cameraExample?.setOnClickListener {
            if (PatchProxy.proxy(arrayOf<Any?>(this, it), null, changeQuickRedirect, true, 50842, arrayOf<Class<*>>(
                CameraControlLayout::class.java, View::class.java), Void.TYPE).isSupported) {
                return@setOnClickListener
            }
            controlButtonClickListener?.cameraExampleClick()
        }
        cameraGallery?.setOnClickListener {
            if (PatchProxy.proxy(arrayOf<Any?>(this, it), null, changeQuickRedirect, true, 50843, arrayOf<Class<*>>(
                CameraControlLayout::class.java, View::class.java), Void.TYPE).isSupported) {
                return@setOnClickListener
            }
            controlButtonClickListener?.cameraGalleryClick()
        }
        cameraFlash?.setOnClickListener {
            if (PatchProxy.proxy(arrayOf<Any?>(this, it), null, changeQuickRedirect, true, 50844, arrayOf<Class<*>>(
                CameraControlLayout::class.java, View::class.java), Void.TYPE).isSupported) {
                return@setOnClickListener
            }
            controlButtonClickListener?.cameraFlashClick()
        }
        // The label tap reports the same cameraFlashClick as the icon, so the listener cannot tell
        // the two apart.
        cameraFlashTxt?.setOnClickListener {
            if (PatchProxy.proxy(arrayOf<Any?>(this, it), null, changeQuickRedirect, true, 50845, arrayOf<Class<*>>(
                CameraControlLayout::class.java, View::class.java), Void.TYPE).isSupported) {
                return@setOnClickListener
            }
            controlButtonClickListener?.cameraFlashClick()
        }
    }

    private fun initImageResource() {

    }

    fun showGallery(showGallery: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>((if (showGallery) 1 else 0).toByte()), this, changeQuickRedirect, false, 50836, arrayOf<Class<*>>(
            java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
            return
        }
        // GONE rather than INVISIBLE, so the hidden button also gives up its space in the layout.
        cameraGallery?.visibility = if (showGallery) View.VISIBLE else View.GONE
    }

    fun showExample(showExample: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>((if (showExample) 1 else 0).toByte()), this, changeQuickRedirect, false, 50837, arrayOf<Class<*>>(
            java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
            return
        }
        cameraExample?.visibility = if (showExample) View.VISIBLE else View.GONE
    }

    fun enableGallery(enable: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>((if (enable) 1 else 0).toByte()), this, changeQuickRedirect, false, 50838, arrayOf<Class<*>>(
            java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
            return
        }
        cameraGallery?.setEnabled(enable)
    }

    fun enableFlash(enable: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>((if (enable) 1 else 0).toByte()), this, changeQuickRedirect, false, 50839, arrayOf<Class<*>>(
            java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
            return
        }
        // Icon and label are switched together so neither stays tappable while the other is off.
        cameraFlash?.setEnabled(enable)
        cameraFlashTxt?.setEnabled(enable)
    }

    fun rotateView(rotation: Float) {
        if (PatchProxy.proxy(arrayOf<Any?>(rotation), this, changeQuickRedirect, false, 50834, arrayOf<Class<*>>(
            java.lang.Float.TYPE), Void.TYPE).isSupported) {
            return
        }
        // Only the gallery and flash icons rotate; the example button and the flash label keep
        // their orientation. Both icons must be bound, or neither rotates.
        if (cameraGallery != null && cameraFlash != null) {
            RotateViewAnimUtils.setRotation(cameraGallery, rotation)
            RotateViewAnimUtils.setRotation(cameraFlash, rotation)
        }
    }

    fun setImageBitmap(bitmap: Bitmap) {
        if (PatchProxy.proxy(arrayOf<Any?>(bitmap), this, changeQuickRedirect, false, 50835, arrayOf<Class<*>>(
            Bitmap::class.java), Void.TYPE).isSupported) {
            return
        }
        cameraGallery?.setImageBitmap(bitmap)
    }

    /**
     * Swaps the label to the animated drawable resource and returns the drawable the view now
     * holds, for the caller to run; returns null when the label is not bound.
     */
    fun setAndGetFlashTxtAnimDrawable(): Drawable? {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 50831, arrayOf<Class<*>>(), Drawable::class.java)
        if (result.isSupported) {
            return result.result as Drawable?
        }
        cameraFlashTxt?.setImageResource(R.drawable.fuse_search_ic_flash_label_anim)
        return cameraFlashTxt?.drawable
    }

    fun setCameraFlashState(flashMode: String?): Boolean {
        var bool = false
        val result = PatchProxy.proxy(arrayOf<Any?>(flashMode), this, changeQuickRedirect, false, 50833, arrayOf<Class<*>>(
            String::class.java), java.lang.Boolean.TYPE)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // Cleared on every call, whichever branch runs below.
        FusePhotographFragment.isFlashAnimOn = false
        // Only FLASH_MODE_TORCH counts as on: "torch" shows the open icons and returns true, while
        // null, empty, "on", "auto" or any other mode shows the default artwork and returns false.
        if (!TextUtils.isEmpty(flashMode) && flashMode == Camera.Parameters.FLASH_MODE_TORCH) {
            bool = true
            cameraFlashTxt?.setImageResource(R.mipmap.fuse_search_ic_flash_label_open)
            cameraFlash?.setImageResource(R.mipmap.fuse_search_ic_flash_open)
        } else {
            bool = false
            cameraFlashTxt?.setImageResource(R.mipmap.fuse_search_ic_flash_label_default)
            cameraFlash?.setImageResource(R.mipmap.fuse_search_ic_flash_default)
        }
        return bool
    }

    fun handleNotchScreen(activity: Activity) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity), this, changeQuickRedirect, false, 50830, arrayOf<Class<*>>(
            Activity::class.java), Void.TYPE).isSupported) {
            return
        }
        try {
            // On notched screens the example button moves below the status bar, with top margin
            // equal to the status bar height plus 12 dp. For example, a 24 px status bar plus 36
            // px for 12 dp at 3x density gives 60 px. Without a notch the margin from the layout
            // stays.
            if (cameraExample != null && NotchUtil.hasNotch(activity)) {
                // Margins exist only on MarginLayoutParams; any other params type makes the cast
                // give null and skips the margin write.
                val layoutParams = cameraExample?.getLayoutParams() as? ViewGroup.MarginLayoutParams
                layoutParams?.topMargin = StatusBarHelper.getStatusbarHeight(activity) + ScreenUtil.dp2px(12f)
                cameraExample?.setLayoutParams(layoutParams)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Its methods are called from the buttons' click listeners, so they run on the UI thread.
     */
    interface ControlButtonClickListener {
        fun cameraGalleryClick()
        fun cameraFlashClick()
        fun cameraExampleClick()
    }

    companion object {
        // Robust hot-fix redirect, consulted by PatchProxy before each method body
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}

/*
 * Shows one image full screen. onCreate reads the URL and rotation from intent extras, binds the
 * views and wires the close taps. It then loads the bitmap in a lifecycle coroutine, swapping the
 * loading view for the PhotoView on success or showing a toast and finishing on failure. Every
 * open and close path turns off the transition animation with overridePendingTransition(0, 0). The
 * init calls must run in their order, because the lateinit views and the extras have to be set
 * before they are used.
 */
package com.syronix.iot.pad.imageshow

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import com.baidu.media.SystemBarUtils
import com.baidu.media.ToastUtils
import com.baidu.media.WindowStyleHelper
import com.baidu.media.loadBitmap
import com.github.chrisbanes.photoview.PhotoView
import com.syronix.iot.pad.fundamental.base.ZActivity
import com.syronix.iot.pad.imageshow.databinding.ActivityImageShowBinding
import kotlinx.coroutines.launch

class ImageShowActivity : ZActivity<ActivityImageShowBinding>(ActivityImageShowBinding::inflate) {

    private lateinit var llLoading: LinearLayout
    private lateinit var photoView: PhotoView
    private lateinit var ivClose: ImageView
    /**
     * Stays 0 when the intent carries no rotation extra.
     */
    private var rotateAngle: Int = 0
    private var imageUrl: String = ""

    private fun initData() {
        lifecycleScope.launch {
            // The rotation is applied during loading, and a null result counts as failure. Because
            // the coroutine runs in lifecycleScope, it is cancelled if the activity is destroyed
            // first.
            val imageZip = this@ImageShowActivity.loadBitmap(imageUrl, rotateAngle)
            if (imageZip != null) {
                photoView.setImageBitmap(imageZip)
                llLoading.visibility = View.GONE
                photoView.visibility = View.VISIBLE
            } else {
                // Shows an error toast and closes with no animation.
                ToastUtils.showToast("\u56fe\u7247\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5")
                finish()
                overridePendingTransition(0, 0)
            }
        }
    }

    private fun initIntent() {
        // A missing URL becomes an empty string and is still passed to loadBitmap.
        imageUrl = intent.getStringExtra("key_image_url") ?: ""
        rotateAngle = intent.getIntExtra("key_rotate_angle", 0)
    }

    private fun initListener() {
        ivClose.setOnClickListener { finish();overridePendingTransition(0, 0) }
        // Tapping the image itself also closes the viewer.
        photoView.setOnClickListener { finish();overridePendingTransition(0, 0) }
    }

    private fun initView() {
        photoView = viewBinding.photoView
        ivClose = viewBinding.ivClose
        llLoading = viewBinding.llLoading
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This runs before super.onCreate so the opening animation is suppressed.
        overridePendingTransition(0, 0)
        super.onCreate(savedInstanceState)
        WindowStyleHelper.setFullScreen(window)
        SystemBarUtils.setNavigationBarColor2(this, getColor(R.color.tv_sdk_primary_text_light))
        initIntent()
        initView()
        initListener()
        initData()
    }

    override fun getLayoutId(): Int = R.layout.activity_image_show

    companion object
}

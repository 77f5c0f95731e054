/*
 * onCreate starts the camera screen under request code 1, but only when savedInstanceState is
 * null. A recreated activity therefore waits for the pending result instead of opening a second
 * picker. onActivityResult reads the file path and rotation extras. A usable path is passed on and
 * the activity finishes, an empty path shows a toast, and a non-OK result just finishes.
 */
package com.syronix.iot.aiteacher.teaching.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.baidu.homework.activity.base.ZybBaseActivity
import com.baidu.homework.common.ui.dialog.DialogUtil
import com.baidu.media.CameraIntentBuilder2
import com.baidu.media.ContentType
import com.baidu.media.StringUtils

/**
 * AI教学入口——拉起拍照取图后转到 [TeachingSearchUploadActivity]，
 * 不显示任何界面元素。
 */
class AITeachingEntranceActivity : ZybBaseActivity() {

    companion object {
        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, AITeachingEntranceActivity::class.java)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1, the code launchImagePicker uses, is handled; any other code gets
        // nothing beyond the super call.
        when (requestCode) {
            1 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val filePath = data?.getStringExtra("RESULT_DATA_FILE_PATH")
                    // A null intent and a missing extra both give a rotation of 0.
                    val imageDegree = data?.getIntExtra("RESULT_DATA_IMAGE_DEGREE", 0) ?: 0
                    // Null and empty paths, as judged by StringUtils.isEmpty, both count as an
                    // upload failure.
                    if (filePath != null && !StringUtils.isEmpty(filePath)) {
                        startActivity(
                            TeachingSearchUploadActivity.createIntent(
                                this,
                                filePath,
                                imageDegree,
                                1,
                                false,
                                0
                            )
                        )
                        // Finishing after starting the next screen takes this invisible entry off
                        // the back stack.
                        finish()
                    } else {
                        DialogUtil.showToast("图片上传失败")
                    }
                } else {
                    // Any non-OK result, for example backing out of the camera, closes the entry
                    // screen.
                    finish()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            launchImagePicker()
        }
    }

    fun launchImagePicker() {
        // The picker opens with the gallery option enabled and cropping set as not needed, and its
        // result comes back to onActivityResult under code 1.
        startActivityForResult(
            CameraIntentBuilder2(this, CameraIntentBuilder2.getCameraActivityClass(false))
                .setPhotoSource(ContentType.ASK)
                .setShowGallery(true)
                .setNoNeedCrop(true)
                .intent,
            1
        )
    }
}

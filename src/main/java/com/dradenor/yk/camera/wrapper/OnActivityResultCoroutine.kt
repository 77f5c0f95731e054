/*
 * Copies the gallery images the user picked into photo files and hands the first one to the
 * activity. Each Uri is copied to the file that JYPhotoUtils gives for its index. Failures are
 * printed and skipped, so the list can end up shorter than the input. Once the first image is
 * shown, its callback starts the OCR check and sets sensor event dispatch to false in the camera
 * view model.
 */
package com.dradenor.yk.camera.wrapper

import android.net.Uri
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.yk.camera.wrapper.utils.JYPhotoUtils
import com.dradenor.yk.utils.ArcLog
import java.io.File

class OnActivityResultCoroutine internal constructor(private val uriList: List<Uri> ,private val activity:CorrectCameraActivity ) {
    fun process() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                81222,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) return
        val files = mutableListOf<File>()
        uriList.forEachIndexed { i, uri ->
            try {
                // File numbering follows the Uri's position rather than the number of successes,
                // so a failed copy leaves its index unused instead of shifting later files.
                val photoFile: File = JYPhotoUtils.getPhotoFile(i)
                JYPhotoUtils.copyGalleryImage(activity, uri, photoFile)
                files.add(photoFile)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        if (files.isNotEmpty()) {
            ArcLog.i("--YkCorrectCameraTag---","[讲义批改]相册选择完成 图片数量：${files.size}")
            //处理完毕 显示第一张图片
            activity.showAddPhotoWithoutAnimation(files[0].path, false) { imagePath ->
                if (PatchProxy.proxy(
                        arrayOf<Any?>(activity, imagePath),
                        null,
                        changeQuickRedirect,
                        true,
                        81225,
                        arrayOf<Class<*>>(
                            CorrectCameraActivity::class.java,
                            String::class.java
                        ),
                        Void.TYPE
                    ).isSupported
                ) return@showAddPhotoWithoutAnimation
                activity.ocrCheck(imagePath)
                CameraViewModel.get(activity).shouldDispatchSensorEventLiveData.setValue(false)
            }
        } else {
            // When every copy fails, nothing is shown and no OCR check starts.
            ArcLog.e("--YkCorrectCameraTag---","[讲义批改]相册选择完成 图片为空")
        }
    }
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}

package com.dradenor.fusesearch.camera

import android.graphics.Bitmap
import com.dradenor.fusesearch.PhotoConfig
import com.dradenor.fusesearch.utils.PhotoFileUtils
import com.dradenor.fusesearch.utils.PhotoUtils
import java.io.FileOutputStream

/**
 * 将图片以 JPEG 格式保存到相机照片文件
 */
object DemoPhotoSaver {
    /**
     * A null bitmap returns false without opening the file; otherwise the result of compress is
     * returned.
     */
    fun save(bitmap: Bitmap?): Boolean {
        if (bitmap == null) return false
        return try {
            val picPath: String = PhotoFileUtils.getPhotoFile(PhotoUtils.PhotoId.CAMERA).absolutePath
            FileOutputStream(picPath).use { fos ->
                //bitmap转换成jpeg输出压缩
                bitmap.compress(Bitmap.CompressFormat.JPEG, PhotoConfig.PHOTO_COMPRESS_QUALITY, fos);
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
            false
        }
    }
}

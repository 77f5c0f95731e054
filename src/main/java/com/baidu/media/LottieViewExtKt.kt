package com.baidu.media

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.airbnb.lottie.LottieAnimationView
import com.syronix.iot.union.mod.logclient.LogFacade
import java.io.File
import java.io.IOException

/**
 * [com.airbnb.lottie.LottieAnimationView] 扩展
 */

/**
 * 绑定lottie动画资源目录
 * @param imagesDir 动画资源目录
 */
fun LottieAnimationView.bindImageAssetsDir(imagesDir: String) {
    setImageAssetDelegate {
        // Each image request reads from disk again. Nothing is cached here.
        decodeImageAsset(imagesDir, it)
    }
}


/**
 * 检查 asset 文件是否存在
 * @param context Android Context
 * @param assetPath asset 文件路径
 * @return 是否存在
 */
fun assetExists(context: Context, assetPath: String): Boolean =
    try {
        // The stream is opened only to probe existence, then closed at once.
        context.assets.open(assetPath).close()
        true
    } catch (e: IOException) {
        // Any IOException, including a missing asset, is logged and reported as absent.
        LogFacade.logErrorWithThrowable("lottieViewExt","asset open failed", e)
        false
    }

private fun decodeImageAsset(imagesDir: String, asset: com.airbnb.lottie.LottieImageAsset): Bitmap? {
    // The file name is the asset's fileName value, under imagesDir.
    val imgFile = File(imagesDir, asset.fileName)
    if (imgFile.exists()) {
        return BitmapFactory.decodeFile(imgFile.absolutePath)
    }

    return null
}

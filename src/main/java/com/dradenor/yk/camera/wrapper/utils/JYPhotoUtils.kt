/*
 * Copies a content Uri into a local file and prepares photo files on disk. copyGalleryImage reads
 * the Uri through the context's ContentResolver and streams it into the target File. If any step
 * of that copy fails, it deletes the target and throws IOException; otherwise it passes the path
 * to ExifUtils for a rotation that replaces the file. getPhotoFile builds a numbered file in the
 * DirectoryManager image directory, and createOrExistsFile makes sure a file and its parent
 * directories exist.
 */
package com.dradenor.yk.camera.wrapper.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import com.baidu.homework.common.utils.DirectoryManager
import com.baidu.homework.common.utils.FileUtils
import com.dradenor.yk.utils.ExifUtils
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

class JYPhotoUtils {
    companion object {
        /**
         * Format pattern filled with the index in getPhotoFile; index 3 gives _aic_photo_3.jpg.
         */
        val CAPTURE_PHOTO_NAME = "_aic_photo_%d.jpg"

        /**
         *
         * @desc copy图库文件  1.图库提供的文件  2.指定的目录 里面
         */
        fun copyGalleryImage(context: Context, src: Uri?, des: File) {
            var inStream: InputStream? = null
            var out: OutputStream? = null
            // Set only after copyStream returns, so it separates a full copy from any failure
            // caught below.
            var copied = false

            try {
                // The target file is created up front; it is deleted again if the copy below
                // fails.
                if (!des.exists()) {
                    des.createNewFile()
                }
                val resolver: ContentResolver = context.contentResolver
                // A null src throws here; that lands in the RuntimeException catch like any other
                // copy failure.
                inStream = resolver.openInputStream(src!!)
                out = FileOutputStream(des)

                FileUtils.copyStream(inStream, out)
                copied = true
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: RuntimeException) {
                e.printStackTrace()
            } finally {
                // Both streams are closed here whether or not the copy succeeded, before the
                // success check below runs.
                try {
                    inStream?.close()

                    out?.close()

                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            // Failures above are only logged, so this check turns them into a single IOException
            // for the caller, after the partial file is removed.
            if (!copied) {
                des.delete()
                throw IOException("copy of $src failed")
            }
            try {
                // Rotation runs only after a successful copy, and any error it throws is only logged.
                ExifUtils.rotateImage90DegreeAndReplace(context, des.absolutePath)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun getPhotoFile(index: Int): File {
            val photoPath = DirectoryManager.getDirectory(DirectoryManager.DIR.IMAGE)
            val photoName = String.format(CAPTURE_PHOTO_NAME, index)
            val file = File(photoPath, photoName)
            // An existing file is returned as is, so repeated calls with the same index reuse one
            // file.
            if (!file.exists()) {
                try {
                    file.createNewFile()
                } catch (e: IOException) {
                    try {
                        file.createNewFile()
                    } catch (e1: IOException) {
                        e1.printStackTrace()
                    }
                }

            }
            return file
        }

        fun isFileExit(file: File): Boolean {
            return file.exists()
        }

        private fun createOrExistsDir(file: File?): Boolean {
            // True when the path already is a directory or mkdirs creates it; false for null, an
            // existing non-directory, or a failed mkdirs.
            return file != null && if (file.exists()) file.isDirectory else file.mkdirs()
        }

        fun createOrExistsFile(file: File?): Boolean {
            if (file == null) return false
            // An existing path counts only if it is a regular file, so a directory at that path
            // yields false.
            if (file.exists()) return file.isFile
            // Parent directories are made first; a bare name such as File("a.jpg") has a null
            // parent, so this returns false without creating anything.
            return if (!createOrExistsDir(file.parentFile)) false else try {
                file.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
                false
            }

        }
    }
}

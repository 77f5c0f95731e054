/*
 * Holds an in-memory, ordered list of photo file paths, shared through one lazy singleton, with
 * add, remove, reorder and clear operations. isOverMaxPhoto reports the five-photo limit, but
 * addPhoto itself does not check it. photoFiles turns the paths into File objects and creates any
 * file that does not exist yet.
 */
package com.dradenor.yk.camera.wrapper.cache

import com.dradenor.yk.camera.wrapper.utils.JYPhotoUtils
import java.io.File
import java.util.Collections

class JYPhotoCacheManager {
    companion object {
        val instance: JYPhotoCacheManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { JYPhotoCacheManager() }
    }

    private val photoCaches = ArrayList<String>(5)

    val photoSize: Int
        get() = photoCaches.size

    val lastItem: String?
        get() {
            if (photoCaches.isEmpty()) return null
            else {
                return photoCaches.last()
            }
        }

    val photoFiles: List<File>
        get() = photoCaches.map {
            var file = File(it)
            if (!JYPhotoUtils.isFileExit(file)) {
                JYPhotoUtils.createOrExistsFile(file)
            }
            file
        }

    fun addPhoto(path: String) {
        photoCaches.add(path)
    }

    /**
     * Out-of-range positions are ignored here, whereas getItem throws for them.
     */
    fun remove(position: Int) {
        if (position < photoCaches.size && position >= 0) {
            photoCaches.removeAt(position)
        }
    }

    fun getItem(position: Int) = photoCaches[position]

    fun isOverMaxPhoto(): Boolean {
        return photoCaches.size >= 5
    }

    /**
     * @param fromPosition 开始位置
     * @param toPosition 结束位置
     *
     * 这是移动的核心方法，他主要是根据fromPosition到toPosition之间的差值初始化对应次数Collections.swap，
     * 来改变数据在不同位置的数据顺序。
     */
    fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        if (photoCaches.isEmpty()) {
            return false
        }

        // Moves the item by adjacent swaps, so every item in between shifts one step: moving 0 to
        // 2 on [a, b, c] gives [b, a, c], then [b, c, a]. Positions are not bounds-checked, so an
        // invalid index throws from Collections.swap.
        if (fromPosition < toPosition) {
            var i = fromPosition
            while (i < toPosition) {
                Collections.swap(photoCaches, i, (i + 1));
                i++
            }
        } else {
            var i = fromPosition
            while (i > toPosition) {
                Collections.swap(photoCaches, i, i - 1);
                i--
            }
        }
        return true
    }

    fun clear() {
        photoCaches.clear()
    }
}

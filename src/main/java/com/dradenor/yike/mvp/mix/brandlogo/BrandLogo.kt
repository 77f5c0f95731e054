/*
 * Adds brand images from the cached room init config to a container. Each public method looks up a
 * switch entry by name. Only when it finds an entry with status 1 does it create an ImageView,
 * load the entry's configVal URL with Glide and add the view to the parent. The top logo is 76x14
 * dp with 4 dp margins and a shared placeholder/error drawable. The video logo is 60x17 dp,
 * aligned to the end, with no placeholder. Nothing is added when the cache, its switch list or an
 * enabled matching entry is absent.
 */
package com.dradenor.yike.mvp.mix.brandlogo

import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.baidu.homework.livecommon.baseroom.flow.cache.InitCache
import com.baidu.homework.livecommon.util.ScreenDensityUtil
import com.bumptech.glide.Glide

/**
 * 顶部机构角标管理
 */
object BrandLogo {

    /**
     * 添加logo
     */
    @JvmStatic fun addBrandLogo(parentView: ViewGroup, courseId: Long, lessonId: Long) {
        val logoUrl = getBrandLogoUrl(courseId, lessonId)
        // Only a non-null URL creates a view. Each call adds a new ImageView, so calling twice
        // stacks two logos.
        logoUrl?.let { url ->
            val logoView = ImageView(parentView.context)
            // Sizes are given in dp and converted to pixels, so the logo keeps the same physical
            // size across screen densities.
            val lp = FrameLayout.LayoutParams(ScreenDensityUtil.dpToPx(76f),
                ScreenDensityUtil.dpToPx(14f))
            lp.setMargins(ScreenDensityUtil.dpToPx(4f),
                ScreenDensityUtil.dpToPx(4f),
                ScreenDensityUtil.dpToPx(4f),
                ScreenDensityUtil.dpToPx(4f))
            // 占位图与加载失败图使用同一个 drawable 资源
            Glide.with(parentView.context)
                .load(url)
                .placeholder(2131231276)
                .error(2131231276)
                .into(logoView)
            // The view is added right after the load is requested, and Glide fills it
            // asynchronously.
            parentView.addView(logoView, lp)
        }
    }

    /**
     * 添加视频logo
     */
    @JvmStatic fun addVideoBrandLogo(parentView: ViewGroup, courseId: Long, lessonId: Long) {
        val logoUrl = getVideoBrandLogoUrl(courseId, lessonId)
        logoUrl?.let { url ->
            val logoView = ImageView(parentView.context)
            val lp = FrameLayout.LayoutParams(ScreenDensityUtil.dpToPx(60f),
                ScreenDensityUtil.dpToPx(17f))
            lp.gravity = Gravity.END
            Glide.with(parentView.context)
                .load(url)
                .into(logoView)
            parentView.addView(logoView, lp)
        }
    }

    /**
     * 获取logo url
     */
    private fun getBrandLogoUrl(courseId: Long, lessonId: Long): String? {
        val initEntity = InitCache.getInstance().getValue(courseId, lessonId)
        initEntity?.switchConfig?.let {
            for (config in it) {
                // The first entry named "brandLogo" with status 1 wins. A matching entry with
                // another status is skipped and the loop continues, so a later duplicate can still
                // be returned.
                if (TextUtils.equals(config?.name, "brandLogo")) {
                    if (config != null && config.status == 1) {
                        return config.configVal
                    }
                }
            }
        }
        return null
    }

    /**
     * 获取视频logo url
     */
    private fun getVideoBrandLogoUrl(courseId: Long, lessonId: Long): String? {
        val initEntity = InitCache.getInstance().getValue(courseId, lessonId)
        initEntity?.switchConfig?.let {
            for (config in it) {
                // Same lookup rule as above, but for the "brandWatermark" entry.
                if (TextUtils.equals(config?.name, "brandWatermark")) {
                    if (config != null && config.status == 1) {
                        return config.configVal
                    }
                }
            }
        }
        return null
    }
}

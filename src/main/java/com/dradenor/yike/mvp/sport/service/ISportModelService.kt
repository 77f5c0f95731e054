/*
 * Declares sport-model operations that are exposed to callers through a ServiceProvider.
 */
package com.dradenor.yike.mvp.sport.service

import com.baidu.media.ServiceProvider

interface ISportModelService : ServiceProvider {

    fun backSportSurfaceView()

    fun retryHttp()

    fun sportModelFastModel(fast: Boolean)

    fun hideSportModel(hide: Boolean)
}

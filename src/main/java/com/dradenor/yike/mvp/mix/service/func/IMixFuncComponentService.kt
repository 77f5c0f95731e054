/*
 * Marker service interface that extends IProvider and adds no members.
 */
package com.dradenor.yike.mvp.mix.service.func

import com.baidu.media.IProvider

interface IMixFuncComponentService : IProvider

/*
 * Type for the photo function-area service; it adds no members beyond IComponentService.
 */
package com.dradenor.yike.mvp.plugin.func.photo

import com.baidu.media.IComponentService

interface IMixTakePhotoComponentService : IComponentService

/*
 * Abstract Glide module base that adds nothing to BaseGlideModule2.
 */
package com.baidu.homework.common.net.img

import com.baidu.media.BaseGlideModule2

abstract class AppGlideModuleDelegate : BaseGlideModule2()

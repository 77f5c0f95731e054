/*
 * Reports whether the device brand is HUAWEI and its model matches either constant; brand and
 * model start from Build but stay reassignable.
 */
package com.baidu.homework.common.utils.hw

import android.os.Build

object HuaWeiSmartScreen {

    private const val MODEL_NAME_DBG = "MLB-00";
    private const val MODEL_NAME_REL = "BLM-00"
    private const val BRAND_NAME = "HUAWEI";

    var brand: String = Build.BRAND
    var model: String = Build.MODEL
    fun isHuaWeiSmartScreen(): Boolean {
        return BRAND_NAME == brand && (MODEL_NAME_REL == model || MODEL_NAME_DBG == model)
    }

}

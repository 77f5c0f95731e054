package com.syronix.iot.pad.red.client.common.utils

import com.google.gson.reflect.TypeToken
import com.syronix.iot.pad.red.client.model.entity.ServiceResult

/**
 * ServiceResult 的 Gson 类型定义
 */
class ServiceResultTypeToken : TypeToken<ServiceResult<Any?>>()

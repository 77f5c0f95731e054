/*
 * Gson type token that keeps ServiceResult<String> past erasure, for deserializing generic
 * results.
 */
package com.syronix.iot.pad.red.client

import com.google.gson.reflect.TypeToken
import com.syronix.iot.pad.red.client.model.entity.ServiceResult

class SequentialOneshotAnimationResultType : TypeToken<ServiceResult<String>>()

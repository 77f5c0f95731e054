/*
 * Gson type token for ServiceResult<Any>, so the payload is not bound to one type.
 */
package com.syronix.iot.pad.red.client

import com.google.gson.reflect.TypeToken
import com.syronix.iot.pad.red.client.model.entity.ServiceResult

class OnResultType : TypeToken<ServiceResult<Any>>()

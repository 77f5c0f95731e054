package com.syronix.iot.pad.red.client

import com.syronix.iot.pad.red.client.model.entity.ServiceResult

// Result callback that ignores the result.
val ServiceResultNotifier: (ServiceResult<String>) -> Unit = { }

/*
 * The lambda reads the application context from AppContext.application on each call.
 */
package com.syronix.iot.pad.red.client

import com.syronix.iot.tools.AppContext

val ContextProvider = { AppContext.application.applicationContext }

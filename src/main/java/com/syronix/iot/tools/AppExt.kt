package com.syronix.iot.tools

import android.app.Application

/** The application object, for Kotlin callers (same as [AppContext.getApp]). */
fun getApp(): Application = AppContext.getApp()

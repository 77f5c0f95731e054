package com.syronix.airclass.services.ai

import android.content.Context
import com.syronix.airclass.services.abs.AbsServiceProvider

/**
 * Routed service through which the AI room reaches the outside services it depends on.
 */
interface IAiDependService : AbsServiceProvider {

    /** Nothing to set up by default. */
    override fun init(context: Context?) {
    }
}

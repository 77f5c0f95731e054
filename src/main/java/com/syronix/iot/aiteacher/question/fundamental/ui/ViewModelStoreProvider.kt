/*
 * Supplies the activity's ViewModelStore as a function, reading it from the activity each time it
 * is invoked.
 */
package com.syronix.iot.aiteacher.question.fundamental.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

private class ViewModelStoreProvider(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}

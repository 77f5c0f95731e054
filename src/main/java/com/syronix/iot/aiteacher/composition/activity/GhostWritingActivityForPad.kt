/*
 * Launch target for GhostWritingActivity behaviour, overriding nothing; its companion builds the
 * start Intent carrying the caller's source.
 */
package com.syronix.iot.aiteacher.composition.activity

import android.content.Context
import android.content.Intent

class GhostWritingActivityForPad : GhostWritingActivity() {


    companion object {

        fun createIntent(context: Context, from: String?): Intent {
            val intent = Intent(context, GhostWritingActivityForPad::class.java).apply {
                // A null from is still stored under key_from.
                putExtra("key_from", from)
            }
            return intent
        }
    }

}

package com.dradenor.fusesearch.search

import android.content.Context
import android.content.Intent
import com.dradenor.fusesearch.net.model.v1.PigaiSubmitCorrectsearch

/**
 * The correction result of a history record, opened from the web page with the record's stored
 * result: shown like a fresh search result, from the result's own image (no local photo), and
 * marked as a record result (from 3), which the result page reads.
 */
class FuseRecordResultActivity : FuseSearchResultActivity() {

    companion object {
        @JvmStatic
        fun createIntent(context: Context, data: PigaiSubmitCorrectsearch): Intent {
            return Intent(context, FuseRecordResultActivity::class.java)
                .putExtra(INPUT_SEARCH_DATA, data)
        }
    }

    override fun getFuseResultFrom(): Int = 3
}

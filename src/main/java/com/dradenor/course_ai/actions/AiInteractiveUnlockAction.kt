/*
 * Handles "aiInteractiveUnlock": it unlocks the interaction with the given interactId in the
 * catalogue and pushes the resulting list to the activity's AiViewModel. It then unlocks the same
 * interaction in AISignalDirectoryManager.
 */
package com.dradenor.course_ai.actions

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.media.TaggedLogger
import com.dradenor.annotation.FeAction
import com.dradenor.course_ai.signal.AISignalDirectoryManager
import com.dradenor.course_ai.signal.AiDirectoryManager
import com.dradenor.course_ai.signal.AiViewModel
import org.json.JSONObject

@FeAction(name = "aiInteractiveUnlock")
class AiInteractiveUnlockAction(): WebAction() {

    private var logger = TaggedLogger("AiInteractiveUnlockAction",true)

    override fun onAction(activity: Activity?, params: JSONObject, returnCallback: HybridWebView.ReturnCallback?) {
        // With a null activity nothing is unlocked.
        activity?.let {
            // A missing interactId reads as 0.
            val interactId = params.optLong("interactId")
            logger.debug("onAction", "aiInteractiveUnlockAction interactId:$interactId")
            val tmpList = AiDirectoryManager.unLockCatalogueList(interactId)
            // The cast throws ClassCastException when the activity is not a FragmentActivity; the
            // assignment replaces the list held by directoryListLiveData.
            AiViewModel.get(it as FragmentActivity).directoryListLiveData.value = tmpList
            AISignalDirectoryManager.unLockInteract(interactId)
        }
    }
}

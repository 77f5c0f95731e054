/*
 * Hosts one child fragment under the tag "gotoCourse" inside fl_container. At view creation the
 * child is either a StudyTaskFragment or a GotoCourseTabFragment, chosen by the gray switch,
 * Flutter engine readiness and FlutterProfileSwitch. The decision is reported through StudyEvent.
 * While the study child is shown, this fragment is registered with LiveHybridBackStageCleaner,
 * which can later call remove() to drop it. onResume adds a fresh study child whenever the tag is
 * empty.
 */
package com.baidu.homework.studytask

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.baidu.media.AppLog
import com.baidu.media.StudyTaskSwitchHolder
import com.baidu.media.FlutterProfileSwitch
import com.baidu.media.StudyEvent
import com.baidu.homework.activity.live.base.BaseFragment
import com.baidu.homework.activity.live.main.tab.GotoCourseTabFragment
import com.baidu.homework.activity.live.web.LiveHybridBackStageCleaner
import com.baidu.homework.router.service.IFlutterService
import com.syronix.airclass.page.StudyTaskFragment
import com.syronix.spi.provider.ServiceProvider

class StudyContainerFragment : BaseFragment(), LiveHybridBackStageCleaner.RemoveAction {

    private val logTag = "StudyContainerFragment"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.study_task_fragment_container, container, false)
        // Only a match value of exactly 1 counts as on; 0, or any other value, leaves isMatch
        // false.
        val isMatch = StudyTaskSwitchHolder.getInstance().match == 1
        AppLog.info(logTag, "onCreateView isMatch:$isMatch")

        val flutterService = ServiceProvider.get(IFlutterService::class.java)
        // A missing IFlutterService counts the same as an engine that was not created.
        val flutterState = flutterService != null && flutterService.isEngineCreated()
        val flutterEngineCreateCheckStatus = if (flutterState) 1 else 0
        if (!flutterState) {
            AppLog.info(logTag, "FlutterEngineCreate Failed")
        }

        // The study page is only shown when the gray switch matches and the Flutter engine is ready
        val isStudyPage = isMatch && flutterState
        StudyEvent.logEvent(
            "study_task_gray",
            "gray_switch:", "" + isStudyPage,
            "flutter_state", flutterEngineCreateCheckStatus.toString()
        )

        AppLog.info(logTag, "onCreateView isStudyPage:$isStudyPage")
        // Both child kinds share one tag, so a child that already exists, such as one restored
        // with saved state, is kept and no second one is added. Only the study child needs the
        // cleaner registered again.
        val existingFragment = childFragmentManager.findFragmentByTag("gotoCourse")
        if (existingFragment != null) {
            if (existingFragment is StudyTaskFragment) {
                LiveHybridBackStageCleaner.registerPageCleanAction(this, this)
            }
        } else if (isStudyPage && FlutterProfileSwitch.instance.isEnabled()) {
            addStudyTaskFragment()
        } else {
            addGotoCourseTabFragment()
        }
        return rootView
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        AppLog.info(logTag, "onHiddenChanged $hidden")
        // The hidden state is passed on to whichever child holds the shared tag, so the hosted
        // page can react to it too.
        val findFragment: Fragment? = childFragmentManager.findFragmentByTag("gotoCourse")
        findFragment?.onHiddenChanged(hidden)
    }

    override fun onResume() {
        super.onResume()
        ensureStudyTaskFragment()
    }

    /**
     * This is the cleaner's callback, reached through the registration in addStudyTaskFragment or
     * onCreateView.
     */
    override fun remove() {
        removeStudyTaskFragment()
    }

    private fun addStudyTaskFragment() {
        // The fragment registers with the cleaner before the child is committed, so remove() can
        // reach it once it exists.
        LiveHybridBackStageCleaner.registerPageCleanAction(this, this)
        val studyFragment = StudyTaskFragment()
        childFragmentManager.beginTransaction()
            .add(R.id.fl_container, studyFragment, "gotoCourse")
            .commitAllowingStateLoss()
    }

    private fun removeStudyTaskFragment() {
        // Accessing childFragmentManager on a fragment that is not attached throws
        // IllegalStateException, so a late cleaner callback stops here.
        if (!isAdded) {
            return
        }
        val findFragment = childFragmentManager.findFragmentByTag("gotoCourse")
        AppLog.info(logTag, "removeStudyFragment: $findFragment")
        // Only a study child that is still live is removed. A GotoCourseTabFragment, or one
        // already being removed or detached, is left alone.
        if (findFragment is StudyTaskFragment && findFragment.isAdded && !findFragment.isDetached && !findFragment.isRemoving) {
            childFragmentManager.beginTransaction().remove(findFragment).commitAllowingStateLoss()
        }
    }

    private fun ensureStudyTaskFragment() {
        // The engine is prepared before any study child may be re-added below.
        LiveHybridBackStageCleaner.prepareFlutterEngineIfNeed()
        val findFragment = childFragmentManager.findFragmentByTag("gotoCourse")
        if (findFragment == null) {
            addStudyTaskFragment()
        }
    }

    private fun addGotoCourseTabFragment() {
        val mainFragment = GotoCourseTabFragment()
        childFragmentManager.beginTransaction()
            .add(R.id.fl_container, mainFragment, "gotoCourse")
            .commitAllowingStateLoss()
    }
}

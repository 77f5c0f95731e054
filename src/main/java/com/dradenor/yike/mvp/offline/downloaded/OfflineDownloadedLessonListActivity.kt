/*
 * Shows one course's downloaded lessons: the course name from the launching intent becomes the
 * title, and a list fragment fills the container. The right title button flips manageState, passes
 * the new value to that fragment and redraws itself. jump opens the Pad screen instead when the
 * layout is a tablet one.
 */
package com.dradenor.yike.mvp.offline.downloaded

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.baidu.homework.livecommon.util.ScreenDensityUtil
import com.dradenor.yike.mvp.offline.base.OfflineBaseActivity

class OfflineDownloadedLessonListActivity : OfflineBaseActivity() {
    private lateinit var fragment: OfflineDownloadedListFragment

    fun initView() {
        fragment = OfflineDownloadedListFragment.newInstance()
        // commitAllowingStateLoss lets the swap go through instead of throwing if the instance
        // state was already saved.
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.offline_download_deleted_list_activity)
        setTitleVisible(true)
        setTitleText(intent.getStringExtra(PARAM_COURSE))
        setRightBtn()
        // initView has to run before the click listener can fire, because the listener reads the
        // lateinit fragment.
        initView()

        rightButton.setOnClickListener {
            manageState = !manageState
            fragment.manage(manageState)
            // When rightTextView is null, the button is redrawn with false.
            setRightBtn(rightTextView?.isEnabled ?: false)
        }
    }

    companion object {
        const val PARAM_COURSE = "PARAM_COURSE"
        fun jump(context: Context, course: String) {
            val intent = if (ScreenDensityUtil.isTabletLayout(context))
                Intent(context, OfflineDownloadedLessonListActivityPad::class.java)
            else Intent(context, OfflineDownloadedLessonListActivity::class.java)
            intent.putExtra(PARAM_COURSE, course)
            context.startActivity(intent)
        }
    }

    override fun setPageOrientation() = false
}
